/*
 * Builds the ID card capture plugin with a mask, tips, flash and album tools. Both capture paths
 * always send the type id_card_front to OCRUtils; nothing here selects the back side.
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
 * 描述：身份证拍摄
 */
public class IDCardCameraPluginFactory implements ICameraPluginFactory{

    /**
     * Plugin type key passed to setPluginType together with the display name.
     */
    public static final String PLUGIN_ID_CARD = "idCard";

    @Override
    public CameraPlugin newInstance(final CameraContext context) {
        // #80000000 is black at half opacity, used as the background colour behind the mask.
        CameraPlugin cameraPlugin = new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.id_card_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.id_card_tips)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin cameraPlugin, Bitmap bitmap) {
                        //  身份证(默认正页)
                        OCRUtils.startRecognize(context, cameraPlugin, null, bitmap, "id_card_front");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin cameraPlugin, String path) {
                        //  身份证(默认正页)
                        OCRUtils.cropAndRecognize(context, cameraPlugin, null, path, "id_card_front");
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_ID_CARD, "身份证")
                .setDefaultToolsList("flash", "album")
                .build();
        return cameraPlugin;
    }
}
