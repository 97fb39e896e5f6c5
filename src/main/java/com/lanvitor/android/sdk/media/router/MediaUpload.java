/*
 * Parses a JSON array of media descriptors and starts one asynchronous MediaUploader upload per
 * item. Each item's progress, success and failure is reported back through Router.invokeCallback
 * under the caller's request code, always tagged with the item's index. A single-element counter
 * list, captured by every listener, counts finished items, so the report that finishes the last
 * one is sent with the final flag true and earlier reports with false. Progress is sent as a
 * fraction rounded to two decimals, success as percent 1 and failure as percent -1.
 */
package com.lanvitor.android.sdk.media.router;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 上传
 */
public class MediaUpload {
    private static final String TAG = "MediaUploader";

    public static void uploadMedia(final int requestCode, String medias) {
        // A null argument returns without any callback, and an empty array starts no uploads, so
        // the caller then gets no callback either.
        if (medias == null)
            return;
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds MediaResultEntity objects rather than untyped maps.
        List<MediaResultEntity> medias1 = new Gson().fromJson(medias, new TypeToken<List<MediaResultEntity>>() {
        }.getType());
        // Anonymous listeners can only capture effectively final locals, so the count lives inside
        // a final list whose one element is replaced.
        final List<Integer> invokeNumberList = new ArrayList<>(Collections.singletonList(0));
        for (int i = 0; i < medias1.size(); i++) {
            MediaResultEntity mediaResultEntity = medias1.get(i);
            // Only a mediaType exactly equal to "image" uploads as an image; null or any other
            // value uploads as video.
            MediaEntity mediaEntity = MediaEntity.newBuilder()
                    .localPath(mediaResultEntity.getPath())
                    .fileType(TextUtils.equals(mediaResultEntity.getMediaType(), "image") ? MimeType.ofImage() : MimeType.ofVideo())
                    .build();
            final int index = i;
            MediaUploader.asyncUploadMedia(null, mediaEntity, null, null, new OnProcessorListener() {
                @Override
                public void onStart(MediaEntity mediaEntity) {

                }

                @Override
                public void onSuccess(MediaEntity mediaEntity) {
                    Map<String, Object> result = new HashMap<>(10);
                    result.put("index", index);
                    result.put("percent", 1);
                    result.put("mediaType", mediaEntity.getFileType() == MimeType.ofImage() ? "image" : "video");
                    result.put("cover", mediaEntity.getOnlineThumbnailPath());
                    result.put("duration", String.valueOf(mediaEntity.getDuration()));
                    result.put("mediaUrl", mediaEntity.getOnlinePath());
                    result.put("latitude", mediaEntity.getLatitude());
                    result.put("longitude", mediaEntity.getLongitude());
                    result.put("addTime",String.valueOf(mediaEntity.getCreateTime()));
                    // Success and failure both count toward completion; with three items the
                    // counts go 1 and 2 with final false, then 3 reaches the size and sends final
                    // true.
                    Integer currentResultCount = invokeNumberList.get(0) + 1;
                    if (currentResultCount >= medias1.size()) {
                        //invoke result
                        Router.invokeCallback(requestCode, result, true);
                    } else {
                        invokeNumberList.set(0, currentResultCount);
                        Router.invokeCallback(requestCode, result, false);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    String s = progress + "";
                    Map<String, Object> result = new HashMap<>(2);
                    result.put("index", index);
                    // Progress 57 becomes 0.57f, is formatted as "0.57" and parsed back to 0.57;
                    // Locale.US keeps the decimal point a dot, so parseFloat still works where the
                    // default locale uses a comma.
                    result.put("percent", Float.parseFloat(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(progress * 0.01f)));
                    Router.invokeCallback(requestCode, result, false);
                }

                @Override
                public void onFailed(String errorMessage) {
                    Map<String, Object> result = new HashMap<>(2);
                    result.put("index", index);
                    result.put("percent", -1);
                    // A failed item still advances the counter, so a batch containing failures
                    // still ends with a final callback.
                    Integer currentResultCount = invokeNumberList.get(0) + 1;
                    if (currentResultCount >= medias1.size()) {
                        //invoke result
                        Router.invokeCallback(requestCode, result, true);
                    } else {
                        invokeNumberList.set(0, currentResultCount);
                        Router.invokeCallback(requestCode, result, false);
                    }
                }
            });
        }
    }
}
