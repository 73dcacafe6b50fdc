/*
 * Holds string identifiers for named user actions and events as static fields, loosely grouped by
 * screen: parking, notifications, dealers and appointments, cost monitor, adding and pairing a
 * car, home car options, metrics, profile, app and data plug updates, and settings. There is no
 * behaviour and no state beyond these values; callers read a field and use its string. The ACTION_
 * and EVENT_ prefixes make no difference in type, since every field is an immutable String. Two of
 * the values are each shared by two fields.
 */
package com.cydafen.myseat.coderedesign.presentation.kpis.screendata

class KpisEventConstant {


    companion object {
        /**
         * Only the string value leaves this class. Renaming a constant leaves its value as it is,
         * while editing a value changes the identifier every caller of that field produces.
         */
        @JvmField val ACTION_ADD_PARKING: String = "addParking"
        @JvmField val ACTION_EDIT_PARKING: String = "editParking"
        @JvmField val ACTION_SHARE_PARKING: String = "shareParking"
        @JvmField val ACTION_BEST_ROUTE_PARKING: String = "bestRouteParking"
        @JvmField val ACTION_ADD_AUTO_PARKING: String = "addAutoParking"
        @JvmField val ACTION_ADD_PHOTO_PARKING: String = "addPhoto"
        @JvmField val ACTION_DELETE_PHOTO_PARKING: String = "deletePhoto"
        @JvmField val ACTION_ADD_NOTE_PARKING: String = "actionAddNote"
        @JvmField val ACTION_DELETE_NOTE_PARKING: String = "actionDeleteNote"
        /**
         * Same value as EVENT_ADDCAR_CALL_CUST_CARE, so the string alone can't tell which of the
         * two fields produced it.
         */
        @JvmField val ACTION_CALL_CUSTOMERCARE: String = "callCustomerCare"
        /**
         * These two carry the EVENT_ prefix inside an ACTION_ run; the prefix only affects the
         * name, not the type or value.
         */
        @JvmField val EVENT_NOTIFICATION: String = "notification"
        @JvmField val EVENT_DELETE_NOTIFICATION: String = "deleteNotification"
        @JvmField val ACTION_LAUNCH_NOTIFICATION_PARKING: String = "launchNotification"
        @JvmField val ACTION_ALERT_EXPIRE_PARKING: String = "alertExpire"
        @JvmField val ACTION_ALERT_AUTO_UNSET_PARKING: String = "alertAutoUnset"
        @JvmField val ACTION_ALERT_MANUAL_UNSET_PARKING: String = "alertManualUnset"
        @JvmField val EVENT_CANCEL_EV_CALL_ASSISTANCE: String = "cancelEvCallAssistance"
        /**
         * The value keeps the spelling "Permision" exactly as written here, and string comparisons
         * against it must match that spelling.
         */
        @JvmField val ACTION_CHANGE_PARKING_PERMISION: String = "changeParkingPermision"
        @JvmField val ACTION_DEALER_OPEN_MAP: String = "dealerOpenMap"
        @JvmField val ACTION_DEALER_FAV_NOT_AVAILABLE: String = "dealerFavouriteNotAvailable"
        @JvmField val ACTION_DEALER_EMAIL: String = "dealerEmail"
        @JvmField val ACTION_DEALER_FAVORITE: String = "dealerFavorite"
        /**
         * These two values differ in more than a prefix, so neither can be derived from the other
         * by string manipulation.
         */
        @JvmField val ACTION_CONSENT_PDU: String = "modalPDUmode"
        @JvmField val ACTION_HOMECONSENT_PDU: String = "concentsPDUmode"

        /**
         * The first holds an action name and the next two hold property names, all stored as plain
         * Strings with no structural link between them.
         */
        @JvmField val EVENT_EV_CALL_ASSISTANCE: String = "evCallAssistance"
        @JvmField val EVENT_EMERGENCY_TYPE: String = "emergencyType"
        @JvmField val EVENT_EMERGENCY_LEVEL: String = "emergencyLevel"

        /**
         * Some fields in this group declare String explicitly and others leave it inferred; the
         * type is String either way.
         */
        @JvmField val   EVENT_BA_DEALER_NAME   = "dealerName"
        @JvmField val   EVENT_BA_DEALER_POSTAL_CODE   = "dealerPostalCode"
        @JvmField val   EVENT_BA_DATE: String   = "bookAppointmentDate"
        @JvmField val   EVENT_BA_TIMESLOT    = "bookAppointmentTimeSlot"
        @JvmField val   EVENT_BA_REASON   = "bookAppointmentReason"
        @JvmField val   EVENT_BA_USER_DEALER = "userDealer"
        @JvmField val   EVENT_VIEW_OFFER_FROM_ALERT    = "viewOfferFromAlert"
        @JvmField val   EVENT_CUSTOMER_CARE_FROM_ALERT    = "customerCareFromAlert"
        @JvmField val   EVENT_CALL_DEALER_FROM_ALERT    = "callDealerFromOfferAlert"
        @JvmField val   EVENT_BOOK_APPOINTMENT_FROM_OFFER_ALERT    = "bookAppointmentFromOfferAlert"
        @JvmField val   EVENT_BOOK_APPOINTMENT_FROM_ALERT   = "bookAppointmentFromAlert"
        @JvmField val   EVENT_ROAD_SITE_ASSISTANCE_FROM_ALERT = "roadSiteAssistanceFromAlert"
        @JvmField val  EVENT_OPEN_COST_MONITOR = "openCostMonitor"
        /**
         * These cost values start with a capital letter, unlike most values in the file, and an
         * exact, case-sensitive comparison treats "NewCost" and "newCost" as different.
         */
        @JvmField val  EVENT_NEWCOST = "NewCost"
        @JvmField val  EVENT_EDITCOST = "EditCost"
        @JvmField val  EVENT_DELETECOST = "DeleteCost"
        @JvmField val    EVENT_CONFIRM_EDIT_COST = "ConfirmEditCost"
        @JvmField val     EVENT_SAVE_NEW_COST = "SaveNewCost"

        @JvmField val EVENT_CREATED_ACC_REPORT = "createdAccReport"

        @JvmField val EVENT_CHECK_COMPATIBILITY = "CheckCompatibility"
        @JvmField val EVENT_FUEL_PRICE_SAVE = "fuelPriceSave"
        /**
         * Holds the name "numberOfCars", not a count; any number goes elsewhere.
         */
        @JvmField val EVENT_HOME_NUMBER_OF_CARS = "numberOfCars"
        @JvmField val EVENT_FAVOURITE_GEODEALER_SELECTEDMAP = "FavouriteGeoDealerSelectedMap"
        @JvmField val EVENT_FAVOURITE_NOT_GEODEALER_SELECTEDMAP = "FavouriteNotGeoDealerSelectedMap"
        /**
         * The values spell "BooK" with a capital K, as do the ACTION_*_BA_* values further down,
         * and matching them must keep that casing.
         */
        @JvmField val EVENT_DEALERBOOKAPPOINTMENTFORM ="dealerBooKAppointmentForm"
        @JvmField val  EVENT_DEALERBOOKAPPOINTMENTINIT = "dealerBooKAppointmentInit"
        @JvmField val EVENT_BOOKAPPOINTMENTMAINTENANCE = "bookAppointmentMaintenance"
        @JvmField val EVENT_ACCEPTPRIVACYPOLICY = "AcceptPrivacyPolicy"
        @JvmField val EVENT_MODAL_CONNECT_DATAPLUG= "ModalConnectedDataPlug"
        @JvmField val EVENT_MODAL_CONNECT_MY_DATAPLUG= "ModalConnectedMyDataPlug"
        @JvmField val EVENT_MODAL_CONNECT_NOT_NOW= "NotNowDataPlug"
        @JvmField val EVENT_SELECTED_SETTINGS= "selectedSettings"
        @JvmField val EVENT_LOGIN_COUNTRY= "LoginCountry"
        @JvmField val EVENT_DATACONDITIONS= "DataConditions"
        @JvmField val EVENT_BOTTONPERSONALDATA= "BottonPersonalData"
        /**
         * "InitAddCar" and EVENT_INIT_ADD_NEW_CAR's "InitAddNewCar" are distinct values, so the
         * two fields never collide.
         */
        @JvmField val EVENT_INIT_ADD_CAR= "InitAddCar"
        @JvmField val EVENT_ADDCAR_BY_DP= "garageStartAddCarByDataPlug"
        /**
         * Several add-car values share the prefix "garageCheckSearchingCarModel" and add a suffix,
         * so a prefix match on that text would also catch the VIN-obtained, connect-data-plug and
         * car-info-obtained values.
         */
        @JvmField val EVENT_ADDCAR_VIN_OBTAINED= "garageCheckSearchingCarModelVINObtainedDP"
        @JvmField val EVENT_ADDCAR_NO_DP= "garageStartAddCarByVin"
        @JvmField val EVENT_ADDCAR_SEARCHING= "garageStartSearchingDevice"
        @JvmField val EVENT_ADDCAR_CHECK_SEARCHING_CAR_MODEL= "garageCheckSearchingCarModel"
        @JvmField val EVENT_ADDCAR_RESULT_SEARCHING= "garageResultSearchingDevice"
        @JvmField val EVENT_ADDCAR_CONNECT_DP= "garageCheckSearchingCarModelConnectDataPlug"
        /**
         * Same value as ACTION_CALL_CUSTOMERCARE above.
         */
        @JvmField val EVENT_ADDCAR_CALL_CUST_CARE= "callCustomerCare"
        @JvmField val EVENT_ADDCAR_CHECK_VIN_EXISTS= "garageResultVinCodeExist"
        @JvmField val EVENT_ADDCAR_RESULT_DP_CODE= "garageResultDataPlugCode"
        @JvmField val EVENT_ADDCAR_RESULT_VIN_CODE_FORMAT= "garageResultVinCodeFormat"
        @JvmField val EVENT_ADDCAR_CHECK_DP_CODE= "garageCheckDataPlugCode"
        @JvmField val EVENT_ADDCAR_CHECK_VIN = "garageCheckVinCode"
        @JvmField val EVENT_ADDCAR_CAR_INFO_OBTAINED= "garageCheckSearchingCarModelCarInfoObtained"
        @JvmField val EVENT_ADDCAR_CAR_CONFIRMED= "garageCarAddedConfirmed"
        @JvmField val EVENT_ADDCAR_CAR_NAME_SAVED= "garageCarNameSaved"
        @JvmField val EVENT_ADDCAR_CAR_RELATION_SAVE= "garageCarRelationSave"
        @JvmField val EVENT_ADDCAR_PAIRING_COMPLETE= "pairingProcessCompletely"
        /**
         * "Success" and "Failed" carry no add-car wording in the value itself, so these strings
         * alone don't say which flow produced them.
         */
        @JvmField val EVENT_ADDCAR_SUCCESS= "Success"
        @JvmField val EVENT_ADDCAR_FAILED= "Failed"
        @JvmField val EVENT_ADDCAR_TRY_AGAIN= "tryAgainInvalidMySeatDataPlug"

        /**
         * The value is all lowercase ("changecarselect"), unlike its neighbours, and
         * case-sensitive matching must keep it so.
         */
        @JvmField val EVENT_HOME_CHANGE_CAR_SELECT = "changecarselect"
        @JvmField val EVENT_HOME_CHANGE_CAR_SELECT_UNPAIR = "carSelectedUnpaired"
        @JvmField val EVENT_HOME_COST_MONITOR = "HomeCostMonitor"
        @JvmField val EVENT_HOME_EDIT_CAR = "HomeEditCarName"
        @JvmField val EVENT_HOME_EDIT_CAR_CANCEL = "CancelNameCar"
        @JvmField val EVENT_HOME_EDIT_CAR_OK = "SaveNameCar"

        /**
         * Each home option below comes as a trio: open, cancel and confirm, each with its own
         * value.
         */
        @JvmField val EVENT_HOME_DELETE_CAR = "HomeDeleteCar"
        @JvmField val EVENT_HOME_DELETE_CAR_CANCEL = "CancelDeleteCar"
        @JvmField val EVENT_HOME_DELETE_CAR_OK = "OkDeleteCar"

        @JvmField val EVENT_HOME_UNPAIR_CAR = "HomeUnpairCar"
        @JvmField val EVENT_HOME_UNPAIR_CAR_CANCEL = "CancelUnpairCar"
        @JvmField val EVENT_HOME_UNPAIR_CAR_OK = "OkUnpairCar"

        /**
         * The pair option's value starts with "Options" rather than "Home", unlike the delete and
         * unpair openers above.
         */
        @JvmField val EVENT_HOME_PAIR_CAR = "OptionsPairCar"
        @JvmField val EVENT_INIT_ADD_NEW_CAR = "InitAddNewCar"

        @JvmField val EVENT_SEARCHMAP = "SearchMap"

        @JvmField val EVENT_ONBOARD_FIN  = "Onboard_Fin"
        @JvmField val EVENT_ONBOARD_GO = "ButtonGoVw"

        @JvmField val EVENT_READTERMSOFUSE = "ReadTermsOfUse"

        /**
         * Same value as ACTION_OFFERS_CALL_DEALER further down.
         */
        @JvmField val EVENT_CALL_DEALER = "callDealer"
        @JvmField val EVENT_REGISTRATIONDEALER = "RegistrationDealer"
        @JvmField val EVENT_SHARELOCATION = "ShareLocation"
        @JvmField val EVENT_ALERT_VIEWED = "alertViewed"
        @JvmField val EVENT_OFFER_NAME = "offerName"
        @JvmField val EVENT_OFFER = "evOfferViewed"
        @JvmField val EVENT_DELETE_ACC_REPORT="deleteAccReport"
        @JvmField val EVENT_SEND_ACC_REPORT="sendAccReport"

        @JvmField val EVENT_HOME_CAR_MANUAL = "HomeCarManual"

        /**
         * Starts the metrics group; the month selector has arrow, modal-open and modal-confirm
         * values, each distinct.
         */
        @JvmField val ACTION_LOCATION_MODAL = "locationModal"
        @JvmField val EVENT_METRICS_MONTH_SELECT_ARROW  = "monthSelectorArrow"
        @JvmField val EVENT_METRICS_MONTH_SELECT_MODAL_CONFIRM = "monthSelectorModalConfirm"
        @JvmField val  EVENT_METRICS_TEXT_CLICKED = "monthSelectorModal"
        @JvmField val  EVENT_METRICS_DETAIL_VIEW_TRIP = "viewTrip"
        @JvmField val  EVENT_METRICS_DETAIL_DELETE_TRIP = "deleteTrip"
        /**
         * The value is "buttonClick", which names no screen, so it carries nothing about location
         * on its own.
         */
        @JvmField val  EVENT_METRICS_DETAIL_LOCATION_CLICK = "buttonClick"
        /**
         * These two values form a pair, one for expanding and one for collapsing the list.
         */
        @JvmField val  EVENT_METRICS_LIST_SEE_MORE = "seeAll"
        @JvmField val  EVENT_METRICS_LIST_SEE_LESS = "seeLess"
        @JvmField val  EVENT_METRICS_DOWNLOAD_TRIP_REPORT = "downloadMetrics"
        @JvmField val  EVENT_HELPPROFILE  = "helpProfile"
        @JvmField val  EVENT_PROFILE_EDIT_PHOTO = "editProfilePhoto"
        @JvmField val  EVENT_PROFILE_CONFIGURATION_BUTTON = "profileConfigurationButton"
        @JvmField val  EVENT_PROFILE_LOGOUT = "logOutProfile"
        @JvmField val  EVENT_PROFILE_CONFIRM_LOGOUT = "confirmLogOutProfile"
        @JvmField val  EVENT_PROFILE_CANCEL_LOGOUT = "cancelLogOutProfile"
        /**
         * "ManualImageCar" begins with "ManualImage", so a prefix match on ACTION_MANUAL_IMAGE's
         * value would also match this one.
         */
        @JvmField val  ACTION_MANUAL_IMAGE_CAR = "ManualImageCar"
        @JvmField val  ACTION_MANUAL_IMAGE = "ManualImage"
        @JvmField val  ACTION_DOWNLOAD_MANUAL = "DownloadManual"
        @JvmField val  EVENT_PROFILE_SEAT_ID_PORTAL = "profileSeatiDPortal"
        @JvmField val  ACTION_START_MANUAL_TUTORIAL = "StartManualTutorial"
        @JvmField val  ACTION_NO_INTERNET_CONNECTION = "noInternetConnection"
        @JvmField val  ACTION_UPDATE_MYSEATAPP = "updateMySEATapp"
        @JvmField val  ACTION_UPDATE_AUTO_MYSEATAPP = "updateAutoMySEATapp"
        @JvmField val  ACTION_INSTALL_MYSEATAPP = "installMySeatApp"
        @JvmField val  ACTION_NOT_UPDATE_MYSEATAPP = "notUpdateMySEATapp"
        /**
         * These data plug update values all begin with "dataPlug", unlike the app update values
         * just above, which end in "MySEATapp".
         */
        @JvmField val  ACTION_INSTALL_UPDATE = "dataPlugInstallUpdate"
        @JvmField val  ACTION_UPDATED_OK = "dataPlugUpdated"
        @JvmField val  ACTION_UPDATE_NOTIFICATION = "dataPlugUpdateNotification"
        @JvmField val  ACTION_UPDATE_NO_CONNECTION = "dataPlugUpdateNoConnection"

        /**
         * Each appointment flow (maintenance, offer, dealer, alert, connect) has its own init,
         * form and form-confirm values, and the flow name is the first word of the value.
         */
        @JvmField val  ACTION_MAINTENANCE_BA_INIT  = "maintenanceBooKAppointmentInit"
        @JvmField val  ACTION_MAINTENANCE_BA_FORM  = "maintenanceBooKAppointmentForm"
        @JvmField val  ACTION_MAINTENANCE_BA_FORM_CONFIRM  = "maintenanceBooKAppointmentFormConfirm"
        @JvmField val  ACTION_MAINTENANCE_SAVE_NUMBER  = "maintenanceSaveNumber"
        @JvmField val  ACTION_MAINTENANCE_NOT_SAVE_NUMBER  = "maintenanceNotSaveNumber"
        @JvmField val  ACTION_OFFERS_BA_INIT = "offerBooKAppointmentInit"
        @JvmField val  ACTION_OFFERS_BA_FORM_CONFIRM = "offerBooKAppointmentFormConfirm"
        @JvmField val  ACTION_OFFER_BA_FORM = "offerBooKAppointmentForm"
        @JvmField val  ACTION_DEALER_BA_FORM_CONFIRM = "dealerBooKAppointmentFormConfirm"
        @JvmField val  ACTION_ALERT_BAINIT = "alertBooKAppointmentInit"
        @JvmField val  ACTION_ALERT_BA_FORM = "alertBooKAppointmentForm"
        @JvmField val  ACTION_ALERT_BA_FORM_CONFIRM = "alertBooKAppointmentFormConfirm"
        @JvmField val  ACTION_ALERT_OFFER_BA_FORM = "alertOfferBooKAppointmentForm"
        /**
         * This confirm value writes "Book" with a lowercase k, unlike the other appointment form
         * values, and exact matching must follow it.
         */
        @JvmField val  ACTION_ALERT_OFFER_BA_FORM_CONFIRM = "alertOfferBookAppointmentFormConfirm"
        @JvmField val  ACTION_CONNECT_BA_FORM_INIT = "connectBooKAppointmentFormInit"
        @JvmField val  ACTION_CONNECT_BA_FORM = "connectBooKAppointmentForm"
        @JvmField val  ACTION_CONNECT_BA_FORM_CONFIRM = "connectBooKAppointmentFormConfirm"
        /**
         * The save-number and not-save-number pairs repeat the same pattern for the offer, connect
         * and alert flows, each with its own prefix.
         */
        @JvmField val  ACTION_OFFERS_SAVE_NUMBER = "offerSaveNumber"
        @JvmField val  ACTION_OFFERS_NOT_SAVE_NUMBER = "offerNotSaveNumber"
        @JvmField val  EVENT_SETTINGS = "settings"
        @JvmField val  EVENT_SETTINGS_COUNTRY = "settingsCountry"
        @JvmField val  EVENT_SETTINGS_LANGUAGE = "settingsLanguage"
        @JvmField val  ACTION_CONNECT_SAVE_NUMBER = "connectSaveNumber"
        @JvmField val  ACTION_CONNECT_NOT_SAVE_NUMBER = "connectNotSaveNumber"
        /**
         * Same value as EVENT_CALL_DEALER above.
         */
        @JvmField val  ACTION_OFFERS_CALL_DEALER = "callDealer"
        @JvmField val  ACTION_ALERT_SAVE_NUMBER = "alertSaveNumber"
        @JvmField val  ACTION_ALERT_NOT_SAVE_NUMBER = "alertNotSaveNumber"
        /**
         * The cost monitor values are grouped by screen action: delete and update, confirm and
         * cancel delete, then month and year navigation.
         */
        @JvmField val  EVENT_COST_MONITOR_DELETE_EXPENSE = "deleteExpense"
        @JvmField val  EVENT_COST_MONITOR_UPDATE_EXPENSE = "updateExpense"
        @JvmField val  EVENT_COST_MONITOR_CONFIRM_DELETE_EXPENSE = "confirmDeleteExpense"
        @JvmField val  EVENT_COST_MONITOR_CANCEL_DELETE_EXPENSE = "cancelDeleteExpense"
        @JvmField val  EVENT_COST_MONITOR_EXPENSE_NEXT_MONTH = "expenseNextMonth"
        @JvmField val  EVENT_COST_MONITOR_EXPENSE_PREVIOUS_MONTH = "expensePreviousMonth"
        @JvmField val  EVENT_COST_MONITOR_EXPENSE_NEXT_YEAR = "expenseNextYear"
        @JvmField val  EVENT_COST_MONITOR_EXPENSE_PREVIOUS_YEAR = "expensePreviousYear"
        /**
         * The value is "selectYear", without the "expense" prefix its neighbours use.
         */
        @JvmField val  EVENT_COST_MONITOR_EXPENSE_SELECT_YEAR = "selectYear"
        @JvmField val  EVENT_COST_MONITOR_EXPENSE_SELECT_MONTH = "expenseSelectMonth"
        @JvmField val  EVENT_COST_MONITOR_HELP = "costMonitorHelp"
        @JvmField val  EVENT_COST_MONITOR_ADD_EXPENSE_INIT = "addExpenseInit"
        @JvmField val  EVENT_COST_MONITOR_ADD_EXPENSE_COMPLETE = "addExpenseComplete"
        @JvmField val  EVENT_COST_MONITOR_ANNUAL_REPORT = "annualReportCostMonitor"
        @JvmField val  EVENT_COST_MONITOR_MONTHLY_REPORT = "monthlyReportCostMonitor"
        @JvmField val  EVENT_COST_MONITOR_ON_BOARDING = "onboardToCostMonitor"
        /**
         * The value is the plain "bookAppointment", which carries no cost monitor wording of its
         * own.
         */
        @JvmField val  EVENT_COST_MONITOR_BOOK_APPOINTMENT = "bookAppointment"
        /**
         * The value is EVENT_COST_MONITOR_EXPENSE_CATEGORY's value followed by " > detailMonth",
         * spaces included, so it starts with the next field's value and a prefix match on
         * "expenseCategoryDetail" would catch both.
         */
        @JvmField val   EVENT_COST_MONITOR_EXPENSE_CATEGORY_DETAIL_MONTH = "expenseCategoryDetail > detailMonth"
        @JvmField val  EVENT_COST_MONITOR_EXPENSE_CATEGORY = "expenseCategoryDetail"
        /**
         * Last entry; it repeats no value used earlier in the file.
         */
        @JvmField val  ACTION_DEALER_SEARCH = "dealerSearch"
    }

}
