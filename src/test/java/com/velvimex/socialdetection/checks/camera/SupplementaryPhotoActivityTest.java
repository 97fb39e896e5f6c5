/*
 * Drives the supplementary photo screen end to end under Robolectric. The device is made to report
 * mounted storage and one back camera, the shutter is tapped, and the test waits for the JPEG
 * under the album path before checking its size. It then moves to marking, taps a point on the
 * preview, fills both remark fields and confirms. The row stored in tb_remarksInfo for the file
 * name must hold both texts and the tapped coordinates, and the screen must be finishing.
 */
package com.velvimex.socialdetection.checks.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The supplementary photo: taken into the report's folder under its file name, then marked on
 * and remarked (voice and repair texts); the remarks are kept per mark for that file name.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplementaryPhotoActivityTest {

    @Test
    @Config(shadows = ShadowJpegCamera.class)
    public void aTakenPhotoIsSavedAndItsMarkAndRemarksAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CypAppUtils.init(app);
        // Without a mounted storage state, the camera feature flag and a camera info registered at
        // index 0, the shadows would report no storage and no camera. The orientation of 90 is
        // what the width and height swap in the later size check relies on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // folderName and fileName give the expected path albumPath + "R1001/extra_1.jpg". The same
        // fileName is the key_id queried at the end.
        Intent intent = new Intent(app, SupplementaryPhotoActivity.class)
                .putExtra("folderName", "R1001").putExtra("fileName", "extra_1").putExtra("vType", "1");
        SupplementaryPhotoActivity screen = Robolectric.buildActivity(SupplementaryPhotoActivity.class, intent).setup().get();

        screen.findViewById(R.id.camera_take_picture_iv).performClick();
        File photo = new File(PathManagerBase.albumPath + "R1001/extra_1.jpg");
        // The save does not finish within the click, so this polls up to 100 times at 50 ms, about
        // five seconds, until the file exists and is non-empty. If it never appears the loop just
        // ends, and the assertion below reports it.
        for (int i = 0; i < 100 && !(photo.exists() && photo.length() > 0); i++) {
            Thread.sleep(50);
        }
        // A further pause lets the write complete. Idling the main looper then runs whatever was
        // posted back to it, such as a toast.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast text goes into the failure message, so a failed save shows what the
        // screen reported.
        assertTrue(ShadowToast.getTextOfLatestToast() + " " + photo, photo.length() > 0);
        // the 64x48 frame turned upright, at its own size
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        // Only the dimensions are read; no pixels are decoded.
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(photo.getPath(), size);
        assertEquals("48x64", size.outWidth + "x" + size.outHeight);

        // These two clicks move from the captured photo to marking, in this order. The tap that
        // follows is expected to become the mark stored at (120, 90).
        screen.findViewById(R.id.camera_next_tv).performClick();
        screen.findViewById(R.id.mark_remarks_ll).performClick();
        tap(screen.findViewById(R.id.camera_preview_ptl), 120, 90);
        ((EditText) screen.findViewById(R.id.voice_remarks_edt)).setText("左前门划痕");
        ((EditText) screen.findViewById(R.id.repair_remarks_edt)).setText("需喷漆");
        screen.findViewById(R.id.camera_header_edit_photo_sure_iv).performClick();

        ArrayList<HashMap<String, Object>> rows = CYPDBHelper.getInstance(app)
                .query("SELECT * FROM 'tb_remarksInfo' WHERE key_id = 'extra_1'");
        assertEquals(1, rows.size());
        assertEquals("左前门划痕", rows.get(0).get("voice_remarks"));
        assertEquals("需喷漆", rows.get(0).get("repair_remarks"));
        // The coordinates come back from the query as strings, so 120 and 90 are compared as text.
        assertEquals("120", rows.get(0).get("x_point"));
        assertEquals("90", rows.get(0).get("y_point"));
        assertTrue(screen.isFinishing());
    }

    /**
     * Sends a down and then an up at the same point, 50 ms apart and sharing one downTime. The
     * view sees one complete tap at (x, y) in its own coordinates.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
