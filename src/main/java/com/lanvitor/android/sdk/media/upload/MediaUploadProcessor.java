/*
 * Implements Processor by handing both paths to the internal MediaUploader: the synchronous one
 * returns the uploaded entity, the asynchronous one reports to the given listener.
 */
package com.lanvitor.android.sdk.media.upload;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

/**
 * Uploads a media file to the host of the app's media uploader; the entity gets its online path.
 */
public class MediaUploadProcessor implements Processor {

    @Override
    public MediaEntity syncProcess(Context context, MediaEntity media, PhoenixOption option) {
        MediaEntity result = MediaUploader.syncUploadMedia(null, media, null, null);
        // When the upload yields null, the caller gets back the media it passed in, so non-null
        // input never gives a null result.
        return result == null ? media : result;
    }

    @Override
    public void asyncProcess(Context context, MediaEntity media, PhoenixOption option, OnProcessorListener listener) {
        MediaUploader.asyncUploadMedia(null, media, null, null, listener);
    }
}
