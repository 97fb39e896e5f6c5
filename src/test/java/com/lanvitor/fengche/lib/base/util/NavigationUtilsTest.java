/*
 * Checks the add-picture dialog opened by NavigationUtils.showAddCarPicDialog with an index and a
 * maximum. Its pick button closes the dialog and starts ImagePickerActivity with both values set
 * on the ConfigManager singleton. Its take button starts CameraActivity with the maximum passed as
 * the takephoto_max_num extra.
 */
package com.lanvitor.fengche.lib.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.camera.CameraActivity;
import com.lanvitor.takephoto.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationUtilsTest {

    @Test
    public void thePhotoDialogOpensThePickerOrTheCameraWithTheRoomLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.showAddCarPicDialog(activity, 2, 9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.baselib_pick_photo).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), started.getComponent().getClassName());
        // For arguments 2 and 9 the singleton holds a maximum of 9 and an index of 2, so the two
        // values are not swapped on the way.
        assertEquals(9, ConfigManager.getInstence().getMaxPhotoNum());
        assertEquals(2, ConfigManager.getInstence().getPicIndex());

        NavigationUtils.showAddCarPicDialog(activity, 0, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.baselib_take_photo).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        // The fallback 0 differs from the expected 5, so a missing extra fails the assertion
        // instead of passing by chance.
        assertEquals(5, started.getIntExtra("takephoto_max_num", 0));
    }
}
