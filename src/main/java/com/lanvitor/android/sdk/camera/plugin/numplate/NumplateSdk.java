/*
 * Registers a NumPlatePluginFactory under the Numplate key; init must run before that plugin is
 * requested.
 */
package com.lanvitor.android.sdk.camera.plugin.numplate;

import com.lanvitor.android.sdk.camera.CameraPluginRegistry;

public class NumplateSdk {
    public static void init() {
        CameraPluginRegistry.register(
                NumPlatePluginFactory.PLUGIN_NUMPLATE,
                new NumPlatePluginFactory());
    }
}
