/*
 * Robolectric tests for the photo step, run against a MockWebServer whose dispatcher serves the
 * photo configuration, the maintenance and insurance status, and the photo submit. The dispatcher
 * reads ringCarDone and configRefused on each request, so tests set them before the screen asks.
 * setUp runs SocialDetectionInitializer on the test application, starts the server and points the
 * API property at it; tearDown undoes both. open() clears the device draft for the report and
 * launches through start(), then waits until the server's data fills the screen. start() alone
 * launches without waiting, for cases where a stored draft or a refusal is expected. Upload
 * results from the car photo screen arrive as ChildSubmitToParentEvent posts on RxBus2, and
 * outcomes are read from views, toasts, started intents, request bodies and SharedPreferences.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment;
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
 * The photo step of the detection entry, opened by its route "/socialdetection/detection_second"
 * with the extras the entry gives after its submit: it shows the report's photo slots as the server
 * enables them (each with its "added" status), the ring-car points, and the remark; a slot opens its
 * photo screen; submit is refused until every enabled slot is done, then sends the report; the
 * toolbar keeps the step as a draft.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class SocialDetectionEntryPhotoActivityTest {
    /**
     * This report code appears in every extra, query parameter and draft key in these tests.
     */
    private static final String REPORT = "RC20261214001";
    /**
     * Seven ring-car point codes; their order here is their order in aroundPointInfos.
     */
    private static final String[] POINTS = {"ALF", "ALR", "ABO", "ARR", "ARF", "AEN", "ABS"};

    private MockWebServer server;
    /**
     * When false, only ALF is finished and the ring-car function is reported unfinished.
     */
    private boolean ringCarDone = true;
    /**
     * When true, the configuration answers code "500" with no data object.
     */
    private boolean configRefused;
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());

    /** The report's photo slots; all ring-car points done, or only the first. */
    private static String config(boolean ringCarDone) {
        // For example, with ringCarDone false the builder yields
        // {"pointCode":"ALF","finished":true,...},{"pointCode":"ALR","finished":false,...} and so
        // on for all seven codes. A comma is added only once the builder is non-empty.
        StringBuilder points = new StringBuilder();
        for (String code : POINTS) {
            points.append(points.length() == 0 ? "" : ",").append("{\"pointCode\":\"").append(code)
                    .append("\",\"finished\":").append(ringCarDone || code.equals("ALF")).append(",\"messageCount\":0}");
        }
        // functionValue 1 shows a slot and 0 hides it; the short video is hidden. finished chooses
        // the status: basic photo true shows "已添加", car photo false shows "请添加". Both fast grades
        // start at tagValue 0, and carRemark is the text open() waits for.
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"functions\":["
                + "{\"functionCode\":\"M_Basic_Photo\",\"functionValue\":1,\"finished\":true},"
                + "{\"functionCode\":\"M_Car_Photo\",\"functionValue\":1,\"finished\":false},"
                + "{\"functionCode\":\"M_Short_Video\",\"functionValue\":0,\"finished\":false},"
                + "{\"functionCode\":\"M_Fire_Photo\",\"functionValue\":1,\"finished\":true},"
                + "{\"functionCode\":\"FastLevel\",\"functionValue\":1,\"finished\":false},"
                + "{\"functionCode\":\"CarRemark\",\"functionValue\":1,\"finished\":true},"
                + "{\"functionCode\":\"M_Around_Car\",\"functionValue\":1,\"finished\":" + ringCarDone + "}],"
                + "\"aroundPointInfos\":[" + points + "],"
                + "\"fastGrades\":[{\"tagCode\":\"zc\",\"tagName\":\"正常\",\"tagValue\":0},{\"tagCode\":\"zdsg\",\"tagName\":\"重大事故\",\"tagValue\":0}],"
                + "\"carConditionRemark\":\"请描述车况\",\"carRemark\":\"车况良好\","
                + "\"urgentInfo\":{\"hasUrgent\":0,\"urgentCount\":3,\"urgentDesc\":\"加急需另付费\"}}}";
    }

    @Before
    public void setUp() throws Exception {
        // Every permission in BaseActivity.PERMISSIONS is granted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        // the module's SDK set-up, which App Startup runs at the app's start
        new SocialDetectionInitializer().create(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.startsWith("/api/check/")) {
                    requests.add(request);
                }
                if (path.equals("/api/check/social_detection_photo_get_config_new")) {
                    // The refused answer has no data object, which the screen answers with its
                    // retry page.
                    return new MockResponse().setBody(configRefused ? "{\"code\":\"500\",\"msg\":\"报告不存在\"}" : config(ringCarDone));
                }
                if (path.equals("/api/check/get_maintenance_status")) {
                    // resultStatus 1 with a URL makes the row read "维保报告", and tapping it passes
                    // the URL on as the "url" extra.
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultStatus\":1,\"maintenanceUrl\":\"" + server.url("/wb/1") + "\"}}");
                }
                if (path.equals("/api/check/get_insurance_status")) {
                    // resultStatus -1 makes the insurance row read "暂无保险".
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultStatus\":-1}}");
                }
                if (path.equals("/api/check/social_detection_photo_submit")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\"}");
                }
                // Every other path gets a 404, including the entry's own configuration, which is
                // why the entry opened in the submit test ends in its no-data state.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The module's API base points at this server's root, so the asserted endpoints are served
        // by the dispatcher.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before shutdown, so no later test sees a stopped server's address.
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private SocialDetectionEntryPhotoActivity open() throws Exception {
        // An empty stored draft lets the screen load from the server; the draft test shows that a
        // stored draft is used without asking the server.
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), "two_photoBean/" + REPORT, "");
        SocialDetectionEntryPhotoActivity screen = start();
        // Both conditions together mean the configuration has been applied, down to carRemark in
        // the remarks box.
        assertTrue(MainLooper.idleUntil(() -> screen.have_data_layout.getVisibility() == View.VISIBLE
                && "车况良好".equals(screen.defect_info_car_condition_remarks_edt.getText().toString())));
        return screen;
    }

    /** Opens the step as the entry does after its submit. */
    private SocialDetectionEntryPhotoActivity start() throws Exception {
        // A plain activity stands in the entry's place, and Robolectric records the routed intent
        // it starts.
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", "");
        bundle.putString("mReportCode", REPORT);
        bundle.putString("vType", "1");
        // flagback 101 and requestCode 0 are the values the entry step passes after its submit.
        bundle.putInt("flagback", 101);
        bundle.putInt("requestCode", 0);
        IntentUtil.aRouterIntent(entry, "/socialdetection/detection_second", bundle);
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(SocialDetectionEntryPhotoActivity.class.getName(), opened.getComponent().getClassName());
        // Returns without waiting; each caller idles for whatever state it expects.
        return Robolectric.buildActivity(SocialDetectionEntryPhotoActivity.class, opened).setup().get();
    }

    /**
     * All requests with exactly this path, in the order they arrived, or an empty list, which the
     * isEmpty and size checks rely on.
     */
    private List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (request.getRequestUrl().encodedPath().equals(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    @Test
    public void theServersPhotoSlotsAreShownAndASlotOpensItsPhotoScreen() throws Exception {
        // Only ALF is finished, so the ring-car order check has an unfinished later point to
        // refuse.
        ringCarDone = false;
        SocialDetectionEntryPhotoActivity screen = open();
        // The configuration request carries the report code as its reportCode query parameter.
        assertEquals(REPORT, requests("/api/check/social_detection_photo_get_config_new").get(0).getRequestUrl().queryParameter("reportCode"));
        assertEquals(View.GONE, screen.no_data_layout.getVisibility());
        assertTrue(screen.process_photo_status.isShown());
        assertEquals("已添加", screen.process_photo_status.getText().toString());
        assertEquals("请添加", screen.car_photo_status.getText().toString());
        assertTrue(screen.car_photo_status.isShown());
        // each row says what it opens beside its status
        assertEquals("手续照片", ((TextView) screen.process_photo_layout.getChildAt(0)).getText().toString());
        assertEquals("车辆照片", ((TextView) screen.car_photo_layout.getChildAt(0)).getText().toString());
        assertTrue(screen.car_photo_layout.getChildAt(0).isShown());
        assertEquals("维保查询", ((TextView) screen.maintenance_layout.getChildAt(0)).getText().toString());
        // The short video has functionValue 0, so its row is gone and its status is not shown.
        assertEquals(View.GONE, screen.new_video_layout.getVisibility());
        assertTrue(!screen.new_video_status.isShown());
        assertTrue(screen.ring_car_left_front_point_text.isShown());
        assertEquals("左前", screen.ring_car_left_front_point_text.getText().toString());
        // the defect part: its fire check done, and opened from its row
        DefectInSocialDetectphotosentryFragment defects = (DefectInSocialDetectphotosentryFragment) screen.getFragmentManager().findFragmentById(R.id.defect_detection_others_framelayout);
        // M_Fire_Photo is finished, so the defect part marks its fire check as done.
        assertTrue(defects.socialDefectFireTv.isShown());
        assertEquals("已检测", defects.socialDefectFireTv.getText().toString());
        // its rows are as high as the rows above (48dp)
        for (View row : new View[]{defects.socialDefectFireLayout, defects.socialDefectWaterLayout, defects.socialDefectOtherLayout, defects.power_layout}) {
            // The bound is 48 times the screen density in pixels, for example 96 px at density
            // 2.0.
            assertTrue(row.getHeight() >= 48 * screen.getResources().getDisplayMetrics().density);
        }
        tapRow(defects.socialDefectFireLayout);
        Intent fire = shadowOf(screen).getNextStartedActivity();
        assertEquals(FireDefectActivity.class.getName(), fire.getComponent().getClassName());
        // The fire screen receives the report code under the lower-case key "reportcode".
        assertEquals(REPORT, fire.getStringExtra("reportcode"));
        // Maintenance and insurance answers arrive after the configuration, so their texts are
        // waited for.
        assertTrue(MainLooper.idleUntil(() -> "维保报告".equals(screen.maintenance_text.getText().toString())
                && "暂无保险".equals(screen.insurance_text.getText().toString())));
        // The maintenance request is asked with the same report code.
        assertEquals(REPORT, requests("/api/check/get_maintenance_status").get(0).getRequestUrl().queryParameter("reportCode"));
        screen.maintenance_layout.performClick();
        assertEquals(server.url("/wb/1").toString(), shadowOf(screen).getNextStartedActivity().getStringExtra("url"));

        // With the car photo unfinished, its row opens CarPhotoActivity with the report code and
        // vType.
        tapRow(screen.car_photo_layout);
        Intent slot = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarPhotoActivity.class.getName(), slot.getComponent().getClassName());
        assertEquals(REPORT, slot.getStringExtra("reportCode"));
        assertEquals("1", slot.getStringExtra("vType"));
        // while that screen's photos go up, the slot stays closed
        RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, UploadStatus.UPLOADING));
        // An UPLOADING event for the car photo flag switches the row's status to "上传中".
        assertEquals("上传中", screen.car_photo_status.getText().toString());
        tapRow(screen.car_photo_layout);
        // While uploading, a tap only shows a toast and starts nothing.
        assertEquals("车辆照片上传中，请稍等", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Ring-car points are taken in order on a new report: an unfinished later point is refused.
        screen.ring_car_left_front_img.performClick();
        // ALF is finished here, and tapping it opens its point screen with pointCode "ALF".
        assertEquals("ALF", shadowOf(screen).getNextStartedActivity().getStringExtra("pointCode"));
        screen.ring_car_left_behind_img.performClick();
        // The later point is refused with the ordering toast, and no screen starts.
        assertEquals("请按方位顺序检测", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void submitWaitsForEveryEnabledSlotThenSendsTheReport() throws Exception {
        // the entry step, open beneath: the submitted report closes it too
        SocialDetectionEntryActivity entry = Robolectric.buildActivity(SocialDetectionEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SocialDetectionEntryActivity.class).putExtra("mReportCode", REPORT).putExtra("vType", "1")).setup().get();
        // The entry's configuration gets a 404 from this server, so it settles in its no-data
        // state before the photo step opens.
        assertTrue(MainLooper.idleUntil(() -> entry.isshownodata));
        SocialDetectionEntryPhotoActivity screen = open();
        screen.defect_info_car_condition_remarks_edt.setText("左前门有划痕");

        // M_Car_Photo is unfinished, so submit is refused with the car-photo toast and no submit
        // request is sent.
        screen.big_submit.performClick();
        assertEquals("请完善车辆照片！", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/api/check/social_detection_photo_submit").isEmpty());

        // the car photo screen reports its photos uploaded
        RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, UploadStatus.SUCCESS));
        // A SUCCESS event marks the car photo as added, the last enabled slot left unfinished.
        assertEquals("已添加", screen.car_photo_status.getText().toString());
        // Tapping the grade sets its tagValue, which the sent body shows below.
        tap(screen.quickGradView, "重大事故");
        screen.big_submit.performClick();

        assertTrue(MainLooper.idleUntil(screen::isFinishing));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The entry screen opened earlier is finished along with the photo step.
        assertTrue(entry.isFinishing());
        JSONObject sent = new JSONObject(requests("/api/check/social_detection_photo_submit").get(0).getBody().readUtf8());
        assertEquals(REPORT, sent.getString("reportCode"));
        assertEquals(0, sent.getInt("draft"));
        assertEquals("左前门有划痕", sent.getString("carRemark"));
        // The tapped grade at index 1 is sent with tagValue 1 instead of 0, keeping the order from
        // the configuration.
        assertEquals("{\"tagCode\":\"zdsg\",\"tagName\":\"重大事故\",\"tagValue\":1}", sent.getJSONArray("fastGrades").getJSONObject(1).toString());
        // The default "x" comes back only for an absent key, so "" shows the draft was overwritten
        // with an empty value.
        assertEquals("", SharedPrefersUtils.getValue(screen, "two_photoBean/" + REPORT, "x"));
    }

    /** A tap on a row, half a second after the last one (rows take no double taps). */
    private static void tapRow(View row) throws InterruptedException {
        // 510 ms keeps a small margin over the half-second window, so each tapRow call slows the
        // test by that much.
        Thread.sleep(510);
        row.performClick();
    }

    /** A touch on the text: it goes to the nearest view around the text that takes clicks. */
    private static void tap(ViewGroup grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every grid child is searched for its label with use_nature_grid_item_text, compared
            // by text.
            View label = grid.getChildAt(i).findViewById(R.id.use_nature_grid_item_text);
            if (text.equals(((TextView) label).getText().toString())) {
                View target = label;
                // Climbs from the label to the first clickable ancestor, since that view is the
                // one that takes the tap.
                while (!target.isClickable()) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        // Reached only when no grid label matches the text.
        throw new AssertionError("no grade " + text);
    }

    @Test
    public void saveToDraftSendsTheDraftAndKeepsItOnTheDevice() throws Exception {
        SocialDetectionEntryPhotoActivity screen = open();
        screen.defect_info_car_condition_remarks_edt.setText("底盘正常");
        TextView saveDraft = screen.findViewById(R.id.toolbar_title_right_tv);
        assertEquals("保存到草稿", saveDraft.getText().toString());

        // No wait is needed, since this is the first tap on the toolbar in this test.
        saveDraft.performClick();

        // The draft toast ends in a half-width "!", unlike the entry step's full-width one.
        assertTrue(MainLooper.idleUntil(() -> "保存草稿成功!".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject sent = new JSONObject(requests("/api/check/social_detection_photo_submit").get(0).getBody().readUtf8());
        assertEquals(1, sent.getInt("draft"));
        assertEquals("底盘正常", sent.getString("carRemark"));
        // The draft saved on the device holds the remark as part of its stored text.
        assertTrue(SharedPrefersUtils.getValue(screen, "two_photoBean/" + REPORT, "").contains("底盘正常"));

        // reopened, the new report comes back from the device's draft, without asking the server
        SocialDetectionEntryPhotoActivity again = start();
        // start() does not wait, yet the remark is already there, loaded from the device's draft.
        assertEquals("底盘正常", again.defect_info_car_condition_remarks_edt.getText().toString());
        // Still one configuration request, the one made by open().
        assertEquals(1, requests("/api/check/social_detection_photo_get_config_new").size());
    }

    @Test
    public void aRefusedReportShowsTheRetryPageAndRetryLoadsIt() throws Exception {
        // The refused answer lacks data, so the retry page appears and the msg is shown as a
        // toast.
        configRefused = true;
        SocialDetectionEntryPhotoActivity screen = start();
        assertTrue(MainLooper.idleUntil(() -> screen.no_data_layout.getVisibility() == View.VISIBLE));
        assertEquals("报告不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.have_data_layout.getVisibility());

        // Cleared before retrying, so the next configuration request succeeds.
        configRefused = false;
        // A tap anywhere on the retry page asks for the configuration again.
        screen.no_data_layout.performClick();
        assertTrue(MainLooper.idleUntil(() -> screen.have_data_layout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.no_data_layout.getVisibility());
        // After the retry the slots show their server status again, starting with the basic photo
        // as added.
        assertEquals("已添加", screen.process_photo_status.getText().toString());
    }
}
