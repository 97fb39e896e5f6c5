/*
 * Exercises the fast car-condition choice with Robolectric, using a MockWebServer that serves one
 * report's labels and records uploads, plus an RxBus2 subscriber that collects what the screen
 * posts. Each test opens the screen through its static starter from a bare host, waits for the
 * label adapter, and lays the list out so there are rows to tap. The dispatcher reads
 * uploadAnswer, which each test sets before opening, and fills uploads; the subscriber fills
 * posted. Registering in setUp and unregistering in tearDown limits the subscriber to one test.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The fast car-condition choice, opened by its route "/cloudcheck/fast_car_condition_tips_choice"
 * as the entry photo screens open it (startCloudFastCarConditionActivity with the report code):
 * it lists the report's labels with the server's checks, taps toggle them, and submit uploads the
 * chosen ones and hands them back (event 50004).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CloudFastCarConditionChoiceActivityTest {
    private MockWebServer server;
    /**
     * This field is volatile because the test thread writes it and the server thread reads it when
     * the upload arrives. Its code decides whether submit succeeds.
     */
    private volatile String uploadAnswer;
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());
    private final List<RxBusDefectEvent> posted = new ArrayList<>();
    /**
     * This subscriber receives the RxBusDefectEvent the screen posts after a successful submit,
     * and it only sees events while registered on the bus.
     */
    private final Object entryPhotos = new Object() {
        @Subscribe
        public void onLabels(RxBusDefectEvent event) {
            posted.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Labels are served only when reportCode is RC100 and labelType is 1. A screen
                // that asks with any other values gets the 404 below and no rows.
                if (path.equals("/reportApi/getConflictReportLabel") && "RC100".equals(request.getRequestUrl().queryParameter("reportCode"))
                        && "1".equals(request.getRequestUrl().queryParameter("labelType"))) {
                    // L1 arrives checked and L2 and L3 unchecked, and that is the starting
                    // selection both tests work from.
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":["
                            + "{\"labelID\":\"L1\",\"labelName\":\"泡水车\",\"labelType\":\"1\",\"reportCode\":\"RC100\",\"checked\":1},"
                            + "{\"labelID\":\"L2\",\"labelName\":\"火烧车\",\"labelType\":\"1\",\"reportCode\":\"RC100\",\"checked\":0},"
                            + "{\"labelID\":\"L3\",\"labelName\":\"事故车\",\"labelType\":\"1\",\"reportCode\":\"RC100\",\"checked\":0}]}");
                }
                if (path.equals("/api/check/check_lable_upload_lable_api")) {
                    // The upload body is recorded whole so the test can parse reportCode and
                    // selectedList from it.
                    uploads.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(uploadAnswer);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // Granting the whole of BaseActivity.PERMISSIONS up front means every screen built in
        // these tests starts with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        RxBus2.get().register(entryPhotos);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(entryPhotos);
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private CloudFastCarConditionChoiceActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(host, "RC100");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CloudFastCarConditionChoiceActivity.class.getName(), opened.getComponent().getClassName());
        final CloudFastCarConditionChoiceActivity screen = Robolectric.buildActivity(CloudFastCarConditionChoiceActivity.class, opened).setup().get();
        // The list is touched only after the adapter field is set, because the rows depend on the
        // server's label answer.
        assertTrue(MainLooper.idleUntil(() -> screen.mCloudFastCarConditionChoiceAdapter != null));
        RecyclerView list = screen.checkFastCarConditionChoice;
        // RecyclerView creates view holders only during layout. Without this exact measure and
        // layout, findViewHolderForAdapterPosition in row would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static View row(CloudFastCarConditionChoiceActivity screen, int position) {
        // Only positions laid out by open have a holder; any other position makes this line throw
        // a NullPointerException.
        return screen.checkFastCarConditionChoice.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theReportsLabelsAreToggledAndTheChosenOnesAreUploadedAndHandedBack() throws Exception {
        uploadAnswer = "{\"code\":\"200\",\"msg\":\"ok\"}";
        final CloudFastCarConditionChoiceActivity screen = open();
        assertEquals(3, screen.checkFastCarConditionChoice.getAdapter().getItemCount());
        assertEquals("泡水车", ((TextView) row(screen, 0).findViewById(R.id.defect_tv_content)).getText().toString());
        assertTrue(((CheckBox) row(screen, 0).findViewById(R.id.check_item_value)).isChecked());

        // Starting from {L1}, tapping row 1 adds L2 and tapping row 0 removes L1, leaving {L2}.
        // That is why the upload and the event each carry exactly one label.
        row(screen, 1).performClick();
        row(screen, 0).performClick();
        assertFalse(((CheckBox) row(screen, 0).findViewById(R.id.check_item_value)).isChecked());
        screen.submit.performClick();

        // The recorded upload is read only after the bus event has arrived.
        assertTrue(MainLooper.idleUntil(() -> !posted.isEmpty()));
        JSONObject upload = new JSONObject(uploads.get(0));
        assertEquals("RC100", upload.getString("reportCode"));
        JSONArray chosen = upload.getJSONArray("selectedList");
        assertEquals(1, chosen.length());
        assertEquals("L2", chosen.getJSONObject(0).getString("labelID"));
        assertEquals(50004, posted.get(0).getId().intValue());
        assertEquals(1, posted.get(0).getCarConditionTabsList().size());
        assertEquals("火烧车", posted.get(0).getCarConditionTabsList().get(0).getLabelName());
        // After a successful upload and hand-back, the screen finishes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedUploadShowsTheServersMessageAndKeepsTheChoiceOpen() throws Exception {
        // Submit is pressed with the starting selection, L1 only. Code "500" refuses it: the
        // server's msg becomes the toast, nothing is posted and the screen stays open.
        uploadAnswer = "{\"code\":\"500\",\"msg\":\"报告已提交\"}";
        final CloudFastCarConditionChoiceActivity screen = open();
        screen.submit.performClick();
        assertTrue(MainLooper.idleUntil(() -> "报告已提交".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(posted.isEmpty());
        assertFalse(screen.isFinishing());
    }
}
