package com.cydafen.myseat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydafen.myseat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "stores";
  public static final int VERSION_CODE = 20250529;
  public static final String VERSION_NAME = "2.12.1";
  public static final String APP_BUILD_TIME = "";
  public static final String ADOBE_KEY = "YOUR_ADOBE_KEY";
  public static final String APP_CENTER_KEY = "YOUR_APP_CENTER_KEY";
  public static final String APP_VERSION_NAME = "2.12.1";
  public static final boolean ENABLE_FORCE_UPDATE = true;
  public static final String GROUPID_AUTHORIZE_ENDPOINT = "eE6ZqtV5it1EWXUZDKo2fUmlhFGnwP52xo4QyKHxR+AxmPa3MQXDOovxvWUUnWT3";
  public static final String GROUPID_BACKEND_BASE_URL = "897CAdgb+HHOqKzY54sQIeFhkzw3LW1pbWIUd772BJKkg9XTexLFgE/kgy8g/aEvr4QmVYbjO2j7sejkUb/NypEVf5wEt1ZvD/tjdLAAY/4=";
  public static final String GROUPID_CLIENTID = "YOUR_CLIENT_ID";
  public static final String GROUPID_ISSUER = "eE6ZqtV5it1EWXUZDKo2fROEhnhqXg6qe5xwXw0HV1g=";
  public static final String GROUPID_PORTAL_URI = "TeX6JtrESTovkIzQlb8Q14x/vcbIBITxibShAuP5QOqpdHN0yAEsWSghC3zDtxVn";
  public static final String GROUPID_PUBLIC_KEYS_ENDPOINT = "eE6ZqtV5it1EWXUZDKo2fUmlhFGnwP52xo4QyKHxR+BJa8W8BotUqd3UqwnKJxgp";
  public static final String GROUPID_REDIRECT_URL = "carapp://after-login/callback";
  public static final String GROUPID_SCOPE = "openid email profile phone cars dealers";
  public static final String GROUPID_SCOPE_WARNINGS = "openid email profile phone cars dealers warning_lights";
  public static final String HEALTH_CHECK_URL = "https://status.example/";
  public static final String OFFERS_BASE_URL = "Carapp:carappoffers/";
  public static final String URL_API = "897CAdgb+HHOqKzY54sQIeFhkzw3LW1pbWIUd772BJKkg9XTexLFgE/kgy8g/aEvY3zXiZMryx7EddCOZTt9Sg==";
  public static final String URL_CMS_SEAT_NEWS_ES = "";
  public static final String URL_PACKAGE_PLAY_STORE_APP = "com.android.vending";
  public static final String VCF_BASE_URL = "eybG2jfE54WewuUTFO3IlrXm1HsBkuynIGAxWyHSuHGotJpChMHn3WIzeu+1KHZS";
  public static final String APP_ENV = "PRO";
  public static final String[] URL_PACKAGES_APPS_CONNECTED_CAR = {"com.cydafen.myseat.connected"};
}
