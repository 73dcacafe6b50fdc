/*
 * Updates the offers audits for the current app country in the background and reports to a
 * SyncCallbackOffers on the main thread. On success it passes back the flag given at construction,
 * and on failure an empty Throwable. The callback must be set through setInterface before the task
 * finishes, or no result is delivered.
 */
package com.cydafen.myseat.oldcode.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.cydafen.myseat.oldcode.controller.AuditsUpdateManager;
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallbackOffers;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;

public class OffersAsyncTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Not used in the work itself, only echoed to onSuccess.
     */
    private final boolean mIsFromTermsChanged;
    private SyncCallbackOffers mSyncCallback;
    private final Context mContext;

    public OffersAsyncTask(Context context, boolean isFromTermsChanged) {
        this.mContext = context;
        mIsFromTermsChanged = isFromTermsChanged;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Boolean doInBackground(Void...params) {

        // Update auditories.
        return AuditsUpdateManager.updateAudits(mContext, ApplicationUtils.getAppCountry(), "TYPE_OFFERS", null);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (mSyncCallback != null) {
            if(result) {
                mSyncCallback.onSuccess(mIsFromTermsChanged);
            } else {
                Throwable throwable = new Throwable();
                mSyncCallback.onFail(throwable);
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if(mSyncCallback != null) {
            mSyncCallback.onCancelled();
        }
    }

    public void setInterface(SyncCallbackOffers syncCallback) {
        this.mSyncCallback = syncCallback;
    }
}
