/*
 * Feeds each tower container bridge the message a page would send, then checks what the bridge
 * changes on the screen and what reply script it loads into the web view. setUp opens a host page
 * through TowerContainerTest and takes the fragment's TowerWebView, and tearDown closes what was
 * opened. fromPage sends a named bridge message with an id and a JSON payload. reply builds the
 * script a bridge answer for that id is expected to load. lastScript reads that script back as the
 * web view's last loaded URL.
 */
package com.lanvitor.android.webview;

import static com.lanvitor.android.webview.TowerContainerTest.fromPage;
import static com.lanvitor.android.webview.TowerContainerTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.fengche.android.sdk.basicwebview.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CapturePicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeShareLink;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each bridge of the tower container gets the message a page would send (the jockey:// address
 * it navigates to) and answers it through the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class TowerBridgePayloadTest {

    private TowerContainerTest.Host host;
    private TowerWebView webView;

    @Before
    public void setUp() {
        host = TowerContainerTest.open("https://h5.example/page").get();
        webView = host.fragment.getTowerWebView(host);
    }

    @After
    public void tearDown() {
        TowerContainerTest.closeOpened();
    }

    /**
     * Replies to the page are loaded as javascript: URLs, so the shadow's last loaded URL is the
     * newest reply.
     */
    private String lastScript() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void uiBridgesDriveTheTitleBar() {
        fromPage(webView, "SetWebViewTitle", 1, "{\"title\":\"Stock\"}");
        assertEquals("Stock", ((android.widget.TextView) host.findViewById(R.id.saas_basic_webview_titlebar_title_item)).getText().toString());

        // show=1 makes the right share item visible with the given title; clicking it triggers
        // RightSubBarEvent on the page's Jockey.
        fromPage(webView, "SetRightSubBar", 2, "{\"show\":1,\"title\":\"Share\"}");
        View share = host.titleBar.getShareView();
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals("Share", host.titleBar.getShareView().getItemTv().getText().toString());
        share.performClick();
        assertTrue(lastScript().startsWith("javascript:Jockey && Jockey.trigger(\"RightSubBarEvent\""));

        // show=0 hides the back item, and show=1 shows the close item.
        fromPage(webView, "SetLeftBar", 3, "{\"show\":0}");
        assertEquals(View.GONE, host.titleBar.getBackView().getVisibility());
        fromPage(webView, "SetCloseBar", 4, "{\"show\":1}");
        assertEquals(View.VISIBLE, host.titleBar.getCloseView().getVisibility());

        // The close action answers the page with null and finishes the host activity.
        fromPage(webView, "ControlWebVCBridge", 5, "{\"action\":\"close\"}");
        assertEquals(reply(5, "null"), lastScript());
        assertTrue(host.isFinishing());
    }

    @Test
    public void alertAnswersWithTheButtonPressed() {
        fromPage(webView, "AlertBridge", 6, "{\"title\":\"Leave?\",\"message\":\"Unsaved\",\"cancel\":\"Stay\",\"other\":\"Leave\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button carries the cancel text and answers action 0. The looper is idled
        // because the reply is loaded only after the click's posted work runs.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reply(6, "{\"action\":0}"), lastScript());
    }

    @Test
    public void alertClosedWithTheBackKeyAnswersCancel() {
        fromPage(webView, "AlertBridge", 8, "{\"title\":\"Leave?\",\"message\":\"Unsaved\",\"cancel\":\"Stay\",\"other\":\"Leave\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reply(8, "{\"action\":0}"), lastScript());
    }

    @Test
    public void imageRequestReachesTheLoadedBridgeAndItsResultTheWebPage() {
        final List<Tower<PickImageItem, ResultPickImageItem>> asked = new ArrayList<>();
        host.fragment.subscribeBridge(new CapturePicBridge() {
            @Override
            public void capturePicBridge(Context context, Tower<PickImageItem, ResultPickImageItem> tower) {
                asked.add(tower);
            }

            @NonNull
            @Override
            public String nameOfBridge() {
                return "CapturePicBridge";
            }
        });
        // The payload is parsed into a PickImageItem: maxPicCount 3, startNum 1, and type camera
        // maps to PICK_TYPE_CAMERA.
        fromPage(webView, "CapturePicBridge", 7, "{\"maxPicCount\":3,\"startNum\":1,\"type\":\"camera\"}");
        PickImageItem item = asked.get(0).getData();
        assertEquals(3, item.getMaxPicCount());
        assertEquals(1, item.getStartNum());
        assertEquals(PickImageItem.PICK_TYPE_CAMERA, item.getFrom());
        // Setting an empty result on the recorded Tower sends {} back to the page as the reply to
        // message 7.
        asked.get(0).setResult(new ResultPickImageItem());
        assertEquals(reply(7, "{}"), lastScript());
    }

    @Test
    public void singleShareOfALinkReachesTheLinkBridge() {
        final List<Object[]> shared = new ArrayList<>();
        host.fragment.subscribeBridge(new H5SingleShareBridgeShareLink() {
            @Override
            public void shareBridgeShareLink(Context context, int platform, ShareLinkItem item) {
                shared.add(new Object[]{platform, item});
            }

            @Override
            public String realNameOfBridge() {
                return "H5SingleShareBridge_shareLink";
            }

            @NonNull
            @Override
            public String nameOfShareType() {
                return "shareLink";
            }

            @NonNull
            @Override
            public String nameOfBridge() {
                return "H5SingleShareBridge";
            }
        });
        // A payload with sharetype 2 reaches the subscribed bridge whose share type is shareLink,
        // which receives the platform and a ShareLinkItem with the title and URLs.
        fromPage(webView, "H5SingleShareBridge", 8,
                "{\"sharetype\":2,\"platform\":1,\"title\":\"Car\",\"url\":\"https://h5.example/car\",\"imageUrl\":\"https://h5.example/c.png\"}");
        assertEquals(1, shared.get(0)[0]);
        ShareLinkItem item = (ShareLinkItem) shared.get(0)[1];
        assertEquals("Car", item.getTitle());
        assertEquals("https://h5.example/car", item.getUrl());
        assertEquals("https://h5.example/c.png", item.getImageUrl());
        // The item also keeps the raw payload, where platform is read as a Number.
        assertEquals(1, ((Number) item.getRawPayload().get("platform")).intValue());
    }

    @Test
    public void userBridgeAnswersTheTokenAndStaysSilentWithoutOne() {
        TowerConfig config = host.fragment.getTowerConfig();
        config.setTokenCallback(new TowerConfig.LazyTokenCallback() {
            @Override
            public String getUserToken() {
                return "tok-1";
            }
        });
        // A non-empty token from the callback is answered as userToken.
        fromPage(webView, "UserBridge", 9, "{}");
        assertEquals(reply(9, "{\"userToken\":\"tok-1\"}"), lastScript());

        config.setTokenCallback(new TowerConfig.LazyTokenCallback() {
            @Override
            public String getUserToken() {
                return "";
            }
        });
        // An empty token gets no reply, so the last script is still the answer to message 9.
        fromPage(webView, "UserBridge", 10, "{}");
        assertEquals(reply(9, "{\"userToken\":\"tok-1\"}"), lastScript());
        // Clears the token callback set on the fragment's config, so it does not outlive this
        // test.
        config.setTokenCallback(null);
    }

    @Test
    public void h5DownloadFromAHostOffTheWhiteListIsNotStarted() {
        TowerConfig config = host.fragment.getTowerConfig();
        config.setCookieCallback(new TowerConfig.LazyCookieCallback() {
            @Override
            public Map<String, String> getCookies() {
                return null;
            }

            @Override
            public List<String> getHostWhiteList() {
                return Collections.singletonList("h5.example");
            }
        });
        fromPage(webView, "DownLoadH5Handler", 14, "{\"url\":\"http://127.0.0.1:1/h5.zip\"}");
        config.setCookieCallback(null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushedWebPageOpensInANewScreenAndItsAnswerGoesBack() {
        // The pushed page opens for a result, with its URL under EXTRA_URL and the data object as
        // a JSON string under Tower_h5_data.
        fromPage(webView, "PushWebVCBridge", 11, "{\"url\":\"https://h5.example/next\",\"data\":{\"carId\":\"7\"}}");
        Intent pushed = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("https://h5.example/next", pushed.getStringExtra(TowerFragment.EXTRA_URL));
        assertEquals("{\"carId\":\"7\"}", pushed.getStringExtra("Tower_h5_data"));

        Intent answer = new Intent().putExtra("Tower_h5_data", "{\"ok\":true}");
        // A result whose Tower_h5_data extra holds a JSON string is loaded into the original page
        // as the reply to message 11.
        host.fragment.onActivityResult(32767, Activity.RESULT_OK, answer);
        assertEquals(reply(11, "{\"ok\":true}"), lastScript());
    }

    @Test
    public void otherAndModuleBridgesAnswerThePage() {
        // The version reply is checked by its parts, H5JockeyVersion 1 and platform android, not
        // as an exact script.
        fromPage(webView, "JockeyVersionBridge", 12, "{}");
        String script = lastScript();
        assertTrue(script, script.contains("\"H5JockeyVersion\":\"1\"") && script.contains("\"platform\":\"android\""));

        // moduleHandler runs the given router protocol with data as its params. Here wirelessCopy
        // puts the content on the clipboard and answers result "0".
        fromPage(webView, "moduleHandler", 13, "{\"protocol\":\"yizhihuan://open/wirelessCopy\",\"data\":{\"content\":\"VIN123\"}}");
        assertEquals(reply(13, "{\"result\":\"0\"}"), lastScript());
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VIN123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
