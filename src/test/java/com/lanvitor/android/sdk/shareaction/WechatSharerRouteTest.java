/*
 * Tests the WeChat routes reached through the router: "WechatSharer" for images, mini-program
 * cards and text, and "openWechat" for the scanner and the home screen. It also tests the timeline
 * shares in ShareWeChatNoSDK, which reach WeChat through plain intents instead of its SDK.
 * ShareTestHost captures SDK requests into sent, and remote images come from a MockWebServer whose
 * URLs the calls carry. The intent-based shares are read back from the activity's started intents.
 * Each test gets a fresh server, activity and recorder, and the FileProvider root cache is emptied
 * first.
 */
package com.lanvitor.android.sdk.shareaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.pureshare.ShareTestHost;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WechatSharerRouteTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * ShareTestHost.recordWeChat fills this with every request that would go to WeChat, in order.
     */
    private final List<BaseReq> sent = new ArrayList<>();
    private final List<Map<String, Object>> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        ShareTestHost.recordWeChat(sent);
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // FileProvider keeps its roots for the process; each test has another data folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // setAccessible lets the reflected field be read, and because the field is static,
        // get(null) needs no instance; clearing it affects the whole process.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ShareTestHost.tearDown();
    }

    /** A photo whose noise keeps it large however it is encoded. */
    private static byte[] noisyPng(int size) {
        // Each pixel gets a random colour from a generator seeded with 7, so the image and its
        // encoded size are the same on every run.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        // A stride of size writes the whole size-by-size array into the bitmap row by row.
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A 700 px noisy photo is downloaded from the URL the call gives and set as the image data,
     * and a thumbnail no larger than 64 KB goes with it.
     */
    @Test
    public void imageToSessionIsDownloadedCompressedAndHandedOverWithASmallThumb() throws Exception {
        byte[] photo = noisyPng(700);
        server.enqueue(new MockResponse().setBody(new Buffer().write(photo)));

        IntellijCall.create("WechatSharer", "shareToSession")
                .put("shareImageURLString", server.url("/photo.png").toString())
                .call(activity, (Callback) results::add);

        // takeRequest blocks until the download arrives, so the request for the given path was
        // certainly made.
        assertEquals("/photo.png", server.takeRequest().getPath());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        WXImageObject image = (WXImageObject) req.message.mediaObject;
        assertNotNull(image.imageData);
        // 64 * 1024 bytes is the thumbnail cap for an image share.
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 64 * 1024);
    }

    @Test
    public void miniProgramPropsBecomeAMiniProgramCardWithAThumbUnder128K() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(noisyPng(500))));
        // miniProgramProps is passed as a JSON string, and its hdImageURLString points at the mock
        // server, which serves the queued cover image.
        String props = "{\"miniTitle\":\"Car 1\",\"miniDesc\":\"nice\",\"miniURLString\":\"https://cars.example/1\","
                + "\"path\":\"pages/car?id=1\",\"userName\":\"gh_abc\",\"hdImageURLString\":\""
                + server.url("/cover.png") + "\",\"miniProgramTest\":true}";

        IntellijCall.create("WechatSharer", "shareToSession")
                .put("isShareMiniProgram", true)
                .put("miniProgramProps", props)
                .call(activity, (Callback) results::add);

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("gh_abc", mini.userName);
        assertEquals("pages/car?id=1", mini.path);
        // With miniProgramTest set to true, the card's type comes out as 2.
        assertEquals(2, mini.miniprogramType);
        assertEquals("https://cars.example/1", mini.webpageUrl);
        assertEquals("Car 1", req.message.title);
        // The mini-program thumbnail may be up to 128 * 1024 bytes, twice the image share's cap.
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 128 * 1024);
    }

    @Test
    public void textGoesToTheSessionAndWeChatNotInstalledStopsBeforeTheHandOver() throws Exception {
        IntellijCall.create("WechatSharer", "shareTextToSession").put("text", "hello")
                .call(activity, (Callback) results::add);
        WXTextObject text = (WXTextObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject;
        assertEquals("hello", text.text);

        // The first call went through with WeChat installed; once its package is removed, the
        // second call stops before any request, so sent stays at one.
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).deletePackage("com.tencent.mm");
        IntellijCall.create("WechatSharer", "shareTextToSession").put("text", "again")
                .call(activity, (Callback) results::add);
        assertEquals(1, sent.size());
    }

    @Test
    public void aSinglePictureGoesToTheTimelineAsAUriWeChatMayRead() {
        // Registers WeChat's timeline screen so the share intent has a component to resolve to.
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new android.content.ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        // A plain file path goes in, and the started intent must carry it as a content URI with
        // read permission granted.
        ShareWeChatNoSDK.shareSingleImgCircle(activity, "nice car", new java.io.File(activity.getCacheDir(), "car.jpg").getPath());

        android.content.Intent sent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("content", ((android.net.Uri) sent.getParcelableExtra(android.content.Intent.EXTRA_STREAM)).getScheme());
        assertTrue((sent.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void severalPicturesGoToTheTimelineAsUrisWeChatMayRead() {
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new android.content.ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        ArrayList<android.net.Uri> pictures = new ArrayList<>();
        // A file URI goes in, and each stream in the started intent must come out as a content
        // URI.
        pictures.add(android.net.Uri.fromFile(new java.io.File(activity.getCacheDir(), "car.jpg")));
        ShareWeChatNoSDK.shareMultiImgCircle(activity, "nice car", pictures);

        android.content.Intent sent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        ArrayList<android.net.Uri> streams = sent.getParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM);
        assertEquals("content", streams.get(0).getScheme());
        assertTrue((sent.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void openWechatRoutesOpenItsScannerAndItsHome() {
        // getNextStartedActivity consumes each start in turn, so the second read sees the home
        // intent.
        IntellijCall.create("openWechat", "qrScan").call(activity);
        android.content.Intent scan = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", scan.getComponent().getPackageName());
        // The scanner shortcut extra marks the qrScan launch, and the home launch must open
        // LauncherUI without that extra.
        assertTrue(scan.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));

        IntellijCall.create("openWechat", "home").call(activity);
        android.content.Intent home = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", home.getComponent().getClassName());
        assertTrue(!home.hasExtra("LauncherUI.From.Scaner.Shortcut"));
    }
}
