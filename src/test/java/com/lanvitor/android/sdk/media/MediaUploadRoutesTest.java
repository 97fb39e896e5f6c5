/*
 * Calls the upload routes through IntellijCall against a local HTTP server whose url setUp places
 * in the media.upload.url system property and tearDown clears. Each test queues the server's JSON
 * reply first, then calls a route, either sync, which returns a string, or open, which answers
 * maps through a callback. The checks cover the returned url, the recorded request and the
 * order-free final answers of a multi-file upload; cutImage needs no server at all.
 */
package com.lanvitor.android.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.takephoto.EditScreensTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The upload routes send files to the file server that the system property media.upload.url names
 * (a local server here; the app sets no media uploader of its own) and report its answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaUploadRoutesTest {

    /**
     * A new server per test, started in setUp; tearDown clears the property before stopping it, so
     * no later test is sent to a closed port.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("media.upload.url", server.url("/upload/aliyun").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("media.upload.url");
        server.shutdown();
    }

    @Test
    public void uploadImgSendsTheFileAndReturnsItsOnlinePath() throws Exception {
        String path = EditScreensTest.putImage("upload.png");
        // Only a reply with success 1 counts as an upload, and its path is what the sync call
        // returns.
        server.enqueue(new MockResponse().setBody("{\"success\":1,\"path\":\"https://files.test/a.png\"}"));

        String url = IntellijCall.create("uploadImg", "sync").put("localPath", path).call();

        assertEquals("https://files.test/a.png", url);
        // takeRequest gives the recorded request: the configured path, a multipart part named file
        // with the local file name, a body containing files/default/, and a size above the file's
        // because the part wraps the whole file plus headers.
        RecordedRequest request = server.takeRequest();
        assertEquals("/upload/aliyun", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"file\"; filename=\"upload.png\""));
        assertTrue(body.contains("files/default/"));
        assertTrue("the whole file goes up", request.getBodySize() > Files.size(Paths.get(path)));
    }

    @Test
    public void uploadImgReturnsEmptyWhenTheServerRefuses() throws Exception {
        String path = EditScreensTest.putImage("refused.png");
        // With success 0 the sync call returns an empty string, not null.
        server.enqueue(new MockResponse().setBody("{\"success\":0}"));

        String url = IntellijCall.create("uploadImg", "sync").put("localPath", path).call();

        assertEquals("", url);
    }

    @Test
    public void uploadMediaReportsProgressAndEachResult() throws Exception {
        String first = EditScreensTest.putImage("first.png");
        server.enqueue(new MockResponse().setBody("{\"success\":1,\"path\":\"https://files.test/first.png\"}"));
        final List<Map<String, Object>> answers = new CopyOnWriteArrayList<>();
        // The image exists and gets the single queued reply; the video path does not exist, so its
        // upload can only end in failure.
        String medias = "[{\"mediaType\":\"image\",\"path\":\"" + first + "\"},"
                + "{\"mediaType\":\"video\",\"path\":\"/no/such/file.mp4\"}]";

        // Open routes answer many times: progress answers first, then one final answer per media.
        IntellijCall.create("uploadMedia", "open").put("medias", medias).call(answers::add);

        EditScreensTest.waitFor(() -> finals(answers).size() == 2);
        List<Map<String, Object>> results = finals(answers);
        // The two results may come in either order, so each is picked by its index key: index 0 is
        // the image, index 1 the video.
        Map<String, Object> uploaded = results.get(0).get("index").equals(0) ? results.get(0) : results.get(1);
        Map<String, Object> failed = results.get(0).get("index").equals(1) ? results.get(0) : results.get(1);
        assertEquals("https://files.test/first.png", uploaded.get("mediaUrl"));
        assertEquals("image", uploaded.get("mediaType"));
        assertEquals(-1, failed.get("percent"));
        boolean progressed = false;
        // Progress must appear as a Float above zero in at least one answer; integer percents do
        // not count here.
        for (Map<String, Object> answer : answers) {
            progressed |= answer.get("percent") instanceof Float && (Float) answer.get("percent") > 0f;
        }
        assertTrue("progress is reported as a fraction", progressed);
    }

    /** The answers that end an upload: a result with its url, or a failure. */
    private static List<Map<String, Object>> finals(List<Map<String, Object>> answers) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> answer : answers) {
            // A failure is matched by Integer -1 exactly; a progress answer holds a Float, and
            // Integer.valueOf(-1).equals on a Float is false, so progress never counts as final.
            if (answer.containsKey("mediaUrl") || Integer.valueOf(-1).equals(answer.get("percent"))) {
                out.add(answer);
            }
        }
        return out;
    }

    @Test
    public void cutImageAnswersTheResizedUrl() {
        // A plain list is enough: the answer is read right after call returns, with no wait.
        final List<Map<String, Object>> answers = new ArrayList<>();

        IntellijCall.create("cutImage", "open").put("imageUrl", "https://files.test/a.jpg")
                .put("width", "100").put("height", "50").call(answers::add);

        // Height 50 and width 100 come out in the suffix @50h_100w_1e_1c added to the image url.
        assertEquals("https://files.test/a.jpg@50h_100w_1e_1c", answers.get(0).get("url"));
    }
}
