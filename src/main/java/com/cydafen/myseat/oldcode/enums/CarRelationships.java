/*
 * Turns any relation string into one of three constants, so callers always get OWNER, DRIVER or
 * NOSELECTED.
 */
package com.cydafen.myseat.oldcode.enums;

public class CarRelationships {

    public static final String NOSELECTED = "NOSELECTED";
    public static final String OWNER = "OWNER";
    public static final String DRIVER = "DRIVER";

    public static String getSafeRelationFromString(String relation){
        // Null is replaced first, because a switch on a null String throws NullPointerException.
        if (relation == null) {
            relation = NOSELECTED;
        }
        switch (relation) {
            case OWNER:
                return OWNER;

            case DRIVER:
                return DRIVER;

            // Matching is exact and case-sensitive, so "owner" ends up here and yields NOSELECTED.
            default:
                return NOSELECTED;

        }
    }

}
