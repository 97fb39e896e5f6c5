/*
 * Exercises the configuration and fault screen against a mock server. open builds the report's
 * items from the ITEM template, launches the screen from a bare photo-step activity and waits for
 * its list. Tests then expand sections, pick values through the option rows and the OK button, and
 * press submit. saves collects each save body on the dispatcher's thread for the test to poll and
 * parse, while the subscriber registered in setUp records the event the screen posts. A required
 * item without a value must block the save entirely.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import android.graphics.Rect;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Configuration and fault choice (CarConfigurationActivity.launch, route "/cloudcheck/carconfig",
 * as the photo step opens it): the report's items come from the server; submitting sends every
 * item with its chosen values and, once saved, tells the entry that the configuration is done; a
 * required item left open stops the submit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CarConfigurationActivityTest {
    /**
     * Format arguments, in order: item code, item name, operateType, value-code prefix, whether
     * the first value is selected, and the value-code prefix again. String.format(ITEM, "C01",
     * "天窗", 1, "C01", true, "C01") gives C011 有 (selected) and C012 无. Items with operateType 1
     * appear in the list with a leading *, as the row titles in these tests show.
     */
    private static final String ITEM = "{\"checkItemCode\":\"%s\",\"checkItemName\":\"%s\",\"operateType\":%d,\"defectValues\":["
            + "{\"defectValueCode\":\"%s1\",\"defectValueName\":\"有\",\"valueType\":1,\"selected\":%b},"
            + "{\"defectValueCode\":\"%s2\",\"defectValueName\":\"无\",\"valueType\":1,\"selected\":false}]}";
    private MockWebServer server;
    /**
     * Volatile because open writes it on the test thread and the dispatcher reads it on its own
     * thread.
     */
    private volatile String items;
    /**
     * Empty by default, which gives an empty defectItems array; a test sets it before calling open
     * to add a fault item.
     */
    private String faults = "";
    /**
     * A blocking queue lets a test wait up to five seconds for a save body, and lets the
     * required-item test confirm that none arrived.
     */
    private final LinkedBlockingQueue<String> saves = new LinkedBlockingQueue<>();
    private final List<ChildSubmitToParentEvent> posted = new ArrayList<>();
    /**
     * Registered in setUp and unregistered in tearDown, so it collects only the current test's
     * events.
     */
    private final Object entry = new Object() {
        @Subscribe
        public void onChild(ChildSubmitToParentEvent event) {
            posted.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/configFaultApi/getCheckFaultInitial")
                        && "RC20261214001".equals(request.getRequestUrl().queryParameter("reportCode"))) {
                    return new MockResponse().setBody(items);
                }
                // Every save body is queued whatever its report code, and the reply is always a
                // plain success.
                if (request.getPath().startsWith("/api/check/car_configuration_social_items_save")) {
                    saves.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"200\",\"message\":\"ok\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        RxBus2.get().register(entry);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(entry);
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /**
     * The screen always gets C01 (operateType 1, first value selected only when asked) and A01
     * (operateType 0, first value selected), plus whatever faults holds.
     */
    private CarConfigurationActivity open(boolean sunroofChosen) throws InterruptedException {
        items = "{\"code\":\"200\",\"data\":{\"configItems\":[" + String.format(ITEM, "C01", "天窗", 1, "C01", sunroofChosen, "C01")
                + "],\"advanceConfigItems\":[" + String.format(ITEM, "A01", "导航", 0, "A01", true, "A01")
                + "],\"defectItems\":[" + faults + "]}}";
        Activity photoStep = Robolectric.buildActivity(Activity.class).setup().get();
        CarConfigurationActivity.launch(photoStep, "RC20261214001", true);
        Intent opened = shadowOf(photoStep).getNextStartedActivity();
        assertEquals(CarConfigurationActivity.class.getName(), opened.getComponent().getClassName());
        final CarConfigurationActivity screen = Robolectric.buildActivity(CarConfigurationActivity.class, opened).setup().get();
        // The looper runs until the list has an adapter, which the tests take as the items having
        // loaded.
        assertTrue(MainLooper.idleUntil(() -> screen.auctionXrv.getAdapter() != null));
        return screen;
    }

    @Test
    public void submittingSendsTheChosenValuesAndTellsTheEntryItIsDone() throws Exception {
        final CarConfigurationActivity screen = open(true);

        // the list and the submit button are on the screen, the button with its word
        assertTrue(screen.auctionXrv.getGlobalVisibleRect(new Rect()));
        assertTrue(screen.actSelectedCount.getGlobalVisibleRect(new Rect()));
        assertEquals("提交", screen.actSelectedCount.getText().toString());
        screen.actSelectedCount.performClick();
        // poll returns null if nothing arrives within five seconds, and building a JSONObject from
        // null then throws, failing the test.
        JSONObject saved = new JSONObject(saves.poll(5, TimeUnit.SECONDS));
        assertEquals("RC20261214001", saved.getString("reportCode"));
        // Submit sends draft as the string "0". Two items are saved, C01 then A01, because
        // defectItems was empty; each carries its selected first value.
        assertEquals("0", saved.getString("draft"));
        JSONArray checked = saved.getJSONArray("checkItems");
        assertEquals(2, checked.length());
        assertEquals("C01", checked.getJSONObject(0).getString("checkItemCode"));
        assertEquals("C011", checked.getJSONObject(0).getJSONArray("defectValues").getJSONObject(0).getString("defectValueCode"));
        assertEquals("A011", checked.getJSONObject(1).getJSONArray("defectValues").getJSONObject(0).getString("defectValueCode"));
        // The looper runs until the screen finishes; only then is exactly one event with the
        // finished flag expected.
        assertTrue(MainLooper.idleUntil(() -> screen.isFinishing()));
        assertEquals(1, posted.size());
        assertEquals(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG, posted.get(0).getId().intValue());
    }

    /** The list's row whose name is the given text, or null while it isn't shown. */
    private static View row(CarConfigurationActivity screen, String name) {
        // Only rows currently attached to the list are searched, so a row not yet laid out, or
        // scrolled away, gives null; callers therefore wait with idleUntil after expanding a
        // section.
        for (int i = 0; i < screen.auctionXrv.getChildCount(); i++) {
            View row = screen.auctionXrv.getChildAt(i);
            TextView title = row.findViewById(R.id.valuation_configuration_title_tv);
            if (title != null && name.equals(title.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aSectionOpensAndTheValuePickedIsShownAndSent() throws Exception {
        final CarConfigurationActivity screen = open(false);

        // Tapping a section row expands it; the item rows under 配置选择 appear only after that.
        row(screen, "配置选择").performClick();
        assertTrue(MainLooper.idleUntil(() -> row(screen, "*天窗") != null));
        TextView state = row(screen, "*天窗").findViewById(R.id.valuation_selected_tv);
        assertTrue(state.getGlobalVisibleRect(new Rect()));
        // C01 has no selected value, so its state reads 待确认.
        assertEquals("待确认", state.getText().toString());
        row(screen, "*天窗").performClick();
        // Child 0 of the config options is C01's first value, 有, and tvOk then confirms the pick.
        screen.llConfigOptions.getChildAt(0).performClick();
        screen.tvOk.performClick();
        assertTrue(MainLooper.idleUntil(() -> "有".equals(((TextView) row(screen, "*天窗").findViewById(R.id.valuation_selected_tv)).getText().toString())));

        screen.actSelectedCount.performClick();
        JSONObject saved = new JSONObject(saves.poll(5, TimeUnit.SECONDS));
        // The picked value is sent as C011, the same value that is sent when the server had it
        // preselected.
        assertEquals("C011", saved.getJSONArray("checkItems").getJSONObject(0).getJSONArray("defectValues").getJSONObject(0).getString("defectValueCode"));
    }

    @Test
    public void anOptionalFaultPickedAloneIsTheOneSaved() throws Exception {
        // An optional item (operateType 0, listed without *) whose two values are both valueType
        // 2. As these tests use them, valueType 2 values sit in llShortcupOptions and valueType 1
        // values sit in llConfigOptions.
        faults = "{\"checkItemCode\":\"D01\",\"checkItemName\":\"空调\",\"operateType\":0,\"defectValues\":["
                + "{\"defectValueCode\":\"D011\",\"defectValueName\":\"制冷差\",\"valueType\":2,\"selected\":false},"
                + "{\"defectValueCode\":\"D012\",\"defectValueName\":\"出风异味\",\"valueType\":2,\"selected\":false}]}";
        final CarConfigurationActivity screen = open(true);

        row(screen, "故障选择（可选）").performClick();
        assertTrue(MainLooper.idleUntil(() -> row(screen, "空调") != null));
        row(screen, "空调").performClick();
        screen.llShortcupOptions.getChildAt(1).performClick(); // 出风异味 only
        screen.tvOk.performClick();
        screen.actSelectedCount.performClick();
        JSONArray checked = new JSONObject(saves.poll(5, TimeUnit.SECONDS)).getJSONArray("checkItems");
        // Index 2 is the fault item, after C01 and A01. Only the ticked value, D012, is sent; D011
        // stays out.
        JSONArray airCon = checked.getJSONObject(2).getJSONArray("defectValues");
        assertEquals(1, airCon.length());
        assertEquals("D012", airCon.getJSONObject(0).getString("defectValueCode"));
    }

    @Test
    public void anOptionalFaultTickedAndUntickedLeavesTheRequiredValueToSubmit() throws Exception {
        // A required fault item that mixes a valueType 1 value, 正常, with a valueType 2 value, 异响.
        faults = "{\"checkItemCode\":\"D02\",\"checkItemName\":\"发动机\",\"operateType\":1,\"defectValues\":["
                + "{\"defectValueCode\":\"D021\",\"defectValueName\":\"正常\",\"valueType\":1,\"selected\":false},"
                + "{\"defectValueCode\":\"D022\",\"defectValueName\":\"异响\",\"valueType\":2,\"selected\":false}]}";
        final CarConfigurationActivity screen = open(true);

        row(screen, "故障选择（可选）").performClick();
        assertTrue(MainLooper.idleUntil(() -> row(screen, "*发动机") != null));
        row(screen, "*发动机").performClick();
        screen.llConfigOptions.getChildAt(0).performClick(); // 正常
        screen.llShortcupOptions.getChildAt(0).performClick(); // 异响 ticked
        screen.llShortcupOptions.getChildAt(0).performClick(); // and unticked
        screen.tvOk.performClick();
        screen.actSelectedCount.performClick();
        // The body is checked for null first, because a blocked submit would leave the queue empty
        // after the timeout.
        String body = saves.poll(5, TimeUnit.SECONDS);
        assertTrue(body != null);
        JSONArray engine = new JSONObject(body).getJSONArray("checkItems").getJSONObject(2).getJSONArray("defectValues");
        assertEquals(1, engine.length());
        // Ticking and then unticking 异响 leaves only 正常, so D021 is the one value sent and the
        // required item counts as answered.
        assertEquals("D021", engine.getJSONObject(0).getString("defectValueCode"));
    }

    @Test
    public void aRequiredItemLeftOpenStopsTheSubmit() throws Exception {
        // C01 is left without a selected value.
        CarConfigurationActivity screen = open(false);

        CypAppUtils.init(RuntimeEnvironment.getApplication()); // the toasts' context, as the host app sets it
        screen.actSelectedCount.performClick();
        // The refusal toast names the required item by its name.
        assertTrue(MainLooper.idleUntil(() -> "天窗未确认，暂时无法提交".equals(ShadowToast.getTextOfLatestToast())));
        // A short wait gives any save request time to reach the dispatcher before the queue is
        // checked as empty.
        Thread.sleep(300);
        assertEquals(0, saves.size());
        assertTrue(!screen.isFinishing());
    }
}
