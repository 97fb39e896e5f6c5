/*
 * Opens the other-defects screen for report RC710 against a MockWebServer. The server returns one
 * photo for the info fetch and, for RC710's analysis status, two AI photos. The test waits until
 * that screen has its adapter and has queued the start of the AI photos screen, then builds that
 * screen from the queued intent. Both screens go into screens, and tearDown destroys any still
 * alive before clearing the URL property and stopping the server. The grid is laid out by hand to
 * reach each photo's selection mark; the import's result is then read back from the first screen's
 * list.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The photos that the video AI found, opened by the other-defects screen through the route
 * "/socialdetection/other_check_get_ai_photo" once the server's analysis status shows them: it
 * shows them in a grid, "select all" marks them and a tap on a mark unmarks one, and a confirmed import hands the marked ones back to the
 * other-defects list and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class OtherDefectGetAiPhotosActivityTest {
    private MockWebServer server;
    /**
     * photo and aiPhoto read base when the dispatcher runs, which is after setUp has set it, so
     * every fullPhotoPath lies under the mock server's /img/ root.
     */
    private String base;
    /** Screens opened here, closed after each test so that none stays on the event bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // The info fetch answers with one photo for any report code.
                if (path.equals("/api/check/check_social_detect_photo_other_defect_getinfo")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":[" + photo("p/1.jpg", "左前门划痕") + "]}");
                }
                // The analysis status answers only for RC710 and lists two photos, ai/1.jpg and
                // ai/2.jpg.
                if (path.equals("/api/check/get_other_video_analyse_status")
                        && "RC710".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"analyseStatus\":2,\"displayStatus\":1,"
                            + "\"photoNum\":2,\"videoAnalyseVOS\":[" + aiPhoto("ai/1.jpg") + "," + aiPhoto("ai/2.jpg") + "]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        base = server.url("/img/").toString();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Only screens not yet destroyed are driven through pause, stop and destroy, in that
        // lifecycle order.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private String photo(String path, String remark) {
        return "{\"photoPath\":\"" + path + "\",\"fullPhotoPath\":\"" + base + path + "\",\"remark\":\"" + remark + "\",\"uploadStatus\":1}";
    }

    private String aiPhoto(String path) {
        return "{\"photoPath\":\"" + path + "\",\"fullPhotoPath\":\"" + base + path + "\",\"uploadStatus\":1,\"checkItemList\":[]}";
    }

    /** The selection mark of a photo in the laid-out grid. */
    private static View mark(OtherDefectGetAiPhotosActivity screen, int position) {
        // Each call measures and lays out the grid at exactly 1080 by 1920 again, so rows are
        // bound and findViewHolderForAdapterPosition returns a holder even after clicks have
        // changed the grid.
        RecyclerView grid = screen.other_defect_get_ai_list;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_image_grid_isselected_layout);
    }

    @Test
    public void theAnalysedPhotosAreShownAndTheImportedOnesJoinTheOtherDefects() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OtherDefectActivity.startIntentdetect(host, "RC710", "1", "", "1");
        // The controller is kept rather than just the activity, so that tearDown can drive its
        // lifecycle.
        ActivityController<OtherDefectActivity> othersScreen = Robolectric.buildActivity(OtherDefectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        screens.add(othersScreen);
        final OtherDefectActivity others = othersScreen.get();
        // A one-element array because the lambda may only capture effectively final locals; the
        // lambda stores the intent it peeks into it.
        final Intent[] started = new Intent[1];
        assertTrue(MainLooper.idleUntil(() -> others.mCloudDetectionAdditionalPhotoItemAdapter != null
                && (started[0] = shadowOf(others).peekNextStartedActivity()) != null));
        assertEquals(OtherDefectGetAiPhotosActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("RC710", started[0].getStringExtra("other_get_ai_reportCode"));
        // The count before the import, which the import should raise by one.
        int listed = others.mCloudDetectionAdditionalPhotoItemAdapter.getCount();

        ActivityController<OtherDefectGetAiPhotosActivity> aiScreen = Robolectric.buildActivity(OtherDefectGetAiPhotosActivity.class, started[0]).setup();
        screens.add(aiScreen);
        OtherDefectGetAiPhotosActivity screen = aiScreen.get();
        assertEquals(2, screen.other_defect_get_ai_list.getAdapter().getItemCount());
        assertTrue(mark(screen, 1).isShown());
        // With nothing selected the import button is not clickable; after select all it is.
        assertFalse(screen.other_defect_get_ai_import.isClickable());

        assertEquals("全选", screen.other_get_ai_all.getText().toString());
        Thread.sleep(600); // past the screens' 500 ms double-tap guard (wall clock: it counts the last test's taps too)
        screen.other_get_ai_all.performClick();
        assertEquals("全不选", screen.other_get_ai_all.getText().toString());
        assertTrue(screen.other_defect_get_ai_import.isClickable());
        // Unmarking photo 0 leaves only ai/2.jpg selected, so the list grows by one and ends with
        // ai/2.jpg.
        mark(screen, 0).performClick();
        screen.other_defect_get_ai_import.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();

        assertTrue(screen.isFinishing());
        // Running the main looper lets the hand-back to the other-defects screen finish before its
        // count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(listed + 1, others.mCloudDetectionAdditionalPhotoItemAdapter.getCount());
        assertEquals("ai/2.jpg", others.bean.data.get(others.bean.data.size() - 1).getPhotoPath());
    }
}
