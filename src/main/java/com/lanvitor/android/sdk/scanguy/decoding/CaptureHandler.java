/*
 * Drives the QR scan on the UI thread as a message loop with a DecodeThread. The constructor
 * starts the thread and the preview, then requests the first frame and focus. Each decode_failed
 * asks for another frame, auto_focus re-arms focus, and decode_succeeded stops the loop and hands
 * the result to the fragment. running gates every re-request, and quitSynchronously stops the
 * preview, ends the decode thread and drops pending results.
 */
package com.lanvitor.android.sdk.scanguy.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.camera.CameraManager;
import com.lanvitor.android.sdk.scanguy.view.ScanFragment;

/**
 * The QR scan's loop on the UI thread: asks the camera for a frame for the decode thread, and
 * another one after a frame without a code, until a code is read.
 */
public final class CaptureHandler extends Handler {
    private final ScanFragment fragment;
    private final DecodeThread decodeThread;
    private boolean running;

    public CaptureHandler(ScanFragment fragment) {
        this.fragment = fragment;
        decodeThread = new DecodeThread(fragment);
        decodeThread.start();
        running = true;
        // The preview must be running first, because requestPreviewFrame and requestAutoFocus do
        // nothing while it is stopped.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            if (running) {
                // CameraManager posts auto_focus 1.5 s after each focus, so focusing repeats for
                // as long as running stays true.
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            running = false;
            // The picture arrives in the message's bundle under barcode_bitmap and may be null.
            Bitmap barcode = message.getData() == null ? null : (Bitmap) message.getData().getParcelable("barcode_bitmap");
            fragment.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            if (running) {
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        }
    }

    private void restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
    }

    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        // decodeThread.getHandler blocks until the thread has created its handler.
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            // Waits at most half a second for the decode thread to finish.
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        // Drops results the decode thread posted before quitting, so none of them reach the
        // fragment.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
