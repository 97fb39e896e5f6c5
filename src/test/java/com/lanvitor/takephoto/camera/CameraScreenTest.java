/*
 * Drives CameraActivity through one shot, using a shadowed Camera whose takePicture returns a
 * fixed red JPEG. setUp registers a single back camera and configures the ConfigManager singleton,
 * including an OperaterCompleteInf that collects the paths handed back in operateSucess. The test
 * fires surfaceCreated itself, takes the shot, waits for the edit finish button, and checks the
 * saved file.
 */
package com.lanvitor.takephoto.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.EditScreensTest;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen takes a picture with the device's camera, shows it for editing and hands the
 * saved photo to the caller when finished.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraScreenTest.JpegCamera.class)
public class CameraScreenTest {

    /** The device's camera: a shot is a 160x120 red JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Robolectric injects the Camera this shadow belongs to; it is passed to the JPEG callback
         * as the source camera.
         */
        @RealObject
        private Camera camera;

        /**
         * Ignores the shutter, raw and postview callbacks and calls the JPEG callback at once, on
         * the calling thread, with a 160x120 red image at quality 90.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            Bitmap shot = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.RED);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    private final List<String> taken = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers camera id 0, facing back with orientation 0, for the activity to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 0;
        ShadowCamera.addCameraInfo(0, back);
        // ConfigManager is a singleton, so these settings and the callback are set again before
        // each test.
        ConfigManager.getInstence().setPicIndex(0);
        ConfigManager.getInstence().setShowCarGuide(false);
        ConfigManager.getInstence().setOperaterCompleteInf(new OperaterCompleteInf() {
            @Override
            public void operateSucess(List<String> selectPaths) {
                taken.addAll(selectPaths);
            }

            @Override
            public void editSucces(List<String> editPicPath) {
            }
        });
    }

    @Test
    public void takeAPictureAndFinish() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        CameraPreView preview = activity.findViewById(R.id.camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Copies the callback list before iterating, so a callback that adds or removes callbacks
        // does not disturb the loop; calling surfaceCreated here runs the preview setup that a
        // real surface would trigger.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }

        activity.findViewById(R.id.iv_takepic).performClick();
        // Uses EditScreensTest's 10-second waitFor until the edit finish button appears in the
        // layout.
        EditScreensTest.waitFor(() -> activity.findViewById(R.id.tv_edit_finish) != null);
        activity.findViewById(R.id.tv_edit_finish).performClick();

        assertTrue(activity.isFinishing());
        // One shot gives one path, and the check of a red channel above 200 at the centre allows
        // for JPEG rounding.
        assertEquals(1, taken.size());
        Bitmap saved = BitmapFactory.decodeFile(taken.get(0));
        assertNotNull(saved);
        assertTrue(Color.red(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)) > 200);
    }
}
