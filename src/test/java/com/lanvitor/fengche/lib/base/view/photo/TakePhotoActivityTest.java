/*
 * Runs TakePhotoActivity with limit 2 and currentIndex 0 on Robolectric's fake preview surface.
 * Each shutter tap writes a file into the app's Pictures folder. The cancel button, relabelled
 * after a shot, deletes that file and returns to the preview. After the retake the test taps the
 * shutter twice, checks the activity is still open, and completes. The result holds a single path
 * to a file that exists inside the Pictures folder.
 */
package com.lanvitor.fengche.lib.base.view.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

    @Test
    public void aRetakenPictureIsDroppedAndTheKeptOnesGoBack() throws Exception {
        Intent intent = new Intent().putExtra("limit", 2).putExtra("currentIndex", 0).putExtra("IGNORE_ORIENTATION", true);
        ActivityController<TakePhotoActivity> controller = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup();
        TakePhotoActivity activity = controller.get();
        // the preview's surface comes up and opens the camera
        SurfaceView preview = (SurfaceView) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Copies the callback list first so a callback that adds or removes callbacks cannot
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        TextView cancel = activity.findViewById(R.id.cancle_tv);
        TextView complete = activity.findViewById(R.id.complete_tv);
        File pictures = activity.getExternalFilesDir("Pictures");

        activity.findViewById(R.id.take_photo_ll).performClick();
        assertEquals("重拍", cancel.getText().toString());
        // The shot is on disk straight away, before anything is completed.
        assertEquals(1, pictures.list().length);

        // a retake deletes the picture and goes back to the preview
        cancel.performClick();
        assertEquals("取消", cancel.getText().toString());
        assertEquals(0, pictures.list().length);

        activity.findViewById(R.id.take_photo_ll).performClick();
        activity.findViewById(R.id.take_photo_ll).performClick();
        // Two shutter taps with limit 2 leave the activity open; only the complete button finishes
        // it.
        assertFalse(activity.isFinishing());
        complete.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> taken = shadowOf(activity).getResultIntent().getStringArrayListExtra("takeList");
        // The two taps after the retake yield one path, not two.
        assertEquals(1, taken.size());
        assertTrue(new File(taken.get(0)).exists());
        assertEquals(pictures.getAbsolutePath(), new File(taken.get(0)).getParent());
        controller.pause().stop().destroy();
    }
}
