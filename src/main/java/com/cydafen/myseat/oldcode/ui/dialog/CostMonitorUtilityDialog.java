/*
 * Activity that shows a single-button AlertDialog with the title and description from makeIntent.
 * Pressing OK closes the dialog, opens CostMonitorActivity with a null argument and finishes this
 * activity. Pausing or destroying the activity while the dialog is showing dismisses it and
 * finishes as well.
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
import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorActivity;

import net.norlanex.localresmanager.ResourceManager;

public class CostMonitorUtilityDialog extends Activity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";
    private static final String EXTRA_VIN = "EXTRA_VIN";

    private AlertDialog dialog = null;

    public static Intent makeIntent(Context context, String title, String description, String vin) {
        Intent intent = new Intent(context, CostMonitorUtilityDialog.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_VIN, vin);
        return intent;
    }

    /**
     * Builds the dialog in onCreate; getExtras must be non-null, which holds for intents made by
     * makeIntent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String title = getIntent().getExtras().getString(EXTRA_TITLE);
        final String description = getIntent().getExtras().getString(EXTRA_DESCRIPTION);
        getIntent().getExtras().getString(EXTRA_VIN);

        final ResourceManager resourceManager = ResourceManager.getInstance(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the neutral button is the only way out besides leaving the activity.
        builder.setTitle(title).setMessage(description).setCancelable(false)
                .setNeutralButton(resourceManager.getString("myseat_parkingutility_alert_button_ok"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        CostMonitorUtilityDialog.this.startActivity(CostMonitorActivity.Companion.makeIntent(CostMonitorUtilityDialog.this, null));
                        CostMonitorUtilityDialog.this.finish();
                    }
                });

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = builder.create();

        // When the activity is already finishing or destroyed, the dialog is created but not
        // shown, and getButton below then returns null.
        if (!this.isDestroyed() && !this.isFinishing()) {
            dialog.show();
        }

        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (neutralButton != null) {
            neutralButton.setTextColor(ContextCompat.getColor(this, R.color.msa_black));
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
     * finish runs only when a dialog is still visible; after the button press the listener has
     * already cancelled the dialog and finished the activity.
     */
    private void finishDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            finish();
        }
    }
}
