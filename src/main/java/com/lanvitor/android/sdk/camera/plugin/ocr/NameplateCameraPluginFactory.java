/*
 * Builds the nameplate capture plugin with a mask, tips, flash and album tools. Both capture paths
 * send the image to OCRUtils with the type nameplate.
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
 * 描述：铭牌拍摄
 */
public class NameplateCameraPluginFactory implements ICameraPluginFactory{

    /**
     * Plugin type key passed to setPluginType together with the display name.
     */
    public static final String PLUGIN_NAMEPLATE = "nameplate";

    @Override
    public CameraPlugin newInstance(final CameraContext context) {
        // #80000000 is black at half opacity, used as the background colour behind the mask.
        CameraPlugin cameraPlugin = new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.nameplate_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.nameplate_tips)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin cameraPlugin, Bitmap bitmap) {
                        // A camera bitmap is recognized directly.
                        OCRUtils.startRecognize(context, cameraPlugin, null, bitmap, "nameplate");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin cameraPlugin, String path) {
                        // A file path goes to cropAndRecognize with the same type string.
                        OCRUtils.cropAndRecognize(context, cameraPlugin, null, path, "nameplate");
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_NAMEPLATE, "铭牌")
                .setDefaultToolsList("flash", "album")
                .build();
        return cameraPlugin;
    }
}
