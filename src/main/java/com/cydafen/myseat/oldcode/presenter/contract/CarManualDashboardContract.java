package com.cydafen.myseat.oldcode.presenter.contract;

import android.content.Context;

import com.cydafen.myseat.database.entities.manual.ManualHotspotImageEntity;
import com.cydafen.myseat.oldcode.model.CarManualSection;
import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;

import java.io.File;
import java.util.List;

/**
 * Interface for the View and Presenter of the Car Manual Dashboard Screen.
 */

public interface CarManualDashboardContract {

    /**
     * Interface for the View of the Car Manual Dashboard Screen.
     */
    interface View extends BaseView<Presenter> {
        /**
         * Sections are sent one at a time rather than as a list. clearList and refreshList let the
         * presenter empty the list and then ask the view to redraw it.
         */
        void addSection(CarManualSection carManualSection);

        void showLoadingDialog();

        void hideLoadingDialog();

        void clearList();

        void refreshList();

        void showDownloadSuccess(File pdfFile);

        void showDownloadError(String text);

        void onOptionSelected(CarManualSection carManualSection);

        void showServerError();

        void showConnectionError();

        void analyticsTrackScreen(boolean fromSpanish);

        void hideInteractiveImage();

        /**
         * The vin is passed with the image list so the interactive image is shown for that
         * vehicle.
         */
        void showInteractiveImage(String vin, List<ManualHotspotImageEntity> imagesList);

        void checkIsGuideNeeded();

        void showMultimedia();
    }

    /**
     * Interface for the Presenter of the Car Manual Dashboard Screen.
     */
    interface Presenter extends BasePresenter {
        void loadVehicleUrls();

        /**
         * The result comes back through showDownloadSuccess with a File or showDownloadError with
         * a message.
         */
        void downloadPDF(String sectionId, String htmlPart);

        /**
         * The Context is passed in as an argument rather than taken from the View.
         */
        void shareManualPdf(Context applicationContext);
    }
}
