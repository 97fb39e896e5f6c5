/*
 * Tests the SignalA HubConnection over long polling against a local HubServer, started on a free
 * port before each test and stopped after. A connection subclass records state changes, and a
 * proxy on PushHubMobile records Notice events in one shared list. The test waits for Connected
 * and checks that no proxy can be created after Start. It then invokes notice, waits for both its
 * result and the event the hub sends back, stops, and waits for the hub to count zero clients.
 */
package com.bralabex.SignalA.Hubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.OperationApplicationException;

import com.bralabex.SignalA.Transport.Longpolling.LongPollingTransport;
import com.bralabex.SignalA.Transport.StateBase;
import com.example.exs.MainActivityTest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import signalrhub.HubServer;

/** Invoking a hub method: the result comes back by id, and the hub's event reaches the proxy. */
@RunWith(RobolectricTestRunner.class)
public class HubConnectionTest {

    private HubServer hub;
    /**
     * Filled from callbacks and read by the await conditions; each entry starts with its kind:
     * state, notice, result or error.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void startHub() throws Exception {
        // Port 0 lets the server choose a free port, read back through getPort.
        hub = new HubServer(0);
        hub.start();
    }

    @After
    public void stopHub() {
        hub.stop();
    }

    @Test
    public void invokeReturnsResultAndEventArrives() throws Exception {
        HubConnection connection = new HubConnection("http://127.0.0.1:" + hub.getPort() + "/signalr",
                RuntimeEnvironment.getApplication(), new LongPollingTransport()) {
            @Override
            public void OnStateChanged(StateBase oldState, StateBase newState) {
                seen.add("state " + newState);
            }
        };
        // Proxies and their handlers are set up before Start; the try block below expects a later
        // CreateHubProxy to throw OperationApplicationException.
        IHubProxy proxy = connection.CreateHubProxy("PushHubMobile");
        proxy.On("Notice", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                seen.add("notice " + args.optString(0));
            }
        });
        connection.Start();
        // Start returns before the connection is up, so the test polls for the Connected state for
        // up to about 10 seconds.
        MainActivityTest.await(() -> seen.contains("state Connected"));

        try {
            connection.CreateHubProxy("other");
            fail("a proxy after Start");
        } catch (OperationApplicationException expected) {
        }

        // The hub is expected to answer this invoke with "1" through OnResult and to push the
        // argument back as a Notice event, recorded as "notice hi".
        proxy.Invoke("notice", new JSONArray().put("hi"), new HubInvokeCallback() {
            @Override
            public void OnResult(boolean succeeded, String response) {
                seen.add("result " + response);
            }

            @Override
            public void OnError(Exception ex) {
                seen.add("error " + ex);
            }
        });
        MainActivityTest.await(() -> seen.contains("result 1") && seen.contains("notice hi"));
        // await returns quietly on timeout, so the assertions repeat its conditions and print the
        // list on failure.
        assertTrue(seen.toString(), seen.contains("result 1"));
        assertTrue(seen.toString(), seen.contains("notice hi"));

        connection.Stop();
        // Stop should make the hub drop this client; the count is awaited before it is asserted.
        MainActivityTest.await(() -> hub.getClientCount() == 0);
        assertEquals(0, hub.getClientCount());
    }
}
