package com.lanvitor.android.sdk.media.widget.camera.mark;

import android.graphics.Bitmap;

import com.lanvitor.takephoto.stick.stickinf.StickerItem;

/**
 * One mark placed on a photo: its bitmap and the matrix that places it on the mark panel.
 */
public class MarkModel extends StickerItem {

    /**
     * Adds nothing to StickerItem; the bitmap goes to the parent as it is.
     */
    public MarkModel(Bitmap bitmap) {
        super(bitmap);
    }
}
