/*
 * Drives the SCCPoster view end to end against one MockWebServer. The share-content call returns a
 * poster template and a car picture URL, the view builds the poster, and the tests check the
 * rendered bitmap and the detail page flow. setUp points the host configuration at that server,
 * re-initialises Fresco and SCCMarkingShare, and clears MarketPosterDataManager. That manager's
 * singleton state carries the poster data between the view, the detail activity and the album
 * event. Each test waits until the poster data exists, then until it reports finish, before
 * reading results.
 */
package com.lanvitor.support.marketposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanvitor.android.marketing.tangramui.image.carimage.CarImageElementDynamic;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.basic.platform.markting.common.album.AlbumActivity;
import com.lanvitor.basic.platform.markting.common.album.bean.PosterEvent;
import com.lanvitor.support.marketposter.activity.MarketPosterDetailActivity;
import com.lanvitor.support.marketposter.bean.SharePosterBean;
import com.lanvitor.support.marketposter.view.MarketPosterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketPosterTest {
    // PosterNetHelper reads the host once in a process: one server for all the tests
    private static MockWebServer server;
    /**
     * Every path the server sees, kept across tests; a CopyOnWriteArrayList because the dispatcher
     * adds from the server's thread while the test reads.
     */
    private static final List<String> paths = new CopyOnWriteArrayList<>();

    /**
     * Encodes a solid 60x40 bitmap as lossless PNG, so the colour decoded later matches exactly.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Routes by encoded path only, so query strings appended to the picture URL do not affect the
     * match; any other path gets a 404.
     */
    private static void startServer() throws Exception {
        final byte[] red = png(Color.RED);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                paths.add(path);
                if (path.endsWith("/api/carPoster/single/shareContent.json")) {
                    // Escaped twice because it sits inside a JSON string: a 300x400 blue
                    // background, then a 300x200 car picture anchored at the top-left with no
                    // margins.
                    String template = "[{\\\"elementType\\\":\\\"Background\\\",\\\"width\\\":300,\\\"height\\\":400,"
                            + "\\\"privateProps\\\":{\\\"backgroundColor\\\":\\\"#0000FF\\\"}},"
                            + "{\\\"elementType\\\":\\\"CarImage\\\",\\\"coordinateSystem\\\":\\\"LeftTop\\\",\\\"horizontalMargin\\\":0,"
                            + "\\\"verticalMargin\\\":0,\\\"width\\\":300,\\\"height\\\":200}]";
                    // shareUrl and blurShareUrl differ so the test can tell which one is shared;
                    // carImgs points back at this same server.
                    return new MockResponse().setBody("{\"code\":\"200\",\"success\":true,\"data\":{\"carId\":\"c1\","
                            + "\"shareUrl\":\"https://s.example/p\",\"blurShareUrl\":\"https://s.example/blur\",\"carImgs\":[\"" + server.url("/car/red.png") + "\"],"
                            + "\"splicingPicList\":[{\"id\":3,\"title\":\"T\",\"minPictureCount\":1,\"maxPictureCount\":1,"
                            + "\"configuration\":\"" + template + "\"}]}}");
                }
                if (path.equals("/car/red.png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(red));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    @Before
    public void setUp() throws Exception {
        // Null only before the first test; later tests reuse the running server and its recorded
        // paths.
        if (server == null) {
            startServer();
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
        // The configuration and the host entry are written again for every test, pointing "cannon"
        // at the shared server.
        app.getSharedPreferences("testCenterHosts.db", Context.MODE_PRIVATE).edit()
                .putString("testCenterHosts", "{\"cannon\":\"" + server.url("/") + "\"}").commit();
        { // initialised for each test: another test may have shut Fresco down
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        }
        SCCMarkingShare.getInstance().init(app);
        MarketPosterDataManager.getInstance().clear(); // the posters of an earlier test
    }

    /**
     * Uses idleFor(100 ms) rather than idle, so runnables posted with a delay also come due; it
     * runs up to 300 rounds and returns without throwing when they run out.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Asks SCCMarkingShare for the SCCPoster provider with one car id, attaches the view to the
     * activity, and waits until the manager holds poster data; the cast expects the provider to
     * return a MarketPosterView.
     */
    private MarketPosterView openPoster(Activity activity) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("carIds", Collections.singletonList("c1"));
        View view = SCCMarkingShare.getInstance().getViewProvider("SCCPoster").getView(activity, null, params, true);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        waitFor(() -> MarketPosterDataManager.getInstance().getPosterData() != null);
        return (MarketPosterView) view;
    }

    @Test
    public void thePosterIsComposedFromItsTemplateAndTheCarsPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarketPosterView poster = openPoster(activity);
        // The selected image is the carImgs URL with a resize and quality query appended; the
        // dispatcher ignores the query, so the request is still served red.png.
        assertEquals(Collections.singletonList(server.url("/car/red.png") + "?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1"),
                MarketPosterDataManager.getInstance().getPosterData().get(0).getSelectedCarImages());
        // Poster data existing is not enough, since rendering finishes later; the share is
        // requested only after isFinish.
        waitFor(() -> MarketPosterDataManager.getInstance().getPosterData().get(0).isFinish());

        final List<Object> answers = new CopyOnWriteArrayList<>();
        poster.getCurrentPosterData(new DataCallback<SharePosterBean>() {
            @Override
            public void onSuccess(SharePosterBean data) {
                answers.add(data);
            }

            @Override
            public void onFailure(String reason, Throwable exception) {
                answers.add(reason);
            }
        });
        waitFor(() -> !answers.isEmpty());

        // answers.toString() is the assertion message, so a failure reason shows when the type
        // check fails.
        assertTrue(answers.toString(), answers.get(0) instanceof SharePosterBean);
        SharePosterBean share = (SharePosterBean) answers.get(0);
        // the price is blurred until the panel says otherwise, so the blurred page is shared
        assertEquals("https://s.example/blur", share.shareUrl);
        Bitmap bitmap = BitmapFactory.decodeFile(share.shareFile);
        assertNotNull(bitmap);
        assertEquals(300, bitmap.getWidth());
        assertEquals(400, bitmap.getHeight());
        // Worked check: the car picture covers y 0 to 200 of the 300x400 poster, so (150,100) is
        // red from the picture and (150,300) lies below it on the blue background.
        assertEquals(Color.RED, bitmap.getPixel(150, 100));
        assertEquals(Color.BLUE, bitmap.getPixel(150, 300));
        // Shows the picture was fetched from the server at least once; the list is shared across
        // tests.
        assertTrue(paths.contains("/car/red.png"));
    }

    @Test
    public void theSelectedPosterOpensInItsDetailPageWhichTakesTheAlbumsPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarketPosterView poster = openPoster(activity);
        waitFor(() -> MarketPosterDataManager.getInstance().getPosterData().get(0).isFinish());
        // Clicking the first item's poster image starts the detail activity; Robolectric records
        // that start instead of running it, so the test builds the activity from the recorded
        // intent.
        RecyclerView list = poster.findViewById(R.id.rv_market_poster);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_iv_poster).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketPosterDetailActivity.class.getName(), intent.getComponent().getClassName());
        MarketPosterDetailActivity detail = Robolectric.buildActivity(MarketPosterDetailActivity.class, intent).setup().get();
        String red = MarketPosterDataManager.getInstance().getPosterData().get(0).getSelectedCarImages().get(0);
        // The detail page shows the same selected URL that the manager holds.
        assertEquals(red, carImage(detail).getImageUrl());

        // change_pic_tv starts AlbumActivity; the test then plays the album's part by posting a
        // PosterEvent on the default EventBus.
        detail.findViewById(R.id.change_pic_tv).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // the album hands back its choice
        String blue = server.url("/car/blue.png").toString();
        PosterEvent picked = new PosterEvent();
        picked.selectedPhoto = Collections.singletonList(blue);
        picked.allPhoto = Arrays.asList(red, blue);
        EventBus.getDefault().post(picked);
        // Lets handlers posted to the main thread run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(blue, carImage(detail).getImageUrl());
        // The choice reaches both the detail page's car picture and the manager's poster data.
        assertEquals(Collections.singletonList(blue), MarketPosterDataManager.getInstance().getPosterData().get(0).getSelectedCarImages());
    }

    /**
     * Returns the first CarImageElementDynamic among the direct children of view_root; nested
     * views are not searched.
     */
    private static CarImageElementDynamic carImage(Activity detail) {
        ViewGroup root = detail.findViewById(R.id.view_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof CarImageElementDynamic) {
                return (CarImageElementDynamic) root.getChildAt(i);
            }
        }
        throw new AssertionError("no car picture on the poster");
    }
}
