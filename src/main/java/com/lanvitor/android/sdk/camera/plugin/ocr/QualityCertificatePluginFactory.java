/*
 * Builds the quality certificate capture plugin with a mask, tips, flash and album tools. Unlike
 * the other OCR factories, both capture paths go to QCRecognizeUtils rather than OCRUtils, with
 * the type quality_certificate.
 */
package com.lanvitor.android.sdk.camera.plugin.ocr;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.utils.QCRecognizeUtils;

/**
 * 合格证工厂
 */

public class QualityCertificatePluginFactory implements ICameraPluginFactory {

    /**
     * Plugin type key passed to setPluginType together with the display name.
     */
    public static final String PLUGIN_QUALITY_CERTIFICATE = "qualityCertificate";

    @Override
    public CameraPlugin newInstance(CameraContext context) {
        CameraPlugin cameraPlugin = new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.quality_certificate_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.quality_certificate_tips)
                .setDefaultToolsList("flash", "album")
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_QUALITY_CERTIFICATE, "合格证")
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin cameraPlugin, Bitmap bitmap) {
                        // A camera bitmap goes to QCRecognizeUtils.startRecognize.
                        QCRecognizeUtils.startRecognize(context, cameraPlugin, null, bitmap, "quality_certificate");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin cameraPlugin, String path) {
                        // A file path goes to QCRecognizeUtils.cropAndRecognize with the same type
                        // string.
                        QCRecognizeUtils.cropAndRecognize(context, cameraPlugin, null, path, "quality_certificate");
                    }
                }).build();
        return cameraPlugin;
    }
}
