/*
 * Gathers string constants used as keys and as fixed values, read as KpisGeneralConstants.NAME
 * through the companion object, with no instance needed. Almost all are const val, so the compiler
 * copies each string into every place that uses it, and a changed value takes effect only in code
 * that is recompiled. Several names share one string, so code that matches by string cannot tell
 * those names apart. Two entries are var instead and are read through a getter at runtime.
 */
package com.cydafen.myseat.coderedesign.presentation.kpis.screendata

/**
 * The class declares nothing outside its companion, so an instance carries no data and every use
 * goes through the companion.
 */
class KpisGeneralConstants {
    companion object{
        //SCREEN_NAME
        const val SCREEN_NAME = "screenName"
        //KEYS
        const val RESULT_PDU = "result"
        const val LEVEL_1 = "level1"
        const val TITLE_IMAGE = "titleImage"
        const val DELETE_COST = "deleteCost"
        const val EDIT_COST = "editCost"
        const val KM_SELECTED = "kmSelected"
        const val LANGUAGE = "language"
        const val TOTAL_FUEL = "totalFuel"
        const val GPSCONNECTED = "gpsConnected"
        const val PARKING_INFO = "parkingInfo"
        const val TRIP_INFO = "tripInfo"
        const val COUNTRY = "country"
        const val APP_STATUS = "appStatus"
        const val VERSION_DATA_PLUG = "versionDataPlug"
        const val AVERAGE_CONSUMPTION = "averageConsumption"
        const val TOTAL_DISTANCE = "totalDistance"
        const val EXPENSE_TYPE = "expenseType"
        const val EXPENSE_DESCRIPTION = "expenseDescription"
        const val EXPENSE_TOTAL = "expenseTotal"
        const val EXPENSE_MONTH = "expenseMonth"
        /**
         * Equal to COST_MONITOR_EXPENSE_DATE, so the two names are interchangeable wherever only
         * the string is compared.
         */
        const val EXPENSE_DATE = "expenseDate"
        const val EXPENSE_DAY = "expenseDay"
        /**
         * Equal to COST_MONITOR_EXPENSE_CATEGORY, with the same effect.
         */
        const val EXPENSE_CATEGORY = "expenseCategory"
        const val RESULT_BACKEND = "resultBackEnd"
        const val RESULT_CONNECT_DEVICE = "resultConnectDataPlug"
        const val RESULT_VIN_FORMAT = "resultVINFormat"
        const val RESULT_VIN_EXISTS = "resultVINExist"
        const val BUTTON_NAME = "buttonName"
        const val MAP_STATE = "mapState"
        const val CAR_STATUS = "carstatus"
        const val CAR_RELATIONSHIP = "carRelationship"
        const val USER_DEALER = "userDealer"
        const val RESULT_CAR_OBTAINED = "resultCarInfoObtained"
        const val RESULT_SEARCH = "resultSearch"
        const val DEALER_NAME = "dealerName"
        const val RESULT_SEARCHING_DEVICE = "resultSearchingDevice"
        const val LOCATION_PREMISSION_RESULT = "result"
        const val DATAPLUG_ID = "dataPlugId"
        const val RESULT_CHANGE_CAR_NAME = "changeCarNameResult"
        const val CAR_MODEL_YEAR_SELECTED = "carModelYearSelected"
        const val DATAPLUG_ID_CAR_SELECTED = "dataPlugIDCarSelected"
        const val VIN_CAR_SELECTED = "vinCarSelected"
        const val CAR_VIN_CODE = "vinCode"
        const val USER_DEALER_FAVORITE = "userDealerFavorite"
        const val CAR_TMA_IMG_CAR = "cartmaimg"
        const val CAR_TMA_IMG_CAR_SELECTED = "cartmaimgSelected"
        const val NOTIFICATION_TYPE = "notificationType"
        const val DEALER_CP_FAV = "dealerPostalCodeFavorite"
        const val USE_MY_DATAPLUG = "usemydataplug"
        const val GET_MY_DATAPLUG = "getmydataplug"
        const val LOGIN_COUNTRY = "LoginCountry"
        const val CAR_TMA_IMG_CAR_CONNECTED = "cartmaimgconnected"
        const val DEALER_NAME_FAV = "dealerFavoriteName"
        const val EXPENSIVE_AMOUNT = "expensiveAmount"
        const val CAR_TMA_IMG_CAR_FAVORITE = "cartmaimgFavorite"
        const val EMERGENCY_TYPE   = "emergencyType"
        const val EMERGENCY_NUMBER  = "emergencyNumber"
        const val EMERGENCY_LEVEL = "emergencyLevel"
        /**
         * Unlike most entries, these four hold capitalized text with spaces or an apostrophe, and
         * Kotlin string equality is case-sensitive, so a match must reproduce each one exactly,
         * for example "Don't allow" and not "dont allow".
         */
        const val ACCEPTED_PDU = "Allow"
        const val NOT_ACCEPTED_PDU = "Don't allow"
        const val CONTINUE_PDU = "Continue"
        const val LATER_PDU = "Later"
        const val PHOTO_PROFILE = "photoProfile"
        const val DEALER_POSTAL_CODE = "dealerPostalCode"
        const val TIME_CONNECTION = "timeConexion"
        const val NOTIFICATION_NUMBER = "notificationNumber"
        const val NOTIFICATION_NUMBER_VIEWWED = "notificationNumberViewed"
        /**
         * This is the only key here with a dot inside it.
         */
        const val BUTTON_CLICK = "buttonClick.click"
        const val USER_ID = "userId"
        const val CAR_MODEL_YEAR = "carModelYear"
        const val APP_USER_LAUNCH_STATUS = "appUserLaunchStatus"
        const val FUEL_PRICE= "fuelPrice"
        const val COST_MONITOR_MONTH_SELECTED = "monthSelected"
        const val COST_MONITOR_YEAR_SELECTED = "yearSelected"
        const val COST_MONITOR_EXPENSE_DATE = "expenseDate"
        const val COST_MONITOR_EXPENSE_FREQUENCY = "expenseFrequency"
        const val COST_MONITOR_EXPENSE_CATEGORY = "expenseCategory"
        const val COST_MONITOR_EXPENSE_AMOUNT = "expenseAmount"
        const val COST_MONITOR_EXPENSE_NOTES = "expenseNotes"
        const val YEARS_SELECTED = "yearsSelected"
        const val KM_AUTONOMY = "kmAutonomy"
        /**
         * This key and PARKING_PHOTO_NUMBER both end in an underscore, unlike the other keys.
         */
        const val PARKING_NOTES = "notes_"
        const val PARKING_ADDRESS = "address"
        const val PARKING_REMINDER_STATUS = "parkingReminderStatus"
        const val PARKING_TIME = "time"
        const val PARKING_PHOTO_NUMBER = "photo_"
        const val TIMEDATA_UPLOADED = "timeDataUploaded"
        const val INTERNET_CONNECTION = "internetConnection"
        const val LOGIN_STATUS = "loginStatus"
        /**
         * This is a short capitalized value rather than a camelCase key.
         */
        const val NO_APLICA = "NA"
        //VALUES KEYS
        const val DEALER_OFFER = "dealerOffer"
        const val PARKING_NOTIFICATION_TYPE = "Parking"
        const val SETTING_SELECTED = "selected"
        const val LOGGED = "Logged"
        const val NOT_LOGGED = "Not logged"
        const val OFFER_NAME = "offerName"
        const val OFFER_TYPE = "offerType"
        const val RESULT_OBTAINED_VIN = "resultObtainedVIN"
        const val RESULT_CHECK_DP_CODE = "resultCheckDataPlugCode"
        /**
         * Declared as var with a private setter, so only code inside this companion object can
         * reassign it. Because it is not const, it cannot be used where a compile-time constant is
         * required, such as an annotation argument.
         */
        var LOCATION_ALLOW = "allow"
            private set
        /**
         * The same access rules as LOCATION_ALLOW apply here.
         */
        var LOCATION_DONT_ALLOW = "dont_allow"
            private set

        //Values number cars KPIs
        const val NUMBER_OF_CARS = "numberOfCars"
    }
}
