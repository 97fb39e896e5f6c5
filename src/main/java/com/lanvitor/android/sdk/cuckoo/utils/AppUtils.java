/*
 * Reads facts about the installed app and the device for reports: the MD5 fingerprint of the
 * signing certificate, the mapping code from the manifest's meta-data, and whether an su binary
 * exists at any of a fixed set of paths. The package lookups go through Cuckoo's Application, so
 * Cuckoo must already hold it. Any failure in those lookups gives "" instead of an exception.
 */
package com.lanvitor.android.sdk.cuckoo.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.lanvitor.android.sdk.cuckoo.Cuckoo;

import java.io.File;
import java.security.MessageDigest;

public final class AppUtils {

    /** Manifest meta-data naming the build, so reports can be matched with its mapping file. */
    static final String MAPPING_CODE_KEY = "CUCKOO_MAPPING_CODE";
    /**
     * isDeviceRooted checks these in order, and the first path that exists ends the search.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    private AppUtils() {
    }

    /** The MD5 of the app's first signing certificate, upper-case hex separated by ':' ("" if none). */
    @SuppressWarnings("deprecation")
    public static String getAppSignatureMD5() {
        try {
            PackageInfo info = Cuckoo.getApplication().getPackageManager().getPackageInfo(
                    Cuckoo.getApplication().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed, so an app with several signers gets the
            // fingerprint of whichever one is listed first.
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "FF"; with ':'
                // before every byte but the first, the 16 MD5 bytes give 47 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True as soon as one listed su path exists on the file system; it only looks for files and
     * runs nothing.
     */
    public static boolean isDeviceRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The build's mapping code from the manifest's meta-data, "" when it has none. */
    public static String getMappingCode() {
        try {
            ApplicationInfo info = Cuckoo.getApplication().getPackageManager().getApplicationInfo(
                    Cuckoo.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle keeps the type the manifest value was parsed as, so a numeric code such as
            // 123 comes back as "123" through String.valueOf.
            Object code = metaData == null ? null : metaData.get(MAPPING_CODE_KEY);
            return code == null ? "" : String.valueOf(code);
        } catch (Exception e) {
            return "";
        }
    }
}
