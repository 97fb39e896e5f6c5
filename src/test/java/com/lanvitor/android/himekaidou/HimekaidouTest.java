/*
 * Exercises the upload component through its router route and through its direct byte-upload API,
 * then checks the files that land in a temporary storage folder. Before each test, setUp points a
 * system property at a fresh folder, and the assertions about stored files read from that folder.
 * The upload helper turns the route's asynchronous callback into a blocking call through a
 * one-slot queue. The byte test also checks the progress reports, and checks that a cancel issued
 * while the first progress report is held ends in failure with nothing stored.
 */
package com.lanvitor.android.himekaidou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HimekaidouTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File storage;

    @Before
    public void setUp() throws Exception {
        // TemporaryFolder is recreated for each test, so each test sees an empty storage folder
        // and earlier uploads cannot satisfy its file checks.
        storage = tmp.newFolder("oss");
        // The stored-file assertions below look inside this folder, so the test expects the
        // uploader to write under the path given by this property.
        System.setProperty("oss.fork.storage.dir", storage.getPath());
    }

    private Map<String, Object> upload(File file, String dir, String name, String target) throws Exception {
        // Capacity one, because one answer is expected per call; a second answer would make add
        // throw IllegalStateException inside the callback.
        final BlockingQueue<Map<String, Object>> answers = new ArrayBlockingQueue<>(1);
        IntellijCall.create("himekaidou", "upload").put("file", file.getPath()).put("dir", dir)
                .put("filename", name).put("target", target).call(new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        answers.add(result);
                    }
                });
        // poll gives null after 10 seconds without an answer, so a route that never calls back
        // makes the caller's result.get throw NullPointerException instead of hanging the test.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void theUploadRouteStoresTheFileAndAnswersItsUrl() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        // Slashes at both ends of dir and filename are expected to collapse: "/cars/" and "/a.jpg"
        // give the key cars/a.jpg, found both in the URL and under the default bucket folder.
        Map<String, Object> result = upload(photo, "/cars/", "/a.jpg", null);

        assertEquals(true, result.get("success"));
        assertEquals("https://img.cdn.example/cars/a.jpg", result.get("url"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(storage, "lanvitor/cars/a.jpg").toPath()));

        // With no dir or filename and target internal, the test expects a generated name that
        // keeps the .jpg extension, stored in the second bucket folder.
        result = upload(photo, null, null, "internal");
        String url = (String) result.get("url");
        assertTrue(url, url.startsWith("https://lanvitor-devqa.oss-cn-hangzhou.aliyuncs.com/") && url.endsWith(".jpg"));
        // The stored file name is taken from after the last slash of the URL, so a URL ending in
        // /x.jpg is looked for as x.jpg.
        assertTrue(new File(storage, "lanvitor-devqa/" + url.substring(url.lastIndexOf('/') + 1)).isFile());
    }

    @Test
    public void aMissingLocalFileFailsTheRoute() throws Exception {
        // The file is never created under the root folder, so the route must answer with failure,
        // a message and no url key.
        Map<String, Object> result = upload(new File(tmp.getRoot(), "none.jpg"), "cars", null, null);

        assertEquals(false, result.get("success"));
        assertEquals("本地文件不存在", result.get("msg"));
        assertFalse(result.containsKey("url"));
    }

    @Test
    public void bytesUploadReportsProgressAndACancelStopsIt() throws Exception {
        final BlockingQueue<Object> results = new ArrayBlockingQueue<>(2);
        // Holds the latest (current, total) progress pair; after success it must read 102400
        // twice, meaning the last report covered the whole 100 KiB array.
        final int[] last = new int[2];
        // A null filename is expected to yield a generated name under the video directory.
        Himekaidou.getDefault().uploadFile(new byte[100 * 1024], "video", null, new ProgressCallback<String>() {
            @Override
            public void onProgress(int currentSize, int totalSize) {
                last[0] = currentSize;
                last[1] = totalSize;
            }

            @Override
            public void onFailure(Exception e) {
                results.add(e);
            }

            @Override
            public void onSuccess(String result) {
                results.add(result);
            }
        });
        String url = (String) results.poll(10, TimeUnit.SECONDS);
        assertTrue(url, url.startsWith("https://img.cdn.example/video/"));
        assertArrayEquals(new int[]{100 * 1024, 100 * 1024}, last);

        // The latch holds the upload inside its first progress report, so the cancel below reaches
        // the task before the upload can complete.
        final CountDownLatch started = new CountDownLatch(1);
        Cancellable task = Himekaidou.getDefault().uploadFile(new byte[1024 * 1024], "video", "big.mp4", new ProgressCallback<String>() {
            @Override
            public void onProgress(int currentSize, int totalSize) {
                try {
                    started.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                results.add(e);
            }

            @Override
            public void onSuccess(String result) {
                results.add(result);
            }
        });
        // Cancel comes before releasing the latch; swapping the two lines could let the upload
        // finish and report success.
        task.cancel();
        started.countDown();

        Exception failure = (Exception) results.poll(10, TimeUnit.SECONDS);
        // The failure message is expected to name the key video/big.mp4, and no partial file may
        // remain in storage.
        assertEquals("上传失败：video/big.mp4", failure.getMessage());
        assertFalse(new File(storage, "lanvitor/video/big.mp4").exists());
    }
}
