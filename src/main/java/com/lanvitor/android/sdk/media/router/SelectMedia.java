/*
 * Turns a router request for picking or capturing media into a configured SCPicker session and
 * returns the chosen files through Router.invokeCallback under the caller's requestCode. Nullable
 * options are replaced by defaults, car model names and values are paired into CarModel entries,
 * and mediaKind with mediaType selects the file type. The source string chooses the path: "camera"
 * and "album" start the picker directly, and any other value shows a chooser dialog. Each of the
 * dialog's two buttons either runs a custom router protocol, when one was given, or starts the
 * matching built-in configuration. All picker paths share one listener that turns each MediaEntity
 * into a map holding mediaType and path.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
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

public class SelectMedia {

    private static final String TAG = "selectMedia";

    /**
     * Returns without waiting for a result. The result arrives later through Router.invokeCallback
     * keyed by requestCode, either as a medias/count map from the picker or as a single-entry map
     * from a custom protocol or an error.
     */
    public static void selectMedia(
            final Context context,
            final int requestCode,
            Integer maxPictureNumber,
            Integer startPictureIndex,
            Integer maxVideoNumber,
            Integer startVideoIndex,
            String reserved,
            String source,
            Integer needEdit,
            Integer mediaKind,
            final Integer mediaType,
            Long videoMaxDuration,
            String waterMark,
            Integer templateType,
            String[] carModelValues,
            String[] carModelNames,
            String waterMarkImage,
            Boolean enableSaveAlubm,
            final String finalTakePicProtocol,
            final String finalAlbumProtocol) {

        //处理默认值
        if (enableSaveAlubm == null) {
            // Saving to the album defaults to on. The numeric options default to 0, so needEdit
            // (checked against 1) and templateType (checked against 2) leave their features off.
            enableSaveAlubm = true;
        }
        if (maxPictureNumber == null) {
            maxPictureNumber = 0;
        }
        if (startPictureIndex == null) {
            startPictureIndex = 0;
        }
        if (maxVideoNumber == null) {
            maxVideoNumber = 0;
        }
        if (startVideoIndex == null) {
            startVideoIndex = 0;
        }
        if (needEdit == null) {
            needEdit = 0;
        }
        if (videoMaxDuration == null) {
            videoMaxDuration = 0L;
        }
        if (mediaKind == null) {
            mediaKind = 0;
        }
        if (templateType == null) {
            templateType = 0;
        }
        ArrayList<CarModel> carModels = new ArrayList<>();
        // Car models are built only when both arrays exist and have equal lengths; otherwise the
        // list stays empty. The index is passed first, so names {"A","B"} with values {"x","y"}
        // give (0,"A","x") and (1,"B","y").
        if (carModelValues != null && carModelNames != null && carModelValues.length == carModelNames.length) {
            for (int i = 0; i < carModelNames.length; i++) {
                carModels.add(new CarModel(i, carModelNames[i], carModelValues[i]));
            }
        }
        // This dialog is dismissed when a pick succeeds.
        final PhoenixLoadingDialog loadingDialog = new PhoenixLoadingDialog(context);

        // Camera, album and dialog paths all use this one listener, so the host receives results
        // in the same shape whichever path ran.
        final OnPickerListener onPickerListener = new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> result) {
                loadingDialog.dismiss();
                Map<String, Object> res = new HashMap<>();
                List<Map<String, String>> entityList = new ArrayList<>();
                for (MediaEntity o : result) {
                    Map<String, String> entity = new HashMap<>();
                    // Any entry whose type is not the image type is reported as "video", audio
                    // entries included.
                    entity.put("mediaType", (o.getFileType() == MimeType.ofImage()) ? "image" : "video");
                    entity.put("path", o.getFinalPath());

                    entityList.add(entity);
                }
                // Result shape: medias is a list of {mediaType, path} maps and count is its size,
                // so two photos give count 2.
                res.put("medias", entityList);
                res.put("count", entityList.size());

                // Delivers the map to whatever callback the router holds for requestCode.
                Router.invokeCallback(requestCode, res);

            }

            @Override
            public void onPickFailed(String error) {
            }
        };

        String appName = null;
        HostInfo hostInfo = Sdk.getHostInfo();
        if (hostInfo != null) {
            appName = hostInfo.getAppName();
        }
        // The theme name falls back to a fixed default when host info is missing or its app name
        // is empty.
        String finalAppName = TextUtils.isEmpty(appName) ? "dafengche" : appName;

        final int fileType;

        // mediaKind 1 with mediaType 1 allows all types, and mediaKind 1 with any other mediaType
        // allows video. Any other mediaKind gives image for mediaType 1 and audio otherwise, so
        // mediaKind 0 with mediaType 1 picks images only.
        if (mediaKind == 1) {
            if (mediaType == 1) {
                fileType = MimeType.ofAll();
            } else {
                fileType = MimeType.ofVideo();
            }
        } else {
            if (mediaType == 1) {
                fileType = MimeType.ofImage();
            } else {
                fileType = MimeType.ofAudio();
            }
        }

        // Camera path: blur, mark and rotate all follow needEdit == 1, and templateType 2 turns on
        // both enableCameraReverse and enableCameraModel, the latter starting at
        // startPictureIndex. This path passes 2 to start, and the album path passes 1.
        if (TextUtils.equals(source, "camera")) {

            SCPicker.with()
                    .theme(finalAppName)
                    .fileType(fileType)
                    .maxPictureNumber(maxPictureNumber)
                    .maxVideoNumber(maxVideoNumber)
                    .enablePictureBlur(needEdit == 1)
                    .enablePictureMark(needEdit == 1)
                    .enablePictureRotate(needEdit == 1)
                    .enableUpload(false)
                    .enableCompress(true)
                    .onPickerListener(onPickerListener)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImage)
                    .enableCameraReverse(templateType == 2)
                    .enableCameraModel(templateType == 2, carModels, startPictureIndex)
                    .enableSaveAlubm(enableSaveAlubm)
                    .start(context, 2);
        } else if (TextUtils.equals(source, "album")) {
            // The album path adds start indexes and a video length limit. videoMaxDuration is
            // divided by 1000 and cast, so 15500 becomes 15 and anything under 1000 becomes 0.
            SCPicker.with()
                    .theme(finalAppName)
                    .fileType(fileType)
                    .startPictureIndex(startPictureIndex)
                    .maxPictureNumber(maxPictureNumber)
                    .startVideoIndex(startVideoIndex)
                    .maxVideoNumber(maxVideoNumber)
                    .enablePictureBlur(needEdit == 1)
                    .enablePictureMark(needEdit == 1)
                    .enablePictureRotate(needEdit == 1)
                    .enableUpload(false)
                    .enableCompress(true)
                    .videoSecond((int) (videoMaxDuration / 1000))
                    .onPickerListener(onPickerListener)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImage)
                    .enableSaveAlubm(enableSaveAlubm)
                    .start(context, 1);
        } else {
            // The parameters were reassigned above, so the anonymous click listener cannot capture
            // them. These final copies hold the defaulted values for it.
            final Integer finalMaxPicCount = maxPictureNumber;
            final Integer finalMaxVideoNum = maxVideoNumber;
            final Integer finalNeedEdit = needEdit;
            final Integer finalTemplateType = templateType;
            final Integer finalStartNum = startPictureIndex;
            final Boolean finalSaveAlbum = enableSaveAlubm;
            final Integer finalStartVideoNum = startVideoIndex;
            final Long finalVideoMaxDuration = videoMaxDuration;
            PickerDialog.createAndShowPicDialog(context, new PickerDialog.CustomClickListener<Dialog>() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The instrumentation enter hook here and the exit hook at the end bracket the
                    // click handling.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int id = v.getId();
                    // The chooser closes on any click, before either button's action starts.
                    getCallerContext().dismiss();

                    if (id == R.id.baselib_take_photo) {

                        // A non-empty protocol replaces the built-in camera, and its result map is
                        // returned wrapped under takePicCustom. Any exception from parsing or
                        // calling the protocol is caught and sent to the same requestCode as an
                        // "error" entry holding the protocol text and the exception.
                        if (!TextUtils.isEmpty(finalTakePicProtocol)) {
                            // handle take pic custom
                            try {
                                Router.parse(finalTakePicProtocol).call(context, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> result) {
                                        Router.invokeCallback(requestCode, Collections.singletonMap("takePicCustom", result));
                                    }
                                });
                            } catch (Exception e) {
                                Router.invokeCallback(requestCode, Collections.singletonMap("error", "occur exception when execute protocol:"
                                        + finalTakePicProtocol + "。 and the exception is: \n" + e.toString()));
                            }
                        } else {
                            SCPicker.with()
                                    .theme(finalAppName)
                                    .fileType(fileType)
                                    .maxPictureNumber(finalMaxPicCount)
                                    .maxVideoNumber(finalMaxVideoNum)
                                    .enablePictureBlur(finalNeedEdit == 1)
                                    .enablePictureMark(finalNeedEdit == 1)
                                    .enablePictureRotate(finalNeedEdit == 1)
                                    .enableUpload(false)
                                    .enableCompress(true)
                                    .onPickerListener(onPickerListener)
                                    .waterMarkText(waterMark)
                                    .waterMarkImage(waterMarkImage)
                                    .enableCameraReverse(finalTemplateType == 2)
                                    .enableCameraModel(finalTemplateType == 2, carModels, finalStartNum)
                                    .enableSaveAlubm(finalSaveAlbum)
                                    .start(context, 2);
                        }

                    } else if (id == R.id.baselib_pick_photo) {

                        // Follows the same pattern as the camera button, but a custom album
                        // protocol's result is wrapped under albumCustom.
                        if (!TextUtils.isEmpty(finalAlbumProtocol)) {
                            // handle album custom
                            try {
                                Router.parse(finalAlbumProtocol).call(context, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> result) {
                                        Router.invokeCallback(requestCode, Collections.singletonMap("albumCustom", result));
                                    }
                                });
                            } catch (Exception e) {
                                Router.invokeCallback(requestCode, Collections.singletonMap("error", "occur exception when execute protocol:"
                                        + finalAlbumProtocol + "。 and the exception is: \n" + e.toString()));
                            }
                        } else {
                            // Uses the same album configuration as the direct album path, built
                            // from the copied values.
                            SCPicker.with()
                                    .theme(finalAppName)
                                    .fileType(fileType)
                                    .startPictureIndex(finalStartNum)
                                    .maxPictureNumber(finalMaxPicCount)
                                    .startVideoIndex(finalStartVideoNum)
                                    .maxVideoNumber(finalMaxVideoNum)
                                    .enablePictureBlur(finalNeedEdit == 1)
                                    .enablePictureMark(finalNeedEdit == 1)
                                    .enablePictureRotate(finalNeedEdit == 1)
                                    .enableUpload(false)
                                    .enableCompress(true)
                                    .videoSecond((int) (finalVideoMaxDuration / 1000))
                                    .onPickerListener(onPickerListener)
                                    .waterMarkText(waterMark)
                                    .waterMarkImage(waterMarkImage)
                                    .enableSaveAlubm(finalSaveAlbum)
                                    .start(context, 1);
                        }
                    }
                    // Records the click for analytics before the exit hook closes the instrumented
                    // section.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
