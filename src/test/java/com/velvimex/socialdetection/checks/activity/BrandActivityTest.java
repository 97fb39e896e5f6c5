/*
 * Checks the brand picker's two ways of being opened against a mock server with four endpoints:
 * brands, search, series by brand and models by series. A subscriber object on RxBus2 records
 * every CloudCheckFilmDetectionEvent and RxBusLicenceEvent into posted. open() chooses
 * startIntentBrand or startIntentBrandandmodel, and row() lays a list out so a row can be clicked.
 * Each test drives taps or a search and then expects exactly one posted choice and a finishing
 * screen.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;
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
 * The brand picker, opened by its route "/cloudcheck/brand" as the film detection
 * (BrandActivity.startIntentBrand) and the VIN lookup (startIntentBrandandmodel) open it: it lists
 * the server's brands, a tapped brand loads its series, and the chosen series (or, with models, the
 * chosen model) is posted to the caller and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class BrandActivityTest {
    private MockWebServer server;
    /**
     * Holds events in arrival order; each test expects exactly one entry after a choice.
     */
    private final List<Object> posted = new ArrayList<>();
    /**
     * Registered in setUp and unregistered in tearDown, so only events posted during one test land
     * in posted.
     */
    private final Object caller = new Object() {
        @Subscribe
        public void onSeries(CloudCheckFilmDetectionEvent event) {
            posted.add(event);
        }

        @Subscribe
        public void onModel(RxBusLicenceEvent event) {
            posted.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // endsWith is matched on the encoded path, so whatever prefix the app puts before
                // these endpoints does not matter.
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/brand/brands")) {
                    // Two groups with one brand each, B1 and B2. The tests wait for 3 adapter
                    // items and find B2's row at position 2.
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"historyBrands\":[],\"brandGroups\":["
                            + "{\"label\":\"A\",\"options\":[{\"brandId\":\"B1\",\"chineseName\":\"奥迪\",\"firstLetter\":\"A\"}]},"
                            + "{\"label\":\"B\",\"options\":[{\"brandId\":\"B2\",\"chineseName\":\"宝马\",\"firstLetter\":\"B\"}]}]}}");
                }
                // Only the key 宝马3 gets a hit. Its seriesCode is M3, which the series-only path
                // later posts as the subSeriesId.
                if (path.endsWith("/get_brand_search") && "宝马3".equals(request.getRequestUrl().queryParameter("key"))) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"brandCode\":\"B2\",\"brandName\":\"宝马\","
                            + "\"seriesCode\":\"M3\",\"seriesName\":\"宝马3系\"}]}");
                }
                // Series for B2: one group whose single entry has mainSeriesId M3 and subSeriesId
                // S3.
                if (path.endsWith("/brand/seriesByBrand") && "B2".equals(request.getRequestUrl().queryParameter("brandId"))) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"label\":\"华晨宝马\",\"options\":["
                            + "{\"brandId\":\"B2\",\"brandName\":\"宝马\",\"mainSeriesId\":\"M3\",\"subSeriesId\":\"S3\",\"subSeriesNameCH\":\"宝马3系\"}]}]}");
                }
                // The models request is keyed by M3, the main series id, not by S3.
                if (path.endsWith("/brand/modelsBySeries") && "M3".equals(request.getRequestUrl().queryParameter("seriesId"))) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"label\":\"2020款\",\"options\":["
                            + "{\"carModelId\":\"C1\",\"modelName\":\"320Li 时尚型\",\"brandId\":\"B2\"}]}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set after start() because the URL carries the chosen port; cleared again in tearDown.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
        // Registered only after the server is running, before any screen can post.
        RxBus2.get().register(caller);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistered first, so nothing posted during shutdown reaches posted.
        RxBus2.get().unregister(caller);
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /**
     * withModels picks startIntentBrandandmodel; otherwise startIntentBrand is used. The recorded
     * intent must target BrandActivity before the screen is built from it.
     */
    private BrandActivity open(boolean withModels) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (withModels) {
            BrandActivity.startIntentBrandandmodel(host);
        } else {
            BrandActivity.startIntentBrand(host);
        }
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(BrandActivity.class, opened).setup().get();
    }

    /**
     * Measures and lays the list out at exactly 1080x1920, because a RecyclerView has no view
     * holders before layout. A position with no holder makes findViewHolderForAdapterPosition
     * return null, and the itemView access then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Series-only flow: the brand at row 2 loads B2's series list of 2 items, and row 1 of that
     * list is the S3 entry that gets posted.
     */
    @Test
    public void aTappedBrandsSeriesIsPostedAsTheChoice() throws Exception {
        BrandActivity screen = open(false);
        final RecyclerView brands = screen.findViewById(R.id.gather_brand_lv);
        assertTrue(MainLooper.idleUntil(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 3));
        View bmw = row(brands, 2);
        assertEquals("宝马", ((TextView) bmw.findViewById(R.id.brand_name_tv)).getText().toString());
        bmw.performClick();

        final RecyclerView series = screen.findViewById(R.id.gather_series_xrv);
        assertTrue(MainLooper.idleUntil(() -> series.getAdapter() != null && series.getAdapter().getItemCount() == 2));
        assertEquals("宝马", ((TextView) screen.findViewById(R.id.gather_brand_series_title_tv)).getText().toString());
        row(series, 1).performClick();

        assertEquals(1, posted.size());
        CloudCheckFilmDetectionEvent choice = (CloudCheckFilmDetectionEvent) posted.get(0);
        // The series choice carries id 31012; the model path below carries 31011.
        assertEquals(31012, choice.getId().intValue());
        assertEquals("S3", choice.getSubSeriesId());
        assertEquals("宝马3系", choice.getSubSeriesNameCH());
        assertEquals("B2", choice.getBrandId());
        assertTrue(screen.isFinishing());
    }

    /**
     * Model flow: the same brand and series taps, but the series opens the third panel, rl_third,
     * with 2 model items, and row 1 (C1) is posted.
     */
    @Test
    public void withModelsTheSeriesOpensItsModelsAndTheTappedModelIsPosted() throws Exception {
        BrandActivity screen = open(true);
        final RecyclerView brands = screen.findViewById(R.id.gather_brand_lv);
        assertTrue(MainLooper.idleUntil(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 3));
        row(brands, 2).performClick();
        final RecyclerView series = screen.findViewById(R.id.gather_series_xrv);
        assertTrue(MainLooper.idleUntil(() -> series.getAdapter() != null && series.getAdapter().getItemCount() == 2));
        row(series, 1).performClick();

        final RecyclerView models = screen.findViewById(R.id.gather_model_xrv);
        assertTrue(MainLooper.idleUntil(() -> models.getAdapter() != null && models.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_third).getVisibility());
        row(models, 1).performClick();
        assertEquals(1, posted.size());
        RxBusLicenceEvent choice = (RxBusLicenceEvent) posted.get(0);
        assertEquals(31011, choice.getId().intValue());
        assertEquals("C1", choice.getModelBean().getCarModelId());
        assertTrue(screen.isFinishing());
    }

    /**
     * Typing the key is enough to start the search; the wait needs one hit and a visible list
     * before the row is laid out.
     */
    private static View searchHit(BrandActivity screen) throws Exception {
        final RecyclerView hits = screen.findViewById(R.id.brand_search_list);
        ((EditText) screen.findViewById(R.id.brand_search_edit)).setText("宝马3");
        assertTrue(MainLooper.idleUntil(() -> hits.getAdapter().getItemCount() == 1 && hits.getVisibility() == View.VISIBLE));
        View hit = row(hits, 0);
        assertEquals("宝马3系", ((TextView) hit.findViewById(R.id.brand_search_item_title)).getText().toString());
        return hit;
    }

    /**
     * In series-only mode a search hit is posted directly as the choice, so subSeriesId is M3, the
     * search's seriesCode, rather than the S3 a tap gives. In model mode the hit instead opens the
     * brand's models, hides the search list, and sets the title to the brand.
     */
    @Test
    public void aSearchHitIsTheSeriesChoiceOrOpensItsBrandSeriesAndModels() throws Exception {
        BrandActivity seriesOnly = open(false);
        searchHit(seriesOnly).performClick();
        CloudCheckFilmDetectionEvent series = (CloudCheckFilmDetectionEvent) posted.get(0);
        assertEquals("M3", series.getSubSeriesId());
        assertEquals("B2", series.getBrandId());
        assertTrue(seriesOnly.isFinishing());

        // posted is cleared between the two halves; the caller stays registered throughout.
        posted.clear();
        BrandActivity withModels = open(true);
        final RecyclerView brands = withModels.findViewById(R.id.gather_brand_lv);
        // In model mode the brand list is awaited before searching.
        assertTrue(MainLooper.idleUntil(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 3));
        searchHit(withModels).performClick();
        final RecyclerView models = withModels.findViewById(R.id.gather_model_xrv);
        assertTrue(MainLooper.idleUntil(() -> models.getAdapter() != null && models.getAdapter().getItemCount() == 2));
        assertEquals("宝马", ((TextView) withModels.findViewById(R.id.gather_brand_series_title_tv)).getText().toString());
        assertEquals(View.GONE, withModels.findViewById(R.id.brand_search_list).getVisibility());
        row(models, 1).performClick();
        assertEquals("C1", ((RxBusLicenceEvent) posted.get(0)).getModelBean().getCarModelId());
        assertTrue(withModels.isFinishing());
    }
}
