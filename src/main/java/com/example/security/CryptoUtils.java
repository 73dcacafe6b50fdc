/*
 * Encrypts and decrypts strings with AES-GCM under one key, which the constructor derives from a
 * fixed text. getInstance builds the single instance lazily, and encrypt and decrypt share its key
 * and random source. Both methods turn any failure into null instead of throwing.
 */
package com.example.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the app's own data (the dongle pin kept in UserVehiclesEntity.pinDongle) with AES-GCM under a
 * key of its own: Base64 of a random IV followed by the ciphertext. decrypt gives null for null, for
 * text that is not of that form and for anything encrypted under another key.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * A 12-byte IV is used; decrypt reads the same count back off the front of its input.
     */
    private static final int IV_LENGTH = 12;

    private static CryptoUtils instance;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    private CryptoUtils() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest("com.cydafen.myseat local data".getBytes(StandardCharsets.UTF_8));
            // The key is the first 16 of SHA-256's 32 bytes, which makes it an AES-128 key.
            key = new SecretKeySpec(digest, 0, 16, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized CryptoUtils getInstance() {
        if (instance == null) {
            instance = new CryptoUtils();
        }
        return instance;
    }

    public String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // Each call draws a fresh IV, so equal pins encrypt to different text; GCM must not
            // reuse an IV under one key.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // The layout is the IV, then the ciphertext with its 16-byte tag: a 4-byte pin gives
            // 12 + 4 + 16 = 32 bytes, which is 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + cipherText.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            // Twelve bytes or fewer hold no ciphertext; input too short to hold the tag fails in
            // doFinal and ends in the catch.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Invalid Base64, another key or altered bytes fail decoding or the tag check, and the
            // caller gets null.
            return null;
        }
    }
}
