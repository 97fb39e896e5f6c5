/*
 * Follows a React Native bundle's route table from the updater to a running screen. The table is
 * handed to RNManager, and the router mapper turns it into routes in the background. Router.start
 * on a yizhihuan URL then opens SCRNActivity with the bundle as its module and the query as JSON
 * props. Each test runs a MockWebServer, which installBundle also uses, and calls scanRoutes to
 * wait for the mapping before any start.
 */
package com.lanvitor.android.router.rnmapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.RNTestProcess;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.module.SCCRNControlBridgeModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A bundle's native routes (its nativeRouter table) open its RN module with the route's params as
 * props: yizhihuan://open/carDetail?carId=... starts the RN screen of the bundle that declared it.
 */
@RunWith(RobolectricTestRunner.class)
public class RNModuleRouteTest {

    /**
     * One route entry: module carDetail maps to route CarDetail, with a required string carId and
     * an optional array tags.
     */
    private static final String TABLE = "[{\"module\":\"carDetail\",\"route\":\"CarDetail\",\"params\":{"
            + "\"carId\":{\"type\":\"string\"},\"tags\":{\"type\":\"array\",\"optional\":true}}}]";

    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start();
        // The test process is set up against the mock server, and RouterMapper's scan interface is
        // handed to RNManager so the router data it receives reaches the mapper.
        RNTestProcess.init(app, false, server);
        RNManager.setRouterInterface(RouterMapper.getRouterScanInterface(app));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void scanRoutes() throws InterruptedException {
        // the bundle's router table reaches the router as the updater collects it
        RNManager.handleRouterData("carBundle", TABLE);
        RNManager.completeRouterData();
        // Polls up to 100 times, 20 ms apart (about 2 s plus idling), while bundles are still
        // unmapped, isRouterScanFinish is true, or the mapper has no single-thread pool yet; a
        // last idle runs work posted to the main thread at the end.
        for (int i = 0; i < 100 && (RouterMapper.getUnMappingBundle().get() > 0 || RouterMapper.isRouterScanFinish()
                || RouterMapper.getSingleThreadPool() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBundleRouteOpensItsModuleWithTheRouteParamsAsProps() throws Exception {
        // Installing the bundle at 2.1.0 before the scan gives the route a bundle on the device;
        // the second test leaves this out and sees nothing opened.
        RNTestProcess.installBundle(server, "carBundle", "2.1.0");
        scanRoutes();

        // tags is percent-encoded JSON array text and must arrive in the props as the list
        // ["suv"].
        int requestCode = Router.start(app, "yizhihuan://open/carDetail?carId=A42&tags=%5B%22suv%22%5D");
        assertTrue(requestCode != -1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(SCRNActivity.class.getName(), intent.getComponent().getClassName());
        // The React module name is the bundle, carBundle, not the route's module carDetail; the
        // route name travels in the props under "route".
        assertEquals("carBundle", intent.getStringExtra(ReactActivity.STATE_MODULE));
        Map<?, ?> props = JSON.parseObject(intent.getStringExtra(ReactActivity.STATE_PROPS), Map.class);
        assertEquals("A42", props.get("carId"));
        assertEquals(List.of("suv"), props.get("tags"));
        assertEquals("CarDetail", props.get("route"));

        // the screen loads the module's downloaded bundle and hands the props to its root view
        ActivityController<SCRNActivity> controller = Robolectric.buildActivity(SCRNActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SCRNActivity activity = controller.get();
        ReactRootView root = (ReactRootView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("carBundle", root.getJSModuleName());
        assertEquals("A42", root.getAppProperties().getString("carId"));
        ReactContext context = root.getReactInstanceManager().getCurrentReactContext();
        // The only script loaded is the bundle file RNManager reports for carBundle.
        assertEquals(List.of(RNManager.getInstance().getJSBundleFile("carBundle")), context.getCatalystInstance().getLoadedScripts());
        assertNotNull("the container's bridge package is loaded", context.getNativeModule(SCCRNControlBridgeModule.class));
        // the page is told that the app came to the foreground and that it appeared
        List<String> events = new ArrayList<>();
        // Each recorded JS call holds a method name and an argument array whose first element is
        // the event name, giving strings such as "RCTNativeAppEventEmitter.emit AppearAction".
        for (Object[] call : context.getJSCalls()) {
            events.add(call[0] + " " + ((Object[]) call[1])[0]);
        }
        // Order matters: the foreground event must come before the appear event.
        assertEquals(List.of("RCTNativeAppEventEmitter.emit ToForegroundAction", "RCTNativeAppEventEmitter.emit AppearAction"), events);
    }

    @Test
    public void aModuleWithoutABundleOnTheDeviceIsNotOpened() throws Exception {
        // No bundle is installed here, so the route still resolves and start does not return -1,
        // yet no activity is started.
        scanRoutes();
        assertTrue(Router.start(app, "yizhihuan://open/carDetail?carId=A42") != -1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
