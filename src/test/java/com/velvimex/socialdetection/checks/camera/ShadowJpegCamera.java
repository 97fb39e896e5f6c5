package com.velvimex.socialdetection.checks.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Test device: a back camera whose shutter delivers a real (small) JPEG to the picture callback,
 * where Robolectric's camera hands over no bytes.
 */
@Implements(Camera.class)
public class ShadowJpegCamera extends ShadowCamera {
    /**
     * The Camera this shadow belongs to, handed back to the callback.
     */
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // Compresses a 64x48 green frame as JPEG at quality 90. The shutter and raw callbacks are
        // never called, and with no jpeg callback nothing happens.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (jpeg != null) {
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
