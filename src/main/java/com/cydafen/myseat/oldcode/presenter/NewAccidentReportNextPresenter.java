/*
 * Supports the second step of a new accident report. It hands photo capture to
 * CameraAndGalleryUtils, which offers camera or gallery to the given fragment, and asks the view
 * to remove a photo by its list position.
 */
package com.cydafen.myseat.oldcode.presenter;

import com.cydafen.myseat.oldcode.OnCameraLaunchListener;
import com.cydafen.myseat.oldcode.presenter.contract.NewAccidentReportNextContract;
import com.cydafen.myseat.oldcode.ui.fragment.BaseFragment;
import com.cydafen.myseat.oldcode.utils.CameraAndGalleryUtils;

public class NewAccidentReportNextPresenter implements NewAccidentReportNextContract.Presenter {

    private final NewAccidentReportNextContract.View mAccidentAddNewReportNextView;

    public NewAccidentReportNextPresenter(NewAccidentReportNextContract.View loginView) {
        mAccidentAddNewReportNextView = loginView;
        mAccidentAddNewReportNextView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void showGalleryOrCamera(BaseFragment fragment, OnCameraLaunchListener listener) {
        // The fragment and listener come from the caller; the fixed string and the flag are passed
        // to the utility unchanged.
        CameraAndGalleryUtils.showOptionsTakePhotoOrOpenGallery(fragment, listener, "HEL03_3-Help_Accident_Report_New_Step2", true);
    }

    @Override
    public void onDeleteButtonClick(int position) {
        // Deletion is skipped when the view is no longer active.
        if (mAccidentAddNewReportNextView.isActive()) {
            mAccidentAddNewReportNextView.deletePhoto(position);
        }
    }

}
