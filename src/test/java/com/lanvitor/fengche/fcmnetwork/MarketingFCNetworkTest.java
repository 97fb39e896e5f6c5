/*
 * Checks the marketing network stack against a MockWebServer. One call installs a trace plugin
 * that records the trace id and message. Another supplies the compile and dynamic headers plus an
 * extra interceptor. A Retrofit built on the server URL then makes one synchronous call, and the
 * test reads the parsed failure body, the trace the plugin received and the headers on the
 * recorded request.
 */
package com.lanvitor.fengche.fcmnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.lanvitor.fengche.fcmnetwork.param.MHeaderMap;
import com.lanvitor.fengche.fcmnetwork.res.StandRespS;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketingFCNetworkTest {
    /**
     * The path is resolved against the base URL given to getFCRetrofit, so the call goes to
     * /poster on the mock server.
     */
    public interface PosterApi {
        @GET("poster")
        Call<StandRespS<String>> poster();
    }

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void failedReplyReachesTheServerTracePluginAndKeepsItsMessage() throws Exception {
        server.start();
        final List<String> traces = new ArrayList<>();
        // Each trace is stored as "traceId|msg", so one string checks both values; with
        // needMsgConverter true the expected entry is "t7|no poster".
        MarketingFCNetwork.getFCNetworkConfig().configServerTracePlugin(new MITraceServiceAction() {
            @Override
            public boolean needMsgConverter() {
                return true;
            }

            @Override
            public void parseServerTraceInfo(String traceId, String msg) {
                traces.add(traceId + "|" + msg);
            }
        });
        // The interceptor adds X-Extra: 1, which shows that interceptors passed in the list run on
        // outgoing requests.
        Interceptor extra = chain -> chain.proceed(chain.request().newBuilder().header("X-Extra", "1").build());
        MarketingFCNetwork.getFCNetworkConfig().fcNetworkConfig(new MIHeaderExtra() {
            @Override
            public ArrayMap<String, String> getCompileHeaderExtra() {
                return MHeaderMap.getInstance().andValue("appname", "yizhihuan");
            }

            @Override
            public String getAppType() {
                return "dfc";
            }

            @Override
            public String getDynamicToken() {
                return "tok";
            }

            @Override
            public String getDynamicJPushID() {
                return "push1";
            }
        }, Collections.singletonList(extra));
        // The reply is HTTP 200 carrying a business failure in the body: code 500, success false,
        // a message and trace id t7.
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"success\":false,\"msg\":\"no poster\",\"traceId\":\"t7\"}"));

        StandRespS<String> body = MarketingFCNetwork.getFCRetrofit(server.url("/").toString())
                .create(PosterApi.class).poster().execute().body();
        // Idling the main looper after the synchronous call lets any work the stack posted to the
        // main thread run before traces is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(body.isSuccess());
        assertEquals("no poster", body.getMsgCompat());
        assertEquals(Collections.singletonList("t7|no poster"), traces);
        // The dynamic token goes out under TT and the push id under jPushId; appname comes from
        // the compile-time map.
        RecordedRequest request = server.takeRequest();
        assertEquals("yizhihuan", request.getHeader("appname"));
        assertEquals("tok", request.getHeader("TT"));
        assertEquals("push1", request.getHeader("jPushId"));
        assertEquals("1", request.getHeader("X-Extra"));
    }
}
