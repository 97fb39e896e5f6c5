package com.lanvitor.android.sdk.scanguy.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scan camera: opens it on a surface, runs the preview, hands single frames and focus results
 * to handlers, and knows the framing rectangle codes are read in.
 */
public final class CameraManager {
    /** Size and top margin of the framing rectangle in screen pixels (0: from the screen). */
    public static int FRAME_WIDTH;
    /**
     * Both sizes and the margin are read only when the framing rectangle is first built after an
     * open; later changes apply after closeDriver().
     */
    public static int FRAME_HEIGHT;
    public static int FRAME_MARGINTOP;

    /**
     * The one instance, created by the first init(); get() returns null until then.
     */
    private static CameraManager cameraManager;

    private final CameraConfigurationManager configManager;
    private Camera camera;
    private Rect framingRect;
    private boolean initialized;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Point resolution = configManager.getCameraResolution();
            if (previewHandler != null) {
                // The message carries the camera resolution in arg1 and arg2, not the frame's own
                // size. The handler is cleared, so each request delivers exactly one frame.
                previewHandler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (autoFocusHandler != null) {
                // The focus result reaches the handler 1500 ms later, which paces any repeated
                // focus requests. Clearing the handler keeps a late callback from posting twice.
                autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), 1500L);
                autoFocusHandler = null;
            }
        }
    };

    private CameraManager(Context context) {
        configManager = new CameraConfigurationManager(context);
    }

    /**
     * Only the first call builds the instance; later contexts are ignored.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the camera once and reuses it. Camera parameters are read once per open, while the
     * desired parameters are applied on every call.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open() gives null when there is no back camera.
                throw new IOException();
            }
        }
        if (!initialized) {
            initialized = true;
            configManager.initFromCameraParameters(camera);
        }
        configManager.setDesiredCameraParameters(camera);
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Reset so that the next open reads the parameters again and rebuilds the framing
            // rectangle.
            initialized = false;
            framingRect = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Dropping the handlers stops callbacks that arrive after the stop from posting
            // messages.
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * Stops the preview of the VIN scan, which takes its frames through its own callback.
     */
    public void stopVinPreview() {
        if (camera != null && previewing) {
            // The VIN scan's repeating callback must be removed, or frames keep arriving until the
            // preview has stopped.
            camera.setPreviewCallback(null);
        }
        stopPreview();
    }

    /**
     * The next preview frame goes to the handler as message (what, width, height, data).
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Ignored unless the preview is running, so startPreview() must come first.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * The rectangle of the screen that codes are read in: FRAME_WIDTH x FRAME_HEIGHT at
     * FRAME_MARGINTOP, centred; by default a centred square of 2/3 of the screen's width.
     */
    public Rect getFramingRect() {
        Point screen = configManager.getScreenResolution();
        // Built once and cached, and null while the screen size is unknown. Example: a 1080x1920
        // screen with no sizes set gives width = height = 720, left 180 and top 600, so Rect(180,
        // 600, 900, 1320).
        if (framingRect == null && screen != null) {
            int width = FRAME_WIDTH > 0 ? FRAME_WIDTH : screen.x * 2 / 3;
            int height = FRAME_HEIGHT > 0 ? FRAME_HEIGHT : width;
            int left = (screen.x - width) / 2;
            int top = FRAME_MARGINTOP > 0 ? FRAME_MARGINTOP : (screen.y - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /**
     * The luminance of a (portrait-turned) frame inside the framing rectangle, scaled from screen
     * to frame pixels.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect();
        Point screen = configManager.getScreenResolution();
        if (rect == null || screen == null) {
            // Without a framing rectangle the whole frame is decoded.
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height);
        }
        // Maps screen pixels to frame pixels with truncating integer division. Example: left 180
        // on a 1080-wide screen with a 1920-wide frame gives 180 * 1920 / 1080 = 320.
        int left = rect.left * width / screen.x;
        int right = rect.right * width / screen.x;
        int top = rect.top * height / screen.y;
        int bottom = rect.bottom * height / screen.y;
        return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top);
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isPreviewing() {
        return previewing;
    }
}
