/*
 * Calls the router modules that this web view part serves through IntellijCall, on the same screen
 * set-up as the bridge tests. Each test checks one effect: the screen finishing, a popup menu, a
 * started activity, or an event script loaded into the web view. A call names a module and an
 * action, gets extra values through put, and runs against a context, either the page or the host
 * activity. The last test opens a second page through OpenVCBridge and follows its answer back to
 * a callback owned by the first.
 */
package com.lanvitor.android.jarvis.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.jockeyjs.JockeyHandler;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.router.core.IntellijCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The router modules whose targets this part holds: jarvisWebviewNavigation, jarvisWebviewJockey
 * and OpenVCBridge; and the host's webv, which opens its page here.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewRoutesTest {

    /**
     * Kept as a field because the webv and OpenVCBridge routes start activities from it, and those
     * are read back from its shadow.
     */
    private Activity host;
    private JarvisWebviewActivity page;
    private JarvisWebviewFragment fragment;
    private WebView webView;

    @Before
    public void setUp() {
        JarvisWebviewPageTest.install(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        page = JarvisWebviewPageTest.openPage(host, new HashMap<String, Object>()).get();
        fragment = page.getJarvisWebviewFragment();
        webView = fragment.getWebView();
    }

    private String lastScript() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void closeClickFinishesTheScreen() {
        // closeClick needs no extra data; the page passed as the call's context is what it
        // finishes.
        IntellijCall.create("jarvisWebviewNavigation", "closeClick").call(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareClickTellsThePage() {
        // shareClick gets the fragment under "extra_data" and answers by triggering
        // RightSubBarEvent in its page.
        IntellijCall.create("jarvisWebviewNavigation", "shareClick").put("extra_data", fragment).call(page);
        assertTrue(lastScript(), lastScript().startsWith("javascript:Jockey && Jockey.trigger(\"RightSubBarEvent\""));
    }

    @Test
    public void moreClickWithoutBridgeOpensTheNativeMenu() {
        // No page bridge is registered here, so moreClick shows a native popup instead; the popup
        // appears after the main looper idles and is read from the application's shadow.
        IntellijCall.create("jarvisWebviewNavigation", "moreClick").put("extra_data", fragment).call(page);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
    }

    @Test
    public void backClickWithoutHistoryClosesTheScreen() {
        // Nothing was loaded, so the web view has no history to go back to, and backClick finishes
        // the screen instead.
        IntellijCall.create("jarvisWebviewNavigation", "backClick").put("extra_data", fragment).call(page);
        assertTrue(page.isFinishing());
    }

    /** The host's webv route opens its page even without the url it names (as the first commit's did). */
    @Test
    public void webvOpenWithoutUrlOpensThePage() {
        IntellijCall.create("webv", "open").call(host);
        // Only the component of the intent the host started is checked, since no url was given.
        assertEquals(JarvisWebviewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jockeySendDeliversTheEventToThePageOfTheScreen() {
        Map<String, Object> param = new HashMap<>();
        param.put("count", 3);
        IntellijCall.create("jarvisWebviewJockey", "send").put("bridgeName", "CartChanged").put("param", param).call(page);
        // The param map is written as JSON into the trigger script, and the event id on this
        // freshly opened page is expected to be 2.
        assertEquals("javascript:Jockey && Jockey.trigger(\"CartChanged\", 2, {\"count\":3})", lastScript());
    }

    /**
     * A page opens another page through OpenVCBridge; what the second page hands back through
     * JarvisWebviewCallbackBridge reaches the first page's callback.
     */
    @Test
    public void openVcBridgeRouteAnswersWithTheOpenedPagesResult() {
        final List<String> answers = new ArrayList<>();
        // Whatever reaches the first page's side through this callback is collected in answers.
        JsToNativeCallBack<Object> toFirstPage = new JsToNativeCallBack<>(new JockeyHandler.OnCompletedListener() {
            @Override
            public void onCompleted(String data) {
                answers.add(data);
            }
        }, Object.class);
        List<Integer> routerCallBackList = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("url", "https://m.example.com/pick.html");
        // The route gets the protocol of the page to open, an empty routerCallBackList, and a
        // tower holding the url map and the first page's callback.
        IntellijCall.create("OpenVCBridge", "bridge")
                .put("protocol", "yizhihuan://open/jarvisWebview")
                .put("routerCallBackList", routerCallBackList)
                .put("tower", new JarvisWebviewData<>(data, toFirstPage))
                .call(host);

        // The second screen is built from the intent the host started, so it gets the url carried
        // in the tower's data.
        JarvisWebviewActivity second = Robolectric.buildActivity(JarvisWebviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        JarvisWebviewFragment secondFragment = second.getJarvisWebviewFragment();
        assertEquals("https://m.example.com/pick.html", secondFragment.getLoadUrl());
        WebView secondView = secondFragment.getWebView();
        // The second page sends its result through JarvisWebviewCallbackBridge with id 1.
        shadowOf(secondView).getWebViewClient().shouldOverrideUrlLoading(secondView,
                "jockey://JarvisWebviewCallbackBridge/1?" + Uri.encode("{\"picked\":\"red\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one answer arrives at the first page, and it carries the second page's JSON.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("\"picked\":\"red\""));
        // The second page itself is answered with result true.
        assertTrue(shadowOf(secondView).getLastLoadedUrl().contains("{\"data\":{\"result\":true}"));
    }
}
