/*
 * Runs the login-time sync on a background thread and reports one success or failure to a
 * SyncCallback on the main thread. doInBackground may first pull language and country from the
 * account, then updates login, offers and home audits, settings, the customer account, localized
 * strings and terms, and folds each outcome into one boolean. If the country differs from the one
 * given at construction, it first zeroes the stored audit timestamps. The failure reason and any
 * service error are kept in fields so onPostExecute can restore the starting language, clear
 * timestamps and turn the reason into a message. setInterface should be called before execute,
 * because the callback is handed to the audit updates and its goTerms is called during the
 * background work.
 */
package com.cydafen.myseat.oldcode.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.oldcode.controller.AuditsUpdateManager;
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.TextsAppManager;
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallback;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.ErrorUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.services.endpoints.response.BaseError;
import com.cydafen.myseat.services.model.Audit;
import com.cydafen.myseat.services.model.CustomerDetail;
import com.cydafen.myseat.services.model.StringCMS;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class LoginAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private final String TAG = this.getClass().getSimpleName();

    private SyncCallback mSyncCallback;
    private final Context context;

    private static final String REASON_NO_INTERNET = "noInternet";
    private static final String REASON_SERVER_DOWN = "serverDown";
    private static final String REASON_CREDENTIALS_ERROR = "credentialsError";
    private static final String REASON_NEW_TERMS = "newTerms";
    public static final String REASON_TERMS_AND_CONDITIONS = "termsAndConditions";

    /**
     * Starts as server down in doInBackground and may be overwritten by credentials error, new
     * terms or no internet. On failure it becomes the message of the Throwable passed to onFail.
     */
    private String mReason;
    /**
     * Language read at the start of doInBackground. On failure it is restored, and updateStrings
     * uses it to spot a language change.
     */
    private String mOldLang;
    /**
     * Country supplied by the caller. It is compared with the current app country to decide on a
     * timestamp reset, and it forms part of the strings timestamp key for the old language.
     */
    private final String mOldCountry;
    /**
     * Error from the token lookup or the account fetch. When both fail, the account error replaces
     * the token error.
     */
    private BaseError mServiceError;

    /**
     * When true, the account language and country lookup is skipped and the token check counts as
     * passed.
     */
    private boolean fromLoginView = false;
    private CustomerDetail customerDetail;


    public LoginAsyncTask(Context context, String mOldCountry,
                          boolean fromLoginView, CustomerDetail customerDetail) {
        this.context = context;
        this.mOldCountry = mOldCountry;
        this.fromLoginView = fromLoginView;
        this.customerDetail = customerDetail;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void...params) {

        boolean result = true;
        // This is the default, so a false result with no more specific reason is reported as
        // server down.
        mReason = REASON_SERVER_DOWN;

        try {
            mOldLang = ApplicationUtils.getAppLanguage();
            List<Audit> audits;

            Log.v(TAG, "Getting language and Country from customer...");

            boolean isLoginToken = true;
            if (!fromLoginView) {
                BaseError loginTokenError = DatabaseUpdatesManager.getLanguageAndCountryFromAccount();
                // A token error does not stop the later steps. It makes result false, which also
                // skips the login audit update through short-circuiting.
                isLoginToken = loginTokenError == null;
                if (loginTokenError != null) {
                    mServiceError = loginTokenError;
                }
            }

            // The change flag is also passed to getSettings.
            boolean countryChanged = hasCountryChanged();
            if (countryChanged) {

                Log.v(TAG, "--------------------- Country has changed --------------------- ");
                resetAuditsTimestamp();
            }

            // Audits are fetched once. When the list is non-null it is reused for the login,
            // offers and home updates; when null, each update runs without a list.
            audits = DatabaseUpdatesManager.getAudits(ApplicationUtils.getAppCountry());

            // Update auditories.
            if (audits != null) {
                result = isLoginToken && AuditsUpdateManager.updateAuditsWithList(context, ApplicationUtils.getAppCountry(),
                        "TYPE_LOGIN", audits, mSyncCallback);
            } else {
                result = isLoginToken && AuditsUpdateManager.updateAudits(context, ApplicationUtils.getAppCountry(),
                        "TYPE_LOGIN", mSyncCallback);
            }

            Log.v(TAG, "Getting settings update...");

            // From here on, each "result && ..." step is skipped once result is false.
            result = result && DatabaseUpdatesManager.getSettings(countryChanged);

            Log.v(TAG, "Getting customer...");
            // The account is fetched whatever the earlier steps returned, using customerDetail
            // when one was supplied.
            BaseError customerCredentials = null;
            if (customerDetail != null) {
                customerCredentials = DatabaseUpdatesManager.getAccountWithCustomerDetail(true, 0L, customerDetail);
            } else{
                customerCredentials = DatabaseUpdatesManager.getAccount(true, 0L);
            }

            result = result && customerCredentials == null;
            if (customerCredentials != null) {
                mServiceError = customerCredentials;
            }
            // Any stored error sets the reason to credentials error, including a token error.
            // Example: the token lookup fails and the account succeeds, so result is false, the
            // reason is credentials error, and mServiceError holds the token error.
            if (mServiceError != null) {
                mReason = REASON_CREDENTIALS_ERROR;
            }

            if (audits != null) {
                result = result && AuditsUpdateManager.updateAuditsWithList(context, ApplicationUtils.getAppCountry(),
                        "TYPE_OFFERS", audits, mSyncCallback);
            } else {
                result = result && AuditsUpdateManager.updateAudits(context, ApplicationUtils.getAppCountry(),
                        "TYPE_OFFERS", mSyncCallback);
            }

            if (audits != null) {
                result = result && AuditsUpdateManager.updateAuditsWithList(context, ApplicationUtils.getAppCountry(),
                        "TYPE_HOME", audits, mSyncCallback);
            } else {
                result = result && AuditsUpdateManager.updateAudits(context, ApplicationUtils.getAppCountry(),
                        "TYPE_HOME", mSyncCallback);
            }

            // An IOException here only marks the result false and lets the terms step still run.
            // Any other exception goes to the outer catch as server down.
            try {
                // Strings are refreshed whenever a language is set, even if result is already
                // false.
                if (ApplicationUtils.getAppLanguage() != null && !ApplicationUtils.getAppLanguage().isEmpty()) {
                    updateStrings(mOldLang);
                }

                DatabaseUpdatesManager.favCarRemovedFix();
            } catch (IOException e) {
                result = false;
            }

            // Update Terms and condtions.
            Log.v(TAG, "Updating terms and conditions... ");
            // The result has three states: null means new terms must be accepted, so the reason is
            // new terms and goTerms is called on the worker thread; false fails the sync and keeps
            // the current reason.
            Boolean termsAccepted = DatabaseUpdatesManager.getTermsAndConditions(ApplicationUtils.getAppCountry(),
                    ApplicationUtils.getAppLanguage());

            if(termsAccepted == null){
                result = false;
                mReason = REASON_NEW_TERMS;
                mSyncCallback.goTerms();
            }else{
                result = result && termsAccepted;
            }

        } catch(UnknownHostException | SocketTimeoutException e) {
            Log.v(TAG, "Stacktrace: " + e);
            mReason = REASON_NO_INTERNET;
            return false;
        }catch(Exception exc) {
            Log.v(TAG, "Stacktrace: " + exc);
            mReason = REASON_SERVER_DOWN;
            return false;
        }

        // The current country is stored as the old one only after full success, so a failed login
        // keeps the previous country for the next change check.
        if(result){
            ApplicationUtils.setOldCountry(ApplicationUtils.getAppCountry());
        }

        Log.v(TAG, "Finishing task. Final result: " + result);
        return result;
    }

    /**
     * Writes 0 to thirteen timestamp keys. It is called when the country changes and after a
     * failure that is not caused by new terms.
     */
    private void resetAuditsTimestamp() {
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_DEALERS, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_FEATURES_BY_COUNTRY, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_COUNTRY_INFO, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_SEAT_APPS, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_POIS, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_AVATAR, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_NEWS, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_TIPS, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_STRINGS_AUDIT, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_CUSTOMER, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_OFFERS, Long.valueOf(0));

        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_EXPENSES_REMINDERS, Long.valueOf(0));
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_MAPPING_TABLE, Long.valueOf(0));
    }

    /**
     * Deletes every stored strings file-name row, then downloads strings for the current country
     * and language and saves them when the response is non-null. It finally asks ResourceManager
     * to reload, whatever the download returned.
     */
    private void updateStrings(String oldLang) throws Exception {
        DatabaseHelper.getHelper().getStringsFileNameEntityDao().delete(DatabaseHelper.getHelper().getStringsFileNameEntityDao().queryForAll());

        // If the language changed since the task started, the timestamp for the old pair is
        // zeroed. Example: mOldCountry "ES" and oldLang "es" give the key
        // "MY_SEAT_TIMESTAMP_STRINGSESes".
        if (oldLang != null && !ApplicationUtils.getAppLanguage().equalsIgnoreCase(oldLang)) {
            SharedPreferencesManager.setLongValue("MY_SEAT_TIMESTAMP_STRINGS" + mOldCountry + oldLang,
                    Long.valueOf(0));

        }

        List<StringCMS> response = TextsAppManager.getRemoteStringFromBackend(ApplicationUtils.getAppCountry(), ApplicationUtils.getAppLanguage());
        if (response != null) {
            TextsAppManager.saveStringListToFile(context, response, ApplicationUtils.getAppCountry(),ApplicationUtils.getAppLanguage());
        }
        ResourceManager rm = ResourceManager.getInstance(context);
        // The following boolean is used by the Resource Manager library
        // to check whether or not the strings still need to be reloaded
        rm.mustReloadStrings = !rm.reloadStrings();
    }

    /**
     * True only when both countries are known, the current one is non-empty, and they differ
     * ignoring case. Example: "ES" vs "es" gives false, null old gives false, and "ES" vs "PT"
     * gives true.
     */
    private boolean hasCountryChanged() {
        return mOldCountry != null&&
                ApplicationUtils.getAppCountry() != null &&
                !ApplicationUtils.getAppCountry().isEmpty()
             &&!mOldCountry.equalsIgnoreCase(ApplicationUtils.getAppCountry());
    }

    /**
     * Does nothing when the task is cancelled or no callback is set, and in that case the language
     * is not restored either. On failure the reason becomes the Throwable message.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (!isCancelled() && mSyncCallback != null) {
            if(result) {
                mSyncCallback.onSuccess();
            } else {
                ApplicationUtils.setAppLanguage(mOldLang);
                // Timestamps are kept only when the failure came from new terms.
                if(mReason == null || !mReason.equalsIgnoreCase(REASON_NEW_TERMS)) {
                    resetAuditsTimestamp();
                }

                if(mReason != null && mReason.equalsIgnoreCase(REASON_CREDENTIALS_ERROR)) {
                    Log.v(TAG, "Token error is null: " + (mServiceError == null));
                    Log.v(TAG, "Custom error is null: " + (mServiceError != null && ErrorUtils.getErrorCustomMessageId(mServiceError) == null));
                    // For a credentials failure, the error's custom message id is used when
                    // present, otherwise the general login error.
                    if (mServiceError != null && ErrorUtils.getErrorCustomMessageId(mServiceError) != null) {
                        mReason = ErrorUtils.getErrorCustomMessageId(mServiceError);
                    } else {
                        mReason = ErrorUtils.getLoginGeneralError();
                    }
                }
                Log.v(TAG, "Reason: " + mReason);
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
