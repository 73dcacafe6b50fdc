/*
 * Shows a confirmation dialog from an activity with no layout of its own, built in onPostCreate
 * from the id put in by makeIntent. The confirm button opens CostMonitorDetailActivity for that
 * id. Both buttons cancel the dialog and finish the activity. Leaving the screen, through onPause
 * or onDestroy, dismisses the dialog and finishes too. After showing, the title and both buttons
 * get a font loaded from assets.
 */
package com.cydafen.myseat.oldcode.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.MySeatApplication;
import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorDetailActivity;

import net.norlanex.localresmanager.ResourceManager;

public class FuellRefilledDialog extends Activity {

    /**
     * Key under which makeIntent stores the id that onPostCreate reads back.
     */
    private static final String EXTRA_ID = "EXTRA_ID";

    /**
     * Kept so a dialog still showing can be dismissed before it is replaced, and so finishDialog
     * can close it on pause or destroy.
     */
    private AlertDialog dialog = null;

    public static Intent makeIntent(final Context context, final String id) {
        final Intent intent = new Intent(context, FuellRefilledDialog.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Null if the intent was built without makeIntent; it is passed on to the detail screen
        // unchanged.
        final String id = getIntent().getStringExtra(EXTRA_ID);

        ResourceManager resourceManager = ResourceManager.getInstance(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back and outside taps do not close it, so only the two buttons or finishDialog end it.
        builder.setCancelable(false);
        builder.setTitle(resourceManager.getString("myseat_costmonitor_text_title"))
                .setMessage(resourceManager.getString("myseat_alarmpush_text_tankrefill"))
                .setPositiveButton(resourceManager.getString("myseat_costmonitoradd_button_save"), (dialogInterface, i) -> {
                    // Uses the application context instead of this activity, and passes true with
                    // the id as given.
                    startActivity(CostMonitorDetailActivity.Companion.makeIntent(MySeatApplication.getContext(), true, id));
                    dialogInterface.cancel();
                    finish();
                })
                .setNegativeButton(resourceManager.getString("myseat_alarmcall_button_cancel"), (dialogInterface, i) -> {
                    dialogInterface.cancel();
                    finish();
                });
        // Dismisses an earlier dialog before the field is overwritten; otherwise that window would
        // stay open with no reference left to close it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = builder.create();
        // Showing a dialog on a finishing or destroyed activity's window fails, so show is skipped
        // then.
        if (!isDestroyed() && !isFinishing()) {
            dialog.show();
        }

        Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/seat_bcn_regular.ttf");

        // Finds the platform title view by its resource name; the dialog's views exist once show
        // has run.
        int divierId = dialog.getContext().getResources()
                .getIdentifier("android:id/alertTitle", null, null);
        TextView tv = (TextView) dialog.findViewById(divierId);
        tv.setTypeface(iconFont);

        // getButton returns null until the dialog's views are built, hence the null checks.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(ContextCompat.getColor(this, R.color.msa_black));
            positiveButton.setTypeface(iconFont);
        }
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(ContextCompat.getColor(this, R.color.msa_black));
            negativeButton.setTypeface(iconFont);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing closes the dialog and finishes the activity, so the prompt never stays behind
        // another screen.
        finishDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishDialog();
    }

    private void finishDialog() {
        // Only acts while the dialog is showing; after onPause has already dismissed it, the call
        // from onDestroy does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            finish();
        }
    }

}
