package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK's entry point (no registry serves the Android SDK). There is no
 * push server on this machine, so the device is never registered: the registration id is empty,
 * as the SDK answers before a registration has come back, and resuming push has nothing to resume.
 */
public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void resumePush(Context context) {
    }
}
