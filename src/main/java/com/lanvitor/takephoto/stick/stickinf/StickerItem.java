package com.lanvitor.takephoto.stick.stickinf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One sticker: its bitmap and the matrix that places the bitmap on the sticker panel.
 */
public class StickerItem {

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();

    public StickerItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Whether the panel point (x, y) lies on this sticker. */
    public boolean contains(float x, float y) {
        // The bounds are mapped through the matrix, so the hit test follows every scale and drag
        // applied to the sticker.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect.contains(x, y);
    }
}
