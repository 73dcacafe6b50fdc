/*
 * Hosts the manual download fragment under a titled toolbar and binds a presenter to it. The
 * fragment's id is saved in the bundle, so after recreation the existing fragment is found again
 * instead of a second one being added.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.CarManualDownloadPresenter;
import com.cydafen.myseat.oldcode.ui.fragment.CarManualDownloadFragment;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;

import net.norlanex.localresmanager.ResourceManager;

public class CarManualDownloadActivity extends BaseActivity {


    /**
     * Bundle key holding the fragment's id, which for a fragment added to a container is the
     * container's view id.
     */
    private static final String EXTRA_CAR_MANUAL_FRAGMENT = "EXTRA_CAR_MANUAL_FRAGMENT";
    private CarManualDownloadFragment carManualDownloadFragment;


    public static Intent makeIntent(Context context) {
        return new Intent(context, CarManualDownloadActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setToolbarLayout(findTypedViewById(R.id.toolbar_layout));
        setToolbarTitle(ResourceManager.getInstance(this).getString("myseat_newci_manual_header"));
        showToolbarBackButton(true, "MAN00-Car_Manual_Download");
        // Runs before the null check, so a restored fragment is reused and only a fresh start
        // creates one.
        restoreInstanceState(savedInstanceState);

        if (carManualDownloadFragment == null) {
            carManualDownloadFragment = CarManualDownloadFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), carManualDownloadFragment, R.id.contentFrame);
        }

        // The presenter is rebuilt on each creation and bound to whichever fragment was found or
        // created.
        new CarManualDownloadPresenter(this, carManualDownloadFragment);

    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            carManualDownloadFragment = (CarManualDownloadFragment) getSupportFragmentManager().findFragmentById(savedInstanceState.getInt(EXTRA_CAR_MANUAL_FRAGMENT));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Assumes the fragment field is set, which onCreate guarantees by always finding or
        // creating it.
        outState.putInt(EXTRA_CAR_MANUAL_FRAGMENT, carManualDownloadFragment.getId());
    }
}
