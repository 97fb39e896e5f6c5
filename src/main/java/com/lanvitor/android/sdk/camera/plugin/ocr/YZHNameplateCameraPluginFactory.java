/*
 * Builds the nameplate scan plugin with the same flow as the driving-license factory: a masked
 * capture screen with flash and album tools. Either a cropped shot, saved to a file first, or a
 * received image path is reported through the camera context callback. In both cases the path is
 * placed inside a success map. Only the layouts, the plugin key and the label differ.
 */
package com.lanvitor.android.sdk.camera.plugin.ocr;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.media.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class YZHNameplateCameraPluginFactory implements ICameraPluginFactory {

    /**
     * Key given to setPluginType; it is public so callers can select this plugin by name.
     */
    public static final String PLUGIN_NAMEPLATE = "YZHNameplate";

    @Override
    public CameraPlugin newInstance(CameraContext context) {
        return new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.nameplate_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.nameplate_tips)
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin plugin, Bitmap bitmap) {
                        // Saves the bitmap so the result can be reported as a path string.
                        String imagePath = ImageUtils.savePicture(context.getActivity(), bitmap, false).toString();
                        // The cropped-shot branch uses the three-argument callback with null in
                        // the middle slot; the image-path branch uses the two-argument form.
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
                .setPluginType(PLUGIN_NAMEPLATE, "铭牌")
                .setDefaultToolsList("flash", "album")
                .build();
    }

    /**
     * Produces {success: true, data: {imagePath: path}}. The path is not checked, so a null or
     * empty path is passed on unchanged.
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
