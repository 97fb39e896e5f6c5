/*
 * Opens the valuation list through its launch method from a bare host activity. It checks which
 * tab the list starts on, what a tab brought into view asks the MockWebServer for and lists, and
 * where the search bar and person icon lead. setUp saves a logged-in user whose member code the
 * list query must carry. The dispatcher answers the user-config request and records each list
 * query body in listQueries, which the test thread drains with take. Tabs are found among the
 * fragment manager's fragments by their "type" argument.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import android.graphics.Rect;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.ValueGarageListItems;
import com.velvimex.socialdetection.checks.fragment.CloudGarageFragment;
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

import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The valuation list (CloudGarageCarsVauleActivity.launch, route "/cloudcheck/value/list", as the
 * authorization screen opens it): it opens on the status tab its caller names; a tab brought into
 * view lists the server's valuations of that status; its search bar and person icon lead on to the
 * garage search and the personal centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CloudGarageCarsVauleActivityTest {
    private MockWebServer server;
    /**
     * This is a blocking queue, so take waits until the server thread has recorded a list request
     * and no polling is needed.
     */
    private final LinkedBlockingQueue<String> listQueries = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/FunctionManagerAPI/GetUserConfigByUser")) {
                    return new MockResponse().setBody("{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"newCreatebtn\":1,\"fast\":0,\"standard\":1}}");
                }
                if (request.getPath().startsWith("/edApi/jgb/queryEDList")) {
                    // Each list query's JSON body is queued as sent, so the status type and member
                    // code can be read from it.
                    listQueries.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"pageNumber\":1,\"pageSize\":10,"
                            + "\"list\":[{\"vin\":\"LSVAM4187C2184122\",\"evaluationNo\":\"EV1\"},"
                            + "{\"vin\":\"LSVAM4187C2184133\",\"evaluationNo\":\"EV2\"}]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        LoginUserBean.DataBean user = new LoginUserBean.DataBean();
        // The member code saved here, MB007, is the value the list query must send as memberCode.
        user.setMbCode("MB007");
        CypGlobalBaseInfo.saveLoginInfo(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    @Test
    public void opensOnTheCallersTabAndATabInViewListsTheServersValuations() throws Exception {
        Activity authorization = Robolectric.buildActivity(Activity.class).setup().get();
        // Launch code 3 opens on page index 2 of the five pages, so the caller's code and the page
        // index differ by one.
        CloudGarageCarsVauleActivity.launch(authorization, 3);
        Intent opened = shadowOf(authorization).getNextStartedActivity();
        assertEquals(CloudGarageCarsVauleActivity.class.getName(), opened.getComponent().getClassName());
        CloudGarageCarsVauleActivity screen = Robolectric.buildActivity(CloudGarageCarsVauleActivity.class, opened).setup().get();

        assertEquals(5, screen.vpGarage.getAdapter().getCount());
        assertEquals(2, screen.vpGarage.getCurrentItem());
        assertEquals("待处理", screen.vpGarage.getAdapter().getPageTitle(2));

        // Page index 3 is held by the fragment whose type argument is 4, and its query asks for
        // jgbStatusType "2": page, type and status are three different numbers for one tab.
        screen.vpGarage.setCurrentItem(3); // "处理中"
        final ListView rows = tabList(screen, 4);
        // Two server rows plus the footer make three adapter entries. The footer comes after the
        // rows, as item 1 being EV2 shows.
        assertTrue(MainLooper.idleUntil(() -> rows.getAdapter().getCount() == 2 + 1)); // + the list's footer
        // the tab strip and the list's pages are on the screen
        assertTrue(screen.pstsGarageVpTitle.getGlobalVisibleRect(new Rect()));
        assertTrue(screen.vpGarage.getGlobalVisibleRect(new Rect()));
        // take blocks until a list request has been recorded and returns the earliest one.
        JSONObject asked = new JSONObject(listQueries.take());
        assertEquals("2", asked.getString("jgbStatusType"));
        assertEquals("MB007", asked.getString("memberCode"));
        assertEquals("EV2", ((ValueGarageListItems.DataBean.ListBean) rows.getAdapter().getItem(1)).getEvaluationNo());
    }

    @Test
    public void theSearchBarAndPersonIconLeadOn() {
        Activity authorization = Robolectric.buildActivity(Activity.class).setup().get();
        CloudGarageCarsVauleActivity.launch(authorization, 1);
        CloudGarageCarsVauleActivity screen = Robolectric.buildActivity(CloudGarageCarsVauleActivity.class,
                shadowOf(authorization).getNextStartedActivity()).setup().get();

        screen.etTitleSeacher.performClick();
        // Each getNextStartedActivity call removes the intent from the shadow's queue, so the
        // second check sees only the person icon's intent.
        assertEquals(CloudGarageSercherActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.person.performClick();
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static ListView tabList(CloudGarageCarsVauleActivity screen, int type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Every CloudGarageFragment is expected to have arguments. If none of the manager's
            // fragments has the asked type, an AssertionError is raised instead of returning null.
            if (fragment instanceof CloudGarageFragment && fragment.getArguments().getInt("type") == type) {
                return fragment.getView().findViewById(R.id.garage_list_lv);
            }
        }
        throw new AssertionError("no tab of type " + type);
    }
}
