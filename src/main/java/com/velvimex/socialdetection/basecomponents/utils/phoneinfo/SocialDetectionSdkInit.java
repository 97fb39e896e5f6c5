/*
 * Keeps one application-wide instance that holds the Application and a main-thread Handler; both
 * stay null until init is called, and another call to init replaces them.
 */
package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 静态内部类单例：
 * <p>
 * JVM在类加载时提供了内在的锁机制，使多线程下不会出现线程安全问题；
 * 只有调用 getInstance() 时才会加载 SocialDetectionSdkHolder 类，才会初始化 instance。
 */
public class SocialDetectionSdkInit {

    public static class SocialDetectionSdkHolder {
        private static final SocialDetectionSdkInit instance = new SocialDetectionSdkInit();

        private SocialDetectionSdkHolder() {
        }
    }

    public static SocialDetectionSdkInit getInstance() {
        return SocialDetectionSdkHolder.instance;
    }

    private SocialDetectionSdkInit() {
    }

    //这个类的成员变量
    private Application context;
    private Handler handler;


    public Application getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public void init(Context context) {
        // Casting the application context to Application throws ClassCastException if it is some
        // other Context type.
        this.context = (Application) context.getApplicationContext();
        // Bound to the main looper, so work posted through getHandler() runs on the UI thread
        // whatever thread posts it.
        this.handler = new Handler(Looper.getMainLooper());
    }

}
