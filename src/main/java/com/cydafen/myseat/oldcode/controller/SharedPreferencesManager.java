/*
 * Keeps the app's small persistent settings in Android SharedPreferences behind static helpers,
 * with the key names declared as constants at the top. Typed values such as strings, booleans,
 * ints, longs, floats, doubles and byte arrays go to one private named preference file. That file
 * is opened lazily from the Context handed to init, so init must run before any getter or setter.
 * Larger objects (dongle info, connected VINs, VIN/PIN pairs, settings list) are Java-serialized,
 * Base64-encoded and written to the default preference file through setSensibleData and
 * getSensibleData. Consent data is stored as Gson JSON in the named file. Each typed setter takes
 * a shared lock, commits synchronously, and removes the key when given null.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem;
import com.cydafen.myseat.coderedesign.domain.viewentity.vehicle.OldPinVehicle;
import com.cydafen.myseat.database.entities.DongleInfoEntity;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.oldcode.utils.StringUtils;
import com.cydafen.myseat.services.model.AuditEntity;
import com.cydafen.myseat.services.model.ConsentsPermissions;
import com.cydafen.myseat.services.model.MarketingDeclaration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesManager {

    private static final String TAG = SharedPreferencesManager.class.getSimpleName();

    public static final int SHAREDPREFERENCES_VERSION = 1;

    /**
     * Set only by init and read by every accessor; it is null until init runs, and
     * getSharedPreferences dereferences it, so any access before init fails.
     */
    private static Context context;
    /**
     * Cached handle to the named preference file, created on first use and then reused for the
     * life of the process.
     */
    private static SharedPreferences settings;

    /**
     * Its stored value is appended as a suffix to the checked-consent key, so the consent list
     * read and written depends on whatever country code is currently saved.
     */
    public static final String  MYSEAT_COUNTRY_CODE="MYSEAT_COUNTRY_CODE";
    public static final String MYSEAT_OLD_COUNTRY_CODE = "MYSEAT_OLD_COUNTRY_CODE";

    /**
     * The constant name and the stored key text differ here, as with several other keys below;
     * stored data is found by the text, so changing a literal orphans values already saved under
     * the old text.
     */
    public static final String  MYSEAT_LANGUAGE_CODE="MYSEAT_LANGUAGE";
    public static final String  MYSEAT_LOGIN_DONE="MYSEAT_LOGIN_DONE";
    public static final String  MYSEAT_SETTINGS_ID="MYSEAT_SETTINGS_ID";
    public static final String  MYSEAT_WELCOME_SCREEN_DONE="MYSEAT_WELCOME_SCREEN_DONE";
    public static final String  MYSEAT_WELCOME_COUNTRY_AND_LANGUAGE_SELECTED="MYSEAT_WELCOME_COUNTRY_AND_LANGUAGE_SELECTED";
    public static final String  MYSEAT_DATA_PROTECTION="MYSEAT_DATA_PROTECTION";
    public static final String MYSEAT_DATA_PROTECTION_ARRAY = "MYSEAT_DATA_PROTECTION_ARRAY";
    public static final String MYSEAT_LOCATION_NEVER_ASKED = "MYSEAT_LOCATION_NEVER_ASKED";
    public static final String MY_SEAT_INSTANCE_ID = "MY_SEAT_INSTANCE_ID";
    public static final String MY_SEAT_USER_PROFILE_LAST_UPDATE = "MY_SEAT_USER_PROFILE_LAST_UPDATE";
    public static final String MY_SEAT_DEVELOPMENT_MODE = "MY_SEAT_DEVELOPMENT_MODE";
    public static final String DONT_SHOW_LOCATION_PERMISSION_REMINDER = "DONT_SHOW_LOCATION_PERMISSION_REMINDER";
    public static final String MY_SEAT_MAPS_HAS_SHOWN_LOCATION_DIALOG = "MY_SEAT_MAPS_HAS_SHOWN_LOCATION_DIALOG";


    /**
     * Holds a different key text from MYSEAT_WELCOME_SCREEN_DONE, so the two constants address two
     * separate stored values.
     */
    public static final String MY_SEAT_WELCOME_SCREEN_DONE_KEY = "MY_SEAT_WELCOME_SCREEN_DONE";

    public static final String MY_SEAT_LIST_STRING_FILE_NAMES="listStringFileName";
    public static final String  MYSEAT_NOTIFICATIONS_ALLOWED="MYSEAT_NOTIFICATIONS_ALLOWED";
    public static final String MYSEAT_EXPENSE_REMINDER_ALLOWED = "MYSEAT_EXPENSE_REMINDER_ALLOWED";
    public static final String MYSEAT_REFUEL_ALLOWED = "MYSEAT_REFUEL_ALLOWED";
    public static final String MYSEAT_UPDATES_NOTIFICATIONS_ALLOWED = "MYSEAT_UPDATES_NOTIFICATIONS_ALLOWED";
    public static final String MYSEAT_OFFERS_NOTIFICATIONS_ALLOWED = "MYSEAT_OFFERS_NOTIFICATIONS_ALLOWED";

    public static final String  MYSEAT_NOTIFICATIONS_VIEWED="MYSEAT_NOTIFICATIONS_VIEWED";

    public static final String MYSEAT_FAVOURITE_VIN = "MYSEAT_FAVOURITE_VIN";
    public static final String MY_SEAT_TIME_DRIVING_TIME = "MY_SEAT_TIME_DRIVING_TIME";

    public static final String MYSEAT_FIRST_NOTICE_VIEWED = "FIRST_NOTICE_VIEWED";

    /**
     * LAST UPDATE TIMESTAMPS
     */
    public static final String MY_SEAT_TIMESTAMP_COUNTRY_CONFIG = "MY_SEAT_TIMESTAMP_COUNTRY_CONFIG";
    public static final String MY_SEAT_TIMESTAMP_LAST_DONGLE_CONNEXION = "MY_SEAT_TIMESTAMP_LAST_DONGLE_CONNEXION";

    /**
     * Timestamps
     */
    public static final String MY_SEAT_TIMESTAMP_ALERTS = "MY_SEAT_TIMESTAMP_ALERTS";
    public static final String MY_SEAT_TIMESTAMP_TRIPS = "MY_SEAT_TIMESTAMP_TRIPS";
    public static final String MY_SEAT_TIMESTAMP_WEATHER = "MY_SEAT_TIMESTAMP_WEATHER";

    /**
     * Audit
     */
    public static final String MY_SEAT_TIMESTAMP_ACCOUNT = "MY_SEAT_TIMESTAMP_ACCOUNT";
    /**
     * These key texts come from AuditEntity's timestamp codes rather than literals, so changing a
     * code there changes which stored timestamp these constants read and write.
     */
    public static final String MY_SEAT_TIMESTAMP_DEALERS = AuditEntity.DEALER.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_FEATURES_BY_COUNTRY = AuditEntity.FEATURE_BY_COUNTRY.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_COUNTRY_INFO = AuditEntity.COUNTRY_CONFIGURATION.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_POIS = AuditEntity.POI.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_SEAT_APPS = AuditEntity.SEAT_APP.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_AVATAR = AuditEntity.AVATAR.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_NEWS = AuditEntity.NEWS.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_TIPS = AuditEntity.TIPS.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_STRINGS_AUDIT = AuditEntity.STRINGS.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_CUSTOMER = AuditEntity.CUSTOMER.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_OFFERS = AuditEntity.OFFERS.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_EXPENSES_REMINDERS = AuditEntity.EXPENSE_REMINDER.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_MAPPING_TABLE = AuditEntity.MAPPING_TABLE.getTimestampCode();
    public static final String MY_SEAT_TIMESTAMP_DATA_PLUG_UPDATE = AuditEntity.DATA_PLUG_UPDATE.getTimestampCode();

    public static final String MY_SEAT_TIMESTAMP_TERMS = "MY_SEAT_TIMESTAMP_TERMS";
    public static final String MY_SEAT_TIMESTAMP_SETTINGS = "MY_SEAT_TIMESTAMP_SETTINGS";
    public static final String MY_SEAT_TIMESTAMP_STRINGS = "MY_SEAT_TIMESTAMP_STRINGS";

    /**
     * Metrics timestamps
     */
    public static final String MY_SEAT_TIMESTAMP_SEND_METRICS_FUEL_RELATIVE = "MY_SEAT_TIMESTAMP_SEND_METRICS_FUEL_RELATIVE";
    public static final String MY_SEAT_TIMESTAMP_SEND_METRICS_ODOMETER = "MY_SEAT_TIMESTAMP_SEND_METRICS_ODOMETER";
    public static final String MY_SEAT_TIMESTAMP_SEND_METRICS_AVERAGE_VALUE_PER_MILEAGE = "MY_SEAT_TIMESTAMP_SEND_METRICS_AVERAGE_VALUE_PER_MILEAGE";

    /**
     * Alerts timestamps
     */
    public static final String MY_SEAT_TIMESTAMP_SEND_ALERTS = "MY_SEAT_TIMESTAMP_SEND_ALERTS";

    public static final String IS_UPDATED_TO_REDESIGN = "IS_UPDATED_TO_REDESIGN";

    public static final String IS_LOCATION_PERMISSION_OK = "IS_LOCATION_PERMISSION_OK";

    public static final String IS_LOCATION_PERMISSION_DENIED = "IS_LOCATION_PERMISSION_DENIED";

    public static final String VIN_INTRODUCE_DIALOG_VIN = "VIN_INTRODUCE_DIALOG_VIN";

    //DONGLE KEYS
    public static final String DONGLE_TOKEN = "DONGLE_TOKEN";
    /**
     * Unlike most keys, this one and VINS_CONNECTEDS, LIST_CODE_CARS and LIST_SETTINGS are written
     * to the default preference file by the object helpers, so getStringValue on them looks in the
     * named file and will not find those values.
     */
    public static final String DONGLE_INFO_ENTITY = "DONGLE_INFO_ENTITY";
    public static final String DONGLE_VALUE_SAVED = "DONGLE_VALUE_SAVED";
    public static final String DONGLE_VALUE = "DONGLE_VALUE";
    public static final String MY_SEAT_DONGLE_LATITUDE = "MY_SEAT_DONGLE_LATITUDE";
    public static final String MY_SEAT_DONGLE_LONGITUDE = "MY_SEAT_DONGLE_LONGITUDE";
    public static final String DONGLE_INSERT_DATAPLUG_CODE = "DONGLE_INSERT_DATAPLUG_CODE";
    public static final String BLUETOOTH_DEVICES = "BLUETOOTH_DEVICES";

    public static final String MYSEAT_PARKING_REMAINDER_NOTIFICATIONS_ALLOWED ="MYSEAT_PARKING_REMAINDER_NOTIFICATIONS_ALLOWED" ;

    public static final String START_FLOW ="START_FLOW" ;

    public static final String ADD_CAR_FLOW_TYPE = "ADD_CAR_FLOW_TYPE";
    public static final String ADD_CAR_GET_VIN = "ADD_CAR_GET_VIN";
    public static final String ADD_CAR_CONFIGURED_AND_CONNECTED = "ADD_CAR_CONFIGURED_AND_CONNECTED";

    public static final String MYSEAT_FUEL_PRICE = "MYSEAT_FUEL_PRICE";
    public static final String MYSEAT_GAS_PRICE = "MYSEAT_GAS_PRICE";
    public static final String VINS_CONNECTEDS = "VINS_CONNECTEDS";
    public static final String LIST_CODE_CARS = "LIST_CODE_CARS";
    public static final String LIST_SETTINGS = "LIST_SETTINGS";

    public static final String MYSEAT_SELECT_FAV_DEALER = "MYSEAT_SELECT_FAV_DEALER";
    public static final String MYSEAT_GO_TO_USER_DATA_FORM = "MYSEAT_GO_TO_USER_DATA_FORM";
    public static final String MYSEAT_MANUAL_TUTORIAL_COMPLETED = "MYSEAT_MANUAL_TUTORIAL_COMPLETED";
    public static final String MYSEAT_MANUAL_TUTORIAL_LANDSCAPE_COMPLETED = "MYSEAT_MANUAL_TUTORIAL_LANDSCAPE_COMPLETED";
    public static final String MYSEAT_CONNECT_APP_HAS_BEEN_SHOWN = "MYSEAT_CONNECT_APP_HAS_BEEN_SHOWN";
    public static final String CAR_MY_FAVORITE_TMA = "CAR_MY_FAVORITE_TMA";
    public static final String DONGLE_VALUE_FUEL = "DONGLE_VALUE_FUEL";
    public static final String DONGLE_CAR_PQ_MQB = "DONGLE_VALUE_PQ_MQB";

    public static final String CAR_RELATIONSHIP_VIEW_ID = "CAR_RELATIONSHIP_VIEW_ID";
    public static final String SHOW_MAINTENANCE_MODAL = "SHOW_MAINTENANCE_MODAL";
    public static final String MY_SEAT_HUAWEI_PROTECTED = "MY_SEAT_HUAWEI_PROTECTED";
    public static final String MY_SEAT_FORCE_HUAWEI = "MY_SEAT_FORCE_HUAWEI";
    public static final String MY_SEAT_HARDCODED_DONGLE_ID = "MY_SEAT_HARDCODED_DONGLE_ID";

    public static final String CHRONOMETER_STARTED_TIME_IN_MILLIS = "CHRONOMETER_STARTED_TIME_IN_MILLIS";
    public static final String APP_RECENTLY_OPENED = "APP_RECENTLY_OPENED";
    public static final String BATTERY_LEVEL_STARTED_UNDER_MINIMUM = "BATTERY_LEVEL_STARTED_UNDER_MINIMUM";

    /**
     * Onboarding keys
     */
    public static final String ON_BOARDING_NEW_METRICS_SEEN = "ON_BOARDING_NEW_METRICS_SEEN";
    public static final String ON_BOARDING_COST_MONITOR_SEEN = "ON_BOARDING_COST_MONITOR_SEEN";

    /**
     * Parking keys
     */
    public static final String PARKING_MENU_NOTIFICATION_SHOW = "PARKING_MENU_NOTIFICATION_SHOW";
    public static final String PARKING_OPENED_FROM_HOME = "PARKING_OPENED_FROM_HOME";
    public static final String PARKING_ALERT_TIME = "PARKING_ALERT_ENABLED";
    public static final String PARKING_TS_LAST_NOTIFICATION_SHOWED = "PARKING_TS_LAST_NOTIFICATION_SHOWED";

    public static final String MY_SEAT_CAR_REGISTRATION = "MY_SEAT_CAR_REGISTRATION";

    // CONSENTS
    public static final String TRACKING_CONSENTS_ESSENTIAL_CONSENT = "TRACKING_CONSENTS_ESSENTIAL_CONSENT";
    public static final String TRACKING_CONSENTS_ANALYTIC_CONSENT = "TRACKING_CONSENTS_ANALYTIC_CONSENT";
    public static final String TRACKING_CONSENTS_LAST_MODIFIED_DATE = "TRACKING_CONSENTS_LAST_MODIFIED_DATE";

    public static final String CONSENTS_NEW = "CONSENTS_NEW";

    public static final String DATE_SCOPES_CANCELLED = "DATE_SCOPES_CANCELLED";

    public static final String TOP_BANNER_CLOSE_PRESSED = "TOP_BANNER_CLOSE_PRESSED";

    // PERMISSIONS
    public static final String MYSEAT_NOTIFICATION_PERMISSION_DIALOG_SHOWN = "MYSEAT_NOTIFICATION_PERMISSION_DIALOG_SHOWN";
    public static final String MYSEAT_NEVER_SHOW_GO_TO_SETTINGS_AGAIN = "MYSEAT_NEVER_SHOW_GO_TO_SETTINGS_AGAIN";

    public static final String DATABASE_VERSION = "DATABASE_VERSION";
    public static final String MYSEAT_CAR_STATUS_NOTIFICATIONS_ALLOWED = "MYSEAT_CAR_STATUS_NOTIFICATIONS_ALLOWED";

    public static final String SELECT_DEALER_ACTIVITY_STARTED = "SELECT_DEALER_ACTIVITY_STARTED";

    public static final String MY_SEAT_TIMESTAMP_ACCESS_TOKEN = "MY_SEAT_TIMESTAMP_ACCESS_TOKEN";

    /**
     * Lock shared by every typed setter so their edit-and-commit steps do not interleave; getters
     * and the object helpers below do not take it.
     */
    private static final Object sync = new Object();

    /**
     * Lazily opens the private file on first call and keeps it in settings; later calls return the
     * cached instance even if init is called again with another Context.
     */
    private static SharedPreferences getSharedPreferences() {
        if (settings == null)
            settings = context.getSharedPreferences("MYSEAT_PREFERENCE_SERVICENAME", Context.MODE_PRIVATE);
        return settings;
    }

    /**
     * The boolean result reflects only whether an exception was thrown during the edit; the value
     * returned by commit itself is ignored.
     */
    public static boolean setStringValue(String key, String value) {
        try {
            synchronized (sync) {

                SharedPreferences.Editor editor = getSharedPreferences().edit();

                // A null value removes the key instead of writing anything, which is also how
                // removeStringValue clears it.
                if (value != null) {
                    editor.putString(key, value);
                } else {
                    editor.remove(key);
                }

                // commit writes synchronously before returning, so a getter called right after
                // sees the new value.
                editor.commit();

                return true;

            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return false;
    }

    public static void removeStringValue(String key) {
        setStringValue(key, null);
    }

    /**
     * Returns null when the key has never been written or has been removed.
     */
    public static String getStringValue(String key) {
        return getSharedPreferences().getString(key, null);
    }

    public static String getStringValue(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    /**
     * Same pattern as setStringValue: null removes the key, and true means the edit ran without an
     * exception.
     */
    public static boolean setBooleanValue(String key, Boolean value) {
        try {
            synchronized (sync) {

                SharedPreferences.Editor editor = getSharedPreferences().edit();

                if (value != null) {
                    editor.putBoolean(key, value);
                } else {
                    editor.remove(key);
                }

                editor.commit();

                return true;

            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return false;
    }

    public static boolean removeBooleanValue(String key) {
        return setBooleanValue(key, null);
    }

    /**
     * A missing key reads as false, so a removed flag cannot be told apart from one stored as
     * false.
     */
    public static boolean getBooleanValue(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    /**
     * Takes a boxed Integer so that null can mean removal; a non-null value is unboxed into
     * putInt.
     */
    public static boolean setIntValue(String key, Integer value) {
        try {
            synchronized (sync) {

                SharedPreferences.Editor editor = getSharedPreferences().edit();

                if (value != null) {
                    editor.putInt(key, value);
                } else {
                    editor.remove(key);
                }

                editor.commit();

                return true;

            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return false;
    }


    public static void removeIntValue(String key) {
        setIntValue(key, null);
    }

    /**
     * Missing keys read as -1, so -1 cannot be told apart from a stored -1 by the caller.
     */
    public static int getIntValue(String key) {
        return getSharedPreferences().getInt(key, -1);
    }

    /**
     * The boxed default is unboxed for getInt, so defaultValue must not be null.
     */
    public static int getIntValue(String key, Integer defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static boolean removeByteArrayValue(String key) {
        return setByteArrayValue(key, null);
    }

    /**
     * Reads the raw stored text and leaves conversion to StringUtils.getByteArrayFromString, the
     * counterpart of the getStringFromByteArray call used when writing.
     */
    public static byte[] getByteArrayValue(String key) {
        return StringUtils.getByteArrayFromString(getSharedPreferences().getString(key, null));
    }

    public static byte[] getByteArrayValue(String key, byte[] defaultValue) {
        byte[] b = StringUtils.getByteArrayFromString(getSharedPreferences().getString(key, null));

        // The default is used whenever the conversion yields null, for example when nothing is
        // stored under the key.
        return b == null ? defaultValue : b;
    }

    /**
     * Byte arrays are kept as strings, because SharedPreferences has no byte-array type. The
     * method is private, so outside callers can only clear such a key through
     * removeByteArrayValue.
     */
    private static boolean setByteArrayValue(String key, byte[] value) {
        try {
            synchronized (sync) {

                SharedPreferences.Editor editor = getSharedPreferences().edit();

                if (value != null) {
                    editor.putString(key, StringUtils.getStringFromByteArray(value));
                } else {
                    editor.remove(key);
                }

                editor.commit();

                return true;

            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return false;
    }


    public static boolean setLongValue(String key, Long value) {
        try {
            synchronized (sync) {

                SharedPreferences.Editor editor = getSharedPreferences().edit();
                if (value != null) {
                    editor.putLong(key, value);
                } else {
                    editor.remove(key);
                }

                editor.commit();

                return true;

            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return false;
    }

    public static boolean removeLongValue(String key) {
        return setLongValue(key, null);
    }

    /**
     * A missing key reads as -1; values written with setDoubleValue are also longs, so reading one
     * of those keys here returns the raw bit pattern rather than the number.
     */
    public static long getLongValue(String key) {
        return getSharedPreferences().getLong(key, -1);
    }

    /**
     * defaultValue is unboxed, so passing null throws instead of returning a default.
     */
    public static long getLongValue(String key, Long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    /**
     * Private like setByteArrayValue, so outside this class float keys can be read and removed but
     * not written.
     */
    private static boolean setFloatValue(String key, Float value) {
        try {
            synchronized (sync) {

                SharedPreferences.Editor editor = getSharedPreferences().edit();

                if (value != null) {
                    editor.putFloat(key, value);
                } else {
                    editor.remove(key);
                }

                editor.commit();

                return true;

            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return false;
    }


    public static boolean removeFloatValue(String key) {
        return setFloatValue(key, null);
    }

    /**
     * Missing keys read as -1f.
     */
    public static float getFloatValue(String key) {
        return getSharedPreferences().getFloat(key, -1f);
    }

    public static float getFloatValue(String key, Float defaultValue) {
        return getSharedPreferences().getFloat(key, defaultValue);
    }

    // Doubles are stored as their long bit pattern
    public static boolean setDoubleValue(String key, Double value) {
        try {
            synchronized (sync) {
                SharedPreferences.Editor editor = getSharedPreferences().edit();

                if (value != null) {
                    // For example, 1.0 is stored as the long 4607182418800017408, whose bits are
                    // 0x3FF0000000000000, and getDoubleValue turns those bits back into 1.0
                    // exactly.
                    editor.putLong(key, Double.doubleToRawLongBits(value));
                } else {
                    editor.remove(key);
                }

                editor.commit();

                return true;

            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return false;
    }

    public static boolean removeDoubleValue(String key) {
        return setDoubleValue(key, null);
    }

    public static double getDoubleValue(String key) {
        // The fallback -1 has every bit set, and longBitsToDouble of that pattern is NaN, so a
        // missing key reads as NaN rather than -1.
        return Double.longBitsToDouble(getSharedPreferences().getLong(key, -1));
    }

    public static double getDoubleValue(String key, Double defaultValue) {
        // The default is converted to its bit pattern so that getLong can return it unchanged when
        // the key is missing, and converting back yields the original double; defaultValue must
        // not be null.
        return Double.longBitsToDouble(getSharedPreferences().getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    /**
     * Must be called before any other method, because every store access reaches preferences
     * through this Context.
     */
    public static void init(Context ctx) {
        context = ctx;
    }


    public static void saveConsentEntityListIdsChecked(List<String>list){
        Gson gson = new Gson();
        String consentArray = gson.toJson(list);
        // The key is the array constant, an underscore and the saved country code. With country ES
        // it becomes MYSEAT_DATA_PROTECTION_ARRAY_ES; with no country saved, the concatenation
        // gives MYSEAT_DATA_PROTECTION_ARRAY_null.
        setStringValue(SharedPreferencesManager.MYSEAT_DATA_PROTECTION_ARRAY + "_"
                        + SharedPreferencesManager.getStringValue(SharedPreferencesManager.MYSEAT_COUNTRY_CODE),
                consentArray);
    }

    public static void saveConsentPermissionEntityListIdsChecked(List<MarketingDeclaration> list){
        Gson gson = new Gson();
        String consentArray = gson.toJson(list);
    }

    /**
     * Builds the same per-country key as the saver. It returns an empty list when nothing is
     * stored for the current country; otherwise it returns the list parsed by Gson from the stored
     * JSON array.
     */
    public static List<String> getConsentEntityListChecked(){
        ArrayList<String> response = new ArrayList<String>();
        String consentArray = SharedPreferencesManager.getStringValue(SharedPreferencesManager.MYSEAT_DATA_PROTECTION_ARRAY + "_"
                + SharedPreferencesManager.getStringValue(SharedPreferencesManager.MYSEAT_COUNTRY_CODE));
        if (consentArray==null){
            return response;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson produces a list
        // of strings rather than untyped values.
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        Gson gson = new Gson();
        response = gson.fromJson(consentArray, listType);
        return response;
    }

    public static void removeConsentEntityListIdsChecked(){
        Gson gson = new Gson();
        // Stores the JSON text of an empty list rather than removing the key, so the getter
        // afterwards parses it into an empty list.
        String consentArray = gson.toJson(new ArrayList<String>());
        setStringValue(SharedPreferencesManager.MYSEAT_DATA_PROTECTION_ARRAY + "_"
                        + SharedPreferencesManager.getStringValue(SharedPreferencesManager.MYSEAT_COUNTRY_CODE),
                consentArray);
    }


    /**
     * Serialization and storage errors are swallowed, so a failed save leaves the previously
     * stored dongle info in place and the caller is not told.
     */
    public static void saveInfoDongle(DongleInfoEntity dongleInfoEntity) {
        String bbddString = null;
        try {
            // The cast needs the entity to be Serializable. Only IOException is caught here, so a
            // failing cast propagates to the caller.
            bbddString = objectToString((Serializable) dongleInfoEntity);
        } catch (IOException e) {
        }
        if (bbddString != null) {
            try {
                setSensibleData(context, DONGLE_INFO_ENTITY, bbddString);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Has three outcomes: a new empty DongleInfoEntity when nothing is stored, the deserialized
     * entity when one is, and null when reading or deserializing throws.
     */
    public static DongleInfoEntity getDongleInfoEntity() {
        DongleInfoEntity response = new DongleInfoEntity();
        String bbddString = null;
        try {
            bbddString = getSensibleData(context, DONGLE_INFO_ENTITY);
        } catch (Exception e) {
            return null;
        }
        try {
            if (bbddString != null) {
                response = (DongleInfoEntity) stringToObject(bbddString);
            }
        } catch (Exception e) {
            return null;
        }
        return response;
    }


    /**
     * Read-modify-write of the whole list: the VIN is appended only when not already present, then
     * the full list is re-serialized and stored. The list is not locked between the read and the
     * write.
     */
    public static void saveVINSConnecteds(String vin) {
        ArrayList<String> listVins = getVINSConnecteds();
        if (!listVins.contains(vin)) {
            listVins.add(vin);
            String bbddString = null;
            try {
                bbddString = objectToString(listVins);
            } catch (IOException e) {
            }
            if (bbddString != null) {
                try {
                    setSensibleData(context, VINS_CONNECTEDS, bbddString);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns an empty list when nothing is stored and null when reading or deserializing fails.
     * The cast is unchecked, so the element type is only trusted, not verified.
     */
    public static ArrayList<String> getVINSConnecteds() {
        ArrayList<String> response = new ArrayList<String>();
        String bbddString = null;
        try {
            bbddString = getSensibleData(context, VINS_CONNECTEDS);
        } catch (Exception e) {
            return null;
        }
        try {
            if (bbddString != null) {
                response = (ArrayList<String>) stringToObject(bbddString);
            }
        } catch (Exception e) {
            return null;
        }
        return response;
    }

    /**
     * Membership uses the list's equals-based contains, so the VIN must match the stored text
     * exactly.
     */
    public static Boolean isOldPairedCar(String vin){
        if (getVINSConnecteds().contains(vin))
            return true;
        return false;
    }


    public static void saveConsentsNew(ConsentsPermissions consentsPermissions) {
        Gson gson = new Gson();
        String consents = gson.toJson(consentsPermissions);
        setStringValue(CONSENTS_NEW, consents);
    }

    /**
     * Returns a freshly constructed ConsentsPermissions when nothing is stored; otherwise Gson
     * rebuilds the object from its JSON.
     */
    public static ConsentsPermissions getConsentsNew() {
        ConsentsPermissions consents = new ConsentsPermissions();
        String consentsString = getStringValue(CONSENTS_NEW);
        if (consentsString==null){
            return consents;
        }
        Gson gson = new Gson();
        consents = gson.fromJson(consentsString, ConsentsPermissions.class);
        return consents;
    }

    /**
     * Skips the write when the exact VIN and code pair is already stored. The same VIN with a
     * different code is appended as a new entry. For example, starting from [(V1,A)], saving
     * (V1,B) gives [(V1,A),(V1,B)].
     */
    public static void saveOldCarPin(String vin, String code){
        ArrayList<OldPinVehicle> list = getOldCarPins();
        // A null list means reading failed, so a fresh list is used; the save then replaces
        // whatever was stored with a list holding only the new pair.
        if (list == null) {
            list = new ArrayList<OldPinVehicle>();
        }

        if(!existsPin(list, vin, code)){
            list.add(new OldPinVehicle(vin, code));

            String bbddString = null;
            try {
                bbddString = objectToString(list);
            } catch (IOException e) {
            }
            if (bbddString != null) {
                try {
                    setSensibleData(SharedPreferencesManager.context, LIST_CODE_CARS, bbddString);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Matches only when both the VIN and the code equal the stored pair; contentEquals throws on a
     * null argument, so vin and pin must be non-null.
     */
    private static boolean existsPin(ArrayList<OldPinVehicle> pinList, String vin, String pin){
        if(pinList == null){
            return false;
        }
        for(OldPinVehicle pinVehicle : pinList){
            if(pinVehicle.getVinVehicle().contentEquals(vin) &&
                    pinVehicle.getCodeVehicle().contentEquals(pin)){
                return true;
            }
        }
        return false;
    }

    /**
     * Same result rules as getVINSConnecteds: empty list when nothing is stored, null on any read
     * or deserialization failure.
     */
    public static ArrayList<OldPinVehicle> getOldCarPins() {
        ArrayList<OldPinVehicle> response = new ArrayList<OldPinVehicle>();
        String bbddString = null;
        try {
            bbddString = getSensibleData(context, LIST_CODE_CARS);
        } catch (Exception e) {
            return null;
        }
        try {
            if (bbddString != null) {
                response = (ArrayList<OldPinVehicle>) stringToObject(bbddString);
            }
        } catch (Exception e) {
            return null;
        }
        return response;
    }

    /**
     * Returns the code of the first entry whose VIN matches, so with [(V1,A),(V1,B)] it returns A;
     * it returns null when there is no match or the list cannot be read.
     */
    public static String getOldCarPin(String vin) {
        List<OldPinVehicle> list = getOldCarPins();
        if (list == null) {
            return null;
        }
        for (OldPinVehicle pinVehicle : list) {
            if (pinVehicle.getVinVehicle().contentEquals(vin)) {
                return pinVehicle.getCodeVehicle();
            }
        }
        return null;
    }

    /**
     * Removes only the first entry whose VIN matches and saves the shortened list. With
     * [(V1,A),(V1,B)], one call leaves [(V1,B)], and getOldCarPin(V1) then returns B.
     */
    public static void deleteOldCarPin(String vin) {
        List<OldPinVehicle> list = getOldCarPins();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVinVehicle().contentEquals(vin)) {
                list.remove(i);
                saveOldCarPinList(list);
                // Stopping after the first removal keeps the index loop from running over a list
                // whose indices have just shifted.
                break;
            }
        }
    }

    private static void saveOldCarPinList(List<OldPinVehicle> list){
        String bbddString = null;
        try {
            // The list here always comes from getOldCarPins, whose runtime type is an ArrayList,
            // which satisfies the cast.
            bbddString = objectToString((Serializable) list);
        } catch (IOException e) {
        }
        if (bbddString != null) {
            try {
                setSensibleData(SharedPreferencesManager.context, LIST_CODE_CARS, bbddString);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Same result rules as the other object getters: empty list when nothing is stored, null when
     * reading or deserializing fails.
     */
    public static ArrayList<SettingItem> getSettingsSublist() {
        ArrayList<SettingItem> response = new ArrayList<SettingItem>();
        String bbddString = null;
        try {
            bbddString = getSensibleData(context, SharedPreferencesManager.LIST_SETTINGS);
        } catch (Exception e) {
            return null;
        }
        try {
            if (bbddString != null) {
                response = (ArrayList<SettingItem>) stringToObject(bbddString);
            }
        } catch (Exception e) {
            return null;
        }
        return response;
    }


    public static void saveSettingsSublist(List<SettingItem> objects) {
        String bbddString = null;
        try {
            // The cast needs the list's runtime type to be Serializable, such as an ArrayList;
            // only IOException is caught, so a failing cast propagates to the caller.
            bbddString = objectToString((Serializable) objects);
        } catch (IOException e) {
        }
        if (bbddString != null) {
            try {
                setSensibleData(context, SharedPreferencesManager.LIST_SETTINGS, bbddString);
            } catch (Exception e) {

            }
        }
    }

    // Java-serializes the object and encodes the bytes as Base64 text
    private static String objectToString(Serializable object) throws IOException {
        // Writes the object with Java serialization, then Base64-encodes those bytes so that they
        // can be kept as a preference string.
        ByteArrayOutputStream byteSerial = new ByteArrayOutputStream();
        ObjectOutputStream objectOut = new ObjectOutputStream(byteSerial);
        objectOut.writeObject(object);
        byte[] byteObject = byteSerial.toByteArray();
        byteSerial.close();
        ByteArrayOutputStream byteOuput = new ByteArrayOutputStream();
        // Base64.DEFAULT adds padding and line breaks to the output, and the decoder in
        // stringToObject uses the same flag to read it back.
        Base64OutputStream b64 = new Base64OutputStream(byteOuput, Base64.DEFAULT);
        b64.write(byteObject);
        // Closing the Base64 stream flushes the final partial group and its padding; reading the
        // buffer before this would lose the tail of the data.
        b64.close();
        byteOuput.close();
        // Base64 output is plain ASCII, so building the String with the platform charset does not
        // alter it.
        return new String(byteOuput.toByteArray());
    }

    /**
     * Reverses objectToString. The stored class must still be loadable and compatible with the
     * serialized form, otherwise readObject throws; the callers above turn that into a null
     * result.
     */
    private static Object stringToObject(String stringEntity) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(stringEntity.getBytes());
        Base64InputStream b64 = new Base64InputStream(bais, Base64.DEFAULT);
        ObjectInputStream objectIn = new ObjectInputStream(b64);
        // Returns a plain Object, so each caller casts it to the type it expects.
        Object object = objectIn.readObject();
        objectIn.close();
        return object;
    }

    /**
     * Despite its parameter names, it simply stores value text under a key in the app's default
     * preference file, separate from the named file used by the typed setters. A null value writes
     * nothing and leaves any existing entry untouched.
     */
    private static void setSensibleData(Context context, String userName, String password) throws Exception {
        SharedPreferences.Editor encryptEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (password != null) {
            encryptEditor.putString(userName, password);
            encryptEditor.commit();
        }
    }

    /**
     * Reads from the same default preference file as setSensibleData and returns null when the key
     * is absent.
     */
    private static String getSensibleData(Context context, String userName) throws Exception {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(userName, null);
    }
}
