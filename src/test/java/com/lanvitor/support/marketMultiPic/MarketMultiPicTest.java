/*
 * Runs the multi-picture share view against two local servers: a MockWebServer that answers the
 * share-content and template-list JSON, and a LocalMediaServer that holds 20,000-byte pictures for
 * the car and QR paths. setUp points the share module at the MockWebServer through the
 * testCenterHosts preference, sets up SCConfig, Fresco and SCCMarkingShare, and clears
 * MultiPicManager's template. Tests build the view through the SCCMultiPicture provider, wait
 * until the manager holds a template, then check the chosen pictures, the save and the share URL.
 * Separate tests cover the big-picture preview and the loading dialog. Both servers are static and
 * started once, so their state carries from test to test.
 */
package com.lanvitor.support.marketMultiPic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.scmedia.LocalMediaServer;
import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.support.marketMultiPic.activity.SelectBigPicPreActivity;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.external.MultiDataCallback;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.view.MarketMultiPicView;
import com.lanvitor.support.marketMultiPic.view.NinePicLoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The multi-picture share of one car: its pictures and QR code come from the server and are all
 * chosen for the original-picture share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketMultiPicTest {
    // MultiPicNetHelper reads the host once in a process: one server for all the tests
    private static MockWebServer server;
    /**
     * Every path the dispatcher sees is recorded here. It is a CopyOnWriteArrayList because the
     * server's threads add to it while the test thread may read it.
     */
    private static final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Its url() values are written into the share JSON, so the view downloads every picture from
     * this server.
     */
    private static LocalMediaServer pictures;

    private static void startServers() throws Exception {
        pictures = new LocalMediaServer();
        server = new MockWebServer();
        // Each picture is LocalMediaServer.bytes(20_000, path.length()). The car paths are both 10
        // long, while "/qr/beautyblur.png" is the only 18-long path. The save test rebuilds
        // bytes(20_000, 18) to pick out that QR code.
        for (String path : new String[]{"/car/a.jpg", "/car/b.jpg", "/qr/plain.png", "/qr/beauty.png", "/qr/blur.png", "/qr/beautyblur.png"}) {
            pictures.put(path, LocalMediaServer.bytes(20_000, path.length()));
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath leaves out any query string, so requests are routed by path alone.
                String path = request.getRequestUrl().encodedPath();
                paths.add(path);
                // The shared success prefix opens "data", and each answer below closes both the
                // data value and the outer object.
                String ok = "{\"code\":\"200\",\"success\":true,\"data\":";
                if (path.equals("/api/multiPic/single/shareContent.json")) {
                    // The share content for car c1 has a plain and a blurred share URL, four QR
                    // code URLs and two car pictures, all pointing at the picture server.
                    return new MockResponse().setBody(ok + "{\"carId\":\"c1\",\"shareUrl\":\"https://s.example/m\",\"blurShareUrl\":\"https://s.example/mb\","
                            + "\"qrCodeUrl\":\"" + pictures.url("/qr/plain.png") + "\",\"beautyQrCodeUrl\":\"" + pictures.url("/qr/beauty.png") + "\","
                            + "\"blurQrCodeUrl\":\"" + pictures.url("/qr/blur.png") + "\",\"beautyBlurQrCodeUrl\":\"" + pictures.url("/qr/beautyblur.png") + "\","
                            + "\"carImgAndDecList\":[{\"picUrl\":\"" + pictures.url("/car/a.jpg") + "\"},{\"picUrl\":\"" + pictures.url("/car/b.jpg") + "\"}]}}");
                }
                if (path.equals("/api/multiPic/getTemplateList.json")) {
                    // With an empty template list, only the original-picture set is built.
                    return new MockResponse().setBody(ok + "{\"duotuTemplateListDTOS\":[]}}");
                }
                // Picture paths requested from this server get a short text body; the real
                // pictures are served by the picture server.
                if (path.startsWith("/car/") || path.startsWith("/qr/")) {
                    return new MockResponse().setBody(new Buffer().writeUtf8("picture " + path));
                }
                // Any other path gets a 404, so an unexpected request fails visibly rather than
                // getting JSON.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    @Before
    public void setUp() throws Exception {
        // The server is null only for the first test in the process. After that, the running
        // servers and their dispatcher are reused.
        if (server == null) {
            startServers();
        }
        Application app = RuntimeEnvironment.getApplication();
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
        // The testCenterHosts map sends "cannon" to the mock server. commit() writes
        // synchronously, so the view built afterwards reads it.
        app.getSharedPreferences("testCenterHosts.db", Context.MODE_PRIVATE).edit()
                .putString("testCenterHosts", "{\"cannon\":\"" + server.url("/") + "\"}").commit();
        { // initialised for each test: another test may have shut Fresco down
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        }
        SCCMarkingShare.getInstance().init(app);
        MultiPicManager.getInstance().setPicTemplate(null); // an earlier view's templates
    }

    /**
     * The loop runs at most 600 rounds. Each round moves the main looper 100 ms ahead and sleeps
     * 50 ms of real time, about 30 s in all. It returns quietly on timeout and leaves the failure
     * to the assertions after it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void theCarsPicturesAndQrCodeAreLoadedForSharing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        Map<String, Object> params = new HashMap<>();
        // The single car id c1 matches the carId in the share-content answer.
        params.put("carIds", Collections.singletonList("c1"));
        // The provider is the one SCCMarkingShare registers under "SCCMultiPicture" after init in
        // setUp. The view starts loading as soon as it is created.
        MarketMultiPicView view = (MarketMultiPicView) SCCMarkingShare.getInstance().getViewProvider("SCCMultiPicture")
                .getView(activity, root, params, true);
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The template is set once the share content has been loaded and turned into pictures.
        waitFor(() -> MultiPicManager.getInstance().getPicTemplate() != null);

        // the original pictures: the car's two pictures and its QR code, all chosen
        List<PreviewPic> pics = MultiPicManager.getInstance().getSelectedTemplatePics(1000);
        // pics.toString() is the failure message, so a wrong count shows which pictures arrived.
        assertEquals(pics.toString(), 3, pics.size());
        int qrCodes = 0;
        for (PreviewPic pic : pics) {
            assertTrue(pic.isSelected());
            qrCodes += pic.isQrCode() ? 1 : 0;
        }
        assertEquals(1, qrCodes);
        // startsWith allows the stored URL to carry more after the picture server's URL.
        assertTrue(pics.get(0).getUrl().startsWith(pictures.url("/car/a.jpg")));
        // the price is blurred until the panel says otherwise
        assertEquals("https://s.example/mb", view.getShareUrl());
    }

    @Test
    public void theChosenPicturesAreSavedForSharing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        Map<String, Object> params = new HashMap<>();
        params.put("carIds", Collections.singletonList("c1"));
        MarketMultiPicView view = (MarketMultiPicView) SCCMarkingShare.getInstance().getViewProvider("SCCMultiPicture")
                .getView(activity, root, params, true);
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        waitFor(() -> MultiPicManager.getInstance().getPicTemplate() != null);

        // the pictures arrive after the save's progress dialog has been laid out, which the
        // download's callbacks then update
        pictures.chunkDelayMillis = 200;
        // Either callback adds to the list: a List of Uris on success, or the reason string on
        // failure.
        final List<Object> answers = new CopyOnWriteArrayList<>();
        view.savePics(new MultiDataCallback<List<Uri>>() {
            @Override
            public void onSuccess(List<Uri> uris) {
                answers.add(uris);
            }

            @Override
            public void onFailure(String reason, Throwable exception) {
                answers.add(reason);
            }
        });
        waitFor(() -> !answers.isEmpty());

        // the two car pictures and the QR code of the blurred-price page
        assertTrue(answers.toString(), answers.get(0) instanceof List);
        // Exactly one answer is checked: the success list with three Uris.
        assertEquals(answers.toString(), 3, ((List<?>) answers.get(0)).size());
        boolean blurQrCode = false;
        for (Uri uri : (List<Uri>) answers.get(0)) {
            byte[] saved = java.nio.file.Files.readAllBytes(new File(uri.getPath()).toPath());
            // Every saved file must hold the full 20,000 bytes, so a cut-short download fails
            // here.
            assertEquals(uri.toString(), 20_000, saved.length);
            // The flag is set when a saved file matches the beauty-blur QR bytes, the QR code that
            // goes with the blurred-price share URL.
            blurQrCode |= Arrays.equals(LocalMediaServer.bytes(20_000, "/qr/beautyblur.png".length()), saved);
        }
        assertTrue(blurQrCode);
    }

    @Test
    public void theBigPreviewShowsAnUnchosenPictureAsUnchosen() throws Exception {
        Template template = new Template();
        // Id 7 ties the pictures added to MultiPicManager to the template passed in the intent
        // extra.
        template.setId(7);
        PreviewPic first = new PreviewPic();
        first.setUrl(pictures.url("/car/a.jpg"));
        first.setSelected(true);
        // The second picture is left at its default selection; only the first is marked chosen.
        PreviewPic second = new PreviewPic();
        second.setUrl(pictures.url("/car/b.jpg"));
        MultiPicManager.getInstance().addAllTemplatePics(7, Arrays.asList(first, second));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBigPicPreActivity.class).putExtra("PREVIEW_TEMPLATE", template);
        SelectBigPicPreActivity big = Robolectric.buildActivity(SelectBigPicPreActivity.class, intent).setup().get();
        ImageView choose = big.findViewById(R.id.iv_titlebar_choose_preview);
        // The disable drawable resolves to a ColorDrawable, so its colour is what the icon is
        // compared against.
        int unchosen = ((ColorDrawable) big.getDrawable(R.drawable.multipic_ninephoto_disable)).getColor();

        choose.performClick(); // unchoose the first picture
        // After the click, the choose icon must carry the unchosen drawable's colour.
        assertEquals(unchosen, ((ColorDrawable) choose.getDrawable()).getColor());
    }

    @Test
    public void theLoadingDialogShowsItsIconOnceItCompletes() {
        // The dialog is built on a fully set-up activity, so show() has a window to attach to.
        NinePicLoadingDialog dialog = new NinePicLoadingDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        // Completing with true must show the result icon and hide the progress bar.
        dialog.setCompleteState(true, "保存成功");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.multi_pic_loading_image).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.multi_pic_loading_progress).getVisibility());
    }
}
