/*
 * Holds five package-private string constants for use by other classes in this package.
 */
package com.example.security;

class Constants {
    public static final String v1 = "YWJjZGVmZ2";
    public static final String v2 = "hpamtsbW5v";
    public static final String v6 = "xNTk9QUVJT";
    public static final String v7 = "VFVWV1hZWj";
    public static final String v9 = "OTA=";
}
