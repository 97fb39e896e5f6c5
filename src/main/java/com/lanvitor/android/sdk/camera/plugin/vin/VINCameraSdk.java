/*
 * Registers a VINCameraPluginFactory in CameraPluginRegistry under the "VIN" key when init is
 * called.
 */
package com.lanvitor.android.sdk.camera.plugin.vin;

import com.lanvitor.android.sdk.camera.CameraPluginRegistry;



public class VINCameraSdk {

    public static void init() {
        CameraPluginRegistry.register(VINCameraPluginFactory.PLUGIN_VIN, new VINCameraPluginFactory());
    }
}
