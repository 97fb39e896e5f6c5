/*
 * Robolectric tests for the car source picker that answer its server calls from a MockWebServer
 * and collect the licence events it posts on RxBus2. setUp starts the server, points the app's API
 * base URL at it through a system property, grants permissions and registers this instance;
 * tearDown undoes the bus, the property and the server in reverse order. open routes from a plain
 * host activity with type "2" and replays the recorded intent into the screen, whose requests are
 * answered while the tests idle the main looper.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The car source picker, opened by its route "/cloudcheck/people_car" with "people_car_type" "2":
 * it shows the server's recent sources as labels, searches the server for a seller, and the picked
 * label or search result goes back to the caller as event 31014 (value, name) and closes; a label
 * without a value is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class FollowPeopleCarSourceActivityTest {
    private MockWebServer server;
    /**
     * Every RxBusLicenceEvent seen while this instance is registered; a valid pick is expected to
     * add exactly one.
     */
    private final List<RxBusLicenceEvent> picked = new ArrayList<>();

    @Subscribe
    public void onPick(RxBusLicenceEvent event) {
        picked.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Answers by path and query rather than from a queue, so requests can arrive in any order
        // and any number of times; anything unmatched gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/check/get_people_car_source_history")
                        && "carSource".equals(request.getRequestUrl().queryParameter("dictType"))) {
                    // The history holds three entries, the third with an empty dictValue; it
                    // becomes label 2, the one the picker refuses.
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"dictValue\":\"S1\",\"dictName\":\"车行甲\"},"
                            + "{\"dictValue\":\"S2\",\"dictName\":\"车行乙\"},{\"dictValue\":\"\",\"dictName\":\"无编号车行\"}]}");
                }
                // The search answers only the keyword 丙记 under commonDictType carSource; any other
                // search gets 404.
                if (path.equals("/api/check/get_people_car_source")
                        && "carSource".equals(request.getRequestUrl().queryParameter("commonDictType"))
                        && "丙记".equals(request.getRequestUrl().queryParameter("keyWords"))) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"dictValue\":\"S7\",\"dictName\":\"丙记二手车\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The property is cleared again in tearDown, so no later test is pointed at a server that
        // has shut down.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(this);
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private FollowPeopleCarSourceActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type "2" is the car source mode the tests expect: the 车辆来源 title and the carSource
        // dictionary queries the dispatcher matches.
        ARouter.getInstance().build("/cloudcheck/people_car").withString("people_car_type", "2").navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FollowPeopleCarSourceActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(FollowPeopleCarSourceActivity.class, opened).setup().get();
    }

    @Test
    public void aRecentSourceLabelIsPickedAndGoesBackButOneWithoutValueIsRefused() throws Exception {
        FollowPeopleCarSourceActivity screen = open();
        assertEquals("车辆来源", ((TextView) screen.findViewById(R.id.back_layout_title)).getText().toString());
        final LabelsView labels = screen.findViewById(R.id.people_car_history);
        // The history reaches the screen asynchronously, so the looper is idled until all three
        // labels exist instead of checking at once.
        assertTrue(MainLooper.idleUntil(() -> labels.getChildCount() == 3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.people_car_history_title).getVisibility());
        assertEquals("车行乙", ((TextView) labels.getChildAt(1)).getText().toString());

        // Label 2 has an empty value, so clicking it only toasts; no event is posted and the
        // screen stays open.
        labels.getChildAt(2).performClick();
        assertEquals("标签数据异常，请稍候重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(picked.isEmpty());
        assertFalse(screen.isFinishing());

        // Label 1 posts event 31014 with S2 as the id and 车行乙 as the name, then finishes.
        labels.getChildAt(1).performClick();
        assertEquals(1, picked.size());
        assertEquals(Integer.valueOf(31014), picked.get(0).getId());
        assertEquals("S2", picked.get(0).getCarTypeID());
        assertEquals("车行乙", picked.get(0).getCarType());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSearchedSellerIsListedAndPicked() throws Exception {
        FollowPeopleCarSourceActivity screen = open();
        EditText edit = screen.findViewById(R.id.people_car_edit);
        edit.setText("丙记");
        // The search is started by the keyboard's search action rather than a button; the typed
        // keyword goes out as keyWords.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = screen.findViewById(R.id.people_car_list_data);
        // The list receives its adapter only once the search answer arrives, so a non-null adapter
        // marks the results as loaded.
        assertTrue(MainLooper.idleUntil(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getCount());
        // getView builds the row straight from the adapter, so the list needs no layout; the same
        // view is then handed to performItemClick.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("丙记二手车", ((TextView) row.findViewById(R.id.people_car_history_item_content)).getText().toString());

        list.performItemClick(row, 0, 0);
        assertEquals(1, picked.size());
        assertEquals("S7", picked.get(0).getCarTypeID());
        assertEquals("丙记二手车", picked.get(0).getCarType());
        assertTrue(screen.isFinishing());
    }
}
