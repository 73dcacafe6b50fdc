package com.cydafen.myseat.services;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.cydafen.myseat.services";
  public static final String BUILD_TYPE = "release";
  // Field from build type: release
  public static final String GROUPID_CLIENTID = "YOUR_CLIENT_ID";
  // Field from build type: release
  public static final String GROUPID_ISSUER = "eE6ZqtV5it1EWXUZDKo2fROEhnhqXg6qe5xwXw0HV1g=";
  // Field from build type: release
  public static final String GROUPID_BACKEND_BASE_URL = "897CAdgb+HHOqKzY54sQIeFhkzw3LW1pbWIUd772BJKkg9XTexLFgE/kgy8g/aEvr4QmVYbjO2j7sejkUb/NypEVf5wEt1ZvD/tjdLAAY/4=";
  // Field from build type: release
  public static final String GROUPID_SCOPE = "openid email profile phone cars dealers";
  // Field from build type: release
  public static final String GROUPID_SCOPE_WARNINGS = "openid email profile phone cars dealers warning_lights";
  // Field from build type: release
  public static final String GROUPID_PUBLIC_KEYS_ENDPOINT = "eE6ZqtV5it1EWXUZDKo2fUmlhFGnwP52xo4QyKHxR+BJa8W8BotUqd3UqwnKJxgp";
  // Field from build type: release
  public static final String GROUPID_REDIRECT_URL = "myseat://after-login/callback";
  // Field from build type: release
  public static final String GROUPID_AUTHORIZE_ENDPOINT = "eE6ZqtV5it1EWXUZDKo2fUmlhFGnwP52xo4QyKHxR+AxmPa3MQXDOovxvWUUnWT3";
  // Field from build type: release
  public static final String GROUPID_PORTAL_URI = "TeX6JtrESTovkIzQlb8Q14x/vcbIBITxibShAuP5QOqpdHN0yAEsWSghC3zDtxVn";
  // Field from build type: release
  public static final String SSL_PINNER_PATTERN = "sfqGoV5RFVrWlVCTL7c0Qg==";
  // Field from build type: release
  public static final String SSL_PINNER_PINS = "oz3gOzVVTYbGMOFQDHMsA7VYuZBG1QNNP7whLXr3ckxJz6/McckeipCNt/64NG3tIF4MbngX4V3j2mOngdxomw==";
  // Field from build type: release
  public static final String URL_SERVICES = "/api/v1";
  // Field from build type: release
  public static final String URL_SERVICES_V2 = "/api/v2";
  // Field from build type: release
  public static final String URL_SERVICES_V3 = "/api/v3";
  // Field from build type: release
  public static final String URL_HEAD = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from build type: release
  public static final boolean IS_PRE_RELEASE = Boolean.parseBoolean("false");
  // Field from build type: release
  public static final boolean ENABLE_FORCE_UPDATE = Boolean.parseBoolean("true");
}
