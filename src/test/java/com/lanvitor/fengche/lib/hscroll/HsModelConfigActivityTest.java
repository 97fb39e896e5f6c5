/*
 * Opens HsModelConfigActivity the way the router receiver does for a scan result, then checks the
 * model comparison table it loads from the mock server. The intent the caller started is reused to
 * build the activity, so the enter type and model codes it carries drive the request. A router
 * callback registered under the same id, and an HscrollSdk init with a recording listener, capture
 * what the screen reports when a model is confirmed. The table first shows only the rows whose
 * values differ, until show all is pressed. Picking a header and confirming returns that model in
 * the result intent and through the callback.
 */
package com.lanvitor.fengche.lib.hscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.lib.base.LocalServerScreenTest;
import com.lanvitor.fengche.lib.hscroll.activity.HsModelConfigActivity;
import com.lanvitor.fengche.lib.hscroll.model.HsModelConfigBean;
import com.lanvitor.fengche.lib.hscroll.router.HsScrollRouterReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class HsModelConfigActivityTest extends LocalServerScreenTest {

    /**
     * Two model headers of one series and two items: 排量 with equal values marked alike, and 功率
     * with differing values.
     */
    private static final String TABLE = "{\"success\":true,\"code\":\"0\",\"data\":{"
            + "\"header\":[{\"brandCode\":\"b1\",\"brandName\":\"奥迪\",\"seriesCode\":\"s1\",\"seriesName\":\"A4L\",\"modelCode\":\"m1\",\"modelName\":\"40 TFSI\"},"
            + "{\"brandCode\":\"b1\",\"brandName\":\"奥迪\",\"seriesCode\":\"s1\",\"seriesName\":\"A4L\",\"modelCode\":\"m2\",\"modelName\":\"45 TFSI\"}],"
            + "\"items\":[{\"moduleName\":\"基本参数\",\"itemName\":\"排量\",\"values\":[\"2.0T\",\"2.0T\"],\"alike\":true},"
            + "{\"moduleName\":\"基本参数\",\"itemName\":\"功率\",\"values\":[\"140kW\",\"180kW\"],\"alike\":false,\"different\":true}]}}";

    @Test
    public void theAssessScanShowsTheModelsTableAndHandsThePickedModelBack() throws Exception {
        // the scan result opens the table for the assess entry (type 3), as the router module calls it
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The id 7 is the one later given to Router.CallbackManager.addCallback; the confirmed
        // model reaches that callback.
        HsScrollRouterReceiver.ScanResultRouter.open(caller, 7, 3, "LFV000", new String[]{"m1", "m2"});
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(HsModelConfigActivity.ENTER_TYPE_ASSESS, intent.getIntExtra(HsModelConfigActivity.ENTER_TYPE, -1));

        final List<Map<String, Object>> callbacks = new ArrayList<>();
        // Records each map the screen hands back through the router callback for id 7.
        Router.CallbackManager.addCallback(7, callbacks::add);
        final List<String> buries = new ArrayList<>();
        // The listener records each event id the screen reports; only the confirm event is
        // expected by the end.
        HscrollSdk.init(buries::add);
        server.enqueue(new MockResponse().setBody(TABLE));
        ActivityController<HsModelConfigActivity> controller = Robolectric.buildActivity(HsModelConfigActivity.class, intent).setup();
        HsModelConfigActivity activity = controller.get();
        final RecyclerView rows = activity.findViewById(R.id.hslib_config_value_rv);
        final LinearLayout headers = activity.findViewById(R.id.hslib_content_touchable_ll);

        // Two headers for m1 and m2, but only one row: the alike item is hidden at first.
        waitFor(() -> headers.getChildCount() == 2 && rows.getAdapter().getItemCount() == 1);
        okhttp3.HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("/carVinManagerAction/getMultiConfigTable.json", url.encodedPath());
        // The model codes from the router call are joined with ';' in the modelCodes query.
        assertEquals("m1;m2", url.queryParameter("modelCodes"));

        // all rows come back with "show all"
        activity.findViewById(R.id.hslib_show_operate_tv).performClick();
        assertEquals(2, rows.getAdapter().getItemCount());

        ((RelativeLayout) headers.getChildAt(1)).getChildAt(0).performClick();
        // Tapping the second header selects m2 and shows the submit button with the confirm text.
        assertEquals("确认选择", activity.mTitleSubmit.getText().toString());
        assertEquals(View.VISIBLE, activity.mTitleSubmit.getVisibility());
        activity.mTitleSubmit.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HsModelConfigBean.HeadersBean picked = (HsModelConfigBean.HeadersBean) shadowOf(activity).getResultIntent().getSerializableExtra("headers_bean");
        assertEquals("m2", picked.getModelCode());
        assertEquals(1, callbacks.size());
        assertEquals("m2", callbacks.get(0).get("modelCode"));
        assertEquals("奥迪", callbacks.get(0).get("brandName"));
        // Exactly one event is reported, the one for confirming.
        assertEquals(java.util.Collections.singletonList("ERP_APP_PG_COMFIRMING_MORECAR"), buries);
        controller.pause().stop().destroy();
    }

    @Test
    public void aTableWithoutItemsStillShowsTheModelHeaders() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HsScrollRouterReceiver.ScanResultRouter.open(caller, 8, 3, "LFV000", new String[]{"m1", "m2"});
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        HscrollSdk.init(id -> { });
        // The regex removes the items array and its leading comma from the end of TABLE, leaving
        // only the headers before the closing }}.
        server.enqueue(new MockResponse().setBody(TABLE.replaceAll(",\"items\":\\[.*\\]\\}\\}$", "}}")));
        HsModelConfigActivity activity = Robolectric.buildActivity(HsModelConfigActivity.class, intent).setup().get();
        final RecyclerView rows = activity.findViewById(R.id.hslib_config_value_rv);
        final LinearLayout headers = activity.findViewById(R.id.hslib_content_touchable_ll);

        // Headers still build from the response, while the row list stays empty.
        waitFor(() -> headers.getChildCount() == 2);
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
