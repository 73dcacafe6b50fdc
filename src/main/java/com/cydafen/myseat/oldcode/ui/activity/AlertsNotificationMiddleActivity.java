/*
 * Pass-through screen for an alert. makeIntent packs an alert and a VIN as extras. onCreate
 * immediately starts the alert detail screen for the alert's code when both country features are
 * enabled and VehiclesManager.existV6() holds, and the home screen otherwise, then finishes
 * itself.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity;
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.AlertDetailActivity;
import com.cydafen.myseat.database.entities.AlertEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils;

public class AlertsNotificationMiddleActivity extends BaseActivity {
    private static final String EXTRA_ALERT_ENTITY = "EXTRA_ALERT_ENTITY";
    private static final String EXTRA_VIN = "EXTRA_VIN";

    /**
     * The alert is stored as a Parcelable extra and read back with getParcelableExtra in onCreate.
     */
    public static Intent makeIntent(Context context, AlertEntity alert, String vin) {
        Intent intent = new Intent(context, AlertsNotificationMiddleActivity.class);
        intent.putExtra(EXTRA_ALERT_ENTITY, alert);
        intent.putExtra(EXTRA_VIN, vin);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (FeaturesByCountryUtils.checkFeature("func_dongle") && FeaturesByCountryUtils
                .checkFeature("func_car_status") && VehiclesManager.existV6()) {
            AlertEntity alert = getIntent().getParcelableExtra(EXTRA_ALERT_ENTITY);
            String vin = getIntent().getStringExtra(EXTRA_VIN);
            startActivity(AlertDetailActivity.Companion.makeIntent(this, alert.getCode()));
        } else {
            startActivity(HomeActivity.Companion.makeIntent(this, false));
        }
        // Finishing in both branches keeps this screen out of the back stack, so going back from
        // the started screen skips it.
        finish();


    }
}
