/*
 * Static wrapper over the push SDK lifecycle. init sets debug mode and then initializes the SDK.
 * startPush resumes only when push is stopped. stopPush acts only when push is running, and can
 * clear notifications before stopping. Each call catches and prints exceptions instead of throwing
 * them. The class is marked for main-thread use and cannot be instantiated.
 */
package com.belmera.project.jpush;

import android.content.Context;

import androidx.annotation.MainThread;

import cn.jpush.android.api.JPushInterface;

@MainThread
public final class PushSdk {
    private PushSdk() {
        // Throwing here means that even a reflective constructor call yields no instance.
        throw new UnsupportedOperationException();
    }

    /**
     * 初始化推送
     */
    public static void init(Context context, boolean debugMode) {
        try {
            JPushInterface.setDebugMode(debugMode);
            JPushInterface.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开始推送
     */
    public static void startPush(Context context) {
        try {
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止推送
     */
    public static void stopPush(Context context, boolean clearNotifications) {
        try {
            if (!JPushInterface.isPushStopped(context)) {
                // Notifications are cleared before stopping, and only while push is running; if
                // push is already stopped, they are left as they are.
                if (clearNotifications) {
                    JPushInterface.clearAllNotifications(context);
                }
                JPushInterface.stopPush(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getRegistrationID(Context context){
        return JPushInterface.getRegistrationID(context);
    }
}
