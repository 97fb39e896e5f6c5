/*
 * Checks that the SCCDeviceInfo route, opened through the morty scheme with the application as
 * context, answers through its callback with the model from Build.MODEL, the system name "Android"
 * and a non-empty UUID.
 */
package com.lanvitor.android.router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SCCDeviceInfoRouteTest {

    @Test
    public void theDeviceInfoRouteAnswersTheDeviceThroughTheCallback() {
        final Map<String, Object>[] answer = new Map[1];
        // The answer is read as soon as call returns, so the route must have answered through the
        // callback by then.
        Router.parse("morty://open/SCCDeviceInfo").call(RuntimeEnvironment.getApplication(), new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer[0] = result;
            }
        });

        assertEquals(Build.MODEL, answer[0].get("model"));
        assertEquals("Android", answer[0].get("systemName"));
        assertFalse(String.valueOf(answer[0].get("UUID")).isEmpty());
    }
}
