/*
 * Renders a view into a new ARGB_8888 bitmap the size of the view and reports the result through
 * the callback, synchronously on the calling thread.
 */
package com.lanvitor.android.marketing.tangramcore.generator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws the laid-out view into a Bitmap of the view's own size, on the calling (UI) thread.
 */
public class BitmapTranslate implements Translator<View, Bitmap> {

    @Override
    public void translate(Activity activity, View view, TangramResultCallback<Bitmap> callback) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out has a width or height of 0, which createBitmap cannot
        // take, so it fails early with a message such as "view has no size: 0x120".
        if (width <= 0 || height <= 0) {
            callback.drawFailed("view has no size: " + width + "x" + height);
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.drawSucceed(bitmap);
        } catch (Throwable e) {
            callback.drawFailed(e.getMessage());
        }
    }
}
