/*
 * Checks the torch-lit preview camera through its surface callback, calling the callback methods
 * by hand in the order a real surface would: created, changed, destroyed. After creation, the
 * camera held in the private field "camera" must be previewing on the same holder, turned 90
 * degrees, with torch flash, continuous-picture focus and JPEG pictures. A size change must
 * request autofocus, and destruction must release the camera and clear the field.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

/**
 * The torch-lit preview camera (nothing in the code starts it; opened by intent): when its surface
 * is made it opens the camera and previews upright with the torch on and continuous focus; when the
 * surface goes, it lets the camera go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class AutoFoucsCameraActivityTest {

    @Test
    public void theSurfaceOpensAPortraitTorchPreviewAndItsEndReleasesTheCamera() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so its setup finds them already in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        AutoFoucsCameraActivity screen = Robolectric.buildActivity(AutoFoucsCameraActivity.class,
                new Intent(app, AutoFoucsCameraActivity.class)).setup().get();
        SurfaceView surface = screen.findViewById(R.id.auto_foucs_camera_sfv);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Exactly one callback is expected, the one the activity registered on its own surface.
        assertEquals(1, shadowOf(surface).getFakeSurfaceHolder().getCallbacks().size());
        SurfaceHolder.Callback callback = shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next();

        callback.surfaceCreated(holder);
        // The camera is private, so reflection reads it; the same Field is reused at the end to
        // see it cleared to null.
        Field field = AutoFoucsCameraActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(screen);
        ShadowCamera shadow = shadowOf(camera);
        assertTrue(shadow.isPreviewing());
        assertSame(holder, shadow.getPreviewDisplay());
        assertEquals(90, shadow.getDisplayOrientation());
        Camera.Parameters parameters = camera.getParameters();
        assertEquals("torch", parameters.getFlashMode());
        assertEquals("continuous-picture", parameters.getFocusMode());
        assertEquals(ImageFormat.JPEG, parameters.getPictureFormat());

        // 720x1280 is an arbitrary portrait size; the check is only that a size change leads to an
        // autofocus request.
        callback.surfaceChanged(holder, 0, 720, 1280);
        assertTrue(shadow.hasRequestedAutoFocus());

        callback.surfaceDestroyed(holder);
        assertTrue(shadow.isReleased());
        assertEquals(null, field.get(screen));
    }
}
