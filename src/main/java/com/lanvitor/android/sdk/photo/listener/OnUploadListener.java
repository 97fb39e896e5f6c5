package com.lanvitor.android.sdk.photo.listener;

import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.List;

/**
 * Hears an upload of picked or taken photos and videos: its start, the items that went up (with
 * their online paths) or why none did.
 */
public interface OnUploadListener {

    /**
     * items are the ones about to go up.
     */
    void onStart(List<ImageItem> items);

    /**
     * Only the items that reached the server, each with its online path.
     */
    void onSuccess(List<ImageItem> uploaded);

    void onFailure(String errorMessage);
}
