package com.lanvitor.android.jarvis.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web view loads no page here, so each bridge gets the message a page would send: the
 * {@code jockey://} address that the page navigates to.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgePayloadTest {

    private JarvisWebviewActivity page;
    private JarvisWebviewFragment fragment;
    private WebView webView;

    @Before
    public void setUp() {
        JarvisWebviewPageTest.install(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        page = JarvisWebviewPageTest.openPage(host, new HashMap<String, Object>()).get();
        fragment = page.getJarvisWebviewFragment();
        webView = fragment.getWebView();
    }

    private void fromPage(String type, int id, String json) {
        boolean taken = shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "jockey://" + type + "/" + id + "?" + Uri.encode(json));
        assertTrue(taken);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Replies reach the page as javascript: addresses passed to loadUrl, and the shadow records
     * the last one.
     */
    private String lastScript() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void alertAnswersWithTheButtonPressed() {
        fromPage("AlertBridge", 3, "{\"title\":\"Leave?\",\"message\":\"Unsaved\",\"cancel\":\"Stay\",\"other\":\"Leave\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button carries the "other" text and answers action 1. The message id comes
        // back as the string "3".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Jockey && Jockey.triggerCallback('{\"data\":{\"action\":1},\"messageId\":\"3\"}')", lastScript());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertClosedWithTheBackKeyAnswersCancel() {
        fromPage("AlertBridge", 13, "{\"title\":\"Leave?\",\"message\":\"Unsaved\",\"cancel\":\"Stay\",\"other\":\"Leave\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Jockey && Jockey.triggerCallback('{\"data\":{\"action\":0},\"messageId\":\"13\"}')", lastScript());
    }

    @Test
    public void pageThatAsksForEncodedRepliesGetsThemEncoded() throws Exception {
        // After the page asks with decode true, replies carry data as Base64 of URL-encoded JSON
        // plus an "encode":true flag. The test undoes the two steps in reverse order.
        fromPage("DecodeDataBridge", 11, "{\"decode\":true}");
        fromPage("AlertBridge", 12, "{\"title\":\"t\",\"message\":\"m\",\"cancel\":\"c\",\"other\":\"o\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String script = lastScript();
        assertTrue(script, script.endsWith("\"messageId\":\"12\",\"encode\":true}')"));
        // Pulls out the quoted data string that follows "data":.
        String encoded = script.replaceAll(".*\\{\"data\":\"([^\"]*)\".*", "$1");
        String decoded = java.net.URLDecoder.decode(new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), "UTF-8"), "UTF-8");
        assertEquals("{\"action\":0}", decoded);
    }

    @Test
    public void titleBridgeChangesTheNavigationBarTitle() {
        fromPage("SetWebViewTitle", 4, "{\"title\":\"Orders\"}");
        assertEquals("Orders", fragment.mTitleBar.getConfig().getCenterMode().getText());
    }

    @Test
    public void showShareAddsTheShareButtonToTheTitleBar() {
        fromPage("ControlWebVCBridge", 14, "{\"action\":\"ShowShare\"}");
        assertEquals("分享", fragment.mTitleBar.getConfig().getTailMode().getBtn().get(0).getText());
    }

    @Test
    public void postedNotificationReachesPagesObservingIt() {
        // The observer is registered for "cart" first, so the later post of "cart" reaches this
        // page as a jarvisNativeNotification event carrying the posted data.
        fromPage("jarvisAddObservers", 5, "{\"notificationNames\":[\"cart\"]}");
        fromPage("jarvisPostNotifications", 6, "{\"data\":[{\"name\":\"cart\",\"data\":{\"count\":2}}]}");
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:Jockey && Jockey.trigger(\"jarvisNativeNotification\""));
        assertTrue(script, script.contains("\"count\":2"));
    }

    @Test
    public void openVcRunsTheRouteThePageNames() {
        // The protocol is run as a route with the given data, and here the route ends in an event
        // named by bridgeName.
        fromPage("OpenVCBridge", 7, "{\"protocol\":\"yizhihuan://send/jarvisWebviewJockey\",\"data\":{\"bridgeName\":\"Ping\"}}");
        assertTrue(lastScript(), lastScript().startsWith("javascript:Jockey && Jockey.trigger(\"Ping\""));
    }

    @Test
    public void webImageCaptureAnswersFailureWhileNothingIsRendered() {
        // no page is rendered on this host, so the capture has nothing to draw
        fromPage("SCCWebImageCapture", 8, "{\"x\":0,\"y\":0,\"width\":10,\"height\":10,\"delay\":0}");
        // A success of 0 is the failure reply.
        assertTrue(lastScript(), lastScript().contains("{\"data\":{\"success\":0,"));
    }

    @Test
    public void backKeyAsksThePageFirstOnceItHasABridge() {
        // Once the page has announced itself, the back key is handed to the page as a GoBackEvent
        // with a new id instead of closing the screen.
        fromPage("JockeyExistBridge", 9, "{}");
        page.onBackPressed();
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:Jockey && Jockey.trigger(\"GoBackEvent\""));
        // Pulls the event id, which the page must echo back through a callback message.
        String id = script.replaceAll(".*GoBackEvent\", (\\d+),.*", "$1");
        // the page keeps the user: the screen stays
        fromPage("callback", Integer.parseInt(id), "{\"goback\":0}");
        assertFalse(page.isFinishing());
        page.onBackPressed();
        String again = lastScript().replaceAll(".*GoBackEvent\", (\\d+),.*", "$1");
        fromPage("callback", Integer.parseInt(again), "{\"goback\":1}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void h5DownloadFromAHostOffTheWhiteListIsNotStarted() {
        // The cookie white list here holds only m.example.com, so the download address's host is
        // outside it.
        JarvisWebviewConfig.builder(RuntimeEnvironment.getApplication()).setAppName("yizhihuan").setNav(JarvisWebviewPageTest.nav())
                .setOnlineUpdate(false).setCookie(new JarvisWebviewConfig.LazyCookieCallback() {
                    @Override
                    public List<String> getHostWhiteList() {
                        return Collections.singletonList("m.example.com");
                    }

                    @Override
                    public Map<String, String> getCookies() {
                        return null;
                    }
                }).installDefault();
        fromPage("DownLoadH5Handler", 14, "{\"url\":\"http://127.0.0.1:1/h5.zip\"}");
        // Reinstalls the standard config used by the rest of the tests.
        JarvisWebviewPageTest.install(RuntimeEnvironment.getApplication());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void messageWithoutABridgeOfThatNameIsDropped() {
        String before = lastScript();
        // The address is still taken, but no reply is loaded, so the last script stays the same.
        fromPage("NoSuchBridge", 10, "{}");
        assertEquals(before, lastScript());
    }
}
