package com.lanvitor.android.sdk.photo.listener;

import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * Told, when the old photo browser closes, which photos are left after deletions. It travels to
 * the browser in its intent, so it is Serializable.
 */
public interface OnPhotoDeleteListener extends Serializable {

    /**
     * Implementations may hold only serializable state, because the listener is serialized with
     * the intent.
     */
    void onPhotoDeleteDone(List<ImageItem> photos);
}
