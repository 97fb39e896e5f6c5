/*
 * Robolectric tests that bring up the inspector's form with data loaded through
 * SocialDetectionModel from a MockWebServer, then watch the requests the form sends and the screen
 * it starts next. Replies are queued in the order requests will arrive, so each test enqueues a
 * reply just before the action that triggers its request. open keeps the controller in a field so
 * tearDown can destroy the screen before the API base property and the server are cleared.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.cameras.CameraLicenceActivity;
import com.velvimex.socialdetection.checks.bean.GetCollectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The inspector's information form, opened by its route "/socialdetection/get_collection_info" as the
 * detection entry does, with the information the server gave for the report: it shows it, and the
 * submit button saves the edited form on the server and goes on to the report's second detection step;
 * a scanned ID card is read by the server and fills the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class GetCollectionInfoActivityTest {
    /**
     * Queue based: each request takes the next enqueued reply, whatever its path.
     */
    private MockWebServer server;
    /**
     * Set by open; tearDown dereferences it, so every test must call open.
     */
    private ActivityController<GetCollectionInfoActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
    }

    @After
    public void tearDown() throws Exception {
        // the screen leaves the bus only when destroyed
        controller.pause().stop().destroy();
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /** The detection entry's way in: the report's information from the server, then the route. */
    private GetCollectionInfoActivity open() throws Exception {
        // This first reply answers getCollectionInfo: sex "2" appears as the woman box, workYear
        // "3" as 2年以上, and isNeedCollection "0" is sent back unchanged on submit.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"name\":\"张三\",\"sex\":\"2\","
                + "\"phone\":\"13900000000\",\"cardNo\":\"330100199001010011\",\"workYear\":\"3\",\"isNeedCollection\":\"0\"}}"));
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> query = new HashMap<>();
        query.put("reportCode", "RC7");
        final GetCollectionInfoBean[] loaded = new GetCollectionInfoBean[1];
        // Loads the bean the way the detection entry does. The callback runs only after the reply
        // arrives, so the looper is idled until it fills the one-slot array.
        SocialDetectionModel.getCollectionInfo(host, query, (code, result) -> loaded[0] = (GetCollectionInfoBean) result);
        assertTrue(MainLooper.idleUntil(() -> loaded[0] != null));
        // takeRequest removes this first request, so later takeRequest calls see only the form's
        // own requests.
        assertEquals("RC7", server.takeRequest().getRequestUrl().queryParameter("reportCode"));

        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "RC7");
        bundle.putString("vType", "V2");
        // The form carries requestCode, reportCode and vType on into the second step's intent.
        bundle.putInt("requestCode", 5);
        bundle.putSerializable("getCollectionInfoBean", loaded[0]);
        ARouter.getInstance().build("/socialdetection/get_collection_info").with(bundle).navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(GetCollectionInfoActivity.class.getName(), opened.getComponent().getClassName());
        // Kept in the field so tearDown can destroy this screen.
        controller = Robolectric.buildActivity(GetCollectionInfoActivity.class, opened).setup();
        return controller.get();
    }

    @Test
    public void theServersInformationIsShownSavedAndTheSecondStepOpens() throws Exception {
        final GetCollectionInfoActivity screen = open();
        assertEquals("张三", ((EditText) screen.findViewById(R.id.collection_name_edit)).getText().toString());
        assertTrue(((CheckBox) screen.findViewById(R.id.collection_sex_woman)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.collection_sex_man)).isChecked());
        assertEquals("13900000000", ((EditText) screen.findViewById(R.id.collection_phone_edit)).getText().toString());
        assertEquals("330100199001010011", ((EditText) screen.findViewById(R.id.collection_credentials_number_edit)).getText().toString());
        assertEquals("2年以上", ((TextView) screen.findViewById(R.id.collection_year_content)).getText().toString());

        ((EditText) screen.findViewById(R.id.collection_name_edit)).setText("张三丰");
        ((CheckBox) screen.findViewById(R.id.collection_sex_man)).setChecked(true);
        // Queued before the click so the submit request finds its reply; code 200 is what lets the
        // form move on.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\"}"));
        screen.findViewById(R.id.collection_submit).performClick();

        // Waits up to five seconds for the request instead of idling the looper.
        RecordedRequest saved = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/check/submit_collection_info", saved.getRequestUrl().encodedPath());
        // The form goes out as a JSON body. Ticking the man box makes sex "1", while fields left
        // alone keep the loaded values.
        JSONObject sent = new JSONObject(saved.getBody().readUtf8());
        assertEquals("张三丰", sent.getString("name"));
        assertEquals("1", sent.getString("sex"));
        assertEquals("13900000000", sent.getString("phone"));
        assertEquals("3", sent.getString("workYear"));
        assertEquals("0", sent.getString("isNeedCollection"));
        final Intent[] next = new Intent[1];
        // The next started intent is assigned inside the condition, so idling stops at the first
        // one, which appears only after the save's reply is handled.
        assertTrue(MainLooper.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(SocialDetectionEntryPhotoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("RC7", next[0].getStringExtra("mReportCode"));
        assertEquals("V2", next[0].getStringExtra("vType"));
        // flagback 101 together with the carried report code, type and request code opens the
        // second detection step.
        assertEquals(101, next[0].getIntExtra("flagback", 0));
        assertEquals(5, next[0].getIntExtra("requestCode", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anIncompleteFormOrARefusalKeepsTheFormOpen() throws Exception {
        final GetCollectionInfoActivity screen = open();
        ((EditText) screen.findViewById(R.id.collection_phone_edit)).setText("");
        // With the phone empty the form stops at its own check: it shows a toast, and nothing
        // reaching the server within 300 ms shows that no request was made.
        screen.findViewById(R.id.collection_submit).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));

        ((EditText) screen.findViewById(R.id.collection_phone_edit)).setText("13900000000");
        // Code 500 is a refusal: its msg is shown as the toast, and the form neither starts a
        // screen nor finishes.
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"手机号已被占用\"}"));
        screen.findViewById(R.id.collection_submit).performClick();
        assertTrue(MainLooper.idleUntil(() -> "手机号已被占用".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aScannedIdCardFillsTheForm() throws Exception {
        final GetCollectionInfoActivity screen = open();
        // Scanning opens the camera screen instead of reading a card; the test then plays the
        // camera's part itself.
        screen.findViewById(R.id.collection_scan_body_card_layout).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraLicenceActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("collection_body_card", camera.getStringExtra("photo_functionCode"));

        File card = new File(screen.getCacheDir(), "card.jpg");
        // The four bytes 1, 2, 3, 4 encode in Base64 as AQIDBA==, the imgStr the OCR request must
        // carry; it is trimmed of any trailing line break before comparison.
        Files.write(card.toPath(), new byte[]{1, 2, 3, 4});
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"idName\":\"王五\",\"idGender\":\"男\","
                + "\"idNumber\":\"330100198001010033\"}}"));
        // the camera's answer for "collection_body_card"
        RxBus2.get().post(new RxBusLicenceEvent(31031, card.getAbsolutePath()));

        // The OCR request carries the form's report code RC7 along with the image.
        RecordedRequest ocr = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/check/check_get_body_card_ocr_api", ocr.getRequestUrl().encodedPath());
        JSONObject sent = new JSONObject(ocr.getBody().readUtf8());
        assertEquals("RC7", sent.getString("reportCode"));
        assertEquals("AQIDBA==", sent.getString("imgStr").trim());
        final EditText name = screen.findViewById(R.id.collection_name_edit);
        // The OCR answer fills the name, ticks the man box for 男, fills the ID number, and swaps
        // the scan button for the take-again one.
        assertTrue(MainLooper.idleUntil(() -> "王五".contentEquals(name.getText())));
        assertTrue(((CheckBox) screen.findViewById(R.id.collection_sex_man)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.collection_sex_woman)).isChecked());
        assertEquals("330100198001010033", ((EditText) screen.findViewById(R.id.collection_credentials_number_edit)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.collection_scan_body_card_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.collection_body_card_take_again).getVisibility());
    }
}
