/*
 * Runs the other-defects screen against a MockWebServer whose dispatcher answers three API paths
 * and sends 404 for anything else. The info fetch, only for report RC700, returns the photos field
 * as its data. The save call records its body in saved, and the upload records its body in
 * uploaded and returns fixed paths with one check item. setUp points the app's API and upload base
 * URLs at the server through system properties, and tearDown clears them and stops the server.
 * Each test sets photos before open, which starts the screen for RC700 and waits until its photo
 * adapter exists.
 */
package com.velvimex.socialdetection.checks.activity;

import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
 * The other-defects screen, opened by its route "/socialdetection/other_check": it lists the
 * report's defect photos from the server, "edit" opens "/socialdetection/edit_check" over them,
 * and confirm sends each photo's remark to the server and closes; a photo with neither remark nor
 * defect blocks the submit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class OtherDefectActivityTest {
    private MockWebServer server;
    /**
     * Written by the test thread before open and read by the dispatcher on the server's own
     * thread, hence volatile.
     */
    private volatile String photos;
    /**
     * The dispatcher adds to these lists on the server thread while the test reads them, so both
     * lists are synchronized.
     */
    private final List<String> saved = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> uploaded = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        // granted, so that the base screen's permission screen doesn't come before the edit screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath leaves out the query, so the report code is matched separately with
                // queryParameter; a fetch for any other report falls through to the 404.
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/check/check_social_detect_photo_other_defect_getinfo")
                        && "RC700".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    // photos is spliced in raw as the data value, so it must already be a JSON
                    // array string, e.g. "[]" in the upload test.
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + photos + "}");
                }
                if (path.equals("/api/check/check_social_detect_photo_other_defect_saveinfo")) {
                    // readUtf8 drains the request buffer; the string is kept so the test can parse
                    // it later as JSON.
                    saved.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"1\"}");
                }
                if (path.equals("/api/check/upload_cyp_image_sync")) {
                    uploaded.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"absolutePath\":\"http://img/u/1.jpg\",\"relativePath\":\"u/1.jpg\","
                            + "\"checkItemList\":[{\"checkItemCode\":\"WG01\",\"checkItemName\":\"左前门\"}]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set only after start, because server.url needs the port the server has bound.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        System.setProperty("socialdetection.upload.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared after each test so that the next test, or another class, never reuses this run's
        // URLs.
        System.clearProperty("socialdetection.api.url");
        System.clearProperty("socialdetection.upload.url");
        server.shutdown();
    }

    /**
     * The path and remark are put into the JSON unescaped, so neither may hold a quote;
     * fullPhotoPath is the path under a fixed image root, and uploadStatus is 1.
     */
    private static String photo(String path, String remark) {
        return "{\"photoPath\":\"" + path + "\",\"fullPhotoPath\":\"http://img/" + path + "\",\"remark\":\"" + remark + "\",\"uploadStatus\":1}";
    }

    private OtherDefectActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OtherDefectActivity.startIntentdetect(host, "RC700", "1", "", "1");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherDefectActivity.class.getName(), opened.getComponent().getClassName());
        final OtherDefectActivity screen = Robolectric.buildActivity(OtherDefectActivity.class, opened).setup().get();
        // The idleUntil result is asserted, so a timeout fails here rather than later as a null
        // adapter.
        assertTrue(MainLooper.idleUntil(() -> screen.mCloudDetectionAdditionalPhotoItemAdapter != null));
        return screen;
    }

    @Test
    public void theServersPhotosAreListedEditOpensThemAndConfirmSendsTheirRemarks() throws Exception {
        photos = "[" + photo("p/1.jpg", "左前门划痕") + "," + photo("p/2.jpg", "后杠凹陷") + "]";
        final OtherDefectActivity screen = open();
        // Two server photos plus the add cell give a count of 3.
        assertEquals(2 + 1, screen.mCloudDetectionAdditionalPhotoItemAdapter.getCount()); // the photos and the add cell

        Thread.sleep(600); // past the screens' 500 ms double-tap guard (wall clock: it counts the last test's taps too)
        screen.findViewById(R.id.toolbar_title_right_tv).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherDefectEditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("RC700", edit.getStringExtra("reportCode"));
        // The edit screen receives the same two photos, wrapped in an OtherDefecterBean under
        // data_list, together with the report code.
        assertEquals(2, ((OtherDefecterBean) edit.getSerializableExtra("data_list")).data.size());

        // The draft key is other_defect_ followed by the report code. After the confirm it reads
        // back as "", not the default "x", so the key is still stored but emptied.
        SharedPrefersUtils.putValue(screen, "other_defect_RC700", "draft");
        screen.social_defect_waterz_doneBtn.performClick();
        // Confirm saves first and then closes, so waiting on isFinishing also covers the save
        // call's round trip to the server.
        assertTrue(MainLooper.idleUntil(screen::isFinishing));
        // The first saved body lists defectPhotoVOS in the screen's order: index 0 carries
        // p/1.jpg, and index 1 carries the second photo's remark.
        JSONObject sent = new JSONObject(saved.get(0));
        assertEquals("RC700", sent.getString("reportCode"));
        JSONArray defects = sent.getJSONArray("defectPhotoVOS");
        assertEquals("p/1.jpg", defects.getJSONObject(0).getString("photoPath"));
        assertEquals("后杠凹陷", defects.getJSONObject(1).getString("remark"));
        assertEquals("", SharedPrefersUtils.getValue(screen, "other_defect_RC700", "x"));
    }

    @Test
    public void aPhotoWithoutRemarkOrDefectBlocksTheSubmit() throws Exception {
        // The second photo has an empty remark and no check items, which is the case that must
        // block the submit.
        photos = "[" + photo("p/1.jpg", "左前门划痕") + "," + photo("p/2.jpg", "") + "]";
        OtherDefectActivity screen = open();

        screen.social_defect_waterz_doneBtn.performClick();
        // Running the main looper lets any work the click posted finish, so an empty saved list
        // means no save was sent at all.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("有缺陷项未备注", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPhotoBackFromTheCameraIsUploadedWithTheDefectsFoundInIt() throws Exception {
        // An empty server list makes the camera's photo the only item, at index 0.
        photos = "[]";
        new SocialDetectionInitializer().create(RuntimeEnvironment.getApplication());
        final OtherDefectActivity screen = open();
        // A real three-byte file, so the upload has an existing local file to send.
        File shot = new File(screen.getCacheDir(), "door.jpg");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        CameraBean photo = new CameraBean();
        photo.setPhotoLocalPath(shot.getPath());
        // the camera hands its photos back, finished (CameraImplActivity's event 31002)
        RxBus2.get().post(new RxBusCameraEvent(31002, Collections.singletonList(photo), false, true));

        // Waits until the photo is in the screen's list and its uploadStatus has moved off -1. The
        // fields checked next come from the dispatcher's fixed upload answer.
        assertTrue(MainLooper.idleUntil(() -> !screen.bean.data.isEmpty() && screen.bean.data.get(0).getUploadStatus() != -1));
        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean sent = screen.bean.data.get(0);
        assertEquals(1, sent.getUploadStatus());
        assertEquals("http://img/u/1.jpg", sent.getFullPhotoPath());
        assertEquals("u/1.jpg", sent.getPhotoPath());
        assertEquals("左前门", sent.getCheckItemList().get(0).getCheckItemName());
        // The check item that came back with the upload is flagged as AI data.
        assertTrue(sent.getCheckItemList().get(0).isAiData());
        assertEquals("确认", screen.other_submit.getText().toString());
        // The upload request body carries the report code.
        assertTrue(uploaded.get(0).contains("RC700"));
    }
}
