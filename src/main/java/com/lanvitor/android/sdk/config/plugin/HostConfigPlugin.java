/*
 * Provides a lazily created singleton plugin whose click opens OperationActivity. getPluginName
 * supplies the entry's label, and onCreate does no setup.
 */
package com.lanvitor.android.sdk.config.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvitor.android.sdk.config.view.OperationActivity;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;

public class HostConfigPlugin implements Plugin {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static HostConfigPlugin mInstance;

    private HostConfigPlugin() {
    }

    public static HostConfigPlugin getInstance() {
        if (mInstance == null) {
            synchronized (HostConfigPlugin.class) {
                if (mInstance == null) {
                    mInstance = new HostConfigPlugin();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(view.getContext(), OperationActivity.class);
        // The clicked view's context may not be an Activity, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    @Override
    public String getPluginName() {
        return "Host配置中心";
    }

    @Override
    public void onCreate(Context context, PluginManager pluginManager) {

    }
}
