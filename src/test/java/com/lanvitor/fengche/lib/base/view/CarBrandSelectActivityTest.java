/*
 * Runs CarBrandSelectActivity against the mock server of LocalServerScreenTest, queuing one JSON
 * response for each request the screen makes, in the order it makes them. The brand list loads on
 * setup. A tap on a brand loads its series, a tap on a series loads its models, and a tap on a
 * model finishes with a SelectEvent in the car_type extra. waitFor polls until the asynchronously
 * loaded rows are bound, and takeRequest then checks each request path in the order it was sent.
 * Each test runs the controller through pause, stop and destroy at the end.
 */
package com.lanvitor.fengche.lib.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.LocalServerScreenTest;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.SelectEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class CarBrandSelectActivityTest extends LocalServerScreenTest {

    /**
     * Wraps a JSON array in the success envelope, e.g. ok("[]") gives
     * {"success":true,"code":"0","data":[]}.
     */
    private static String ok(String data) {
        return "{\"success\":true,\"code\":\"0\",\"data\":" + data + "}";
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row not yet laid out, so this throws
     * unless waitFor has already seen that holder.
     */
    private static TextView row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.baselib_content);
    }

    @Test
    public void brandThenSeriesThenModelLoadFromTheServerAndThePickGoesBack() throws Exception {
        // MockWebServer serves queued responses in order, so brands, series and models must be
        // enqueued in the order the screen asks for them.
        server.enqueue(new MockResponse().setBody(ok("[{\"code\":\"b1\",\"name\":\"A 奥迪\"},{\"code\":\"b2\",\"name\":\"B 宝马\"}]")));
        server.enqueue(new MockResponse().setBody(ok("[{\"title\":\"一汽-大众奥迪\",\"item\":[{\"code\":\"s1\",\"name\":\"A4L\"}]}]")));
        server.enqueue(new MockResponse().setBody(ok("[{\"code\":\"m1\",\"name\":\"2020款 40 TFSI\",\"year\":\"2020\"}]")));
        ActivityController<CarBrandSelectActivity> controller = Robolectric.buildActivity(CarBrandSelectActivity.class, new Intent()).setup();
        final CarBrandSelectActivity activity = controller.get();

        // Position 2 exists only once both brands are bound behind the leading any-brand row.
        waitFor(() -> activity.rvBrand.findViewHolderForAdapterPosition(2) != null);
        assertEquals("/car/brands", server.takeRequest().getPath());
        // the common entry puts "any brand" first; names lose their index letter, which the index bar shows
        assertEquals("不限品牌", row(activity.rvBrand, 0).getText().toString());
        assertEquals("奥迪", row(activity.rvBrand, 1).getText().toString());
        assertEquals(java.util.Arrays.asList('#', 'A', 'B'), activity.indexBar.getLetters());

        // Position 1 is b1, because position 0 is the any-brand row; its code goes into the series
        // query.
        activity.rvBrand.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> activity.rvSeries.findViewHolderForAdapterPosition(1) != null);
        assertEquals("/car/series?brandCode=b1", server.takeRequest().getPath());
        assertEquals("选择车系", activity.mTitle.getText().toString());

        // The one series sits at position 1, after the row for its group title from the response.
        activity.rvSeries.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The single model is likewise at position 1, one row in from the start of the list.
        waitFor(() -> activity.rvModel.findViewHolderForAdapterPosition(1) != null);
        assertEquals("/car/models?seriesCode=s1", server.takeRequest().getPath());

        // Picking a model finishes at once with no further request, and the result carries all
        // three picked codes.
        activity.rvModel.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SelectEvent picked = shadow.getResultIntent().getParcelableExtra("car_type");
        assertEquals("b1", picked.getBrand().getCode());
        assertEquals("s1", picked.getSeries().getCode());
        assertEquals("m1", picked.getModel().getCode());
        controller.pause().stop().destroy();
    }

    @Test
    public void anyBrandReturnsAtOnceWithoutAskingForSeries() throws Exception {
        // Only the brand list is queued, so any series request would find no response waiting.
        server.enqueue(new MockResponse().setBody(ok("[{\"code\":\"b1\",\"name\":\"A 奥迪\"}]")));
        ActivityController<CarBrandSelectActivity> controller = Robolectric.buildActivity(CarBrandSelectActivity.class, new Intent()).setup();
        final CarBrandSelectActivity activity = controller.get();
        waitFor(() -> activity.rvBrand.findViewHolderForAdapterPosition(1) != null);

        // Position 0 is the any-brand row; choosing it returns a SelectEvent with no series or
        // model.
        activity.rvBrand.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectEvent picked = shadowOf(activity).getResultIntent().getParcelableExtra("car_type");
        assertEquals(null, picked.getSeries());
        assertEquals(null, picked.getModel());
        // Only the brand request was sent.
        assertEquals(1, server.getRequestCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void aBrandListTheServerRefusesShowsTheErrorLayout() throws Exception {
        // An HTTP 500 status fails the brand request.
        server.enqueue(new MockResponse().setResponseCode(500));
        ActivityController<CarBrandSelectActivity> controller = Robolectric.buildActivity(CarBrandSelectActivity.class, new Intent()).setup();
        final CarBrandSelectActivity activity = controller.get();

        // The empty layout only becomes clickable once it shows the load error, so the test waits
        // on that flag.
        waitFor(() -> activity.emptyLayout.clickEnable);
        assertEquals(activity.getString(R.string.baselib_error_view_load_error_click_to_refresh), activity.emptyLayout.tv.getText().toString());
        controller.pause().stop().destroy();
    }
}
