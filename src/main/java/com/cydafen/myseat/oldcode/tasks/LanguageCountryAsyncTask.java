package com.cydafen.myseat.oldcode.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager;
import com.cydafen.myseat.oldcode.model.LanguageAndCountryModel;
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallback;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.CMSStringsUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.oldcode.utils.UserProfileUtils;

/**
 *<p>
 * This class implements an async task that updates the country information,
 * the CMS strings for the UI labels and the terms and conditions
 * for the selected language and country
 *</p>
 */
public class LanguageCountryAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private final String TAG = getClass().getSimpleName();
    /**
     *<p>
     * This field handles the context for
     * the translation task
     *</p>
     */
    private final Context context;
    /**
     *<p>
     * This field handles the language country model
     * for the translation task
     *</p>
     */
    private final LanguageAndCountryModel mLanguageAndCountryModel;
    /**
     *<p>
     * This field implements the sync callback
     * for async task reasons
     *</p>
     */
    private SyncCallback mSyncCallback;
    /**
     * Stays null unless the terms lookup returns null, so most failures reach onFail with a null
     * message.
     */
    private String mReason;
    /**
     * Public so callers can compare it against the failure Throwable's message.
     */
    public static final String REASON_NEW_TERMS = "newTerms";
    /**
     * When false, the update runs whenever an app language is stored. When true, it runs only if
     * the stored language or country is missing or differs.
     */
    private boolean listenIfSameLanguage;
    /**
     *<p>
     * Creates the task for the given context
     * and language and country model
     *</p>
     * @param context Context
     * @param mLanguageAndCountryModel {@link LanguageAndCountryModel}
     * @param listenIfSameLanguage when true, the update only runs if the language or country changed
     */
    public LanguageCountryAsyncTask(final Context context,
            final LanguageAndCountryModel mLanguageAndCountryModel,
            boolean listenIfSameLanguage) {

        this.context = context;
        this.mLanguageAndCountryModel = mLanguageAndCountryModel;
        this.listenIfSameLanguage = listenIfSameLanguage;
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
        // Defaults to false, so a skipped update reports failure with a null reason.
        boolean result = false;
        try {
            // A missing model, country or language fails at once, with no request made.
            if (mLanguageAndCountryModel ==null
                    || mLanguageAndCountryModel.getCountry() ==null || mLanguageAndCountryModel.getCountry().isEmpty()
                    || mLanguageAndCountryModel.getLanguage() ==null || mLanguageAndCountryModel.getLanguage().isEmpty()) {
                return false;
            }
            String country = mLanguageAndCountryModel.getCountry();
            String language = mLanguageAndCountryModel.getLanguage();
            // Comparisons ignore case, so "ES" and "es" count as unchanged.
            if (ApplicationUtils.getAppLanguage() ==null ||
                    (ApplicationUtils.getAppLanguage() !=null &&
                            !listenIfSameLanguage) ||
                    !ApplicationUtils.getAppLanguage().equalsIgnoreCase(language) ||
                    ApplicationUtils.getAppCountry() ==null
                    || (ApplicationUtils.getAppCountry() !=null &&
                    !ApplicationUtils.getAppCountry().equalsIgnoreCase(country))) {

                // The strings are fetched whatever this returns. A throw from the strings fetch
                // skips every later step and reports failure.
                boolean countriesInfo = DatabaseUpdatesManager.updateCountriesInformation();
                getCountryStrings(country, language);
                // The && short-circuits, so once one step fails the remaining country requests are
                // not made. For example, a false from features skips dealers and country
                // information.
                boolean resultInfo = countriesInfo && DatabaseUpdatesManager.getCountryFeatures(country, 0L);
                resultInfo = resultInfo && DatabaseUpdatesManager.getDealersInformation(country, 0L);
                resultInfo = resultInfo && DatabaseUpdatesManager.getCountryInformation(country, 0L);
                if (UserProfileUtils.isUserProfileLogged() && (country !=null && !country.isEmpty())) {
                    Log.v(TAG,"Updating terms and conditions... " );
                    // Null means new terms need acceptance. The task then fails with
                    // REASON_NEW_TERMS, even if every other step succeeded.
                    Boolean termsAndConditions = DatabaseUpdatesManager.getTermsAndConditions(country, language);
                    if (termsAndConditions !=null) {
                        // Success needs both the country information steps and an explicit true
                        // for the terms.
                        if (resultInfo && termsAndConditions) {
                            result = true;
                        }

                    } else {
                        mReason = REASON_NEW_TERMS;
                    }
                } else {
                    // Without a logged-in profile the terms are not requested, and the result
                    // rests on the country information alone.
                    result = resultInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getMessage() !=null && !e.getMessage().isEmpty()) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        Log.v(TAG, "Update result: " +result );
        return result;
    }

    /**
     *<p>
     * This method gets the cms strings for the given country and language
     *</p>
     * @param country String
     * @param language String
     * @throws Exception Exception
     */
    private void getCountryStrings(final String country,
            final String language) throws Exception {
        CMSStringsUtils.getCountryStrings(context, country, language);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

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
