package com.lanvitor.android.sdk.photo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text helpers of the photo SDK.
 */
public class StringUtils {

    /** The file's MD5 as 32 hex digits; empty when it can't be read. */
    public static String md5sum(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // Signum 1 keeps the number non-negative. %032x restores leading zero digits that
            // plain hex formatting would drop.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            // An unreadable file gives "", never an exception.
            return "";
        }
    }
}
