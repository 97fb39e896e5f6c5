/*
 * Builds the camera plugin for the driving-license scan: a masked capture screen with flash and
 * album tools. It accepts an image from either of two sources, a freshly cropped shot or an image
 * path received from elsewhere. Both sources end in a camera-context callback that carries the
 * same result map. The cropped bitmap is saved through ImageUtils first, so both sources report a
 * file path string, which parseMap wraps.
 */
package com.lanvitor.android.sdk.camera.plugin.ocr;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.media.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class YZHDrivingLicenseCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Identifier passed to setPluginType together with its display label; it is public so other
     * code can refer to this plugin by the same key.
     */
    public static final String PLUGIN_DRIVING_LICENSE = "YZHDrivingLicense";

    private static final String DEFAULT_PROTOCOL = DefaultCameraSdk.getScheme() + "://open/kiriDrivingLicenseResult";

    @Override
    public CameraPlugin newInstance(CameraContext context) {
        return new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.driving_license_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.driving_license_tips)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin plugin, Bitmap bitmap) {
                        // The bitmap is written to storage before the callback because the result
                        // map carries only a path, not pixels.
                        String imagePath = ImageUtils.savePicture(context.getActivity(), bitmap, false).toString();
                        // Unlike the image-path branch below, this uses the three-argument
                        // invokeCallback, with null in the middle slot.
                        context.invokeCallback(plugin, null, parseMap(imagePath));
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin plugin, String imagePath) {
                        context.invokeCallback(plugin, parseMap(imagePath));
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_DRIVING_LICENSE, "行驶证")
                .setDefaultToolsList("flash", "album")
                .build();
    }

    /**
     * Wraps a path as {success: true, data: {imagePath: path}}. Success is set to true on every
     * call, whatever the path. The keys success and data are the top-level keys the result
     * activities read.
     */
    private Map<String, Object> parseMap(String imagePath) {
        Map<String, String> data = new HashMap<>();
        data.put("imagePath", imagePath);

        Map<String, Object> map = new HashMap<>();
        map.put("success", true);
        map.put("data", data);

        return map;
    }

}
