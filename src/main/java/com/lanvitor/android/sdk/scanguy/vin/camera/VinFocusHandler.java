/*
 * Handles auto_focus messages by asking the shared VinCameraManager to focus again, with this
 * handler and the same id. VinCameraManager.init must already have run.
 */
package com.lanvitor.android.sdk.scanguy.vin.camera;

import android.os.Handler;
import android.os.Message;

import com.lanvitor.android.sdk.scanguy.R;

public class VinFocusHandler extends Handler {

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == R.id.auto_focus) {
            VinCameraManager.get().requestFocus(this, R.id.auto_focus);
        }
    }

}
