/*
 * Builds the bank card capture plugin: a mask overlay and a tips view over a scan-style camera,
 * with flash and album tools. Both capture paths hand the image to OCRUtils with the recognition
 * type bank_card.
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
 * 描述：银行卡拍摄
 */
public class BankCardCameraPluginFactory implements ICameraPluginFactory{

    /**
     * Plugin type key passed to setPluginType together with the display name.
     */
    public static final String PLUGIN_BANK_CARD = "bankCard";    //  银行卡拍摄插件

    @Override
    public CameraPlugin newInstance(final CameraContext context) {
        // #80000000 is black at half opacity, used as the background colour around the mask.
        CameraPlugin cameraPlugin = new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.bank_card_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.bank_card_tips)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin cameraPlugin, Bitmap bitmap) {
                        // A bitmap delivered by the camera goes straight to startRecognize.
                        OCRUtils.startRecognize(context, cameraPlugin, null, bitmap, "bank_card");
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin cameraPlugin, String path) {
                        // An image that arrives as a file path goes to cropAndRecognize instead,
                        // with the same type string as the camera path.
                        OCRUtils.cropAndRecognize(context, cameraPlugin, null, path, "bank_card");
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_BANK_CARD, "银行卡")
                .setDefaultToolsList("flash", "album")
                .build();
        return cameraPlugin;
    }
}
