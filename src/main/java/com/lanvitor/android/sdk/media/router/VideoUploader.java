/*
 * Opens a media picker for images and, optionally, video. It is configured from loosely typed,
 * nullable parameters and reports the outcome back through the router under the caller's request
 * code. The single static entry point first replaces null options with defaults and builds
 * car-angle models. It then routes by source: a direct camera picker, a direct album picker, or a
 * chooser dialog whose buttons lead either to the same two pickers or to custom router protocols.
 * One shared listener turns picked media into a map of plain values, so every built-in picker path
 * reports in the same shape, while custom protocols and failures report under their own keys.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.media.widget.dialog.PickerDialog;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <h1>视频上传</h1>
 */

public class VideoUploader {

    private static final String TAG = "VideoUploader";

    /**
     * Every outcome is delivered asynchronously via Router.invokeCallback with requestCode, never
     * as a return value, so the caller must have a callback registered for that code. The image,
     * video and start counts are passed to the picker as given; this method does not check them
     * against each other.
     */
    public static void capturePic(final Context context,  final int requestCode,
                                  Integer imgCount,
                                  Integer startNum,
                                  Integer maxVideoNum,
                                  Integer startVideoNum,
                                  String takePicProtocol,
                                  String picSourceFrom,
                                  Integer needHandlePic,
                                  Integer useVideo,
                                  Long videoTimeMills,
                                  String waterMarker,
                                  Integer style,
                                  String[] carVersion,
                                  String[] carVersionId,
                                  String[] carAngle,
                                  String waterMarkerImg,
                                  Boolean saveAlbum, String finalTakePicProtocol, String finalAlbumProtocol) {


        // Defaults each nullable option before use, because the later == 1 and == 2 comparisons
        // unbox these Integers and would throw NullPointerException on null. Missing counts and
        // flags become 0, and a missing saveAlbum becomes true.
        if (saveAlbum == null){
            saveAlbum = true;
        }

        if (imgCount == null) {
            imgCount = 0;
        }
        if (startNum == null) {
            startNum = 0;
        }

        if (maxVideoNum == null) {
           maxVideoNum = 0;
        }

        if (startVideoNum == null) {
            startVideoNum = 0;
        }

        if (needHandlePic == null) {
            needHandlePic = 0;
        }
        // A missing duration becomes 0. Album pickers later divide it by 1000 with integer
        // division, so 15500 ms becomes 15 seconds.
        if (videoTimeMills == null) {
            videoTimeMills = 0l;
        }
        if (useVideo == null) {
            useVideo = 0;
        }
        if (style == null) {
            style = 0;
        }
        // Pairs each angle with the version id at the same index, using the index as the model's
        // first value. For angles [front, side] and ids [a1, a2] this yields models (0, front, a1)
        // and (1, side, a2). If either array is null or their lengths differ, the list stays
        // empty.
        List<CarModel> carModels = new ArrayList<>();
        if (carVersionId != null && carAngle != null && carVersionId.length == carAngle.length) {
            for (int i = 0; i < carAngle.length; i++) {
                CarModel carModel = new CarModel(i, carAngle[i], carVersionId[i]);
                carModels.add(carModel);
            }
        }
        // Shared by both listener callbacks, which dismiss it before reporting, so the outcome is
        // delivered after the dialog is closed.
        final PhoenixLoadingDialog loadingDialog = new PhoenixLoadingDialog(context);
        // 完成回调
        OnPickerListener onPickerListener = new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> files) {
                loadingDialog.dismiss();

                Map<String, Object> base = new HashMap<>();
                List<Map<String, Object>> filesMap = new ArrayList<>();
                // Flattens each entity into a map of strings and raw coordinates; an empty
                // selection still reports, with an empty medias list and count 0.
                for (MediaEntity media : files
                ) {
                    Map<String, Object> item = new HashMap<>();
                    // Any entity whose file type is not the value returned by MimeType.ofImage()
                    // is labelled video.
                    item.put("mediaType", media.getFileType() == MimeType.ofImage() ? "image" : "video");
                    item.put("cover", media.getOnlineThumbnailPath());
                    // Duration and creation time are sent as strings, while latitude and longitude
                    // keep whatever object the entity returns.
                    item.put("duration", String.valueOf(media.getDuration()));
                    item.put("mediaUrl", media.getOnlinePath());
                    item.put("latitude", media.getLatitude());
                    item.put("longitude", media.getLongitude());
                    item.put("addTime", String.valueOf(media.getCreateTime()));

                    filesMap.add(item);
                }
                base.put("medias", filesMap);
                // count always equals the size of medias, since both come from the same list.
                base.put("count", filesMap.size());

                // Results travel through the router keyed by requestCode, the same code used for
                // custom-protocol results and errors.
                Router.invokeCallback(requestCode, base);
            }

            @Override
            public void onPickFailed(String errMsg) {
                loadingDialog.dismiss();
                // Failures use a single error key instead of medias and count, so receivers must
                // check which key is present.
                Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("error", errMsg));
            }
        };

        // The host's app name selects the picker theme; when no host info is available or its name
        // is empty, a fixed default name is used instead.
        String appname = null;
        HostInfo hostInfo = Sdk.getHostInfo();
        if (hostInfo != null) {
            appname = hostInfo.getAppName();
        }
        if (TextUtils.isEmpty(appname)) {
            appname = "dafengche";
        }
        final String finalAppname = appname;
        // TextUtils.equals tolerates null, so a null or unrecognised source falls through to the
        // chooser dialog. Camera configurations set no start indices or video length, and with
        // style 2 they enable camera reversal and the car models beginning at startNum. Album
        // configurations set the start indices and a maximum video length instead.
        if (TextUtils.equals(picSourceFrom, "camera")) {
            //拍摄图片
            SCPicker.with().theme(finalAppname)
                    // 设置获取模式 和  最大选择张数
                    .fileType(useVideo == 1 ? MimeType.ofAll() : MimeType.ofImage())
                    // 可选范围与 startPictureIndex 和 startVideoIndex 有关
                    .maxPictureNumber(imgCount)
                    // 可选范围与 startPictureIndex 和 startVideoIndex 有关
                    .maxVideoNumber(maxVideoNum)
                    // 设置图片是否可以模糊处理
                    .enablePictureBlur(needHandlePic == 1)
                    // 设置图片是否可以添加马赛克
                    .enablePictureMark(needHandlePic == 1)
                    // 设置图片是否可以旋转
                    .enablePictureRotate(needHandlePic == 1)
                    // 是否开启上传
                    .enableUpload(true)
                    // 是否开启压缩
                    .enableCompress(true)
                    // 回调监听
                    .onPickerListener(onPickerListener)
                    // 设置水印
                    .waterMarkText(waterMarker)
                    // 设置水印背景图
                    .waterMarkImage(waterMarkerImg)
                    // 设置相机前置
                    .enableCameraReverse(style == 2)
                    // 设置相机可编辑
                    .enableCameraModel(style == 2, carModels, startNum)
                    .enableSaveAlubm(saveAlbum)
                    .start(context, 2);
        } else if (TextUtils.equals(picSourceFrom, "album")) {
            // 进入相册选择
            SCPicker.with().theme(finalAppname)
                    // 设置获取模式 和  最大选择张数
                    .fileType(useVideo == 1 ? MimeType.ofAll() : MimeType.ofImage())
                    .startPictureIndex(startNum)
                    // 可选范围与 startPictureIndex 和 startVideoIndex 有关
                    .maxPictureNumber(imgCount)
                    .startVideoIndex(startVideoNum)
                    // 可选范围与 startPictureIndex 和 startVideoIndex 有关
                    .maxVideoNumber(maxVideoNum)
                    // 设置图片是否可以模糊处理
                    .enablePictureBlur(needHandlePic == 1)
                    // 设置图片是否可以添加马赛克
                    .enablePictureMark(needHandlePic == 1)
                    // 设置图片是否可以旋转
                    .enablePictureRotate(needHandlePic == 1)
                    // 是否开启上传
                    .enableUpload(true)
                    // 是否开启压缩
                    .enableCompress(true)
                    // 回调监听
                    .onPickerListener(onPickerListener)
                    // 最大录制时长
                    .videoSecond((int) (videoTimeMills / 1000))
                    // 设置水印
                    .waterMarkText(waterMarker)
                    // 设置水印背景图
                    .waterMarkImage(waterMarkerImg)
                    .enableSaveAlubm(saveAlbum)
                    .start(context, 1);

        } else {
            // Java anonymous classes may only capture final or effectively final locals, and the
            // parameters above were reassigned by the defaulting. These final copies carry the
            // resolved values into the click listener.
            final Boolean finalSaveAlbum = saveAlbum;
            final String finalTakePicProtocol1 = finalTakePicProtocol;
            final Integer finalImgCount = imgCount;
            final Integer finalMaxVideoNum = maxVideoNum;
            final Integer finalNeedHandlePic = needHandlePic;
            final Integer finalUseVideo = useVideo;
            final Long finalVideoTimeMills = videoTimeMills;
            final String finalWaterMarker = waterMarker;
            final String finalWaterMarkerImg = waterMarkerImg;
            final Integer finalStyle = style;
            final List<CarModel> finalCarModels = carModels;
            final Integer finalStartNum = startNum;
            final Integer finalStartVideoNum = startVideoNum;
            final String finalAlbumProtocol1 = finalAlbumProtocol;
            // Clicks in the chooser are dispatched by view id. Each built-in choice reuses the
            // same listener, theme and options as the direct camera and album branches.
            PickerDialog.createAndShowPicDialog(context, new PickerDialog.CustomClickListener<Dialog>() {
                @Override
                public void onClick(View v) {
                    int i = v.getId();
                    // The dialog is dismissed before branching, so a click on any other view just
                    // closes it without reporting anything to requestCode.
                    getCallerContext().dismiss();
                    if (i == R.id.baselib_take_photo) {
                        // A non-empty take-picture protocol replaces the built-in camera entirely.
                        // Its result map is forwarded nested under takePicCustom rather than in
                        // the medias and count shape.
                        if (!TextUtils.isEmpty(finalTakePicProtocol1)) {
                            //定制逻辑
                            try {
                                // Exceptions thrown by parse or call are caught and reported under
                                // error, with the protocol string and the exception text; only
                                // failures raised synchronously here are caught.
                                Router.parse(finalTakePicProtocol1)
                                        .call(context, new Callback() {

                                            @Override
                                            public void onResult(Map<String, Object> data) {
                                                // The custom flow's data is passed through
                                                // untouched, bypassing the loading dialog and the
                                                // media conversion done by the shared listener.
                                                Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("takePicCustom", data));
                                            }
                                        });
                            } catch (Exception e) {
                                Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("error", "occur exception when execute protocol:" + finalTakePicProtocol1 + "。 and the exception is: \n" + e.toString()));
                            }

                        } else {
                            // 进入默认 拍摄图片
                            SCPicker.with().theme(finalAppname)
                                    // 设置获取模式 和  最大选择张数
                                    .fileType(finalUseVideo == 1 ? MimeType.ofAll() : MimeType.ofImage())
                                    // 可选范围与 startPictureIndex 和 startVideoIndex 有关
                                    .maxPictureNumber(finalImgCount)
                                    // 可选范围与 startPictureIndex 和 startVideoIndex 有关
                                    .maxVideoNumber(finalMaxVideoNum)
                                    // 设置图片是否可以模糊处理
                                    .enablePictureBlur(finalNeedHandlePic == 1)
                                    // 设置图片是否可以添加马赛克
                                    .enablePictureMark(finalNeedHandlePic == 1)
                                    // 设置图片是否可以旋转
                                    .enablePictureRotate(finalNeedHandlePic == 1)
                                    // 是否开启上传
                                    .enableUpload(true)
                                    // 是否开启压缩
                                    .enableCompress(true)
                                    // 回调监听
                                    .onPickerListener(onPickerListener)
                                    // 设置水印
                                    .waterMarkText(finalWaterMarker)
                                    // 设置水印背景图
                                    .waterMarkImage(finalWaterMarkerImg)
                                    // 设置相机前置
                                    .enableCameraReverse(finalStyle == 2)
                                    // 设置相机可编辑
                                    .enableCameraModel(finalStyle == 2, finalCarModels, finalStartNum)
                                    .enableSaveAlubm(finalSaveAlbum)
                                    .start(context, 2);

                        }
                        // 进入默认 系统相册
                    } else if (i == R.id.baselib_pick_photo) {
                        // Mirrors the take-photo branch for the album: a non-empty album protocol
                        // wins, and its result arrives under albumCustom.
                        if (!TextUtils.isEmpty(finalAlbumProtocol1)) {
                            //定制逻辑
                            try {
                                Router.parse(finalAlbumProtocol1)
                                        .call(context, new Callback() {

                                            @Override
                                            public void onResult(Map<String, Object> data) {
                                                Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("albumCustom", data));
                                            }

                                        });
                            } catch (Exception e) {
                                Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("error", "occur exception when execute protocol:" + finalAlbumProtocol1 + "。 and the exception is: \n" + e.toString()));
                            }
                        } else {
                            // Built-in album picker, configured like the direct album branch,
                            // including the start indices and the maximum video length in whole
                            // seconds derived from the millisecond value.
                            SCPicker.with().theme(finalAppname)
                                    // 设置获取模式 和  最大选择张数
                                    .fileType(finalUseVideo == 1 ? MimeType.ofAll() : MimeType.ofImage())
                                    .startPictureIndex(finalStartNum)
                                    // 可选范围与 startPictureIndex 和 startVideoIndex 有关
                                    .maxPictureNumber(finalImgCount)
                                    .startVideoIndex(finalStartVideoNum)
                                    // 可选范围与 startPictureIndex 和 startVideoIndex 有关
                                    .maxVideoNumber(finalMaxVideoNum)
                                    // 设置图片是否可以模糊处理
                                    .enablePictureBlur(finalNeedHandlePic == 1)
                                    // 设置图片是否可以添加马赛克
                                    .enablePictureMark(finalNeedHandlePic == 1)
                                    // 设置图片是否可以旋转
                                    .enablePictureRotate(finalNeedHandlePic == 1)
                                    // 是否开启上传
                                    .enableUpload(true)
                                    // 是否开启压缩
                                    .enableCompress(true)
                                    // 回调监听
                                    .onPickerListener(onPickerListener)
                                    // 最大录制时长
                                    .videoSecond((int) (finalVideoTimeMills / 1000))
                                    // 设置水印
                                    .waterMarkText(finalWaterMarker)
                                    // 设置水印背景图
                                    .waterMarkImage(finalWaterMarkerImg)
                                    .enableSaveAlubm(finalSaveAlbum)
                                    .start(context, 1);
                        }
                    }
                }
            });

        }

    }
}
