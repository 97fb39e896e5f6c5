/*
 * Runs the marketing share panel end to end against a local MarketingServer. The server serves
 * cars, copies, templates and share records, and its multiPic part serves pictures, picture
 * templates and multi-car shares. setUp starts the server and clears the cached network clients.
 * It sets the SDK configuration and points the test-center hosts at the server, then initialises
 * Fresco and SCCMarkingShare. Each test opens the panel through a share route called on a caller
 * activity and builds MartketingShareActivity from the intent that route started. It polls with
 * main-looper idling while things load. It then checks the views, what was sent to or opened in
 * WeChat, the clipboard, and what the server recorded. tearDown stops the server, undoes the
 * WeChat set-up and clears the clients again.
 */
package com.lanvitor.basic.platform.marketing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanvitor.android.marketing.tangramui.TangramUI;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.scmedia.testsupport.ShadowSCCoreJNI;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.pureshare.ShareTestHost;
import com.lanvitor.android.sdk.scmedia.LocalMediaServer;
import com.lanvitor.basic.platform.marketing.R;
import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.network.CannonClient;
import com.lanvitor.basic.platform.marketing.widget.tablayout.ScrollableTabLayout;
import com.lanvitor.marketing.share.link.network.LinkNetHelper;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.network.MultiPicNetHelper;
import com.lanvitor.support.marketposter.MarketPosterDataManager;
import com.lanvitor.support.marketposter.network.PosterNetHelper;
import com.lanvitor.support.marketposter.view.MarketPosterView;
import com.lanvitor.support.marketvideo.MarketVideoView;
import com.lanvitor.support.marketvideo.manager.VideoDataManager;
import com.lanvitor.support.marketvideo.network.VideoNetHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import marketingserver.MarketingServer;
import multipicserver.MultiPicServer;

@RunWith(RobolectricTestRunner.class)
public class MartketingShareActivityTest {
    private MarketingServer server;
    /**
     * Car c1, added in setUp. Tests add pictures or a share URL to it and read its pictures back.
     */
    private MarketingServer.Car car;

    @Before
    public void setUp() throws Exception {
        server = new MarketingServer(0).start();
        // The sale price 25.8 is what later appears as "25.8万" wherever ${salePrice} is filled in.
        car = server.addCar("c1", "奥迪", "A4L", "25.8");
        // Two copies are added, and the first has a ${salePrice} placeholder. The tab-count check
        // and the clipboard checks rely on both.
        server.addCopywriting(false, "文案一", "好车推荐 ${salePrice}");
        server.addCopywriting(false, "文案二", "准新车 快来看");
        // The clients are cleared before the configuration and the host preference are set, so the
        // next ones are built against this test's server.
        forgetHosts();
        Application app = RuntimeEnvironment.getApplication();
        // The adapter fixes build type DEBUG and app type DFC for the SDK configuration.
        SCConfig.setup(app, new SCConfig.ConfigAdapter() {
            @Override
            public SCConfig.BuildType getBuildType() {
                return SCConfig.BuildType.DEBUG;
            }

            @Override
            public SCConfig.AppType getAppType() {
                return SCConfig.AppType.DFC;
            }
        });
        // The cannon and da-vinci hosts both point at the one server. commit() writes
        // synchronously, so the preference is stored before any client is created.
        app.getSharedPreferences("testCenterHosts.db", Context.MODE_PRIVATE).edit()
                .putString("testCenterHosts", "{\"cannon\":\"" + server.url() + "\",\"da-vinci\":\"" + server.url() + "\"}").commit();
        { // initialised for each test: another test may have shut Fresco down
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        }
        SCCMarkingShare.getInstance().init(app);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server, resetting the WeChat hand-over and clearing the clients again
        // leaves no client bound to a stopped server.
        server.stop();
        ShareTestHost.tearDown();
        forgetHosts();
    }

    /** The copy, link, poster, multi-picture and video clients read their host once: each test's are made for its own stand-in. */
    private static void forgetHosts() throws Exception {
        // Every field here is static, so set(null, null) clears it. A renamed field makes
        // getDeclaredField throw, and setUp then fails.
        for (Field client : new Field[]{CannonClient.class.getDeclaredField("mCannonApi"),
                LinkNetHelper.class.getDeclaredField("mInstance"), PosterNetHelper.class.getDeclaredField("mInstance"),
                MultiPicNetHelper.class.getDeclaredField("mInstance"), VideoNetHelper.class.getDeclaredField("instance")}) {
            client.setAccessible(true);
            client.set(null, null);
        }
    }

    /**
     * Up to 300 rounds, each advancing 100 ms of looper time and sleeping 20 ms: about 30 s of
     * looper time and 6 s of real sleep. It returns silently on a timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Opens the panel with WeChat's side of the hand-over in place; the storage permission granted. */
    private MartketingShareActivity open(IntellijCall route, List<BaseReq> sent) throws Exception {
        // The WeChat side is prepared before the route is called, and every request the panel
        // sends to WeChat is appended to sent.
        ShareTestHost.setUp(true);
        // The image loader given to the share SDK does nothing for any load.
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        ShareTestHost.recordWeChat(sent);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        route.call(caller);
        // setup takes the panel built from the started intent through create, start and resume.
        return Robolectric.buildActivity(MartketingShareActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** The panel opened on one share type for these cars, with storage allowed and WeChat installed. */
    private MartketingShareActivity openPanel(List<String> carIds, String type) {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is allowed, and a launcher activity of package com.tencent.mm is registered with
        // the package manager.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), wechat);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike open, this method records no WeChat requests. Tests that use it check the
        // activity WeChat is opened on instead.
        IntellijCall.create("marketShareHandler", "open").put("carIds", carIds)
                .put("operations", Collections.singletonList(type)).call(caller);
        return Robolectric.buildActivity(MartketingShareActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Taps WeChat friends (past the guide shown at the first tap) and answers the screen WeChat opened on. */
    private static Intent shareToWeChat(MartketingShareActivity panel) throws InterruptedException {
        ViewGroup channels = panel.findViewById(R.id.share_channel_recycler_view);
        View chat = channels.getChildAt(0);
        // The first channel must be 微信好友; the taps below rely on that order.
        assertEquals("微信好友", ((TextView) chat.findViewById(R.id.operator_text)).getText().toString());
        chat.performClick();
        panel.findViewById(R.id.iv_guider_confirm).performClick();
        chat.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // WeChat is started asynchronously, so the looper is polled until an activity start is
        // queued on the application.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip, so something must have been copied
        // before this is called.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Returns the controller without running setup, so a test can grant permissions first or drive
     * the lifecycle itself. This variant grants nothing and always uses car c1.
     */
    private ActivityController<MartketingShareActivity> openPanel(String... operations) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntellijCall.create("marketShareHandler", "open").put("carId", "c1")
                .put("operations", Arrays.asList(operations)).call(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MartketingShareActivity.class, intent);
    }

    @Test
    public void thePanelShowsTheAskedTypesAndThePosterWithItsChannels() {
        // The permission is granted before setup; the permission test shows the panel closing
        // without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MartketingShareActivity panel = openPanel("SCCPoster", "SCCLink").setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView types = panel.findViewById(R.id.share_type_recycler_view);
        // Two types were asked for, so the type strip has two items. Three channels are listed for
        // the poster type.
        assertEquals(2, types.getAdapter().getItemCount());
        RecyclerView channels = panel.findViewById(R.id.share_channel_recycler_view);
        assertEquals(3, channels.getAdapter().getItemCount());
        ViewGroup container = panel.findViewById(R.id.share_view_container);
        // The first type asked for is shown first, so the poster view fills the container and is
        // the current type.
        assertTrue(container.getChildAt(0) instanceof MarketPosterView);
        assertEquals("SCCPoster", SCCMarkingShare.getInstance().getCurrentType().getTypeName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the copy's text is measured as drawn
    public void withTwoCopiesEveryControlOfThePanelIsInsideTheWindow() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five pictures go on car c1 so the poster and the video have pictures to use.
            car.picture(server.multiPic().putFile("p" + i + ".jpg", ("p" + i).getBytes()));
        }
        server.addVideoTemplate(1, "清新", server.multiPic().putFile("cover.png", "cover".getBytes()), "{}");
        // The multi-picture server gets car c1 with c1's first picture and a share URL.
        server.multiPic().addCar("c1", "奥迪 A4L").picture(car.pictures.get(0), null).shareUrl = server.url() + "car/c1";
        MultiPicManager.getInstance().setPicTemplate(null); // an earlier view's templates
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MartketingShareActivity panel = openPanel("SCCPoster", "SCCVideoShareVC", "SCCMultiPicture").setup().get();
        ScrollableTabLayout copies = panel.findViewById(R.id.tab_layout);
        // Waits up to 200 rounds for both copies from setUp to appear as tabs in the strip's first
        // child.
        for (int i = 0; i < 200 && ((ViewGroup) copies.getChildAt(0)).getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, ((ViewGroup) copies.getChildAt(0)).getChildCount());
        ((EditText) panel.findViewById(R.id.et_share_content)).append(" 准新车 一手车况 欢迎到店看车"); // a copy of two lines
        View window = panel.getWindow().getDecorView();
        RecyclerView types = panel.findViewById(R.id.share_type_recycler_view);
        for (int type = 0; type < 3; type++) { // the poster, the video, then the multi-picture view with its templates
            types.findViewHolderForAdapterPosition(type).itemView.performClick();
            boolean multiPic = type == 2;
            // The wait only applies to the multi-picture type; for the other two the condition is
            // true at once.
            waitFor(() -> !multiPic || MultiPicManager.getInstance().getPicTemplate() != null);
            shadowOf(Looper.getMainLooper()).idle();
            // For each control, the height must be above zero and the bottom edge (top in window
            // plus height) must lie within the decor view. A control that is collapsed or pushed
            // past the window fails with its resource name and type.
            for (int id : new int[]{R.id.iv_close, R.id.tab_layout, R.id.et_share_content, R.id.copywriting_tv,
                    R.id.share_view_container, R.id.share_type_recycler_view, R.id.share_channel_recycler_view, R.id.share_view_close_bottom}) {
                View control = panel.findViewById(id);
                int[] at = new int[2];
                control.getLocationInWindow(at);
                String name = panel.getResources().getResourceEntryName(id) + " of type " + type;
                assertTrue(name, control.getHeight() > 0 && at[1] + control.getHeight() <= window.getHeight());
            }
            // 取消 is the first child of the bottom close bar. The text layout's height is used
            // rather than the view's, so the drawn text itself is checked.
            TextView cancel = (TextView) ((ViewGroup) panel.findViewById(R.id.share_view_close_bottom)).getChildAt(0);
            int[] at = new int[2];
            cancel.getLocationInWindow(at); // the whole of 取消, its text and padding, is inside the window
            assertTrue("取消 of type " + type, at[1] + cancel.getPaddingTop() + cancel.getLayout().getHeight()
                    + cancel.getPaddingBottom() <= window.getHeight());
        }
    }

    /** The strip's item, scrolled to and laid out. */
    private static View itemAt(RecyclerView strip, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the strip is scrolled first and the looper given 100 ms to lay the item out.
        strip.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aChosenTemplateShowsItsCheckMarkAndFrame() throws Exception {
        MultiPicServer pictures = server.multiPic();
        MultiPicServer.Car shared = pictures.addCar("c1", "奥迪 A4L");
        // Car c1 on the multi-picture server gets a share URL and four pictures.
        shared.shareUrl = server.url() + "car/c1";
        for (int i = 0; i < 4; i++) {
            shared.picture(pictures.putFile("p" + i + ".jpg", ("p" + i).getBytes()), null);
        }
        pictures.addTemplate(300, pictures.putFile("t300.png", "t".getBytes())); // an online template, a label, a native one
        pictures.addTemplate(301, pictures.putFile("t301.png", "t".getBytes())).type = "label";
        pictures.addTemplate(104, pictures.putFile("t104.png", "t".getBytes()));
        MultiPicManager.getInstance().setPicTemplate(null); // an earlier view's templates
        // openPanel grants storage and registers WeChat before it calls the route.
        MartketingShareActivity panel = openPanel(Collections.singletonList("c1"), "SCCMultiPicture");
        RecyclerView strip = panel.findViewById(R.id.rv_market_multi_pic);
        waitFor(() -> strip.getAdapter().getItemCount() == 4); // the original pictures and the three
        // Positions 1 to 3 are the three templates. The item is looked up again after the tap, so
        // the checks read the holder now at that position.
        for (int position = 1; position <= 3; position++) {
            itemAt(strip, position).performClick();
            View chosen = itemAt(strip, position);
            for (int id : new int[]{R.id.iv_item_selected, R.id.iv_item_bg_selected}) {
                ImageView mark = chosen.findViewById(id);
                // Both the check mark and the selected frame must be shown and must carry a
                // drawable.
                assertTrue("mark of template " + position, mark.isShown() && mark.getDrawable() != null);
            }
        }
    }

    @Test
    public void withoutTheStoragePermissionThePanelAsksOnceThenCloses() {
        // No permission is granted here. The panel is still open after setup, and a pause followed
        // by a resume finishes it.
        ActivityController<MartketingShareActivity> controller = openPanel("SCCPoster", "SCCLink").setup();
        MartketingShareActivity panel = controller.get();
        assertTrue(!panel.isFinishing());
        controller.pause().resume();
        assertTrue(panel.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share's thumb and the poster are drawn
    public void theSpecialCarPanelShowsItsTemplateAndWeChatGetsTheSharePageWhichCountsAUse() throws Exception {
        // This test adds a second car, a shop whose head image is served locally, and thematic
        // template 5. The template's copy uses ${carListCount} and ${shareUrl}.
        server.addCar("c2", "宝马", "3系", "28.5");
        LocalMediaServer pictures = new LocalMediaServer();
        // A real 60x60 PNG is encoded, so the head image is a decodable picture.
        Bitmap head = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        head.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.setShop("易车行", "王经理", "13800000000").headImg = pictures.put("/head.png", png.toByteArray());
        MarketingServer.ThematicTemplate template = server.addThematicTemplate(5, "本周特价好车", "全场限时优惠")
                .copy("文案一", "精选${carListCount}辆 ${shareUrl}");
        List<BaseReq> sent = new ArrayList<>();
        MartketingShareActivity panel = open(IntellijCall.create("marketSpecialCarShareHandler", "open")
                .put("carIds", "c1,c2").put("templateId", "5"), sent);
        EditText title = panel.findViewById(com.lanvitor.marketing.share.link.R.id.share_link_title);
        // The link title is filled only after the template's data has arrived, so this wait covers
        // the load.
        waitFor(() -> title.length() > 0);

        // The server records each link share. The first share's URL is the page that the copy and
        // the WeChat message must point to.
        String page = server.linkShares().get(0).shareUrl;
        assertEquals("本周特价好车", title.getText().toString());
        // ${carListCount} becomes 2, for c1 and c2, and ${shareUrl} becomes the recorded page URL.
        assertEquals("精选2辆 " + page, ((EditText) panel.findViewById(R.id.et_share_content)).getText().toString());
        RecyclerView channels = panel.findViewById(R.id.share_channel_recycler_view);
        channels.findViewHolderForAdapterPosition(0).itemView.performClick(); // 微信好友
        // Waits until WeChat has a request and the server has counted one use of the template.
        waitFor(() -> !sent.isEmpty() && template.useNum.get() == 1);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals("本周特价好车", req.message.title);
        assertEquals("全场限时优惠", req.message.description);
        // Only the prefix is checked, so anything appended after the page URL is accepted.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith(page));
        assertEquals(1, template.useNum.get());
        pictures.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share's thumb and the poster are drawn
    public void aSharedPosterIsReportedWithTheShareIdOfItsPosterAnswer() throws Exception {
        server.addPosterTemplate(11, "蓝底", "[{\"elementType\":\"Background\",\"width\":300,\"height\":400,"
                + "\"privateProps\":{\"backgroundColor\":\"#0000FF\"}}]").minPictureCount = 0; // no car picture on it
        // Poster data is cleared, so the wait below sees this test's poster and not an earlier
        // one.
        MarketPosterDataManager.getInstance().clear();
        RuntimeEnvironment.getApplication().getSharedPreferences("fengche_piclib_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_SHOW_GUIDER", true).commit(); // the guide was seen
        List<BaseReq> sent = new ArrayList<>();
        MartketingShareActivity panel = open(IntellijCall.create("marketShareHandler", "open").put("carId", "c1")
                .put("operations", Arrays.asList("SCCPoster")), sent);
        // Polled until the first poster exists and reports isFinish, so the tap below shares a
        // finished poster.
        waitFor(() -> MarketPosterDataManager.getInstance().getPosterData() != null
                && !MarketPosterDataManager.getInstance().getPosterData().isEmpty()
                && MarketPosterDataManager.getInstance().getPosterData().get(0).isFinish());

        RecyclerView channels = panel.findViewById(R.id.share_channel_recycler_view);
        channels.findViewHolderForAdapterPosition(0).itemView.performClick(); // 微信好友
        // The test waits for both the WeChat request and the server's poster-share record. The
        // record must name car c1, template 11 and blur false, and the message must go to the
        // session scene.
        waitFor(() -> !sent.isEmpty() && !server.posterShares().isEmpty());
        MarketingServer.PosterShare share = server.posterShares().get(0);
        assertEquals("c1", share.carId);
        assertEquals(false, share.blur);
        assertEquals(11, share.templateId);
        assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) sent.get(0)).scene);
    }

    @Test
    public void theMultiPictureTypeOfSeveralCarsShowsEachCarsFirstPictureAndTheQrCodeAndOpensWeChat() throws Exception {
        MultiPicServer pictures = server.multiPic();
        // The shop has a share URL and a QR code. Three car ids are passed, though the server has
        // no car c9.
        MultiPicServer.Shop shop = pictures.setShop("好车行", null);
        shop.shareUrl = server.url() + "shop";
        shop.beautyQrCodeUrl = pictures.putFile("qr.png", "qr".getBytes());
        pictures.addCar("c1", "奥迪 A4L").picture(pictures.putFile("c1.jpg", "c1".getBytes()), null)
                .picture(pictures.putFile("c1b.jpg", "c1b".getBytes()), null);
        pictures.addCar("c2", "宝马 3系").picture(pictures.putFile("c2.jpg", "c2".getBytes()), null);
        pictures.addTemplate(300, pictures.putFile("t300.png", "t".getBytes()));
        server.addCopywriting(true, "多车", "本店好车 欢迎来看");
        MultiPicManager.getInstance().setPicTemplate(null); // an earlier view's templates
        MartketingShareActivity panel = openPanel(Arrays.asList("c1", "c2", "c9"), "SCCMultiPicture");
        waitFor(() -> MultiPicManager.getInstance().getPicTemplate() != null);

        // The multi-car share request carries the whole list, c9 included.
        assertEquals(Arrays.asList("c1", "c2", "c9"), pictures.multiCarShares().get(0).carIds);
        // The previews under id 1000 are c1's first picture, then c2's, then the QR code: three in
        // all. startsWith allows a suffix after each picture URL.
        List<PreviewPic> shown = MultiPicManager.getInstance().getAllPreviewPicsById(1000);
        assertEquals(3, shown.size());
        assertTrue(shown.get(0).getUrl().startsWith(pictures.url() + "files/c1.jpg"));
        assertTrue(shown.get(1).getUrl().startsWith(pictures.url() + "files/c2.jpg"));
        assertEquals(pictures.url() + "files/qr.png", shown.get(2).getUrl());
        // the original pictures and the shop's template
        assertEquals(2, MultiPicManager.getInstance().getPicTemplate().getTemplates().size());

        assertEquals("com.tencent.mm", shareToWeChat(panel).getComponent().getPackageName());
        // The multi-car copy added in this test is what ends up on the clipboard.
        assertEquals("本店好车 欢迎来看", clipboard());
    }

    @Test
    @Config(shadows = ShadowSCCoreJNI.class, instrumentedPackages = "com.lanvitor.android.sdk.scmedia.core.jni")
    public void theVideoTypeShowsTheTemplatesOverTheCarsFirstPictureAndOpensWeChatWithTheVideoMade() throws Exception {
        // The JNI shadow's recorded commands are reset, so the count below covers only this test.
        ShadowSCCoreJNI.reset();
        // The Tangram view managers are registered so the frames' Background elements can be
        // drawn.
        TangramUI.registerDefaultViewManagers();
        MultiPicServer files = server.multiPic();
        for (int i = 0; i < 5; i++) {
            car.picture(files.putFile("p" + i + ".jpg", ("p" + i).getBytes()));
        }
        // The element list is escaped once, so it can sit as a JSON string value in frameConfig
        // and in backgroundConfig.
        String background = "[{\\\"elementType\\\":\\\"Background\\\",\\\"width\\\":40,\\\"height\\\":60}]";
        String frame = "{\"frameDuration\":2,\"frameConfig\":\"" + background + "\"}";
        // The template has a music file, a 40x60 resolution and five transition frames, one for
        // each of the five pictures added above.
        server.addVideoTemplate(1, "清新", files.putFile("cover.png", "cover".getBytes()), "{\"backgroundMusicUrl\":\""
                + files.putFile("bg.mp3", new byte[4000]) + "\",\"resolutionWidth\":40,\"resolutionHeight\":60,\"backgroundConfig\":\""
                + background + "\",\"transitionFrameList\":[" + String.join(",", Collections.nCopies(5, frame)) + "]}");
        MartketingShareActivity panel = openPanel(Collections.singletonList("c1"), "SCCVideoShareVC");
        MarketVideoView video = (MarketVideoView) ((ViewGroup) panel.findViewById(R.id.share_view_container)).getChildAt(0);
        RecyclerView templates = video.findViewById(com.lanvitor.support.marketvideo.R.id.rv_market_video);
        waitFor(() -> templates.getAdapter().getItemCount() > 0);

        assertEquals(1, templates.getAdapter().getItemCount());
        // The template's thumbnail is the car's first picture, not the template's own cover file.
        assertEquals(car.pictures.get(0), VideoDataManager.getInstance().getVideoData().getVideoTemplateInfoList().get(0).getThumbImg());

        assertEquals("com.tencent.mm", shareToWeChat(panel).getComponent().getPackageName());
        // Exactly one command reached the shadowed media core during the share.
        assertEquals(1, ShadowSCCoreJNI.commands.size());
        // The clipboard holds the first copy from setUp, with ${salePrice} filled in as 25.8万.
        assertEquals("好车推荐 25.8万", clipboard());
    }

    @Test
    public void theCarsCustomizedTextIsTheFirstCopyWithTheCarsLinkAndCopyingItKeepsTheEdit() throws Exception {
        car.shareUrl = server.url() + "car/c1";
        server.multiPic().setCustomizedCopy("c1", "本店推荐 ${salePrice} <DfcCarLink/>"); // the link as the copy dialog keeps it
        MartketingShareActivity panel = openPanel(Collections.singletonList("c1"), "SCCLink");
        EditText text = panel.findViewById(R.id.et_share_content);
        waitFor(() -> text.length() > 0);
        // ${salePrice} becomes 25.8万, and the link marker becomes the car's share URL.
        assertEquals("本店推荐 25.8万 " + car.shareUrl, text.getText().toString());

        text.append(" 欢迎来看");
        // The copy button sends the edited text back to the server as the car's customized copy
        // and puts it on the clipboard. The wait ends once the stored copy has changed.
        panel.findViewById(R.id.copywriting_tv).performClick();
        waitFor(() -> !"本店推荐 ${salePrice} <DfcCarLink/>".equals(server.multiPic().customizedCopy("c1")));
        // The stored copy keeps the filled-in price and URL plus the added words, not the
        // placeholders.
        assertEquals("本店推荐 25.8万 " + car.shareUrl + " 欢迎来看", server.multiPic().customizedCopy("c1"));
        assertEquals("本店推荐 25.8万 " + car.shareUrl + " 欢迎来看", clipboard());
    }
}
