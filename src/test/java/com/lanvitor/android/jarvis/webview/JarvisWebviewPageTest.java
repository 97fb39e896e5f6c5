/*
 * Shared fixtures and tests for set-up and page opening. install builds the default config and
 * subscribes EchoBridge; each test here, and each test in BridgePayloadTest, calls it first. nav
 * supplies the app-wide navigation map. openPage runs the jarvisWebview route from a host
 * activity, then builds the started activity from the recorded intent. The tests check bridge
 * registration, the page address and title bar, title bar config merging, tab text size and
 * mixed-content settings.
 */
package com.lanvitor.android.jarvis.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.navigation.view.LineTabLayout;
import com.lanvitor.android.router.core.IntellijCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The set-up call as BaseApplication makes it, and a page opened through the jarvisWebview route.
 */
@RunWith(RobolectricTestRunner.class)
public class JarvisWebviewPageTest {

    /**
     * The address passed to the route; routeOpensPageWithItsAddressAndNavigationBar checks that
     * the fragment loads exactly this.
     */
    static final String PAGE = "https://m.example.com/shop/index.html";

    /** A host bridge, subscribed the way the app subscribes its NavigateBridge. */
    static class EchoBridge extends JarvisWebviewJsBridge<Map, Map> {
        /**
         * Answers with the same data it received.
         */
        @Override
        public void onTriggered(JarvisWebviewFragment fragment, String method, Map data, JsToNativeCallBack<Map> callback) {
            callback.callBack(data);
        }

        @Override
        public String nameOfBridge() {
            return "EchoBridge";
        }
    }

    /**
     * Keys as the navigation config reads them: a white bar with a title center mode and empty
     * text.
     */
    static HashMap<String, Object> nav() {
        HashMap<String, Object> nav = new HashMap<>();
        nav.put("bgColor", "#FFFFFF");
        nav.put("primaryColor", "#FFFFFF");
        nav.put("enable", true);
        Map<String, Object> center = new HashMap<>();
        center.put("enable", true);
        center.put("type", "title");
        center.put("text", "");
        center.put("color", "#000000");
        nav.put("centerMode", center);
        return nav;
    }

    /**
     * subscribeBridge returns the config, so the chain ends with EchoBridge registered on top of
     * the built-in bridges from installDefault.
     */
    public static JarvisWebviewConfig install(Application app) {
        return JarvisWebviewConfig.builder(app)
                .bundleImmediateUpdate(true)
                .setAppName("yizhihuan")
                .debug(false)
                .setNav(nav())
                .setScheme("yizhihuan")
                .setOnlineUpdate(false)
                .installDefault()
                .subscribeBridge(new EchoBridge());
    }

    static ActivityController<JarvisWebviewActivity> openPage(Activity from, Map<String, Object> nav) {
        // Under Robolectric the started activity is only recorded on the host's shadow, so the
        // next line fetches its intent.
        IntellijCall.create("jarvisWebview", "open").put("url", PAGE).put("nav", nav).call(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("the route starts a screen", started);
        // setup() takes the page to the resumed state, and idling runs the work the page posted
        // while starting.
        ActivityController<JarvisWebviewActivity> controller = Robolectric.buildActivity(JarvisWebviewActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Before
    public void setUp() {
        install(RuntimeEnvironment.getApplication());
    }

    @Test
    public void installDefaultRegistersBuiltInAndSubscribedBridges() {
        JarvisWebviewConfig config = JarvisWebviewConfig.getDefault();
        assertEquals("yizhihuan", config.getAppName());
        Map<String, JarvisWebviewJsBridge> bridges = BridgeProcessor.getInstance().getBridgeMap();
        assertTrue(bridges.containsKey("AlertBridge"));
        assertTrue(bridges.containsKey("OpenVCBridge"));
        assertTrue(bridges.get("EchoBridge") instanceof EchoBridge);
    }

    @Test
    public void routeOpensPageWithItsAddressAndNavigationBar() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> nav = new HashMap<>();
        nav.put("bgColor", "#FF0000");
        JarvisWebviewActivity page = openPage(host, nav).get();
        JarvisWebviewFragment fragment = page.getJarvisWebviewFragment();
        assertEquals(PAGE, fragment.getLoadUrl());
        // a page shown again is told so through the bridge
        assertEquals("javascript:Jockey && Jockey.trigger(\"AppearAction\", 1, null)",
                shadowOf(fragment.getWebView()).getLastLoadedUrl());
        // the app-wide nav map is applied first, then the page's own
        assertEquals("#FF0000", fragment.mTitleBar.getConfig().getBgColor());
        // The page map sets only bgColor, so the center mode still comes from nav().
        assertEquals("title", fragment.mTitleBar.getConfig().getCenterMode().getType());
        assertSame(page, fragment.getActivity());
    }

    @Test
    public void configWithoutStyleKeysKeepsTheBarsStyle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> nav = new HashMap<>();
        nav.put("statusBarStyle", "dark");
        nav.put("giveIconColor", true);
        JarvisWebviewFragment fragment = openPage(host, nav).get().getJarvisWebviewFragment();
        // This update has only bgColor, so the status bar style and icon color from the page map
        // must stay.
        fragment.mTitleBar.updateConfig(new Gson().fromJson("{\"bgColor\":\"#000000\"}", NavigationConfig.class));
        assertEquals("dark", fragment.mTitleBar.getConfig().getStatusBarStyle());
        assertTrue(fragment.mTitleBar.getConfig().getGiveIconColor());
    }

    @Test
    public void tabsShowTheirTitlesBeforeAnyTextSizeIsSet() {
        LineTabLayout tabs = new LineTabLayout(RuntimeEnvironment.getApplication());
        tabs.init(0, new Gson().fromJson("{\"option\":[{\"text\":\"新车\"}]}", NavigationConfig.CenterMode.class).getOption());
        // The tab is built with no text size set, and its text must still get a positive size.
        assertTrue(((TextView) tabs.getChildAt(0)).getTextSize() > 0);
    }

    @Test
    public void securePageLoadsNoPlainHttpContent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JarvisWebviewFragment fragment = openPage(host, new HashMap<String, Object>()).get().getJarvisWebviewFragment();
        // With the default page, the web view must block plain-http content inside the page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, fragment.getWebView().getSettings().getMixedContentMode());
    }
}
