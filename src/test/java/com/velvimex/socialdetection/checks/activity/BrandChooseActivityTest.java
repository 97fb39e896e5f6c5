/*
 * Checks the VIN model lookup end to end with a mock server. Each test sets the canned lookup
 * body, calls BrandByVinModel.getModelByVin through lookUp, and reads which screen the host was
 * asked to start. A known VIN opens BrandChooseActivity, which the first test builds from that
 * intent to check the list counts, the engine filter and the event caught by the subscriber
 * registered in setUp. An unknown VIN or an unreadable answer must open BrandActivity instead.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.model.BrandByVinModel;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The model choice by VIN (BrandByVinModel.getModelByVin opens BrandChooseActivity with the
 * server's lookup): the models are listed under their model years, the engine filter narrows them,
 * a tapped model is posted (event 31011) for the detection entry; an unknown VIN falls back to
 * the brand picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class BrandChooseActivityTest {
    private MockWebServer server;
    /**
     * Written by each test before the lookup and read on the dispatcher's thread, hence volatile.
     */
    private volatile String lookup;
    private final List<RxBusLicenceEvent> posted = new ArrayList<>();
    /**
     * Receives whatever the chosen model posts; it is registered with RxBus2 in setUp and
     * unregistered in tearDown, so events from one test never land in the next test's list.
     */
    private final Object entry = new Object() {
        @Subscribe
        public void onChosen(RxBusLicenceEvent event) {
            posted.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the lookup for this exact VIN gets the canned body; every other request is
                // a 404.
                if (request.getPath().startsWith("/api/check/get_model_by_vin")
                        && "LSVAM4187C2184122".equals(request.getRequestUrl().queryParameter("vin"))) {
                    return new MockResponse().setBody(lookup);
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

    private Intent lookUp(final Activity host) throws InterruptedException {
        BrandByVinModel.getInstance().getModelByVin(host, "LSVAM4187C2184122");
        final Intent[] started = new Intent[1];
        // The lookup answers asynchronously, so the looper runs until the host records a started
        // activity. The one-element array lets the lambda keep the intent it saw, since a lambda
        // cannot assign a local variable.
        assertTrue(MainLooper.idleUntil(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null));
        return started[0];
    }

    @Test
    public void theVinsModelsAreListedFilteredAndTheTappedOneIsPosted() throws Exception {
        // Two model years: 2018款 holds M1 (1.5L) and M2 (2.0L), and 2019款 holds M3 (2.0L).
        lookup = "{\"code\":\"200\",\"data\":{\"gearbox\":{\"title\":\"变速箱\",\"list\":[\"手动\",\"自动\"]},"
                + "\"engineVolume\":{\"title\":\"排量\",\"list\":[\"1.5L\",\"2.0L\"]},\"models\":["
                + "{\"modelYear\":\"2018款\",\"modelList\":[{\"code\":\"M1\",\"name\":\"1.5L 手动\",\"brandCode\":\"B1\",\"seriesCode\":\"S1\",\"gearBox\":\"手动\",\"engineVolume\":\"1.5L\"},"
                + "{\"code\":\"M2\",\"name\":\"2.0L 自动\",\"brandCode\":\"B1\",\"seriesCode\":\"S1\",\"gearBox\":\"自动\",\"engineVolume\":\"2.0L\"}]},"
                + "{\"modelYear\":\"2019款\",\"modelList\":[{\"code\":\"M3\",\"name\":\"2.0L 自动\",\"brandCode\":\"B1\",\"seriesCode\":\"S1\",\"gearBox\":\"自动\",\"engineVolume\":\"2.0L\"}]}]}}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent opened = lookUp(host);
        assertEquals(BrandChooseActivity.class.getName(), opened.getComponent().getClassName());
        BrandChooseActivity screen = Robolectric.buildActivity(BrandChooseActivity.class, opened).setup().get();
        RecyclerView list = screen.brand_choose_list;

        assertEquals("排量", screen.brand_choose_engine_title.getText().toString());
        assertEquals(1 + 5, list.getAdapter().getItemCount()); // the filters' header, 2 years, 3 models
        screen.brand_choose_engine.getChildAt(1).performClick(); // 2.0L
        // Choosing 2.0L removes only M1. 2018款 stays because M2 still matches, leaving the header,
        // 2018款, M2, 2019款 and M3.
        assertEquals(1 + 4, list.getAdapter().getItemCount());

        // A RecyclerView creates no view holders until it is measured and laid out, so the list is
        // given a 1080 by 1920 size by hand; without this the holder lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Counting the header as position 0, position 4 is M3.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.brand_choose_item).performClick(); // 2019款's model
        assertEquals(1, posted.size());
        // The event carries id 31011 plus the tapped model's code and name, and the chooser
        // finishes itself after posting.
        assertEquals(31011, posted.get(0).getId().intValue());
        assertEquals("M3", posted.get(0).getModelBean().getCarModelId());
        assertEquals("2.0L 自动", posted.get(0).getModelBean().getModelName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aVinTheServerDoesNotKnowOpensTheBrandPicker() throws Exception {
        // A non-200 code with null data opens the brand picker, with 1 in its "int" extra.
        lookup = "{\"code\":\"404\",\"data\":null}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent opened = lookUp(host);
        assertEquals(BrandActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("int", 0));
    }

    @Test
    public void aLookupAnswerThatIsNotJsonOpensTheBrandPicker() throws Exception {
        // A gateway error page cannot be parsed as JSON and is treated like an unknown VIN.
        lookup = "<html><body>502 Bad Gateway</body></html>";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent opened = lookUp(host);
        assertEquals(BrandActivity.class.getName(), opened.getComponent().getClassName());
    }
}
