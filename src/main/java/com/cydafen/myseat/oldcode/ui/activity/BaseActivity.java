/*
 * Base activity shared by screens: it owns toolbar setup, a plain progress dialog, a counted
 * progress dialog and the sync run on return from background. When a logged-in user resumes after
 * being in the background, syncWithServer runs a HomeAsyncTask with this activity as its
 * SyncCallback. onSuccess then loads the favourite dealer and avatar in AsyncTasks and broadcasts
 * an action that registerBroadcastReceiver listens for. AsyncTasks passed to observeTask go into a
 * list that onResume creates and onPause cancels and discards. Toolbar helpers only act after
 * setToolbarLayout has found a toolbar, and activity results other than dealer selection go to one
 * registered listener.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.cydafen.myseat.MySeatApplication;
import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.DealerEntity;
import com.cydafen.myseat.oldcode.controller.DealerManager;
import com.cydafen.myseat.oldcode.controller.OnDatabaseAction;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.UserProfileManager;
import com.cydafen.myseat.oldcode.presenter.TaskObserver;
import com.cydafen.myseat.oldcode.receiver.HomeAsyncTaskReceiver;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.tasks.HomeAsyncTask;
import com.cydafen.myseat.oldcode.tasks.callback.OnActionListener;
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallback;
import com.cydafen.myseat.oldcode.ui.components.interfaces.OnActivityResultFragmentListener;
import com.cydafen.myseat.oldcode.ui.dialog.CustomProgressDialog;
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog;
import com.cydafen.myseat.oldcode.ui.dialog.ServerErrorDialog;
import com.cydafen.myseat.oldcode.ui.listener.HomeAsyncListener;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.KeyboardUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.oldcode.utils.TransitionUtils;
import com.cydafen.myseat.oldcode.utils.UserProfileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseActivity extends AppCompatActivity implements SyncCallback, TaskObserver {

    /**
     * Request code checked in onActivityResult; a non-OK result for it finishes this activity.
     */
    private static final int REQUEST_SELECT_DEALER = 1001;
    public static final int REQUEST_CHECK_SETTINGS = 42;
    /**
     * Preferences key holding the time, in epoch milliseconds, of the previous checkUpdateService
     * call.
     */
    private static final String UPDATE_TIMESTAMP = "update_timestamp";

    private static final String TAG = "BaseActivity";

    /**
     * Set only by setToolbarLayout; while it is null every toolbar helper below returns without
     * effect.
     */
    Toolbar mToolbar;
    private boolean mShowMenuButton;
    private boolean mShowNotifications;
    /**
     * Set true by onSuccess, onCancelled and onFail so onPostCreate can close a loading dialog if
     * the sync already reported back; reset in onCreate.
     */
    private boolean mHasSyncFinished;
    private HomeAsyncTask mHomeAsyncTask;
    private HomeAsyncListener mHomeAsyncListener;
    private CustomProgressDialog mCustomProgressDialog;
    private OnActivityResultFragmentListener mOnResultListener;
    /**
     * AsyncTasks registered through observeTask; null from onPause until the next onResume, so
     * tasks observed in that gap are neither tracked nor cancelled.
     */
    private List<AsyncTask> tasks;

    private CustomProgressDialog mProgressDialogUsingLock = null;
    /**
     * Count of showLockLoadingDialog calls not yet matched by hideLockLoadingDialog; the locked
     * dialog opens at the first and is dismissed when the count falls back to zero.
     */
    private AtomicInteger mLock;
    private static final String FRAGMENT_CUSTOM_PROGRESS_LOCK = "fragment_custom_progress_lock";

    /**
     * Casts the found view to the caller's expected type without a check, so a mismatched id fails
     * with ClassCastException where the result is assigned; an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    <T extends View> T findTypedViewById(int id) {
        return (T) findViewById(id);
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowMenuButton = false;
        mShowNotifications = false;
        mHasSyncFinished = false;

        // A fresh counter for each creation, so a recreated activity starts with no locked dialog
        // counted.
        mLock = new AtomicInteger();
    }

    @CallSuper
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mHasSyncFinished) {
            hideLoadingDialog();
        }
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        if (UserProfileUtils.isUserProfileLogged()) {
            // Sync only when a logged-in user returns from background and START_FLOW is not set;
            // clearing FROM_BACKGROUND first gives one sync per return, and offline the sync is
            // skipped with no retry until the flag is set again.
            if (SharedPreferencesManager.getBooleanValue("FROM_BACKGROUND") &&
                    !SharedPreferencesManager.getBooleanValue("START_FLOW")) {
                Log.d(TAG, "FOREGROUND");
                SharedPreferencesManager.setBooleanValue("FROM_BACKGROUND", false);
                syncWithServer();
            }
            // The dongle service is started on every resume of a logged-in user, whether or not a
            // sync ran.
            MySeatApplication app = (MySeatApplication) getApplication();
            app.startDongleService();
        } else {
            // The flag is cleared for logged-out users too; otherwise a resume after logging in
            // would still see it set and sync.
            Log.d(TAG, "FOREGROUND");
            SharedPreferencesManager.setBooleanValue("FROM_BACKGROUND", false);
        }
        // Recreated here because onPause discards the list.
        if (tasks == null) tasks = new ArrayList<>();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        checkUpdateService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The notifications menu wins when both flags are set; with neither, the superclass
        // decides.
        if (mShowNotifications) {
            getMenuInflater().inflate(R.menu.menu_notif, menu);
            return true;
        } else if (mShowMenuButton) {
            getMenuInflater().inflate(R.menu.menu_button, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden only when a view holds focus; supportFinishAfterTransition then
        // finishes, running any shared-element return transition.
        if (getCurrentFocus() != null) KeyboardUtils.hideKeyboard(this);
        supportFinishAfterTransition();
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        // Any plain loading dialog is closed whenever the activity leaves the foreground.
        hideLoadingDialog();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Every tracked task still running is cancelled with interruption allowed, then the list
        // is dropped so observeTask ignores new tasks until onResume.
        if (tasks != null) {
            for (AsyncTask task : tasks) {
                if (!task.isCancelled()) task.cancel(true);
            }
            tasks.clear();
        }

        tasks = null;
    }

    @Override
    public void goTerms() {

    }

    /**
     * Sync success: clears the task reference, closes the loading dialog and marks the sync
     * finished before starting two follow-up loads.
     */
    @Override
    public void onSuccess() {
        Log.v(TAG, "On success");
        mHomeAsyncTask = null;
        hideLoadingDialog();
        mHasSyncFinished = true;
        // Reads the favourite dealer on the thread-pool executor, so it is not queued behind tasks
        // on AsyncTask's default serial executor.
        final GenericDatabaseTask<DealerEntity> dealerDb = new GenericDatabaseTask<>(this, new OnDatabaseAction<DealerEntity>() {

            @Override
            public void onResultsReturned(DealerEntity results) {
            }

            @Override
            public DealerEntity onAction() {
                return DealerManager.getFavouriteDealer();
            }

        });

        // Tracked so that onPause can cancel it.
        observeTask(dealerDb);

        dealerDb.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Loads the avatar through UserProfileManager; the result goes to the listener set by
        // setHomeAsyncListener, if any, and then a broadcast with the home action reaches
        // receivers registered by registerBroadcastReceiver.
        final GenericDatabaseTask<String> avatarTask = new GenericDatabaseTask<>(this, new OnDatabaseAction<String>() {

            @Override
            public void onResultsReturned(String avatar) {
                if (mHomeAsyncListener != null) {
                    mHomeAsyncListener.onResultsReturned(avatar);
                }
                Intent intent = new Intent("com.cydafen.myseat.HOME_ASYNC_TASK_RECEIVER");
                sendBroadcast(intent);
            }

            @Override
            public String onAction() {
                return UserProfileManager.getAvatar();
            }

        });

        observeTask(avatarTask);

        // Plain execute uses AsyncTask's default serial executor, unlike the dealer task.
        avatarTask.execute();
    }

    /**
     * A cancelled sync closes the dialog and counts as finished but, unlike onFail, keeps the user
     * logged in.
     */
    @Override
    public void onCancelled() {

        hideLoadingDialog();
        mHasSyncFinished = true;
    }


    @Override
    public void onFail(Throwable throwable) {
        // A failed sync closes the dialog and calls logoutUser, which subclasses in this package
        // can override.
        hideLoadingDialog();
        logoutUser();
        mHasSyncFinished = true;
    }

    /**
     * Holds one listener; a later call replaces the earlier one, and null stops avatar delivery.
     */
    void setHomeAsyncListener(HomeAsyncListener homeAsyncListener) {
        mHomeAsyncListener = homeAsyncListener;
    }

    void logoutUser() {

    }

    @Override
    public void onDealersUpdated() {

    }

    void hideToolbar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears both the action bar title and the toolbar's own title so only the custom
     * toolbar_title view shows text; a null title shows the logo instead and leaves that view's
     * current text as it is.
     */
    public void setToolbarTitle(CharSequence title) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        if (mToolbar != null) {
            mToolbar.setTitle(null);
            if (title != null) {
                ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText(title);
            } else {
                setShowSeatLogo(true);
            }
        }
    }

    /**
     * Adopts the toolbar only if the given view contains R.id.toolbar, and must run before the
     * other toolbar helpers; the shadow is looked up in the activity's content, not in the passed
     * view.
     */
    void setToolbarLayout(View view) {
        if (view != null && view.findViewById(R.id.toolbar) != null) {
            mToolbar = view.findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            View toolbarShadow = findTypedViewById(R.id.toolbar_shadow);
            toolbarShadow.setVisibility(View.GONE);
        }
    }

    /**
     * With show true, the back arrow calls onBackPressed and then logs an analytics tap only when
     * screenName is non-empty; with false, both icon and listener are removed.
     */
    void showToolbarBackButton(boolean show, final String screenName) {
        if (mToolbar != null) {
            if (show) {
                mToolbar.setNavigationIcon(R.drawable.icon_arrow_left);
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.v(TAG, "On click");
                        onBackPressed();
                        if (screenName != null && !screenName.isEmpty()) {
                            AnalyticsUtils.trackButtonAction(screenName, "ic_back");
                        }
                    }
                });
            } else {
                mToolbar.setNavigationIcon(null);
                mToolbar.setNavigationOnClickListener(null);
            }
        }
    }

    /**
     * Same behaviour as showToolbarBackButton, but with the white back icon.
     */
    void showToolbarBackWhiteButton(boolean show, final String screenName) {
        if (mToolbar != null) {
            if (show) {
                mToolbar.setNavigationIcon(R.drawable.ic_back_white);
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.v(TAG, "On click");
                        onBackPressed();
                        if (screenName != null && !screenName.isEmpty()) {
                            AnalyticsUtils.trackButtonAction(screenName, "ic_back");
                        }
                    }
                });
            } else {
                mToolbar.setNavigationIcon(null);
                mToolbar.setNavigationOnClickListener(null);
            }
        }
    }

    /**
     * Recolours the toolbar background and the custom title view, so the toolbar layout must
     * contain toolbar_title.
     */
    void showBlackToolbar() {
        if (mToolbar != null) {
            mToolbar
                    .setBackgroundColor(ContextCompat.getColor(this,
                            R.color.my_seat_dialog_background));
            ((TextView) mToolbar.findViewById(R.id.toolbar_title))
                    .setTextColor(ContextCompat.getColor(this,
                            R.color.button_text_color));
        }
    }


    /**
     * Switches the cancel button to the black close icon, shows it and routes taps to the given
     * callback.
     */
    protected void showWhiteToolbarWithCancelButton(final ToolbarOnCancelButtonClick toolbarOnCancelButtonClick) {
        if (mToolbar != null) {
            ImageButton cancelButton = mToolbar.findViewById(R.id.toolbar_cancel_button);
            cancelButton.setImageResource(R.drawable.ic_close_black);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbarOnCancelButtonClick.onCancelButtonClick();
                }
            });
        }
    }

    /**
     * Black toolbar plus a visible cancel button wired to the callback; the icon stays as set in
     * the layout or by an earlier call.
     */
    void showBlackToolbarWithCancelButton(final ToolbarOnCancelButtonClick toolbarOnCancelButtonClick) {
        showBlackToolbar();
        if (mToolbar != null) {
            ImageButton closeButton = mToolbar.findViewById(R.id.toolbar_cancel_button);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbarOnCancelButtonClick.onCancelButtonClick();
                }
            });
        }
    }

    void showToolbarShareButton(final ToolbarOnShareButtonClick toolbarOnShareButtonClick) {
        if (mToolbar != null) {
            ImageButton shareButton = mToolbar.findViewById(R.id.toolbar_share_button);
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbarOnShareButtonClick.onShareButtonClick();
                }
            });
        }
    }

    void hideToolbarCancelButton() {
        if (mToolbar != null) {
            ImageButton closeButton = mToolbar.findViewById(R.id.toolbar_cancel_button);
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only shows the cancel button: neither colours nor its click listener change, so any listener
     * set earlier stays in place.
     */
    protected void showBlackToolbarWithCancelButton() {
        if (mToolbar != null) {
            ImageButton closeButton = mToolbar.findViewById(R.id.toolbar_cancel_button);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the flag without invalidating the menu, so it takes effect the next time the
     * menu is created, unlike setShowNotificationsButton.
     */
    void showMenuButton(boolean show) {
        mShowMenuButton = show;
    }

    void setShowNotificationsButton(boolean show) {
        mShowNotifications = show;
        // Rebuilds the options menu so the change shows at once.
        supportInvalidateOptionsMenu();
    }

    void setShowSeatLogo(boolean show) {
        if (mToolbar != null) {
            if (show) {
                mToolbar.setLogo(R.drawable.ic_seat_toolbar);
            } else {
                mToolbar.setLogo(null);
            }
        }
    }

    /**
     * Calls the superclass finish directly, skipping any subclass override of finish, then applies
     * the slide-down transition.
     */
    void finishWithSlideDownAnimation() {
        super.finish();
        TransitionUtils.animateWithSlideDown(this);
    }

    @Override
    public void observeTask(AsyncTask task) {
        // Ignored while the list is null, that is between onPause and onResume.
        if (tasks != null) tasks.add(task);
    }

    @Override
    public void removeTask(AsyncTask task) {

    }

    @Override
    public boolean isActive() {
        // Reports the activity as active until it is destroyed, including while it is paused or
        // stopped.
        return !isDestroyed();
    }

    /**
     * Without network, shows a no-connection dialog whose retry dismisses it and runs
     * onActionListener; with network, the failure is treated as a server error and shown with no
     * retry action.
     */
    public void showDownloadError(@NonNull final OnActionListener onActionListener) {
        if (!ApplicationUtils.isNetworkAvailable(this)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            final NoConnectionDialog noConnectionDialog = new NoConnectionDialog();
            noConnectionDialog.setOnTryAgainListener(new NoConnectionDialog.OnTryAgainListener() {
                @Override
                public void onTryAgainListener() {
                    noConnectionDialog.dismiss();
                    onActionListener.onAction();
                }
            });
            noConnectionDialog.show(fragmentManager,
                    "fragment_no_connection");

        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            ServerErrorDialog serverErrorDialog = new ServerErrorDialog();
            serverErrorDialog.show(fragmentManager,
                    "fragment_server_error");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dealer selection clears the started flag on any result; RESULT_OK keeps this activity,
        // and any other result, such as a cancel, finishes it.
        if (requestCode == REQUEST_SELECT_DEALER) {
            SharedPreferencesManager.setBooleanValue("SELECT_DEALER_ACTIVITY_STARTED", false);
            if (resultCode == RESULT_OK) {
                return;
            } else {
                finish();
            }
        } else {
            // All other request codes go to the single listener from setOnResultListener, if one
            // is set.
            if (mOnResultListener != null) {
                mOnResultListener.onActivityResultObtained(requestCode, resultCode, data);
            }
        }
    }

    public void setOnResultListener(OnActivityResultFragmentListener listener) {
        mOnResultListener = listener;
    }

    interface ToolbarOnCancelButtonClick {
        void onCancelButtonClick();
    }

    interface ToolbarOnShareButtonClick {
        void onShareButtonClick();
    }

    public void showDownloadSuccess(File file) {
        ApplicationUtils.openPdfActivity(this, file);
    }

    /**
     * Closes any previous plain dialog first so only the newest instance is referenced and can be
     * hidden.
     */
    public void showLoadingDialog() {
        hideLoadingDialog();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        mCustomProgressDialog = new CustomProgressDialog();
        mCustomProgressDialog.show(fragmentManager, "fragment_custom_progress");
    }

    /**
     * dismiss throws IllegalStateException once instance state has been saved;
     * dismissAllowingStateLoss then closes the dialog anyway.
     */
    public void hideLoadingDialog() {
        if (mCustomProgressDialog != null) {
            try {
                mCustomProgressDialog.dismiss();
            } catch (IllegalStateException ex) {
                mCustomProgressDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * getAndIncrement returns the old count, so only the call that finds 0 creates the dialog.
     * Example: show, show, hide, hide gives counts 1, 2, 1, 0, with one dialog opened at the first
     * show and dismissed at the last hide. The plain dialog is closed first.
     */
    public void showLockLoadingDialog() {
        hideLoadingDialog();
        int val = mLock.getAndIncrement();
        if (val <= 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                mProgressDialogUsingLock = new CustomProgressDialog();
                mProgressDialogUsingLock.show(fragmentManager, FRAGMENT_CUSTOM_PROGRESS_LOCK);
            }
        }

        // Keeps the count from staying below zero.
        if (mLock.get() < 0) {
            mLock.set(0);
        }
    }

    public void hideLockLoadingDialog() {
        // Dismisses only when the count reaches zero or below; an extra hide takes it to -1, which
        // is reset to 0 below so the next show still opens the dialog.
        int val = mLock.decrementAndGet();
        if (val <= 0) {
            if (mProgressDialogUsingLock != null) {
                try {
                    mProgressDialogUsingLock.dismiss();
                } catch (IllegalStateException ex) {
                    mProgressDialogUsingLock.dismissAllowingStateLoss();
                }
            }

        }

        if (mLock.get() < 0) {
            mLock.set(0);
        }
    }

    /**
     * Each call overwrites the stored timestamp with the current time, so the value read first is
     * the time of the previous call. millisInterval is one day, 86,400,000 ms, and diff is -1, 0
     * or 1 by the sign of the stored value.
     */
    private void checkUpdateService() {
        final long lastTimestamp = SharedPreferencesManager.getLongValue(UPDATE_TIMESTAMP);
        final long currentTimestamp = System.currentTimeMillis();
        final long millisInterval = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS);

        final int diff = lastTimestamp < 0 ? -1 : lastTimestamp == 0 ? 0 : 1;

        SharedPreferencesManager.setLongValue(UPDATE_TIMESTAMP, currentTimestamp);
    }

    /**
     * Runs only with network: shows the loading dialog, then starts HomeAsyncTask for the app
     * country with this activity set as its callback.
     */
    private void syncWithServer() {
        if (ApplicationUtils.isNetworkAvailable(this)) {
            Log.d("HOME_SYNCRO", "HOME_SYNCRO");
            showLoadingDialog();
            mHomeAsyncTask = new HomeAsyncTask(this, ApplicationUtils.getAppCountry());
            mHomeAsyncTask.setInterface(this);
            mHomeAsyncTask.execute();
        }
    }

    /**
     * Listens for the same action that the avatar callback in onSuccess broadcasts.
     */
    void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cydafen.myseat.HOME_ASYNC_TASK_RECEIVER");
        registerReceiver(HomeAsyncTaskReceiver.newInstance(), intentFilter);
    }

    void unregisterBroadcastReceiver() {
        unregisterReceiver(HomeAsyncTaskReceiver.newInstance());
    }
}
