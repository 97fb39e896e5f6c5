/*
 * Checks NetworkSdk's Retrofit services against a local MockWebServer. setUp registers CarService
 * with a base URL selector whose test URL is the server's /api/ path, and the requests go there
 * under the TEST build. @StandardResponse makes a reply be judged by a status field: an accepted
 * value returns the body, any other value throws BizFailureException holding the converted body.
 * Each test enqueues replies in the order its calls consume them.
 */
package com.lanvitor.android.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.json.JSONObject;

import java.io.IOException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.StandardResponse;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkSdkTest {
    /**
     * By default the code field is judged: 200 passes and 500 fails in these tests. order names
     * status as the key and accepts 0 or 1.
     */
    public interface CarService {
        @StandardResponse
        @GET("car")
        Call<StdResponse<Car>> car();

        @StandardResponse(key = "status", value = {0, 1})
        @GET("order")
        Call<JSONObject> order();
    }

    /**
     * Filled from the name field of the reply's data object.
     */
    public static class Car {
        String name;
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        // Registered before any getService call, so the service is built against this server.
        NetworkSdk.putServiceFactory(CarService.class,
                new BaseUrlSelector.Builder().setTestUrl(server.url("/api/").toString()).build());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void standardReplyBecomesTheResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"A4\"}}"));

        CarService service = NetworkSdk.getService(CarService.class);
        StdResponse<Car> body = service.car().execute().body();

        assertEquals("A4", body.getData().name);
        assertTrue(body.isSuccess());
        // getService gives back the same instance for the same class.
        assertSame(service, NetworkSdk.getService(CarService.class));
        // The relative path car resolves against the /api/ base URL.
        assertEquals("/api/car", server.takeRequest().getPath());
    }

    @Test
    public void failedStandardReplyThrowsBizFailureWithTheConvertedBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"no car\",\"data\":null}"));
        try {
            NetworkSdk.getService(CarService.class).car().execute();
            fail();
        } catch (BizFailureException e) {
            // getBizDataCast returns the converted body typed as the caller's variable, so code
            // and msg can be read.
            StdResponse<Car> data = e.getBizDataCast();
            assertEquals(500, data.getCode());
            assertEquals("no car", data.getMsg());
        }
    }

    @Test
    public void namedStatusFieldDecidesSuccess() throws Exception {
        // status sent as the string "1" still counts as the accepted value 1.
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"id\":7}"));
        // status 2 is outside {0, 1}, so this reply throws, carrying the parsed body with id 8.
        server.enqueue(new MockResponse().setBody("{\"status\":2,\"id\":8}"));
        // A JSON array, not an object, which the third call must reject.
        server.enqueue(new MockResponse().setBody("[]"));
        CarService service = NetworkSdk.getService(CarService.class);

        assertEquals(7, service.order().execute().body().getInt("id"));
        try {
            service.order().execute();
            fail();
        } catch (BizFailureException e) {
            assertEquals(8, ((JSONObject) e.getBizData()).getInt("id"));
        }
        try {
            service.order().execute();
            fail();
        } catch (IOException e) {
            // a body that is no JSON object is no standard reply
        }
    }
}
