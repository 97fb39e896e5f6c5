/*
 * Drives the video upload flow under Robolectric with the module set up as in the app. Each test
 * writes a small file to the app cache and gives LocalApi canned replies for the upload-address
 * and save endpoints. It then starts UploadVideoUtils through start and waits until a finished
 * status arrives on the RxBus2 bus. The bus handler fills a shared list, so setUp registers this
 * instance before any upload begins and tearDown unregisters it. The storage directory passed
 * through a system property is where the test looks for the uploaded bytes, under the bucket and
 * object name carried in the encoded upload address.
 */
package com.velvimex.socialdetection.checks.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.UploadVideoUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The detection videos: each is sent to the video service at the address and with the credentials
 * the app's server hands out, then the page is submitted with the videos' ids and addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

    private LocalApi api;
    private Application app;
    private File storage;
    /**
     * The handler thread that posts the bus event writes this list and the waiting test thread
     * reads it, hence a copy-on-write list. It is never cleared, so JUnit's fresh instance per
     * test method is what keeps statuses from one test out of the next.
     */
    private final List<UploadStatus> status = new CopyOnWriteArrayList<>();

    /**
     * Keeps only events whose id is the new-video finished flag, so the list holds nothing but
     * upload outcomes and ignores any other ChildSubmitToParentEvent on the bus.
     */
    @Subscribe
    public void onVideoStatus(ChildSubmitToParentEvent event) {
        if (event.getId() == FlagBase.NEW_VIDEO_FINISHED_FLAG) {
            status.add(event.getUploadStatus());
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the module starts as in the app: the host sets the core context, App Startup the SDK
        CypAppUtils.init(app);
        new SocialDetectionInitializer().create(app);
        // the SDK's set-up switch for the cloud video service (CheckSDKUtils sets it from the host)
        Constants.IS_USE_ALI_YUN_VIDEO = true;
        api = new LocalApi();
        // A fresh temp directory per test, so bytes uploaded in one test can never satisfy another
        // test's file check.
        storage = Files.createTempDirectory("vod").toFile();
        // The first test expects the uploaded object under this directory, and tearDown clears the
        // property again so later test classes don't inherit the path.
        System.setProperty("vod.upload.storage.dir", storage.getPath());
        // Registered before any upload starts, because a status posted before registration would
        // not reach the list.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        // Reverses the registration in setUp, so this finished test instance stops collecting
        // events once the test ends.
        RxBus2.get().unregister(this);
        api.stop();
        System.clearProperty("vod.upload.storage.dir");
    }

    /**
     * Builds an upload address as JSON with Endpoint, Bucket and FileName, Base64-encoded from
     * UTF-8. For example, address("vod-bucket", "sv/engine-1.mp4") encodes the JSON naming that
     * bucket and file, and the first test then expects the bytes at
     * storage/vod-bucket/sv/engine-1.mp4. The arguments are concatenated unescaped, so they must
     * contain no quotes.
     */
    private static String address(String bucket, String object) {
        String json = "{\"Endpoint\":\"https://oss.example\",\"Bucket\":\"" + bucket + "\",\"FileName\":\"" + object + "\"}";
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private GetNewVideoConfigBean.NewVideoConfigDataBean page(String reportCode, String localPath) {
        GetNewVideoConfigBean.NewVideoConfigDataBean data = new GetNewVideoConfigBean.NewVideoConfigDataBean();
        data.setReportCode(reportCode);
        data.setVodAddress("http://vod.example/");
        GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos video = new GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos();
        video.setVideoCode("ENGINE");
        video.setVideoLocalPath(localPath);
        List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> videos = new ArrayList<>();
        videos.add(video);
        data.setVideoIds(videos);
        return data;
    }

    /**
     * Sets the page's report code, data and video list on the uploader from getInstance, and only
     * after that calls submit, the call whose outcome the tests wait for.
     */
    private void start(GetNewVideoConfigBean.NewVideoConfigDataBean data) {
        UploadVideoUtils uploader = UploadVideoUtils.getInstance();
        uploader.setReportCode(data.getReportCode());
        uploader.setVideoData(data);
        uploader.setUploadVideosList(data.getVideoIds());
        uploader.submit();
    }

    @Test
    public void aVideoGoesToTheVideoServiceAndThePageIsSubmittedWithItsAddress() throws Exception {
        // Arbitrary bytes; the test only compares them byte for byte with the file that lands in
        // storage.
        byte[] content = "ftyp-isom-video-bytes".getBytes(StandardCharsets.UTF_8);
        File video = new File(app.getCacheDir(), "engine.mp4");
        Files.write(video.toPath(), content);
        // Both endpoint replies are in place before start, because the upload runs on its own once
        // submit is called.
        api.reply("get_video_upload_address_auth", "{\"code\":\"200\",\"data\":{\"videoId\":\"V1\",\"uploadAuth\":\"token\","
                + "\"uploadAddress\":\"" + address("vod-bucket", "sv/engine-1.mp4") + "\"}}");
        api.reply("save_videos", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":1}");

        GetNewVideoConfigBean.NewVideoConfigDataBean data = page("R500", video.getPath());
        start(data);
        // Waits for either outcome, so a failed upload ends the wait early and the assertion below
        // reports it.
        LocalApi.await(() -> status.contains(UploadStatus.SUCCESS) || status.contains(UploadStatus.FAIL));

        // Checks the last status because the list may hold more than one entry.
        assertEquals(UploadStatus.SUCCESS, status.get(status.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(new File(storage, "vod-bucket/sv/engine-1.mp4").toPath()));
        // The page's own video bean is expected to be updated in place with the id from the
        // address reply and the full video address.
        GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos sent = data.getVideoIds().get(0);
        assertEquals("V1", sent.getVideoId());
        assertEquals("http://vod.example/sv/engine-1.mp4", sent.getVideoAddress());
        // The address request has to carry the page's report code as a query parameter.
        assertTrue(api.last("get_video_upload_address_auth").query.contains("reportCode=R500"));
        // The save request body is JSON whose videoIds array carries the same full address.
        JSONObject submitted = new JSONObject(api.last("save_videos").body);
        assertEquals("http://vod.example/sv/engine-1.mp4",
                submitted.getJSONArray("videoIds").getJSONObject(0).getString("videoAddress"));
    }

    @Test
    public void noUploadAddressFailsThePageWithoutSubmitting() throws Exception {
        File video = new File(app.getCacheDir(), "engine2.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // A code other than 200 with no data means no upload address is handed out.
        api.reply("get_video_upload_address_auth", "{\"code\":\"500\",\"msg\":\"视频服务不可用\"}");

        GetNewVideoConfigBean.NewVideoConfigDataBean data = page("R501", video.getPath());
        start(data);
        LocalApi.await(() -> status.contains(UploadStatus.FAIL));

        // The failure is expected on the video bean itself, not only as a bus event.
        assertEquals(UploadStatus.FAIL, data.getVideoIds().get(0).getUploadStatus());
        // No save request is expected at all, so nothing is recorded for that endpoint.
        assertEquals(null, api.last("save_videos"));
    }
}
