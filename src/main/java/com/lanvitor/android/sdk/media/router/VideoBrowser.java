/*
 * Opens a browser over images and videos described by a JSON array and sends the online URLs of
 * the media it returns to the router callback for requestCode. Each JSON element becomes a
 * MediaEntity with a type, online URL, cover and duration. Defaults for index, delete, download
 * and orientation are applied before SCPicker is started with 3.
 */
package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class VideoBrowser {
    private static final String TAG = "VideoBrowser";


    /**
     * Returns without doing anything when photoList is null or parses to null, and then the
     * requestCode callback is never invoked.
     */
    public static void browsePhoto(
            Context context,
            final int requestCode,
            String photoList,
            Integer currentIndex,
            Boolean enableDelete,
            Boolean enableDownload,
            Boolean browseLandscape) {

        if (photoList == null) {
            return;
        }

        // Orientation stays -1 unless browseLandscape is given: true gives 0 and false keeps -1.
        int orientation = -1;


        // Defaults: start at index 0, deletion off, download on.
        if (currentIndex == null) {
            currentIndex = 0;
        }
        if (enableDelete == null) {
            enableDelete = false;
        }
        if (browseLandscape != null) {
            orientation = browseLandscape ? 0 : -1;
        }
        if (enableDownload == null) {

            enableDownload = true;
        }

        // An empty string or the JSON literal null yields a null list, which returns like a
        // null photoList. Malformed JSON makes Gson throw.
        List<ImageAndVideo> dataList = (List<ImageAndVideo>) NBSGsonInstrumentation.fromJson(new Gson(), photoList, new TypeToken<List<ImageAndVideo>>() {
        }.getType());
        if (dataList == null) {
            return;
        }

        ArrayList<MediaEntity> mediaEntities = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Only the exact string "image" produces an image entity. Any other or missing
            // mediaType is treated as video.
            MediaEntity mediaEntity = MediaEntity.newBuilder().fileType(TextUtils.equals(dataList.get(i).getMediaType(), "image") ? MimeType.ofImage() : MimeType.ofVideo())
                    .onlinePath(dataList.get(i).getMediaUrl())
                    .onlineThumbnailPath(dataList.get(i).getCover()).duration(dataList.get(i).getDuration())
                    .build();

            mediaEntities.add(mediaEntity);
        }

        String appName = null;
        HostInfo hostInfo = Sdk.getHostInfo();
        if (hostInfo != null) {
            appName = hostInfo.getAppName();
        }
        // Uses the same theme fallback as the other entry points: a fixed name when host info or
        // its app name is missing.
        String finalAppName = TextUtils.isEmpty(appName) ? "dafengche" : appName;

        SCPicker.with()
                .theme(finalAppName)
                .enableDelete(enableDelete)
                .currentIndex(currentIndex)
                .mediaList(mediaEntities)
                .enableDownload(enableDownload)
                .browseOrientation(orientation)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> medias) {
                        // The result holds only online paths, under "urls", in the order the
                        // browser returns the entities.
                        Map<String, Object> result = new HashMap<>();
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < medias.size(); i++) {
                            MediaEntity mediaEntity = medias.get(i);
                            urls.add(mediaEntity.getOnlinePath());
                        }
                        result.put("urls", urls);


                        Router.invokeCallback(requestCode, result);
                    }

                    @Override
                    public void onPickFailed(String error) {

                    }
                })
                .start(context, 3);

    }


}
