/*
 * Holds string keys, event names, screen names and format patterns for analytics, grouped by area:
 * manual, car status, expenses, pairing, dealers, help and VIN screens. Every member is a public
 * static final String initialised from a literal, so the compiler copies each value into the
 * classes that use it, and changing one needs those classes recompiled. Several constants with
 * different names share one value, so a consumer receiving such a key cannot tell which constant
 * produced it.
 */
package com.cydafen.myseat.oldcode.constants;

public class AnalyticsConstants {

    /**
     * A single vertical bar; joining "A" and "B" with it gives "A|B".
     */
    public static final String INFO_SEPARATOR = "|";


    public static final String CARTMAIMG = "cartmaimg";
    public static final String CAR_CODE = "carCode";
    public static final String CAR_MODEL = "carModel";
    public static final String CAR_NAME = "carName";
    public static final String VIN_CODE = "vinCode";
    /**
     * Differs from USERID only in letter case, so a case-sensitive consumer treats the two as
     * separate keys.
     */
    public static final String USER_ID = "userId";
    public static final String USER_TYPE = "userType";
    public static final String NOTIFICATION_SENT = "notificationSent";
    public static final String NOTIFICATION_SENT_PUSH = "notificationSentPush";
    public static final String DATAPLUG_ID = "dataPlugId";
    public static final String DONGLE_ID = "dongleID";
    public static final String NUMBER_OF_CARS = "numberOfCars";
    /**
     * Unlike most keys here, the value contains spaces; CAR_DISCONNECTED, CAR_UNPAIRED and
     * NOT_CAR_INTRODUCED are written the same way.
     */
    public static final String CAR_CONNECTED = "Car connected";
    public static final String CAR_DISCONNECTED = "Car disconnected";
    public static final String CAR_ENGINE = "carEngine";
    public static final String LANGUAGE = "language";
    public static final String USER_DEALER = "userDealer";
    public static final String USER_DEALER_FAV = "userDealerFavorite";
    public static final String COUNTRY = "country";
    public static final String RUN_MODE = "a.RunMode";
    public static final String MAN00_0 = "MAN00-Car_Manual_Download";
    /**
     * Equals MAN01_MANUAL_SECTIONS_FIRST formatted with the section name this value ends with, so
     * both routes produce an identical string for that section.
     */
    public static final String MAN01 = "MAN01-Car_Manual_Section-Datos técnicos";
    /**
     * One-argument String.format pattern: "X" gives "MAN01-Car_Manual_Section-X". A null argument
     * is printed as the word null.
     */
    public static final String MAN01_MANUAL_SECTIONS_FIRST = "MAN01-Car_Manual_Section-%s";
    /**
     * Two-argument pattern joined by a hyphen: ("X", "Y") gives "MAN01-Car_Manual_Section-X-Y".
     * Passing only one argument makes String.format throw MissingFormatArgumentException.
     */
    public static final String MAN01_MANUAL_SECTIONS_SECOND = "MAN01-Car_Manual_Section-%s-%s";
    /**
     * Three-argument pattern whose last part follows an underscore: ("X", "Y", "Z") gives
     * "MAN01-Car_Manual_Section-X-Y_Z".
     */
    public static final String MAN01_MANUAL_SECTIONS_THIRD = "MAN01-Car_Manual_Section-%s-%s_%s";
    public static final String LEVEL_1 = "level1";
    public static final String LOGIN_STATUS = "loginStatus";
    public static final String CAR_ADDED = "carAdded";
    public static final String CAR_DELETED = "carDeleted";
    public static final String CAR_UNPAIRED = "Car unpair";
    public static final String CAR_REGISTERED = "carsRegistered";
    public static final String PROFILE_DELETE = "profileDeleted";
    public static final String FAVOURITE_CAR_CHANGED = "favoriteCarChanged";
    public static final String SIGN02_1_TERMS_AND_CONDITIONS = "SIGN02_1_Form_Register_Terms_Conditions";
    public static final String SOCIALNETWORK = "socialNetwork";
    public static final String PAGE_SOCIAL = "pageSocial";
    public static final String EXIT_SOCIAL = "exitSocial";
    public static final String EXTERNAL_LINK_CLICK = "externalLink.click";
    public static final String BUTTON_CLICK = "buttonClick";
    /**
     * Built as BUTTON_CLICK plus ".click"; EXTERNAL_LINK_CLICK and VIN_SUBMIT_SUBMIT follow the
     * same base-plus-suffix form.
     */
    public static final String BUTTON_CLICK_CLICK = "buttonClick.click";
    public static final String EXTERNAL_LINK = "externalLink";
    public static final String BUTTON_GO_VW = "ButtonGoVw";
    public static final String EVCALLASSISTANCE = "evcallassistance";
    public static final String VIN_SUBMIT = "vinSubmit";
    /**
     * Same value as DONGLE_VIN_SUBMIT.
     */
    public static final String VIN_SUBMIT_SUBMIT = "vinSubmit.submit";
    public static final String USERID = "userid";
    public static final String LANG01_0 = "LANG01_0-Language_Picker_Init";
    /**
     * The value starts with the same "MAN01-" prefix as the manual section patterns and manual
     * screen names.
     */
    public static final String MAAN01_1_not_visual_search = "MAN01-Car_Manual_No_Interactive";

    public static final String APP_STATUS = "appStatus";
    public static final String CATEGORY_MANUAL = "CategoryManual";
    /**
     * One-argument String.format pattern: "X" gives "Popup_X".
     */
    public static final String ALARM_POPUP = "Popup_%s";
    public static final String CAR_RELATION = "carRelation";
    /**
     * The CAR_STATUS_ keys for model, code, relation and VIN repeat the values of CAR_MODEL,
     * CAR_CODE, CAR_RELATION and VIN_CODE, so both groups report under identical key names.
     */
    public static final String CAR_STATUS_CAR_MODEL = "carModel";
    public static final String CAR_STATUS_CAR_CODE = "carCode";
    public static final String CAR_STATUS_CAR_RELATION = "carRelation";
    public static final String CAR_STATUS_ALERT_VIEWED = "alertViewed";
    public static final String CAR_STATUS_EMERGENCY_LEVEL = "emergencyLevel";
    public static final String CAR_STATUS_EMERGENCY_TYPE = "emergencyType";
    public static final String CAR_STATUS_VIN_CODE = "vinCode";
    public static final String CAR_STATUS_ALERT_OFFER_VIEWED = "alertOfferViewed";
    public static final String CAR_STATUS_ALERT_BOOK_FORM = "alertBookForm";
    public static final String EXPENSE_AMOUNT = "expensiveAmount";
    public static final String EXPENSE_CATEGORY = "expenseCategory";
    public static final String EXPENSE_DESCRIPTION = "expenseDescription";
    public static final String EXPENSE_TYPE = "expenseTye";
    public static final String EXPENSE_DATE = "expenseDate";
    public static final String DELETE_EXPENSE = "deleteExpense";
    public static final String BOOK_APPOINTMENT = "bookAppointment";
    /**
     * Same value as PAIRING_CHECK_CAR_COMPATIVILITY.
     */
    public static final String CHECK_CAR_COMPATIBILITY = "checkCompatibility";
    public static final String NOT_CAR_INTRODUCED = "Not car introduced";

    public static final String CAR_MODEL_ADDED = "carModelAdded";
    public static final String CAR_MODEL_DELETED = "carModelDeleted";

    public static final String HOT_SPOT_LONG_PRESS = "HotSpotLongPress";

    /**
     * PAIRING_SUCCESS and PAIRING_FAIL are the two outcome strings defined beside PAIRING_RESULT.
     */
    public static final String PAIRING_PROCESS = "pairingProcess";
    public static final String PAIRING_CHECK_CAR_COMPATIVILITY = "checkCompatibility";
    /**
     * Same value as RESULT.
     */
    public static final String PAIRING_RESULT = "result";
    public static final String PAIRING_SUCCESS = "success";
    public static final String PAIRING_FAIL = "fail";


    /** Screen names */
    public static final String SCREEN_NAME = "screenName";

    /**
     * The values in this group are human-readable labels with spaces and capitals, not camelCase
     * keys.
     */
    public static final String CONTENT_SECTION_SETTINGS = "My SEAT - Settings";
    public static final String CONTENT_SECTION_MY_PROFILE = "My Profile";
    public static final String CONTENT_SECTION_HOME = "Home";
    public static final String CONTENT_SECTION_REGISTER_NEW_USER = "Register new user";
    public static final String CONTENT_SECTION_NEW_METRICS_CAR = "New Metrics Car";
    public static final String CONTENT_SECTION_GARAGE = "Garage";
    public static final String CONTENT_SECTION_NOTIFICATIONS = "Notifications";
    public static final String CONTENT_SECTION_CAR_STATUS = "Car Status";
    public static final String CONTENT_SECTION_MY_CAR_METRICS = "My Car - Car Metrics";
    public static final String CONTENT_SECTION_MY_CAR_COST_MONITOR = "My Car - Cost Monitor";
    public static final String CONTENT_SECTION_PARKING = "Parking";
    public static final String CONTENT_SECTION_DEALERS = "Dealers";
    public static final String CONTENT_SECTION_CAR_MANUAL = "Car Manual";
    public static final String CONTENT_SECTION_ADD_A_CAR = "Add Car";
    public static final String CONTENT_SECTION_OFFERS = "Offers";
    public static final String CONTENT_SECTION_MY_CAR_HELP = "My Car - Help";
    public static final String CONTENT_SECTION_FUEL_PRICE_SAVE = "Fuel Price";
    public static final String CONTENT_SECTION_BOOK_APPOINTMENT = "Appointment";

    /** Content section name */
    public static final String CONTENT_SECTION_GROUP_ID = "Group_Id";

    /**
     * Declared apart from the other CONTENT_SECTION labels but written in the same plain-label
     * form.
     */
    public static final String CONTENT_SECTION_MAINTENANCE = "Maintenance";

    // Help screen names
    public static final String HEL01_0 = "HEL01_0-Help";
    /**
     * Screen names here follow one form: a code with an underscore and a number, a hyphen, then a
     * description, as in HEL02_0.
     */
    public static final String HEL02_0 = "HEL02_0-Help_Symbol_Recognition";
    public static final String HEL02_1 = "HEL02_1-Help_Symbol_Recognition_Detail";
    public static final String HEL03_2 = "HEL03_2-Help_Accident_Report_New_Step1";
    public static final String HEL03_3 = "HEL03_3-Help_Accident_Report_New_Step2";
    // Manual screen names
    public static final String MAN01_1 = "MAN01-Car_Manual_Interactive";
    /**
     * Uses only underscores, unlike the hyphenated "MAN01-" screen names around it, so a search
     * for that prefix does not match it.
     */
    public static final String MAN01_1_screen_view = "MAN01_1_screen_view";
    public static final String MAN01_1_1 = "MAN01-Car_Manual_Search";
    public static final String MAN01_1_TUTORIAL_1 = "MAN01-Car_Manual_Interactive_Tutorial_1";
    public static final String MAN01_1_TUTORIAL_2 = "MAN01-Car_Manual_Interactive_Tutorial_2";
    public static final String MAN01_1_TUTORIAL_3 = "MAN01-Car_Manual_Interactive_Tutorial_3";
    public static final String MAN01_1_TUTORIAL_LANDSCAPE = "MAN01-Car_Manual_Interactive_Tutorial_Landscape";
    public static final String MAN01_1_TUTORIAL_READY = "MAN01-Car_Manual_Interactive_Tutorial_Ready";
    public static final String MAN01_1_WELCOME = "MAN01-Car_Manual_Interactive_Welcome";
    // Symbol Recognition screen names
    public static final String V1_NOT_COMPATIBLE_WITH_FULL_LINK = "V1-Not_compatible_with_Full_Link";
    public static final String V0_VIN_NOT_INTRODUCED = "V0-VIN_not_introduced";
    public static final String V6_DONGLE = "V6-Dongle";
    public static final String DONGLE_UNPAIRED = "dongleUnpaired";
    public static final String DONGLE_CONNECTED = "dongleConnected";
    /**
     * Same value as VIN_SUBMIT_SUBMIT.
     */
    public static final String DONGLE_VIN_SUBMIT = "vinSubmit.submit";
    // Terms and conditions screen names
    public static final String SET01_1 = "SET01_1-Terms_Conditions";
    // VIN finder screen names
    public static final String VIN02_1_0 = "VIN02_1_0-Find_Vin_Number";
    /**
     * The three VIN finder names share the "VIN02_1_" code and differ only in the final number and
     * description.
     */
    public static final String VIN02_1_1 = "VIN02_1_1-Find_Vin_How";
    public static final String VIN02_1_2 = "VIN02_1_2-Find_Vin_Documentation";

    /** Others */
    public static final String INTERACTIVE_MANUAL_DOWNLOAD = "interactiveManualDownload";
    public static final String VIEW_TRIP = "viewTrip";
    public static final String START_TRIP = "startTrip";
    public static final String FINISH_TRIP = "finishTrip";
    public static final String SCREEN_MESSAGE = "screenMessage";
    public static final String ACCIDENT_REPORT = "accidentReport";
    public static final String SEARCH_BOX = "searchBox";
    public static final String SEARCH_KEYWORDS = "keyWords";
    public static final String INSTALL_APP = "installApp";
    public static final String DEALER_BOOK = "dealerBook";
    public static final String DEALER_NAME = "dealerName";
    public static final String DEALER_POSTAL_CODE = "dealerPostalCode";
    public static final String DEALER_INIT_BOOK = "dealerInitBook";
    public static final String DEALER_FAVORITE = "dealerFavorite";
    public static final String DEALER_MAP= "dealerMap";
    public static final String ADD_EXPENSE = "AddExpense";
    public static final String ADD_PARKING = "addParking";
    /**
     * Ends with a space, so appending a name such as "X" gives "Application X" with no extra
     * separator.
     */
    public static final String APPLICATION = "Application ";
    /**
     * Same value as PAIRING_RESULT.
     */
    public static final String RESULT = "result";
    public static final String IC_BACK = "ic_back";
    public static final String IC_ADD_RED = "ic_add_red";


}
