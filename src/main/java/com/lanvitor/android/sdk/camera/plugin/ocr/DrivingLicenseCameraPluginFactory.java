/*
 * Builds the vehicle driving permit capture plugin, which can show either the main page or the sub
 * page. Unlike the other factories it inflates its own mask and tips views, keeping the ImageView
 * and TextView so onEnterPlugin can swap the image and the tip text. The fileType custom parameter
 * drives both that choice and the recognition type sent from the camera and path callbacks. When
 * fileType is absent or empty, vehicle_driving_permit is used.
 */
package com.lanvitor.android.sdk.camera.plugin.ocr;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.utils.OCRUtils;

import java.util.Map;

/**
 * 描述：行驶证拍摄
 */
public class DrivingLicenseCameraPluginFactory implements ICameraPluginFactory{

    /**
     * Plugin type key passed to setPluginType together with the display name.
     */
    public static final String PLUGIN_DRIVING_LICENSE = "drivingLicense";    //  行驶证拍摄插件

    /**
     * 行驶证副页册类型名称
     */
    public static final String SUB_DRIVING_LICENSE = "sub_vehicle_driving_permit";

    @Override
    public CameraPlugin newInstance(final CameraContext context) {
        // attachToRoot is false: the container only supplies layout parameters, and the view goes
        // to the builder rather than being added here.
        View maskView = LayoutInflater.from(context.getActivity()).inflate(R.layout.driving_license_mask_image,
                context.getCustomViewContainer(), false);

        // The tips layout is inflated the same way so its TextView can be retitled for each page.
        View tipsViewContainer = LayoutInflater.from(context.getActivity()).inflate(R.layout.driving_license_tips,
                context.getCustomViewContainer(), false);

        //  拍摄界面图片
        final ImageView ivDriving = (ImageView) maskView.findViewById(R.id.iv_driving_mask);

        //  tip文字
        final TextView tvDriving = (TextView) tipsViewContainer.findViewById(R.id.tv_driving_license_tip);

        // The mask and tips are handed over as ready views, so the background colour is set on its
        // own.
        CameraPlugin cameraPlugin = new CameraPlugin.Builder()
                .setMaskView(maskView)
                .setTipsView(tipsViewContainer)
                .setBgColor(Color.parseColor("#80000000"))
                .setCameraPluginLifecycleListener(new CameraPlugin.SimpleLifecycle() {
                    // Resets the mask image and tip text from the current custom parameters each
                    // time the plugin is entered.
                    @Override
                    public void onEnterPlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {

                        //  判断是行驶证的主页还是副页
                        Map<String, Object> customParam = cameraPlugin.getCustomParam();
                        if (customParam != null) {
                            // A fileType value that is not a String throws ClassCastException
                            // here.
                            String fileType = (String) customParam.get("fileType");
                            // Only the exact sub page type switches to the sub page image and tip;
                            // any other value, including null, shows the main page.
                            if (fileType != null && fileType.equals(SUB_DRIVING_LICENSE)) {
                                ivDriving.setImageResource(R.drawable.mask_driving_license_sub);
                                tvDriving.setText("请对准行驶证副页拍照识别");
                            } else {
                                ivDriving.setImageResource(R.drawable.mask_driving_license);
                                tvDriving.setText("请对准行驶证拍照识别");
                            }
                        } else {
                            //  未传参时使用默认主页
                            ivDriving.setImageResource(R.drawable.mask_driving_license);
                            tvDriving.setText("请对准行驶证拍照识别");
                        }
                    }
                })
                .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                    @Override
                    public void onTakePicture(CameraContext context, CameraPlugin cameraPlugin, Bitmap bitmap) {
                        //  行驶证(且判断主页还是副页)
                        Map<String, Object> customParam = cameraPlugin.getCustomParam();
                        // Unlike onEnterPlugin, any non-empty fileType is sent as the recognition
                        // type. sub_vehicle_driving_permit recognizes the sub page, while an
                        // unrelated non-empty value shows the main mask yet is still sent as is.
                        if (customParam != null) {
                            String fileType = (String) customParam.get("fileType");
                            if (!TextUtils.isEmpty(fileType)) {
                                OCRUtils.startRecognize(context, cameraPlugin, null, bitmap, fileType);
                            } else {
                                //  默认主页
                                OCRUtils.startRecognize(context, cameraPlugin, null, bitmap, "vehicle_driving_permit");
                            }
                        } else {
                            // With no custom parameters at all, the main page type is used.
                            OCRUtils.startRecognize(context, cameraPlugin, null, bitmap, "vehicle_driving_permit");
                        }
                    }
                })
                .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                    @Override
                    public void onReceiveImagePath(CameraContext context, CameraPlugin cameraPlugin, String path) {
                        //  行驶证(且判断主页还是副页)
                        Map<String, Object> customParam = cameraPlugin.getCustomParam();
                        // Same selection as the camera callback, so both entry points recognize
                        // with the same type.
                        if (customParam != null) {
                            String fileType = (String) customParam.get("fileType");
                            if (!TextUtils.isEmpty(fileType)) {
                                //  eg:行驶证副页
                                OCRUtils.cropAndRecognize(context, cameraPlugin, null, path, fileType);
                            } else {
                                //  默认主页
                                OCRUtils.cropAndRecognize(context, cameraPlugin, null, path, "vehicle_driving_permit");
                            }
                        } else {
                            OCRUtils.cropAndRecognize(context, cameraPlugin, null, path, "vehicle_driving_permit");
                        }
                    }
                })
                .setMainType(MainType.TYPE_TAKE_SCAN)
                .setPluginType(PLUGIN_DRIVING_LICENSE, "行驶证")
                .setDefaultToolsList("flash", "album")
                .build();
        return cameraPlugin;
    }
}
