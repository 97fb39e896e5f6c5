/*
 * Base for screen tests that need network answers. Before each test it starts a MockWebServer and
 * registers an ExtraAppInfo factory whose base, ERP and union URLs all point at that server. It
 * then inits the library with a fixed token and debug off. Subclasses enqueue responses on server
 * and call waitFor to let the main looper deliver them; the server is shut down after each test.
 */
package com.lanvitor.fengche.lib.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.android.utils.TypeFactory;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.interfaces.base.BaseLibInit;
import com.lanvitor.fengche.lib.base.model.ExtraAppInfo;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

/** The library set up as the application does, with every host of the app info on a local server. */
public abstract class LocalServerScreenTest {
    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        final String url = server.url("/").toString();
        GlobalPool.group(BaseLibConstant.EXTRA_APP_INFO).put(new TypeFactory<ExtraAppInfo>() {
            @Override
            public ExtraAppInfo newInstance() {
                return new ExtraAppInfo.Builder().setBaseUrl(url).setErpUrl(url).setUnionUrl(url).setVersion("3.0.0").build();
            }
        });
        // Drops app info created earlier so init picks up this test's server URL rather than one
        // left from a previous test.
        GlobalPool.group(BaseLibConstant.EXTRA_APP_INFO).removeCreatedInstances();
        BaseLibAppParamsProxy.init(new BaseLibInit() {
            @Override
            public String getToken() {
                return "token-1";
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (the server's answer has been handled). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Tries up to 250 times, 20 ms apart (about five seconds), idling the main looper before
        // each check so posted callbacks run; throws AssertionError if the condition never holds.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
