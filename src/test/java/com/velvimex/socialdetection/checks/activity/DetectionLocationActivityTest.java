/*
 * Drives DetectionLocationActivity under Robolectric with a MockWebServer. Any request whose body
 * contains type=2 gets four cities, and every other request gets two provinces. One saved history
 * entry is stored under location_histroy before each screen is built. The first test taps into a
 * province and backs out twice. The second rebuilds the screen as a configuration change would and
 * counts its fragments and header views.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.checks.bean.CheckLocationHistoryBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The location screen's own back key (its picking is LocationContentFragmentTest's): back from a
 * province's cities shows the provinces again; back from the provinces closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class DetectionLocationActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reads the form body to tell a city request from a province request. The province
                // code sent is not checked, so any province gets the same four cities.
                if (request.getBody().readUtf8().contains("type=2")) {
                    return new MockResponse().setBody("{\"resultCode\":1,\"Data\":[{\"Name\":\"杭州\",\"Code\":\"3301\"},"
                            + "{\"Name\":\"宁波\",\"Code\":\"3302\"},{\"Name\":\"温州\",\"Code\":\"3303\"},{\"Name\":\"湖州\",\"Code\":\"3305\"}]}");
                }
                return new MockResponse().setBody("{\"resultCode\":1,\"Data\":[{\"Name\":\"北京\",\"Code\":\"11\"},{\"Name\":\"浙江\",\"Code\":\"33\"}]}");
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // Seeds one earlier pick into shared preferences before any screen is built, so the list
        // opens with saved history present. The key spelling location_histroy is used as it
        // stands.
        List<CheckLocationHistoryBean> history = new ArrayList<>();
        CheckLocationHistoryBean shanghai = new CheckLocationHistoryBean();
        shanghai.setProvinceCode("31");
        shanghai.setProvinName("上海");
        shanghai.setCityCode("3101");
        shanghai.setCityName("上海");
        history.add(shanghai);
        SharedPreferencesUtils.saveObject(RuntimeEnvironment.getApplication(), "location_histroy", history);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    @Test
    public void backFromCitiesShowsTheProvincesAndBackFromProvincesCloses() throws Exception {
        DetectionLocationActivity screen = Robolectric.buildActivity(DetectionLocationActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.fragment_location_content_lv);
        // Three rows must show before any tap. The wait covers the province request answered on
        // the server thread.
        assertTrue(MainLooper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));

        // Taps position 2 with id 2. The next wait expects the four cities in the same ListView.
        list.performItemClick(list, 2, 2);
        assertTrue(MainLooper.idleUntil(() -> list.getAdapter().getCount() == 4));
        // Back while cities show brings back the three-row province list at once, with no wait,
        // and leaves the screen open.
        screen.onBackPressed();
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(screen.isFinishing());

        // A second back, with provinces showing, closes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTurnedScreenKeepsOneHeaderAndOneList() {
        // recreate() destroys and rebuilds the activity as a configuration change would. Idling
        // then lets the restored fragment transactions run before anything is counted.
        DetectionLocationActivity screen = Robolectric.buildActivity(DetectionLocationActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Two fragments and one header child show the rebuilt screen did not add a second copy on
        // top of the restored views.
        assertEquals(2, screen.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.main_fl_header)).getChildCount());
    }
}
