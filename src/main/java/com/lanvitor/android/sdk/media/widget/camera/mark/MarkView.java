package com.lanvitor.android.sdk.media.widget.camera.mark;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.lanvitor.takephoto.stick.stickinf.StickerItem;
import com.lanvitor.takephoto.stick.stickinf.StickerView;

/**
 * The panel where marks are added and dragged over a photo; its bank holds MarkModel items.
 */
public class MarkView extends StickerView {

    public MarkView(Context context) {
        super(context);
    }

    public MarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every item the panel makes for a bitmap is a MarkModel, so code that reads the bank can cast
     * its items.
     */
    @Override
    protected StickerItem newItem(Bitmap bitmap) {
        return new MarkModel(bitmap);
    }
}
