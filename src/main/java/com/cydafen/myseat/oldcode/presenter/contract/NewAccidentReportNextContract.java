/*
 * Connects the photo step of a new accident report. The presenter opens a gallery or camera from a
 * fragment, reporting through an OnCameraLaunchListener, and handles a delete click at a list
 * position. The view deletes the photo at a position.
 */
package com.cydafen.myseat.oldcode.presenter.contract;

import com.cydafen.myseat.oldcode.OnCameraLaunchListener;
import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.ui.fragment.BaseFragment;

/**
 * Interface for the new accident report screen 2
 */
public interface NewAccidentReportNextContract {
    interface View extends BaseView<NewAccidentReportNextContract.Presenter> {

        void deletePhoto(int position);

    }

    interface Presenter extends BasePresenter {
        void showGalleryOrCamera(BaseFragment fragment, OnCameraLaunchListener callback);

        void onDeleteButtonClick(int position);
    }
}
