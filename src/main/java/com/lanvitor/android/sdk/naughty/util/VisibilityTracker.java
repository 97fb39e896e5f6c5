/*
 * Listens to activity lifecycle callbacks and, when an SCRNBaseActivity is destroyed, builds a
 * MODULE_EXIT props-history entry from it and publishes it on RNManager's props-history topic
 * through the EventDispatcher singleton. Every other callback is empty and other activities are
 * ignored. It takes effect only once registered with the application.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.event.EventDispatcher;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;

/**
 * In dev mode, records an RN screen's leaving in the props history, as its entering is.
 */
public class VisibilityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof SCRNBaseActivity) {
            PropsHistory history = PropsHistoryUtil.parseRNBaseActivityPropsHistory((SCRNBaseActivity) activity,
                    PropsHistory.OperateType.MODULE_EXIT);
            // Subscribers of the topic receive the entry; this class does not store it.
            EventDispatcher.getInstance().publish(RNManager.TOPIC_PROPS_HISTORY, history);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
