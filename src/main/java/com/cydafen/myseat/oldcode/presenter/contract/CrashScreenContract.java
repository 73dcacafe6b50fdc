/*
 * Connects a crash screen view and presenter: the presenter reloads, fetches crash details for a
 * dialog and checks build config. The view can offer developer details or move to a given activity
 * class.
 */
package com.cydafen.myseat.oldcode.presenter.contract;

import com.cydafen.myseat.oldcode.presenter.BasePresenter;
import com.cydafen.myseat.oldcode.presenter.BaseView;

public interface CrashScreenContract {
    interface View extends BaseView<CrashScreenContract.Presenter> {

        void goToNextActivity(Class<?> activity);

        void showDevDetailsOption();

        void showCrashDetailsDialog(String errorDetails);
    }

    interface Presenter extends BasePresenter {

        void reloadView();

        void getCrashDetails();

        void checkBuildConfig();
    }
}
