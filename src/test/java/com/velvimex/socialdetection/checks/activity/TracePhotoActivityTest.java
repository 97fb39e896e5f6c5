/*
 * Drives TracePhotoActivity under Robolectric against a MockWebServer that serves the photo slot
 * list, the image upload and the page submit. The server records each uploaded code and each
 * submitted body in shared lists that the tests read. Each test opens the screen by its route from
 * a plain host activity, builds the activity from the intent the host recorded, and waits until
 * the list has an adapter. The `refuse` flag switches the list endpoint to an error reply. Drafts
 * live in SharedPrefersUtils under "trace_photo/" plus the report code; open clears the draft
 * first, and reopen keeps it.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.TracePhotoAdapter;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The trace photos of a report, opened by its route "/cloudcheck/trace_photo" with the entry
 * screen's extras: it shows the server's photo slots, a photo from the camera (event 31020) fills
 * its slot and the report's draft (shown again when the screen is reopened; leaving tells the entry
 * screen the photos are unfinished), and submit uploads the photo and sends the page; a refused
 * list leaves an empty page that loads again when tapped; a view-only report (vType 7) has no
 * submit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TracePhotoActivityTest {
    /**
     * A new server is started in setUp and shut down in tearDown, so each test gets its own port
     * and request count.
     */
    private MockWebServer server;
    /**
     * Synchronized because the dispatcher appends on the server's threads while the test reads on
     * the main thread. It holds each submit body as UTF-8 text, in arrival order.
     */
    private final List<String> submitted = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Holds the "code" query parameter of each upload, in arrival order. The first test expects
     * exactly ["LH1"].
     */
    private final List<String> uploaded = Collections.synchronizedList(new ArrayList<String>());
    private Application app;
    /**
     * Volatile because the test thread writes it and the dispatcher thread reads it. Its default
     * of false gives the normal slot list.
     */
    private volatile boolean refuse;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants every permission in BaseActivity.PERMISSIONS up front, so the screens under test
        // find them already granted.
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
        new SocialDetectionInitializer().create(app); // App Startup starts the module's SDK in the app
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the path is matched, so query parameters such as reportCode never change
                // which branch answers.
                String path = request.getRequestUrl().encodedPath();
                // This check must come before the normal list branch because both match the same
                // path. The error is carried as code "500" inside an HTTP 200 body.
                if (path.equals("/api/check/get_trace_photo") && refuse) {
                    return new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"报告已关闭\"}");
                }
                if (path.equals("/api/check/get_trace_photo")) {
                    // Echoes the requested reportCode back in the page. It returns two slots, LH1
                    // "里程表" and LH2, which is why the tests expect two items and that text in cell
                    // 0.
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"reportCode\":\""
                            + request.getRequestUrl().queryParameter("reportCode") + "\",\"photoes\":["
                            + "{\"photoCode\":\"LH1\",\"photoDesc\":\"里程表\",\"require\":1},"
                            + "{\"photoCode\":\"LH2\",\"photoDesc\":\"铭牌\",\"require\":2}]}}");
                }
                // Every upload gets the same relativePath "img/lh1.jpg", which the first test then
                // expects as the submitted photoPath.
                if (path.equals("/uploadApi/uploadImage")) {
                    uploaded.add(request.getRequestUrl().queryParameter("code"));
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"relativePath\":\"img/lh1.jpg\",\"absolutePath\":\"http://files/img/lh1.jpg\"}}");
                }
                if (path.equals("/api/check/submit_trace_photo")) {
                    // The body buffer is read once here, as text, for later JSON parsing.
                    submitted.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":1}");
                }
                // Any other path gets a 404, so an unexpected request is not answered with
                // success.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Both the API base and the upload base point at this server's root URL, trailing slash
        // included.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        System.setProperty("socialdetection.upload.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The properties are cleared and the server shut down, so the next test starts from its
        // own server and address.
        System.clearProperty("socialdetection.api.url");
        System.clearProperty("socialdetection.upload.url");
        server.shutdown();
    }

    /**
     * Writing an empty draft under the report's key makes the screen start without saved photos.
     * reopen skips this step and keeps whatever a previous screen saved.
     */
    private TracePhotoActivity open(String reportCode, String vType) throws Exception {
        SharedPrefersUtils.putValue(app, "trace_photo/" + reportCode, "");
        return reopen(reportCode, vType);
    }

    private TracePhotoActivity reopen(String reportCode, String vType) throws Exception {
        // A plain activity serves as the navigation context. Robolectric records the intent it
        // starts instead of launching it, so the test reads that intent back and builds the screen
        // from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("reportCode", reportCode);
        extras.putString("vType", vType);
        // rejectRemark is passed as empty, along with the report code and the view type.
        extras.putString("rejectRemark", "");
        ARouter.getInstance().build("/cloudcheck/trace_photo").with(extras).navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TracePhotoActivity.class.getName(), opened.getComponent().getClassName());
        // setup() drives the activity through create, start and resume before the wait.
        final TracePhotoActivity screen = Robolectric.buildActivity(TracePhotoActivity.class, opened).setup().get();
        // The wait result is asserted, so a list that never gets an adapter fails here and not in
        // a later step.
        assertTrue(MainLooper.idleUntil(() -> screen.car_photo_list.getAdapter() != null));
        return screen;
    }

    private File picture(String name) throws Exception {
        // Writes a 640×480 solid blue JPEG at quality 90 into the cache directory.
        // try-with-resources closes the stream before the path is handed on.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void theServersSlotsAreShownACameraPhotoFillsItsSlotAndSubmitUploadsIt() throws Exception {
        final TracePhotoActivity screen = open("RC400", "1");
        // Two items match the two slots in the dispatcher's reply.
        assertEquals(2, screen.car_photo_list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a RecyclerView that has not been laid
        // out, so the list is laid out first.
        ProcessPhotoActivityTest.laidOut(screen.car_photo_list);
        View cell = screen.car_photo_list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("里程表", ((TextView) cell.findViewById(R.id.trace_photo_desc_tv)).getText().toString());

        ProcessPhotoActivityTest.tap(cell.findViewById(R.id.open_plat_form_take_photo_layout));
        // The camera is not actually launched; only the intent it would start is checked.
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraImplActivity.class.getName(), camera.getComponent().getClassName());

        CameraBean shot = new CameraBean();
        shot.setPhotoOnlyCode("LH1");
        shot.setPhotoLocalPath(picture("lh1.jpg").getPath());
        // Posting event 31020 with an LH1 shot acts as the camera's result. LH1 is slot 0, so the
        // draft's first photo should carry this local path.
        RxBus2.get().post(new RxBusCameraEvent(31020, new ArrayList<>(Collections.singletonList(shot)), false));
        // The draft is read straight from preferences as TraceData JSON, which proves it was saved
        // right away.
        TracePhotoBean.TraceData draft = new Gson().fromJson(
                SharedPrefersUtils.getValue(app, "trace_photo/RC400", ""), TracePhotoBean.TraceData.class);
        assertEquals(shot.getPhotoLocalPath(), draft.getPhotoes().get(0).getLocalPhotoPath());

        ProcessPhotoActivityTest.tap(screen.car_photo_submit);
        // The screen is finishing right after the tap, while the upload and submit still run, so
        // the submit body is awaited next.
        assertTrue(screen.isFinishing());
        assertTrue(MainLooper.idleUntil(() -> !submitted.isEmpty()));
        // Only LH1 is uploaded, since LH2 has no photo.
        assertEquals(Collections.singletonList("LH1"), uploaded);
        JSONObject page = new JSONObject(submitted.get(0));
        assertEquals("RC400", page.getString("reportCode"));
        // The submitted photoPath is the relativePath from the upload reply, not the local file
        // path.
        assertEquals("img/lh1.jpg", page.getJSONArray("photoes").getJSONObject(0).getString("photoPath"));
    }

    @Test
    public void aReopenedScreenShowsThePhotosOfItsDraftWithoutAskingTheServer() throws Exception {
        TracePhotoActivity screen = open("RC401", "1");
        CameraBean shot = new CameraBean();
        shot.setPhotoOnlyCode("LH2");
        shot.setPhotoLocalPath(picture("lh2.jpg").getPath());
        // LH2 is the second slot, so the reopened list should show this path at index 1.
        RxBus2.get().post(new RxBusCameraEvent(31020, new ArrayList<>(Collections.singletonList(shot)), false));
        List<ChildSubmitToParentEvent> told = new ArrayList<>();
        // An anonymous object with an @Subscribe method collects ChildSubmitToParentEvent posts
        // while it is registered.
        Object entryScreen = new Object() {
            @Subscribe
            public void onChildSubmit(ChildSubmitToParentEvent event) {
                told.add(event);
            }
        };
        RxBus2.get().register(entryScreen);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // It is unregistered right after the back key, so only the event caused by leaving is
        // collected and later tests get no extra subscriber.
        RxBus2.get().unregister(entryScreen);
        assertEquals(FlagBase.TRACE_PHOTO_FINISHED_FLAG, told.get(0).getId().intValue()); // the entry screen shows it unfinished
        assertFalse(told.get(0).isFinished());
        // Saves the request count before reopening; an equal count afterwards shows the reopened
        // screen made no request.
        int asked = server.getRequestCount();

        TracePhotoActivity again = reopen("RC401", "1");
        assertEquals(asked, server.getRequestCount());
        TracePhotoAdapter slots = (TracePhotoAdapter) again.car_photo_list.getAdapter();
        assertEquals(shot.getPhotoLocalPath(), slots.getData().get(1).getLocalPhotoPath());
        // Slot 0 got no photo, so its local path stays null.
        assertEquals(null, slots.getData().get(0).getLocalPhotoPath());
    }

    @Test
    public void aRefusedListShowsTheServersMessageAndATapOnTheEmptyPageLoadsItAgain() throws Exception {
        // The route is built by hand and not through reopen, whose wait expects an adapter. The
        // draft is cleared so the screen asks the server.
        SharedPrefersUtils.putValue(app, "trace_photo/RC402", "");
        // Set before navigating so the very first list request is refused.
        refuse = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("reportCode", "RC402");
        extras.putString("vType", "1");
        ARouter.getInstance().build("/cloudcheck/trace_photo").with(extras).navigation(host);
        final TracePhotoActivity screen = Robolectric.buildActivity(TracePhotoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(MainLooper.idleUntil(() -> screen.no_data_layout.getVisibility() == View.VISIBLE));
        // The toast shows the msg field from the refused reply.
        assertEquals("报告已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.have_data_layout.getVisibility());

        // Reset before the tap so the reload gets the normal two-slot list.
        refuse = false;
        ProcessPhotoActivityTest.tap(screen.no_data_layout);
        assertTrue(MainLooper.idleUntil(() -> screen.car_photo_list.getAdapter() != null));
        assertEquals(View.VISIBLE, screen.have_data_layout.getVisibility());
        assertEquals(2, screen.car_photo_list.getAdapter().getItemCount());
    }

    @Test
    public void aReportOpenedOnlyToBeViewedHasNoSubmit() throws Exception {
        // vType "7" is the view-only case.
        TracePhotoActivity screen = open("RC403", "7");
        ProcessPhotoActivityTest.laidOut(screen.car_photo_submit);
        // isShown is false if the button or any of its ancestors is not visible.
        assertFalse(screen.car_photo_submit.isShown());
    }
}
