/*
 * Checks the garage search screen, opened through its ARouter path from a bare host, against a
 * MockWebServer that records each search body in a blocking queue and answers with two rows. Both
 * tests trigger searches through enter, which types text and sends an Enter key-up to the search
 * field. The first test follows an accepted search to the request sent and the rows listed. The
 * second shows that short or blank input is turned away with a toast and never reaches the server.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.ValueGarageListItems;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The garage search, opened by its route "/archives/cloud_garage_seacher" (as the valuation list's
 * search bar opens it): Enter sends the typed VIN or plate to the server's search and lists the
 * server's rows; input shorter than six characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CloudGarageSercherActivityTest {
    private MockWebServer server;
    /**
     * take on this queue blocks until the server thread has recorded a search body.
     */
    private final LinkedBlockingQueue<String> searches = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/edApi/searchCopyEDInfo")) {
                    searches.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"pageNumber\":1,\"pageSize\":10,"
                            + "\"list\":[{\"vin\":\"LSVAM4187C2184122\",\"license\":\"沪A12345\",\"evaluationNo\":\"EV1\"},"
                            + "{\"vin\":\"LSVAM4187C2184133\",\"license\":\"沪B54321\",\"evaluationNo\":\"EV2\"}]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private CloudGarageSercherActivity open() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating by the route checks that the path resolves to CloudGarageSercherActivity. The
        // intent is recorded on the host and then builds the real screen.
        ARouter.getInstance().build("/archives/cloud_garage_seacher").navigation(list);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(CloudGarageSercherActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CloudGarageSercherActivity.class, opened).setup().get();
    }

    private static boolean enter(CloudGarageSercherActivity screen, String text) {
        screen.etTitleSeacher.setText(text);
        // Only an ACTION_UP Enter is sent. The returned flag tells whether the field's key
        // handling consumed it.
        return screen.etTitleSeacher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void enterSearchesTheServerAndListsItsRows() throws Exception {
        CloudGarageSercherActivity screen = open();
        final ListView rows = screen.findViewById(R.id.garage_list_lv);

        // The surrounding spaces are trimmed before sending, so searchContent is "沪A12345"; the
        // request also carries jgbStatusType "2" and pageNumber "1".
        assertTrue(enter(screen, " 沪A12345 "));
        assertTrue(MainLooper.idleUntil(() -> rows.getAdapter().getCount() == 2 + 1)); // + the list's footer
        JSONObject asked = new JSONObject(searches.take());
        assertEquals("沪A12345", asked.getString("searchContent"));
        assertEquals("2", asked.getString("jgbStatusType"));
        assertEquals("1", asked.getString("pageNumber"));
        assertEquals("LSVAM4187C2184133", ((ValueGarageListItems.DataBean.ListBean) rows.getAdapter().getItem(1)).getVin());
    }

    @Test
    public void shortOrEmptyInputIsRefusedWithoutAsking() throws Exception {
        CloudGarageSercherActivity screen = open();

        // "沪A123" is five characters, one short of six, so it gets the length refusal. Three
        // spaces count as empty and give the second toast.
        enter(screen, "沪A123");
        assertEquals("请输入超过六位字符", ShadowToast.getTextOfLatestToast());
        enter(screen, "   ");
        assertEquals("搜索的內容為空", ShadowToast.getTextOfLatestToast());
        // The pause and a main-looper idle give any request time to reach the server before the
        // count is read. A count of zero means neither input was sent.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, server.getRequestCount());
    }
}
