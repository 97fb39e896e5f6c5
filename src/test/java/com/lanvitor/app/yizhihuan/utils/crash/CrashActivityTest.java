/*
 * Hands an exception to CrashHandler as if the current thread had crashed, then follows the
 * CrashActivity start that results. The crash screen shows the exception's class and message. A
 * click on that text finishes the screen and starts the activity class given to the handler, here
 * GuideActivity.
 */
package com.lanvitor.app.yizhihuan.utils.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belmera.project.activity.GuideActivity;
import com.lanvitor.app.yizhihuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    @Test
    public void aCrashOpensTheCrashScreenWhichRestartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        new CrashHandler(app, GuideActivity.class)
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom in the list"));

        // The handler starts the crash screen from the application, so the intent is taken from
        // the application's shadow. The activity is then built from that same intent.
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        TextView details = activity.findViewById(R.id.crash_info_more);
        assertTrue(details.getText().toString().contains("IllegalStateException: boom in the list"));

        details.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(GuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
