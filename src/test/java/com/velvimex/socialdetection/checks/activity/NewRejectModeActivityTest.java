/*
 * Exercises the rejection screen against a MockWebServer that serves its list fetch, its save and
 * any upload path. Four fields shape and record the server's side. submits and fetches collect
 * requests made on the server's thread. refuseUploads and videoNext switch the answers, and a test
 * sets them before the step they affect. open() reaches the screen through its route, and
 * reshoot() re-takes the one rejected photo in the reject camera; both use the view, layout and
 * shooting helpers of RingCarDetectionActivityTest. The tests cover submitting, a failed upload
 * followed by back and reopen, the video follow-up step, and refreshing the adapter.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.cameras.NewRejectModeCameraActivity;
import com.velvimex.socialdetection.checks.adapter.NewRejectModeRecyclerAdapter;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The whole-report rejection ("整单驳回"), opened by its route "/cloudcheck/new_reject_photo" as the detection entry
 * opens it (reportCode, requestCode): it lists the server's rejected photos by mode, a rejected photo is re-shot in
 * the reject camera, and submit uploads the new photo and saves the report's rejection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class NewRejectModeActivityTest {
    private MockWebServer server;
    /**
     * These are thread-safe lists, because the dispatcher adds to them on the server's thread
     * while the test thread reads them.
     */
    private final List<String> submits = new CopyOnWriteArrayList<>();
    /**
     * Counts list fetches; the failed-upload test uses it to show that reopening the screen does
     * not fetch again.
     */
    private final List<String> fetches = new CopyOnWriteArrayList<>();
    /**
     * Volatile, because it is written on the test thread and read on the dispatcher's. When true,
     * upload paths fall through to 404.
     */
    private volatile boolean refuseUploads;
    /** The report also needs a video: the server's rejection asks for it, and its save answer 2 leads on to the video step. */
    private volatile boolean videoNext;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permission sets are granted before any screen or camera is built.
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
        shadowOf(app).grantPermissions(NewRejectModeCameraActivity.PERMISSIONS);
        new SocialDetectionInitializer().create(app);
        // Empties the value stored for report RC400 under its per-report key, so that a re-shot
        // photo kept as a draft by an earlier test cannot show up in this one.
        SharedPrefersUtils.putValue(app, "new_reject_mode_photo/RC400", "");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Both rejectVideo and the photo's status follow videoNext. When it is false, the
                // one photo P1 has status 0 and no video is asked for. When it is true, both are
                // 1.
                if (path.equals("/api/check/get_new_reject_mode_list")) {
                    fetches.add(path);
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"reportCode\":\"RC400\",\"status\":0,"
                            + "\"rejectVideo\":" + (videoNext ? 1 : 0) + ",\"rejectVideoText\":\"还需补录视频\",\"rejectList\":[{\"modeId\":\"1\","
                            + "\"modeName\":\"外观照片\",\"photoCount\":\"1\",\"photoList\":[{\"photoId\":\"P1\",\"photoName\":\"左前45度\","
                            + "\"rejectRemark\":\"照片模糊\",\"status\":" + (videoNext ? 1 : 0) + "}]}]}}");
                }
                if (path.equals("/api/check/save_new_reject_mode_list")) {
                    // The save's JSON body is kept so that the test can inspect what was
                    // submitted.
                    submits.add(request.getBody().readUtf8());
                    // The save answers data 1 normally and 2 when videoNext is set; the video test
                    // expects 2 to lead on to the photo and video step.
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + (videoNext ? 2 : 1) + "}");
                }
                // Any path containing "upload" succeeds unless uploads are refused; relativePath
                // is the value that submit must carry as photoURL.
                if (path.contains("upload") && !refuseUploads) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"relativePath\":\"img/p1.jpg\",\"absolutePath\":\"http://files/img/p1.jpg\"}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // The API and the upload service share the one mock server root.
        System.setProperty("socialdetection.upload.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        System.clearProperty("socialdetection.upload.url");
        server.shutdown();
    }

    /**
     * Navigates by route from a bare caller, with reportCode RC400 and requestCode 7. It checks
     * that the route resolves to NewRejectModeActivity, then builds that screen from the recorded
     * intent.
     */
    private NewRejectModeActivity open() {
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "RC400");
        bundle.putInt("requestCode", 7);
        ARouter.getInstance().build("/cloudcheck/new_reject_photo").with(bundle).navigation(entry);
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(NewRejectModeActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(NewRejectModeActivity.class, opened).setup().get();
    }

    /** Taps the rejected photo's slot and re-shoots it in the reject camera, which hands it back as it closes. */
    private static void reshoot(NewRejectModeActivity screen) throws Exception {
        // views collects the views with the given id; the first add slot belongs to photo P1.
        RingCarDetectionActivityTest.views(screen.big_recyclerView, R.id.new_reject_photo_list_add).get(0).performClick();
        Intent cameraIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewRejectModeCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        ActivityController<NewRejectModeCameraActivity> camera = Robolectric.buildActivity(NewRejectModeCameraActivity.class, cameraIntent).setup();
        RingCarDetectionActivityTest.shoot(camera.get().camera_preview_new);
        // The shot is saved asynchronously, so the looper is idled until the first camera entry
        // has a local path.
        assertTrue(MainLooper.idleUntil(() -> camera.get().mCameraBeanLists.get(0).getPhotoLocalPath() != null));
        // Pressing back in the camera hands the photo back. The camera is then driven through
        // pause, stop and destroy so that it is released before the test goes on.
        camera.get().camera_impl_back_fl.performClick();
        camera.pause().stop().destroy();
    }

    @Test
    public void theRejectedPhotosAreListedReshotAndSubmitted() throws Exception {
        final NewRejectModeActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.big_recyclerView.getAdapter() != null));
        // The RecyclerView must be laid out before its rows exist for views to find.
        RingCarDetectionActivityTest.layOut(screen);
        View list = screen.big_recyclerView;
        // The title joins modeName with photoCount in parentheses: 外观照片 and "1" give 外观照片(1).
        assertEquals("外观照片(1)", ((TextView) RingCarDetectionActivityTest.views(list, R.id.new_reject_item_title).get(0)).getText().toString());
        assertEquals("左前45度", ((TextView) RingCarDetectionActivityTest.views(list, R.id.new_reject_photo_list_name).get(0)).getText().toString());
        assertEquals("请处理", ((TextView) RingCarDetectionActivityTest.views(list, R.id.new_reject_photo_reject_tip).get(0)).getText().toString());
        assertEquals("提交", screen.new_reject_submit.getText().toString());
        // With photo status 0 the tip reads 请处理 and submit stays disabled until the photo is
        // handled.
        assertFalse(screen.new_reject_submit_layout.isEnabled());

        // the rejected photo's slot opens the reject camera; the re-shot photo comes back when it closes
        reshoot(screen);
        RingCarDetectionActivityTest.layOut(screen);
        assertEquals("已处理", ((TextView) RingCarDetectionActivityTest.views(list, R.id.new_reject_photo_reject_tip).get(0)).getText().toString());
        assertTrue(screen.new_reject_submit_layout.isEnabled());

        // submit: the photo goes up to the file service and the rejection is saved with it
        screen.new_reject_submit_layout.performClick();
        // Submit uploads first and saves afterwards, so a save body appearing here means the
        // upload succeeded.
        assertTrue(MainLooper.idleUntil(() -> !submits.isEmpty()));
        JSONObject photo = new JSONObject(submits.get(0)).getJSONArray("rejectList").getJSONObject(0).getJSONArray("photoList").getJSONObject(0);
        assertEquals("P1", photo.getString("photoId"));
        // photoURL carries the upload's relativePath, img/p1.jpg, not its absolute URL, and the
        // re-shot photo is marked status 1.
        assertEquals("img/p1.jpg", photo.getString("photoURL"));
        assertEquals(1, photo.getInt("status"));
        // The screen only finishes once the looper's clock moves on, so each poll advances it by
        // 1.5 s before checking.
        assertTrue(MainLooper.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
            return screen.isFinishing();
        }));
    }

    @Test
    public void aRefusedUploadKeepsTheScreenAndBackKeepsTheReshotPhotoAsTheReportsDraft() throws Exception {
        final NewRejectModeActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.big_recyclerView.getAdapter() != null));
        RingCarDetectionActivityTest.layOut(screen);
        reshoot(screen);
        // Uploads are refused only after the reshoot, so only the upload triggered by submit
        // fails.
        refuseUploads = true;
        screen.new_reject_submit_layout.performClick();
        // The condition is never true, so this just runs pending work until the wait gives up; its
        // result is ignored.
        MainLooper.idleUntil(() -> false);
        // The failed upload means no save is sent and the screen stays open.
        assertTrue(submits.isEmpty());
        assertFalse(screen.isFinishing());

        // Back closes the screen, and reopening it finds the photo still handled and submit
        // enabled. The fetch count stays at 1, so the second screen is built from the draft stored
        // for RC400, not from the server.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        final NewRejectModeActivity again = open();
        assertTrue(MainLooper.idleUntil(() -> again.big_recyclerView.getAdapter() != null));
        assertEquals(1, fetches.size());
        RingCarDetectionActivityTest.layOut(again);
        assertEquals("已处理", ((TextView) RingCarDetectionActivityTest.views(again.big_recyclerView, R.id.new_reject_photo_reject_tip).get(0)).getText().toString());
        assertTrue(again.new_reject_submit_layout.isEnabled());
    }

    @Test
    public void whenTheReportAlsoNeedsAVideoSubmitLeadsOnToTheReportsPhotoAndVideoStep() throws Exception {
        // Set before open, so the first fetch already asks for a video and marks the photo as
        // handled.
        videoNext = true;
        final NewRejectModeActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.big_recyclerView.getAdapter() != null));
        assertEquals("下一步", screen.new_reject_submit.getText().toString());
        assertEquals("还需补录视频", screen.new_reject_video_tip_text.getText().toString());
        // Submit reads 下一步, shows rejectVideoText, and is enabled at once because the photo
        // arrives with status 1.
        assertTrue(screen.new_reject_submit_layout.isEnabled());

        screen.new_reject_submit_layout.performClick();
        assertTrue(MainLooper.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
            return screen.isFinishing();
        }));
        // Save answer 2 starts SocialDetectionEntryPhotoActivity with RC400, vType as the string
        // "2", flagback 101, and the requestCode 7 taken from open()'s bundle.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialDetectionEntryPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RC400", next.getStringExtra("mReportCode"));
        assertEquals("2", next.getStringExtra("vType"));
        assertEquals(101, next.getIntExtra("flagback", 0));
        assertEquals(7, next.getIntExtra("requestCode", 0));
    }

    @Test
    public void aRefreshedRejectListShowsItsRows() throws Exception {
        final NewRejectModeActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.big_recyclerView.getAdapter() != null));
        NewRejectModeRecyclerAdapter adapter = (NewRejectModeRecyclerAdapter) screen.big_recyclerView.getAdapter();

        // Two empty rejection beans replace the fetched list, and the adapter reports one item per
        // bean.
        adapter.updateListView(Arrays.asList(new NewRejectModeBean.NewRejectModeData.RejectDataBean(),
                new NewRejectModeBean.NewRejectModeData.RejectDataBean()));

        assertEquals(2, adapter.getItemCount());
    }
}
