/*
 * Terms screen kinds as plain int constants 0 to 4, with an annotation type meant to tag values of
 * that kind.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class that contains the type of terms.
 */
public class TermsType {

    public static final int TYPE_SETTINGS = 0;
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_CHANGE = 2;
    public static final int TYPE_LOGIN = 3;
    public static final int TYPE_NEW_REGISTER = 4;

    /**
     * SOURCE retention drops the annotation at compile time, so it cannot be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TermsAndConditionsType {
    }
}
