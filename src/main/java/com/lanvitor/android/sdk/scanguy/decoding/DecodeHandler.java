/*
 * Decodes camera preview frames into barcode results on the thread whose looper runs this handler.
 * A decode message carries the frame bytes together with the width and height. The frame is
 * rotated a quarter turn clockwise, turned into a luminance source by the shared CameraManager,
 * binarized and read by one MultiFormatReader set up with the given hints. The outcome goes to the
 * fragment's handler as decode_succeeded, with the result and a greyscale snapshot, or as
 * decode_failed.
 */
package com.lanvitor.android.sdk.scanguy.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.camera.CameraManager;
import com.lanvitor.android.sdk.scanguy.camera.PlanarYUVLuminanceSource;
import com.lanvitor.android.sdk.scanguy.view.ScanFragment;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final MultiFormatReader multiFormatReader;
    private final ScanFragment fragment;

    DecodeHandler(ScanFragment fragment, Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Width travels in arg1 and height in arg2, with the frame bytes in obj.
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Stops the loop of the thread this handler runs on, ending further decoding on it.
            Looper.myLooper().quit();
        }

    }

    /**
     * Decode the image.
     *
     * @param data   The data from camera.
     * @param width  Width of image.
     * @param height Height of image.
     */
    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result rawResult = null;

        // Rotate the frame by 90 degrees clockwise
        byte[] rotatedData = new byte[data.length];
        // Pixel (x, y) moves to row x, column height-1-y of the rotated frame; with width 4 and
        // height 3, pixel (1, 0) lands at 1*3+3-0-1 = 5.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }

        int tempWidth = width;// the rotated frame has width and height swapped
        width = height;
        height = tempWidth;

        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);

        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // Reset runs whether or not decoding threw, so the reused reader starts each frame
            // clean.
            multiFormatReader.reset();
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
            Message message = Message.obtain(fragment.getHandler(), R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(fragment.getHandler(), R.id.decode_failed).sendToTarget();
        }
    }

}
