/*
 * Drives the video screen end to end under Robolectric. setUp starts the module's SDK and points
 * both the API base and the upload storage folder at test-owned places: a MockWebServer whose
 * dispatcher answers by path and report code, and a temporary directory. It also empties the RC800
 * draft. Each test opens the screen through the router from a plain host activity, waits for the
 * list adapter that comes with the config answer, and then works the rows and the submit button.
 * record pairs a registered capture activity with the Recordings provider so that a tapped row
 * gets a clip back. tearDown destroys every screen still alive.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.checks.adapter.NewVIdeoRecyclerAdapter;
import com.velvimex.socialdetection.checks.aliplayer.AliyunPlayerSkinActivity;
import com.velvimex.socialdetection.checks.aliplayer.constants.GlobalPlayerConfig;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.utils.UploadVideoUtils;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The detection videos, opened by the entry photo screen's route "/cloudcheck/new_video" with the
 * report, its type and the rejection note: it lists the videos the server asks for, a tap on one
 * records it with the device's recorder, the recording is kept with the report when the screen is
 * left and opened again, submit sends it to the video service and the page to the server, and an
 * uploaded one plays with the server's play auth.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class NewVideoActivityTest {
    /**
     * The clip's bytes; the first test compares the uploaded file with them byte for byte, so any
     * change on the upload path that alters content fails there.
     */
    private static final byte[] CLIP = "ftyp-isom-clip".getBytes(StandardCharsets.UTF_8);
    private MockWebServer server;
    /**
     * Fresh per test and set as the upload storage directory; a finished upload lands at its
     * Bucket/FileName path inside it.
     */
    private File storage;
    /**
     * Bodies of the save_videos requests, added on the server's dispatch threads and read on the
     * test thread, hence the synchronized list.
     */
    private final List<String> saved = Collections.synchronizedList(new ArrayList<String>());
    /** Screens opened here, closed after each test so that none stays on the event bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The device's media store: it files the recorder's output and answers with its path and length. */
    public static class Recordings extends ContentProvider {
        /**
         * Handed out by call and returned by record as the recorder's result data, so the screen's
         * later lookup of this URI reaches this provider.
         */
        static final Uri CLIP_URI = Uri.parse("content://media/external/video/media/1");
        /**
         * Static because Robolectric creates the provider itself; record sets it to the clip's
         * file path before the result is delivered.
         */
        static String path;

        /**
         * Every call, whatever its method name or arguments, answers with a bundle holding
         * CLIP_URI under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, CLIP_URI);
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, and every query, whatever its URI or
            // selection, gets the same single row; that row fits a two-column projection, path
            // first.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, 10000});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports an MP4 type, so the screen treats the result as an MP4 video.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Grants every permission BaseActivity lists, so the screens find them already held rather
        // than stopping at a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        // the module's SDK set-up, which App Startup's provider runs at app start
        new SocialDetectionInitializer().create(RuntimeEnvironment.getApplication());
        Constants.IS_USE_ALI_YUN_VIDEO = false; // the SDK's default: the device's recorder
        storage = Files.createTempDirectory("vod").toFile();
        System.setProperty("vod.upload.storage.dir", storage.getPath());
        // The upload address is Base64 of a JSON naming bucket and file. An upload then writes the
        // clip to storage/vod-bucket/sv/round.mp4, and the saved videoAddress becomes RC800's
        // vodAddress followed by sv/round.mp4. The end of the first test checks both.
        String address = Base64.getEncoder().encodeToString("{\"Bucket\":\"vod-bucket\",\"FileName\":\"sv/round.mp4\"}"
                .getBytes(StandardCharsets.UTF_8));
        server = new MockWebServer();
        // Routes by path and by the reportCode or videoId query parameter. The RC800 and RC802
        // branches must come before the bare get_new_video_config branch, which catches every
        // other report code (RC801 here).
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // RC800 has one video with no videoId yet. Its playMaxTime of 15 becomes the
                // capture intent's duration limit in record, and its vodAddress prefixes the built
                // upload address.
                if (path.equals("/api/check/get_new_video_config") && "RC800".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"reportCode\":\"RC800\","
                            + "\"vodAddress\":\"http://vod.example/\",\"videoIds\":[{\"videoCode\":\"ROUND\",\"videoName\":\"环车视频\","
                            + "\"optional\":1,\"playMaxTime\":15,\"sort\":1}]}}");
                }
                // RC802's video already has an id (V2) and carries one remark; the rejection test
                // expects that remark to demand a reshoot.
                if (path.equals("/api/check/get_new_video_config") && "RC802".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"reportCode\":\"RC802\","
                            + "\"videoIds\":[{\"videoCode\":\"ROUND\",\"videoName\":\"环车视频\",\"optional\":1,\"playMaxTime\":15,\"videoId\":\"V2\","
                            + "\"videoAddress\":\"http://vod.example/sv/v2.mp4\",\"videoRemarks\":[{\"code\":\"R1\",\"remark\":\"画面模糊\"}]}]}}");
                }
                if (path.equals("/api/check/get_new_video_config")) { // RC801: its video is on the video service
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"reportCode\":\"RC801\","
                            + "\"videoIds\":[{\"videoCode\":\"ROUND\",\"videoName\":\"环车视频\",\"optional\":1,\"playMaxTime\":15,"
                            + "\"videoId\":\"V9\",\"videoAddress\":\"http://vod.example/sv/v9.mp4\"}]}}");
                }
                // Play auth is served only for V9, the id in the catch-all config; any other id
                // falls through to the 404.
                if (path.equals("/api/check/get_video_play_auth") && "V9".equals(request.getRequestUrl().queryParameter("videoId"))) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"AUTH-9\"}");
                }
                if (path.equals("/api/check/get_video_upload_address_auth")) {
                    // Every upload-auth request gets videoId V8, which the save body must then
                    // carry.
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"videoId\":\"V8\",\"uploadAuth\":\"token\","
                            + "\"uploadAddress\":\"" + address + "\"}}");
                }
                if (path.equals("/api/check/save_videos")) {
                    saved.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":1}");
                }
                // Anything unmatched, including a play auth for another id, gets a 404 instead of
                // a success body.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // server.url("/") ends in a slash, so the request paths above resolve directly under it.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // Empties the draft under new_video_detection/RC800, so a recording kept by an earlier
        // test does not show as already shot.
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), "new_video_detection/RC800", "");
    }

    @After
    public void tearDown() throws Exception {
        // The first test destroys its first screen itself; the isDestroyed check skips any screen
        // already gone.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // Cleared so other test classes do not inherit this server's address or the temporary
        // storage folder.
        System.clearProperty("socialdetection.api.url");
        System.clearProperty("vod.upload.storage.dir");
        server.shutdown();
    }

    private ActivityController<NewVideoActivity> open() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("reportCode", "RC800");
        extras.putString("vType", "1");
        extras.putString("rejectRemark", "");
        // A bare host; ARouter starts the target through it, and Robolectric records the start
        // instead of launching anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cloudcheck/new_video").with(extras).navigation(host);
        // The route's extras ride in this intent, so building the screen from it gives reportCode,
        // vType and rejectRemark as a device would.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NewVideoActivity.class.getName(), opened.getComponent().getClassName());
        // setup takes the screen through create, start and resume; the controller is kept in
        // screens for tearDown.
        ActivityController<NewVideoActivity> controller = Robolectric.buildActivity(NewVideoActivity.class, opened).setup();
        screens.add(controller);
        NewVideoActivity screen = controller.get();
        // The adapter is set only after the config answer is applied, so waiting for it means the
        // list holds the server's videos.
        assertTrue(MainLooper.idleUntil(() -> screen.new_video_list.getAdapter() != null));
        return controller;
    }

    private static View row(NewVideoActivity screen) {
        RecyclerView list = screen.new_video_list;
        // Robolectric lays nothing out by itself. Measuring and laying out at 1080x1920 makes the
        // RecyclerView bind position 0; without it, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the row, and the device's recorder hands back a clip for it. */
    private void record(NewVideoActivity screen) throws Exception {
        ComponentName recorder = new ComponentName("com.example.camera", "com.example.camera.Record");
        // With ACTION_VIDEO_CAPTURE and the default category registered for a known activity, the
        // screen's implicit capture intent resolves.
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(recorder);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(recorder, capturing);
        // Installed under MediaStore.AUTHORITY so the screen's media-store lookups for the result
        // URI reach Recordings.
        Robolectric.setupContentProvider(Recordings.class, MediaStore.AUTHORITY);
        // Emptied first so that the read after the tap returns the tap's own start.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // the starts before this one (ARouter opens its screens for a result too)
        }
        row(screen).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // 15 is RC800's playMaxTime passed on as the recorder's limit.
        assertEquals(15, capture.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));

        // The file is written and Recordings pointed at it before the result arrives, so the path
        // the screen resolves from CLIP_URI already exists.
        File clip = new File(screen.getCacheDir(), "round.mp4");
        Files.write(clip.toPath(), CLIP);
        Recordings.path = clip.getPath();
        // RESULT_OK with CLIP_URI as data is the shape of a finished recording.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Recordings.CLIP_URI));
        // the clip is compressed (the stand-in copies it) before it may go up
        assertTrue(MainLooper.idleUntil(() -> UploadVideoUtils.getInstance().getVideoData().getVideoIds().get(0).isCompress()));
    }

    @Test
    public void theServersVideosAreListedARecordedOneIsKeptAndSubmitSendsIt() throws Exception {
        ActivityController<NewVideoActivity> controller = open();
        NewVideoActivity screen = controller.get();
        // RC800's config lists exactly one video, hence one row.
        assertEquals(1, screen.new_video_list.getAdapter().getItemCount());
        assertEquals("环车视频", ((TextView) row(screen).findViewById(R.id.new_video_desc_tv)).getText().toString());
        // The delete control stays hidden while the row has no recording; after reopening it must
        // be visible.
        assertEquals(View.GONE, row(screen).findViewById(R.id.new_video_show_video_delete).getVisibility());

        record(screen);
        // Closing the screen is what leaves the recording with the report under its draft key.
        controller.pause().stop().destroy();
        // a closed screen takes no more recordings (one for a later report's third video threw here)
        RxBus2.get().post(new RxBusCameraEvent(31118, 2, Recordings.path));
        // Request count before reopening; an unchanged count afterwards proves the reopened list
        // came from the kept draft.
        int asked = server.getRequestCount();

        // opened again, the report's recording is there without asking the server
        screen = open().get();
        assertEquals(asked, server.getRequestCount());
        assertEquals(View.VISIBLE, row(screen).findViewById(R.id.new_video_show_video_delete).getVisibility());

        Thread.sleep(600); // past the screens' 500 ms double-tap guard (wall clock: it counts the last test's taps too)
        screen.new_video_submit.performClick();
        // The screen finishes on submit before the upload and save are done, so the save body is
        // awaited below.
        assertTrue(screen.isFinishing());
        assertTrue(MainLooper.idleUntil(() -> !saved.isEmpty()));
        // The clip lands under storage at the Bucket and FileName decoded from the upload address.
        assertArrayEquals(CLIP, Files.readAllBytes(new File(storage, "vod-bucket/sv/round.mp4").toPath()));
        JSONObject video = new JSONObject(saved.get(0)).getJSONArray("videoIds").getJSONObject(0);
        // V8 comes from the upload-auth answer, since RC800's config had no videoId.
        assertEquals("V8", video.getString("videoId"));
        assertEquals("http://vod.example/sv/round.mp4", video.getString("videoAddress"));
    }

    @Test
    public void theVideoListShowsTheListItIsUpdatedWith() {
        // Built with an empty list and no screen; one bean through updateListView must give
        // exactly one item.
        NewVIdeoRecyclerAdapter adapter = new NewVIdeoRecyclerAdapter(R.layout.new_video_list_item, new ArrayList<>());
        adapter.updateListView(Collections.singletonList(new GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos()));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void submitIsRefusedWhileARequiredVideoIsMissing() throws Exception {
        // setUp emptied RC800's draft, so its one video (optional 1) has no recording when submit
        // is tapped.
        NewVideoActivity screen = open().get();
        Thread.sleep(600); // past the screens' 500 ms double-tap guard (wall clock: it counts the last test's taps too)
        screen.new_video_submit.performClick();
        assertEquals("请添加未拍视频!", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the screen open and sends no save request.
        assertFalse(screen.isFinishing());
        assertTrue(saved.isEmpty());
    }

    @Test
    public void aRejectedReportShowsTheRejectionAndWantsTheRemarkedVideoShotAgain() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("reportCode", "RC802");
        // vType 2 with a non-empty rejectRemark, answered by the RC802 config with its remarked
        // video.
        extras.putString("vType", "2");
        extras.putString("rejectRemark", "视频不清晰");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cloudcheck/new_video").with(extras).navigation(host);
        ActivityController<NewVideoActivity> controller = Robolectric.buildActivity(NewVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screens.add(controller);
        NewVideoActivity screen = controller.get();
        assertTrue(MainLooper.idleUntil(() -> screen.new_video_list.getAdapter() != null));
        // The remark views show for this rejected report: the suggestion line is fixed text, while
        // the remark line echoes the rejectRemark extra.
        assertTrue(screen.new_video_reject_remark.isShown());
        assertEquals("驳回意见：整单驳回", screen.new_video_reject_suggest.getText().toString());
        assertEquals("视频不清晰", screen.new_video_reject_remark.getText().toString());
        // The row's reason text follows from the video's non-empty videoRemarks.
        assertEquals("请重拍", ((TextView) row(screen).findViewById(R.id.new_video_reason_tv)).getText().toString());

        Thread.sleep(600); // past the screens' 500 ms double-tap guard (wall clock: it counts the last test's taps too)
        screen.new_video_submit.performClick();
        // Although the video already has an id and address, submit is refused with a toast built
        // from its videoName.
        assertEquals("请重拍环车视频!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(saved.isEmpty());
    }

    @Test
    public void aReportThatOnlyShowsItsVideosHasNoSubmitAndPlaysAnUploadedOneWithTheServersAuth() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("reportCode", "RC801");
        // vType 7 opens the report only to be viewed; the catch-all config answers it with the
        // uploaded V9.
        extras.putString("vType", "7");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cloudcheck/new_video").with(extras).navigation(host);
        ActivityController<NewVideoActivity> controller = Robolectric.buildActivity(NewVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screens.add(controller);
        NewVideoActivity screen = controller.get();
        assertTrue(MainLooper.idleUntil(() -> screen.new_video_list.getAdapter() != null));
        // No submit is offered for a view-only report.
        assertFalse(screen.new_video_submit.isShown());

        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the starts before the tap
        }
        row(screen).performClick();
        final Intent[] player = new Intent[1];
        // The tap first fetches the play auth for V9, so the player start arrives only after that
        // answer, hence the wait.
        assertTrue(MainLooper.idleUntil(() -> (player[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(AliyunPlayerSkinActivity.class.getName(), player[0].getComponent().getClassName());
        // The player reads its source from GlobalPlayerConfig's static fields: auth play type, the
        // video id and the server's play auth.
        assertEquals(GlobalPlayerConfig.PLAYTYPE.AUTH, GlobalPlayerConfig.mCurrentPlayType);
        assertEquals("V9", GlobalPlayerConfig.mVid);
        assertEquals("AUTH-9", GlobalPlayerConfig.mPlayAuth);
    }
}
