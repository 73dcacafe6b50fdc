/*
 * Pairs a view and presenter for a manual download screen. The presenter's one action,
 * downloadInteractiveManual, is answered by loading-dialog, error and next-activity callbacks,
 * plus an analytics hook taking a manufacturer code and VIN.
 */
package com.cydafen.myseat.oldcode.presenter.contract;

import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;

public interface CarManualDownloadContract {

    interface View extends BaseView<Presenter> {
        void showLoadingDialog();

        void hideLoadingDialog();

        void openNextActivity();

        void showConnectionError();

        void showDownloadError();

        void analyticsDownloadManualButton(String manufacturerCode, String vin);
    }

    interface Presenter extends BasePresenter {

        void downloadInteractiveManual();

    }
}
