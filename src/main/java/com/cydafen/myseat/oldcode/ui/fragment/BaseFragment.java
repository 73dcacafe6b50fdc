/*
 * Base for fragments that inflate the layout from getLayoutResource, let the subclass wire its
 * views in configView, and log how long that took. On resume it creates the task list, hides the
 * soft keyboard, calls startPresenter and shows the loading dialog again if the flag says one
 * should be visible. On pause it hides dialogs, cancels every observed AsyncTask and drops the
 * list, so observeTask records tasks only between onResume and onPause. Error texts arrive as
 * resource ids and are resolved through ResourceManager, falling back to a general error. mDialog
 * is static, so all instances share the last error dialog.
 */
package com.cydafen.myseat.oldcode.ui.fragment;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cydafen.myseat.oldcode.receiver.HomeAsyncTaskReceiver;
import com.cydafen.myseat.oldcode.ui.activity.BaseActivity;
import com.cydafen.myseat.oldcode.ui.dialog.CustomProgressDialog;
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog;
import com.cydafen.myseat.oldcode.utils.ErrorDialogManager;
import com.cydafen.myseat.oldcode.utils.ErrorUtils;
import com.cydafen.myseat.oldcode.utils.Log;

import java.util.ArrayList;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public abstract class BaseFragment extends Fragment {

    /*
    DIALOGS
     */
    private static DialogFragment mDialog;
    /**
     * One progress dialog instance per fragment, created lazily and reused for every
     * showLoadingDialog call.
     */
    private CustomProgressDialog mCustomProgressDialog;
    protected abstract void configView();
    protected abstract int getLayoutResource();
    private View parentView;
    final int REQUEST_SET_STORAGE = 0;


    /**
     * Null outside the onResume to onPause window; observeTask and removeTask ignore calls while
     * it is null.
     */
    private List<AsyncTask> tasks;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Timing covers inflation plus configView, which runs before the view is returned, so
        // subclasses can already use $ there.
        long init = System.currentTimeMillis();
        parentView = inflater.inflate(getLayoutResource(), container, false);
        // Call configView
        configView();
        long result = System.currentTimeMillis() - init;

        Log.d("SEAT_TIMING", "TIME IN LOADING SCREEN " + this.getClass().getCanonicalName() + " is " +
                result + "milliseconds");

        return parentView;
    }

    @Override
    public void onResume() {
        // Created before super.onResume and startPresenter, so tasks observed during
        // startPresenter are kept.
        if (tasks == null) {
            tasks = new ArrayList<>();
        }

        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        startPresenter();

        // The flag survives pause, so a loading dialog hidden by onPause is shown again on return.
        if(isCustomProgressDialogShowing()) {
            showLoadingDialog();
        }
    }

    protected abstract void startPresenter();

    @Override
    public void onPause() {
        super.onPause();
        hideDialogs();
        //Prevent the keyboard from being shown
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //Cancel all observed AsyncTasks
        for (AsyncTask task : tasks) {
            if (!task.isCancelled())
                task.cancel(true);
        }
        tasks.clear();
        // Setting the list to null stops tasks started after pause from being recorded and later
        // cancelled.
        tasks = null;
    }

    public void observeTask(AsyncTask task) {
        if (tasks != null)
            tasks.add(task);
    }

    public void removeTask(AsyncTask task) {
        if (tasks != null)
            tasks.remove(task);
    }

    /**
     * Return a child view from the root view.
     * @param viewId The viewId to search.
     * @return The View if exists
     */
    <T extends View> T $(int viewId) {
        // Returns null before onCreateView or when no view has that id; the result is cast to
        // whatever type the caller assigns it to.
        return parentView != null ? parentView.findViewById(viewId) : null;
    }

    View getMainView() {
        return parentView;
    }




    public void showForceUpdate() {

    }

    /**
     * The id is resolved first; the shared dialog is replaced only while the fragment is attached,
     * otherwise nothing is shown.
     */
    public void showErrorMessage(String messageError) {
        messageError = getMessageToBeShown(messageError);

        if (isAdded()) {
            ErrorDialogManager.dismissDialog();
            mDialog = ErrorDialogManager.showDialog((BaseActivity) getActivity(), messageError);
        }
    }

    /**
     * Same resolution and replacement as showErrorMessage, but without the isAdded check and with
     * a try-again listener.
     */
    public void showTryAgainErrorMessage(String messageError, NoConnectionDialog.OnTryAgainListener listener) {
        messageError = getMessageToBeShown(messageError);
        ErrorDialogManager.dismissDialog();
        mDialog = ErrorDialogManager.showTryAgainDialog((BaseActivity) getActivity(), messageError, listener);
    }

    /**
     * Only a visible dialog is dismissed; if dismiss throws, dismissAllowingStateLoss is used
     * instead.
     */
    private static void dismissBaseDialog() {
        if (mDialog != null && mDialog.isVisible()) {
            try {
                mDialog.dismiss();
            } catch (java.lang.Exception e) {
                mDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Example: an id that exists returns its localized string; a null or unknown id returns the
     * general error string, or the general error id itself when that id has no string either.
     */
    private String getMessageToBeShown(String messageError) {
        ResourceManager rm = ResourceManager.getInstance(getContext());
        if (messageError != null && rm.existsId(messageError)) {
            messageError = rm.getString(messageError);
        } else {
            messageError = ResourceManager.getInstance(getContext())
                    .existsId(ErrorUtils.getGeneralErrorId()) ?
                    rm.getString(ErrorUtils.getGeneralErrorId()) :
                    ErrorUtils.getGeneralErrorId();
        }
        return messageError;
    }


    /**
     * Registers for the home async-task action; calls must be paired with
     * unregisterBroadcastReceiver.
     */
    void registerBroadcastReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cydafen.myseat.HOME_ASYNC_TASK_RECEIVER");
        getContext().registerReceiver(HomeAsyncTaskReceiver.newInstance(),intentFilter);
    }

    void unregisterBroadcastReceiver(){
        getContext().unregisterReceiver(HomeAsyncTaskReceiver.newInstance());
    }


    /* ==================
        PROGRESS DIALOG FOR ASYNCTASKS
     ==================== */
    private boolean mCustomProgressDialogIsShowing = false;

    private boolean isCustomProgressDialogShowing() {
        return mCustomProgressDialogIsShowing;
    }

    /**
     * onResume reads this flag; this class never sets it, so subclasses must keep it in step with
     * the dialog.
     */
    void setCustomProgressDialogShowing(boolean showing) {
        mCustomProgressDialogIsShowing = showing;
    }

    public void showLoadingDialog() {
        showLoadingDialog(false);
    }

    /**
     * Hides any current progress dialog first so only one is shown; forceShowDialog shows it even
     * when the fragment is not added.
     */
    public void showLoadingDialog(boolean forceShowDialog) {
        // only shows one custom progress dialog. Therefore, hide a custom progress dialog if exists.
        hideLoadingDialog();
        if ( isAdded() || forceShowDialog ) {
            if (mCustomProgressDialog == null) {
                mCustomProgressDialog = new CustomProgressDialog();
            }
            mCustomProgressDialog.show(getActivity().getSupportFragmentManager(), "fragment_custom_progress");
        }
    }

    /**
     * Falls back to dismissAllowingStateLoss when dismiss throws after the state has been saved.
     */
    public void hideLoadingDialog() {
        if( mCustomProgressDialog != null) {
            try {
                mCustomProgressDialog.dismiss();
            } catch (IllegalStateException exception) {
                mCustomProgressDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Hide the Dialogs that may be showing currently.
     */
    private void hideDialogs() {
        dismissBaseDialog();
        hideLoadingDialog();
    }

}
