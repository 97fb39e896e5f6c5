/*
 * Builds a camera scan plugin that reads a VIN from live preview frames. Each frame's NV21 data is
 * cropped to the preview rect, compressed to JPEG, decoded, and rotated 90 degrees. It is then
 * passed to a VinRecognitionService that is created once per plugin and shared by every frame. A
 * frame with no result is dropped so the next one is tried. On a non-empty VIN, the frame is saved
 * to a file, the camera is stopped, and a result map is sent through the camera context's
 * callback.
 */
package com.lanvitor.android.sdk.camera.plugin.vin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.lanvitor.android.chobits.VinRecognitionService;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.utils.CameraFileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;


public class VINCameraPluginFactory implements ICameraPluginFactory {

    public static final String PLUGIN_VIN = "VIN";

    @Override
    public CameraPlugin newInstance(final CameraContext context) {
        // Loaded from the activity's assets once in newInstance, not per frame.
        final VinRecognitionService vinRecognitionService = new VinRecognitionService(context.getActivity().getAssets());
        return new CameraPlugin.Builder()
                .setMaskViewLayoutRes(R.layout.vin_mask_image, Color.parseColor("#80000000"))
                .setTipsViewLayoutRes(R.layout.vin_tips)
                .setCameraPreviewCallback(new CameraPlugin.ICameraPreviewCallback() {
                    @Override
                    public void onPreviewFrame(PreviewData previewData, CameraContext cameraContext, CameraPlugin cameraPlugin) {
                        Rect rect = previewData.getRect();
                        byte[] yuvData = previewData.getYuvData();

                        YuvImage yuvImg = new YuvImage(yuvData, ImageFormat.NV21, previewData.getPreviewWidth(), previewData.getPreviewHeight(), null);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Only the rect region is encoded, at quality 100, so recognition sees
                        // just the cropped area.
                        yuvImg.compressToJpeg(rect, 100, baos);
                        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeByteArray(baos.toByteArray(), 0, baos.size());
                        // A frame that fails to decode is skipped, and scanning continues with the
                        // next frame.
                        if (bmp == null) {
                            return;
                        }
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        // Rotating swaps the dimensions, so a 640x200 crop becomes a 200x640
                        // bitmap.
                        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                        String vinNumber = vinRecognitionService.parseVin(bitmap);
                        if (!TextUtils.isEmpty(vinNumber)) {
                            File outputFile = CameraFileUtils.getOutputPicFile(cameraContext.getActivity(), "vin_temp");
                            // Without an output file, the frame is abandoned and the camera keeps
                            // running, so a later frame can still report.
                            if (outputFile == null) {
                                return;
                            }
                            // The file is written before the callback, so the imagePath it reports
                            // is already on disk. Write errors are only printed.
                            saveBitmapFile(bitmap, outputFile);

                            // The camera is stopped before reporting the result.
                            cameraContext.getCameraController().stopCamera();
                            invokeCallback(cameraContext, cameraPlugin, vinNumber, outputFile.getAbsolutePath());
                        }
                    }
                })
                .setMainType(MainType.TYPE_SCAN)

                .setPluginType(PLUGIN_VIN, "VIN码")
                .setDefaultToolsList("torch")
                .build();
    }

    /**
     * Builds {"success": true, "data": {"VINResult": vin, "imagePath": path}}. These are the keys
     * VINResultActivity reads from its extras.
     */
    private void invokeCallback(CameraContext cameraContext, CameraPlugin cameraPlugin, String vinNumber, String filePath) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> data = new HashMap<>();
        data.put("VINResult", vinNumber);
        data.put("imagePath", filePath);
        map.put("success", Boolean.TRUE);
        map.put("data", data);
        cameraContext.invokeCallback(cameraPlugin, map);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG. An IOException is printed and not passed to the
     * caller.
     */
    private static void saveBitmapFile(Bitmap bitmap, File file) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
