/*
 * Runs the configuration and fault screen under Robolectric against a MockWebServer. The server's
 * dispatcher answers the configuration fetch for report RC100 with one basic item, C1, which has
 * two values, and one advanced item, C2. It records every submit body and answers it with whatever
 * submitAnswer holds. Each test opens the screen through the router from a bare host activity and
 * taps rows after forcing a layout. It then checks the recorded submit and the
 * ChildSubmitToParentEvent caught on the bus. setUp must run before open, because it points the
 * socialdetection.api.url property at the server.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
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
 * The configuration and fault choice, opened by its route "/cloudcheck/configuration_and_faultselection"
 * as the entry photo screen opens it (reportCode and vType): it lists the report's basic, advanced
 * and fault items, an item's dialog picks its values, a required item must be answered before
 * submit, and the submitted choice tells the entry the step is finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class ConfigurationAndFaultSelectionActivityTest {
    private MockWebServer server;
    /**
     * Body returned to every submit. It is volatile because the dispatcher reads it on the
     * server's thread while each test sets it on the test thread.
     */
    private volatile String submitAnswer;
    /**
     * Raw submit bodies in arrival order. The list is synchronized because the server thread
     * appends to it while the test thread reads it.
     */
    private final List<String> submits = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Filled by entryPhotos as the bus delivers. Tests read it only after MainLooper.idleUntil has
     * seen it non-empty.
     */
    private final List<ChildSubmitToParentEvent> posted = new ArrayList<>();
    /**
     * Subscriber registered on RxBus2 in setUp and removed in tearDown, so events from one test
     * are never collected in the next. It keeps each ChildSubmitToParentEvent, whose id carries
     * the finished or unfinished flag.
     */
    private final Object entryPhotos = new Object() {
        @Subscribe
        public void onStep(ChildSubmitToParentEvent event) {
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
                // Only the fetch for reportCode RC100 gets data. The tests show C1 is required,
                // since submit is refused while it is unanswered. C2 can stay unanswered and
                // submit still goes through.
                if (path.equals("/api/check/get_configuration_info") && "RC100".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{"
                            + "\"configItems\":[{\"checkItemCode\":\"C1\",\"checkItemName\":\"天窗\",\"operateType\":\"1\",\"defectValues\":["
                            + "{\"defectValueCode\":\"V1\",\"defectValueName\":\"全景天窗\",\"valueType\":\"1\"},{\"defectValueCode\":\"V2\",\"defectValueName\":\"无\",\"valueType\":\"1\"}]}],"
                            + "\"advanceConfigItems\":[{\"checkItemCode\":\"C2\",\"checkItemName\":\"导航\",\"operateType\":\"0\",\"defectValues\":["
                            + "{\"defectValueCode\":\"V3\",\"defectValueName\":\"原厂导航\",\"valueType\":\"2\"}]}],"
                            + "\"defectItems\":[]}}");
                }
                // The body is recorded before answering, so the tests can check what went up even
                // when the answer is a refusal or an HTML page.
                if (path.equals("/api/check/submit_configuration_info")) {
                    submits.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(submitAnswer);
                }
                // Any other path gets a 404, and so does a configuration fetch for any report
                // other than RC100.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The server's root URL, with its trailing slash, goes into the property. tearDown clears
        // it before shutting the server down.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        RxBus2.get().register(entryPhotos);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(entryPhotos);
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /**
     * Starts the screen the way the entry photo screen does. It routes from a plain host activity
     * with reportCode RC100 and vType 1, and takes the intent the router started. It checks that
     * the intent targets this activity, then builds the screen from it. Finally it idles the main
     * looper until the basic list has an adapter, which only happens after the configuration
     * answer has arrived.
     */
    private ConfigurationAndFaultSelectionActivity open() throws Exception {
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "RC100");
        bundle.putString("vType", "1");
        IntentUtil.aRouterIntent(entry, "/cloudcheck/configuration_and_faultselection", bundle);
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(ConfigurationAndFaultSelectionActivity.class.getName(), opened.getComponent().getClassName());
        final ConfigurationAndFaultSelectionActivity screen = Robolectric.buildActivity(ConfigurationAndFaultSelectionActivity.class, opened).setup().get();
        assertTrue(MainLooper.idleUntil(() -> screen.configuration_basic_list.getAdapter() != null));
        return screen;
    }

    /**
     * Measures and lays the list out at 1080 by 1920 before asking for a holder. RecyclerView
     * creates holders only during layout, so without this step the lookup returns null and
     * itemView throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog openItem(RecyclerView list, int position) throws InterruptedException {
        Thread.sleep(600); // an item ignores a tap within half a second of the last one
        row(list, position).findViewById(R.id.configuration_item_layout).performClick();
        // The newest dialog is the one the tapped row just opened, which is that item's value
        // picker.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aRequiredItemIsAnsweredInItsDialogAndTheChoiceIsSubmitted() throws Exception {
        submitAnswer = "{\"code\":\"200\",\"msg\":\"ok\"}";
        ConfigurationAndFaultSelectionActivity screen = open();
        assertEquals("天窗", text(row(screen.configuration_basic_list, 0), R.id.configuration_item_title));
        assertEquals("导航", text(row(screen.configuration_high_list, 0), R.id.configuration_item_title));

        // Submitting with C1 unanswered is refused on the device. A toast names the item, and the
        // empty submits list shows that no request was sent.
        screen.configuration_submit.performClick();
        assertEquals("天窗尚未确认，暂时无法提交", ShadowToast.getTextOfLatestToast());
        assertTrue(submits.isEmpty());

        Dialog dialog = openItem(screen.configuration_basic_list, 0);
        RecyclerView must = dialog.findViewById(R.id.config_dialog_must_list);
        // The dialog lists both of C1's values, V1 and then V2.
        assertEquals(2, must.getAdapter().getItemCount());
        View sunroof = row(must, 0);
        assertEquals("全景天窗", text(sunroof, R.id.config_dialog_title));
        // Selects V1. OK then closes the dialog and writes the chosen name into the row's value
        // view.
        sunroof.performClick();
        dialog.findViewById(R.id.config_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("全景天窗", text(row(screen.configuration_basic_list, 0), R.id.configuration_item_value).trim());

        screen.configuration_submit.performClick();
        // Submit now reaches the server. The wait ends once the event posted after the answer has
        // arrived.
        assertTrue(MainLooper.idleUntil(() -> !posted.isEmpty()));
        JSONObject body = new JSONObject(submits.get(0));
        assertEquals("RC100", body.getString("reportCode"));
        // A real submit, not a draft, carries draft 0.
        assertEquals("0", body.getString("draft"));
        JSONArray items = body.getJSONArray("checkItems");
        // Only the answered item is sent; C2, left unanswered, is absent from checkItems.
        assertEquals(1, items.length());
        assertEquals("C1", items.getJSONObject(0).getString("checkItemCode"));
        assertEquals("V1", items.getJSONObject(0).getJSONArray("defectValues").getJSONObject(0).getString("defectValueCode"));
        assertEquals(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG, posted.get(0).getId().intValue());
        assertTrue(screen.isFinishing());
    }

    /** Opens the screen, picks the first item's second value, submits, and waits for the step's result. */
    private ConfigurationAndFaultSelectionActivity pickAndSubmit() throws Exception {
        ConfigurationAndFaultSelectionActivity screen = open();
        Dialog dialog = openItem(screen.configuration_basic_list, 0);
        // Row 1 selects V2, which answers C1 and is enough for submit to send.
        row((RecyclerView) dialog.findViewById(R.id.config_dialog_must_list), 1).performClick();
        dialog.findViewById(R.id.config_dialog_ok).performClick();
        screen.configuration_submit.performClick();
        // The event is posted whether the answer is a success, a refusal or an unparseable page,
        // so this wait serves all three tests.
        assertTrue(MainLooper.idleUntil(() -> !posted.isEmpty()));
        return screen;
    }

    @Test
    public void aRefusedSubmitShowsTheServersMessageAndLeavesTheStepUnfinished() throws Exception {
        // A code other than 200 is a refusal. Its msg is shown as the toast, the unfinished flag
        // is posted, and the screen stays open for another try.
        submitAnswer = "{\"code\":\"500\",\"msg\":\"报告已锁定\"}";
        ConfigurationAndFaultSelectionActivity screen = pickAndSubmit();
        assertEquals("报告已锁定", ShadowToast.getTextOfLatestToast());
        assertEquals(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG, posted.get(0).getId().intValue());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aSubmitAnsweredWithAnErrorPageLeavesTheStepUnfinished() throws Exception {
        // An HTML page that cannot be read as the expected JSON.
        submitAnswer = "<html><body>502 Bad Gateway</body></html>";
        ConfigurationAndFaultSelectionActivity screen = pickAndSubmit();
        // Exactly one recorded submit shows the request went out once and was not repeated.
        assertEquals(1, submits.size());
        // An unreadable answer shows the generic toast_exception text instead of a server message.
        assertEquals(screen.getString(R.string.toast_exception), ShadowToast.getTextOfLatestToast());
        assertEquals(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG, posted.get(0).getId().intValue());
        assertFalse(screen.isFinishing());
    }
}
