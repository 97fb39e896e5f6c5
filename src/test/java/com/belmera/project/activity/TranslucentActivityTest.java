/*
 * Robolectric tests for the card screen, which reads an int card_type extra, starts the page that
 * type names and finishes. The customer-card test first brings up the RN container against a
 * MockWebServer and installs the main module's bundle there. It then expects the next started
 * activity to be SCRNActivity with the module name and page path in its extras. An unknown type
 * starts nothing and still closes.
 */
package com.belmera.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvitor.android.sdk.naughty.RNTestProcess;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

/** The card screen: opens the page its card type names and closes at once. */
@RunWith(RobolectricTestRunner.class)
public class TranslucentActivityTest {

    /**
     * Builds the screen with only the card_type extra and runs setup(), so any start and the
     * finish happen before the helper returns.
     */
    private static TranslucentActivity open(int cardType) {
        Intent intent = new Intent().putExtra("card_type", cardType);
        return Robolectric.buildActivity(TranslucentActivity.class, intent).setup().get();
    }

    @Test
    public void aNewCustomerCardOpensTheCustomerFormInTheMainRnModule() throws Exception {
        MockWebServer bundles = new MockWebServer();
        bundles.start();
        try {
            // the RN container as the host starts it, with the main module's bundle on the device
            RNTestProcess.init(RuntimeEnvironment.getApplication(), false, bundles);
            RNTestProcess.installBundle(bundles, "yizhihuan_main", "1.0.0");

            TranslucentActivity activity = open(TranslucentActivity.CreateCustomer);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SCRNActivity.class.getName(), started.getComponent().getClassName());
            // The extras are matched as one string, so the test only needs the module name and
            // page path to appear somewhere among them.
            String extras = String.valueOf(started.getExtras());
            assertTrue(extras, extras.contains("yizhihuan_main") && extras.contains("/ClientRelated/NewClueForm"));
            assertTrue(activity.isFinishing());
        } finally {
            // The server is shut down in finally, so its port is freed even when an assertion
            // fails.
            bundles.shutdown();
        }
    }

    @Test
    public void anUnknownCardOpensNothingAndCloses() {
        // 0 is a type the screen does not handle; it must start nothing and still finish.
        TranslucentActivity activity = open(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
