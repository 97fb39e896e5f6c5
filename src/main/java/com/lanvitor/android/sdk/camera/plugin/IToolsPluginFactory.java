/*
 * Factory contract that produces a fresh ToolsPlugin without any camera context argument.
 */
package com.lanvitor.android.sdk.camera.plugin;

public interface IToolsPluginFactory {
    ToolsPlugin newInstance();
}
