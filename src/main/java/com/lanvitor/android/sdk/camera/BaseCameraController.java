/*
 * Broadcasts camera events to listeners: the Android camera callbacks (preview frames, errors,
 * autofocus) and this controller's own control calls are each forwarded to every registered
 * CameraLifecycle. The control methods do no camera work themselves and only notify listeners, so
 * subclasses or listeners perform the actual operations. The listener list is the only state
 * shared across methods.
 */
package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCameraController extends CameraController implements Camera.PreviewCallback, Camera.ErrorCallback, Camera.AutoFocusCallback {

    /**
     * Listeners are notified in registration order, and an empty list makes every method a no-op.
     * The list is an ArrayList iterated with for-each, so registering a listener from inside a
     * callback throws ConcurrentModificationException.
     */
    private List<CameraLifecycle> lifecycles = new ArrayList<>();

    public BaseCameraController(Activity activity) {
        super(activity);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onAutoFocus(success, camera);
        }
    }

    @Override
    public void onError(int error, Camera camera) {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onError(error, camera);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onPreviewFrame(data, camera);
        }
    }

    @Override
    public void onSurfaceAvailable(int width, int height) {
        // The parent's handling runs before any listener sees the new size, so listeners observe
        // state the superclass has already updated.
        super.onSurfaceAvailable(width, height);
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onSurfaceAvailable(width, height);
        }
    }

    @Override
    public void onSurfaceChanged() {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onSurfaceChanged();
        }
    }

    @Override
    public void openCamera() {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onOpenCamera();
        }
    }

    /**
     * Null is ignored, but duplicates are not checked, so a listener added twice receives each
     * event twice.
     */
    public void registerCameraLifecycle(CameraLifecycle lifecycle) {
        if (lifecycle != null) {
            lifecycles.add(lifecycle);
        }
    }

    @Override
    public void release() {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onRelease();
        }
    }

    @Override
    public void restartCamera() {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onRestartCamera();
        }
    }

    @Override
    public void setFlashMode(String flashMode) {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onSwitchFlashMode(flashMode);
        }
    }

    @Override
    public void startCamera() {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onStartCamera();
        }
    }

    @Override
    public void startPreview(TextureView textureView) {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onStartPreview(textureView);
        }
    }

    @Override
    public void stopCamera() {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onStopCamera();
        }
    }

    @Override
    public void toggleCamera() {
        for (CameraLifecycle lifecycle : lifecycles) {
            // Passes the inherited mCameraId as it stands when toggling; nothing here changes it,
            // so listeners receive the pre-switch id unless a subclass updates it first.
            lifecycle.onSwitchCamera(mCameraId);
        }
    }

    @Override
    public void zoomCamera(float zoom) {
        for (CameraLifecycle lifecycle : lifecycles) {
            lifecycle.onZoomCamera(zoom);
        }
    }
}
