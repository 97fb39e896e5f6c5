/*
 * Opens the SCPicker viewer over a list of online image URLs starting at a chosen index,
 * optionally allowing deletion. When the viewer reports success, the online paths of the media it
 * returns are sent back through Router under the request code as a "urls" list.
 */
package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片大图浏览
 */

public class PhotoBrowser {

    public static void browsePhoto(Context context, final int requestCode, String[] urls, final Integer currentIndex, final Integer deleteMode) {
        // A null currentIndex starts the viewer at the first image.
        Integer index = currentIndex != null ? currentIndex : 0;
        // Only a deleteMode of exactly 1 enables deletion; null becomes 0 and any other value also
        // leaves it off.
        Integer deleteMode1 = deleteMode == null ? 0 : deleteMode;
        List<MediaEntity> mediaEntities = new ArrayList<>();
        // urls must be non-null; each becomes a MediaEntity carrying only its online path.
        for (int i = 0; i < urls.length; i++) {
            mediaEntities.add(MediaEntity.newBuilder().onlinePath(urls[i]).build());
        }
        HostInfo hostInfo = Sdk.getHostInfo();
        // The theme falls back to "dafengche" both when there is no host info and when the host
        // app name is null or empty.
        String theme = "dafengche";
        if (hostInfo != null) {
            theme = hostInfo.getAppName();
        }
        if (TextUtils.isEmpty(theme)) {
            theme = "dafengche";
        }
        SCPicker.with()
                .theme(theme)
                .enableDelete(deleteMode1 == 1)
                .currentIndex(index)
                .mediaList(mediaEntities)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> medias) {
                        Map<String, Object> result = new HashMap();
                        List<String> remainList = new ArrayList<>();
                        for (int i = 0; i < medias.size(); i++) {
                            remainList.add(medias.get(i).getOnlinePath());
                        }
                        result.put("urls", remainList);
                        Router.invokeCallback(requestCode, result);
                    }

                    @Override
                    public void onPickFailed(String message) {

                    }
                }).start(context, 3);
    }
}
