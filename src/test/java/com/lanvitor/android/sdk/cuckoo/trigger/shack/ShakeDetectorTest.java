/*
 * Checks ShakeDetector by feeding it timed acceleration readings and counting listener calls. A
 * short burst followed by calm must not fire. A longer burst fires only once, and only after calm
 * readings have gone on for a while.
 */
package com.lanvitor.android.sdk.cuckoo.trigger.shack;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A shake counts once it has calmed, and only when it had enough strong readings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeDetectorTest {

    @Test
    public void shakeIsReportedOnceWhenItCalmsAndAJoltIsNot() {
        ShakeDetector detector = new ShakeDetector();
        // A one-element array, so the lambda can raise a counter while still capturing an
        // effectively final local.
        int[] stops = {0};
        detector.registerShakeListener(() -> stops[0]++);

        // Readings of 30 are far above the 9.8 of a device at rest. Two of them, then calm from
        // 1200 to 1800 ms, must not count as a shake.
        detector.onAcceleration(30, 0, 0, 1000);
        detector.onAcceleration(0, 30, 0, 1100);
        detector.onAcceleration(0, 0, 9.8f, 1200);
        detector.onAcceleration(0, 0, 9.8f, 1800);
        assertEquals("two strong readings are a jolt", 0, stops[0]);

        // Three strong readings with the sign flipping between them make up the burst that does
        // count.
        detector.onAcceleration(30, 0, 0, 2000);
        detector.onAcceleration(-30, 0, 0, 2100);
        detector.onAcceleration(30, 0, 0, 2200);
        // Calm only 200 ms after the last strong reading is not yet enough to report.
        detector.onAcceleration(0, 0, 9.8f, 2400);
        assertEquals("still shaking", 0, stops[0]);
        detector.onAcceleration(0, 0, 9.8f, 2800);
        detector.onAcceleration(0, 0, 9.8f, 3500);
        assertEquals(1, stops[0]);
    }
}
