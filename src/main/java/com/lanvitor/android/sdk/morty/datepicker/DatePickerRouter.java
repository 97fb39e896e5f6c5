/*
 * Opens a date picker through the router and turns its raw result into the standard response map.
 * The picker options are sent as string parameters. The outcome arrives later in a Callback, which
 * hands the converted map to Router.invokeCallback under the caller's requestCode.
 */
package com.lanvitor.android.sdk.morty.datepicker;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class DatePickerRouter {

    /**
     * Every option string is put into params as given, so a null argument becomes a null entry
     * rather than being left out.
     */
    public static void open(final Context context, final int requestCode,
                            String format, String title, String value, String minDate, String maxDate,
                            String rightText, String rightColor, String rightSize,
                            String leftText, String leftColor, String leftSize, String dateLabels) {
        Map<String, Object> params = new HashMap<>(18);
        params.put("format", format);
        params.put("title", title);
        params.put("value", value);
        params.put("minDate", minDate);
        params.put("maxDate", maxDate);
        params.put("rightText", rightText);
        params.put("rightColor", rightColor);
        params.put("rightSize", rightSize);
        params.put("leftText", leftText);
        params.put("leftColor", leftColor);
        params.put("leftSize", leftSize);
        params.put("dateLabels", dateLabels);
        RouteIntent routeIntent = RouteIntent.createWithParams("datePicker", "open", params);
        Router.parse(routeIntent).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                // Any non-null "error" entry is reported as code 2103 with a message asking for a
                // date within the allowed range, and no data. Otherwise the whole picker result
                // becomes the data of a success response with an empty message.
                if (result.get("error") != null) {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "请输入指定范围内的日期", null));
                } else {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "", result));
                }
            }
        });
    }
}
