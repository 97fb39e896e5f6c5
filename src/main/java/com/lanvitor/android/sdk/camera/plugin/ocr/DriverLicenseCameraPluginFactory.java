/*
 * Builds the driver's license capture plugin with a mask, tips, flash and album tools. Both
 * capture paths send the image to OCRUtils as type driving_license.
 */
package com.lanvitor.android.sdk.camera.plugin.ocr;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.utils.OCRUtils;

/**
 * 描述：驾驶证拍摄
 */
public class DriverLicenseCameraPluginFactory implements ICameraPluginFactory{

    /**
     * Plugin type key passed to setPluginType together with the display name.
     */
    public static final String PLUGIN_DRIVER_LICENSE = "driverLicense";    //  驾驶证拍摄插件

    @Override
    public CameraPlugin newInstance(final CameraContext context) {
        // #80000000 is black at half opacity, used as the background colour behind the mask.
        CameraPlugin cameraPlugin = new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.driver_license_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.driver_license_tips)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin cameraPlugin, Bitmap bitmap) {
                        // The recognition type is driving_license, which differs from the plugin
                        // key above; the driving permit factory uses vehicle_driving_permit
                        // instead.
                        OCRUtils.startRecognize(context, cameraPlugin, null, bitmap, "driving_license");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin cameraPlugin, String path) {
                        // A file path goes to cropAndRecognize with the same type string as the
                        // camera path.
                        OCRUtils.cropAndRecognize(context, cameraPlugin, null, path, "driving_license");
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_DRIVER_LICENSE, "驾驶证")
                .setDefaultToolsList("flash", "album")
                .build();
        return cameraPlugin;
    }
}
