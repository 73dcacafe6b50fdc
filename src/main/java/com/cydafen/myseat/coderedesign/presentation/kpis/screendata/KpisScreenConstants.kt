/*
 * Holds a flat set of string labels as compile-time constants in the companion object of an
 * otherwise empty class, so other code reads them as KpisScreenConstants.NAME without creating an
 * instance. Nothing here computes, stores state or keeps values unique. Several names share one
 * value, and a few values begin with an underscore, so they read as pieces rather than whole
 * labels. Because each is a const val, the compiler copies the text into every call site, so a
 * changed value reaches only code compiled against it.
 */
package com.cydafen.myseat.coderedesign.presentation.kpis.screendata

/**
 * The class declares no members of its own. Every value lives in the companion, so the class
 * carries no state and an instance would add nothing.
 */
class KpisScreenConstants{

    companion object {

        /**
         * Each value keeps exactly the letters, case, spaces and punctuation written here. String
         * equality against them is case sensitive, so "maintenance" would not match
         * SCREEN_MAINTENANCE.
         */
        const val SCREEN_MAINTENANCE = "Maintenance"
        const val SCREEN_MAINTENANCE_MODAL = "Modal_Maintenance"
        const val SCREEN_COSTMONITOR_MONTH = "CostMonitor_Month"
        const val SCREEN_COSTMONITOR_YEAR = "CostMonitor_Year"
        const val SCREEN_COSTMONITOR_EMPTY ="CostMonitor_XXX"

        const val SCREEN_CONTACT = "Contact"
        const val SCREEN_HELP = "Help"
        const val SCREEN_MY_ACCOUNT = "MyAccount"
        const val SCREEN_SETTINGS = "Settings"
        /**
         * Same value as SCREEN_SETTINGS and SCREEN_MAPPINGTABLE_SETTINGS, so a received "Settings"
         * cannot be traced back to one of these three names.
         */
        const val SCREEN_SETTINGS_OFF_ANDROID ="Settings"
        const val SCREEN_PERSONALDATA = "PersonalData"

        const val SCREEN_METRICS_CAR_CONNECTED = "Metrics_CarConnected_datapicker"
        const val SCREEN_FUEL_PRICE= "Metrics_FuelPrice"
        const val SCREEN_NOTIFICATIONS = "Notifications"
        const val SCREEN_PARKING = "Parking"
        const val SCREEN_PARKING_EDIT = "Parking_Edit"

        const val SCREEN_HOME= "Home"
        /**
         * The underscore is part of the prefix. For example, "Home_" followed by "CarConnected"
         * gives "Home_CarConnected", the value of SCREEN_HOME_CAR_CONNECTED, and "Home_" followed
         * by "Empty" gives SCREEN_HOME_EMPTY.
         */
        const val SCREEN_HOME_CARS_PREFIX= "Home_"
        const val SCREEN_CARSTATUS = "CarStatus"
        const val SCREEN_CARSTATUS_SOFTALERT = "CarStatus_SoftAlert"
        const val SCREEN_CARSTATUS_SOFTALERT_OFFER = "CarStatus_SoftAlert_Offer"
        const val SCREEN_CARSTATUS_MEDIUMALERT = "CarStatus_MediumAlert"
        const val SCREEN_CARSTATUS_MEDIUMALERT_OFFER = "CarStatus_MediumAlert_Offer"
        const val SCREEN_CARSTATUS_HIGHALERT = "CarStatus_HighAlert"
        const val SCREEN_ACCREPORT= "AccReport"
        const val SCREEN_ACCREPO_STEP1_LOCATION = "AccReport_Step1"
        /**
         * Same value as SCREEN_ACCREPO_STEP1_LOCATION, so the location and no-location cases yield
         * one identical label. Likewise, SCREEN_ACCREPORT_EMPTY on the next line equals
         * SCREEN_ACCREPORT.
         */
        const val SCREEN_ACCREPO_STEP1_NO_LOCATION = "AccReport_Step1"
        const val SCREEN_ACCREPORT_EMPTY = "AccReport"
        const val SCREEN_ACCREPORT_STEP2 = "AccReport_Step2"
        const val SCREEN_ACCREPORT_STEP2_NEWINVOLVED_FILL = "AccReport_Step2_NewInvolved"
        const val SCREEN_ACCREPORT_STEP2_EDITDRIVER = "AccReport_Step2_EditDriver"
        /**
         * Equals SCREEN_ACCREPORT_STEP2_NEWINVOLVED_FILL, so the filled and empty forms share one
         * label.
         */
        const val SCREEN_ACCREPORT_STEP2_NEWINVOLVED_EMP = "AccReport_Step2_NewInvolved"
        const val SCREEN_ACCREPORT_STEP3 = "AccReport_Step3"
        const val SCREEN_ACCREPORT_DETAIL = "AccReport_Detail"
        const val SCREEN_ACCREPORT_MYINFO = "AccReport_MyInfo"
        const val SCREEN_ACCREPORT_DRIVERINFO = "AccReport_DriverInfo"
        const val SCREEN_TUTORIALMAINTENANCE = "TutorialMaintenance_0"

        const val SCREEN_NOTIFICATIONS_NUMBER = ""
        const val SCREEN_NOTIFICATIONS_EMPTY = ""
        const val SCREEN_HOME_EMPTY = "Home_Empty"
        const val SCREEN_GARAGE_EMPTY = "Garage_Empty"

        const val SCREEN_HOME_CAR_CONNECTED = "Home_CarConnected"
        const val SCREEN_HOME_CAR_DISCONNECTED = "Home_CarDisconnected"
        const val SCREEN_HOME_CAR_UNPAIRED = "Home_CarUnpaired"

        const val SCREEN_GARAGE= "Garage"
        /**
         * Same text as SCREEN_GARAGE. Unlike SCREEN_HOME_CARS_PREFIX, it has no trailing
         * underscore, so anything appended follows "Garage" directly: "Garage" plus "1" gives
         * "Garage1".
         */
        const val SCREEN_GARAGE_CARS_PREFIX= "Garage"
        const val SCREEN_GARAGE_CARS_SUFIX= ""


        const val SCREEN_PROFILE= "Profile"
        const val SCREEN_MYFAVOURITEDEALER= "MyFavouriteDealer"
        const val SCREEN_DEALERINFO= "DealerInfo"
        const val SCREEN_MODAL_CUSTOMERCARE= "Modal_CustomerCare"
        const val SCREEN_GARAGE_MODAL= "Modal_Connect_Garage"
        /**
         * Starts with an underscore, so appending it to another label forms a suffix: "Home" plus
         * "_Alert" gives "Home_Alert".
         */
        const val SCREEN_HOME_ALERT= "_Alert"
        /**
         * Holds a different value from SCREEN_COSTMONITOR_MONTH despite the similar name, and the
         * same goes for the annual pair. Choose between them by value, not by name.
         */
        const val SCREEN_COST_MONITOR_MONTHLY = "CostMonitor_CarConnected_Data-Monthly"
        const val SCREEN_COST_MONITOR_ANNUAL = "CostMonitor_CarConnected_Data-Annual"
        const val SCREEN_COST_MONITOR_ON_BOARDING_03 = "MSA_Onboard_Cost_MVP_03_Chart"
        const val SCREEN_COST_MONITOR_BOOK_APPOINTMENT = "Modal_Cost Monitor-NotAvailable"
        const val SCREEN_GARAGE_CHECK_COMPATIBILITY = "Check_compatibility"
        const val SCREEN_GARAGE_OPTIONS = "Garage_Options"
        const val SCREEN_PARKING_PUSH_NOTIFICATION = "Push_ParkingUpdate"
        const val SCREEN_PARKING_INAPP_NOTIFICATION = "InAppMessage_ParkingUpdate"
        const val SCREEN_BOOK_APPOINTMENT = "Appointment"
        /**
         * The angle brackets are part of the value, so "<MyFavouriteDealer>" does not equal the
         * value of SCREEN_MYFAVOURITEDEALER, "MyFavouriteDealer", under exact comparison.
         */
        const val SCREEN_BOOKAPPOINTMENT_MYFAVOURITEDEALER = "<MyFavouriteDealer>"
        const val SCREEN_BOOKAPPOINTMENT_MODAL_PHONE = "<Modal_SavePhone>"
        const val SCREEN_BOOKAPPOINTMENT_MODAL_SUCCESS = "<Modal_AppointmentSuccess>"
        const val SCREEN_BOOKAPPOINTMENT_ALERT_ORIGIN = "<Appointment (Alert prepopulated)>"
        /**
         * Identical to SCREEN_BOOKAPPOINTMENT_ALERT_ORIGIN, so the with-offer origin cannot be
         * told apart by its label.
         */
        const val SCREEN_BOOKAPPOINTMENT_ALERT_W_OFFER_ORIGIN = "<Appointment (Alert prepopulated)>"
        /**
         * This value and the next two carry a space after the opening bracket, while
         * SCREEN_BOOKAPPOINTMENT_DEALER_ORIGIN has no brackets at all. Every one of these
         * characters counts in an exact match.
         */
        const val SCREEN_BOOKAPPOINTMENT_CONNECT_ORIGIN = "< Appointment (Connect modal prepopulated)>"
        const val SCREEN_BOOKAPPOINTMENT_MAINTENANCE_ORIGIN = "< Appointment (Maintenance prepopulated)>"
        const val SCREEN_BOOKAPPOINTMENT_OFFER_ORIGIN = "< Appointment (Offer preloaded)>"
        const val SCREEN_BOOKAPPOINTMENT_DEALER_ORIGIN = "Appointment (Dealer reason)"
        const val SCREEN_BOOKAPPOINTMENT_DEALER_FILLED = "<Appointment (Dealer filled)>"
        const val SCREEN_BOOKAPPOINTMENT_OFFERCS_FILLED = "<Appointment(OfferCS filled)>"
        const val SCREEN_TABLE_CLOSESTCARAGEV1 = "Table_ClosestCarAgeV1"
        const val SCREEN_TABLE_KILOMETRESV1 = "Table_KilometersV1"
        const val SCREEN_ADD_CAR_INTRODUCE_VIN_EMPTY = "Modal_IntroduceVIN"
        const val SCREEN_ADD_CAR_INTRODUCE_VIN_FILLED_ERROR= "Modal_IntroduceVIN-Filled-Error"
        const val SCREEN_ADD_CAR_INTRODUCE_VIN_FILLED= "Modal_IntroduceVIN-Filled"
        const val SCREEN_ADD_CAR_FIND_VIN = "FindVIN_0"
        const val SCREEN_ADD_CAR_FIND_CODE = "FindCode_0"
        const val SCREEN_ADD_CAR_CONFIRMATION_CONNECTION= "Modal_ConfirmacionConexion"
        const val SCREEN_ADD_CAR_CONFIRMATION_REGISTRATION= "Modal_ConfirmacionRegistro"
        const val SCREEN_ADD_CAR_INTRO_DP_CODE = "Modal_IntroducirPINBT_NF"
        const val SCREEN_ADD_CAR_INTRO_DP_CODE_FILLED= "Modal_IntroducirPINBT_Filled"
        const val SCREEN_ADD_CAR_INTRO_DP_CODE_FILLED_ERROR = "Modal_IntroducirPINBT_Filled-Error"
        const val SCREEN_ADD_CAR_SEARCHING_DEVICE = "Modal_SearchingDevice"
        const val SCREEN_ADD_CAR_EXTERNAL_PAGE = "ExternalPage"
        const val SCREEN_ADD_CAR_BL_OFF= "Modal_BluetoothOff"
        const val SCREEN_ADD_CAR_NO_INTERNET= "Modal_NoInternet"
        const val SCREEN_ADD_CAR_TUTORIAL_DP= "TutorialDataPlug_0"
        const val SCREEN_ADD_CAR_MY_SEAT_DP = "Modal_MyseatDataPlug"
        const val SCREEN_ADD_CAR_SEARCHING_CAR_MODEL = "Modal_SearchingCarModel"
        const val SCREEN_ADD_CAR_NOT_FOUND_DP = "Modal_Errorconexion"
        const val SCREEN_ADD_CAR_INVALID_CODE= "Modal_IntroduceCode_Invalid"
        const val SCREEN_ADD_CAR_INTRODUCE_VIN= "Modal_IntroduceVIN_Filled"
        const val SCREEN_ADD_CAR_CHANGE_NAME= "Modal_ChangeName_Filled"
        const val SCREEN_ADD_CAR_RELATION_EMPTY= "Modal_CarRelation"
        const val SCREEN_ADD_CAR_RELATION= "Modal_CarRelation_Filled"
        /**
         * Same value as SCREEN_MODAL_CUSTOMERCARE, so both names produce the same label.
         */
        const val SCREEN_ADD_CAR_CUST_CARE= "Modal_CustomerCare"
        const val SCREEN_ADD_CAR_REPORT_BOOK_APPOINTMENT= "Modal_informar_citaprevia"
        /**
         * Written as a phrase with spaces rather than an underscore-joined name. Any code
         * comparing against it must use the text exactly as it stands.
         */
        const val SCREEN_ADD_CAR_FINISH= "User return to Homepage"
        /**
         * Begins with an underscore, like SCREEN_HOME_ALERT. For example, "Consents" plus "_GDPR"
         * gives "Consents_GDPR", and "TermsOfUse" plus "_GDPR" gives the value of
         * SCREEN_TERMSOFUSE_GDPR.
         */
        const val SCREEN_ADDITIONAL_CONSET__GDPR= "_GDPR"
        const val SCREEN_TABLE_EXPENSECATEGORY= "Table_ExpenseCategory"
        const val SCREEN_TABLE_EXPENSETYPE= "Table_ExpenseType"
        const val SCREEN_COST_MONITOR_DELETE_EXPENSE= "Modal_CostMonitor_Delete Expense"
        const val SCREEN_COST_MONITOR_DETAIL_EXPENSE= "CostMonitor-Detail-Expense"
        const val SCREEN_ADDEXPENSE= "AddExpense"
        const val SCREEN_EDITEXPENSE= "EditExpense"
        /**
         * Matches SCREEN_SETTINGS. Several entries below add a parenthesised detail after a base
         * name, so "Settings (No car paired)" starts with the same text as this value but is a
         * different string, and a prefix check would match both.
         */
        const val SCREEN_MAPPINGTABLE_SETTINGS = "Settings"
        const val SCREEN_MAPPINGTABLE_DATAPLUG = "MySEATDataPlug"
        const val SCREEN_MAPPINGTABLE_DATAPLUG_NOT_UPDATED = "MySEATDataPlug (NotUpdated)"
        const val SCREEN_MAPPINGTABLE_DATAPLUG_UPDATED = "MySEATDataPlug (Updated)"
        const val SCREEN_MAPPINGTABLE_DATAPLUG_IN_PROCESS = "MySEATDataPlug (Update in process)"
        const val SCREEN_MAPPINGTABLE_INAPPMESSAGE_NEWDATAPLUG = "InAppMessage_NewDataPlug"
        const val SCREEN_MAPPINGTABLE_INAPPMESSAGE_UPDATEOK = "InAppMessage_UpdateOK"
        const val SCREEN_MAPPINGTABLE_PUSH_UPDATEOK = "Push_UpdateOK"
        /**
         * Same value as SCREEN_NOTIFICATIONS. The parenthesised variants on the next two lines
         * differ from it.
         */
        const val SCREEN_MAPPINGTABLE_NOTIFICATIONS = "Notifications"
        const val SCREEN_MAPPINGTABLE_NOTIFICATIONS_NEWDATAPLUG = "Notifications (NewDataPlug)"
        const val SCREEN_MAPPINGTABLE_NOTIFICATIONS_UPDATEOK = "Notifications (UpdateOK)"
        const val SCREEN_MAPPINGTABLE_MODAL_PENDING = "Modal_DataPlugUpdate_Pending"
        const val SCREEN_MAPPINGTABLE_MODAL_PROGRESSBAR = "ProgressBar"
        /**
         * In these labels, the counts and connection states appear only as readable text inside
         * the parentheses. Nothing here splits them into separate values, so each combination is
         * its own fixed string.
         */
        const val SCREEN_MAPPINGTABLE_NO_CAR_PAIRED = "Settings (No car paired)"
        const val SCREEN_MAPPINGTABLE_1P_1D_U = "Settings (1 paired car 1 disconnected update)"
        const val SCREEN_MAPPINGTABLE_1P_1D_D = "Settings (1 paired car 1 disconnected default)"
        const val SCREEN_MAPPINGTABLE_1P_1C_D = "Settings (1 paired car 1 connected default)"
        const val SCREEN_MAPPINGTABLE_1P_1C_U = "Settings (1 paired car 1 connected update)"
        const val SCREEN_MAPPINGTABLE_XP_1D = "Settings (X paired cars 1 My SEAT DataPlug disconnected)"
        const val SCREEN_MAPPINGTABLE_XP_1D_D = "Settings (X paired cars X disconnected default)"
        const val SCREEN_MAPPINGTABLE_XP_1C = "Settings (X paired cars 1 My SEAT DataPlug connected)"
        const val SCREEN_MAPPINGTABLE_XP_XD_U = "Settings (X paired cars X disconnected update)"
        const val SCREEN_MAPPINGTABLE_XP_1C_U= "Settings (X paired cars 1 connected update)"
        const val SCREEN_MAPPINGTABLE_XP_1C_D = "Settings (X paired cars 1 connected default)"
        const val SCREEN_CONSENT_WARNING_LIGHTS= "Modal_Consent_WarningLights"
        /**
         * Same value as SCREEN_HOME, so this label cannot be told apart from the home screen's.
         */
        const val SCREEN_CONSENT_WARNING_LIGHTS_HOME= "Home"
        const val SCREEN_TERMS_OF_USE= "Terms_of_use"
        const val SCREEN_TERMSOFUSE_ACCESS_GDPR= "TermsOfUse_Access_GDPR"
        const val SCREEN_TERMSOFUSE_GDPR= "TermsOfUse_GDPR"
        const val SCREEN_PRIVACY_POLICY= "Privacy_Policy"
        const val SCREEN_PRIVACYPOLICY_GDPR= "PrivacyPolicy_GDPR"
        const val SCREEN_DATA_PROTECTION= "Data_Protection"
        const val SCREEN_DATAPROTECTION_GDPR= "DataProtection_GDPR"
        const val SCREEN_FAVOURITEDEALER_GDPR= "FavouriteDealer_GDPR"
        const val SCREEN_SEATID_HOME= "SEATID_HOME"
        const val SCREEN_SEATID_ACCESS= "SEATID_Access"
        const val SCREEN_SELECT_APP_LANGUAGE= "Welcome"
        const val SCREEN_SELECT_COUNTRY= "Table_Country"
        const val SCREEN_SELECT_LANGUAGE= "Table_Language"
        const val SCREEN_SELECTDEALER_GDPR= "SelectDealer_GDPR"
        const val SCREEN_SEARCHDEALER_GDPR= "SearchDealer_GDPR"
        const val SCREEN_OFFERS_INFO= "<Offers_Info>"
        /**
         * Differs from SCREEN_OFFERS_INFO both in the brackets and in "Offer" versus "Offers", so
         * the two never compare equal.
         */
        const val SCREEN_OFFERS= "Offer_Info"
        const val SCREEN_ADDITIONAL_CONSENTS= "Consents"
        const val SCREEN_HOME_NOTIF_1= ""
        const val SCREEN_HOME_NOTIF_2= ""
        const val SCREEN_HOME_NOTIF_3= ""

        /**
         * Same value as SCREEN_ADD_CAR_NO_INTERNET, so the general and add-car variants share one
         * label.
         */
        const val SCREEN_MODAL_NOINTERNET= "Modal_NoInternet"
        const val SCREEN_MODAL_NOTIFICATIONOUTDATED_GENERAL= "Modal_NotificationOutdated_General"

        const val SCREEN_MODAL_CALLASSISTANCE= "Modal_CallAssistance"
        const val SCREEN_MODAL_EXPIRATIONREMINDER= "Modal_ExpirationReminder"
        const val SCREEN_MODAL_DEALER_NOT_AVAILABLE= "Modal_DealerNotAvailable"
        const val SCREEN_MODAL_UNPAIR_CAR= "Modal_UnpairCar"
        const val SCREEN_MODAL_CAR_NAME_NOT_FILLED= "Modal_CarName-NF"
        const val SCREEN_MODAL_CAR_NAME_FILLED= "Modal_CarName-F"
        const val SCREEN_MODAL_DELETECOST= "Modal_DeleteCost"
        /**
         * The text "Android10" is simply part of the fixed string and is not checked against the
         * running platform version anywhere in this class.
         */
        const val SCREEN_MODAL_LOCATION_PERMISSIONS= "Modal_location_permissions_Android10"
        const val SCREEN_MODAL_DELETE_CAR= "Modal_DeleteCar"

        const val SCREEN_METRICS_DOWNLOAD_TRIP_REPORT= "Download_Metrics_Report"
        const val SCREEN_METRICS_DETAIL_STATISTICS= "Trip_Detailed_Metrics"

        const val SCREEN_ONBOARD = "Onboard_0"
    }

}
