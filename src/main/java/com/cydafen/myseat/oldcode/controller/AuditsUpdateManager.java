/*
 * Keeps locally cached data for one country in step with a backend audit list. Each audit carries
 * an entity code and a last-modified timestamp, and an entity is fetched again only when its
 * stored timestamp is older or the requested country differs from the app's current country. The
 * public entry points either load the audit list themselves or take one from the caller, then
 * updateAuditsByList walks it and sends each recognised audit to a per-screen handler chosen by
 * the type string. The splash and home handlers call the login handler and the smaller per-entity
 * helpers, and each helper repeats the timestamp check before calling DatabaseUpdatesManager.
 * Results are combined in order, so after the first failure no later fetch runs in the same pass.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;

import com.cydafen.myseat.MySeatApplication;
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugUpdateManager;
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants;
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallback;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.services.model.Audit;
import com.cydafen.myseat.services.model.AuditEntity;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

public class AuditsUpdateManager {

    /**
     * Values for the type argument, matched by a case-sensitive string switch in
     * updateAuditsByList; any other string, including the two private constants below, matches no
     * case and leaves every audit untouched.
     */
    public static final String TYPE_HOME = "TYPE_HOME";
    public static final String TYPE_LOGIN = "TYPE_LOGIN";
    public static final String TYPE_SPLASH = "TYPE_SPLASH";
    public static final String TYPE_OFFERS = "TYPE_OFFERS";
    private static final String TYPE_EXPENSE_REMINDER = "TYPE_EXPENSE_REMINDER";
    private static final String TYPE_MAPPING_TABLE = "TYPE_MAPPING_TABLE";

    /**
     * Package-private, so only code in this package can pass these two types.
     */
    static final String TYPE_CUSTOMER = "TYPE_CUSTOMER";
    static final String TYPE_NEWS = "TYPE_NEWS";

    private static final String TAG = "AuditsUpdateManager";

    /**
     * SOURCE retention means the compiler drops this annotation; it marks the type parameters for
     * readers only and checks no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AsyncTaskType {

    }

    /**
     * Loads the audit list for the country and applies it; returns false when the list is null or
     * an IOException occurs, otherwise whatever updateAuditsByList returns.
     */
    public static boolean updateAudits(Context context, String country, @AsyncTaskType String type, SyncCallback callback) {
        boolean result = false;
        try {
            List<Audit> auditList =
                    DatabaseUpdatesManager.getAudits(country);
            if (auditList != null) {
                result = updateAuditsByList(context, country, auditList, type, callback);
            }
        } catch (IOException e) {

            // The exception is printed and swallowed, so the caller only ever sees false.
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Same as updateAudits but with a list supplied by the caller; a null list returns false
     * without any fetch.
     */
    public static boolean updateAuditsWithList(Context context, String country, @AsyncTaskType String type, List<Audit> auditList, SyncCallback callback) {

        boolean result = false;
        if (auditList != null) {
            try {
                result = updateAuditsByList(context, country, auditList, type, callback);

            } catch (IOException e) {
                e.printStackTrace();

            }


        }
        return result;
    }


    /**
     * Starts at true, so an empty list, or one whose codes are all unknown, returns true. Once a
     * handler returns false, the remaining audits are still iterated and logged but no handler
     * runs for them, so false is returned. Example: three audits where the second fetch fails
     * gives true, then false, then skip, and the result is false. type must not be null, because a
     * switch on a null String throws NullPointerException, which neither caller catches.
     */
    @SuppressWarnings("all")
    private static boolean updateAuditsByList(Context context,
                                              String country,
                                              List<Audit> auditList,
                                              String type, SyncCallback callback) throws IOException {
        boolean result = true;
        for (Audit auditItem : auditList) {

            String entityCode = auditItem.getEntityCode();
            Log.v(TAG, "Audit " + entityCode);
            // Codes that AuditEntity does not know are skipped without changing the result.
            AuditEntity auditEntity = AuditEntity.fromEntityCode(entityCode);
            if (auditEntity == null) {
                continue;// vamos a saltarnos las que no deban ser interpretadas
            }


            switch (type) {
                case TYPE_SPLASH:
                    if (result) {
                        result = updateAuditItemSplash(context, auditItem, country, auditEntity);
                    }
                    break;
                case TYPE_LOGIN:
                    if (result) {
                        result = updateAuditItemLogin(context, auditItem, country, auditEntity);
                    }
                    break;
                case TYPE_HOME:
                    if (result) {
                        result = updateAuditItemHome(context, auditItem, country, auditEntity, callback);
                    }
                    break;
                case TYPE_CUSTOMER:
                    if (result) {
                        result = updateAuditItemCustomer(auditItem, country, auditEntity);
                    }
                    break;
                case TYPE_OFFERS:
                    if (result) {
                        result = updateAuditItemOffers(auditItem, country, auditEntity);
                    }
                    break;

                case TYPE_NEWS:
                    if (result) {
                        result = updateAuditItemNews(auditItem, country, auditEntity);
                    }
                    break;
                // An unmatched type does nothing, and result keeps its current value.
                default:
            }
        }

        return result;
    }

    /**
     * Runs only if the stored timestamp is stale or the country changed. A case-sensitive switch
     * on the entity code then picks one DatabaseUpdatesManager fetch, whose boolean becomes the
     * result. SEAT_APP, POI and any unlisted code leave result true. An IOException from a fetch
     * propagates to the caller.
     */
    private static boolean updateAuditItemLogin(Context context, Audit auditItem, String country, AuditEntity auditEntity) throws IOException {
        //    ---------------------------------------------------------------------------------
        //    ------------------------------ Updating login section ---------------------------
        //    ---------------------------------------------------------------------------------
        boolean result = true;
        long lastModifiedDate = auditItem.getLastModifiedDate();
        String entityCode = auditItem.getEntityCode();
        String timestampCode = auditEntity.getTimestampCode();

        if (isItemToBeUpdated(entityCode, timestampCode, lastModifiedDate, country)) {
            switch (entityCode) {
                case "FEATURE_BY_COUNTRY":
                    Log.v(TAG, "Updating Features by country...");
                    result = DatabaseUpdatesManager.getCountryFeatures(country, lastModifiedDate);
                    break;
                case "COUNTRY_CONFIGURATION":
                    Log.v(TAG, "Updating country configuration (feat. by country)...");
                    result = DatabaseUpdatesManager.getCountryInformation(country, lastModifiedDate);

                    break;
                case "SEAT_APP":

                    break;
                case "POI":

                    break;
                case "AVATAR":
                    Log.v(TAG, "Updating user's avatar...");
                    result = DatabaseUpdatesManager.getAvatar(lastModifiedDate);
                    break;
                case "DEALER":
                    Log.v(TAG, "Updating dealers...");
                    result = DatabaseUpdatesManager.getDealersInformation(country, lastModifiedDate);

                    break;
                case "NEWS":
                    Log.v(TAG, "Updating news...");
                    result = DatabaseUpdatesManager.getCMSNews(country, lastModifiedDate);

                    break;
                case "TIPS":
                    Log.v(TAG, "Updating tips...");
                    result = DatabaseUpdatesManager.getCMSTips(country, lastModifiedDate);
                    break;
                // The expense reminder and master mapping table cases delegate to helpers that
                // repeat the same isItemToBeUpdated check with the same arguments before fetching.
                case "EXPENSE_RENEW_REMINDER":
                    Log.v(TAG, "Updating ExpenseReminder...");
                    result = updateAuditExpenseReminder(auditItem, country, auditEntity);

                    break;
                case "MAPPING_TABLE_MASTER_DATA":
                    result = updateAuditMappingTable(context, auditItem, country, auditEntity);
                    break;

                case "MAPPING_TABLE_FILE_DATA":
                    Log.v(TAG, "Updating DataPlug Update info...");
                    result = updateDataPlugUpdate(auditItem, lastModifiedDate);
                // The MAPPING_TABLE_FILE_DATA case falls through into default, which only breaks,
                // so result keeps the value from updateDataPlugUpdate.
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * The DataPlugUpdateManager obtained through Koin is notified before the fetch, so it hears of
     * the update even if the fetch then fails. For any other code this returns false without
     * fetching. From the login switch the exact case match means the guard always passes.
     */
    private static boolean updateDataPlugUpdate(Audit auditItem, long lastModifiedDate) {
        if (auditItem.getEntityCode().equalsIgnoreCase("MAPPING_TABLE_FILE_DATA")) {
            KoinJavaComponent.inject(DataPlugUpdateManager.class).getValue()
                    .onNewDataPlugUpdate();
            return DatabaseUpdatesManager.getDataPlugUpdate(lastModifiedDate);
        }
        return false;
    }

    /**
     * After the timestamp check, runs the login handler, then the customer, offers and expense
     * reminder helpers in that order, each only while result is still true. Each helper acts only
     * on its own entity code. An EXPENSE_RENEW_REMINDER audit therefore reaches
     * updateAuditExpenseReminder twice, once through the login switch and once directly, and each
     * time the timestamp check applies.
     */
    private static boolean updateAuditItemSplash(Context context, Audit auditItem, String country, AuditEntity auditEntity) throws IOException {
        //    ---------------------------------------------------------------------------------
        //    ------------------------------ Updating splash section --------------------------
        //    ---------------------------------------------------------------------------------
        boolean result = true;
        String entityCode = auditItem.getEntityCode();
        String timestampCode = auditEntity.getTimestampCode();
        long lastModifiedDate = auditItem.getLastModifiedDate();
        if (isItemToBeUpdated(entityCode, timestampCode, lastModifiedDate, country)) {
            // Las actualizaciones que dependan de Login irian ahora
            result = updateAuditItemLogin(context, auditItem, country, auditEntity);
            if (result) {
                result = updateAuditItemCustomer(auditItem, country, auditEntity);
            }
            if (result) {
                result = updateAuditItemOffers(auditItem, country, auditEntity);
            }
            if (result) {
                result = updateAuditExpenseReminder(auditItem, country, auditEntity);
            }

        }
        return result;
    }

    /**
     * After the timestamp check, runs login, then splash (which runs login again), then expense
     * reminder and mapping table, each only while result stays true. STRINGS audits are then
     * fetched, and for DEALER audits the callback is told after the login pass has fetched the
     * dealers.
     */
    private static boolean updateAuditItemHome(Context context, Audit auditItem, String country, AuditEntity auditEntity, SyncCallback synchCallback) throws IOException {
        //    ---------------------------------------------------------------------------------
        //    ------------------------------ Updating home section -------------------
        //    ---------------------------------------------------------------------------------
        boolean result = true;
        long lastModifiedDate = auditItem.getLastModifiedDate();
        String entityCode = auditItem.getEntityCode();
        String timestampCode = auditEntity.getTimestampCode();
        if (isItemToBeUpdated(entityCode, timestampCode, auditItem.getLastModifiedDate(), country)) {
            // Las actualizaciones que dependan de Home irian ahora
            result = updateAuditItemLogin(context, auditItem, country, auditEntity);
            if (result) {
                result = updateAuditItemSplash(context, auditItem, country, auditEntity);
            }
            if (result) {
                result = updateAuditExpenseReminder(auditItem, country, auditEntity);
            }
            if (result) {
                result = updateAuditMappingTable(context, auditItem, country, auditEntity);
            }
            /*-----------HOME--------------*/
            if (entityCode.equalsIgnoreCase("STRINGS")) {
                Log.v(TAG, "Updating strings...");
                if (result) {
                    // Uses the application context from MySeatApplication rather than the context
                    // passed in.
                    result = DatabaseUpdatesManager.getCMSStrings(MySeatApplication.getContext(), country, lastModifiedDate);
                }
            }
            // Fires whenever a callback is given and the check passed, even if result is already
            // false.
            if (entityCode.equalsIgnoreCase("DEALER") && synchCallback != null) {
                synchCallback.onDealersUpdated();
            }


        }
        return result;
    }

    /**
     * Only a CUSTOMER audit does any work; every other code returns true.
     */
    private static boolean updateAuditItemCustomer(Audit auditItem, String country, AuditEntity auditEntity) {
        //    ---------------------------------------------------------------------------------
        //    ------------------------------ Updating customer section ------------------------
        //    ---------------------------------------------------------------------------------
        boolean result = true;
        long lastModifiedDate = auditItem.getLastModifiedDate();
        String entityCode = auditItem.getEntityCode();
        String timestampCode = auditEntity.getTimestampCode();
        if (isItemToBeUpdated(entityCode, timestampCode, auditItem.getLastModifiedDate(), country)) {
            if (entityCode.equalsIgnoreCase("CUSTOMER")) {
                Log.v(TAG, "Updating user account...");
                // In mock mode the account fetch is skipped and the result is reported as success.
                if (MockConstants.Companion.isMockEnabled()) {
                    result = true;
                } else {
                    result = DatabaseUpdatesManager.getAccount(lastModifiedDate);
                }
            }

        }
        return result;
    }

    /**
     * Only an OFFERS audit triggers a fetch; other codes return true.
     */
    private static boolean updateAuditItemOffers(Audit auditItem, String country, AuditEntity auditEntity) {
        //    ---------------------------------------------------------------------------------
        //    ------------------------------ Updating offers section --------------------------
        //    ---------------------------------------------------------------------------------
        boolean result = true;
        long lastModifiedDate = auditItem.getLastModifiedDate();
        String entityCode = auditItem.getEntityCode();
        String timestampCode = auditEntity.getTimestampCode();
        if (isItemToBeUpdated(entityCode, timestampCode, auditItem.getLastModifiedDate(), country)) {
            if (entityCode.equalsIgnoreCase("OFFERS")) {
                Log.v(TAG, "Updating offers...");
                result = DatabaseUpdatesManager.getOffers(country, lastModifiedDate);
            }
        }
        return result;
    }

    /**
     * Only a NEWS audit triggers a fetch; this path serves the TYPE_NEWS type, while the login
     * switch fetches NEWS on its own.
     */
    private static boolean updateAuditItemNews(Audit auditItem, String country, AuditEntity auditEntity) {
        //    ---------------------------------------------------------------------------------
        //    ------------------------------ Updating news section ----------------------------
        //    ---------------------------------------------------------------------------------
        boolean result = true;
        long lastModifiedDate = auditItem.getLastModifiedDate();
        String entityCode = auditItem.getEntityCode();
        String timestampCode = auditEntity.getTimestampCode();
        if (isItemToBeUpdated(entityCode, timestampCode, auditItem.getLastModifiedDate(), country)) {
            if (entityCode.equalsIgnoreCase("NEWS")) {
                Log.v(TAG, "Updating news...");
                result = DatabaseUpdatesManager.getCMSNews(country, lastModifiedDate);
            }
        }
        return result;
    }

    /**
     * Only EXPENSE_RENEW_REMINDER triggers a fetch, and that fetch takes no country, only the
     * backend timestamp.
     */
    private static boolean updateAuditExpenseReminder(Audit auditItem, String country, AuditEntity auditEntity) {
        //    ---------------------------------------------------------------------------------
        //    ------------------------------ Update ExpenseReminder section ------------------
        //    ---------------------------------------------------------------------------------
        boolean result = true;
        long lastModifiedDate = auditItem.getLastModifiedDate();
        String entityCode = auditItem.getEntityCode();
        String timestampCode = auditEntity.getTimestampCode();
        if (isItemToBeUpdated(entityCode, timestampCode, auditItem.getLastModifiedDate(), country)) {
            if (entityCode.equalsIgnoreCase("EXPENSE_RENEW_REMINDER")) {
                Log.v(TAG, "Updating news...");
                result = DatabaseUpdatesManager.getExpenseReminder(lastModifiedDate);
            }
        }
        return result;
    }


    /**
     * Only MAPPING_TABLE_MASTER_DATA triggers a fetch, which needs the context passed in.
     */
    private static boolean updateAuditMappingTable(Context context, Audit auditItem, String country, AuditEntity auditEntity) {
        //    ---------------------------------------------------------------------------------
        //    ------------------------------ Update Mapping Table section ------------------
        //    ---------------------------------------------------------------------------------
        boolean result = true;
        long lastModifiedDate = auditItem.getLastModifiedDate();
        String entityCode = auditItem.getEntityCode();
        String timestampCode = auditEntity.getTimestampCode();
        if (isItemToBeUpdated(entityCode, timestampCode, auditItem.getLastModifiedDate(), country)) {
            if (entityCode.equalsIgnoreCase("MAPPING_TABLE_MASTER_DATA")) {
                Log.v(TAG, "Updating mapping table...");
                result = DatabaseUpdatesManager.getMappingTable(context, lastModifiedDate);
            }
        }
        return result;
    }


    /**
     * True when the timestamp stored under sharedPrefCode is older than the backend's, or when
     * country differs from the app country, ignoring case. Example: stored 1000 and backend 1500
     * gives true; stored 1500 and backend 1500 with the same country gives false; a different
     * country gives true whatever the timestamps, so every entity is fetched again. This method
     * only reads the stored value and never writes it. A null country throws NullPointerException.
     */
    private static boolean isItemToBeUpdated(String auditCode, String sharedPrefCode, long lastModifiedDate, String country) {
        Log.v(TAG, "Audit CODE: " + auditCode + " Stored Audit timestamp: " + SharedPreferencesManager.getLongValue(sharedPrefCode));
        Log.v(TAG, "Audit CODE: " + auditCode + " Backend timestamp: " + lastModifiedDate);
        Log.v(TAG, "Audit CODE: " + auditCode + " Diff (backend - stored) " + (lastModifiedDate - SharedPreferencesManager.getLongValue(sharedPrefCode)));
        return SharedPreferencesManager.getLongValue(sharedPrefCode) < lastModifiedDate
                || !country.equalsIgnoreCase(ApplicationUtils.getAppCountry());
    }
}
