/*
 * Checks the one-pixel keep-alive screen against the power manager's interactive flag. The screen
 * is built while the device reports the screen off. It must stay open, be returned by activityRef,
 * and have a 1x1 window with TOP|LEFT gravity. After the flag turns on, a pause and resume must
 * make it finish.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.WindowManager;

import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The one-pixel keep-alive screen (nothing in the code starts it; opened by intent): while the
 * screen is off it stays as a 1x1 window in the top-left corner, reachable through activityRef,
 * and it closes itself once it resumes with the screen on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class BackstageActivityTest {

    @Test
    public void itStaysAsOnePixelWhileTheScreenIsOffAndClosesWhenItIsOn() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // Set before the activity is built so that its first start already sees the screen off.
        shadowOf(power).setIsInteractive(false);

        ActivityController<BackstageActivity> controller =
                Robolectric.buildActivity(BackstageActivity.class, new Intent(app, BackstageActivity.class)).setup();
        BackstageActivity screen = controller.get();
        assertFalse(screen.isFinishing());
        assertSame(screen, BackstageActivity.activityRef.get());
        WindowManager.LayoutParams window = screen.getWindow().getAttributes();
        assertEquals(1, window.width);
        assertEquals(1, window.height);
        assertEquals(Gravity.TOP | Gravity.LEFT, window.gravity);

        shadowOf(power).setIsInteractive(true);
        // Pausing and then resuming again is what makes the screen re-check the interactive flag,
        // which now reads true.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }
}
