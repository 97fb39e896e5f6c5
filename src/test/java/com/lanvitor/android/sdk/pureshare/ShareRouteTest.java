/*
 * Exercises the share routes end to end under Robolectric. A router call ("shareHandler" or
 * "tabShareHandler" with "open") shows a share panel as a popup window, and a tile click in that
 * panel hands a request to a channel. The caller's callback then receives outcome maps. A
 * MockWebServer stands in for the remote hosts through the host provider and answers thumbnail
 * downloads and copywriting lookups in the order their responses were queued. ShareTestHost
 * records what reaches WeChat, and each test sets up the host and ShareSocial itself while
 * tearDown shuts both the server and the host down.
 */
package com.lanvitor.android.sdk.pureshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.activity.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import marketingserver.MarketingServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareRouteTest {
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own server; it listens
     * only once pointHostsAtServer starts it, and tearDown shuts it down either way.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ShareTestHost.tearDown();
    }

    /**
     * Routes the loki, site and cannon hosts to the one mock server, so every remote call from the
     * SDK draws the next queued response whichever host it meant; tests must enqueue responses in
     * the order the SDK makes its calls.
     */
    private void pointHostsAtServer() throws Exception {
        server.start();
        // url("/") yields the server's base address with a trailing slash, and that one string
        // serves as all three hosts.
        final String host = server.url("/").toString();
        ShareSocial.setHostProvider(new RetrofitFactory.HostProvider() {
            @Override
            public String getLokiHost() {
                return host;
            }

            @Override
            public String getSiteHost() {
                return host;
            }

            @Override
            public String getCannonHost() {
                return host;
            }
        });
    }

    /**
     * Builds a size-by-size square of one flat colour and encodes it as a lossless PNG at quality
     * 100; the panel test serves a 600 px one as the thumbnail source.
     */
    private static byte[] png(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 30, 30));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text; it returns null
     * when nothing matches, so callers that go straight on to getParent fail with a
     * NullPointerException if a label is missing.
     */
    private static View findText(View view, String text) {
        // contentEquals compares characters against the CharSequence, so styled text matches as
        // long as its characters agree.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * With setUp(true) every channel reports its environment and the WeChat and Tencent engines
     * exist; with setUp(false), WeChat and QQ stay off and there is no WeChat engine.
     */
    @Test
    public void theManifestsAppIdsMakeTheChannelsUsableAndWithoutThemTheyStayOff() throws Exception {
        ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        assertTrue(ShareEngine.isHasWeChatEnv());
        assertTrue(ShareEngine.isHasQQEnv());
        assertTrue(ShareEngine.isHasDingDingEnv());
        assertTrue(ShareEngine.isHasDouYinEnv());
        assertNotNull(ShareEngine.getIWXAPIEngine());
        assertNotNull(ShareEngine.getTenCent());
        assertNotNull(ShareSocial.getImageLoader());

        // The first setup is torn down before the second so the second initShareSocial starts from
        // a fresh host rather than the state the first one left.
        ShareTestHost.tearDown();
        ShareTestHost.setUp(false);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        assertFalse(ShareEngine.isHasWeChatEnv());
        assertFalse(ShareEngine.isHasQQEnv());
        assertNull(ShareEngine.getIWXAPIEngine());
    }

    @Test
    public void shareHandlerRouteOpensThePanelAndWeChatGetsTheLinkWithACompressedThumb() throws Exception {
        ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        pointHostsAtServer();
        List<BaseReq> sent = new ArrayList<>();
        ShareTestHost.recordWeChat(sent);
        // The only queued response is the thumbnail image, which the WeChat share downloads before
        // it hands the request over.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(600))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Map<String, Object>> results = new ArrayList<>();

        // "channels" decides which tiles the panel offers, here the WeChat session and QQ tiles
        // checked below.
        IntellijCall.create("shareHandler", "open")
                .put("channels", Arrays.asList("SCCWechatSession", "SCCQQSession"))
                .put("title", "A4L 2019")
                .put("desc", "one owner")
                .put("url", "https://cars.example/1")
                .put("image", server.url("/car.png").toString())
                .call(activity, (Callback) results::add);
        // Idling the main looper runs the posted work that shows the panel before the popup is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // getLatestPopupWindow returns the most recently shown popup, which is the share panel.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        // The WeChat session tile is found by its label text, and the click goes to the label's
        // parent view.
        View chat = findText(panel.getContentView(), "微信好友");
        assertNotNull(findText(panel.getContentView(), "QQ"));
        ((View) chat.getParent()).performClick();
        // Idling again lets the work posted by the click run before sent is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("A4L 2019", req.message.title);
        assertEquals("one owner", req.message.description);
        // The link is the caller's url with a channel parameter added, so only its start and the
        // sharechannel parameter are pinned.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith("https://cars.example/1"));
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("sharechannel=wxpy"));
        // 65536 bytes is the 64 KB cap for the thumbnail, so the 600 px image must arrive shrunk
        // below it.
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 65536);
        // takeRequest returns the first request the server saw, so the image was fetched with the
        // width-150 query appended to the caller's path.
        assertEquals("the thumb is fetched at the small size", "/car.png?imageView2/0/w/150", server.takeRequest().getPath());

        // Drives the reply path as WeChat would, by building the entry activity and delivering an
        // OK response to it directly.
        BaseWXEntryActivity entry = Robolectric.buildActivity(BaseWXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The count is taken before onResp so the wait below detects only the toast that this
        // share's end raises.
        int toasts = ShadowToast.shownToastCount();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // the share's end asks the site server whether to show the result guide: its answer (a toast
        // when there is no guide) comes back before the next test
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The last map is read because the callback may be called more than once; 1 and 274 are
        // the values this route reports for the successful share.
        Map<String, Object> last = results.get(results.size() - 1);
        assertEquals(1, last.get("shareResult"));
        assertEquals(274, last.get("sharePlatform"));
    }

    /**
     * With no desc or image given, a title the caller supplied and the user shared unedited must
     * leave every result map without a shareTitle entry; the whole list's text is searched so any
     * callback counts.
     */
    @Test
    public void aTitleTheCallerGaveIsNotReportedAsChangedByTheUser() throws Exception {
        ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        List<BaseReq> sent = new ArrayList<>();
        ShareTestHost.recordWeChat(sent);
        final List<Map<String, Object>> results = new ArrayList<>();
        IntellijCall.create("shareHandler", "open").put("channels", Arrays.asList("SCCWechatSession"))
                .put("title", "A4L 2019").put("url", "https://cars.example/1")
                .call(Robolectric.buildActivity(Activity.class).setup().get(), (Callback) results::add);
        shadowOf(Looper.getMainLooper()).idle();
        View chat = findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信好友");
        ((View) chat.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertFalse(results.toString(), results.toString().contains("shareTitle"));
    }

    /**
     * Polls up to 200 rounds, each idling the main looper and sleeping 20 ms, so it waits about 4
     * s at most for background work to post its result; on timeout it returns quietly and the
     * caller's next assertion reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A registered extra action appears in the panel beside the channels, and the scene's
     * copywriting is fetched and placed in the editable text.
     */
    @Test
    public void tabShareFetchesTheSceneCopyAndShowsARegisteredExtraAction() throws Exception {
        ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        pointHostsAtServer();
        final List<ShareCarViewContainer> clicked = new ArrayList<>();
        // The action is registered under the same key the call lists in "operations"; "SCCUnknown"
        // there has no registration, and the panel still opens with the known one.
        PureShareSDK.getInstance().registerExtraAction("SCCVideoShareVC", new PureShareSDK.ExtraAction() {
            @Override
            public int getImageResId() {
                return R.drawable.pure_socialize_poster;
            }

            @Override
            public int getNameResId() {
                return android.R.string.copy;
            }

            @Override
            public boolean onClick(ShareCarViewContainer container) {
                clicked.add(container);
                return true;
            }
        });
        // The sole queued answer is the scene's copywriting, whose title holds the "(#car)"
        // placeholder that the panel fills in.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":\"200\",\"success\":true,\"data\":{\"copywriting\":[{\"title\":\"(#car) for sale\"}]}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // scene, carId, carSeriseModel and prefix feed the copywriting request and the placeholder
        // text, as the assertions below show.
        IntellijCall.create("tabShareHandler", "open")
                .put("channels", Arrays.asList("SCCWechatSession"))
                .put("operations", Arrays.asList("SCCVideoShareVC", "SCCUnknown"))
                .put("url", "https://cars.example/2")
                .put("image", "https://img.example/2.jpg")
                .put("scene", "carDetail")
                .put("carId", "c2")
                .put("carSeriseModel", "A4L")
                .put("prefix", "3")
                .call(activity, (Callback) map -> { });
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final TextView edit = panel.getContentView().findViewById(R.id.et_edit_share_info);
        // The copy is fetched off the main thread, so the test polls until the edit box holds
        // text.
        waitFor(() -> edit.getText().length() > 0);

        // takeRequest returns the first request the server saw, which must be the copywriting
        // lookup.
        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/api/shareCopywritingAPI/uniteShareCopywriting.json?scene=carDetail"));
        // The call's carId travels as the carIds query parameter.
        assertEquals("c2", request.getRequestUrl().queryParameter("carIds"));
        // "(#car)" becomes the carSeriseModel value A4L, and a bracketed lead that carries the
        // prefix value 3 is put in front.
        assertEquals("【省3万】A4L for sale", edit.getText().toString());

        // The extra action's tile is found by the text of its name resource; android.R.string.copy
        // serves only as a label the test can look up.
        View extra = findText(panel.getContentView(), activity.getString(android.R.string.copy));
        ((View) extra.getParent()).performClick();
        // onClick receives the panel's container, whose param carries the carId c2 from the call.
        assertEquals(1, clicked.size());
        assertEquals("c2", clicked.get(0).getParam().getCarId());
    }

    /**
     * An empty copywriting list still counts as an answer, so the loading indicator must be hidden
     * rather than left spinning.
     */
    @Test
    public void tabShareTakesASceneWithNoCopy() throws Exception {
        ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        pointHostsAtServer();
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"success\":true,\"data\":{\"copywriting\":[]}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IntellijCall.create("tabShareHandler", "open")
                .put("channels", Arrays.asList("SCCWechatSession"))
                .put("url", "https://cars.example/3")
                .put("image", "https://img.example/3.jpg")
                .put("scene", "carDetail")
                .put("carId", "c3")
                .call(activity, (Callback) map -> { });
        shadowOf(Looper.getMainLooper()).idle();
        final View loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pb_loading_share_info);
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals("the answer is taken and the loading ends", View.GONE, loading.getVisibility());
    }

    /**
     * WeCom receives the title followed directly by a short address from the cannon host, and that
     * address redirects to the link with a channel parameter.
     */
    @Test
    public void weComGetsTheTitleWithTheCannonsShortAddressWhichLeadsToTheLink() throws Exception {
        ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        // A separate MarketingServer plays the cannon host here, because the short address has to
        // answer a real redirect.
        MarketingServer cannon = new MarketingServer(0).start();
        // Only the cannon host is overridden; the loki and site hosts keep the provider's own
        // implementations.
        ShareSocial.setHostProvider(new RetrofitFactory.HostProvider() {
            @Override
            public String getCannonHost() {
                return cannon.url();
            }
        });
        // Registers an enabled WeCom package with the package manager so the WeCom channel treats
        // the app as installed.
        PackageInfo wework = new PackageInfo();
        wework.packageName = "com.tencent.wework";
        wework.applicationInfo = new ApplicationInfo();
        wework.applicationInfo.packageName = wework.packageName;
        wework.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wework);
        // The try/finally stops the cannon server even when an assertion fails.
        try {
            IntellijCall.create("shareHandler", "open").put("channels", Arrays.asList("SCCWeWorkThirdParty"))
                    .put("title", "A4L 2019").put("desc", "one owner").put("url", "https://cars.example/1")
                    .call(Robolectric.buildActivity(Activity.class).setup().get(), (Callback) map -> { });
            shadowOf(Looper.getMainLooper()).idle();
            View weCom = findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "企业微信");
            ((View) weCom.getParent()).performClick();
            // Creating the short address is a network call, so the test waits until some activity
            // start is recorded.
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The started intent is a chooser, and the actual send intent travels in its
            // EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("com.tencent.wework", send.getPackage());
            String text = send.getStringExtra(Intent.EXTRA_TEXT);
            // There is no separator between title and address: the text is "A4L 2019" immediately
            // followed by the cannon url and the short path.
            assertTrue(text, text.startsWith("A4L 2019" + cannon.url()));
            // Cutting off the title leaves the bare short address, which is opened directly.
            HttpURLConnection shortAddress = (HttpURLConnection) new URL(text.substring("A4L 2019".length())).openConnection();
            // Redirects are not followed, so the 302 and its Location header can be read exactly
            // as the cannon sent them.
            shortAddress.setInstanceFollowRedirects(false);
            assertEquals(302, shortAddress.getResponseCode());
            assertEquals("https://cars.example/1?sharechannel=WWTP", shortAddress.getHeaderField("Location"));
        } finally {
            cannon.stop();
        }
    }
}
