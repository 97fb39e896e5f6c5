package com.lanvitor.android.sdk.prome.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.lanvitor.android.sdk.prome.Prome;

import java.io.File;

/**
 * What the upgrade SDK asks of the device: the app's version, the network, notifications, and the
 * installer for a downloaded APK.
 */
public class PlatformUtils {

    public static String getAppVersion() {
        Context context = Prome.getContext();
        try {
            // versionName may be null when the app declares none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found. An empty string compares as "0" in
            // versionCompare.
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers: negative when v1 is older, 0 when equal,
     * positive when newer ("3.10.0" is newer than "3.9"). A missing or non-numeric part counts as 0.
     */
    public static int versionCompare(String v1, String v2) {
        // The pattern escapes the dot, so split is on a literal "." and not on any character. ""
        // splits into one empty part, which counts as 0.
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // The shorter version is padded with zeros, so "1.0" equals "1".
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                // Only -1, 0 or 1 are returned, never the difference.
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            // A part that overflows int ("99999999999") or holds letters ("2-beta") counts as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) Prome.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no service or no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasNetwork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkOnWifiType() {
        NetworkInfo info = activeNetwork();
        // Only TYPE_WIFI counts; ethernet or VPN over wifi does not.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system installer for the APK, shared through the SDK's file provider. */
    public static void installApk(Context context, File apk) {
        // The authority must match the FileProvider declared for the app. getUriForFile throws
        // IllegalArgumentException for a file outside that provider's paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".prome.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer; the read grant lets it open
        // the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
