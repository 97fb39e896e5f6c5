/*
 * Builds the number-plate scan plugin from three parts: a tips panel, a mask view with an animated
 * scan line, and a preview-frame callback. The callback crops each frame to the preview rectangle
 * and scales and rotates it to 448 by 448 for Detector. The best box is then cut out, resized to
 * 256 by 64 and read by OCRClassifier. A reading is reported only when the same string of at least
 * seven characters comes back twice in a row; lastResult carries the earlier reading between
 * frames. The tips button instead routes to a manual-entry page named in the plugin's custom
 * parameters.
 */
package com.lanvitor.android.sdk.camera.plugin.numplate;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class NumPlatePluginFactory implements ICameraPluginFactory {

    /**
     * Key under which NumplateSdk registers this factory, also used as the plugin type name below.
     */
    public final static String PLUGIN_NUMPLATE = "Numplate";
    /**
     * Previous OCR reading, compared with the next one to confirm a plate. It lives on the
     * factory, so every plugin this factory creates shares it.
     */
    private String lastResult;

    /**
     * Encodes at JPEG quality 100 and returns single-line Base64, since NO_WRAP inserts no line
     * breaks.
     */
    private static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] imgByte = outputStream.toByteArray();
        return Base64.encodeToString(imgByte, Base64.NO_WRAP);
    }

    /**
     * Reports success with a data map that holds the plate string under result and the Base64 crop
     * under image.
     */
    private void invokeCallback(CameraContext cameraContext, CameraPlugin plugin, String vin, String resultBitmapString) {

        Map<String, Object> resMap = new HashMap<String, Object>(2);
        Map<String, Object> data = new HashMap<String, Object>(2);
        data.put("result", vin);
        data.put("image", resultBitmapString);
        resMap.put("success", Boolean.TRUE);
        resMap.put("data", data);
        cameraContext.invokeCallback(plugin, resMap);

    }

    /**
     * I/O errors are printed and swallowed, so the caller cannot tell whether the file was
     * written.
     */
    private static void saveBitmapFile(Bitmap bitmap, File file) {
        try {
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CameraPlugin newInstance(final CameraContext cameraContext) {
        LayoutInflater inflater = LayoutInflater.from(cameraContext.getActivity());
        //设置底部提示面板
        View tipsView = XMLParseInstrumentation.inflate(inflater, R.layout.numplate_tips, cameraContext.getCustomViewContainer(), false);


        //中间扫描动画面板
        View maskView = XMLParseInstrumentation.inflate(inflater, R.layout.numplate_mask_iamge, cameraContext.getCustomViewContainer(), false);
        // Attaches the scan-line animation to the line view inside the mask panel.
        maskView.findViewById(R.id.line).setAnimation((TranslateAnimation) AnimationUtils.loadAnimation(cameraContext.getActivity(), R.anim.translate_mask_crop));

        //构造插件对象
        final CameraPlugin cameraPlugin = new CameraPlugin.Builder()
                //设置默认布局判断
                .setMaskViewLayoutRes(0, Color.parseColor("#80000000"))
                .setMaskView(maskView)
                .setTipsView(tipsView)
                //设置处理预览帧回调
                .setCameraPreviewCallback(new CameraPlugin.ICameraPreviewCallback() {
                    @Override
                    public void onPreviewFrame(PreviewData previewData, CameraContext cameraContext, CameraPlugin cameraPlugin) {
                        // Encoding to JPEG with the preview rectangle crops the NV21 frame;
                        // decoding that JPEG gives the bitmap, and a failed decode skips the
                        // frame.
                        Rect rect = previewData.getRect();
                        byte[] bytes = previewData.getYuvData();
                        YuvImage yuvImage = new YuvImage(bytes, ImageFormat.NV21, previewData.getPreviewWidth(), previewData.getPreviewHeight(), null);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        yuvImage.compressToJpeg(rect, 100, baos);
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(baos.toByteArray(), 0, baos.size());
                        if (bitmap == null) {
                            return;
                        }
                        //bitmap 预处理
                        Matrix matrix = new Matrix();
                        // Scales to 448 by 448 first and then rotates 90 degrees. The square keeps
                        // its 448 by 448 size, which is what Detector's buffers require.
                        matrix.postScale(448.0f / bitmap.getWidth(), 448.0f / bitmap.getHeight());
                        matrix.postRotate(90);
                        Bitmap bitmapResult = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                matrix, false);
                        // The source bitmap is no longer needed once the transformed copy exists.
                        bitmap.recycle();

                        // Both models are loaded and closed again for each frame. The finally
                        // block closes whichever were created, even when creating the second
                        // throws.
                        Detector detector = null;
                        OCRClassifier ocrClassifier = null;
                        try {
                            detector = new Detector(cameraContext.getActivity());
                            ocrClassifier = new OCRClassifier(cameraContext.getActivity());

                            List<Box> recognitionList = detector.recognizeImage(bitmapResult);

                            // Sorts by confidence, highest first, so index 0 is the best box.
                            Collections.sort(recognitionList, new Comparator<Box>() {
                                public int compare(Box l, Box r) {
                                    return Double.compare(r.getConfidence(), l.getConfidence());
                                }
                            });

                            if (recognitionList.size() > 0) {
                                Box bestRecognition = recognitionList.get(0);

                                RectF finalResult = bestRecognition.getLocation();
                                // Clamps the box to the bitmap. For a box from 40.7 to 300.2
                                // horizontally, x is 40 and w1 is 300 - 40 = 260.
                                int x = Math.max(0, (int) finalResult.left);
                                int y = Math.max(0, (int) finalResult.top);
                                int w1 = Math.min((int) finalResult.right, bitmapResult.getWidth()) - x;
                                int h1 = Math.min((int) finalResult.bottom, bitmapResult.getHeight()) - y;
                                // A detected box with empty size inside the image cannot be
                                // cropped, so the frame is dropped.
                                if (w1 <= 0 || h1 <= 0) {

                                    bitmapResult.recycle();
                                    return;
                                }

                                Bitmap bm = Bitmap.createBitmap(bitmapResult, x, y, w1, h1);

                                // Per-axis factors that stretch the crop to exactly 256 by 64
                                // before classifyFrame; a 128 by 32 crop gets 2.0 on both axes.
                                float scaleWidth = ((float) 256) / bm.getWidth();
                                float scaleHeight = ((float) 64) / bm.getHeight();

                                Matrix matrix2 = new Matrix();
                                matrix2.setScale(scaleWidth, scaleHeight);

                                Bitmap review = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                                        bm.getHeight(), matrix2, true);
                                bm.recycle();
                                String result = ocrClassifier.classifyFrame(review);

                                // Confirmation step: a new reading of seven or more characters is
                                // only remembered, and the frame ends. The callback below fires
                                // only when the next reading repeats it. Readings shorter than
                                // seven never change lastResult.
                                if (!result.equals(lastResult) && result.length() >= 7) {

                                    lastResult = result;
                                    review.recycle();
                                    bitmapResult.recycle();
                                    return;
                                }

                                // Encodes the crop before recycling it, because the callback needs
                                // the image data.
                                String resultBitmapString = bitmapToString(review);
                                review.recycle();

                                if (!TextUtils.isEmpty(result) && result.length() >= 7) {
                                    // Stops the camera, then reports the plate together with the
                                    // 256 by 64 crop.
                                    cameraContext.getCameraController().stopCamera();
                                    invokeCallback(cameraContext, cameraPlugin, result, resultBitmapString);
                                }

                                bitmapResult.recycle();
                            } else {
                                bitmapResult.recycle();
                            }
                        } catch (IOException e) {
                            // An IOException from loading either model is printed and the frame is
                            // skipped.
                            e.printStackTrace();
                        } finally {
                            try {
                                if (detector != null) {
                                    detector.close();
                                }
                                if (ocrClassifier != null) {
                                    ocrClassifier.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                //设置插件类型：扫描类
                .setMainType(MainType.TYPE_SCAN)
                //设置插件名字：车牌识别
                .setPluginType(PLUGIN_NUMPLATE, "车牌识别")
                //设置工具集合：手电筒
                .setDefaultToolsList("torch")
                .build();

        //这里是按钮点击,手动输入时,切换到信息录入界面,自定义特殊逻辑
        tipsView.findViewById(R.id.btn_input_numplate)
                .setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, NumPlatePluginFactory.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A failure map holding only success false is reported in three cases: the
                        // custom parameters are missing, the inputProtocol entry is missing, or
                        // routing throws.
                        Map<String, Object> customParam = cameraPlugin.getCustomParam();
                        if (customParam != null) {
                            Object inputProtocol = customParam.get("inputProtocol");
                            if (inputProtocol != null) {
                                String listSchemeUrl = inputProtocol.toString();
                                try {
                                    // The string form of inputProtocol is parsed by Router and
                                    // opened from the camera activity.
                                    Router.parse(listSchemeUrl)
                                            .call(cameraContext.getActivity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Map<String, Object> resMap = new HashMap<String, Object>(1);
                                    resMap.put("success", false);
                                    cameraContext.invokeCallback(cameraPlugin, resMap);
                                }
                            } else {
                                Map<String, Object> resMap = new HashMap<String, Object>(1);
                                resMap.put("success", false);
                                cameraContext.invokeCallback(cameraPlugin, resMap);
                            }
                        } else {
                            Map<String, Object> resMap = new HashMap<String, Object>(1);
                            resMap.put("success", false);
                            cameraContext.invokeCallback(cameraPlugin, resMap);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });

        return cameraPlugin;
    }

}
