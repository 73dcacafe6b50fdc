package com.cydafen.myseat.oldcode.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.cydafen.myseat.oldcode.controller.AuditsUpdateManager;
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager;
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallback;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.oldcode.utils.UserProfileUtils;

/**
 *<p>
 * This class implements an async task
 * that updates the audits and settings for the home screen
 *</p>
 */
public class HomeAsyncTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * The TAG comes from the runtime class, so subclasses log under their own name.
     */
    private final String TAG = getClass().getSimpleName();
    private final Context mContext;
    /**
     *<p>
     * This field handles the country code param
     * for request parameter
     *</p>
     */
    private final String mCountry;
    /**
     *<p>
     * This field implements the sync callback
     * for async task reasons
     *</p>
     */
    private SyncCallback mSyncCallback;
    private String mReason;
    /**
     *<p>
     * This field constant handles the server error reason
     *</p>
     */
    private static final String REASON_SERVER_ERROR = "serverError";
    /**
     * Defaults to true in the constructor, so settings are fetched after audits unless turned off.
     */
    private boolean callSettings;

    public HomeAsyncTask(Context mContext, String mCountry) {
        this.callSettings = true;
        this.mContext = mContext;
        this.mCountry = mCountry;
    }

    /**
     * Call this before execute(). doInBackground reads the flag on the worker thread.
     */
    public void callSettings(Boolean call) {
        callSettings = call;
    }

    /**
     *<p>
     * {@inheritDoc}
     *</p>
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    /**
     *<p>
     * {@inheritDoc}
     *</p>
     */
    @Override
    protected Boolean doInBackground(Void... voids) {
        // Starts as true, so when the app country is null or empty nothing is synced and the task
        // still reports success.
        boolean result = true;
        // Every failure is reported with this single reason, whatever step failed.
        mReason = REASON_SERVER_ERROR;
        // The guard checks the stored app country, while the requests use the country passed to
        // the constructor.
        if (ApplicationUtils.getAppCountry() !=null
                && !ApplicationUtils.getAppCountry().isEmpty()) {
            try {
                Log.v(TAG, "Profile logged: " + UserProfileUtils.isUserProfileLogged());
                // A user who is not logged in is reported as a failure.
                if (UserProfileUtils.isUserProfileLogged()) {
                    Log.v(TAG, "Updating audits...");
                    // Settings are fetched only after audits succeed. The same callback is passed
                    // to the audit update.
                    if (AuditsUpdateManager.updateAudits(mContext, mCountry,
                            "TYPE_HOME", mSyncCallback)) {
                        if (callSettings) {
                            Log.v(TAG, "Updating Settings...");
                            if (!DatabaseUpdatesManager.getSettings(false)) {
                                result = false;
                                Log.v(TAG, "Could not update successfully settings");
                            }
                        }
                        if (result) {
                            Log.v(TAG, "Updated successfully result");
                        }
                    } else {
                        result = false;
                        Log.v(TAG, "Could not update successfully audits");
                    }
                } else {
                    result = false;
                }
            } catch(Exception e){
                result = false;
                Log.v(TAG, "Stacktrace: " + e);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Without a callback the result is dropped, and cancellation is not reported either.
        if (mSyncCallback!=null) {
            if (success) {
                mSyncCallback.onSuccess();
            }
            else {
                mSyncCallback.onFail(new Throwable(mReason));
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (mSyncCallback!=null) {
            mSyncCallback.onCancelled();
        }
    }

    /**
     *<p>
     * This method set the sync callback
     * for the async task
     *</p>
     * @param syncCallback callback notified of the task result
     */
    public void setInterface(SyncCallback syncCallback){
        mSyncCallback = syncCallback;
    }

}
