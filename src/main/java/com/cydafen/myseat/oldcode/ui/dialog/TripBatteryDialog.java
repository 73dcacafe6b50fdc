/*
 * An activity that only shows a non-cancelable alert whose title is the localized battery
 * description, with one OK button that cancels the alert and finishes the activity. The alert is
 * built in onPostCreate, and any earlier alert from this instance is dismissed first. The alert is
 * shown only while the activity is neither finishing nor destroyed. Pausing or destroying the
 * activity dismisses a showing alert and finishes the activity, so it never stays open without its
 * alert.
 */
package com.cydafen.myseat.oldcode.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;

import net.norlanex.localresmanager.ResourceManager;

public class TripBatteryDialog extends Activity {

    private AlertDialog dialog = null;

    public static Intent makeIntent(Context context) {
        return new Intent(context, TripBatteryDialog.class);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ResourceManager rm = ResourceManager.getInstance(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(rm.getString("myseat_tripsalert_text_batterydescription"))
                .setCancelable(false)
                .setNeutralButton(rm.getString("myseat_tripsalert_button_ok"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        // Dismisses an alert left from an earlier onPostCreate on this instance, so two alerts are
        // never stacked.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = builder.create();
        // Showing a window for a finishing or destroyed activity would fail, so the alert is only
        // built in that case and never shown.
        if (!isDestroyed() && !isFinishing())
            dialog.show();

        // The button is null when the alert was not shown above, hence the null check before
        // recoloring it.
        Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(this, R.color.msa_black));
        }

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
     * Finishes only when the alert is still showing; after OK the alert is already cancelled and
     * finish was already called there.
     */
    private void finishDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            finish();
        }
    }

}
