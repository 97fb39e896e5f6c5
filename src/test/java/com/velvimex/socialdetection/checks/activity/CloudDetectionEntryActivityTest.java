/*
 * Drives the detection entry screen through Robolectric against a MockWebServer that records what
 * each request carries. Each test opens the screen the way a caller does, through
 * startWithModelCode on a bare host activity. It then waits on the main looper until the recorded
 * values or the form fields show the expected result. The dispatcher and the tests share only the
 * three recording lists, which are filled on the server's threads and read on the test thread.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The detection entry, opened by its route "/cloudcheck/detection_first" as the garage list's new
 * entry buttons open it (CloudDetectionEntryActivity.startWithModelCode, vType "1"): it asks the
 * server for the car-source labels of its mode (102 standard, 101 fast).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CloudDetectionEntryActivityTest {
    private MockWebServer server;
    /**
     * These lists are synchronized because MockWebServer calls the dispatcher on its own threads
     * while the assertions read them on the test thread. labelModes keeps the modelCode of every
     * label request in arrival order.
     */
    private final List<String> labelModes = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> licences = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> plates = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/check/get_car_source_label_info_api")) {
                    labelModes.add(request.getRequestUrl().queryParameter("modelCode"));
                    return new MockResponse().setBody("{\"code\":\"1\",\"message\":\"ok\",\"data\":[{\"carSourceId\":\"1\",\"carSourceName\":\"个人\"}]}");
                }
                // A plate query only records its license parameter and then falls through to the
                // default code "0" answer below; the tests check only what was sent.
                if (request.getPath().startsWith("/api/check/check_query_license_plate_api")) {
                    plates.add(request.getRequestUrl().queryParameter("license"));
                }
                // The OCR body is kept whole so a test can parse its JSON. The answer carries the
                // VIN, model, engine number and owner that the form must end up showing.
                if (request.getPath().startsWith("/api/check/check_get_driving_licence_ocr_api")) {
                    licences.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"vehicleVinNumber\":\"LSVAM4187C2184523\","
                            + "\"vehicleModel\":\"大众汽车牌SVW71810KJ\",\"vehicleEngineNumber\":\"CEA123456\",\"vehicleOwner\":\"王五\"}}");
                }
                return new MockResponse().setBody("{\"code\":\"0\",\"message\":\"none\",\"data\":null}");
            }
        });
        server.start();
        // The server's base URL goes into this property before any screen is built. tearDown
        // clears it again before shutting the server down.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /**
     * startWithModelCode on a bare host only records an intent, so the intent's target class is
     * checked first. That same intent then builds the real screen, which is how its extras reach
     * it.
     */
    private CloudDetectionEntryActivity open(int modelCode) {
        Activity garage = Robolectric.buildActivity(Activity.class).setup().get();
        CloudDetectionEntryActivity.startWithModelCode(garage, "", "", "1", modelCode);
        Intent opened = shadowOf(garage).getNextStartedActivity();
        assertEquals(CloudDetectionEntryActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CloudDetectionEntryActivity.class, opened).setup().get();
    }

    @Test
    public void eachEntryModeAsksForItsOwnCarSourceLabels() throws Exception {
        // Both opens share labelModes. Once the size reaches 2, the second open's mode sits at
        // index 1: 102 must ask for "Standard" and 101 for "Fast".
        CloudDetectionEntryActivity standard = open(102);
        assertTrue(MainLooper.idleUntil(() -> labelModes.size() == 1));
        assertEquals("Standard", labelModes.get(0));
        assertFalse(standard.isFinishing());

        open(101);
        assertTrue(MainLooper.idleUntil(() -> labelModes.size() == 2));
        assertEquals("Fast", labelModes.get(1));
    }

    @Test
    public void aLicencePhotoIsReadByTheServerAndFillsTheForm() throws Exception {
        CloudDetectionEntryActivity entry = open(102);
        // Four known bytes go into the screen's cache directory. The OCR body must carry them
        // Base64-encoded, and bytes 1, 2, 3, 4 give "AQIDBA==" as asserted below.
        File licence = new File(entry.getCacheDir(), "licence.jpg");
        Files.write(licence.toPath(), new byte[]{1, 2, 3, 4});
        // the licence camera's answer
        RxBus2.get().post(new RxBusLicenceEvent(31010, licence.getAbsolutePath()));

        // The test waits for the VIN first, because the form fills only after the server's answer
        // comes back; only then are the recorded body and the other fields checked.
        assertTrue(MainLooper.idleUntil(() -> "LSVAM4187C2184523".contentEquals(entry.cloud_vin_edt.getText())));
        assertEquals("AQIDBA==", new JSONObject(licences.get(0)).getString("imgStr"));
        assertEquals("大众汽车牌SVW71810KJ", entry.cloud_brand_model_num_edt.getText().toString());
        assertEquals("CEA123456", entry.cloud_engine_num_edt.getText().toString());
        assertEquals("王五", entry.cloud_person_edt.getText().toString());
    }

    @Test
    public void aPlateKeepsItsProvinceCharacterAndIsQueriedWhileAWrongOneIsRefused() throws Exception {
        CloudDetectionEntryActivity entry = open(102);
        // Lower-case letters are upper-cased as soon as the text is set, while the leading
        // province character is kept, so "苏e3k8q1" reads "苏E3K8Q1" before any query.
        entry.cloud_license_plate_edt.setText("苏e3k8q1");
        assertEquals("苏E3K8Q1", entry.cloud_license_plate_edt.getText().toString());
        entry.cloudQueryLicense.performClick();
        assertTrue(MainLooper.idleUntil(() -> plates.size() == 1));
        assertEquals("苏E3K8Q1", plates.get(0));

        // Without the province character, the click itself raises the refusal toast, so no wait is
        // needed.
        entry.cloud_license_plate_edt.setText("E3K8Q1");
        entry.cloudQueryLicense.performClick();
        assertEquals("车牌号输入不正确，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
