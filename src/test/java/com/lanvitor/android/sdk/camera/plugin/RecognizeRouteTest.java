/*
 * Tests the KirinRecognize request route end to end against a local OcrServer. Each test draws a
 * 300x300 PNG, optionally carrying a QR code that holds JSON, and routes its file URI with an
 * image type through Router. It then polls the main looper until the route's callback answers.
 * setUp creates the server and points DefaultCameraSdk at its base URL before each test, so the
 * route's request reaches it, and tearDown stops it. The tests expect the JSON fields, the image
 * type and the image URL in a success, and only the image URL in a failure.
 */
package com.lanvitor.android.sdk.camera.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import javax.imageio.ImageIO;

import ocrserver.OcrServer;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class RecognizeRouteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OcrServer server;

    @Before
    public void setUp() throws Exception {
        server = new OcrServer();
        // as BaseApplication points the camera SDK at the file server host
        DefaultCameraSdk.initRecognizeBaseUrl(server.baseUrl(), new OkHttpClient());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills a 300x300 RGB image with white. When text is not null, it paints black every set
     * module of a 300x300 QR code of that text. It writes the result as PNG to a new temp file,
     * which the rule deletes after the test. A null text leaves the image blank, which the failure
     * test relies on.
     */
    private File image(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (matrix.get(x, y)) {
                        image.setRGB(x, y, 0);
                    }
                }
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    private Map<String, Object> recognize(File file, String type) throws Exception {
        // A one-element array lets the anonymous callback store the result, since a local captured
        // by it must be effectively final.
        final Map<String, Object>[] answer = new Map[1];
        String imageUrl = file.toURI().toString();
        // The file URI contains ':' and '/' characters, so it is URL-encoded to stay a single
        // imageUrl query value of the route URL.
        Router.parse("yizhihuan://request/KirinRecognize?imageUrl=" + URLEncoder.encode(imageUrl, "UTF-8") + "&imageType=" + type)
                .call(null, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        answer[0] = result;
                    }
                });
        // Waits up to 10 seconds. Each round idles the main looper so anything posted to it runs,
        // then sleeps 20 ms so work on other threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // On timeout the answer is still null, so the test fails here instead of returning null.
        assertNotNull(answer[0]);
        return answer[0];
    }

    @Test
    public void theRecognizedFieldsOfAnImageComeBackWithItsUrl() throws Exception {
        // The QR code carries the JSON whose fields the test expects back in data.
        File file = image("{\"name\":\"Zhang San\",\"plateNo\":\"A12345\"}");

        Map<String, Object> answer = recognize(file, "drivingLicense");

        assertEquals(Boolean.TRUE, answer.get("success"));
        Map<String, Object> data = (Map<String, Object>) answer.get("data");
        assertEquals("Zhang San", data.get("name"));
        assertEquals("A12345", data.get("plateNo"));
        // fileType echoes the imageType given in the route, and imageUrl echoes the URI that was
        // sent.
        assertEquals("drivingLicense", data.get("fileType"));
        assertEquals(file.toURI().toString(), data.get("imageUrl"));
    }

    @Test
    public void anUnreadableImageIsAFailureThatStillNamesTheImage() throws Exception {
        File file = image(null);

        Map<String, Object> answer = recognize(file, "idCard");

        assertEquals(Boolean.FALSE, answer.get("success"));
        Map<String, Object> data = (Map<String, Object>) answer.get("data");
        // A failure's data holds exactly one entry, the image URL, so no recognized fields may
        // leak in.
        assertEquals(1, data.size());
        assertEquals(file.toURI().toString(), data.get("imageUrl"));
    }
}
