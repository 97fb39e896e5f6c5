/*
 * Checks that LinkNetHelper's four share calls reach the host stored for the "cannon" key, and
 * that each reply reaches its StandSCallback. The test points the configuration at a MockWebServer
 * and queues four replies in the order the calls are made. It then fires the calls one at a time,
 * waiting after each until its callback has added one entry to answers. Requests are taken from
 * the server in that same order, so each recorded request and each answers index lines up with one
 * call.
 */
package com.lanvitor.marketing.share.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.marketing.share.link.bean.ContentChangeBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;
import com.lanvitor.marketing.share.link.network.LinkNetHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkNetHelperTest {
    /**
     * Started inside the test and shut down after each one; each enqueued reply goes to the next
     * request in arrival order.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by the callbacks with one entry per finished call: the bean on success, the
     * ResponseError on failure, so an entry's index is its call's position.
     */
    private final List<Object> answers = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Generic so one helper serves every call type; both branches write to the shared answers list
     * that waitFor polls.
     */
    private <T> StandSCallback<T> collect() {
        return new StandSCallback<T>() {
            @Override
            public void onSuccess(T data) {
                answers.add(data);
            }

            @Override
            public void onFailed(ResponseError error) {
                answers.add(error);
            }
        };
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 20 ms each round so callbacks
     * posted to the main thread can run; after about 4 seconds it returns without throwing, and
     * the assertions that follow fail instead.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void shareLinkCallsGoToTheConfiguredCannonHost() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // A DEBUG build of the DFC app, set up before the host entry is written below.
        SCConfig.setup(app, new SCConfig.ConfigAdapter() {
            @Override
            public SCConfig.BuildType getBuildType() {
                return SCConfig.BuildType.DEBUG;
            }

            @Override
            public SCConfig.AppType getAppType() {
                return SCConfig.AppType.DFC;
            }
        });
        // Stores a JSON object whose "cannon" entry is the mock server's base URL, so the helper's
        // requests land on the server; commit writes it synchronously before the first call.
        app.getSharedPreferences("testCenterHosts.db", Context.MODE_PRIVATE).edit()
                .putString("testCenterHosts", "{\"cannon\":\"" + server.url("/") + "\"}").commit();
        String ok = "{\"code\":\"200\",\"success\":true,\"data\":";
        // Replies are served in call order: single-car share, two-car share, content change, then
        // a reply with success false that must come back through onFailed.
        server.enqueue(new MockResponse().setBody(ok + "{\"shareUrl\":\"https://s.example/c1\",\"copywriting\":\"A4L\"}}"));
        server.enqueue(new MockResponse().setBody(ok + "{\"shareUrl\":\"https://s.example/m\"}}"));
        server.enqueue(new MockResponse().setBody(ok + "{\"copywriting\":[{\"title\":\"two cars\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"5001\",\"success\":false,\"msg\":\"no template\"}"));

        LinkNetHelper link = LinkNetHelper.getInstance();
        // One car id makes a GET to the single-car path; the two-id list next makes a POST to the
        // multi-car path, as the recorded requests show.
        link.getCarShareInfo(Collections.singletonList("c1"), "dfc", collect());
        waitFor(() -> answers.size() == 1);
        link.getCarShareInfo(Arrays.asList("c1", "c2"), "dfc", collect());
        waitFor(() -> answers.size() == 2);
        link.getShareChange("A", "[\"c1\",\"c2\"]", "CarShareChange", "dfc", collect());
        waitFor(() -> answers.size() == 3);
        link.updateShareData("t9", "dfc", collect());
        waitFor(() -> answers.size() == 4);

        // takeRequest hands back requests in arrival order, and the waits above keep that order
        // the same as the call order.
        RecordedRequest single = server.takeRequest();
        assertEquals("GET", single.getMethod());
        assertEquals("/api/carShare/getSingleCarShareInfo.json?carId=c1&appType=dfc", single.getPath());
        assertEquals("https://s.example/c1", ((SingleCarShareBean) answers.get(0)).getShareUrl());
        RecordedRequest multi = server.takeRequest();
        assertEquals("POST", multi.getMethod());
        assertEquals("/api/multiCarShare/linkShare.json", multi.getPath());
        // The form body carries the id list as the JSON array ["c1","c2"], percent-encoded,
        // followed by appType.
        assertEquals("carIds=%5B%22c1%22%2C%22c2%22%5D&appType=dfc", multi.getBody().readUtf8());
        RecordedRequest change = server.takeRequest();
        assertEquals("A", change.getRequestUrl().queryParameter("scene"));
        assertEquals("CarShareChange", change.getRequestUrl().queryParameter("copyWritingType"));
        assertEquals("two cars", ((ContentChangeBean) answers.get(2)).getCopywriting().get(0).getTitle());
        // The fourth reply, with success false, arrives as a ResponseError rather than a bean.
        assertTrue(answers.get(3) instanceof ResponseError);
    }
}
