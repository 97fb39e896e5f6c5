package com.lanvitor.android.sdk.scanguy.decoding;

import android.os.Handler;
import android.os.Message;

import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.camera.CameraManager;

public class VinFocusHandler extends Handler {

    @Override
    public void handleMessage(Message message) {
        // Re-requests focus with this same handler and message id, so the loop repeats until
        // messages stop arriving.
        if (message.what == R.id.auto_focus) {
            // When one auto focus pass finishes, start another. This is the closest thing to
            // continuous AF.
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        }
    }
}
