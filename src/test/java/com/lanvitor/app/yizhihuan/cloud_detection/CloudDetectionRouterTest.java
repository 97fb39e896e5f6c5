/*
 * Calls the cloudDetection router with the same fields a page sends and checks two things: what
 * the host does on the device, and the requests that reached a local OkHttp MockWebServer. In the
 * draft test, the first recorded request carries the shop and user codes, and the route opens
 * SocialDetectionEntryActivity. In the cancel test, the first request is skipped, and the second
 * is the undoDetectOrder call whose reply reaches the callback. The server's URL is handed over
 * through a system property before the activity is built, and it is cleared after each test.
 */
package com.lanvitor.app.yizhihuan.cloud_detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.router.core.IntellijCall;
import com.velvimex.socialdetection.checks.activity.SocialDetectionEntryActivity;
import com.velvimex.socialdetection.testsupport.MainLooper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The host's cloudDetection routes, as the pages call them, into the inspection module against its
 * server on this machine (the module's setting socialdetection.api.url).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDetectionRouterTest {

    private MockWebServer server;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The dispatcher answers by path prefix. Auth returns a token, undoDetectOrder returns
        // code "200" with msg "undone", and any other path gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/authApi/auth")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"token\":\"TK-1\"}}");
                }
                if (path.startsWith("/detectOrderApi/undoDetectOrder")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"undone\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The property must be set before the route is called. tearDown clears it, so no later
        // test reads the address of a server that has been shut down.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /**
     * Every test builds this same call and changes only the method name. The report code RC9 and
     * the shop and user codes are the values the assertions later look for, in the opened intent
     * and in the request bodies.
     */
    private static IntellijCall report(String method) {
        return IntellijCall.create("cloudDetection", method)
                .put("accessToken", "ACCESS").put("userCode", "U001").put("shopCode", "SHOP01").put("carId", "CAR01")
                .put("reportType", "1").put("reportCode", "RC9").put("realName", "张三").put("userTel", "13900000000");
    }

    @Test
    public void draftReopensTheDraftInTheDetectionPage() throws Exception {
        report("draft").call(page);

        // The route answers asynchronously, so the main looper is idled until an activity start is
        // queued. Peeking leaves the start in place for getNextStartedActivity below.
        assertTrue(MainLooper.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SocialDetectionEntryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("RC9", opened.getStringExtra("mReportCode"));
        assertEquals("4", opened.getStringExtra("vType"));
        // takeRequest returns requests in arrival order, so this is the first one. Its JSON body
        // must carry the shopCode and userCode given to the call.
        JSONObject auth = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("SHOP01", auth.getString("shopCode"));
        assertEquals("U001", auth.getString("userCode"));
    }

    @Test
    public void cancelDetectionAnswersTheServersResult() throws Exception {
        final Map<String, Object> answer = new HashMap<>();
        report("cancelDetection").call(page, answer::putAll);

        // The callback fills the answer map, and the looper is idled until the map is non-empty.
        // success true and msg "undone" come from the server's undo reply.
        assertTrue(MainLooper.idleUntil(() -> !answer.isEmpty()));
        assertEquals(true, answer.get("success"));
        assertEquals("undone", answer.get("msg"));
        // The first recorded request is discarded, so the one taken next is the undo call.
        server.takeRequest();
        RecordedRequest undo = server.takeRequest();
        assertTrue(undo.getPath().startsWith("/detectOrderApi/undoDetectOrder"));
        assertEquals("RC9", new JSONObject(undo.getBody().readUtf8()).getString("reportCode"));
    }
}
