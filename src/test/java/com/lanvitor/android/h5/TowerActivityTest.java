/*
 * Robolectric tests for the H5 screen. open goes through TowerActivity.start, takes the intent it
 * fired and builds the screen from it. It registers the controller with TowerContainerTest, so the
 * After hook closes every screen a test opened. Each test drives the page side with fromPage,
 * which sends a bridge message with an id, and reads effects from the web view's last loaded
 * script, the title bar, dialogs, toasts or started activities. The tests cover the title bar, the
 * bar and alert bridges, share, loadH5, the native login check and the file chooser.
 */
package com.lanvitor.android.h5;

import static com.lanvitor.android.webview.TowerContainerTest.fromPage;
import static com.lanvitor.android.webview.TowerContainerTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.towerwebview.TowerWebView;

import com.lanvitor.android.webview.TowerContainerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The H5 screen: opened by TowerActivity.start as the app opens it, it loads the URL under its
 * title bar and answers its own page bridges.
 */
@RunWith(RobolectricTestRunner.class)
public class TowerActivityTest {

    /**
     * Public and static so the bridge tests can open a screen the same way; the screen is built
     * from the very intent start fired, not from a hand-made one.
     */
    public static ActivityController<TowerActivity> open(String url, String title, boolean hideNav) {
        Context app = RuntimeEnvironment.getApplication();
        TowerActivity.start(app, url, title, hideNav);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return TowerContainerTest.opened(Robolectric.buildActivity(TowerActivity.class, started).setup());
    }

    @After
    public void tearDown() {
        // Closes each screen registered through opened, so web views from one test do not carry
        // into the next.
        TowerContainerTest.closeOpened();
    }

    public static TowerWebView webViewOf(TowerActivity activity) {
        // The web view belongs to the BasicWebViewFragment in the webview_fragment container, not
        // to the activity's own layout.
        return fragmentOf(activity).getTowerWebView(activity);
    }

    private static BasicWebViewFragment fragmentOf(TowerActivity activity) {
        return (BasicWebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.webview_fragment);
    }

    @Test
    public void startOpensTheUrlUnderItsTitle() {
        TowerActivity activity = open("https://h5.example/shop", "Shop", false).get();
        BasicWebViewTitleBar titleBar = activity.findViewById(R.id.title_bar);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals("Shop", ((TextView) titleBar.getTitleView()).getText().toString());
        assertEquals("https://h5.example/shop", activity.getCurrentUrl());
        // After the page loads, the screen fires AppearAction into the page through a Jockey
        // script, so the last loaded URL is that script rather than the page URL.
        assertTrue(shadowOf(webViewOf(activity)).getLastLoadedUrl().startsWith("javascript:Jockey && Jockey.trigger(\"AppearAction\""));

        // A null title with hideNav true must leave the title bar GONE.
        TowerActivity hidden = open("https://h5.example/full", null, true).get();
        assertEquals(View.GONE, hidden.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void screenBridgesControlTheBarAndTheAlert() {
        TowerActivity activity = open("https://h5.example/shop", null, false).get();
        TowerWebView webView = webViewOf(activity);
        BasicWebViewTitleBar titleBar = activity.findViewById(R.id.title_bar);

        fromPage(webView, "ControlWebVCBridge", 1, "{\"action\":\"showShare\"}");
        // Every bridge call is answered by a callback script for its message id; reply(1, "null")
        // is the answer with null data.
        assertEquals(reply(1, "null"), shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, titleBar.getShareView().getVisibility());
        fromPage(webView, "ControlWebVCBridge", 2, "{\"action\":\"hideBack\"}");
        assertEquals(View.GONE, titleBar.getBackView().getVisibility());

        // The payload's "other" text becomes the positive button, checked below; "cancel" is the
        // other label.
        fromPage(webView, "AlertBridge", 3, "{\"title\":\"Note\",\"message\":\"Saved\",\"other\":\"OK\",\"cancel\":\"Back\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // the share button asks for the page's share data; a page that has said it runs Jockey is
        // asked first whether it handles the share itself
        titleBar.getShareView().performClick();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:Jockey && Jockey.trigger(\"shareBridge\""));
        // This bridge marks the page as running Jockey, which switches what the next share click
        // triggers.
        fromPage(webView, "JockeyExistBridge", 8, "{}");
        titleBar.getShareView().performClick();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:Jockey && Jockey.trigger(\"RightSubBarEvent\""));

        // The close action finishes the screen from inside the page.
        fromPage(webView, "ControlWebVCBridge", 4, "{\"action\":\"close\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadH5OpensAnotherScreen() {
        TowerActivity activity = open("https://h5.example/a", null, false).get();
        // loadH5 starts a new TowerActivity with the url and title extras taken from the payload.
        fromPage(webViewOf(activity), "loadH5", 5, "{\"url\":\"https://h5.example/b\",\"title\":\"B\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TowerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/b", next.getStringExtra("url"));
        assertEquals("B", next.getStringExtra("title"));
    }

    @Test
    public void nativeLoginCheckWithoutTokenIsRefusedAndWithOneAnswersTheAccountSwitch() {
        TowerActivity activity = open("https://h5.example/login", null, false).get();
        // An empty payload carries no code, so the screen shows a toast and stays open.
        fromPage(webViewOf(activity), "nativeCheckLogin", 6, "{}");
        assertEquals("验证失败,请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        Context app = RuntimeEnvironment.getApplication();
        // Built by hand with EXTRA_IS_FROM_CHANGE_ACCOUNT_LOGIN set to true, the one path where a
        // successful check closes the screen.
        Intent intent = new Intent(app, TowerActivity.class).putExtra("url", "https://h5.example/login")
                .putExtra(TowerActivity.EXTRA_IS_FROM_CHANGE_ACCOUNT_LOGIN, true);
        TowerActivity switching = TowerContainerTest.opened(Robolectric.buildActivity(TowerActivity.class, intent).setup()).get();
        // The code sent by the page comes back as the token of the NativeCheckLoginEvent under
        // NATIVE_LOGIN_CHECK, with RESULT_OK.
        fromPage(webViewOf(switching), "nativeCheckLogin", 7, "{\"code\":\"sso-code\"}");
        assertTrue(switching.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(switching).getResultCode());
        assertEquals("sso-code", ((com.lanvitor.android.h5.event.NativeCheckLoginEvent) shadowOf(switching)
                .getResultIntent().getParcelableExtra("NATIVE_LOGIN_CHECK")).getStrToken());
    }

    @Test
    public void fileChooserOffersCameraAndGallery() {
        TowerActivity activity = open("https://h5.example/upload", null, false).get();
        // onChooseFile is called directly and shows a bottom sheet; its pic item starts a chooser
        // for a result wrapping ACTION_GET_CONTENT.
        activity.onChooseFile(10087);
        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.pic).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
