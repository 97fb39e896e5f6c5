/*
 * Hosts the basic web view fragment in a small activity, drives the tower web view through
 * Robolectric's shadow clients, and checks what reaches the page and the title bar. Host wires the
 * fragment and loads the intent's "url" extra. Every screen a test opens goes through opened into
 * the static OPENED list. After each test, closeAll destroys whatever is still alive, so the
 * capture plug-in does not keep a web view from an earlier test. fromPage fakes a Jockey message
 * from the page, and reply builds the callback script the native side is expected to load.
 */
package com.lanvitor.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.R;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sdk.webv.capture.CaptureTowerPlugin;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The tower container inside the basic web view, hosted the way the H5 screen hosts it: the title
 * bar is handed to the fragment, the default UI bridges are used and the URL is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class TowerContainerTest {

    /**
     * The fragment is looked up by id in the inflated layout, so setContentView must come first.
     * loadUrl reads the "url" extra, so the intent that builds Host has to carry it.
     */
    public static class Host extends AppCompatActivity {
        public BasicWebViewFragment fragment;
        public BasicWebViewTitleBar titleBar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_tower);
            fragment = (BasicWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webview_fragment);
            titleBar = findViewById(R.id.title_bar);
            fragment.setTitleBar(titleBar);
            fragment.useDefaultUIBridge();
            fragment.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    /**
     * Shared by every test in the run, and reachable through the public static methods. It is
     * emptied only by closeOpened.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * setup() drives the screen through create, start, resume and visible, so the page has already
     * been told it appeared when this returns.
     */
    public static ActivityController<Host> open(String url) {
        Intent intent = new Intent().putExtra("url", url);
        return opened(Robolectric.buildActivity(Host.class, intent).setup());
    }

    /** Kept so that closeAll takes each screen's web view off the capture plug-in again. */
    public static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    @After
    public void closeAll() {
        closeOpened();
    }

    public static void closeOpened() {
        // Walks newest first. A screen that a test already destroyed itself is skipped, so it is
        // not pushed through pause, stop and destroy a second time.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            Activity activity = (Activity) OPENED.get(i).get();
            if (!activity.isDestroyed()) {
                OPENED.get(i).pause().stop().destroy();
            }
        }
        // Cleared so that the next test starts with no controllers left over.
        OPENED.clear();
    }

    public static void fromPage(TowerWebView webView, String type, int id, String json) {
        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "jockey://" + type + "/" + id + "?" + Uri.encode(json)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id is written as a quoted string inside the JSON. For example, reply(21, "{}") gives
     * javascript:Jockey && Jockey.triggerCallback('{"data":{},"messageId":"21"}').
     */
    public static String reply(int id, String json) {
        return "javascript:Jockey && Jockey.triggerCallback('{\"data\":" + json + ",\"messageId\":\"" + id + "\"}')";
    }

    @Test
    public void opensTheUrlAndShowsThePageStateInItsTitleBar() {
        // Only create() runs here, so the page URL is still the last loaded one. Once the screen
        // resumes, the appear event script replaces it.
        ActivityController<Host> controller = opened(Robolectric.buildActivity(Host.class,
                new Intent().putExtra("url", "https://h5.example/orders")).create());
        Host host = controller.get();
        TowerWebView webView = host.fragment.getTowerWebView(host);
        assertEquals("https://h5.example/orders", shadowOf(webView).getLastLoadedUrl());
        controller.start().resume().visible();
        // once shown, the page is told it appeared
        assertEquals("javascript:Jockey && Jockey.trigger(\"AppearAction\", 0, null)", shadowOf(webView).getLastLoadedUrl());

        // The chrome client's title callback is expected to land in the title bar that Host handed
        // to the fragment.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Orders");
        TextView title = host.findViewById(R.id.saas_basic_webview_titlebar_title_item);
        assertEquals("Orders", title.getText().toString());

        // The bar shows when loading starts, follows the progress value (60 here), and hides when
        // the page finishes.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://h5.example/orders", null);
        assertEquals(View.VISIBLE, host.fragment.getProgressBar().getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, host.fragment.getProgressBar().getProgress());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://h5.example/orders");
        assertEquals(View.GONE, host.fragment.getProgressBar().getVisibility());
        // after the page the tower asks for its helper script
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:var scinject"));
    }

    @Test
    public void securePageLoadsNoPlainHttpContent() {
        Host host = open("https://h5.example/orders").get();
        // An https page must never load plain http sub-resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, host.fragment.getTowerWebView(host).getSettings().getMixedContentMode());
    }

    @Test
    public void registersItsWebViewWithTheCapturePluginWhileItLives() {
        ActivityController<Host> controller = open("https://h5.example/a");
        TowerWebView webView = controller.get().fragment.getTowerWebView(controller.get());
        // The live screen's web view is the plug-in's current one. After destroy it must no longer
        // be.
        assertSame(webView, CaptureTowerPlugin.getCurrentWebView());
        controller.pause().stop().destroy();
        assertNotSame(webView, CaptureTowerPlugin.getCurrentWebView());
    }

    @Test
    public void capturePluginAnswersThePageCaptureRequestThroughItsRoute() {
        // The SDK is set up before the screen opens, with an account supplier that always reports
        // not signed in.
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        Host host = open("https://h5.example/report").get();
        TowerWebView webView = host.fragment.getTowerWebView(host);
        // A zero-sized area with no delay is enough to reach the capture route. The reply for
        // message 21 only has to be a well-formed callback with a success field.
        fromPage(webView, "SCCWebImageCapture", 21, "{\"x\":0,\"y\":0,\"width\":0,\"height\":0,\"delay\":0}");
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:Jockey && Jockey.triggerCallback('{\"data\":{")
                && script.contains("\"success\":") && script.endsWith("\"messageId\":\"21\"}')"));
        // the route found the tower's web view to capture (an empty page has nothing to draw here)
        assertTrue(script, !script.contains("WebView为空"));
    }

    @Test
    public void aNewUrlIsLoadedInsteadOfTheFirst() {
        Host host = open("https://h5.example/a").get();
        host.fragment.loadUrl("https://h5.example/b");
        // The main looper is idled so that any load the fragment posted has run before the last
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://h5.example/b", shadowOf(host.fragment.getTowerWebView(host)).getLastLoadedUrl());
    }
}
