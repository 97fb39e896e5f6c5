/*
 * Robolectric tests for the entry screen, with the server replaced by a MockWebServer whose
 * dispatcher answers four check endpoints from the mutable fields configAnswer, checkAnswer,
 * saveAnswer and needCollection. Each test sets those fields before calling open(). open()
 * launches the screen through the same route and extras as a new report, then waits until the form
 * is built or the no-data state is reached. Tests then drive views directly: inputs, buttons,
 * dialogs and picker results. They check outcomes through started intents, toasts, dialogs and the
 * JSON bodies of the requests the dispatcher recorded, with setUp and tearDown giving each test a
 * fresh server and API URL property.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The detection entry, opened by its route "/socialdetection/detection_first" with the extras that
 * CheckSDKUtils.cypCreateNewReport gives (a new report, vType "1"): it builds its form from the
 * server's field configuration, checks the required fields, submits them and goes on to the photo
 * step; the toolbar keeps what was filled in as a draft.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class SocialDetectionEntryActivityTest {
    /** The report's fields; head holds the order's status fields, energy the energy type chosen so far. */
    private static String config(String head, String energy) {
        // The list order is fixed: groupTitle at index 0, vin at 1, energyType at 2 and
        // drivingLicense at 3, and tests reach fields by these indexes through
        // getFieldConfigList().get(n). The vin pattern accepts exactly 17 characters drawn from
        // A–H, J–N, P, R–Z and digits. For example "LSVAM4187C2184123" (17 characters) passes, and
        // "LSVAM4187C218" (13) fails. An empty energy argument yields fieldValue "", which the
        // blank-energy test relies on.
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{" + head + ",\"fieldConfigList\":["
                + "{\"fieldCode\":\"groupTitle\",\"fieldName\":\"基本信息\",\"isVisible\":\"0\"},"
                + "{\"fieldCode\":\"vin\",\"fieldName\":\"车架号\",\"isVisible\":\"0\",\"must\":1,\"regexPattern\":\"^[A-HJ-NPR-Z0-9]{17}$\",\"fieldValue\":\"\"},"
                + "{\"fieldCode\":\"energyType\",\"fieldName\":\"能源类型\",\"isVisible\":\"0\",\"must\":1,\"fieldValue\":\"" + energy + "\","
                + "\"dictList\":[{\"fieldDictCode\":\"1\",\"fieldDictName\":\"燃油\"},{\"fieldDictCode\":\"2\",\"fieldDictName\":\"电动\"}]},"
                + "{\"fieldCode\":\"drivingLicense\",\"fieldName\":\"行驶证\",\"isVisible\":\"0\",\"uiControl\":\"scan\"}]}}";
    }

    /**
     * A fresh order has status "1", reject switched off and zero rejected photos; the string is
     * spliced into the data object ahead of fieldConfigList.
     */
    private static final String NEW_ORDER = "\"detectOrderStatus\":\"1\",\"openReject\":0,\"rejectStatus\":0,\"rejectCount\":0,\"onlyHaveVideo\":0";
    /**
     * The default configuration, with the energy type already set to dict code "1"; the
     * refused-configuration test restores it before reloading.
     */
    private static final String CONFIG = config(NEW_ORDER, "1");

    private MockWebServer server;
    /**
     * The dispatcher reads these answers on every request, so a test may change one before open()
     * or before the action that sends the request.
     */
    private String configAnswer = CONFIG;
    private String checkAnswer = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[]}";
    /**
     * A successful save answers with the report code as its data.
     */
    private String saveAnswer = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"RC20261214001\"}";
    /**
     * With "1" the first test reaches the photo step; with "0" the next screen is
     * GetCollectionInfoActivity.
     */
    private String needCollection = "1";
    /**
     * The dispatcher adds requests on the server's thread while the test thread reads them, so the
     * list is synchronized and request() iterates under its lock.
     */
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());

    @Before
    public void setUp() throws Exception {
        // Every permission listed in BaseActivity.PERMISSIONS is granted up front, so the screens
        // start with those permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Only paths under /api/check/ are recorded; all paths are still answered.
                if (path.startsWith("/api/check/")) {
                    requests.add(request);
                }
                if (path.equals("/api/check/check_social_detect_entry_getconfig_new")) {
                    return new MockResponse().setBody(configAnswer);
                }
                if (path.equals("/api/check/check_social_detect_entry_submit_check")) {
                    return new MockResponse().setBody(checkAnswer);
                }
                if (path.equals("/api/check/check_social_detect_entry_saveinfo")) {
                    return new MockResponse().setBody(saveAnswer);
                }
                if (path.equals("/api/check/get_collection_info")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"isNeedCollection\":\"" + needCollection + "\"}}");
                }
                // Any endpoint not matched above gets a 404 with no body.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Points the module's API base at this server's root, so the endpoints the tests assert on
        // are served by the dispatcher.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before shutdown, so a later test cannot pick up the address of a stopped server.
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private SocialDetectionEntryActivity open() throws Exception {
        // A plain activity acts as the host that starts the route; Robolectric records the started
        // intent instead of launching it.
        Activity sdk = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("uu_id", "");
        extras.putString("mReportCode", "RC20261214001");
        extras.putString("vType", "1");
        IntentUtil.aRouterIntent(sdk, "/socialdetection/detection_first", extras);
        Intent opened = shadowOf(sdk).getNextStartedActivity();
        assertEquals(SocialDetectionEntryActivity.class.getName(), opened.getComponent().getClassName());
        // The screen is built from the routed intent, so it receives exactly the extras put in the
        // bundle.
        SocialDetectionEntryActivity screen = Robolectric.buildActivity(SocialDetectionEntryActivity.class, opened).setup().get();
        // Either condition ends the wait, so the refused-configuration test can use open() too;
        // the assertion fails if neither happens in time.
        assertTrue(MainLooper.idleUntil(() -> screen.ll_social_info_views.getChildCount() > 0 || screen.isshownodata));
        return screen;
    }

    /** The row of the form whose label reads name. */
    private static ViewGroup row(SocialDetectionEntryActivity screen, String name) {
        // Child 0 of each row is its label and child 1 its input. endsWith still matches a label
        // that carries text before the name. null is returned when no label matches.
        for (int i = 0; i < screen.ll_social_info_views.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) screen.ll_social_info_views.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().endsWith(name)) {
                return row;
            }
        }
        return null;
    }

    private RecordedRequest request(String path) {
        // Iterating a synchronizedList must hold its lock while the dispatcher may still be adding
        // to it.
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                // The first request with exactly this path is returned, or null when none was
                // sent; the assertNull checks depend on that.
                if (request.getRequestUrl().encodedPath().equals(path)) {
                    return request;
                }
            }
        }
        return null;
    }

    @Test
    public void theFilledInFormIsSubmittedAndThePhotoStepOpens() throws Exception {
        SocialDetectionEntryActivity screen = open();
        // The configuration request carries the report code from the extras as its reportCode
        // query parameter.
        assertEquals("RC20261214001", request("/api/check/check_social_detect_entry_getconfig_new").getRequestUrl().queryParameter("reportCode"));
        assertEquals(View.VISIBLE, screen.root.getVisibility());
        assertNotNull(row(screen, "基本信息"));
        assertNotNull(row(screen, "能源类型"));
        ((EditText) row(screen, "车架号").getChildAt(1)).setText("LSVAM4187C2184123");

        // With a valid 17-character vin, the click runs the check, then the save, then the
        // collection-info request, before the photo step starts.
        screen.cloud_upload_btn.performClick();

        // peek does not consume the intent, so the next line can still take it.
        assertTrue(MainLooper.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialDetectionEntryPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RC20261214001", next.getStringExtra("mReportCode"));
        assertEquals("1", next.getStringExtra("vType"));
        // The flag 101 is the same value the photo-step tests pass in their own bundle.
        assertEquals(101, next.getIntExtra("flagback", 0));

        // readUtf8 drains the request's body buffer, so each body is read only once.
        JSONObject saved = new JSONObject(request("/api/check/check_social_detect_entry_saveinfo").getBody().readUtf8());
        assertEquals("0", saved.getString("draft"));
        assertEquals("RC20261214001", saved.getString("reportCode"));
        JSONArray fields = saved.getJSONArray("detectFieldList");
        // Only two entries are expected: vin with its value first, then the energy field with "1".
        // The group title and the scan field without a value are left out.
        assertEquals(2, fields.length());
        assertEquals("vin", fields.getJSONObject(0).getString("fieldCode"));
        assertEquals("LSVAM4187C2184123", fields.getJSONObject(0).getString("fieldValue"));
        assertEquals("1", fields.getJSONObject(1).getString("fieldValue"));
        assertNotNull(request("/api/check/check_social_detect_entry_submit_check"));
        assertEquals("RC20261214001", request("/api/check/get_collection_info").getRequestUrl().queryParameter("reportCode"));
    }

    @Test
    public void saveToDraftKeepsTheFilledInFieldsAndCloses() throws Exception {
        // The 13-character vin fails the pattern, yet the draft below still saves it, so saving a
        // draft skips the pattern check.
        SocialDetectionEntryActivity screen = open();
        ((EditText) row(screen, "车架号").getChildAt(1)).setText("LSVAM4187C218");
        // The draft action is the toolbar's right-hand text.
        TextView saveDraft = screen.findViewById(R.id.toolbar_title_right_tv);
        assertEquals("保存到草稿", saveDraft.getText().toString());

        Thread.sleep(510); // the toolbar takes no double taps: half a second after any earlier tap
        saveDraft.performClick();

        // The screen closes only after the draft save has answered.
        assertTrue(MainLooper.idleUntil(screen::isFinishing));
        assertEquals("保存草稿成功！", ShadowToast.getTextOfLatestToast());
        JSONObject draft = new JSONObject(request("/api/check/check_social_detect_entry_saveinfo").getBody().readUtf8());
        assertEquals("1", draft.getString("draft"));
        // In the draft list the vin value is expected at index 1, not at index 0 as in the
        // submitted list.
        assertEquals("LSVAM4187C218", draft.getJSONArray("detectFieldList").getJSONObject(1).getString("fieldValue"));
    }

    @Test
    public void aFieldThatBreaksItsPatternIsMarkedAndNothingIsSent() throws Exception {
        SocialDetectionEntryActivity screen = open();
        ((EditText) row(screen, "车架号").getChildAt(1)).setText("LSVAM4187C218");

        // Here the 13-character vin is refused by the pattern before any request is sent.
        screen.cloud_upload_btn.performClick();
        // A single idle is enough, because no network reply is awaited; only the queued
        // main-thread work must run.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ViewGroup vin = row(screen, "车架号");
        // The row's last child shows the error, whose text includes the field's name.
        assertEquals("请填写正确的车架号", ((TextView) vin.getChildAt(vin.getChildCount() - 1)).getText().toString());
        assertNull(request("/api/check/check_social_detect_entry_submit_check"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aRefusedConfigurationShowsTheEmptyPageAndReloadAsksAgain() throws Exception {
        // Code "500" refuses the configuration, and its msg is shown as a toast.
        configAnswer = "{\"code\":\"500\",\"msg\":\"报告不存在\",\"data\":null}";
        SocialDetectionEntryActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> "报告不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, screen.checkEmptyViewLayout.getVisibility());
        assertEquals(View.GONE, screen.root.getVisibility());
        // isShown is false here because the button or one of its parents is hidden along with the
        // form.
        assertFalse(screen.cloud_upload_btn.isShown());

        // Restored before the reload, so the second configuration request returns the field list.
        configAnswer = CONFIG;
        screen.checkEmptyReload.performClick();
        assertTrue(MainLooper.idleUntil(() -> screen.ll_social_info_views.getChildCount() > 0));
        assertEquals(View.GONE, screen.checkEmptyViewLayout.getVisibility());
        assertTrue(screen.ll_social_info_views.isShown());
    }

    @Test
    public void aBlankEnergyTypeIsAskedForAndThePickedOneFillsTheField() throws Exception {
        // A blank energy value makes the screen ask for one in a dialog while it opens.
        configAnswer = config(NEW_ORDER, "");
        SocialDetectionEntryActivity screen = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.energy_electric_layout).performClick();
        dialog.findViewById(R.id.energy_dialog_submit).performClick();

        assertFalse(dialog.isShowing());
        // Index 2 is energyType; the picked dict entry's code "2" and name fill the value and its
        // description.
        SocialDetectionConfigBean.DataBean.FieldConfigListBean energy = screen.composer.mconfigBean.getData().getFieldConfigList().get(2);
        assertEquals("2", energy.getFieldValue());
        assertEquals("电动", energy.getFieldValueDesc());
    }

    @Test
    public void aRejectedOrderWaitsForItsRejectedPhotosBeforeSubmitting() throws Exception {
        // Status "5" with openReject 1 and rejectCount 2 drives the header: the count 2 appears in
        // its text, and rejectRemark follows the remark prefix below it.
        configAnswer = config("\"detectOrderStatus\":\"5\",\"openReject\":1,\"rejectStatus\":0,\"rejectCount\":2,\"onlyHaveVideo\":0,"
                + "\"rejectRemark\":\"行驶证照片模糊\"", "1");
        SocialDetectionEntryActivity screen = open();
        assertTrue(screen.social_detection_head.isShown());
        assertEquals("【整单驳回】共2张", screen.social_detection_head_tv.getText().toString());
        assertEquals("驳回备注 ：行驶证照片模糊", screen.social_detection_head_tv_below.getText().toString());
        assertEquals("去处理", screen.social_detection_head_right_text.getText().toString());
        // While the order is rejected the form's inputs are disabled.
        assertFalse(((EditText) row(screen, "车架号").getChildAt(1)).isEnabled());

        // Submit is refused before any request. The toast uses a custom view, so its text is read
        // from ring_car_toast_title rather than from getTextOfLatestToast.
        screen.cloud_upload_btn.performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.ring_car_toast_title);
        assertEquals("请先处理驳回照片", toast.getText().toString());
        assertNull(request("/api/check/check_social_detect_entry_submit_check"));

        // The header's right-hand action opens the reject screen, passing the code under
        // "reportCode" rather than "mReportCode".
        screen.social_detection_head_right_layout.performClick();
        Intent reject = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewRejectModeActivity.class.getName(), reject.getComponent().getClassName());
        assertEquals("RC20261214001", reject.getStringExtra("reportCode"));
    }

    @Test
    public void aServerWarningCanBeOverriddenAndMissingCollectionInfoIsAskedForNext() throws Exception {
        // Code "2000" is not a plain success: its msg becomes a confirmation dialog, and data
        // names the field it concerns.
        checkAnswer = "{\"code\":\"2000\",\"msg\":\"车架号与行驶证不一致，确认提交？\",\"data\":[\"vin\"]}";
        // "0" sends the flow to the collection-info screen instead of the photo step.
        needCollection = "0";
        SocialDetectionEntryActivity screen = open();
        ((EditText) row(screen, "车架号").getChildAt(1)).setText("LSVAM4187C2184123");
        screen.cloud_upload_btn.performClick();

        // The wait ends only when the showing dialog contains dialog_tv_message, so no other
        // dialog can satisfy it.
        assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_message) != null));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("车架号与行驶证不一致，确认提交？", ((TextView) warning.findViewById(R.id.dialog_tv_message)).getText().toString());
        // Nothing is saved while the warning is still open.
        assertNull(request("/api/check/check_social_detect_entry_saveinfo"));
        // The right-hand button confirms, after which the save and collection-info requests
        // follow.
        warning.findViewById(R.id.dialog_tv_right).performClick();

        assertTrue(MainLooper.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GetCollectionInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RC20261214001", next.getStringExtra("reportCode"));
        // The collection-info answer is handed on as a serializable extra.
        assertNotNull(next.getSerializableExtra("getCollectionInfoBean"));
    }

    @Test
    public void aSaveRefusedWith509ShowsTheServersReasonAndStays() throws Exception {
        // Code "509" on save is shown in a dialog with the server's msg, found by its
        // dialog_content view.
        saveAnswer = "{\"code\":\"509\",\"msg\":\"今日检测次数已用完\",\"data\":null}";
        SocialDetectionEntryActivity screen = open();
        ((EditText) row(screen, "车架号").getChildAt(1)).setText("LSVAM4187C2184123");
        screen.cloud_upload_btn.performClick();

        assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null));
        assertEquals("今日检测次数已用完", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        // After this refusal no next screen starts and the entry stays open.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPickedLicencePictureFillsTheScanField() throws Exception {
        SocialDetectionEntryActivity screen = open();
        // A scan-type field shows a TextView prompt in place of an input.
        TextView pick = (TextView) row(screen, "行驶证").getChildAt(1);
        assertEquals("选择图片", pick.getText().toString());

        pick.performClick();
        // The tap starts an ACTION_PICK intent for a result, which the shadow records.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // receiveResult delivers the picked content URI back to the screen as a successful result.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        assertEquals("content://media/external/images/media/7", ((TextView) row(screen, "行驶证").getChildAt(1)).getText().toString());
        // Index 3 is drivingLicense; the URI string is kept as that field's value and shown in its
        // row.
        assertEquals("content://media/external/images/media/7", screen.composer.mconfigBean.getData().getFieldConfigList().get(3).getFieldValue());
    }
}
