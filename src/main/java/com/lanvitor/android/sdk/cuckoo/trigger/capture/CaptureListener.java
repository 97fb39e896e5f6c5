/*
 * Receives a screenshot attempt's outcome: the bitmap, or failure.
 */
package com.lanvitor.android.sdk.cuckoo.trigger.capture;

import android.graphics.Bitmap;

public interface CaptureListener {
    void onFinish(Bitmap bitmap);

    void onFail();
}
