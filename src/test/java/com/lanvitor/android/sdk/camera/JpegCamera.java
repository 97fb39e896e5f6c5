package com.lanvitor.android.sdk.camera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera of the tests: Robolectric's camera, whose shot is the JPEG file the test hands in.
 */
@Implements(Camera.class)
public class JpegCamera extends ShadowCamera {
    /**
     * Static and never reset, so it keeps the last test's bytes. A test must set it before taking
     * a picture.
     */
    public static byte[] jpeg;

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
        // The shutter and raw callbacks are never called. The JPEG callback runs at once, on the
        // calling thread.
        if (jpegCallback != null) {
            jpegCallback.onPictureTaken(jpeg, camera);
        }
    }
}
