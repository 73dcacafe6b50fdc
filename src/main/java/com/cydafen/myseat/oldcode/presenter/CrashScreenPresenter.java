/*
 * Drives a crash screen. Reloading sends the user to the splash screen, and the developer-details
 * option is shown only in pre-dev or QA builds. The crash details are read from the hosting
 * activity's intent and shown in a dialog.
 */
package com.cydafen.myseat.oldcode.presenter;

import android.app.Activity;
import android.content.Context;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity;
import com.cydafen.myseat.oldcode.presenter.contract.CrashScreenContract;
import com.cydafen.myseat.oldcode.utils.BuildConfigUtils;

public class CrashScreenPresenter implements CrashScreenContract.Presenter {

    private final CrashScreenContract.View mCrashScreenView;
    private final Context mContext;

    public CrashScreenPresenter(Context context, CrashScreenContract.View crashScreenView) {
        this.mCrashScreenView = crashScreenView;
        this.mCrashScreenView.setPresenter(this);
        this.mContext = context;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void reloadView() {
        mCrashScreenView.goToNextActivity(SplashActivity.class);
    }

    @Override
    public final void checkBuildConfig() {
        if (BuildConfigUtils.isPreDevOrQAMode()) {
            mCrashScreenView.showDevDetailsOption();
        }
    }

    @Override
    public final void getCrashDetails() {
        // The context passed to the constructor must be the Activity hosting the crash screen,
        // because here it is cast to Activity to read the intent that carries the error details.
        String errorDetails = CustomActivityOnCrash.getAllErrorDetailsFromIntent(mContext, ((Activity) mContext).getIntent());
        mCrashScreenView.showCrashDetailsDialog(errorDetails);
    }
}
