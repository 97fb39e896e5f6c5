package com.lanvitor.android.sdk.scanguy.vin.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Tells the handler that asked for focus, a moment after the camera has focused, so it asks
 * again.
 */
final class VinAutoFocusCallback implements Camera.AutoFocusCallback {
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.autoFocusHandler = autoFocusHandler;
        this.autoFocusMessage = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusHandler != null) {
            // Posts one message per setHandler(), with the Boolean result as obj, after 1500 ms.
            // The handler must be set again before each focus request.
            autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
            autoFocusHandler = null;
        }
    }
}
