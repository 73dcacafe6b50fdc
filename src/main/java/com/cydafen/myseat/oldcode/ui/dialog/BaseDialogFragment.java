/*
 * Base DialogFragment that removes the title, keeps the soft keyboard hidden and ties a list of
 * AsyncTasks to the resumed state. The list exists from onResume to onPause; on pause every task
 * not yet cancelled is cancelled and the list is dropped. Error messages are resolved through
 * ResourceManager with a general-error fallback and shown through ErrorDialogManager. The
 * try-again dialog is kept in a static field shared by every instance and dismissed on pause. show
 * and dismiss catch state exceptions, and an opt-in back key closes both the dialog and its
 * activity.
 */
package com.cydafen.myseat.oldcode.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydafen.myseat.oldcode.ui.activity.BaseActivity;
import com.cydafen.myseat.oldcode.utils.ErrorDialogManager;
import com.cydafen.myseat.oldcode.utils.ErrorUtils;
import com.cydafen.myseat.oldcode.utils.Log;

import java.util.ArrayList;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Static, so it holds the last try-again dialog opened by any instance, and any instance's
     * onPause can dismiss it.
     */
    private static DialogFragment mDialog;

    /**
     * Null outside the resumed period; observeTask and removeTask do nothing while it is null.
     */
    private List<AsyncTask> tasks;
    private boolean enableBackButton = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        // Recreated on each resume because onPause nulls it.
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        super.onResume();

        // Keep the soft keyboard hidden.
        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The flag must be set before the fragment resumes; setting it later takes effect only on
        // the next resume.
        if (enableBackButton) {
            enableBackButton();
        }

    }

    public void setEnableBackButton(boolean enableBackButton) {
        this.enableBackButton = enableBackButton;
    }

    private void enableBackButton() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the back key, dismissing the dialog and finishing the host activity;
                // every other key passes through.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });

    }

    public void showForceUpdate() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep the soft keyboard hidden.
        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // cancel(true) may interrupt a running task; the list is then cleared and nulled, so tasks
        // offered after pause are ignored.
        for (AsyncTask task : tasks) {
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }

        tasks.clear();
        tasks = null;
        dismissErrorDialog();
    }

    private static void dismissErrorDialog() {
        if (mDialog != null && mDialog.isVisible()) {
            // Falls back to a state-loss dismissal when the normal one throws, for example after
            // the host's state has been saved.
            try {
                mDialog.dismiss();
            } catch (Exception exp) {
                mDialog.dismissAllowingStateLoss();
            }
        }
    }

    public void observeTask(AsyncTask asyncTask) {
        if (tasks != null) {
            tasks.add(asyncTask);
        }
    }

    public void removeTask(AsyncTask asyncTask) {
        if (tasks != null) {
            tasks.remove(asyncTask);
        }
    }

    public void showTryAgainErrorMessage(String errorMessageId, NoConnectionDialog.OnTryAgainListener listener) {
        String finalErrorMessage = getMessageToBeShown(errorMessageId);

        //Two different messages -> the previous one must be hidden first.
        ErrorDialogManager.dismissDialog();
        // The host activity is cast to BaseActivity without the check that showErrorMessage makes,
        // so this method needs a BaseActivity host.
        mDialog = ErrorDialogManager.showTryAgainDialog((BaseActivity) getActivity(), finalErrorMessage, listener);
    }

    public void showErrorMessage(String error) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {

            String finalErrorMessage = getMessageToBeShown(error);

            ErrorDialogManager.showDialog((BaseActivity) activity, finalErrorMessage);
        }

    }

    private String getMessageToBeShown(String errorMessageId) {
        String finalErrorMessage;
        ResourceManager resourceManager = ResourceManager.getInstance(getContext());

        // Worked fallback: a null or unknown id yields the localized general error if that id
        // exists, otherwise the general error id string itself; a known id yields its localized
        // string.
        if (errorMessageId == null || !resourceManager.existsId(errorMessageId)) {
            if (ResourceManager.getInstance(getContext()).existsId(ErrorUtils.getGeneralErrorId())) {
                finalErrorMessage = resourceManager.getString(ErrorUtils.getGeneralErrorId());
            } else {
                finalErrorMessage = ErrorUtils.getGeneralErrorId();
            }
        } else {
            finalErrorMessage = resourceManager.getString(errorMessageId);
        }
        return finalErrorMessage;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception exp) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Adds the fragment only once; an IllegalStateException from the commit, as when state
            // is already saved, is logged and the dialog is not shown.
            if (!isAdded()) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commit();
            }
        } catch (IllegalStateException e) {
            Log.d("IllegalStateException", e.getMessage());
        }
    }

}
