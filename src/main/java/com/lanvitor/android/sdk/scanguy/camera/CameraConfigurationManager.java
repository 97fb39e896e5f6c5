package com.lanvitor.android.sdk.scanguy.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the camera's preview size for the screen and sets the scan parameters.
 */
public class CameraConfigurationManager {
    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * Reads the screen size and the supported preview size closest to it (the camera delivers
     * landscape frames, so the screen's long side is matched with the frame's width).
     */
    public void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height as the display reports them in its current orientation.
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Used as is when the camera lists no preview sizes.
        cameraResolution = new Point(longSide, shortSide);
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            long best = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // The distance is the sum of both side gaps. On a 2340×1080 screen, 1920×1080
                // scores 420 and 2560×1440 scores 580, so 1920×1080 is picked. On a tie the first
                // listed size stays.
                long diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
                if (diff < best) {
                    best = diff;
                    cameraResolution = new Point(size.width, size.height);
                }
            }
        }
    }

    /**
     * Preview size, portrait display and continuous focus where the camera has it (QR scan).
     */
    public void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // initFromCameraParameters must have run first, or cameraResolution is null.
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            // Without AUTO support the camera's focus mode is left unchanged.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // Rotates the landscape sensor frames upright for a portrait screen.
        camera.setDisplayOrientation(90);
    }

    /**
     * The same for the VIN scan, which holds the phone in landscape.
     */
    public void setVinDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // No display rotation here: frames are shown landscape, as the camera delivers them.
        camera.setParameters(parameters);
    }

    /**
     * Null until initFromCameraParameters runs.
     */
    public Point getScreenResolution() {
        return screenResolution;
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }
}
