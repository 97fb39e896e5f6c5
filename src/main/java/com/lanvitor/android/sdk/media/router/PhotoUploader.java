/*
 * Lets a caller shoot or pick photos through SCPicker with upload enabled, then returns the
 * uploaded online URLs through Router under the request code. defaultAction chooses the path:
 * "camera" opens the camera directly, "album" opens the album directly, and anything else shows a
 * PickerDialog. That dialog's take-photo and pick-photo buttons either run a caller-supplied
 * router protocol or fall back to the same camera or album setup. All picker paths share one
 * OnPickerListener and one set of defaulted options computed before the branch.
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
import com.lanvitor.android.sdk.media.widget.dialog.PickerDialog;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍照、相册、一般弹窗
 */

public class PhotoUploader {

    /**
     * Every nullable numeric or Boolean argument is replaced by 0 or false before use, so nulls
     * for these never reach the picker builder.
     */
    public static void capturePic(final Context context, final int requestCode, Integer maxTotal, Integer firstPage, String title, String defaultAction, Integer modify, String waterMark, Boolean openSound, Integer templateType,
                                  String[] cars, String[] icons, String[] carIds,
                                  final String waterMarkImg, String takePicProtocol, String albumProtocol,
                                  Boolean isOriginalPhoto) {
        final Integer maxTotalCount = maxTotal == null ? 0 : maxTotal;
        final Integer startPosition = firstPage == null ? 0 : firstPage;
        // Only the value 1 turns on blur, mark and rotate editing; null becomes 0, and any other
        // value also leaves editing off.
        final Integer needEdit = modify == null ? 0 : modify;
        final Boolean openClickSound = openSound == null ? false : openSound;
        final Integer template = templateType == null ? 0 : templateType;
        // A true isOriginalPhoto turns compression off, because every picker call passes
        // enableCompress(!notEditOriginal); null counts as false, so compression is on by default.
        final Boolean notEditOriginal = isOriginalPhoto == null ? false : isOriginalPhoto;
        final List<CarModel> carModels = new ArrayList<>();
        // Car models are built only when icons and carIds are both present and equally long,
        // otherwise the list stays empty; carIds {"a","b"} with icons {"x","y"} gives
        // CarModel(0,"a","x") and CarModel(1,"b","y").
        if (icons != null && carIds != null && icons.length == carIds.length) {
            for (int i = 0; i < carIds.length; i++) {
                carModels.add(new CarModel(i, carIds[i], icons[i]));
            }
        }
        // Only media with a non-empty online path are returned, so the "urls" list can be shorter
        // than the number picked; a failure instead returns a single "error" entry holding the
        // message.
        OnPickerListener pickerListener = new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> medias) {
                Map<String, Object> result = new HashMap();
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < medias.size(); i++) {
                    String path = medias.get(i).getOnlinePath();
                    if (!TextUtils.isEmpty(path)) {
                        urls.add(path);
                    }
                }
                result.put("urls", urls);
                Router.invokeCallback(requestCode, result);
            }

            @Override
            public void onPickFailed(String message) {
                Router.invokeCallback(requestCode, Collections.singletonMap("error", message));
            }
        };
        // The theme falls back to "dafengche" both when there is no host info and when the host
        // app name is null or empty.
        HostInfo hostInfo = Sdk.getHostInfo();
        String theme = "dafengche";
        if (hostInfo != null) {
            theme = hostInfo.getAppName();
        }
        if (TextUtils.isEmpty(theme)) {
            theme = "dafengche";
        }
        // The theme is copied into a final local so the dialog's anonymous click listener can
        // capture it.
        final String finalTheme = theme;
        // TextUtils.equals compares content and accepts null, so a null or unrecognised
        // defaultAction falls through to the dialog. Camera paths start the picker with 2 and
        // album paths with 1; startPosition is the camera-model start in camera paths and the
        // starting picture index in album paths.
        if (TextUtils.equals(defaultAction, "camera")) {
            //无弹窗，直接打开相机
            SCPicker.with()
                    .theme(finalTheme)
                    .fileType(MimeType.ofImage())
                    .enableUpload(true)
                    .enableCompress(!notEditOriginal)
                    .maxPictureNumber(maxTotalCount)
                    .onPickerListener(pickerListener)
                    .enablePictureBlur(needEdit == 1)
                    .enablePictureMark(needEdit == 1)
                    .enablePictureRotate(needEdit == 1)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImg)
                    .enableCameraReverse(template == 2)
                    .enableCameraModel(template == 2, carModels, startPosition)
                    .openClickSound(openClickSound)
                    .start(context, 2);
        } else if (TextUtils.equals(defaultAction, "album")) {
            //无弹窗，直接打开相册
            SCPicker.with()
                    .theme(finalTheme)
                    .fileType(MimeType.ofImage())
                    .enableUpload(true)
                    .enableCompress(!notEditOriginal)
                    .startPictureIndex(startPosition)
                    .maxPictureNumber(maxTotalCount)
                    .onPickerListener(pickerListener)
                    .enablePictureBlur(needEdit == 1)
                    .enablePictureMark(needEdit == 1)
                    .enablePictureRotate(needEdit == 1)
                    .waterMarkText(waterMark)
                    .waterMarkImage(waterMarkImg)
                    .openClickSound(openClickSound)
                    .start(context, 1);
        } else {
            //弹窗选择拍照或相册
            PickerDialog.createAndShowPicDialog(context, new PickerDialog.CustomClickListener<Dialog>() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // The dialog is dismissed before the id check, so it closes for any click,
                    // including an id that matches neither button.
                    getCallerContext().dismiss();
                    if (id == R.id.baselib_take_photo) {
                        // A non-empty takePicProtocol replaces the built-in camera; the protocol
                        // is parsed and called with the same context, and its result map is
                        // forwarded nested under "takePicCustom" instead of "urls".
                        if (!TextUtils.isEmpty(takePicProtocol)) {
                            try {
                                Router.parse(takePicProtocol).call(context, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> map) {
                                        Router.invokeCallback(requestCode, Collections.singletonMap("takePicCustom", map));
                                    }
                                });
                            } catch (Exception e) {
                                // Exceptions from parsing or calling the protocol are reported to
                                // the caller as an "error" entry holding the protocol string and
                                // exception text, so they do not escape the click handler.
                                Router.invokeCallback(requestCode, Collections.singletonMap("error", "occur exception when execute protocol:" + takePicProtocol + "。 and the exception is: \n" + e.toString()));
                            }
                        } else {
                            // Same setup as the direct camera path: template 2 enables camera
                            // reverse and the camera model using carModels from startPosition.
                            SCPicker.with()
                                    .theme(finalTheme)
                                    .fileType(MimeType.ofImage())
                                    .enableUpload(true)
                                    .enableCompress(!notEditOriginal)
                                    .maxPictureNumber(maxTotalCount)
                                    .onPickerListener(pickerListener)
                                    .enablePictureBlur(needEdit == 1)
                                    .enablePictureMark(needEdit == 1)
                                    .enablePictureRotate(needEdit == 1)
                                    .enableCameraReverse(template == 2)
                                    .waterMarkText(waterMark)
                                    .waterMarkImage(waterMarkImg)
                                    .enableCameraModel(template == 2, carModels, startPosition)
                                    .openClickSound(openClickSound)
                                    .start(context, 2);
                        }
                    } else if (id == R.id.baselib_pick_photo) {
                        // A non-empty albumProtocol replaces the built-in album in the same way,
                        // with its result forwarded under "albumCustom" and exceptions reported as
                        // "error".
                        if (!TextUtils.isEmpty(albumProtocol)) {
                            try {
                                Router.parse(albumProtocol).call(context, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> map) {
                                        Router.invokeCallback(requestCode, Collections.singletonMap("albumCustom", map));
                                    }
                                });
                            } catch (Exception e) {
                                Router.invokeCallback(requestCode, Collections.singletonMap("error", "occur exception when execute protocol:" + albumProtocol + "。 and the exception is: \n" + e.toString()));
                            }
                        } else {
                            // Same setup as the direct album path, starting at startPosition and
                            // without camera options.
                            SCPicker.with()
                                    .theme(finalTheme)
                                    .fileType(MimeType.ofImage())
                                    .enableUpload(true)
                                    .enableCompress(!notEditOriginal)
                                    .startPictureIndex(startPosition)
                                    .maxPictureNumber(maxTotalCount)
                                    .onPickerListener(pickerListener)
                                    .enablePictureBlur(needEdit == 1)
                                    .enablePictureMark(needEdit == 1)
                                    .enablePictureRotate(needEdit == 1)
                                    .openClickSound(openClickSound)
                                    .waterMarkText(waterMark)
                                    .waterMarkImage(waterMarkImg)
                                    .start(context, 1);
                        }
                    }
                }
            });
        }
    }

}
