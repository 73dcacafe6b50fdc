/*
 * Holds shared string constants: client identifiers and secrets, the OAuth 2 grant type values,
 * the key names for session values such as tokens, country and language, and API path prefixes for
 * three versions.
 */
package com.cydafen.myseat.services.constants;

public class ServicesConstants {


    public static final String CLIENT_CMS_ID = "PQNbpRuvspz9sdkROLHQQg==";
    public static final String SECRET_CMS_ID = "j6DNEv+76xIaZe1ZLnCC6M==";

    /**
     * CLIENT_ID holds the same value as CLIENT_CMS_ID, while SECRET_PRO_ID differs from
     * SECRET_CMS_ID.
     */
    public static final String CLIENT_ID = "PQNbpRuvspz9sdkROLHQQg==";

    public static final String SECRET_PRO_ID
            = "2XBSxVIN8Zqbk3DOkjwE738rTjF7L5IeRoJQqtfJcnw=";

    /**
     * These are the standard grant_type values for the resource-owner password flow and for token
     * refresh.
     */
    public static final String GRANT_TYPE_TOKEN = "password";
    public static final  String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";

    public static final String MYSEAT_AUTH_TOKEN = "MY_SEAT_AUTH_TOKEN";
    public static final String MYSEAT_REFRESH_TOKEN = "MYSEAT_REFRESH_TOKEN";
    public static final String MYSEAT_COUNTRY = "MYSEAT_COUNTRY";
    public static final String MYSEAT_LANGUAGE = "MYSEAT_LANGUAGE";
    public static final String MYSEAT_PREFERENCE_SERVICENAME = "MYSEAT_PREFERENCE_SERVICENAME";
    public static final String MY_SEAT_TIMESTAMP_ACCESS_TOKEN = "MY_SEAT_TIMESTAMP_ACCESS_TOKEN";

    /**
     * The path prefixes for API versions one to three carry no trailing slash.
     */
    public static final String URL_SERVICES = "/api/v1";
    public static final String URL_SERVICES_V2 = "/api/v2";
    public static final String URL_SERVICES_V3 = "/api/v3";

}
