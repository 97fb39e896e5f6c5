/*
 * A plugin variant that adds a hook for releasing its resources.
 */
package com.lanvitor.watchdog.service.helper;

public interface PluginV2 extends Plugin {
    /**
     * 释放资源逻辑
     */
    void onDestroy();
}
