/*
 * Runs StoreSelectActivity against a response listing cities with their shops. open queues that
 * response, starts the screen and waits until the city list holds the whole-group row plus both
 * cities. A city tap highlights that row and shows that city's shops, and a shop tap finishes with
 * the store id, store name and city code. A city with no shops, or a shop with no store code,
 * returns a whole-group or whole-city choice instead. A failed load shows the error layout, and
 * tapping it loads again.
 */
package com.lanvitor.fengche.lib.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.LocalServerScreenTest;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class StoreSelectActivityTest extends LocalServerScreenTest {

    /**
     * Two cities: 上海 with one shop and 北京 with none, so both outcomes of a city tap can be tested.
     */
    private static final String CITIES = "{\"success\":true,\"code\":0,\"data\":["
            + "{\"city\":\"上海\",\"cityCode\":\"021\",\"shops\":[{\"store\":\"s1\",\"storeName\":\"徐汇店\"}]},"
            + "{\"city\":\"北京\",\"cityCode\":\"010\",\"shops\":[]}]}";

    /**
     * Expects no other response queued ahead of it, since the city request takes the first one.
     */
    private ActivityController<StoreSelectActivity> open() throws Exception {
        server.enqueue(new MockResponse().setBody(CITIES));
        ActivityController<StoreSelectActivity> controller = Robolectric.buildActivity(StoreSelectActivity.class, new Intent()).setup();
        final RecyclerView cities = controller.get().findViewById(R.id.baselib_rv_city_list);
        // Three rows are the whole-group row plus two cities; the holder at position 2 shows the
        // last row is bound.
        waitFor(() -> cities.getAdapter().getItemCount() == 3 && cities.findViewHolderForAdapterPosition(2) != null);
        assertEquals("/shop/cityShops", server.takeRequest().getPath());
        return controller;
    }

    /**
     * Throws if the row is not yet laid out, so use it only after a waitFor on that position.
     */
    private static TextView row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.baselib_content);
    }

    /** The contrast ratio of two colours (1 to 21). */
    private static double contrast(int a, int b) {
        // Color.luminance gives a relative luminance from 0 to 1; adding 0.05 to each makes black
        // on white 1.05 / 0.05 = 21 and equal colours 1.
        double la = Color.luminance(a) + 0.05;
        double lb = Color.luminance(b) + 0.05;
        // Dividing the larger by the smaller keeps the ratio at 1 or more, whatever order the
        // colours are passed in.
        return Math.max(la, lb) / Math.min(la, lb);
    }

    @Test
    public void aCityOpensItsShopsAndTheShopPickedGoesBack() throws Exception {
        ActivityController<StoreSelectActivity> controller = open();
        StoreSelectActivity activity = controller.get();
        RecyclerView cities = activity.findViewById(R.id.baselib_rv_city_list);
        // the toolbar's back control says what it does
        assertTrue(activity.mTitleBack.isShown());
        assertEquals("返回", activity.mTitleBack.getText().toString());
        // the whole group comes first in the common entry
        assertEquals("不限门店", row(cities, 0).getText().toString());
        // 上海 follows the whole-group row, in server order.
        assertEquals("上海", row(cities, 1).getText().toString());

        // No second response is queued, so the shops shown next must come from the city response
        // already loaded.
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        // the chosen city's row stands out, and its name can be read on it
        int chosen = ((ColorDrawable) cities.findViewHolderForAdapterPosition(1).itemView.getBackground()).getColor();
        assertTrue(chosen != ((ColorDrawable) cities.findViewHolderForAdapterPosition(2).itemView.getBackground()).getColor());
        // Requires a contrast of at least 4:1 between the chosen background and the row's text
        // colour.
        assertTrue(contrast(chosen, row(cities, 1).getCurrentTextColor()) >= 4);
        final RecyclerView shops = activity.findViewById(R.id.baselib_rv_shop_list);
        // Shops start at position 1, one row in from the top of the shop list.
        waitFor(() -> shops.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, shops.getVisibility());
        assertEquals("选择门店", activity.mTitle.getText().toString());
        assertEquals("徐汇店", row(shops, 1).getText().toString());

        shops.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("s1", shadow.getResultIntent().getStringExtra("store_id"));
        assertEquals("徐汇店", shadow.getResultIntent().getStringExtra("store_name"));
        // city_code comes from the city the shop belongs to.
        assertEquals("021", shadow.getResultIntent().getStringExtra("city_code"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aCityWithoutShopsReturnsTheWholeGroupOfThatCity() throws Exception {
        ActivityController<StoreSelectActivity> controller = open();
        StoreSelectActivity activity = controller.get();
        RecyclerView cities = activity.findViewById(R.id.baselib_rv_city_list);
        // Position 2 is 北京, whose shop list is empty, so the tap returns at once with an empty
        // store id and the group-wide name.
        cities.findViewHolderForAdapterPosition(2).itemView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals("", shadow.getResultIntent().getStringExtra("store_id"));
        assertEquals("集团所有门店", shadow.getResultIntent().getStringExtra("store_name"));
        assertEquals("010", shadow.getResultIntent().getStringExtra("city_code"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aShopWithoutAStoreCodeGoesBackAsTheWholeCity() throws Exception {
        // The only shop has a storeName but no store field, so there is no store code to return.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":["
                + "{\"city\":\"上海\",\"cityCode\":\"021\",\"shops\":[{\"storeName\":\"上海全部\"}]}]}"));
        ActivityController<StoreSelectActivity> controller = Robolectric.buildActivity(StoreSelectActivity.class, new Intent()).setup();
        StoreSelectActivity activity = controller.get();
        final RecyclerView cities = activity.findViewById(R.id.baselib_rv_city_list);
        waitFor(() -> cities.findViewHolderForAdapterPosition(1) != null);
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        final RecyclerView shops = activity.findViewById(R.id.baselib_rv_shop_list);
        waitFor(() -> shops.findViewHolderForAdapterPosition(1) != null);

        shops.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The shop's own name is replaced by the city name plus 所有门店, so 上海 gives 上海所有门店.
        assertEquals("上海所有门店", shadow.getResultIntent().getStringExtra("store_name"));
        assertEquals("021", shadow.getResultIntent().getStringExtra("city_code"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapLoadsAgain() throws Exception {
        // success false fails the first load; the second queued response serves the reload.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":500,\"msg\":\"busy\"}"));
        server.enqueue(new MockResponse().setBody(CITIES));
        ActivityController<StoreSelectActivity> controller = Robolectric.buildActivity(StoreSelectActivity.class, new Intent()).setup();
        StoreSelectActivity activity = controller.get();
        final EmptyLayout empty = activity.findViewById(R.id.base_empty_layout);
        waitFor(() -> empty.clickEnable);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.baselib_error_view_load_error_click_to_refresh), empty.tv.getText().toString());

        empty.performClick();
        final RecyclerView cities = activity.findViewById(R.id.baselib_rv_city_list);
        // Three rows means the full city list came back after the tap, with exactly one reload
        // request.
        waitFor(() -> cities.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(2, server.getRequestCount());
        controller.pause().stop().destroy();
    }
}
