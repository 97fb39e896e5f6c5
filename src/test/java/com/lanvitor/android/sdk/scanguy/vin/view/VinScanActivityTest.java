/*
 * Registers one back-facing camera with ShadowCamera and builds VinScanActivity. The test drives
 * surfaceCreated on the preview surface's holder by hand, then reads state from the
 * VinCameraManager singleton. Preview must be running, the first click on the light button must
 * set the flash mode to torch, and the second must set it back to off.
 */
package com.lanvitor.android.sdk.scanguy.vin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.vin.camera.VinCameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * The VIN scan screen opens the camera on its preview and lights the torch on demand.
 */
@RunWith(RobolectricTestRunner.class)
public class VinScanActivityTest {

    @Test
    public void theCameraPreviewsAndTheTorchFollowsTheLightButton() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered so the shadow reports one back camera to open.
        ShadowCamera.addCameraInfo(0, back);
        VinScanActivity activity = Robolectric.buildActivity(VinScanActivity.class).setup().get();
        SurfaceView surface = activity.findViewById(R.id.lib_scanguy_vin_self_sv);

        // Called directly with the view's holder, in place of the system's surface callback, to
        // make the activity open the camera.
        activity.surfaceCreated(surface.getHolder());

        assertTrue(VinCameraManager.get().isPreview());
        activity.findViewById(R.id.lib_scanguy_vin_light_iv).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, VinCameraManager.get().getCamera().getParameters().getFlashMode());
        // A second click reverses the first, so the button toggles the torch.
        activity.findViewById(R.id.lib_scanguy_vin_light_iv).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, VinCameraManager.get().getCamera().getParameters().getFlashMode());
    }
}
