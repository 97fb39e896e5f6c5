/*
 * init registers two dedicated plugin factories in CameraPluginRegistry, under the keys
 * YZHDrivingLicense and YZHNameplate.
 */
package com.lanvitor.android.sdk.camera.plugin.ocr;

import com.lanvitor.android.sdk.camera.CameraPluginRegistry;

public class YZHCameraSdk {

    public static void init() {
        //  行驶证专用插件
        CameraPluginRegistry.register("YZHDrivingLicense", new YZHDrivingLicenseCameraPluginFactory());

        //  铭牌专用插件
        CameraPluginRegistry.register("YZHNameplate", new YZHNameplateCameraPluginFactory());
    }
}
