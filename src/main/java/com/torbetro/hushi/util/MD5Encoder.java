/*
 * Builds a token that changes daily: the package-name string plus the date as yyyyMMdd, hashed
 * with MD5 and written as 32 lowercase hex digits.
 */
package com.torbetro.hushi.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "token" parameter of the API: the MD5 hex of the app key salted with today's date.
 */
public class MD5Encoder {
    private static final String APP_KEY = "com.torbetro.hushi";

    public static String getMD5() {
        // Recomputed on every call, so the token follows the device date.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((APP_KEY + day).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255 so %02x always gives two digits; for
                // example -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java guarantees both MD5 and UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
