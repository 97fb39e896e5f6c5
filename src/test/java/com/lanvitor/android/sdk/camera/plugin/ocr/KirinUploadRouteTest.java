/*
 * Tests the KirinUpload and KirinBaseUpload routes against a local OcrServer. Before each test,
 * the upload endpoint is read from the "photo.upload.url" system property, and DefaultCameraSdk is
 * pointed at the server's base URL. A picture is written to a temp file, and its path is routed
 * through Router. The helper polls the main looper until the callback answers. A success must
 * carry an imageUrl under the server's /files/ path ending in "@100q", and the file behind that
 * URL must decode to the original size.
 */
package com.lanvitor.android.sdk.camera.plugin.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import ocrserver.OcrServer;
import okhttp3.OkHttpClient;

/**
 * The KirinUpload route sends a picture to the file server and answers its address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KirinUploadRouteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OcrServer server;

    @Before
    public void setUp() throws Exception {
        server = new OcrServer();
        // the upload endpoint's setting, and the client the app hands the camera SDK
        System.setProperty("photo.upload.url", server.url() + "upload/aliyun");
        DefaultCameraSdk.initRecognizeBaseUrl(server.baseUrl(), new OkHttpClient());
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, undoing setUp in reverse order.
        System.clearProperty("photo.upload.url");
        server.stop();
    }

    /**
     * Plain uploads go through the KirinUpload module.
     */
    private Map<String, Object> upload(File file) throws Exception {
        return upload("KirinUpload", file);
    }

    /**
     * Routes the file's absolute path as the URL-encoded path parameter of the given module. It
     * then waits up to 10 seconds, idling the main looper every 20 ms, and asserts that some
     * answer arrived.
     */
    private Map<String, Object> upload(String module, File file) throws Exception {
        // A one-element array lets the anonymous callback store the result, since a captured local
        // must be effectively final.
        final Map<String, Object>[] answer = new Map[1];
        Router.parse("yizhihuan://request/" + module + "?path=" + URLEncoder.encode(file.getAbsolutePath(), "UTF-8"))
                .call(null, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        answer[0] = result;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(answer[0]);
        return answer[0];
    }

    @Test
    public void thePictureIsStoredAndItsAddressAnswered() throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File file = folder.newFile("car.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Map<String, Object> answer = upload(file);

        assertEquals(Boolean.TRUE, answer.get("success"));
        String imageUrl = (String) ((Map<String, Object>) answer.get("data")).get("imageUrl");
        // The URL is passed as the assertion message, so a failing run shows the address that came
        // back.
        assertTrue(imageUrl, imageUrl.startsWith(server.baseUrl() + "/files/") && imageUrl.endsWith("@100q"));
        // Drops the five characters of "@100q" to get the stored file's URL, for example
        // ".../files/<name>@100q" becomes ".../files/<name>". It then fetches and decodes that
        // file. A 64x48 result shows the stored bytes are the uploaded picture.
        try (InputStream in = new URL(imageUrl.substring(0, imageUrl.length() - "@100q".length())).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            assertEquals(64, stored.getWidth());
            assertEquals(48, stored.getHeight());
        }
    }

    @Test
    public void theBaseUploadStoresThePictureToo() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = folder.newFile("plate.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // KirinBaseUpload is expected to answer in the same shape as KirinUpload.
        Map<String, Object> answer = upload("KirinBaseUpload", file);

        assertEquals(Boolean.TRUE, answer.get("success"));
        String imageUrl = (String) ((Map<String, Object>) answer.get("data")).get("imageUrl");
        assertTrue(imageUrl, imageUrl.startsWith(server.baseUrl() + "/files/") && imageUrl.endsWith("@100q"));
        try (InputStream in = new URL(imageUrl.substring(0, imageUrl.length() - "@100q".length())).openStream()) {
            // Only the width is checked here. A 40 wide result already tells this picture apart
            // from the 64x48 one of the other test.
            assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void aFileThatIsNoPictureIsAFailure() throws Exception {
        // A text file that cannot be decoded as an image must give success false.
        File file = folder.newFile("notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("no picture".getBytes("UTF-8"));
        }

        Map<String, Object> answer = upload(file);

        assertEquals(Boolean.FALSE, answer.get("success"));
    }
}
