/*
 * Tests SocialDetectionPresenter's save call and its VIN checks. A local HttpServer answers every
 * request with the current reply field and records the bodies sent to the save endpoint. The
 * presenter reads its base URL from a system property set before it is built, and its view is a
 * proxy that records each call's name and first argument. save clears those records, starts the
 * save and pumps the main looper until the view has been told something.
 */
package com.velvimex.socialdetection.checks.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.checks.contract.SocialDetectionContract;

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
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The social detection entry form: what is saved, what the view is told, which VINs pass. */
@RunWith(RobolectricTestRunner.class)
public class SocialDetectionPresenterTest {

    private HttpServer server;
    /**
     * volatile because the test thread sets it while the server's handler thread reads it; a null
     * reply goes out as an empty body.
     */
    private volatile String reply;
    /**
     * Holds only save-request bodies, so bodies.get(0) is the JSON of the first save in a test.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private final List<Object[]> shown = new CopyOnWriteArrayList<>();
    private SocialDetectionPresenter presenter;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the module starts as in the app: the host sets the core context, App Startup the SDK
        CypAppUtils.init(app);
        new SocialDetectionInitializer().create(app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the save endpoint's bodies are recorded; other paths still get the same reply.
            if (exchange.getRequestURI().getPath().endsWith("check_social_detect_entry_saveinfo")) {
                bodies.add(read(exchange.getRequestBody()));
            }
            byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            // -1 means no response body; 0 would start a chunked one.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        presenter = new SocialDetectionPresenter(app);
        presenter.attach((SocialDetectionContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SocialDetectionContract.View.class}, (proxy, method, args) -> {
                    shown.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                }));
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("socialdetection.api.url");
    }

    /**
     * Clears earlier calls so the result belongs to this save, then waits up to 10 seconds, idling
     * the main looper so results posted there reach the view. It returns the first call without
     * removing it, and the next save clears it.
     */
    private Object[] save(JSONObject form) throws InterruptedException {
        shown.clear();
        presenter.saveCloudInfoPresenter(app, form);
        long end = System.currentTimeMillis() + 10000;
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("the view was told nothing", shown.isEmpty());
        return shown.get(0);
    }

    @Test
    public void theFormIsSavedAndTheReportCodeShown() throws Exception {
        // The form has an empty reportCode; the data value R600 is what the view is expected to
        // receive.
        reply = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"R600\"}";
        JSONObject form = new JSONObject().put("reportCode", "").put("vin", "LSVAM4187C2184847");

        Object[] call = save(form);

        assertEquals("saveCloudInfoSuccess", call[0]);
        assertEquals("R600", call[1]);
        // The form's vin is expected unchanged in the JSON body that was saved.
        assertEquals("LSVAM4187C2184847", new JSONObject(bodies.get(0)).getString("vin"));
    }

    @Test
    public void refusedSavesTellTheReasonAndMarkCode509() throws Exception {
        // Code 509 is the only case here where the message is expected with ==509 appended, so
        // 车架号已存在 becomes 车架号已存在==509.
        reply = "{\"code\":\"509\",\"msg\":\"车架号已存在\",\"data\":\"\"}";
        Object[] call = save(new JSONObject().put("vin", "LSVAM4187C2184847"));
        assertEquals("saveCloudInfoFailuer", call[0]);
        assertEquals("车架号已存在==509", call[1]);

        // A 400 code passes msg through as it is, with no suffix.
        reply = "{\"code\":\"400\",\"msg\":\"参数错误\",\"data\":\"\"}";
        call = save(new JSONObject());
        assertEquals("参数错误", call[1]);

        // A reply with IsError and ErrorMessage instead of code and msg is expected to fail as
        // well, showing ErrorMessage.
        reply = "{\"IsError\":true,\"ErrorMessage\":\"登录已失效\"}";
        call = save(new JSONObject());
        assertEquals("saveCloudInfoFailuer", call[0]);
        assertEquals("登录已失效", call[1]);
    }

    @Test
    public void aVinIsSeventeenLettersOrDigits() {
        EditText vin = new EditText(app);
        vin.setText("LSVAM4187C2184847");
        assertTrue(presenter.checkVin(vin));
        vin.setText("LSVAM4187C218484");
        assertFalse(presenter.checkVin(vin));
        assertTrue(presenter.check30(vin));
        vin.setText("LSVAM4187C21848-7");
        assertFalse(presenter.checkVin(vin));
        vin.setText("");
        assertFalse(presenter.check30(vin));
    }

    /**
     * Reads the stream to its end in 4 KB chunks and decodes the bytes as UTF-8; the loop ends
     * when read returns -1.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
