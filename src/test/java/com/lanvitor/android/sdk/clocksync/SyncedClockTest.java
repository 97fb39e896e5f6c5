/*
 * Tests SyncedClock and HttpClockSyncServer against a MockWebServer. timeServer sends a GET to
 * /time with an app query parameter and reads the body as epoch millis when the status is 200. The
 * first test has the server answer one hour ahead of local time. It starts a sync, waits for the
 * synced listener and checks the clock's offset and the request that was sent. The second test
 * shows that a 500 status gives a null time.
 */
package com.lanvitor.android.sdk.clocksync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncedClockTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * server.url can be called before start, because MockWebServer starts itself when asked for
     * its URL. So the URL is fixed before each test enqueues responses.
     */
    private HttpClockSyncServer timeServer() {
        return new HttpClockSyncServer("GET", server.url("/time").toString()) {
            @Override
            public Map<String, Object> requestQuery() {
                return Collections.<String, Object>singletonMap("app", "yizhihuan");
            }

            @Override
            public Long parseResponseBody(int responseCode, String responseBody) {
                // trim drops surrounding whitespace before parsing. A 200 body that is not a
                // number throws NumberFormatException, while any other status gives null.
                return responseCode == 200 ? Long.valueOf(responseBody.trim()) : null;
            }
        };
    }

    @Test
    public void clockFollowsTheServerTimeAfterSync() throws Exception {
        final long hour = TimeUnit.HOURS.toMillis(1);
        // The server's time is local time plus one hour, so the expected offset is 3,600,000 ms.
        server.enqueue(new MockResponse().setBody(String.valueOf(System.currentTimeMillis() + hour)));
        server.start();
        SyncedClock clock = new SyncedClock(timeServer(), 2000, 5000);
        final CountDownLatch synced = new CountDownLatch(1);
        // The latch is released on the first sync notification, so await below blocks until then
        // or for 10 seconds.
        clock.addTimeSyncedListener(referenceMillis -> synced.countDown());

        clock.startSyncTime();

        assertTrue(synced.await(10, TimeUnit.SECONDS));
        assertTrue(clock.isTimeSynced());
        // Allows 5000 ms either way for the time between building the body and reading the reply.
        assertEquals(hour, clock.millisDiffToServer(), 5000);
        // The recorded request shows the method and the query that requestQuery contributed.
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("yizhihuan", request.getRequestUrl().queryParameter("app"));
    }

    @Test
    public void failedTimeRequestGivesNoTime() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();

        // The 500 status makes parseResponseBody return null, and currentTimeMillis passes that
        // null on.
        assertNull(timeServer().currentTimeMillis());
    }
}
