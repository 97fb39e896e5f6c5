/*
 * Initialises the RN process against a per-test MockWebServer, passing false to
 * RNTestProcess.init. It then calls getHostData on a module built over a fresh
 * ReactApplicationContext. The callback's arguments are captured in an AtomicReference, and the
 * test requires only that an answer arrived.
 */
package com.lanvitor.android.sdk.naughty.module;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.lanvitor.android.sdk.naughty.RNTestProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A page's getHostData call on the SCCRNHostData module is answered with the hosts the host app
 * hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class SCCRNHostDataBridgeModuleTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        RNTestProcess.init(RuntimeEnvironment.getApplication(), false, server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aHostWithNoHostsStillAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Object[]> answer = new AtomicReference<>();

        // answer::set stores the argument array of the callback. Nothing is idled, so the answer
        // must arrive before getHostData returns.
        new SCCRNHostDataBridgeModule(new ReactApplicationContext(app)).getHostData(answer::set);

        assertNotNull(answer.get());
    }
}
