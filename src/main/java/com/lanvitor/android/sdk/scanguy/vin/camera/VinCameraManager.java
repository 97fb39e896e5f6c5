/*
 * Owns the one hardware Camera used for VIN scanning, through a shared instance that init creates
 * and get returns. Callers open the camera onto a SurfaceHolder with openLandscapeDriver, then
 * call startPreview, requestFocus as needed, stopPreview and closeDriver. The preview and focus
 * calls do nothing unless a camera is open and the isPreview flag is in the right state. Base
 * parameters are read through a CameraConfigurationManager once per opened camera, while the VIN
 * parameters are applied on every open. Focus results go through one shared VinAutoFocusCallback.
 */
package com.lanvitor.android.sdk.scanguy.vin.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.lanvitor.android.sdk.scanguy.camera.CameraConfigurationManager;

import java.io.IOException;

public class VinCameraManager {

    /**
     * Shared instance; get returns null until init has run.
     */
    private static VinCameraManager cameraManager;

    private boolean initialized;//是否初始化
    private boolean isPreview;//预览状态.

    private Camera mCamera;

    private CameraConfigurationManager configManager;
    private boolean isUseOneShotPreviewFrame;

    private VinAutoFocusCallback autoFocusCallback;//自动对焦回调

    public VinCameraManager(Context context) {
        this.configManager = new CameraConfigurationManager(context);

        int sdkInt = Integer.parseInt(Build.VERSION.SDK);
        isUseOneShotPreviewFrame = sdkInt > 3;

        autoFocusCallback = new VinAutoFocusCallback();
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new VinCameraManager(context);
        }
    }

    public static VinCameraManager get() {
        return cameraManager;
    }

    public void openLandscapeDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = mCamera;
        if (theCamera == null) {
            // An already open camera is reused. Camera.open returns null when there is no
            // back-facing camera, and the next check turns that into IOException.
            mCamera = theCamera = Camera.open();
        }
        if (mCamera == null) {
            throw new IOException();
        }

        // Base parameters are read only on the first open after init or after closeDriver, because
        // closeDriver clears this flag.
        if (!initialized) {
            initialized = true;
            configManager.initFromCameraParameters(theCamera);
        }
        configManager.setVinDesiredCameraParameters(theCamera);
        theCamera.setPreviewDisplay(holder);
    }

    /**
     * 关闭摄像头
     */
    public void closeDriver() {
        if (mCamera != null) {
            initialized = false;
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开启预览
     */
    public void startPreview() {
        Camera theCamera = mCamera;
        if (theCamera != null && !isPreview) {
            theCamera.startPreview();
            isPreview = true;
        }
    }

    /**
     * 关闭预览
     */
    public void stopPreview() {
        if (mCamera != null && isPreview) {
            autoFocusCallback.setHandler(null, 0);
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            isPreview = false;
        }
    }

    /**
     * 对焦
     */
    public void requestFocus(Handler handler, int newFocusRequestId) {
        if (mCamera != null && isPreview) {
            // Each request replaces the handler and id on the one shared callback, so only the
            // latest caller is kept.
            autoFocusCallback.setHandler(handler, newFocusRequestId);
            mCamera.autoFocus(autoFocusCallback);
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    public CameraConfigurationManager getConfigManager() {
        return configManager;
    }

    public boolean isPreview() {
        return isPreview;
    }

}
