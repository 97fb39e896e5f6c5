/*
 * Subtype of ICameraPluginFactory that adds no methods, so landscape plugin factories are told
 * apart by type alone.
 */
package com.lanvitor.android.sdk.camera.plugin;

public interface ILandScapePluginFactory extends ICameraPluginFactory {
}
