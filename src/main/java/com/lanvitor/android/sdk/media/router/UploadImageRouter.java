/*
 * Uploads one local image synchronously and returns its online URL, or an empty string when the
 * upload gives back no entity or no URL. The host comes from a system property with a built-in
 * default, and the host of the uploader configured on SCPicker overrides it when that host is
 * non-empty.
 */
package com.lanvitor.android.sdk.media.router;

import android.text.TextUtils;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

public class UploadImageRouter {
    public static String open(final String localPath) {
        String uploadHost = System.getProperty("media.upload.url", "https://media-upload.example/upload/aliyun");

        final PhoenixOption phoenix = SCPicker.with();
        if (phoenix.getMediaUploader() != null && !TextUtils.isEmpty(phoenix.getMediaUploader().getHost())) {
            uploadHost = phoenix.getMediaUploader().getHost();
        }

        String result = uploadSync(uploadHost, localPath);

        return result;
    }

    private static String uploadSync(String host, final String localPath) {
        MediaEntity mediaEntity = MediaEntity.newBuilder()
                .fileType(MimeType.ofImage())
                .localPath(localPath)
                .build();
        // The caller always receives a non-null string, because a null entity and an empty online
        // path both become "".
        mediaEntity = MediaUploader.syncUploadMedia(host, mediaEntity, null, null);
        if (mediaEntity != null) {
            String imgUrl = mediaEntity.getOnlinePath();
            return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
        }
        return "";
    }
}
