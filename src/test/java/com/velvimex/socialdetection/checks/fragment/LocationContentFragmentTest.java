/*
 * Exercises the location picker against a MockWebServer, whose URL reaches the app through the
 * socialdetection.api.url system property. The dispatcher answers as follows: the located-city
 * call gets 宁波 in 浙江, the province list holds 北京 and 浙江, 浙江's cities are 杭州 and 宁波, and 北京's
 * cities are an empty list. Each test clears or seeds the stored history and builds
 * DetectionLocationActivity. It waits until the list holds a header row plus two provinces. It
 * then taps rows by position and waits again for each asynchronous reply.
 */
package com.velvimex.socialdetection.checks.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.checks.activity.DetectionLocationActivity;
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
 * The location picker (DetectionLocationActivity's content fragment): provinces from the server,
 * a province's cities, and the picked city goes back to the caller (result 10099) and joins the
 * remembered locations shown above the provinces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class LocationContentFragmentTest {
    /**
     * A new server is started before each test and shut down after it, so no recorded request or
     * dispatcher state carries over between tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read once, up front. Province and city requests share one path and
                // are told apart by their form fields.
                String form = request.getBody().readUtf8();
                // The located-city call is matched first; its answer fills the header row at
                // position 0.
                if (request.getPath().startsWith("/Api/YscMisc/GetProvinceAndCity")) {
                    return new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"provinceCode\":\"33\",\"provinceName\":\"浙江\",\"cityCode\":\"3302\",\"cityName\":\"宁波\"}}");
                }
                // Any other path gets a 404, so a call to an unexpected endpoint never receives a
                // province list.
                if (!request.getPath().startsWith("/api/check/get_provices_city")) {
                    return new MockResponse().setResponseCode(404);
                }
                // This is checked before the 33 branch. A form with type=2 but neither code falls
                // through to the province list.
                if (form.contains("type=2") && form.contains("provincesCode=11")) {
                    return new MockResponse().setBody("{\"resultCode\":1,\"Data\":[]}");
                }
                if (form.contains("type=2") && form.contains("provincesCode=33")) {
                    return new MockResponse().setBody("{\"resultCode\":1,\"Data\":[{\"Name\":\"杭州\",\"Code\":\"3301\"},{\"Name\":\"宁波\",\"Code\":\"3302\"}]}");
                }
                // The province list is the default answer for every request to this path that is
                // not a city request for 11 or 33.
                return new MockResponse().setBody("{\"resultCode\":1,\"Data\":[{\"Name\":\"北京\",\"Code\":\"11\"},{\"Name\":\"浙江\",\"Code\":\"33\"}]}");
            }
        });
        server.start();
        // Set after start() so the URL carries the port the server actually bound. The trailing
        // slash lets the app append request paths.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before shutdown so nothing that runs later resolves the address of a stopped
        // server.
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /** The local server's first answer can take seconds on this host. */
    private static boolean idleUntil(MainLooper.Condition condition) throws InterruptedException {
        // Makes up to six rounds of MainLooper.idleUntil. It returns true at the first round that
        // sees the condition hold, and false only if all six miss it.
        for (int i = 0; i < 6; i++) {
            if (MainLooper.idleUntil(condition)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void withoutHistoryTheLocatedCityHeadsTheProvincesAndAProvinceShowsItsCities() throws Exception {
        // The preferences are cached statically: another test's stored history would still be there.
        SharedPreferencesUtils.clear("car", RuntimeEnvironment.getApplication(), "location_histroy");
        DetectionLocationActivity screen = Robolectric.buildActivity(DetectionLocationActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.fragment_location_content_lv);
        // A count of 3 is the located-city header at position 0 plus the two provinces. That puts
        // 北京 at position 1 and 浙江 at position 2.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // With the history cleared, the history text shows the located city from
        // GetProvinceAndCity.
        assertEquals("宁波", ((TextView) screen.findViewById(R.id.check_location_history_tv)).getText().toString());

        // Position and id are both 2, which is 浙江; its cities request carries provincesCode=33.
        list.performItemClick(list, 2, 2);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        // A fresh row is built from the adapter to read its text, because the list itself has not
        // been laid out.
        assertEquals("杭州", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.carlocation_tv_content)).getText().toString());
    }

    @Test
    public void aTapOnTheLocatedCityRowsBackgroundKeepsTheProvinces() throws Exception {
        SharedPreferencesUtils.clear("car", RuntimeEnvironment.getApplication(), "location_histroy");
        DetectionLocationActivity screen = Robolectric.buildActivity(DetectionLocationActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.fragment_location_content_lv);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));

        // Position 0 must neither replace the provinces nor finish the screen. The count is
        // checked right away, without idling.
        list.performItemClick(list, 0, 0); // the located city's header row
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(screen.isFinishing());

        // The provinces must still respond after the header tap.
        list.performItemClick(list, 2, 2);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
    }

    @Test
    public void aProvinceWithoutCitiesLeavesTheOtherProvincesPickable() throws Exception {
        SharedPreferencesUtils.clear("car", RuntimeEnvironment.getApplication(), "location_histroy");
        DetectionLocationActivity screen = Robolectric.buildActivity(DetectionLocationActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.fragment_location_content_lv);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));

        list.performItemClick(list, 1, 1); // 北京, whose cities come back empty
        // Once the empty answer is in, a tap on 浙江 opens its cities.
        assertTrue(idleUntil(() -> {
            if (list.getAdapter().getCount() == 3) {
                list.performItemClick(list, 2, 2);
            }
            return list.getAdapter().getCount() == 2;
        }));
        assertEquals("杭州", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.carlocation_tv_content)).getText().toString());
    }

    @Test
    public void aPickedCityGoesBackToTheCallerAndIsRemembered() throws Exception {
        // One saved entry, 上海, becomes the history the screen should show in place of the located
        // city.
        List<CheckLocationHistoryBean> history = new ArrayList<>();
        CheckLocationHistoryBean shanghai = new CheckLocationHistoryBean();
        shanghai.setProvinceCode("31");
        shanghai.setProvinName("上海");
        shanghai.setCityCode("3101");
        shanghai.setCityName("上海");
        history.add(shanghai);
        SharedPreferencesUtils.saveObject(RuntimeEnvironment.getApplication(), "location_histroy", history);

        DetectionLocationActivity screen = Robolectric.buildActivity(DetectionLocationActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.fragment_location_content_lv);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        assertEquals("上海", ((TextView) screen.findViewById(R.id.check_location_history_tv)).getText().toString());

        list.performItemClick(list, 2, 2);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        // Position 0 of the city list is 杭州, code 3301.
        list.performItemClick(list, 0, 0);

        // The result pairs the opened province (浙江, 33) with the tapped city (杭州, 3301), each as a
        // name and a code.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(10099, shadowOf(screen).getResultCode());
        assertEquals("浙江", result.getStringExtra("CantName_prov"));
        assertEquals("杭州", result.getStringExtra("CantName_city"));
        assertEquals("33", result.getStringExtra("provCode"));
        assertEquals("3301", result.getStringExtra("cityCode"));
        assertTrue(screen.isFinishing());
        @SuppressWarnings("unchecked")
        List<CheckLocationHistoryBean> remembered = (List<CheckLocationHistoryBean>) SharedPreferencesUtils.getObject(screen, "location_histroy");
        // There are two entries: the saved 上海 first and the new pick after it, so index 1 holds
        // 3301.
        assertEquals(2, remembered.size());
        assertEquals("3301", remembered.get(1).getCityCode());
    }
}
