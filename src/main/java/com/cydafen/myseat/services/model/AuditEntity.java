/*
 * Enumerates the entity kinds the app tracks, each pairing an entity code with a timestamp key
 * name. fromEntityCode maps a received code string back to its constant by case-insensitive
 * comparison, and getTimestampCode then gives the key name kept for that entity. The codes sit in
 * a public nested class so other code can reuse them, while the timestamp keys are private to the
 * enum and can be read only through a constant.
 */
package com.cydafen.myseat.services.model;

public enum AuditEntity {
    DEALER(CodeConstants.DEALER_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_DEALERS),
    FEATURE_BY_COUNTRY(CodeConstants.FEATURE_BY_COUNTRY_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_FEATURES_BY_COUNTRY),
    COUNTRY_CONFIGURATION(CodeConstants.COUNTRY_CONFIGURATION_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_COUNTRY_INFO),
    SEAT_APP(CodeConstants.SEAT_APP_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_SEAT_APPS),
    POI(CodeConstants.POI_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_POIS),
    CUSTOMER(CodeConstants.CUSTOMER_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_CUSTOMER),
    AVATAR(CodeConstants.AVATAR_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_AVATAR),
    OFFERS(CodeConstants.OFFERS_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_OFFERS),
    NEWS(CodeConstants.NEWS_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_NEWS),
    TIPS(CodeConstants.TIPS_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_TIPS),
    STRINGS(CodeConstants.STRINGS_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_STRINGS),
    EXPENSE_REMINDER(CodeConstants.EXPENSE_REMINDER_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_EXPENSE_REMINDER),
    MAPPING_TABLE(CodeConstants.MAPPING_TABLE_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_MAPPING_TABLE),
    DATA_PLUG_UPDATE(CodeConstants.DATA_PLUG_UPDATE_CODE, TimestampConstants.MY_SEAT_TIMESTAMP_DATA_PLUG_UPDATE);
    /**
     * Compared in fromEntityCode; it is read only through the private getter, so outside code
     * never sees it directly.
     */
    private final String mEntityCode;
    /**
     * Key name returned by getTimestampCode; every constant is given a different key.
     */
    private final String mTimestampCode;

    AuditEntity(String entityCode, String timestampCode) {
        this.mEntityCode = entityCode;
        this.mTimestampCode = timestampCode;
    }

    /**
     * Walks values() in declaration order and returns the first constant whose code equals the
     * argument ignoring case, e.g. "poi" gives POI; since all codes differ, at most one can match.
     * It returns null for an unknown code and for a null argument, because equalsIgnoreCase(null)
     * is false, so callers must check the result.
     */
    public static AuditEntity fromEntityCode(String entityCode) {
        for (AuditEntity item : AuditEntity.values()) {
            if (item.getEntityCode().equalsIgnoreCase(entityCode)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Public so callers can use the raw codes. Three codes differ from their constant names, so a
     * lookup must use these strings, not name().
     */
    public static class CodeConstants {
        public final static String DEALER_CODE = "DEALER";
        public final static String FEATURE_BY_COUNTRY_CODE = "FEATURE_BY_COUNTRY";
        public final static String COUNTRY_CONFIGURATION_CODE = "COUNTRY_CONFIGURATION";
        public final static String SEAT_APP_CODE = "SEAT_APP";
        public final static String POI_CODE = "POI";
        public final static String CUSTOMER_CODE = "CUSTOMER";
        public final static String AVATAR_CODE = "AVATAR";
        public final static String OFFERS_CODE = "OFFERS";
        public final static String NEWS_CODE = "NEWS";
        public final static String TIPS_CODE = "TIPS";
        public final static String STRINGS_CODE = "STRINGS";
        /**
         * Differs from the constant name EXPENSE_REMINDER, so fromEntityCode("EXPENSE_REMINDER")
         * returns null.
         */
        public final static String EXPENSE_REMINDER_CODE = "EXPENSE_RENEW_REMINDER";
        public final static String MAPPING_TABLE_CODE = "MAPPING_TABLE_MASTER_DATA";
        /**
         * DATA_PLUG_UPDATE is found only by this exact string, which shares the MAPPING_TABLE_
         * prefix with MAPPING_TABLE's code but never matches it.
         */
        public final static String DATA_PLUG_UPDATE_CODE = "MAPPING_TABLE_FILE_DATA";
    }

    /**
     * Private, so these key names reach other code only through getTimestampCode on a constant.
     */
    private static class TimestampConstants {
        private final static String MY_SEAT_TIMESTAMP_DEALERS = "MY_SEAT_TIMESTAMP_DEALERS";
        private final static String MY_SEAT_TIMESTAMP_FEATURES_BY_COUNTRY = "MY_SEAT_TIMESTAMP_FEATURES_BY_COUNTRY";
        private final static String MY_SEAT_TIMESTAMP_COUNTRY_INFO = "MY_SEAT_TIMESTAMP_COUNTRY_INFO";
        private final static String MY_SEAT_TIMESTAMP_SEAT_APPS = "MY_SEAT_TIMESTAMP_SEAT_APPS";
        private final static String MY_SEAT_TIMESTAMP_POIS = "MY_SEAT_TIMESTAMP_POIS";
        private final static String MY_SEAT_TIMESTAMP_CUSTOMER = "MY_SEAT_TIMESTAMP_CUSTOMER";
        private final static String MY_SEAT_TIMESTAMP_AVATAR = "MY_SEAT_TIMESTAMP_AVATAR";
        private final static String MY_SEAT_TIMESTAMP_OFFERS = "MY_SEAT_TIMESTAMP_OFFERS";
        private final static String MY_SEAT_TIMESTAMP_NEWS = "MY_SEAT_TIMESTAMP_NEWS";
        private final static String MY_SEAT_TIMESTAMP_TIPS = "MY_SEAT_TIMESTAMP_TIPS";
        private final static String MY_SEAT_TIMESTAMP_STRINGS = "MY_SEAT_TIMESTAMP_STRINGS";
        private final static String MY_SEAT_TIMESTAMP_EXPENSE_REMINDER = "MY_SEAT_TIMESTAMP_EXPENSE_REMINDER";
        private final static String MY_SEAT_TIMESTAMP_MAPPING_TABLE = "MY_SEAT_TIMESTAMP_MAPPING_TABLE";
        private final static String MY_SEAT_TIMESTAMP_DATA_PLUG_UPDATE = "MY_SEAT_TIMESTAMP_DATA_PLUG_UPDATE";
    }

    private String getEntityCode() {
        return mEntityCode;
    }

    public String getTimestampCode() {
        return mTimestampCode;
    }
}
