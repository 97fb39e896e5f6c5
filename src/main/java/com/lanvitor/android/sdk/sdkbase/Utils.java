/*
 * Package-private helpers for the SDK base: a null check that throws, a reader that returns an
 * application manifest meta-data value as a string, and the app's version code and name from the
 * package manager.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

final class Utils
{
    private Utils()
    {
    }

    static <T> T requireNonNull(final T object)
    {
        if (object == null)
        {
            throw new NullPointerException();
        }
        return object;
    }

    /**
     * Reads a manifest meta-data value of the application; a required key that is missing throws.
     */
    static String getConfiguration(final Context context, final String key, final boolean required)
    {
        // Stays null when the package is not found, or when the meta-data bundle or the key is
        // absent; the required check below then picks between returning null and throwing.
        String value = null;
        try
        {
            final ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle metaData = info.metaData;
            if (metaData != null)
            {
                final Object raw = metaData.get(key);
                // Any stored type becomes a string; for example, an integer 42 in the manifest is
                // returned as "42".
                value = raw == null ? null : String.valueOf(raw);
            }
        }
        catch (final PackageManager.NameNotFoundException ignored)
        {
        }
        if (value == null && required)
        {
            throw new IllegalStateException("Missing meta-data in AndroidManifest.xml: " + key);
        }
        return value;
    }

    static int getVersionCode(final Context context)
    {
        final PackageInfo info = getPackageInfo(context);
        // 0 stands for package info that could not be read; getVersionName returns null in the
        // same case.
        return info == null ? 0 : info.versionCode;
    }

    static String getVersionName(final Context context)
    {
        final PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo getPackageInfo(final Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }
}
