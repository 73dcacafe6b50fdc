/*
 * Validates user-profile form fields and reports login state. The public validators chain null and
 * empty checks, length limits from the constants and regex checks from PatternUtils or this class,
 * stopping at the first failure. isName1Valid through isSurname2Valid have no null check and throw
 * on null. isUserProfileLogged combines token validity from GroupIdUtils with a stored login flag.
 */
package com.cydafen.myseat.oldcode.utils;

import android.util.Patterns;

import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.services.utils.GroupIdUtils;

import java.util.regex.Pattern;

/**
 * User profile utils class.
 */
public class UserProfileUtils {

    /**
     * Upper limits are exclusive: passwords take 5 to 49 characters, names and usernames 1 to 254.
     */
    private static final int MIN_PASSWORD_CHARACTERS = 5;
    private static final int MAX_PASSWORD_CHARACTERS = 50;
    private static final int MIN_USERNAME_CHARACTERS = 1;
    private static final int MAX_USERNAME_CHARACTERS = 255;
    private static final Pattern EMAIL_ADDRESS = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
    );

    /**
     * "*" lets the empty string match, so isValidUser rejects empty input separately.
     */
    private static final String USERNAME_PATTERN = "^[a-zA-Z0-9.\\-_@]*$";

    /**
     * Joins the non-null parts with spaces. Name1 "A", surname1 "B" and surname2 null give "A B "
     * with a trailing space, all null gives "", and a null entity throws.
     */
    public static String getUserName(final UserEntity mUserEntity) {
        final StringBuilder stringBuilder = new StringBuilder();

        if (mUserEntity.getName1() != null) {
            stringBuilder.append(mUserEntity.getName1());
            stringBuilder.append(" ");
        }

        if (mUserEntity.getSurname1() != null) {
            stringBuilder.append(mUserEntity.getSurname1());
            stringBuilder.append(" ");
        }

        if (mUserEntity.getSurname2() != null) {
            stringBuilder.append(mUserEntity.getSurname2());
        }

        return stringBuilder.toString();
    }

    /**
     * @param userName User name.
     * @return boolean
     */
    public static boolean isValidUser(String userName) {
        // A username passes when it is 1 to 254 characters, has no whitespace and uses only
        // letters, digits and . - _ @.
        return userName != null && !userName.isEmpty() &&
                isMinMaxNameSurname(userName) &&
                PatternUtils.containsNoSpaces(userName) &&
                validateUserName(userName);
    }

    /**
     * @param email Email.
     * @return boolean
     */
    public static boolean isValidEmail(final String email) {
        // Null and empty are rejected here before the pattern check runs.
        return (email != null &&
                !email.isEmpty() &&
                isEmailValid(email));
    }

    /**
     * @param nameOrSurname Name or surname.
     * @return boolean.
     */
    public static boolean isValidNameOrSurname(String nameOrSurname) {
        // Rejects digits and any whitespace, so the two-word "Ab Cd" fails.
        return nameOrSurname != null && !nameOrSurname.isEmpty() &&
                isMinMaxNameSurname(nameOrSurname) && PatternUtils.containsNoNum(nameOrSurname) &&
                PatternUtils.containsNoSpaces(nameOrSurname);
    }

    /**
     * @param password Password.
     * @return boolean.
     */
    public static boolean isValidPass(String password) {
        return password != null && !password.isEmpty() && isMinMaxPasswordChar(password) &&
                PatternUtils.containsNoSpaces(password);
    }

    /**
     * A code needs at least one character and no whitespace, with no upper length limit.
     */
    public static boolean isValidCode(String password) {
        return password != null && !password.isEmpty() &&
                isMinCodeChar(password) &&
                PatternUtils.containsNoSpaces(password);
    }

    /**
     * @param nameOrSurname Name or surname.
     * @return boolean.
     */
    private static boolean isMinMaxNameSurname(String nameOrSurname) {
        return nameOrSurname.length() >= MIN_USERNAME_CHARACTERS && nameOrSurname.length() < MAX_USERNAME_CHARACTERS;
    }

    /**
     * @param name Name or surname.
     * @return boolean.
     */
    private static boolean isMaxName2Surname2(String name) {
        // No minimum, so "" passes, which leaves second names and surnames optional.
        return name.length() < MAX_USERNAME_CHARACTERS;
    }

    /**
     * @param password Password.
     * @return boolean.
     */
    private static boolean isMinMaxPasswordChar(String password) {
        return password.length() >= MIN_PASSWORD_CHARACTERS && password.length() < MAX_PASSWORD_CHARACTERS;
    }

    private static boolean isMinCodeChar(String password) {
        return password.length() >= MIN_USERNAME_CHARACTERS;
    }

    /**
     * @param email Email.
     * @return boolean.
     */
    private static boolean isEmailValid(CharSequence email) {

        return EMAIL_ADDRESS.matcher(email).matches() && !email.toString().isEmpty();
    }

    public static boolean isPhoneValid(final String movilPhone) {

        // Patterns.PHONE alone accepts spaces between digit groups; the contains check rejects any
        // literal space, so "600 123" fails.
        return Patterns.PHONE.matcher(movilPhone).matches() && !movilPhone.contains(" ");
    }

    public static boolean isName1Valid(final String name1) {
        // No null check, so a null name throws inside isMinMaxNameSurname.
        return isMinMaxNameSurname(name1) && PatternUtils.containsNoNum(name1) && !name1.isEmpty();
    }


    public static boolean isSurname1Valid(final String surname1) {
        return isMinMaxNameSurname(surname1) && PatternUtils.containsNoNum(surname1) && !surname1.isEmpty();
    }


    public static boolean isName2Valid(final String name2) {

        return isMaxName2Surname2(name2) && PatternUtils.containsNoNum(name2);
    }


    public static boolean isSurname2Valid(final String surname2) {

        return isMaxName2Surname2(surname2) && PatternUtils.containsNoNum(surname2);
    }

    /**
     * Checks if the user profile is already logged. This means that there are already valid tokens, and the boolean
     * is reserved for logged user.
     *
     * @return boolean. True if user is already logged in. False otherwise.
     */
    public static boolean isUserProfileLogged() {
        // Both valid tokens and the stored flag are needed; the flag counts as false when it was
        // never saved.
        return GroupIdUtils.getInstance().hasValidTokens()
                && SharedPreferencesManager.getBooleanValue("MYSEAT_LOGIN_DONE", false);
    }

    public static boolean validateUserName(final String name) {
        // Null gives false instead of throwing.
        return name != null && name.matches(USERNAME_PATTERN);
    }
}
