/*
 * Activity whose only visible content is an AlertDialog describing a vehicle alert, built from the
 * title, description, AlertEntity and VIN packed by makeIntent. The OK button opens
 * AlertDetailActivity for the alert's code and records button and alert-click analytics on a
 * background thread; the cancel button records its own button event. Either button cancels the
 * dialog and finishes the activity. Pausing or destroying the activity while the dialog shows does
 * the same, so the alert does not outlive its screen. A screen-view event is tracked each time the
 * dialog is built.
 */
package com.cydafen.myseat.oldcode.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.AlertDetailActivity;
import com.cydafen.myseat.database.entities.AlertEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;
import com.cydafen.myseat.oldcode.utils.StateUtils;

import net.norlanex.localresmanager.ResourceManager;

public class AlertsUtilityDialog extends Activity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";
    private static final String EXTRA_ALERT_ENTITY = "EXTRA_ALERT_ENTITY";
    private static final String EXTRA_VIN = "EXTRA_VIN";

    private AlertDialog dialog = null;

    /**
     * Callers should use this factory with a non-null AlertEntity: onPostCreate reads the extras
     * without null checks and dereferences the entity in both buttons and in the final screen
     * tracking.
     */
    public static Intent makeIntent(Context context, String title, String description, AlertEntity alertEntity, String vin) {
        Intent intent = new Intent(context, AlertsUtilityDialog.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_ALERT_ENTITY, alertEntity);
        intent.putExtra(EXTRA_VIN, vin);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds and shows the dialog once the activity's creation has finished; getExtras must be
     * non-null, which holds for intents from makeIntent because it always adds extras.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final String title = getIntent().getExtras().getString(EXTRA_TITLE);
        final String description = getIntent().getExtras().getString(EXTRA_DESCRIPTION);
        final String vin = getIntent().getStringExtra(EXTRA_VIN);
        final AlertEntity alertEntity = getIntent().getParcelableExtra(EXTRA_ALERT_ENTITY);

        final ResourceManager resourceManager = ResourceManager.getInstance(this);

        // ContextThemeWrapper applies the ThemeDialogAlert style to the dialog without changing
        // the activity's own theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.ThemeDialogAlert));
        builder.setTitle(title).setMessage(description).setCancelable(false)
                .setPositiveButton(resourceManager.getString("myseat_parkingutility_alert_button_ok"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertsUtilityDialog.this.startActivity(AlertDetailActivity.Companion.makeIntent(AlertsUtilityDialog.this, alertEntity.getCode()));

                        // Analytics and the VIN lookup run off the main thread; a VIN with no
                        // stored vehicle is reported with empty model, car code and relationship.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                AnalyticsUtils.trackButtonAction(String.format("Popup_%s", alertEntity.getNameId()), "myseat_parkingutility_alert_button_ok");

                                UserVehiclesEntity car = VehiclesManager.getVehicleByVin(vin);
                                String carType = car != null ? car.getModel() : "";
                                String carTypeCode = car != null ? car.getCarCode() : "";
                                String carRelationship = car != null ? car.getCarRelationship() : "";
                                AnalyticsUtils.trackAlertClickAction(alertEntity.getCriticalityForAnalytics(), alertEntity.getName(), vin, carType, carTypeCode, carRelationship);
                            }
                        }).start();

                        // Inside this listener, dialog is the callback's DialogInterface
                        // parameter, which shadows the field.
                        dialog.cancel();
                        AlertsUtilityDialog.this.finish();
                    }
                }).setNegativeButton(resourceManager.getString("myseat_connectivity_alert_button_cancel"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        AnalyticsUtils.trackButtonAction(String.format("Popup_%s", alertEntity.getNameId()), "myseat_connectivity_alert_button_cancel");
                    }
                }).start();
                dialog.cancel();
                AlertsUtilityDialog.this.finish();
            }
        });

        // Dismisses any dialog this instance already holds before the field is replaced, so two
        // dialogs are not stacked.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = builder.create();

        // While the activity is finishing or destroyed, the dialog is created but not shown.
        if (!this.isDestroyed() && !this.isFinishing()) {
            dialog.show();
        }

        // getButton returns the views only after the dialog has been shown, hence the null checks
        // for the case where show was skipped.
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (okButton != null) {
            okButton.setTextColor(ContextCompat.getColor(this, R.color.msa_black));
        }

        Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancelButton != null) {
            cancelButton.setTextColor(ContextCompat.getColor(this, R.color.msa_black));
        }

        AnalyticsUtils.trackScreen(String.format("Popup_%s", alertEntity.getNameId()), StateUtils.getAppStatus("Car connected"), "Car Status");
    }

    @Override
    protected void onPause() {
        super.onPause();
        finishDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishDialog();
    }

    /**
     * Finishes only if the dialog was still showing; after a button press the listener has already
     * cancelled the dialog and called finish.
     */
    private void finishDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            finish();
        }
    }
}
