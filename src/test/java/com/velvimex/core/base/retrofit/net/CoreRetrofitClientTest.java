/*
 * Exercises the client against a local HttpServer that records each request and answers by path.
 * "brand" gets a JSON object, "missing" gets a 404, "coded" gets an envelope carrying a result
 * code, and any other path gets "ok:" plus the method. Each test builds a client through client(),
 * issues one call, and waits in await while draining the main looper. It then checks what reached
 * the callback and what the server recorded in seen.
 */
package com.velvimex.core.base.retrofit.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class CoreRetrofitClientTest {

    /** One request as the server saw it. */
    static class Seen {
        String method;
        String uri;
        /**
         * Holds the value of the "app" header, the one header that client() configures.
         */
        String header;
        String contentType;
        String body;
    }

    /**
     * Public, with fields named after the keys of the brand answer, so the typed callback can
     * receive name and id filled from the JSON.
     */
    public static class Brand {
        String name;
        int id;
    }

    private HttpServer server;
    /**
     * Copy-on-write because the server's handler thread adds entries while the test thread reads
     * them.
     */
    private final List<Seen> seen = new CopyOnWriteArrayList<>();
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        // baseUrl is built after start from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path under /api/ reaches this one handler, so the path suffix alone picks the
        // answer.
        server.createContext("/api/", exchange -> {
            Seen s = new Seen();
            s.method = exchange.getRequestMethod();
            s.uri = exchange.getRequestURI().toString();
            s.header = exchange.getRequestHeaders().getFirst("app");
            s.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // The request body is read completely before any response is sent, so POST bodies are
            // kept for the assertions.
            s.body = read(exchange.getRequestBody());
            seen.add(s);
            String path = exchange.getRequestURI().getPath();
            int status = 200;
            String answer;
            if (path.endsWith("/brand")) {
                answer = "{\"name\":\"Audi\",\"id\":7}";
            } else if (path.endsWith("/missing")) {
                status = 404;
                answer = "no";
            } else if (path.endsWith("/coded")) {
                answer = "{\"resultCode\":\"10004\",\"message\":\"relogin\",\"data\":null}";
            } else {
                answer = "ok:" + s.method;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is declared as the response length, so the stream must receive
            // exactly those bytes. Closing it completes the exchange.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * commonParams controls whether fromType=android is added to each call, and parseStateCode
     * turns on the result-code callbacks used by the last test. HTTPS is off because the local
     * server speaks plain HTTP.
     */
    private CoreRetrofitClient client(boolean commonParams, boolean parseStateCode) {
        Map<String, String> header = new HashMap<>();
        header.put("app", "200");
        Map<String, String> common = new HashMap<>();
        common.put("fromType", "android");
        return new CoreRetrofitClient.Builder(RuntimeEnvironment.getApplication())
                .baseUrl(baseUrl)
                .addHeader(header)
                .addCommonParameters(common)
                .addLoading(true)
                .addIsAddCommonParams(commonParams)
                .addParseStateCode(parseStateCode)
                .addIsUseHttps(false)
                .build();
    }

    /**
     * Polls for up to ten seconds. Each round it idles the main looper so callbacks posted there
     * can run, then sleeps 10 ms. If the condition never holds, it fails with "no answer".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * Stores whatever arrives, whether a body, a parsed bean or an error, together with the thread
     * that delivered it. The atomic and volatile fields let the test thread read them whichever
     * thread called back.
     */
    static class Result<T> implements CoreRetrofitClient.ResponseCallBack<T> {
        final AtomicReference<Object> value = new AtomicReference<>();
        volatile Thread thread;

        @Override
        public void onSucceess(T t) {
            thread = Thread.currentThread();
            value.set(t);
        }

        @Override
        public void onFailure(Throwable e) {
            thread = Thread.currentThread();
            value.set(e);
        }
    }

    @Test
    public void getSendsHeadersCommonAndCallParamsAndAnswersBodyOnMainThread() throws Exception {
        // The empty anonymous subclass keeps ResponseBody as a type argument that can be read at
        // runtime; the bean test below depends on the same thing for Brand.
        Result<ResponseBody> result = new Result<ResponseBody>() {
        };
        // The call's page=2 and, because common params are on, fromType=android both go into the
        // query string of the GET.
        client(true, false).getL("list", Collections.singletonMap("page", 2), result);
        await(() -> result.value.get() != null);

        assertEquals("ok:GET", ((ResponseBody) result.value.get()).string());
        // Success must be delivered on the main looper's thread, not on the network thread.
        assertEquals(Looper.getMainLooper().getThread(), result.thread);
        Seen s = seen.get(0);
        assertEquals("200", s.header);
        // The order of the query parameters is not fixed, so only the prefix and the presence of
        // each pair are checked.
        assertTrue(s.uri, s.uri.startsWith("/api/list?"));
        assertTrue(s.uri, s.uri.contains("page=2") && s.uri.contains("fromType=android"));
    }

    @Test
    public void postFormAndJsonBodiesCarryTheParams() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", "abc");
        Result<ResponseBody> form = new Result<ResponseBody>() {
        };
        // Common params are off here, so the form body holds only sid=abc and the URI carries no
        // query string.
        client(false, false).postL("PublicMethod/CheckVersionNew", params, form);
        await(() -> form.value.get() != null);
        Result<ResponseBody> json = new Result<ResponseBody>() {
        };
        // The JSON object is sent as written, with a JSON content type, as the assertions on
        // seen.get(1) require.
        client(false, false).postJsonObject("submit", new JSONObject().put("vin", "LSV1"), json);
        await(() -> json.value.get() != null);

        assertEquals("sid=abc", seen.get(0).body);
        assertEquals("/api/PublicMethod/CheckVersionNew", seen.get(0).uri);
        assertEquals("{\"vin\":\"LSV1\"}", seen.get(1).body);
        assertTrue(seen.get(1).contentType.startsWith("application/json"));
    }

    @Test
    public void beanTypedCallbackGetsTheParsedBodyAndRawCallbackTheBody() throws Exception {
        Result<Brand> typed = new Result<Brand>() {
        };
        // An empty map and, in the raw call below, a null map are both accepted as "no
        // parameters".
        client(false, false).executeGet("brand", new HashMap<String, String>(), typed);
        await(() -> typed.value.get() != null);
        Brand brand = (Brand) typed.value.get();
        assertEquals("Audi", brand.name);
        assertEquals(7, brand.id);

        AtomicReference<Object> raw = new AtomicReference<>();
        // A raw callback with no type argument receives the ResponseBody itself, not a parsed
        // object.
        client(false, false).executeGet("brand", null, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object o) {
                raw.set(o);
            }

            @Override
            public void onFailure(Throwable e) {
                raw.set(e);
            }
        });
        await(() -> raw.get() != null);
        assertTrue(raw.get() instanceof ResponseBody);
    }

    @Test
    public void errorStatusFailsWithHttpException() throws Exception {
        Result<ResponseBody> result = new Result<ResponseBody>() {
        };
        // A 404 answer arrives through onFailure as an HttpException that carries the status code.
        client(false, false).getL("missing", null, result);
        await(() -> result.value.get() != null);
        assertEquals(404, ((HttpException) result.value.get()).code());
    }

    @Test
    public void parsedStateCodeReachesBothCallbacksBeforeTheAnswer() throws Exception {
        CoreRetrofitClient client = client(false, true);
        List<String> order = new CopyOnWriteArrayList<>();
        AtomicReference<CoreBaseRetrofitCallBackResponse> envelope = new AtomicReference<>();
        // The status callback receives the whole parsed envelope, saved here so its code and data
        // can be checked.
        client.setRetrofitCallBackStatusCode(r -> {
            envelope.set(r);
            order.add("status");
        });
        // The result-code callback receives the code and the message, recorded as "code:message".
        client.setRetrofitCallBackResultCode((code, msg) -> order.add(code + ":" + msg));
        Result<ResponseBody> result = new Result<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {
                order.add("answer");
                super.onSucceess(body);
            }
        };
        client.getL("coded", null, result);
        await(() -> result.value.get() != null);

        // The required sequence is: status callback first, then the result-code callback, then the
        // caller's success.
        assertEquals(List.of("status", "10004:relogin", "answer"), order);
        assertEquals("10004", envelope.get().getResultCode());
        // The envelope's data was JSON null, so getData returns null.
        assertNull(envelope.get().getData());
        // The body is still whole for the caller after the code was read.
        assertTrue(((ResponseBody) result.value.get()).string().contains("relogin"));
    }

    @Test
    public void uploadPostsMultipartPartsToTheSubscriber() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        Map<String, RequestBody> parts = new HashMap<>();
        // The part key closes the part's name and adds a filename attribute, so the multipart
        // header must carry filename="a.jpg", as the body assertion expects.
        parts.put("HeadImg\"; filename=\"a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), "JPEGDATA"));
        // tagName travels in the query string and the parts travel in the multipart body. The
        // result goes to a subscriber's onNext or onError rather than to a ResponseCallBack.
        client(false, false).upload("upload", Collections.singletonMap("tagName", "T1"), parts, new CoreBaseSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                got.set(body);
            }

            @Override
            public void onError(Throwable e) {
                got.set(e);
            }
        });
        await(() -> got.get() != null);

        assertTrue(got.get() instanceof ResponseBody);
        Seen s = seen.get(0);
        assertTrue(s.uri.contains("tagName=T1"));
        assertTrue(s.contentType.startsWith("multipart/form-data"));
        assertTrue(s.body.contains("filename=\"a.jpg\"") && s.body.contains("JPEGDATA"));
    }
}
