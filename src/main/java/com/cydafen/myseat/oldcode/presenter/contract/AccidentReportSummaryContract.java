/*
 * Defines the two-way contract for an accident report summary screen. The presenter is asked, by
 * an integer key, to load a report or fetch its PDF, or to resolve a latitude and longitude. It
 * answers through view callbacks that show the report, return the involved parties, move the map,
 * toggle the involved title, hand back the PDF file or report a server error.
 */
package com.cydafen.myseat.oldcode.presenter.contract;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.cydafen.myseat.database.entities.AccidentReportEntity;
import com.cydafen.myseat.database.entities.PhotosEntity;
import com.cydafen.myseat.database.entities.ReportInvolvedEntity;
import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;

import java.io.File;
import java.util.List;

/**
 * Interface of AccidentReportSummaryContract
 */
public interface AccidentReportSummaryContract {
    /**
     * Interface of View
     */
    interface View extends BaseView<Presenter> {
        void showAccidentReportEntity(AccidentReportEntity accidentReport);

        void returnAccidentInvolvedList(List<ReportInvolvedEntity> involvedList);

        /**
         * Decoding a photo entity into a Bitmap is a view duty in this contract, so the presenter
         * gets images back through the view.
         */
        Bitmap decodeImageFromURI(PhotosEntity photoReportEntity);

        void updateMapPosition(LatLng location);

        void showInvolvedTitle(boolean value);

        void showServerError();

        void returnPdfName(File pdfName);

        void hideLoadingDialog();
    }

    /**
     * Interface of Presenter
     */
    interface Presenter extends BasePresenter {
        void getAccidentReportEntity(int key);

        void getLocation(double latitude, double longitude);

        void getPdfFromBackend(int key);
    }
}
