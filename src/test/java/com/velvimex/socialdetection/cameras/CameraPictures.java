/*
 * Stands in for the camera sensor in the camera tests: it makes a solid-colour JPEG and delivers
 * it to a CameraView's listeners as a PictureResult. The result is built by reflection, from a
 * filled-in PictureResult.Stub passed to PictureResult's declared constructor. The listener list
 * is read from CameraView's mListeners field and each listener's onPictureTaken is called in turn
 * on the caller's thread. The activity under test must already have added its listener to the
 * view.
 */
package com.velvimex.socialdetection.cameras;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Test device: the camera sensor behind cameraview's CameraView. Robolectric has no camera preview to
 * snapshot, so a shot is a small JPEG that the view hands to its listeners as a PictureResult, the way
 * the view reports a taken picture.
 */
final class CameraPictures {
    /**
     * Holds only static helpers.
     */
    private CameraPictures() {
    }

    /**
     * Fills a width x height ARGB bitmap with one colour and compresses it as JPEG at quality 90;
     * the bytes also serve as photo files in other tests.
     */
    static byte[] jpeg(int width, int height, int color) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    static void shoot(CameraView view, int width, int height) throws Exception {
        // Stub and the PictureResult constructor are reached through getDeclaredConstructor and
        // opened with setAccessible.
        Constructor<PictureResult.Stub> stubConstructor = PictureResult.Stub.class.getDeclaredConstructor();
        stubConstructor.setAccessible(true);
        PictureResult.Stub stub = stubConstructor.newInstance();
        stub.data = jpeg(width, height, Color.GREEN);
        stub.size = new Size(width, height);
        stub.format = PictureFormat.JPEG;
        stub.facing = Facing.BACK;
        // Marked as a snapshot with back facing and JPEG format, so it reads like a picture the
        // view took itself.
        stub.isSnapshot = true;
        Constructor<PictureResult> resultConstructor = PictureResult.class.getDeclaredConstructor(PictureResult.Stub.class);
        resultConstructor.setAccessible(true);
        PictureResult result = resultConstructor.newInstance(stub);
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        // Listeners are called synchronously, so any work they post runs only once the caller
        // idles the main looper.
        for (CameraListener listener : (List<CameraListener>) listeners.get(view)) {
            listener.onPictureTaken(result);
        }
    }
}
