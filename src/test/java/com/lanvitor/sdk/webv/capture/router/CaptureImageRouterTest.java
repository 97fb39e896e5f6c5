/*
 * Calls the SCCWebImageCapture route's "open" action through the router with a width and zero
 * delay but no WebView, and checks the map the callback receives.
 */
package com.lanvitor.sdk.webv.capture.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SCCWebImageCapture route: the capture always answers its caller through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureImageRouterTest {

    @Test
    public void captureWithoutAWebViewAnswersFailure() {
        final AtomicReference<Map<String, Object>> answer = new AtomicReference<>();
        IntellijCall.create("SCCWebImageCapture", "open").put("width", 100f).put("delay", 0)
                .call(RuntimeEnvironment.getApplication(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> data) {
                        answer.set(data);
                    }
                });
        // Checked as soon as call returns, so the route must answer synchronously on this thread;
        // a later answer would leave the reference null.
        assertNotNull(answer.get());
        // success is compared as the Integer 0, and the message as this exact text.
        assertEquals(0, answer.get().get("success"));
        assertEquals("WebView为空", answer.get().get("message"));
    }
}
