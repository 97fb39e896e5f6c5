package com.welvilio.sdk.agent;

import android.content.Context;
import android.os.Handler;

import com.welvilio.sdk.action.ActionReporter;
import com.welvilio.sdk.action.EventDispatcher2;
import com.welvilio.sdk.devicestate.DeviceStateMonitor;
import com.welvilio.sdk.thread.ThreadManager;
import com.welvilio.sdk.util.AppContextHolder;

/**
 * Entry point of the Welvilio APM agent: {@code Welvilio.withAppID(id).start(context)} keeps the
 * application context, starts the device-state monitor on the agent's own thread and sets up the
 * action reporter.
 */
public final class Welvilio {
    static final String THREAD_NAME = "welvilio-agent";

    /**
     * Holds the first instance started; a later start on any instance returns early.
     */
    private static volatile Welvilio sStarted;

    private final String mAppId;
    private final EventDispatcher2 mDispatcher = new EventDispatcher2();
    private final ActionReporter mActionReporter = new ActionReporter(mDispatcher);
    /**
     * Volatile because the agent thread writes it while other threads read it.
     */
    private volatile DeviceStateMonitor mDeviceStateMonitor;

    private Welvilio(String appId) {
        this.mAppId = appId;
    }

    public static Welvilio withAppID(String appId) {
        return new Welvilio(appId);
    }

    /**
     * Starts the agent once; a later start is ignored.
     */
    public void start(Context context) {
        // Only the check and set are locked; the context and monitor set-up then run once, outside
        // the lock.
        synchronized (Welvilio.class) {
            if (sStarted != null) {
                return;
            }
            sStarted = this;
        }
        AppContextHolder.setContext(context);
        // The monitor is built on the agent's looper thread, not the caller's.
        new Handler(ThreadManager.getInstance().getLooper2(THREAD_NAME)).post(new Runnable() {
            @Override
            public void run() {
                mDeviceStateMonitor = new DeviceStateMonitor();
            }
        });
    }

    /**
     * The started agent, or null before start.
     */
    public static Welvilio get() {
        return sStarted;
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * The device-state monitor, or null until the agent's thread has made it.
     */
    public DeviceStateMonitor getDeviceStateMonitor() {
        return mDeviceStateMonitor;
    }

    public ActionReporter getActionReporter() {
        return mActionReporter;
    }

    public EventDispatcher2 getDispatcher() {
        return mDispatcher;
    }
}
