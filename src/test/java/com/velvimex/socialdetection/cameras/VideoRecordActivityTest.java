/*
 * Exercises the additional-video screen with the test acting as the device's camera app. A slot's
 * status icon is clicked, the ACTION_VIDEO_CAPTURE intent the screen started for a result is read,
 * bytes are written to its EXTRA_OUTPUT file, a duration is registered with
 * ShadowMediaMetadataRetriever, and the result is fed back. The screen is opened through its
 * static starters, and the started intent is captured before it is built. When the controller is
 * destroyed, onBack keeps the bus event with id 1111, whose obj carries the video list.
 */
package com.velvimex.socialdetection.cameras;

import static com.velvimex.socialdetection.testsupport.InWindow.inWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The additional-video screen (route /cloudcheck/native_vdieo_recode): a clip recorded with the
 * device's camera app is added to the list, one over 30 seconds is refused, and the list goes back
 * to the inspection (event 1111) when the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class, shadows = ShadowMediaScanner.class)
public class VideoRecordActivityTest {
    /**
     * Volatile because the subscriber writes it and the test reads it; it holds only the latest
     * event with id 1111.
     */
    private volatile RxBusEventBean received;

    @Subscribe
    public void onBack(RxBusEventBean event) {
        // getId is checked for null first, because comparing the Integer with 1111 unboxes it and
        // a null id would throw.
        if (event.getId() != null && event.getId() == 1111) {
            received = event;
        }
    }

    @Before
    public void setUp() {
        CypAppUtils.init(RuntimeEnvironment.getApplication());
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    private static ActivityController<VideoRecordActivity> open() throws Exception {
        // Opens with an empty list and vType "1".
        return open(new ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>(), "1");
    }

    private static ActivityController<VideoRecordActivity> open(ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videos, String vType) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordActivity.startIntentVedioActivity(host, videos, vType, "video_test");
        return started(host);
    }

    private static ActivityController<VideoRecordActivity> started(final Activity host) throws Exception {
        // A one-element array lets the anonymous condition hand the intent back, since it cannot
        // assign a captured local variable.
        final Intent[] started = new Intent[1];
        // The start may happen in posted work rather than inside the starter, so the looper is
        // polled; the boolean result is ignored and assertNotNull does the check.
        MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                // Each poll consumes the next started intent, so the first non-null one is kept.
                started[0] = shadowOf(host).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertNotNull(started[0]);
        return Robolectric.buildActivity(VideoRecordActivity.class, started[0]).setup();
    }

    /** The device's camera app: records a clip of the given length into the file it was handed. */
    private static String record(VideoRecordActivity screen, long millis) throws Exception {
        screen.first_camera_status_iv.performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String path = output.getPath();
        // 2048 zero bytes make the file exist with content; the duration comes only from the
        // shadow metadata, not from these bytes.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[2048]);
        }
        // Metadata is keyed by the same path string the screen will read, with the length given in
        // milliseconds as text.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // The result carries no data intent, so the screen has to use the output path it passed to
        // the capture intent.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        return path;
    }

    @Test
    public void aRecordedClipJoinsTheListThatGoesBackWhenTheScreenCloses() throws Exception {
        ActivityController<VideoRecordActivity> controller = open();
        String path = record(controller.get(), 12_400);

        // Destroying the screen is what posts the list back, which onBack then stores.
        controller.pause().stop().destroy();
        assertNotNull(received);
        @SuppressWarnings("unchecked")
        List<CloudDetectionInfoBean.DataBean.vedioItem> videos = (List<CloudDetectionInfoBean.DataBean.vedioItem>) received.obj;
        assertEquals(1, videos.size());
        assertTrue(new File(path).exists());
        // A 12 400 ms clip is stored as "13", so the length is rounded up to whole seconds.
        assertEquals("13", videos.get(0).videoTime);
    }

    /**
     * Builds a list entry from a path and a reject reason; an empty reason means the video was not
     * rejected.
     */
    private static CloudDetectionInfoBean.DataBean.vedioItem video(String path, String rejectReason) {
        CloudDetectionInfoBean.DataBean.vedioItem item = new CloudDetectionInfoBean.DataBean.vedioItem();
        item.videoPath = path;
        item.rejectReason = rejectReason;
        return item;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachOfThreeSlotsHasItsOwnRowInsideTheWindowWithItsWords() throws Exception {
        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videos = new ArrayList<>();
        // Only the first slot has a reject reason, and the second one uses a local cache path
        // instead of a remote address.
        videos.add(video("https://video.example/1.mp4", "画面太暗"));
        videos.add(video(new File(RuntimeEnvironment.getApplication().getCacheDir(), "2.mp4").getPath(), ""));
        videos.add(video("https://video.example/3.mp4", ""));
        VideoRecordActivity screen = open(videos, "2").get();
        View decor = screen.getWindow().getDecorView();
        // The decor is measured and laid out at 720 × 1280 px, which is 360 × 640 dp at the xhdpi
        // factor of 2, so that view positions are real before they are read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);

        View[] rows = {screen.first_camera_fl, screen.second_camera_fl, screen.third_camera_fl};
        TextView[] titles = {screen.first_camera_tv, screen.second_camera_tv, screen.third_camera_tv};
        View[] thumbnails = {screen.first_camera_iv, screen.second_camera_iv, screen.third_camera_iv};
        View[] icons = {screen.first_camera_status_iv, screen.second_camera_status_iv, screen.third_camera_status_iv};
        // below holds the bottom edge of the previous row; each row must start at or under it, so
        // the three rows keep their order and don't overlap.
        int below = 0;
        for (int i = 0; i < 3; i++) {
            int[] at = new int[2];
            rows[i].getLocationInWindow(at);
            assertTrue(inWindow(rows[i]) && at[1] >= below);
            below = at[1] + rows[i].getHeight();
            assertTrue(inWindow(titles[i]) && inWindow(thumbnails[i]) && inWindow(icons[i]));
            // The slot titles are numbered from 1: 视频1, 视频2, 视频3.
            assertEquals("视频" + (i + 1), titles[i].getText().toString());
        }
        assertTrue(inWindow(screen.first_reject_reason) && inWindow(screen.first_remade_tv) && inWindow(screen.delete_second_camera_iv));
        // The reject text joins the slot title with the server's reason.
        assertEquals("视频1驳回原因：画面太暗", screen.first_reject_reason.getText().toString());
        assertEquals("重拍", screen.first_remade_tv.getText().toString());
    }

    @Test
    public void theStringOverloadReadsItsListAndRecordsIntoTheDefaultFolder() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The JSON-string overload takes no folder argument, and its single entry must be parsed
        // into vedioLIST.
        VideoRecordActivity.startIntentVedioActivity(host, "[{\"videoPath\":\"https://video.example/1.mp4\"}]", "1");
        VideoRecordActivity screen = started(host).get();
        assertEquals(1, screen.vedioLIST.size());

        // With one video already in the list, the second slot's icon starts the capture.
        screen.second_camera_status_iv.performClick();
        Uri output = shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Without a folder argument the capture file is placed in a folder named cloudcheckvideo.
        assertEquals("cloudcheckvideo", new File(output.getPath()).getParentFile().getName());
    }

    @Test
    public void aCancelledRecordingAddsNothing() throws Exception {
        ActivityController<VideoRecordActivity> controller = open();
        VideoRecordActivity screen = controller.get();
        screen.first_camera_status_iv.performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The recording is cancelled without writing any file, and nothing must be added to the
        // list.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_CANCELED, null);

        controller.pause().stop().destroy();
        // received must still be set here: a screen that gained nothing still posts its empty list
        // when destroyed.
        assertEquals(0, ((List<?>) received.obj).size());
    }

    @Test
    public void aClipOverThirtySecondsIsRefused() throws Exception {
        ActivityController<VideoRecordActivity> controller = open();
        // 31 500 ms is over the 30-second limit, so the returned list stays empty.
        record(controller.get(), 31_500);

        controller.pause().stop().destroy();
        assertEquals(0, ((List<?>) received.obj).size());
    }
}
