/*
 * Tests the YZHOCR route, which starts OCRCameraActivity for the document type it is given. The
 * tests check the camera screen's texts and the full run of a capture, an upload to a local
 * OcrServer and the recognized fields coming back. They also check how OCRManager's recognition
 * base URL is set up, and what a handler receives when no base URL is set. setUp grants the camera
 * permission and registers a back-facing camera, so the activity can open a camera under the
 * JpegCamera shadow named in @Config.
 */
package com.lanvitor.android.sdk.yzhocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.JpegCamera;
import com.belmera.project.host.HostUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ocrserver.OcrServer;
import okhttp3.OkHttpClient;

/**
 * The YZHOCR route opens the OCR camera for the asked kind of document.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class YZHOCRRouteTest {
    private Activity host;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing; with no camera info the activity would have no
        // back camera to open.
        ShadowCamera.addCameraInfo(0, back);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theIdCardCameraOpensWithItsTitleAndTips() {
        // OCRType=2 is the ID-card request here, so the started activity shows the ID-card title
        // and tips.
        Router.start(host, "yizhihuan://open/YZHOCR?OCRType=2");

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(OCRCameraActivity.class.getName(), intent.getComponent().getClassName());
        OCRCameraActivity activity = Robolectric.buildActivity(OCRCameraActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.recognize_id_card),
                ((TextView) activity.findViewById(com.lanvitor.fengche.lib.baseview.R.id.base_toolbar_title)).getText().toString());
        assertEquals(activity.getString(R.string.capture_id_card_tips),
                ((TextView) activity.findViewById(R.id.tv_center_ocr_tips)).getText().toString());
    }

    @Test
    public void aShotIdCardIsUploadedAndItsFieldsComeBack() throws Exception {
        OcrServer server = new OcrServer();
        // Points the photo upload at the local server and the recognition at its base URL; the
        // finally block clears the property and stops the server even when an assertion fails.
        System.setProperty("photo.upload.url", server.url() + "upload/aliyun");
        OCRManager.init(new OkHttpClient(), server.baseUrl());
        try {
            // a landscape shot with the card's text as a QR code inside the card frame
            Bitmap shot = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.WHITE);
            // The 380 by 380 code is drawn starting at (205, 170), so it covers x 205 to 584 and y
            // 170 to 549 of the 1280 by 720 shot.
            BitMatrix code = new QRCodeWriter().encode("{\"idNumber\":\"440301199208150013\"}", BarcodeFormat.QR_CODE, 380, 380);
            for (int x = 0; x < 380; x++) {
                for (int y = 0; y < 380; y++) {
                    if (code.get(x, y)) {
                        shot.setPixel(205 + x, 170 + y, Color.BLACK);
                    }
                }
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            // The shot, compressed at JPEG quality 95, is handed to JpegCamera, the camera shadow
            // registered for this class.
            JpegCamera.jpeg = jpeg.toByteArray();
            final Map<String, Object>[] answer = new Map[1];
            // The answer is captured in a one-element array because the lambda can only assign to
            // an element, not to a local variable.
            Router.parse("yizhihuan://open/YZHOCR?OCRType=2").call(host, result -> answer[0] = result);
            OCRCameraActivity camera = Robolectric.buildActivity(OCRCameraActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            // the preview surface appears, as on a device
            TextureView preview = camera.findViewById(R.id.texture_preview);
            preview.setSurfaceTexture(new SurfaceTexture(0));
            // The listener is told of a 720 by 1280 portrait surface, which starts the preview the
            // taps below take pictures from.
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(preview.getSurfaceTexture(), 720, 1280);

            // a tap right after another is ignored: tap until the answer comes
            for (long end = System.currentTimeMillis() + 20000; answer[0] == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
                camera.findViewById(R.id.tv_take_photo).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertNotNull("the recognition answers", answer[0]);
            assertEquals(Boolean.TRUE, answer[0].get("success"));
            assertEquals("440301199208150013", ((Map<String, Object>) answer[0].get("ocrResult")).get("idNumber"));
            // The upload's URL has to point at the server's /files/ path; the URL is also the
            // assertion message, so a failure shows the value that came back.
            assertTrue((String) answer[0].get("imageUrl"), ((String) answer[0].get("imageUrl")).startsWith(server.baseUrl() + "/files/"));
        } finally {
            System.clearProperty("photo.upload.url");
            server.stop();
        }
    }

    @Test
    public void theAppSetsUpTheRecognitionAtTheFileServer() {
        // the app's set-up has run (BaseApplication): a recognition posts to the file server host
        assertEquals(HostUtils.getInstance().getHost().getFileServerHost(), OCRManager.getRecognizeBaseUrl());
    }

    @Test
    public void aRecognitionBeforeTheBaseUrlIsSetStillAnswersItsHandler() {
        // A null base URL is passed; the handler still has to receive the two message codes in
        // this order once the main looper is idled.
        OCRManager.init(new OkHttpClient(), null);
        List<Integer> got = new ArrayList<>();
        OCRUtils.recognizePhoto("https://files.example/a.jpg", "id_card_front", new Handler(Looper.getMainLooper(), msg -> got.add(msg.what)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(51, 34), got);
    }
}
