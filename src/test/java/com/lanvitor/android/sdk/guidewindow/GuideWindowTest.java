/*
 * Drives the shareResultGuideHandler routes against a mock site server and checks whether a guide
 * window activity gets started. The set-up runs before each test: it starts the server, gives the
 * marketing network a fresh client, points GuideWindow at the server's host, initialises Sdk with
 * a logged-in account and builds a foreground activity. open calls the route and pumps the main
 * looper until the route's callback answers. The single test runs its steps in a fixed order,
 * because the "don't remind" choice made partway through changes every later step.
 */
package com.lanvitor.android.sdk.guidewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.guidewindow.network.RetrofitFactory;
import com.lanvitor.android.sdk.guidewindow.widget.GuideWindow;
import com.lanvitor.android.sdk.guidewindow.widget.MiniProgramWindow;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcmnetwork.MEmptyHeaderExtraImp;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The guide window after a share: the site server decides, the route reports, the window opens now or on the next screen. */
@RunWith(RobolectricTestRunner.class)
// the SDK alone: the host's set-up answers the mini program ask itself (AppStartTest)
@Config(application = Application.class)
public class GuideWindowTest {
    /**
     * A new server is made for each test and shut down in tearDown.
     */
    private MockWebServer server;
    private Application app;
    private Activity activity;
    /**
     * Filled by the route's callback. It is cleared on each open so that a stale answer cannot end
     * the wait early.
     */
    private final Map<String, Object> result = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // the marketing network's client without the interceptors an earlier test's host set-up added
        MarketingFCNetwork.getFCNetworkConfig().fcNetworkConfigCompat(MEmptyHeaderExtraImp.Holder.EMPTY_INSTANCE, new OkHttpClient());
        final String host = server.url("/").toString();
        // Must be set before any route call, so that the window's site requests reach the mock
        // server.
        GuideWindow.setHostProvider(new RetrofitFactory.HostProvider() {
            @Override
            public String getSiteHost() {
                return host;
            }
        });
        app = RuntimeEnvironment.getApplication();
        // A logged-in account is supplied here.
        Sdk.init(app, BuildType.PROD, new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                return new AccountInfo("u1", "token", "shop", "phone");
            }
        });
        // The activity the routes are called from.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void open(boolean immediately) throws InterruptedException {
        result.clear();
        Router.parse("morty://open/shareResultGuideHandler?immediately=" + immediately).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                result.putAll(map);
            }
        });
        // Polls up to 100 times at 50 ms, about 5 s in all. Each round idles the main looper so
        // posted callbacks run, and the loop stops once the map is filled.
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** One test: the site API and the "don't remind" choice are kept for the process's life. */
    @Test
    public void theServerDecidesTheWindowOpensNowOrOnTheNextScreenAndCanBeToldNotToComeBack() throws Exception {
        // "data": false is the server refusing, so isShowing is false and no activity starts.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"success\":true,\"data\":false}"));
        open(true);
        assertEquals(Boolean.FALSE, result.get("isShowing"));
        assertNull("the server said no", shadowOf(app).getNextStartedActivity());

        // The server agrees but immediately is false. The route reports isShowing true, yet the
        // window waits for the next screen.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"success\":true,\"data\":true}"));
        open(false);
        assertEquals(Boolean.TRUE, result.get("isShowing"));
        // Only the first two opens have been answered, so this request is the one queued for this
        // open.
        assertTrue(server.takeRequest().getPath().endsWith("getFristShareNoWxouth.json"));
        ShadowLooper.idleMainLooper();
        assertNull("not immediately", shadowOf(app).getNextStartedActivity());
        // Creating a new activity is what launches the pending window.
        Robolectric.buildActivity(Activity.class).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("the next screen opens it", GuideWindow.class.getName(), started.getComponent().getClassName());

        // With immediately true, the window starts straight away, without waiting for a new
        // screen.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"success\":true,\"data\":true}"));
        open(true);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideWindow.class.getName(), started.getComponent().getClassName());

        GuideWindow window = Robolectric.buildActivity(GuideWindow.class, started).setup().get();
        // "Don't remind" is chosen before closing. Afterwards, GuideWindow.isDontRemindState()
        // reports true.
        window.onClickDontRemind(null);
        window.onClickClose(null);
        assertTrue(window.isFinishing());
        assertTrue(GuideWindow.isDontRemindState());

        // With "don't remind" set, the route answers false without asking the server, so the count
        // stays at 3.
        open(true);
        assertEquals("no more asks to the server", 3, server.getRequestCount());
        assertEquals(Boolean.FALSE, result.get("isShowing"));

        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"success\":true,\"data\":true}"));
        // Called without a callback, so the loop below waits for a started activity instead. The
        // fourth request shows this route still asks the server despite "don't remind".
        Router.parse("morty://openMini/shareResultGuideHandler").call(activity);
        Intent mini = null;
        for (int i = 0; i < 100 && mini == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            mini = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("a first mini program share opens its window", MiniProgramWindow.class.getName(), mini.getComponent().getClassName());
        assertEquals(4, server.getRequestCount());
        MiniProgramWindow window2 = Robolectric.buildActivity(MiniProgramWindow.class, mini).setup().get();
        window2.onClickClose(null);
        assertTrue(window2.isFinishing());
    }
}
