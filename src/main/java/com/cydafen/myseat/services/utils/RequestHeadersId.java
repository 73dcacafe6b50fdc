/*
 * Holds string constants. REQUEST_ID names a key, and the rest are operation ids grouped by
 * feature area: login, account, password and username recovery, avatar, customer, settings, points
 * of interest, vehicles, social links, dealer booking and data-plug updates.
 */
package com.cydafen.myseat.services.utils;

public class RequestHeadersId {

    public static final String REQUEST_ID = "RequestId";
    // Authorization
    public static final String LOGIN = "login";

    // account
    public static final String ACCOUNT_REGISTER = "account_register";
    public static final String ACCOUNT_UPDATE = "account_update";
    public static final String ACCOUNT_CREATE = "account_create";

    // password recovery
    public static final String PASSWORD_RECOVERY = "account_recovery";
    /**
     * Recovery ids share the account_recovery prefix in their values, whatever the constant names
     * say.
     */
    public static final String PASSWORD_RECOVERY_RESTORE = "account_recovery_restore";
    public static final String USER_RECOVERY = "account_recovery_forgotusername";

    // avatar
    public static final String GET_AVATAR = "avatar_country_username";
    public static final String UPDATE_AVATAR = "avatar_update_country_username";

    // get customer
    public static final String GET_CUSTOMER  = "customer_country_username";
    public static final String UPDATE_CUSTOMER  = "customer";


    //get settings
    public static final String GET_CUSTOMER_SETTINGS = "get_customer_settings";
    public static final String PUT_CUSTOMER_SETTINGS = "put_customer_settings";

    //Get Customer POIS
    public static final String GET_CUSTOMER_POIS = "get_customer_pois";
    public static final String POST_CUSTOMER_POIS = "post_customer_pois";
    /**
     * The value is plural, "delete_customer_pois", so code that matches on strings must use it
     * exactly as written.
     */
    public static final String DELETE_CUSTOMER_POI = "delete_customer_pois";

    //Vehicle Manager
    public static final String GET_USER_VEHICLE_INFO  = "vehiclesmanuals_vin";
    public static final String CREATE_VEHICLE = "vehicles_create";
    public static final String GET_VEHICLE_INFO  = "vehiclesmanuals_information";
    public static final String PUT_EXPENSE  = "vehicles_expenses";
    /**
     * Shares the value "vehicles_create" with CREATE_VEHICLE, so anything keyed on these strings
     * sees the two operations as one.
     */
    public static final String DELETE_EXPENSE  = "vehicles_create";

    //Socials Seat
    public static final String SOCIAL_SEAT_FACEBOOK  = "socials_facebook";
    public static final String SOCIAL_SEAT_TWITTER  = "socials_twitter";
    public static final String SOCIAL_SEAT_YOUTUBE  = "socials_youtube";

    public static final String DEALER_BOOK_APPT  = "dealers_book";

    public static final String GET_DATA_PLUG_UPDATE  = "data_plug_update";


}
