/*
 * Tests the SignalA sample screen against a local HubServer started on a free port for each test.
 * Button1 connects to the address typed on screen, and a notice pushed by the hub must show in the
 * output field. Button2 must clear that field. The await helper here is public static and is
 * shared with the hub connection test.
 */
package com.example.exs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import signalrhub.HubServer;

/** The SignalA sample: connect to the hub named on screen and show the events it pushes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HubServer hub;

    @Before
    public void startHub() throws Exception {
        hub = new HubServer(0);
        hub.start();
    }

    @After
    public void stopHub() {
        hub.stop();
    }

    /**
     * Checks the condition up to 200 times, idling the main looper and sleeping 50 ms between
     * checks, so it waits at most about 10 seconds. It returns instead of failing on timeout, then
     * idles once more so posted UI updates land before the caller asserts.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsAndShowsPushedNotice() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_url)).setText("127.0.0.1:" + hub.getPort());
        // The wait is for the hub to report exactly one client after the click.
        activity.findViewById(R.id.button1).performClick();
        await(() -> hub.getClientCount() == 1);

        hub.push("pushHubMobile", "notice", new JSONArray().put("car checked"));
        EditText output = activity.findViewById(R.id.editText1);
        // The output is expected to contain the pushed text with a leading "0 ".
        await(() -> output.getText().toString().contains("0 car checked"));
        assertTrue(output.getText().toString(), output.getText().toString().contains("0 car checked"));

        activity.findViewById(R.id.button2).performClick();
        // The clear is checked at once with no wait, so button2 must empty the field
        // synchronously.
        assertTrue(output.getText().toString().isEmpty());
    }
}
