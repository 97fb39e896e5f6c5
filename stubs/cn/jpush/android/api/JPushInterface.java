package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the JPush push SDK's entry point (no registry serves the Android SDK). There is no
 * push server on this machine, so the device is never registered: the registration id is empty,
 * as the SDK answers before a registration has come back. Stopping and resuming push only switch
 * this process's push state; clearing notifications cancels the app's notifications.
 */
public class JPushInterface {

    private static boolean sStopped;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        // Only clears the stop flag; the SDK's init also registers with JPush.
        sStopped = false;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
