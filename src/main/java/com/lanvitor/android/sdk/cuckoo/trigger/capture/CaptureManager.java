/*
 * Draws the activity's decor view into a new bitmap and reports the result through the listener,
 * calling onFail for a finishing, windowless or not yet measured activity and for drawing errors.
 */
package com.lanvitor.android.sdk.cuckoo.trigger.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Takes a picture of what an activity shows by drawing its window's view tree into a bitmap
 * (no screen-capture permission needed).
 */
public class CaptureManager {

    public void lowVersionCapture(Activity activity, CaptureListener listener) {
        // With no listener there is no one to tell, so the call returns at once.
        if (listener == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            listener.onFail();
            return;
        }
        try {
            View decor = activity.getWindow().getDecorView();
            int width = decor.getWidth();
            int height = decor.getHeight();
            // A view not yet laid out has zero size, and createBitmap would throw on it.
            if (width <= 0 || height <= 0) {
                listener.onFail();
                return;
            }
            // Four bytes per pixel: 1080 by 1920 needs about 8.3 MB, which is why OutOfMemoryError
            // is caught below.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            listener.onFinish(bitmap);
        } catch (RuntimeException | OutOfMemoryError e) {
            listener.onFail();
        }
    }
}
