/*
 * Shows the multimedia section of the car manual. It sets up a titled toolbar, attaches or reuses
 * the multimedia fragment, and binds a presenter. The analytics screen it records depends on the
 * IS_INTERACTIVE extra, which makeIntent sets.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.CarManualMultimediaPresenter;
import com.cydafen.myseat.oldcode.ui.fragment.CarManualMultimediaFragment;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;

import net.norlanex.localresmanager.ResourceManager;

public class CarManualMultimediaActivity extends BaseActivity {

    private static final String IS_INTERACTIVE = "IS_INTERACTIVE";

    public static Intent makeIntent(Context context, boolean isInteractive){
        Intent mIntent=new Intent(context,CarManualMultimediaActivity.class);
        mIntent.putExtra(IS_INTERACTIVE,isInteractive);
        return mIntent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setToolbarLayout(findTypedViewById(R.id.toolbar_layout));
        // An empty screen name is passed for the back button.
        showToolbarBackButton(true, "");
        setToolbarTitle(ResourceManager.getInstance(this).getString("myseat_manual_text_multimedia"));
        showDashboard();
        // A missing extra counts as interactive, because the default is true.
        analyticsTrackScreen(getIntent().getBooleanExtra(IS_INTERACTIVE,true));
    }

    /**
     * Reuses a fragment already in the container after recreation and binds a new presenter to it
     * either way.
     */
    private void showDashboard() {
        CarManualMultimediaFragment mCarManualFragment;
        mCarManualFragment = (CarManualMultimediaFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (mCarManualFragment == null) {
            mCarManualFragment = CarManualMultimediaFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),mCarManualFragment,R.id.contentFrame);
        }
        new CarManualMultimediaPresenter(mCarManualFragment);
    }

    private void analyticsTrackScreen(boolean isInteractive){
        if (isInteractive) {
            AnalyticsUtils.trackScreen("MAN01-Car_Manual_Interactive", null, "Car Manual");
        }
        else {
            AnalyticsUtils.trackScreen("MAN01-Car_Manual_No_Interactive", null, "Car Manual");
        }
    }
}
