/*
 * Reads one application meta-data entry from the app's own manifest and returns it as text, or
 * null when there is no meta-data bundle, no such key or the lookup fails.
 */
package com.belmera.base.libs.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class ManifestUtil {
    private ManifestUtil() {
        throw new UnsupportedOperationException();
    }
    public static String getMeta(@NonNull Context context, String key) {
        Bundle metaData;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The app looks up its own package name, so this failure is not reported as null; the
            // checked exception is wrapped and rethrown unchecked instead.
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // metaData is null when the manifest declares no meta-data
        if (metaData == null) {
            return null;
        }
        Object value = metaData.get(key);
        // Any stored type is turned into text with toString, so an integer value 5 comes back as
        // "5" and a boolean as "true".
        return value != null ? value.toString() : null;
    }
}
