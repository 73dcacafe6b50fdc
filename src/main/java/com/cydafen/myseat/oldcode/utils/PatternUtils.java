/*
 * Whole-string regex checks for form fields, each wrapping a character class in .* so
 * String.matches, which needs a full match, acts as a contains test.
 */
package com.cydafen.myseat.oldcode.utils;

/**
 * Pattern Utils class.
 */
class PatternUtils {

    public static boolean containsNoSpaceCapAndNum(String pass) {
        String patternSpaces = ".*\\s.*";
        String patternCatpital = ".*[A-Z].*";
        String patternNumber = ".*[0-9].*";

        // [A-Z] counts only ASCII capitals, so "Abc1" passes but "Ábc1" fails; a null argument
        // throws.
        return !pass.matches(patternSpaces) && pass.matches(patternCatpital) && pass.matches(patternNumber);
    }

    public static boolean containsNoNum(String pass) {
        String patternNumber = ".*[0-9].*";

        return !pass.matches(patternNumber);
    }

    public static boolean containsNoSpaces(String pass) {
        String patternSpaces = ".*\\s.*";

        return !pass.matches(patternSpaces);
    }
}
