/*
 * Tells whether a package is installed by asking PackageManager for its info; a
 * NameNotFoundException means it is absent.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtils {

    public static boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
