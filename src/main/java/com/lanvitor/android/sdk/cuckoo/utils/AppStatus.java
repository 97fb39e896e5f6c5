/*
 * Reports whether any running process of the app carries its package name, by scanning the
 * ActivityManager's list of running processes.
 */
package com.lanvitor.android.sdk.cuckoo.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class AppStatus {

    private AppStatus() {
    }

    /** Whether a process of this app is running. */
    public static boolean isAppAlive(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // A null list, like a missing ActivityManager, answers false, so false means only that no
        // matching process was seen.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The name must equal the package exactly, so a secondary process named like
            // "pkg:remote" does not count.
            if (context.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
