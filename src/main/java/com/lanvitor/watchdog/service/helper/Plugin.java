/*
 * Contract for a menu plugin: a display name, setup with a manager, and a tap handler.
 */
package com.lanvitor.watchdog.service.helper;

import android.content.Context;
import android.view.View;

/**
 * Plugin 接口
 */
public interface Plugin{

    String getPluginName();

    void onCreate(Context context, PluginManager pluginManager);

    void onPluginClick(View v);

}
