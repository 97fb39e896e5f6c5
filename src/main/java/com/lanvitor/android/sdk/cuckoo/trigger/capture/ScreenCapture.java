/*
 * Mirrors the screen into a one-image ImageReader through a virtual display, turns the first frame
 * into a bitmap and then tears everything down. The constructor gets the projection from the
 * granted result code and intent; startScreenShot starts the capture; cancleScreenShot releases
 * the display, closes the reader and stops the projection. Because the projection is stopped after
 * the first frame, each instance yields at most one picture.
 */
package com.lanvitor.android.sdk.cuckoo.trigger.capture;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;

/**
 * Takes one picture of the whole screen through the media projection the user granted
 * (ProxyFragment asks for it).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapture {

    private final MediaProjection mediaProjection;
    private final DisplayMetrics metrics;
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;

    public ScreenCapture(Context context, int resultCode, Intent data) {
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Without the system service the projection stays null, and startScreenShot then fails at
        // once.
        mediaProjection = manager == null ? null : manager.getMediaProjection(resultCode, data);
        // The capture uses the full display size and density from these metrics.
        metrics = context.getResources().getDisplayMetrics();
    }

    public void startScreenShot(final CaptureListener listener) {
        if (mediaProjection == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        // Room for one image only; each frame must be closed before another can arrive.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        // The virtual display mirrors the screen into the reader's surface at the screen's own
        // size and density.
        virtualDisplay = mediaProjection.createVirtualDisplay("cuckoo-capture", width, height,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireLatestImage();
                // No frame is ready yet; a later callback will deliver one.
                if (image == null) {
                    return;
                }
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                // Rows can be wider than the picture: width 1080 at 4 bytes per pixel with a row
                // stride of 4352 leaves 32 padding bytes, so the temporary bitmap is 1088 pixels
                // wide.
                int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
                Bitmap padded = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
                // The bitmap's layout must match the buffer's rows, padding included, for this
                // copy to work.
                padded.copyPixelsFromBuffer(buffer);
                image.close();
                // Cropping keeps the left 1080 columns and drops the padding.
                Bitmap bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
                // The first frame ends the capture, so no later frame reaches the listener.
                cancleScreenShot();
                if (listener != null) {
                    listener.onFinish(bitmap);
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public void cancleScreenShot() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            // The listener is detached before closing so no callback runs on a closed reader.
            imageReader.setOnImageAvailableListener(null, null);
            imageReader.close();
            imageReader = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
    }
}
