/*
 * Shows error dialogs as DialogFragments on a BaseActivity's support FragmentManager and keeps the
 * most recently shown one in a static field so it can be dismissed later. Both showDialog
 * overloads first dismiss whatever dialog is stored, then build a ServerErrorDialog, store it and
 * show it with the message text as the fragment tag. showTryAgainDialog builds a
 * NoConnectionDialog with a retry listener under a fixed tag. Because the field is static, one
 * dialog reference is shared across every activity.
 */
package com.cydafen.myseat.oldcode.utils;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentManager;

import com.cydafen.myseat.oldcode.ui.activity.BaseActivity;
import com.cydafen.myseat.oldcode.ui.dialog.BaseDialogFragment;
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog;
import com.cydafen.myseat.oldcode.ui.dialog.ServerErrorDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ErrorDialogManager {

    public static final int DIALOG_TYPE_TRY_AGAIN = 0;
    public static final int DIALOG_TYPE_SIMPLE = 1;
    public static final int DIALOG_TYPE_NO_SHOW = 2;

    /**
     * Holds the last dialog passed to show(). dismissDialog does not reset it to null, so later
     * dismiss calls act on the same fragment again.
     */
    private static BaseDialogFragment mDialog;

    @IntDef(flag=false, value={
            DIALOG_TYPE_TRY_AGAIN, DIALOG_TYPE_SIMPLE, DIALOG_TYPE_NO_SHOW
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType{

    }

    public static BaseDialogFragment showDialog(BaseActivity activity, String text) {
        dismissDialog();
        FragmentManager fm = activity.getSupportFragmentManager();

                ServerErrorDialog simpleErrorDialog = new ServerErrorDialog();

                simpleErrorDialog.setText(text);

                mDialog = simpleErrorDialog;
        // The message text doubles as the fragment tag, so two dialogs with the same text share
        // the same tag.
        mDialog.show(fm, text);

        return mDialog;
    }

    public static void showDialog(BaseActivity activity, String title, String buttonText, String text) {
        dismissDialog();
        FragmentManager fm = activity.getSupportFragmentManager();
        ServerErrorDialog simpleErrorDialog = new ServerErrorDialog();

        simpleErrorDialog.setTitle(title);
        simpleErrorDialog.setText(text);
        simpleErrorDialog.setButtonText(buttonText);
        mDialog = simpleErrorDialog;

        mDialog.show(fm, text);
    }


    public static void dismissDialog() {
        if (mDialog != null) {
            try {
                // dismiss() can throw, for example IllegalStateException once the host's state has
                // been saved. The fallback then removes the dialog without that check, accepting
                // that the removal may be lost on restore.
                mDialog.dismiss();
            } catch (Exception e) {
                mDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * This method does not call dismissDialog first. It overwrites mDialog with the new
     * NoConnectionDialog, which is shown under the tag "fragment_no_connection".
     */
    public static BaseDialogFragment showTryAgainDialog(BaseActivity activity, String text, NoConnectionDialog.OnTryAgainListener listener) {
        FragmentManager fm = activity.getSupportFragmentManager();
        NoConnectionDialog noCDialog = new NoConnectionDialog();
        noCDialog.setMessageText(text);
        noCDialog.setOnTryAgainListener(listener);
        mDialog = noCDialog;
        mDialog.show(fm, "fragment_no_connection");
        return mDialog;
    }

}
