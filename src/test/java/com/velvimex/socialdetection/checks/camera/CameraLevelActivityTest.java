package com.velvimex.socialdetection.checks.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.utils.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The level camera: its guide lines in turn, and a photo that is saved and then remarked on. */
@RunWith(RobolectricTestRunner.class)
public class CameraLevelActivityTest {

    @Test
    public void nextShowsEachGuideLineInTurnAndWrapsToTheFirst() {
        CameraLevelActivity activity = Robolectric.buildActivity(CameraLevelActivity.class).setup().get();
        TextView lineName = activity.findViewById(R.id.camera_line_text_tv);
        int lines = DataUtil.getInstance().getLineData().size();

        assertEquals("车顶", lineName.getText().toString());
        activity.findViewById(R.id.camera_next_tv).performClick();
        assertEquals("车顶棚(天窗)", lineName.getText().toString());
        for (int i = 1; i < lines; i++) {
            activity.findViewById(R.id.camera_next_tv).performClick();
        }
        assertEquals("车顶", lineName.getText().toString());
    }

    @Test
    @Config(shadows = ShadowJpegCamera.class)
    public void aTakenPhotoIsSavedInTheMediaFolderAndTheRemarkStepShows() {
        CameraLevelActivity activity = Robolectric.buildActivity(CameraLevelActivity.class).setup().get();
        CameraPreview preview = activity.findViewById(R.id.cameraPreview);
        preview.surfaceCreated(preview.getHolder());
        File folder = new File(CameraLevelActivity.mediaDirPath);
        int before = folder.exists() ? folder.list().length : 0;

        activity.findViewById(R.id.camera_level_take_btn).performClick();

        File[] photos = folder.listFiles();
        assertNotNull(photos);
        assertEquals(before + 1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg") && photos[0].length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remark_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.take_photo_layout).getVisibility());

        activity.findViewById(R.id.camera_remark_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.take_photo_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.remark_layout).getVisibility());
    }
}
