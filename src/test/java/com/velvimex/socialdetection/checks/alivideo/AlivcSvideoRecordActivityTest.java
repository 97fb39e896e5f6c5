package com.velvimex.socialdetection.checks.alivideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.checks.alivideo.bean.AlivcRecordInputParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * A row of the video list records its clip (NewVideoActivity.startAliVideoRecord): the device's
 * recorder takes it within the row's longest duration, and the clip comes back to the list as
 * camera event 31118 with the row's position and the saved file.
 */
@RunWith(RobolectricTestRunner.class)
public class AlivcSvideoRecordActivityTest {
    /**
     * The clip's bytes, served for the recorder's content uri. The saved file must match them byte
     * for byte.
     */
    private final byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
    private RxBusCameraEvent received;

    /**
     * Receives camera events while registered and keeps only the last one.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        received = event;
    }

    @Before
    public void setUp() {
        // Registered for each test and unregistered after it, so the bus keeps no reference to a
        // finished test.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    private ActivityController<AlivcSvideoRecordActivity> record(int minDuration, int position) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The longest duration is 15 * 1000 = 15000 ms. The position is the list row, which comes
        // back in the event.
        AlivcSvideoRecordActivity.startRecord(list, new AlivcRecordInputParam.Builder()
                .setMaxDuration(15 * 1000).setMinDuration(minDuration).setVideoQuality(VideoQuality.HD).build(), position);
        Intent started = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(AlivcSvideoRecordActivity.class, started).setup();
    }

    private void recorderAnswers(AlivcSvideoRecordActivity recorder) {
        Intent capture = shadowOf(recorder).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The recorder gets the limit in seconds, so 15000 ms becomes 15.
        assertEquals(15, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        Uri recorded = Uri.parse("content://media/external/video/media/7");
        // Serves the clip's bytes for that uri, so the activity can copy them into its own file.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(recorded, new ByteArrayInputStream(clip));
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(recorded));
    }

    @Test
    public void theRecordedClipReachesTheListRowAsEvent31118() throws Exception {
        ActivityController<AlivcSvideoRecordActivity> controller = record(0, 2);
        recorderAnswers(controller.get());

        assertEquals(Integer.valueOf(31118), received.getId());
        assertEquals(2, received.getPosition());
        File saved = new File(received.getVideoPath());
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
        // The activity finishes once the clip is delivered.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aClipShorterThanTheShortestIsRefusedAndDropped() {
        // The clip's length can't be read here, so it counts as 0 ms: shorter than 5 s.
        ActivityController<AlivcSvideoRecordActivity> controller = record(5000, 1);
        recorderAnswers(controller.get());

        // No event is posted, so the list row gets nothing.
        assertNull(received);
        assertTrue(controller.get().isFinishing());
    }
}
