package com.lanvitor.android.sdk.prome.utils;

import android.content.Context;
import android.os.StatFs;

import com.lanvitor.android.sdk.prome.Prome;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Where the upgrade SDK keeps its files: a "prome" folder of the app's files, holding the saved upgrade
 * info (upgrade.json) and each download as its target file, a ".temp" file while loading and a
 * ".info" file with its progress.
 */
public class FileUtils {
    private static final String FOLDER = "prome";
    private static final String UPGRADE_FILE = "upgrade.json";

    /**
     * Uses the app's external files folder, or the internal one when external storage is
     * unavailable. The folder is created on every call and the result is not checked.
     */
    public static String getDefaultSaveRootPath() {
        Context context = Prome.getContext();
        File base = context.getExternalFilesDir(null);
        File root = new File(base != null ? base : context.getFilesDir(), FOLDER);
        root.mkdirs();
        return root.getAbsolutePath();
    }

    public static String getUpgradeFilePath() {
        return new File(getDefaultSaveRootPath(), UPGRADE_FILE).getAbsolutePath();
    }

    /** The same URL always gives the same name: the MD5 of the URL, with ".apk". */
    public static String generateFileName(String url) {
        try {
            // String.valueOf turns a null url into the text "null", so null always maps to that
            // text's hash.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive. %032x restores leading zeros, so the name is
            // always 32 hex characters, e.g. a digest starting 0x0f gives "0f…".
            return String.format("%032x", new BigInteger(1, digest)) + ".apk";
        } catch (NoSuchAlgorithmException e) {
            // The fallback is at most 8 hex characters and different urls can collide. MD5 is a
            // required algorithm in Java, so this path is not expected.
            return Integer.toHexString(String.valueOf(url).hashCode()) + ".apk";
        }
    }

    public static String getTargetFilePath(String path, String fileName) {
        return new File(path, fileName).getAbsolutePath();
    }

    /**
     * For example ".../prome/<md5>.apk.temp" next to the target file.
     */
    public static String getTempFilePath(String targetFilePath) {
        return targetFilePath + ".temp";
    }

    public static String getInfoFilePath(String targetFilePath) {
        return targetFilePath + ".info";
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // False both when the file is absent and when deletion fails.
        return file.exists() && file.delete();
    }

    public static String formatString(String format, Object... args) {
        // Locale.ENGLISH keeps digits and separators ASCII whatever the device language.
        return String.format(Locale.ENGLISH, format, args);
    }

    /** Free bytes on the volume of the path (of its folder when the file doesn't exist yet). */
    public static long getFreeSpaceBytes(String path) {
        File file = new File(path);
        // Climbs to the nearest existing ancestor, since StatFs needs an existing path.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            // Reached when no ancestor exists, as for a relative path; 0 bytes free.
            return 0;
        }
        StatFs statFs = new StatFs(file.getAbsolutePath());
        return statFs.getAvailableBytes();
    }
}
