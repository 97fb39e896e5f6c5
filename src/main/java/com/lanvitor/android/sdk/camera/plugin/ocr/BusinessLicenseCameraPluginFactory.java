/*
 * Builds the business license capture plugin: a mask overlay over a scan-style camera with flash
 * and album tools. Unlike most sibling factories it sets no tips view, and both capture paths pass
 * the type business_license to OCRUtils.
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
 * 描述：营业执照拍摄
 */
public class BusinessLicenseCameraPluginFactory implements ICameraPluginFactory{

    /**
     * Plugin type key passed to setPluginType together with the display name.
     */
    public static final String PLUGIN_BUSINESS_LICENSE = "businessLicense";    //  营业执照拍摄插件

    @Override
    public CameraPlugin newInstance(final CameraContext context) {
        // Only a mask layout and a half-transparent black background are set; no tips layout is
        // given.
        CameraPlugin cameraPlugin = new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.business_license_mask_image, Color.parseColor("#80000000"))
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin cameraPlugin, Bitmap bitmap) {
                        // A bitmap from the camera is recognized directly.
                        OCRUtils.startRecognize(context, cameraPlugin, null, bitmap, "business_license");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin cameraPlugin, String path) {
                        // A file path is passed to cropAndRecognize with the same type string.
                        OCRUtils.cropAndRecognize(context, cameraPlugin, null, path, "business_license");
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_BUSINESS_LICENSE, "营业执照")
                .setDefaultToolsList("flash", "album")
                .build();
        return cameraPlugin;
    }
}
