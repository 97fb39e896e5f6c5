/*
 * Tests the scmedia_uploader route. ShadowSCCoreJNI replaces the native media calls in the
 * instrumented jni package: videoInfos supplies a probe string per path, commands records
 * compression commands, and errorCode forces a compression failure. setUp resets the shadow,
 * points the "oss.fork.storage.dir" property at a temporary folder, and gives external storage
 * plenty of free space. upload collects every status from the route's callback until one whose
 * status is not 1. From the tests, 1 is a running task, 3 a success and 2 a failure. queryState
 * and cancel call the route's other methods for the same task key.
 */
package com.lanvitor.android.sdk.scmedia.api.uploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.scmedia.LocalMediaServer;
import com.lanvitor.android.sdk.scmedia.testsupport.ShadowSCCoreJNI;
import com.lanvitor.android.sdk.scmedia.uploader.SCUploadStatusInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The scmedia_uploader route: a video is compressed by the media library and uploaded through
 * himekaidou, its status reported on the route's callback until it ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowSCCoreJNI.class,
        instrumentedPackages = "com.lanvitor.android.sdk.scmedia.core.jni")
public class SCMediaUploaderRouteTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Tests look for uploaded copies under "lanvitor/scmedia/", followed by the last segment of
     * the returned URL.
     */
    private File storage;

    @Before
    public void setUp() throws Exception {
        // The shadow's fields are static and would otherwise carry over from the previous test.
        ShadowSCCoreJNI.reset();
        storage = tmp.newFolder("oss");
        System.setProperty("oss.fork.storage.dir", storage.getPath());
        // Arguments are path, total, free and available blocks; all 1,000,000, so any free-space
        // query on external storage sees ample room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 1_000_000, 1_000_000);
    }

    private File video(String name, String codecs) throws Exception {
        File file = tmp.newFile(name);
        // 30,000 bytes with seed 9; the content only matters for the later byte comparisons.
        Files.write(file.toPath(), LocalMediaServer.bytes(30_000, 9));
        // The probe string describes 10000 ms, 250 frames at 25 fps (10 s), 720x1280 and rotation
        // 0, plus the codecs under test.
        ShadowSCCoreJNI.videoInfos.put(file.getPath(),
                "duration=10000,framesNumber=250,width=720,height=1280,fps=25," + codecs + ",rotate=0");
        return file;
    }

    private List<SCUploadStatusInfo> upload(File file, int compressLevel) throws Exception {
        // The callback may run on another thread, so the list is thread-safe.
        List<SCUploadStatusInfo> statuses = new CopyOnWriteArrayList<>();
        CountDownLatch ended = new CountDownLatch(1);
        IntellijCall.create("scmedia_uploader", "upload").put("localUrl", file.getPath())
                .put("compressLevel", compressLevel).call(RuntimeEnvironment.getApplication(), result -> {
                    SCUploadStatusInfo info = (SCUploadStatusInfo) result.get("statusInfo");
                    statuses.add(info);
                    // Any status other than 1 ends the task, whether success or failure, and
                    // releases the wait.
                    if (info.status != 1) {
                        ended.countDown();
                    }
                });
        // If no final status comes within 10 s, the test fails here instead of hanging.
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        return statuses;
    }

    @Test
    public void uploadRouteCompressesAndUploadsTheVideo() throws Exception {
        File file = video("clip.mp4", "vcodec=h264,acodec=aac");

        List<SCUploadStatusInfo> statuses = upload(file, 1);

        SCUploadStatusInfo last = statuses.get(statuses.size() - 1);
        // Status 3 is success, with progress 100.
        assertEquals(3, last.status);
        assertEquals(100, last.progress);
        assertEquals(file.getPath(), last.localUrl);
        String url = last.uploadUrls.get(0).url;
        // The URL is the failure message, so a mismatch shows what came back.
        assertTrue(url, url.startsWith("https://img.cdn.example/scmedia/") && url.endsWith(".mp4"));
        File stored = new File(storage, "lanvitor/scmedia/" + url.substring(url.lastIndexOf('/') + 1));
        // The stored upload must match the original file byte for byte.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(stored.toPath()));

        String command = String.join(" ", ShadowSCCoreJNI.commands.get(0));
        // Compression level 1 is expected to produce a command with "-crf 28" right after the
        // input.
        assertTrue(command, command.contains("-i " + file.getPath() + " -crf 28"));
        // the compressed copy is removed once uploaded, the original stays
        String compressed = command.substring(command.lastIndexOf(' ') + 1);
        assertFalse(new File(compressed).exists());
        assertTrue(file.exists());

        // a finished task is no longer reported
        List<Map<String, Object>> infos = queryState(file.getPath());
        assertTrue(infos.isEmpty());
    }

    @Test
    public void levelZeroUploadsTheOriginalVideoAndKeepsIt() throws Exception {
        File file = video("plain.mp4", "vcodec=h264,acodec=aac");

        List<SCUploadStatusInfo> statuses = upload(file, 0);

        SCUploadStatusInfo last = statuses.get(statuses.size() - 1);
        assertEquals(3, last.status);
        String url = last.uploadUrls.get(0).url;
        File stored = new File(storage, "lanvitor/scmedia/" + url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(stored.toPath()));
        // At level 0 no compression command is recorded.
        assertTrue(ShadowSCCoreJNI.commands.isEmpty());
        assertTrue(file.exists());
    }

    @Test
    public void unsupportedCodecsFailTheUpload() throws Exception {
        // A vp9 and opus pair is expected to be rejected before any compression.
        File file = video("other.mp4", "vcodec=vp9,acodec=opus");

        List<SCUploadStatusInfo> statuses = upload(file, 2);

        SCUploadStatusInfo last = statuses.get(statuses.size() - 1);
        // Status 2 is failure. Error code 3 marks unsupported codecs, and the message ends with
        // the codec pair joined by a hyphen.
        assertEquals(2, last.status);
        assertEquals(3, last.errorCode);
        assertEquals("视频格式不支持 vp9-opus", last.errorMsg);
        assertTrue(ShadowSCCoreJNI.commands.isEmpty());
        // a failed task stays, and can be cancelled
        assertEquals(1, queryState(file.getPath()).size());
        assertEquals(Boolean.TRUE, cancel(file.getPath()).get("isSuccess"));
        assertTrue(queryState(file.getPath()).isEmpty());
    }

    @Test
    public void failedCompressionEndsTheTaskWithAnError() throws Exception {
        File file = video("broken.mp4", "vcodec=hevc,acodec=aac");
        // The shadow reports compression error 12, which is expected to surface as error code 1
        // with 12 at the end of the message.
        ShadowSCCoreJNI.errorCode = 12;

        List<SCUploadStatusInfo> statuses = upload(file, 3);

        SCUploadStatusInfo last = statuses.get(statuses.size() - 1);
        assertEquals(2, last.status);
        assertEquals(1, last.errorCode);
        assertEquals("压缩失败 12", last.errorMsg);
        // A failed compression must leave nothing in storage.
        assertEquals(0, storage.list().length);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> queryState(String key) throws Exception {
        // A one-element array lets the lambda hand back its result. It is read right after call
        // returns, so the test expects the callback to run inside call.
        Object[] answer = new Object[1];
        IntellijCall.create("scmedia_uploader", "queryStateByKey").put("id", key).call(RuntimeEnvironment.getApplication(), result -> answer[0] = result.get("infos"));
        return (List<Map<String, Object>>) answer[0];
    }

    private Map<String, Object> cancel(String localUrl) throws Exception {
        Object[] answer = new Object[1];
        // The whole result map is kept so the caller can read isSuccess.
        IntellijCall.create("scmedia_uploader", "cancel").put("localUrl", localUrl).call(RuntimeEnvironment.getApplication(), result -> answer[0] = result);
        //noinspection unchecked
        return (Map<String, Object>) answer[0];
    }
}
