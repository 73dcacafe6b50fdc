/*
 * String helpers for byte and ASCII conversion, reading files, MD5 hex digests, accent stripping,
 * HTML parsing across API levels and placeholder filling of localized text. format never throws
 * and is also used by stringToMd5, and getStringFromFile reads through convertStreamToString.
 */
package com.cydafen.myseat.oldcode.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;

import net.norlanex.localresmanager.ResourceManager;

public class StringUtils {

    /**
     * Placeholder that both getStringWithValue methods replace with the given value.
     */
    private static final String STRING_REPLACE = "%@";

    /**
     * Transforms a byte array to string.
     *
     * @param bytes Source byte array.
     * @return String.
     */
    public static String getStringFromByteArray(byte[] bytes) {
        String payload = null;
        if (bytes != null) {
            // Bytes above 127 are not ASCII and decode to the replacement character; null input
            // gives null.
            payload = new String(bytes, Charset.forName("ASCII"));
        }
        return payload;
    }

    /**
     * Transforms a String to byte array.
     *
     * @param string Source string.
     * @return byte[].
     */
    public static byte[] getByteArrayFromString(String string) {
        byte[] payload = null;
        if (string != null) {
            // Characters outside ASCII become '?', so "é" becomes byte 63.
            payload = string.getBytes(Charset.forName("ASCII"));
        }
        return payload;
    }

    /**
     * Transforms a file to String.
     *
     * @param file file
     * @return String.
     * @throws Exception Input Output Exception.
     */
    public static String getStringFromFile(File file) throws Exception {
        FileInputStream fin = new FileInputStream(file);
        try {
            return convertStreamToString(fin);
        } finally {
            fin.close();
        }
    }

    /**
     * Uses the platform default charset. readLine drops each line ending and "\n" is added back,
     * so "\r\n" becomes "\n" and the result ends with "\n" unless the stream is empty, which gives
     * "". Closing the reader also closes the stream.
     */
    private static String convertStreamToString(InputStream stream) throws Exception {

        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    public static String stringToMd5(String stringToMd5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder hexString = new StringBuilder();
            // The 16-byte digest is printed as two uppercase hex digits per byte, giving 32
            // characters. Negative bytes print unsigned, so -1 gives "FF", and the input is
            // encoded with the platform default charset.
            for (byte aHash : md.digest(stringToMd5.getBytes())) {
                hexString.append(StringUtils.format("%02X", aHash));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String stripAccents(String plainText) {
        // NFD splits "é" into "e" and a combining mark, which the removal drops, giving "e"; a
        // character with no decomposition, such as "ß", is removed entirely.
        return Normalizer.normalize(plainText, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    public static String format(String format, Object... args) {
        // Any formatting error returns the pattern unchanged, so format("%d", "x") gives "%d".
        try {
            return String.format(format, args);
        } catch (Exception e) {
            return format;
        }
    }

    public static Spanned fromHtml(String textHTML) {
        // FROM_HTML_MODE_LEGACY keeps the parsing of the older single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(textHTML, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            return Html.fromHtml(textHTML);
        }
    }

    public static String getStringWithValue(String splashExpiredMessage, String expiryDate, ResourceManager resourceManager) {
        // Every "%@" in the looked-up string is replaced by expiryDate.
        return resourceManager.getString(splashExpiredMessage).replace(STRING_REPLACE, expiryDate);
    }

    public static String getStringWithValueOrDefault(String key, String defaultValue, String expiryDate, ResourceManager resourceManager) {
        // Same substitution as getStringWithValue, applied to the text that getTextOrDefault
        // returns.
        return resourceManager.getTextOrDefault(key, defaultValue).toString().replace(STRING_REPLACE, expiryDate);
    }
}
