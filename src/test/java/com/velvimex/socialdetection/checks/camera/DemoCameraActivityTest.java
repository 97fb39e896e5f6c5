package com.velvimex.socialdetection.checks.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The demo camera: its shot is saved as the demo photo, scaled to 1600x1200. */
@RunWith(RobolectricTestRunner.class)
public class DemoCameraActivityTest {

    @Test
    @Config(shadows = ShadowJpegCamera.class)
    public void aShotIsSavedAsTheDemoPhotoAt1600By1200() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CypAppUtils.init(app);
        // The device reports a camera, and ShadowJpegCamera supplies the shot's JPEG.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        DemoCameraActivity screen = Robolectric.buildActivity(DemoCameraActivity.class).setup().get();

        screen.findViewById(R.id.camera_take_picture_iv).performClick();
        File photo = new File(PathManagerBase.d + "demoCamera/demoPhoto.jpg");
        // Saving finishes later. This waits up to 100 × 50 ms = 5 s for the success toast, idling
        // the main looper so posted work runs.
        for (int i = 0; i < 100 && !"图片生成成功!".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("图片生成成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(photo.length() > 0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the image size, not the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), bounds);
        // The 64x48 frame from ShadowJpegCamera comes out at 1600x1200, the same 4:3 ratio.
        assertEquals(1600, bounds.outWidth);
        assertEquals(1200, bounds.outHeight);
    }
}
