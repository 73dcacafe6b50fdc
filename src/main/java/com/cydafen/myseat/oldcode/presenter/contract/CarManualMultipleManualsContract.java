/*
 * Pairs a view and presenter for downloading a PDF given a homologation id and URL. The view
 * answers with a loading dialog, the downloaded File on success, an error string, or a server or
 * connection error.
 */
package com.cydafen.myseat.oldcode.presenter.contract;

import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;

import java.io.File;

public interface CarManualMultipleManualsContract {

    interface View extends BaseView<Presenter> {
        void showLoadingDialog();

        void hideLoadingDialog();

        void showDownloadSuccess(File value);

        void showDownloadError(String result);

        void showServerError();

        void showConnectionError();
    }

    interface Presenter extends BasePresenter {
        void downloadPDF(String homologationID, String url);
    }
}
