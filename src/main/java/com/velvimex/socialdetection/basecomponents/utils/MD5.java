/*
 * Hashes text with MessageDigest and hex-encodes the 16-byte digest.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a text (UTF-8) as 32 lower-case hex digits; the callers name it three ways. */
public class MD5 {
    public static String GetMD5Code(String text) {
        try {
            // A null text throws NullPointerException at getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte 0 to 255, so byte -1 prints as ff and byte 10
                // as 0a, always two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5(String text) {
        return GetMD5Code(text);
    }

    public static String hash(String text) {
        return GetMD5Code(text);
    }
}
