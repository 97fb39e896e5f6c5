/*
 * Drives SyncCarBrandSelectActivity through a full pick against the local server, started for
 * platform 58. Three queued responses answer the brand, series and model requests, and
 * MockWebServer serves queued responses first in first out, so their order must match the order of
 * the taps. Each tap on a list item triggers the next request, checked by its path. The tap on a
 * model finishes the activity with RESULT_OK and a SelectEvent holding the brand, series and model
 * codes chosen.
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
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class SyncCarBrandSelectActivityTest extends LocalServerScreenTest {

    /**
     * Wraps data in a success envelope; for example ok("[]") gives
     * {"success":true,"code":"0","data":[]}.
     */
    private static String ok(String data) {
        return "{\"success\":true,\"code\":\"0\",\"data\":" + data + "}";
    }

    @Test
    public void thePlatformsBrandSeriesAndModelLoadAndThePickGoesBack() throws Exception {
        server.enqueue(new MockResponse().setBody(ok("[{\"code\":\"b1\",\"name\":\"奥迪\",\"c\":\"A\"},{\"code\":\"b2\",\"name\":\"宝马\",\"c\":\"B\"}]")));
        server.enqueue(new MockResponse().setBody(ok("[{\"code\":\"s1\",\"name\":\"A4L\"}]")));
        server.enqueue(new MockResponse().setBody(ok("[{\"code\":\"m1\",\"name\":\"2020款 40 TFSI\"}]")));
        Intent intent = new Intent().putExtra(BaseLibConstant.PLATEFORM_NAME, "58");
        ActivityController<SyncCarBrandSelectActivity> controller = Robolectric.buildActivity(SyncCarBrandSelectActivity.class, intent).setup();
        SyncCarBrandSelectActivity activity = controller.get();
        final RecyclerView brands = activity.findViewById(R.id.baselib_rv_car_brand_brand);
        final RecyclerView series = activity.findViewById(R.id.baselib_rv_car_brand_series);
        final RecyclerView models = activity.findViewById(R.id.baselib_rv_car_brand_model);

        // Waiting for the second row means both brands have been bound to views, not just
        // received.
        waitFor(() -> brands.findViewHolderForAdapterPosition(1) != null);
        // takeRequest removes the oldest recorded request, so each path check matches the step
        // just taken.
        assertEquals("/sync/brands?platform=58", server.takeRequest().getPath());
        assertEquals("宝马", ((TextView) brands.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.baselib_content)).getText().toString());
        // The index bar holds one letter per brand from its c field, in list order: A for b1, then
        // B for b2.
        assertEquals(Arrays.asList('A', 'B'), ((BaseIndexBar) activity.findViewById(R.id.baselib_car_brand_siderBar)).getLetters());

        brands.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> series.findViewHolderForAdapterPosition(0) != null);
        assertEquals("/sync/series?platform=58&brandCode=b1", server.takeRequest().getPath());

        series.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> models.findViewHolderForAdapterPosition(0) != null);
        assertEquals("/sync/models?platform=58&seriesCode=s1", server.takeRequest().getPath());

        models.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectEvent picked = shadowOf(activity).getResultIntent().getParcelableExtra("car_type");
        assertEquals("b1", picked.getBrand().getCode());
        assertEquals("s1", picked.getSeries().getCode());
        assertEquals("m1", picked.getModel().getCode());
        // Takes the activity through the rest of its lifecycle so its teardown runs before the
        // next test.
        controller.pause().stop().destroy();
    }
}
