/*
 * Runs the startup sync in the background and reports success or failure to a SyncCallback. With
 * no app country it succeeds at once without doing any work. A logged-in profile gets splash
 * audits, settings and terms, while otherwise only country information is updated. Strings are
 * downloaded only when the strings audit timestamp is newer than the saved one for the current
 * country and language. Unlike the login task, a failure neither restores the language nor clears
 * timestamps; it only passes the reason, server error or new terms, to onFail.
 */
package com.cydafen.myseat.oldcode.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.cydafen.myseat.oldcode.controller.AuditsUpdateManager;
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.TextsAppManager;
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallback;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.oldcode.utils.UserProfileUtils;
import com.cydafen.myseat.services.model.StringCMS;

import java.io.IOException;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class SplashAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private final String TAG = this.getClass().getSimpleName();

    private SyncCallback mSyncCallback;
    private final Context context;

    private static final String REASON_SERVER_ERROR = "serverError";
    public static final String REASON_NEW_TERMS = "newTerms";

    private String mReason;

    public SplashAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void...params) {

        boolean result = true;
        // Default reason, replaced only by new terms.
        mReason = REASON_SERVER_ERROR;

        try {

            String lastLang = ApplicationUtils.getAppLanguage();
            String lastCountry = ApplicationUtils.getAppCountry();


            if (ApplicationUtils.getAppCountry() != null && !ApplicationUtils.getAppCountry().isEmpty()) {

                if (UserProfileUtils.isUserProfileLogged()) {

                    // Update auditories.
                    result = AuditsUpdateManager.updateAudits(context, ApplicationUtils.getAppCountry(), "TYPE_SPLASH", mSyncCallback);

                    Log.v(TAG, "Updating Settings...");
                    result = result && DatabaseUpdatesManager.getSettings(false);

                    // This runs even when the earlier steps failed, so pending new terms are still
                    // detected.
                    result = updateTermsAndConditions(result);

                } else {

                    result = DatabaseUpdatesManager.updateCountriesInformation();
                }

                if(ApplicationUtils.getAppLanguage() != null && !ApplicationUtils.getAppLanguage().isEmpty()) {
                    // The strings step runs even when result is already false, and the incoming
                    // result is ANDed into its return value.
                    result = updateStrings(result, lastLang, lastCountry);
                }


            } else {
                // An empty or missing country counts as success, so onSuccess is called with
                // nothing synced.
                return true;
            }

        } catch(Exception exc) {
            Log.v(TAG, "Stacktrace: " + exc);
            result = false;
        }
        Log.v(TAG, "Update result: " + result);

        return result;
    }

    /**
     * Same three-state rule as login: null means new terms and a false result, false fails the
     * result, and true leaves the incoming result unchanged.
     */
    private boolean updateTermsAndConditions(boolean result) throws IOException {
        String lastCountry = ApplicationUtils.getAppCountry();
        String lastLang = ApplicationUtils.getAppLanguage();

        if(lastCountry != null && !lastCountry.isEmpty()) {
            Log.v(TAG, "Updating terms and conditions... ");
            Boolean termsAccepted = DatabaseUpdatesManager.getTermsAndConditions(lastCountry,
                    lastLang);

            if(termsAccepted == null){
                result = false;
                mReason = REASON_NEW_TERMS;
            }else{
                result = result && termsAccepted;
            }
        }
        return result;
    }

    /**
     * Example: audit timestamp 200 and saved 150 trigger a download. A non-null response saves the
     * strings, stores 200 and returns result; a null response returns false. A saved 200 against
     * audit 200 skips the download and returns result. ResourceManager reloads in every case.
     */
    private boolean updateStrings(boolean result, String lastLang, String lastCountry) throws Exception {

        boolean updated = false;

        long stringsAuditTimestamp = SharedPreferencesManager.getLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_STRINGS_AUDIT);
        long stringsSaveTimestamp = SharedPreferencesManager.getLongValue("MY_SEAT_TIMESTAMP_STRINGS" +
                ApplicationUtils.getAppCountry()+ApplicationUtils.getAppLanguage());

        if(stringsSaveTimestamp < stringsAuditTimestamp) {

            List<StringCMS> response = TextsAppManager.getRemoteStringFromBackend(ApplicationUtils.getAppCountry(), ApplicationUtils.getAppLanguage());
            if (response != null) {
                TextsAppManager.saveStringListToFile(context, response, ApplicationUtils.getAppCountry(), ApplicationUtils.getAppLanguage());
                SharedPreferencesManager.setLongValue("MY_SEAT_TIMESTAMP_STRINGS" +
                        ApplicationUtils.getAppCountry()+ApplicationUtils.getAppLanguage(), stringsAuditTimestamp);
                updated = true;
            }
        }

        ResourceManager rm = ResourceManager.getInstance(context);
        // The following boolean is used by the Resource Manager library
        // to check whether or not the strings still need to be reloaded
        rm.mustReloadStrings = !rm.reloadStrings();

        return result && (stringsSaveTimestamp >= stringsAuditTimestamp || updated);
    }

    /**
     * No cancellation check here: a non-null callback always receives onSuccess, or onFail
     * carrying mReason.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (mSyncCallback != null) {
            if(result) {
                mSyncCallback.onSuccess();
            } else {
                mSyncCallback.onFail(new Throwable(mReason));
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

    public void setInterface(SyncCallback syncCallback) {
        this.mSyncCallback = syncCallback;
    }

}
