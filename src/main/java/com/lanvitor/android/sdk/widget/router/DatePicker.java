/*
 * Parses optional date labels from JSON strings, sets up an SCDatePicker with the given type,
 * button texts, colours, sizes, picked date and allowed range, then shows it. A successful pick
 * returns the date string to the caller under requestCode through Router.invokeCallback. A failed
 * pick returns an error message instead. Gson parsing goes through NBSGsonInstrumentation rather
 * than calling gson directly.
 */
package com.lanvitor.android.sdk.widget.router;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.SCDatePicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.DateLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间选择
 */
@Instrumented
@NBSInstrumented
public class DatePicker {

    public static void showDatePicker(Context context, final int requestCode, String type, String title, String pickedDate,
                                      String minDate, String maxDate, String rightText, String rightTextColor, String rightTextSize, String leftText,
                                      String leftTextColor, String leftTextSize, String[] dateLabelItems) {

        // dateLabels stays empty when dateLabelItems is null or empty, so the picker always
        // receives a non-null list. Each item is parsed on its own into one DateLabel.
        List<DateLabel> dateLabels = new ArrayList<>();
        if (dateLabelItems != null && dateLabelItems.length > 0) {
            Gson gson = new Gson();
            for (String item : dateLabelItems) {
                DateLabel dateLabel = NBSGsonInstrumentation.fromJson(gson, item, DateLabel.class);
                dateLabels.add(dateLabel);
            }
        }

        new SCDatePicker(context)
                .withType(type)
                .withLeftText(leftText)
                .withLeftTextColor(leftTextColor)
                .withLeftTextSize(leftTextSize)
                .withRightText(rightText)
                .withRightTextColor(rightTextColor)
                .withRightTextSize(rightTextSize)
                .withPickedDate(pickedDate)
                .withPickedRange(minDate, maxDate)
                .withDateLabel(new DateLabel(pickedDate, ""), dateLabels)
                .withLinkageMinute(true)
                .withLinkageHour(true)
                .withDatePickedListener(new SCDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(long dateInMillis, String dateString) {
                        // A successful pick sends only the formatted string under "date", and the
                        // millisecond value is dropped.
                        Map<String, Object> map = new HashMap<>();
                        map.put("date", dateString);
                        Router.invokeCallback(requestCode, map);
                    }

                    @Override
                    public void onDatePickFailed() {
                        // A failed pick sends an "error" key instead of "date", so the caller
                        // tells the outcomes apart by which key is present. The message asks for a
                        // date within the allowed range.
                        Map<String, Object> map = new HashMap<>();
                        map.put("error", "请输入指定范围内的日期");
                        Router.invokeCallback(requestCode, map);
                    }
                })
                .show();
    }
}
