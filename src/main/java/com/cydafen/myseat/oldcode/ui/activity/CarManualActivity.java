/*
 * Shows the non-interactive car manual. It sets up the toolbar, attaches or reuses a dashboard
 * fragment opened with origin "other" and slide position 0, and binds a presenter to it. Pressing
 * back releases InteractiveManualSingleton before leaving.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.presenter.CarManualDashboardPresenter;
import com.cydafen.myseat.oldcode.singleton.InteractiveManualSingleton;
import com.cydafen.myseat.oldcode.ui.fragment.CarManualDashboardFragment;
import com.cydafen.myseat.oldcode.utils.ActivityUtils;

import net.norlanex.localresmanager.ResourceManager;

public class CarManualActivity extends BaseActivity {

    public static Intent makeIntent(Context context) {
        return new Intent(context, CarManualActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manual_no_interactive);
        setToolbarLayout(findTypedViewById(R.id.toolbar_layout));
        showToolbarBackButton(true, "MAN01-Car_Manual_Interactive");
        showDashboard();

    }

    private void showDashboard() {
        setToolbarTitle(ResourceManager.getInstance(this).getString("myseat_home_car_manual"));
        // After recreation the fragment manager already holds the fragment, so it is reused and
        // not added twice.
        CarManualDashboardFragment carManualDashboardFragment = (CarManualDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (carManualDashboardFragment == null) {
            carManualDashboardFragment = CarManualDashboardFragment.newInstance("other", 0);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), carManualDashboardFragment, R.id.contentFrame);
        }
        // A fresh presenter is bound on every creation, including when the fragment is reused.
        new CarManualDashboardPresenter(this, carManualDashboardFragment);
    }


    @Override
    public void onBackPressed() {
        // The singleton is destroyed before the default back handling closes this screen.
        InteractiveManualSingleton.destroy();
        super.onBackPressed();
    }
}
