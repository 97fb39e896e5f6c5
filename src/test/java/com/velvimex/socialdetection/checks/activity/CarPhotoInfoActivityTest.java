/*
 * Tests CarPhotoInfoActivity opened through its ARouter route, with a MockWebServer serving the
 * field configuration and recording each submit body. The config always starts with a group title
 * row and ends with a vin field (required, pattern of 17 capitals or digits, empty) and a mileage
 * field (12000). Any text in moreFields is spliced between them, and configFails swaps the whole
 * answer for a code 500 message. The test object itself is registered on RxBus2, so the screen's
 * ChildSubmitToParentEvent lands in told. Rows are read positionally: a field row's second child
 * is its input and its last child is its error text.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The car information form of a report, opened by its route "/cloudcheck/car_photo_info" with the
 * entry screen's extras: it shows the fields the server configures, refuses a value that fails its
 * field's pattern (scrolling it into view), submits the fields and tells the entry screen, and keeps
 * typed values as a draft when left; a report opened to be viewed (vType 3) stays read-only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CarPhotoInfoActivityTest {
    private MockWebServer server;
    /**
     * Read by the server thread when a config request arrives; a test flips it between the first
     * load and a reload.
     */
    private volatile boolean configFails;
    /**
     * Extra field objects, each ending in a comma, inserted after the group title and before vin.
     * Empty gives three rows in all.
     */
    private volatile String moreFields = "";
    private final List<String> submitted = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Filled by onChildSubmit; it is only meaningful while this object is registered with RxBus2
     * between setUp and tearDown.
     */
    private final List<ChildSubmitToParentEvent> told = new ArrayList<>();

    @Subscribe
    public void onChildSubmit(ChildSubmitToParentEvent event) {
        told.add(event);
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/check/get_car_photo_info")) {
                    if (configFails) {
                        // Failure envelope whose msg the screen shows in its custom toast.
                        return new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"报告不存在\"}");
                    }
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"detectOrderStatus\":\"1\",\"fieldConfigList\":["
                            + "{\"fieldCode\":\"groupTitle\",\"fieldName\":\"基本信息\",\"isVisible\":\"0\"}," + moreFields
                            + "{\"fieldCode\":\"vin\",\"fieldName\":\"车架号\",\"isVisible\":\"0\",\"must\":1,\"regexPattern\":\"[A-Z0-9]{17}\",\"fieldValue\":\"\"},"
                            + "{\"fieldCode\":\"mileage\",\"fieldName\":\"表显里程\",\"isVisible\":\"0\",\"must\":0,\"fieldValue\":\"12000\"}]}}");
                }
                if (path.equals("/api/check/submit_car_photo_info")) {
                    submitted.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"1\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // Registration makes onChildSubmit receive events posted while a test runs; tearDown
        // undoes it before the server stops.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(this);
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private CarPhotoInfoActivity open(String reportCode, String vType) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("reportCode", reportCode);
        extras.putString("vType", vType);
        extras.putString("rejectRemark", "");
        ARouter.getInstance().build("/cloudcheck/car_photo_info").with(extras).navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CarPhotoInfoActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CarPhotoInfoActivity.class, opened).setup().get();
    }

    private static EditText input(CarPhotoInfoActivity screen, int row) {
        // The row index counts the group title: with no extra fields, row 1 is vin and row 2 is
        // mileage.
        return (EditText) ((ViewGroup) screen.ll_social_info_views.getChildAt(row)).getChildAt(1);
    }

    private static String toast() {
        // The screen's toast uses a custom view, so its text is read from the view's title
        // TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ring_car_toast_title)).getText().toString();
    }

    @Test
    public void theServersFieldsAreShownAWrongVinIsRefusedAndTheFormIsSubmitted() throws Exception {
        final CarPhotoInfoActivity screen = open("RC600", "1");
        // Three rows: the group title, vin and mileage.
        assertTrue(MainLooper.idleUntil(() -> screen.ll_social_info_views.getChildCount() == 3));
        assertEquals("基本信息", ((TextView) ((ViewGroup) screen.ll_social_info_views.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("12000", input(screen, 2).getText().toString());

        // Six characters cannot match [A-Z0-9]{17}, so submit must be refused.
        input(screen, 1).setText("LSV123");
        ProcessPhotoActivityTest.tap(screen.car_info_submit);
        // Idling 200 ms of main looper time gives any submit a chance to start before the test
        // checks that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(submitted.isEmpty());
        ViewGroup vinRow = (ViewGroup) screen.ll_social_info_views.getChildAt(1);
        // The refused field's row shows its error as the row's last child.
        assertEquals("请填写正确的车架号", ((TextView) vinRow.getChildAt(vinRow.getChildCount() - 1)).getText().toString());

        // Seventeen capitals and digits, matching the vin pattern.
        input(screen, 1).setText("LSVAB2BM0EN012345");
        Thread.sleep(1100); // past the guard against a repeated submit
        ProcessPhotoActivityTest.tap(screen.car_info_submit);
        assertTrue(MainLooper.idleUntil(screen::isFinishing));
        JSONObject sent = new JSONObject(submitted.get(0));
        assertEquals("RC600", sent.getString("reportCode"));
        // A real submit sends draft "0"; leaving the form sends "1".
        assertEquals("0", sent.getString("draft"));
        JSONArray fields = sent.getJSONArray("detectFieldList");
        // The group title is not sent, leaving vin then mileage.
        assertEquals(2, fields.length());
        assertEquals("LSVAB2BM0EN012345", fields.getJSONObject(0).getString("fieldValue"));
        assertEquals("mileage", fields.getJSONObject(1).getString("fieldCode"));
        // The newest event tells the entry screen the car info step is finished.
        ChildSubmitToParentEvent entry = told.get(told.size() - 1);
        assertEquals(FlagBase.CAR_INFO_FINISHED_FLAG, entry.getId().intValue());
        assertTrue(entry.isFinished());
    }

    @Test
    public void leavingTheFormKeepsTheTypedValuesAsADraft() throws Exception {
        final CarPhotoInfoActivity screen = open("RC601", "1");
        assertTrue(MainLooper.idleUntil(() -> screen.ll_social_info_views.getChildCount() == 3));
        input(screen, 1).setText("LSV12");

        // Only the ACTION_DOWN of back is dispatched, and it alone triggers the draft save and the
        // close.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(MainLooper.idleUntil(() -> !submitted.isEmpty()));
        JSONObject draft = new JSONObject(submitted.get(0));
        assertEquals("1", draft.getString("draft"));
        // In the draft list the typed vin is at index 1, whereas the full submit put it at index
        // 0.
        assertEquals("LSV12", draft.getJSONArray("detectFieldList").getJSONObject(1).getString("fieldValue"));
        assertTrue(MainLooper.idleUntil(screen::isFinishing));
    }

    @Test
    public void aRefusedConfigShowsTheServersMessageAndReloadBringsTheForm() throws Exception {
        configFails = true;
        final CarPhotoInfoActivity screen = open("RC602", "1");
        // A refused config shows the empty view and the server's msg instead of closing the
        // screen.
        assertTrue(MainLooper.idleUntil(() -> screen.checkEmptyViewLayout.getVisibility() == View.VISIBLE));
        assertEquals("报告不存在", toast());
        assertFalse(screen.isFinishing());

        configFails = false;
        // The reload button asks for the config again, and this time it succeeds.
        ProcessPhotoActivityTest.tap(screen.checkEmptyReload);
        assertTrue(MainLooper.idleUntil(() -> screen.ll_social_info_views.getChildCount() == 3));
        // Once the fields load, the empty view is hidden again.
        assertEquals(View.GONE, screen.checkEmptyViewLayout.getVisibility());
    }

    @Test
    public void aReportOpenedToBeViewedCannotBeEditedAndSubmitOnlyCloses() throws Exception {
        final CarPhotoInfoActivity screen = open("RC603", "3");
        assertTrue(MainLooper.idleUntil(() -> screen.ll_social_info_views.getChildCount() == 3));
        // With vType 3, inputs are disabled, and submit closes the screen without any request.
        assertFalse(input(screen, 1).isEnabled());

        ProcessPhotoActivityTest.tap(screen.car_info_submit);
        assertTrue(screen.isFinishing());
        assertTrue(submitted.isEmpty());
    }

    @Test
    public void aWrongValueFarDownTheFormIsScrolledIntoView() throws Exception {
        StringBuilder fields = new StringBuilder();
        // Thirty filler fields with neither must nor a pattern, each already holding "-", so only
        // vin can fail.
        for (int i = 0; i < 30; i++) {
            fields.append("{\"fieldCode\":\"note").append(i).append("\",\"fieldName\":\"备注").append(i).append("\",\"isVisible\":\"0\",\"fieldValue\":\"-\"},");
        }
        moreFields = fields.toString();
        final CarPhotoInfoActivity screen = open("RC604", "1");
        // 33 rows: the title, 30 notes, vin and mileage.
        assertTrue(MainLooper.idleUntil(() -> screen.ll_social_info_views.getChildCount() == 33));

        // vin is still empty and required, so submit refuses it and should scroll to it.
        ProcessPhotoActivityTest.tap(screen.car_info_submit);
        ProcessPhotoActivityTest.laidOut(screen.cloud_detection_sv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(submitted.isEmpty());
        // Index 31 is vin: row 0 is the title and rows 1 to 30 are the notes.
        View vinRow = screen.ll_social_info_views.getChildAt(31);
        // Row top minus the scroll offset gives its position inside the viewport; a value in [0,
        // height) means the row is visible.
        int onScreen = vinRow.getTop() - screen.cloud_detection_sv.getScrollY();
        assertTrue(onScreen + " of " + screen.cloud_detection_sv.getHeight(), onScreen >= 0 && onScreen < screen.cloud_detection_sv.getHeight());
    }
}
