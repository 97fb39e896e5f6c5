/*
 * Runs the licence scan end to end under Robolectric with native graphics, against a local
 * OcrServer. setUp initialises Fresco, starts the server, points the upload property at it, and
 * initialises ScanLicenceManager with a listener. That listener records tracking events, offers
 * one car-use type and keeps the model passed on to the next step. scan() draws a picture, hosts
 * the camera fragment, waits for the preview's camera, presses the shutter and polls until the
 * result page's Intent is started. The tests open ScanResultActivity from that Intent and check
 * the shown fields, the corrected model handed on, and the fail layout for a picture with nothing
 * readable.
 */
package com.lanvitor.fengche.android.sdk.scanlicence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvitor.android.sdk.camera.JpegCamera;
import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.camera.CameraScanLicenceFragment;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.camera.view.CameraPreview;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.result.ScanResultActivity;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;

import org.junit.After;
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
import java.io.InputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ocrserver.OcrServer;
import okhttp3.OkHttpClient;

/**
 * The licence scan: the camera fragment shoots the licence in its frame, uploads and recognizes it,
 * and the result page shows the fields for correction before the host's next step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class LicenceScanTest {
    /**
     * Both the manager's base URL and the upload property point at this server; tearDown stops it.
     */
    private OcrServer server;
    /**
     * Event names passed to onBury, in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Stays null until the result page's next-step button passes a model to goRecognizeNextStep.
     */
    private RecognizeModel nextStep;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Java transcoder and disabled native code keep Fresco from loading its native
        // libraries in the JVM test run.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        server = new OcrServer();
        // the upload endpoint's setting, and the client the host hands the scan
        System.setProperty("photo.upload.url", server.url() + "upload/aliyun");
        OkHttpClient client = new OkHttpClient();
        // The only car-use type offered has the same name as the use text in the test licence, and
        // code 02. This lets the test check that the recognized text is mapped to code "02".
        final DictModel private_ = new DictModel();
        private_.setName("非营运");
        private_.setCode("02");
        ScanLicenceManager.init(client, server.baseUrl(), new LicenceModelConnectListener() {
            @Override
            public void onBury(String event, RecognizeModel recognizeModel) {
                events.add(event);
            }

            @Override
            public List<DictModel> getCarUsedTypeListData() {
                return Collections.singletonList(private_);
            }

            @Override
            public void goRecognizeNextStep(Activity activity, RecognizeModel recognizeModel) {
                nextStep = recognizeModel;
            }
        });
        // Granting the camera permission and registering a back-facing camera at id 0 gives the
        // fragment a camera it is allowed to open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        // The system property and Fresco are process-wide, so both are reset here rather than left
        // for the next test.
        System.clearProperty("photo.upload.url");
        server.stop();
        Fresco.shutDown();
    }

    /** A portrait shot with the licence (its text as a QR code, or nothing) in the middle. */
    private static byte[] shot(String licence) throws Exception {
        // A 320 by 470 white picture. For non-null text, a 130 by 130 QR code covers x 95 to 224
        // and y 120 to 249, centred across the width because 95 + 130 + 95 = 320.
        Bitmap photo = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        if (licence != null) {
            // The UTF-8 hint lets the Chinese characters in the JSON text be encoded in the code.
            BitMatrix code = new QRCodeWriter().encode(licence, BarcodeFormat.QR_CODE, 130, 130,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int x = 0; x < 130; x++) {
                for (int y = 0; y < 130; y++) {
                    photo.setPixel(95 + x, 120 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The bitmap is compressed to JPEG at quality 95; these bytes are what the camera path
        // receives.
        photo.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        return jpeg.toByteArray();
    }

    /** Opens the scan as a host screen does, shoots, and answers the result page it starts. */
    private Intent scan(String licence) throws Exception {
        // The shot is placed in the static field of the JpegCamera shadow registered in @Config
        // before the fragment opens the camera.
        JpegCamera.jpeg = shot(licence);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("__RouterId__", 7);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, start).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CameraScanLicenceFragment.getInstance("完成")).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        CameraPreview preview = host.findViewById(R.id.camera_preview);
        // CameraPreview keeps its camera in a private field, read here by reflection. The loop
        // sleeps in 20 ms steps for up to 10 seconds until the field is set, then idles the looper
        // for whatever the opening posted.
        Field camera = CameraPreview.class.getDeclaredField("camera");
        camera.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        while (camera.get(preview) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.tv_take_photo).performClick();

        // Capture, upload and recognition finish asynchronously. Each 20 ms pass idles the main
        // looper so posted callbacks run, then checks for a started activity, for up to 15
        // seconds; if none appears, assertNotNull fails the test.
        Intent result = null;
        end = System.currentTimeMillis() + 15000;
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void theScannedLicenceIsCorrectedAndHandedOn() throws Exception {
        // The QR payload is JSON using the OCR field names. Its register date 20200902 is expected
        // on the page as 2020-09.
        Intent intent = scan("{\"vehiclePlateNumber\":\"京A12345\",\"vehicleOwner\":\"张三\",\"vehicleUseCharacter\":\"非营运\","
                + "\"vehicleVinNumber\":\"LSVAU2180N2183294\",\"vehicleEngineNumber\":\"E123456\",\"vehicleRegisterDate\":\"20200902\"}");

        ScanResultActivity page = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        // By the time the page is set up, exactly one tracking event has been reported for the
        // recognition.
        assertEquals(Collections.singletonList("ERP_APP_DRIVING_LICENSE_DISCERN"), events);
        EditText plate = page.findViewById(R.id.et_car_number_input);
        assertEquals("京A12345", plate.getText().toString());
        assertEquals("LSVAU2180N2183294", ((TextView) page.findViewById(R.id.et_car_vin_number_input)).getText().toString());
        assertEquals("非营运", ((TextView) page.findViewById(R.id.tv_car_use_type)).getText().toString());
        assertEquals("2020-09", ((TextView) page.findViewById(R.id.tv_car_first_time_licence)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_recognize_result_success).getVisibility());

        // The plate is edited before the next-step click. The model handed on must then carry the
        // corrected plate, while the owner comes from recognition and the use code from the dict
        // mapping.
        plate.setText("京A54321");
        page.findViewById(R.id.tv_go_rec_next).performClick();

        RecognizeModel.DataBean.OcrResultBean fields = nextStep.getData().getOcrResult();
        assertEquals("京A54321", fields.getVehiclePlateNumber());
        assertEquals("张三", fields.getVehicleOwner());
        assertEquals("02", fields.getVehicleUseCode());
        // what went up is the part of the shot inside the scan frame
        try (InputStream in = new URL(nextStep.getRemoteUri()).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertTrue(uploaded.getWidth() < 320 && uploaded.getHeight() < 200);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void anUnreadableLicenceAsksForManualInput() throws Exception {
        // A blank white shot still reaches the result page. There the success header and the
        // content are both gone and the fail text is shown.
        Intent intent = scan(null);

        ScanResultActivity page = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.ll_recognize_result_success).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_result_content).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_recognize_result_fail).getVisibility());
    }
}
