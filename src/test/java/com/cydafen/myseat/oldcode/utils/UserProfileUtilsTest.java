/*
 * Pins the input checks in UserProfileUtils at their edges: the length of a password and whether
 * it has spaces, the characters user names and e-mails accept, and digits rejected in names.
 */
package com.cydafen.myseat.oldcode.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UserProfileUtilsTest {

    @Test
    public void passwordsTakeFiveToFortyNineCharactersWithoutSpaces() {
        // Lengths 4 and 50 fail and 5 and 49 pass, so the accepted range is 5 to 49 inclusive.
        assertFalse(UserProfileUtils.isValidPass("abcd"));
        assertTrue(UserProfileUtils.isValidPass("abcde"));
        assertTrue(UserProfileUtils.isValidPass(repeat('a', 49)));
        assertFalse(UserProfileUtils.isValidPass(repeat('a', 50)));
        assertFalse(UserProfileUtils.isValidPass("abc de"));
    }

    @Test
    public void userNamesAndEmailsTakeOnlyTheirCharacters() {
        // Dots, underscores, digits, "@" and "-" are accepted in a user name; a space or "#" is
        // not.
        assertTrue(UserProfileUtils.isValidUser("ana.perez_1@mail-x"));
        assertFalse(UserProfileUtils.isValidUser("ana perez"));
        assertFalse(UserProfileUtils.isValidUser("ana#perez"));
        assertTrue(UserProfileUtils.isValidEmail("ana.perez+car@mail.example.com"));
        // An e-mail domain without a dot is rejected, while "+" in the local part is accepted.
        assertFalse(UserProfileUtils.isValidEmail("ana.perez@mail"));
        assertFalse(UserProfileUtils.isValidNameOrSurname("Ana2"));
    }

    /**
     * Builds the character repeated the given number of times; for times 0 it returns an empty
     * string.
     */
    private static String repeat(char c, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            builder.append(c);
        }
        return builder.toString();
    }
}
