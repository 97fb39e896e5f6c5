/*
 * Runs CarOrCustomerLoacationActivity, opened with an enter type extra, against queued server
 * responses. Provinces load at start, a province tap loads that province's cities, and a city tap
 * finishes with the location text, city code and province code. Provinces are shown in order of
 * their group letter, not in server order. A failed city load shows the error layout, and tapping
 * it loads the provinces again. The PRICE entry adds a whole-country row that returns at once.
 */
package com.lanvitor.fengche.lib.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.LocalServerScreenTest;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class CarOrCustomerLoacationActivityTest extends LocalServerScreenTest {

    /**
     * Success envelope with a numeric code, e.g. ok("[]") gives
     * {"success":true,"code":0,"data":[]}.
     */
    private static String ok(String data) {
        return "{\"success\":true,\"code\":0,\"data\":" + data + "}";
    }

    /**
     * Throws when the row at that position is not bound, so call it only after waitFor has seen
     * its holder.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.baselib_content)).getText().toString();
    }

    @Test
    public void provincesSortByLetterAndTheCityPickedGoesBackWithItsProvince() throws Exception {
        // The server sends Z before B; the screen must list 北京 (group B) first.
        server.enqueue(new MockResponse().setBody(ok("[{\"code\":\"33\",\"name\":\"浙江\",\"group\":\"Z\"},{\"code\":\"11\",\"name\":\"北京\",\"group\":\"B\"}]")));
        server.enqueue(new MockResponse().setBody(ok("[{\"code\":\"3301\",\"name\":\"杭州\"},{\"code\":\"3302\",\"name\":\"宁波\"}]")));
        // The CAR entry has no whole-country row, so position 0 is the first province.
        Intent intent = new Intent().putExtra(BaseLibConstant.CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE, CarOrCustomerLoacationActivity.CAR);
        ActivityController<CarOrCustomerLoacationActivity> controller = Robolectric.buildActivity(CarOrCustomerLoacationActivity.class, intent).setup();
        CarOrCustomerLoacationActivity activity = controller.get();
        final RecyclerView provinces = activity.findViewById(R.id.baselib_rv_province);
        final RecyclerView cities = activity.findViewById(R.id.baselib_rv_city);

        waitFor(() -> provinces.findViewHolderForAdapterPosition(1) != null);
        assertEquals("/area/provinces", server.takeRequest().getPath());
        assertEquals("北京", text(provinces, 0));
        assertEquals("浙江", text(provinces, 1));

        // After sorting, position 1 is 浙江, code 33, which the city request carries.
        provinces.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> cities.findViewHolderForAdapterPosition(1) != null);
        assertEquals("/area/cities?provinceCode=33", server.takeRequest().getPath());

        // Picking 杭州 joins the province and city names with one space, "浙江 杭州", and returns both
        // codes.
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("浙江 杭州", result.getStringExtra("car_location"));
        assertEquals("3301", result.getStringExtra("city_code"));
        assertEquals("33", result.getStringExtra("province_code"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedCityLoadShowsTheErrorAndATapLoadsTheProvincesOnce() throws Exception {
        // The same province JSON is used twice: for the first load and for the reload after the
        // error.
        String twoProvinces = ok("[{\"code\":\"33\",\"name\":\"浙江\",\"group\":\"Z\"},{\"code\":\"11\",\"name\":\"北京\",\"group\":\"B\"}]");
        server.enqueue(new MockResponse().setBody(twoProvinces));
        // success false with code 500 fails the city request even though the HTTP status stays
        // 200.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":500,\"msg\":\"busy\"}"));
        server.enqueue(new MockResponse().setBody(twoProvinces));
        Intent intent = new Intent().putExtra(BaseLibConstant.CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE, CarOrCustomerLoacationActivity.CAR);
        ActivityController<CarOrCustomerLoacationActivity> controller = Robolectric.buildActivity(CarOrCustomerLoacationActivity.class, intent).setup();
        CarOrCustomerLoacationActivity activity = controller.get();
        final RecyclerView provinces = activity.findViewById(R.id.baselib_rv_province);
        final EmptyLayout empty = activity.findViewById(R.id.base_empty_layout);
        waitFor(() -> provinces.findViewHolderForAdapterPosition(1) != null);

        // Tapping 浙江 sends the city request, which receives the failure.
        provinces.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> empty.clickEnable);
        assertEquals(activity.getString(R.string.baselib_error_view_load_error_click_to_refresh), empty.tv.getText().toString());

        // The tap reloads the provinces rather than retrying the cities, which is why the third
        // queued response is the province list.
        empty.performClick();
        // Waits for the third request and for the error layout to hide again.
        waitFor(() -> server.getRequestCount() == 3 && empty.getVisibility() == View.GONE);
        // Still two provinces, so the reload replaced the list; a count of 4 would mean the
        // provinces were added twice.
        assertEquals(2, provinces.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void thePriceEntryOffersTheWholeCountry() throws Exception {
        server.enqueue(new MockResponse().setBody(ok("[{\"code\":\"11\",\"name\":\"北京\",\"group\":\"B\"}]")));
        // The PRICE entry puts 全国 at position 0, ahead of the one province.
        Intent intent = new Intent().putExtra(BaseLibConstant.CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE, CarOrCustomerLoacationActivity.PRICE);
        ActivityController<CarOrCustomerLoacationActivity> controller = Robolectric.buildActivity(CarOrCustomerLoacationActivity.class, intent).setup();
        CarOrCustomerLoacationActivity activity = controller.get();
        final RecyclerView provinces = activity.findViewById(R.id.baselib_rv_province);
        waitFor(() -> provinces.findViewHolderForAdapterPosition(1) != null);
        assertEquals("全国", text(provinces, 0));

        // Choosing the whole country returns an empty city code and 全国 as the province name,
        // without any city request.
        provinces.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("", result.getStringExtra("city_code"));
        assertEquals("全国", result.getStringExtra("province_name"));
        assertEquals(1, server.getRequestCount());
        controller.pause().stop().destroy();
    }
}
