/*
 * Runs a Looper on its own thread for a DecodeHandler, which decodes frames with the format hints
 * set here. Other threads get that handler through getHandler, which blocks on a latch until run
 * has created it.
 */
package com.lanvitor.android.sdk.scanguy.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.lanvitor.android.sdk.scanguy.view.ScanFragment;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes the scan camera's frames (its DecodeHandler), off the UI thread.
 */
final class DecodeThread extends Thread {
    private final ScanFragment fragment;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(ScanFragment fragment) {
        this.fragment = fragment;
        // Decoding is limited to QR, Code 128, Code 39, EAN-13 and Data Matrix.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.DATA_MATRIX));
    }

    Handler getHandler() {
        try {
            // Waits for run to create the handler. If interrupted, it returns whatever is set,
            // which may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ignored) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler is created after Looper.prepare so it binds to this thread's looper, and it
        // is published only then through the latch.
        handler = new DecodeHandler(fragment, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
