/*
 * Drives the brand, series and model screens in turn under Robolectric, against a MockWebServer
 * that answers three OpenPlatform paths and gives 404 for anything else. setUp starts the server
 * and points the system property socialdetection.api.url at it, and tearDown clears the property
 * again. The first test builds each screen from the intent the previous one recorded, then clicks
 * adapter rows directly and checks the intent each click starts, ending with the result the model
 * screen hands back. The second test opens the series screen alone and taps its docked group
 * header.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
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

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Brand, series and model choice as the quick detection entry starts it (HotbrandsActivity for
 * result): the server's brands and hot brands are listed; a brand leads to its series, a series to
 * its models, and a model is handed back (result 113) with its brand, series and model ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class HotbrandsActivityTest {
    /**
     * One server per test: it is created and started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The dispatcher routes on the encoded path; a case whose query id does not match breaks
        // out of the switch, so it reaches the 404 below.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                switch (url.encodedPath()) {
                    case "/OpenPlatform/QueryAllBrand":
                        // There are two letter groups: A holds one brand and B holds two (ids 9
                        // and 11), and there is one hot brand, id 9. This is why the test expects
                        // a group count of 2, 2 children in group 1, and one hot tile.
                        return new MockResponse().setBody("{\"resultCode\":0,\"Data\":{\"BrandList\":["
                                + "{\"FirstByte\":\"A\",\"Brand\":[{\"BrandId\":5,\"BrandName\":\"奥迪\",\"LogoImageUri\":\"\"}]},"
                                + "{\"FirstByte\":\"B\",\"Brand\":[{\"BrandId\":9,\"BrandName\":\"宝马\",\"LogoImageUri\":\"\"},"
                                + "{\"BrandId\":11,\"BrandName\":\"奔驰\",\"LogoImageUri\":\"\"}]}],"
                                + "\"HotBrands\":[{\"BrandId\":9,\"BrandName\":\"宝马\",\"LogoImageUri\":\"\"}]}}");
                    case "/OpenPlatform/QuerySubBrandAndSeries":
                        // Series are only answered for brand 9, so the test has to pick child 0 of
                        // group 1, which is 宝马.
                        if (!"9".equals(url.queryParameter("brandId"))) {
                            break;
                        }
                        return new MockResponse().setBody("{\"resultCode\":0,\"Data\":[{\"SubBrandId\":90,\"SubBrandName\":\"华晨宝马\","
                                + "\"Series\":[{\"BrandId\":9,\"BrandName\":\"宝马\",\"SubSeriesId\":77,\"SubSeriesName\":\"3系\",\"Display\":\"3系\"}]}]}");
                    case "/OpenPlatform/QueryCarModels":
                        // Models are only answered for sub-series 77, the one series that brand 9
                        // returns.
                        if (!"77".equals(url.queryParameter("subSeriesId"))) {
                            break;
                        }
                        return new MockResponse().setBody("{\"resultCode\":0,\"Data\":[{\"AnnualModel\":\"2020款\",\"CarModelList\":["
                                + "{\"BrandId\":9,\"BrandName\":\"宝马\",\"SeriesId\":77,\"SubSeriesName\":\"3系\",\"ModelId\":1001,\"Display\":\"2020款 320Li\"}]}]}");
                    default:
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The property must be set before any screen is built in a test; the trailing slash comes
        // from the server's root URL.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The property is cleared so that a later test does not see the URL of a server that has
        // been shut down.
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    @Test
    public void aBrandLeadsToItsSeriesAndModelsAndTheModelIsHandedBack() throws Exception {
        // A bare Activity acts as the caller, so that startActivityForResult has a requester;
        // Robolectric records the intent instead of launching it.
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        entry.startActivityForResult(new Intent(entry, HotbrandsActivity.class), 111);
        HotbrandsActivity brands = Robolectric.buildActivity(HotbrandsActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        final ExpandableListView brandList = brands.findViewById(R.id.contact_expandableListView);

        // Brands load asynchronously, so the main looper is polled until both letter groups are in
        // the adapter.
        assertTrue(MainLooper.idleUntil(() -> brandList.getExpandableListAdapter().getGroupCount() == 2));
        ExpandableListAdapter brandAdapter = brandList.getExpandableListAdapter();
        assertEquals(2, brandAdapter.getChildrenCount(1));
        // Group B is checked as expanded without any click, so the screen expands its groups
        // itself.
        assertTrue(brandList.isGroupExpanded(1));
        // The hot-brand tiles are looked up inside the list view itself, not at the screen's root.
        ViewGroup hotTiles = brandList.findViewById(R.id.fl_hotcitys);
        assertEquals(1, hotTiles.getChildCount());
        assertEquals("宝马", ((TextView) hotTiles.getChildAt(0).findViewById(R.id.tv_hot_brand_item_name)).getText().toString());

        // A row built straight from the adapter still fires the screen's click handling, so no
        // layout pass is needed; row (1, 0) is 宝马, id 9.
        brandAdapter.getChildView(1, 0, false, null, brandList).performClick();
        Intent seriesIntent = shadowOf(brands).getNextStartedActivity();
        assertEquals(CarSeriasActivity.class.getName(), seriesIntent.getComponent().getClassName());
        assertEquals("9", seriesIntent.getStringExtra("brandId"));
        // The brand screen finishes once the series screen is started, so the later steps go on
        // from the series screen.
        assertTrue(brands.isFinishing());

        CarSeriasActivity series = Robolectric.buildActivity(CarSeriasActivity.class, seriesIntent).setup().get();
        // Only brandId is asserted on the intent, yet the series screen shows the name 宝马.
        assertEquals("宝马", series.brandNameTv.getText().toString());
        final ExpandableListView seriesList = series.findViewById(R.id.contact_expandableListView);
        assertTrue(MainLooper.idleUntil(() -> seriesList.getExpandableListAdapter().getGroupCount() == 1));
        View seriesRow = seriesList.getExpandableListAdapter().getChildView(0, 0, true, null, seriesList);
        assertEquals("3系", ((TextView) seriesRow.findViewById(R.id.brand_name_tv)).getText().toString());
        // Clicking the 3系 row starts the model screen with sub-series 77, so the mock's second
        // guarded case matches.
        seriesRow.performClick();
        Intent modelIntent = shadowOf(series).getNextStartedActivity();
        assertEquals(CarModelActivity.class.getName(), modelIntent.getComponent().getClassName());
        assertEquals("77", modelIntent.getStringExtra("subSeriesId"));

        CarModelActivity models = Robolectric.buildActivity(CarModelActivity.class, modelIntent).setup().get();
        final ExpandableListView modelList = models.findViewById(R.id.contact_expandableListView);
        assertTrue(MainLooper.idleUntil(() -> modelList.getExpandableListAdapter().getGroupCount() == 1));
        View modelRow = modelList.getExpandableListAdapter().getChildView(0, 0, true, null, modelList);
        assertEquals("2020款 320Li", ((TextView) modelRow.findViewById(R.id.brand_name_tv)).getText().toString());
        // The click on the model row sets result 113 and finishes. The extras come from the
        // model's JSON: ModelId 1001, BrandId 9 and SeriesId 77, with SeriesName taken from
        // SubSeriesName.
        modelRow.performClick();

        assertEquals(113, shadowOf(models).getResultCode());
        Intent chosen = shadowOf(models).getResultIntent();
        assertEquals(1001, chosen.getIntExtra("ModelId", 0));
        assertEquals(9, chosen.getIntExtra("BrandId", 0));
        assertEquals(77, chosen.getIntExtra("SeriesId", 0));
        assertEquals("3系", chosen.getStringExtra("SeriesName"));
        assertTrue(models.isFinishing());
    }

    @Test
    public void aTapOnTheDockedHeaderCollapsesItsGroup() throws Exception {
        // Brand 9 is passed directly, so the mock returns one sub-brand group with one series.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSeriasActivity.class).putExtra("brandId", "9");
        CarSeriasActivity series = Robolectric.buildActivity(CarSeriasActivity.class, intent).setup().get();
        final ExpandableListView seriesList = series.findViewById(R.id.contact_expandableListView);
        // The wait covers both the expanded group and the laid-out rows, because the touch below
        // needs views on screen to hit.
        assertTrue(MainLooper.idleUntil(() -> seriesList.isGroupExpanded(0) && seriesList.getChildCount() > 0));

        long now = SystemClock.uptimeMillis();
        // A down at (5, 5) followed by an up 50 ms later is a tap at the top-left corner, where
        // the docked header of group 0 sits; the assertion then requires that group to have
        // collapsed.
        seriesList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        seriesList.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));

        assertFalse(seriesList.isGroupExpanded(0));
    }
}
