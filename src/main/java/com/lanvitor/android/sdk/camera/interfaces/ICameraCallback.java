/*
 * Callback contract for camera errors and raw preview frames, each frame passed with its size and
 * format.
 */
package com.lanvitor.android.sdk.camera.interfaces;

import android.hardware.Camera;

public interface ICameraCallback
{
    /**
     * Camera 发生异常Callback
     */
    void onCameraError();

    void onPreviewFrame(Camera camera, byte[] bytes, int width, int height, int format);
}
