/*
 * Opens a full-screen image browser for a web page request. The webview's BrowseImageItem supplies
 * the picture URLs, the start index and the delete flag, and each missing value gets a default.
 * The URLs become online MediaEntity items that are passed to SCPicker. A successful pick resolves
 * the webview request with a null result, while a failure leaves it unresolved.
 */
package com.belmera.project.router;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.jarvis.webview.bridge.model.BrowseImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultBrowseImageItem;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.List;

public class BrowsePicBridgeRouter {
    public static void seeBigImg(Context ctx, int nativeData, List<Integer> retentions, JarvisWebviewData<BrowseImageItem, ResultBrowseImageItem> webviewData) {
        BrowseImageItem data = webviewData.getData();

        // Index and delete flag start as null so that a missing data object and missing fields
        // reach the same defaults below; pics starts empty so a null list gives an empty browser
        // instead of an error.
        Integer index = null;
        Boolean isDeleteEnable = null;
        List<String> pics = new ArrayList<>();
        if (data != null) {
            index = data.getIndex();
            isDeleteEnable = data.isDeleteEnable();
            if (data.getPics() != null) {
                pics = data.getPics();
            }
        }
        if (index == null) {
            index = 0;
        }
        if (isDeleteEnable == null) {
            isDeleteEnable = false;
        }

        List<MediaEntity> mediaEntities = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            // Each URL becomes an online-path entity in the same order, so index 2 selects the
            // third URL.
            MediaEntity mediaEntity = MediaEntity.newBuilder().onlinePath(pics.get(i)).build();
            mediaEntities.add(mediaEntity);
        }

        HostInfo hostInfo = Sdk.getHostInfo();
        // The theme name follows the host app's name; a null host or an empty name falls back to
        // the fixed literal.
        String themeName = (hostInfo == null ? null : hostInfo.getAppName());
        if (TextUtils.isEmpty(themeName)) {
            themeName = "dafengche";
        }

        SCPicker.with()
                .theme(themeName)
                .enableDelete(isDeleteEnable)
                .currentIndex(index)
                .mediaList(mediaEntities)
                .onPickerListener(new OnPickerListener() {

                    @Override
                    public void onPickSuccess(List<MediaEntity> list) {
                        webviewData.setResult(null);
                    }

                    @Override
                    public void onPickFailed(String s) {

                    }
                })
                .start(ctx, 3);
    }
}
