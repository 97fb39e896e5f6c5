/*
 * Exercises the FCNetwork client against a MockWebServer. configure() starts the server, sets
 * compile headers, a token supplier and an extra interceptor, and builds CarApi on the server URL.
 * One test checks that a successful standard reply is parsed and the expected headers are sent.
 * The other turns a business failure and an HTTP 503 into ResponseError values through
 * StandSCallback.toResponseError.
 */
package com.lanvitor.fengche.fcnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.collection.ArrayMap;

import com.lanvitor.fengche.fcnetwork.param.HeaderMap;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FCNetworkTest {
    public interface CarApi {
        @GET("car")
        Call<StandRespS<Car>> car();
    }

    /**
     * Target type for the reply's data object. Its package-private name field is read directly by
     * the assertions.
     */
    public static class Car {
        String name;
    }

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The anonymous IHeaderExtra captures the token, so every request reads the value given here,
     * and null tests a missing token. The push id is always null. server.start() runs here, so
     * configure must be called once per test, before anything is enqueued.
     */
    private CarApi configure(final String token) throws Exception {
        server.start();
        Interceptor extra = chain -> chain.proceed(chain.request().newBuilder().header("X-Extra", "1").build());
        FCNetwork.getFCNetworkConfig().fcNetworkConfig(new IHeaderExtra() {
            @Override
            public ArrayMap<String, String> getCompileHeaderExtra() {
                return HeaderMap.getInstance().andValue(HeaderKey.CompileKey.APPNAME, "yizhihuan").andValue("isDebug", "0");
            }

            @Override
            public String getDynamicToken() {
                return token;
            }

            @Override
            public String getDynamicJPushID() {
                return null;
            }
        }, Collections.singletonList(extra));
        return FCNetwork.getFCRetrofit(server.url("/").toString()).create(CarApi.class);
    }

    @Test
    public void configuredRequestCarriesTheHeadersAndParsesTheStandardReply() throws Exception {
        CarApi api = configure("tok");
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"success\":true,\"data\":{\"name\":\"A4\"}}"));

        Response<StandRespS<Car>> response = api.car().execute();

        // For HTTP 200 with success true, toResponseError returns null.
        assertNull(StandSCallback.toResponseError(response));
        assertEquals("A4", response.body().getData().name);
        RecordedRequest request = server.takeRequest();
        assertEquals("yizhihuan", request.getHeader("appname"));
        assertEquals("tok", request.getHeader("TT"));
        // The one token is sent under both TT and _security_token, and HeaderInterceptor.getToken
        // reports it afterwards.
        assertEquals("tok", request.getHeader("_security_token"));
        assertEquals("1", request.getHeader("X-Extra"));
        assertEquals("tok", HeaderInterceptor.getToken());
    }

    @Test
    public void businessAndHttpFailuresBecomeResponseErrors() throws Exception {
        CarApi api = configure(null);
        // MockWebServer serves queued replies in order: the business failure answers the first
        // call and the 503 answers the second.
        server.enqueue(new MockResponse().setBody("{\"code\":\"4001\",\"success\":false,\"msg\":\"no car\",\"traceId\":\"t9\"}"));
        server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));

        ResponseError serveError = StandSCallback.toResponseError(api.car().execute());
        ResponseError httpError = StandSCallback.toResponseError(api.car().execute());

        // The body failure is classed as SERVE_ERROR; its string code "4001" arrives as the int
        // 4001, and the message and trace id are copied over.
        assertEquals(ResponseError.SERVE_ERROR, serveError.errorCodeStatus);
        assertEquals(4001, serveError.serveErrorCode);
        assertEquals("no car", serveError.serveErrorMsg);
        assertEquals("t9", serveError.traceId);
        // With a null token, no TT header is sent at all.
        assertNull(server.takeRequest().getHeader("TT"));
        // The 503 becomes NETWORK_ERROR with httpErrorCode 503, even though its body "busy" is not
        // a standard reply.
        assertEquals(ResponseError.NETWORK_ERROR, httpError.errorCodeStatus);
        assertEquals(503, httpError.httpErrorCode);
    }
}
