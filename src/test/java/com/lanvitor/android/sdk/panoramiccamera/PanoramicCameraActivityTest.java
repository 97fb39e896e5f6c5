/*
 * Opens the panoramic camera through PanoramicManager and checks the help overlay shown on first
 * use. ShadowGray makes the native library's init do nothing, so the camera activity can be
 * created on the JVM. The intent the manager starts from a host activity is read back from
 * Robolectric and used to build the camera activity.
 */
package com.lanvitor.android.sdk.panoramiccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGray.class)
public class PanoramicCameraActivityTest {

    @Test
    public void theFirstOpeningShowsTheHelpUntilShootingStarts() {
        // Granted up front, so camera, audio and storage permissions are already held when the
        // camera opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is initialised before it opens the camera.
        PanoramicManager.getInstance().initInfo("yizhihuan", "u1");

        PanoramicManager.getInstance().openPanoramicCamera(host);

        // Robolectric records the start instead of launching anything, so the test builds the
        // camera activity from that intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PanoramicCameraActivity.class.getName(), intent.getComponent().getClassName());
        PanoramicCameraActivity camera = Robolectric.buildActivity(PanoramicCameraActivity.class, intent).setup().get();
        View help = camera.findViewById(R.id.panoramic_camera_help);
        assertEquals(View.VISIBLE, help.getVisibility());
        // Clicking the help's Button hides the help and saves the first-open flag as true in the
        // manager's preferences.
        findButton((ViewGroup) help).performClick();
        assertEquals(View.GONE, help.getVisibility());
        assertTrue(PanoramicManager.getInstance().getPreferences().getBoolean(PanoramicCameraActivity.PANORAMIC_CAMERA_FIRST_OPEN, false));
    }

    /**
     * Returns the first direct child that is a Button, or null if there is none. Nested groups are
     * not searched, and a null makes the caller's click throw.
     */
    private static Button findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Button) {
                return (Button) group.getChildAt(i);
            }
        }
        return null;
    }
}
