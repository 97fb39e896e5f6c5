/*
 * Builds and shows a DatePickerDialog for choosing a date range, then reports the choice to the
 * Router callback identified by actionCallId. Dates arrive and leave as epoch-millisecond strings.
 * Optional min/max bounds and a preselected range are split into year, 1-based month and day for
 * the dialog, and the chosen range is turned back into local-midnight milliseconds plus formatted
 * text. Null styling arguments fall back to fixed defaults before all are applied, and cancelling
 * reports an empty map.
 */
package com.lanvitor.datepicker;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 打开日期选择器组件
 */

public final class DatePicker {

    public static void openDatePicker(Activity currentActivity, final int actionCallId,
                                      String selectedStartDate, String selectedEndDate,
                                      String minDate, String maxDate,
                                      Integer titleBarBackgroundColor, Integer titleBarTitleTextColor,
                                      Integer titleBarLeftTextColor, Integer titleBarRightTextColor,
                                      Integer yearTextColor, Integer weekTextColor, Integer enabledTextColor,
                                      Integer disabledTextColor,
                                      Boolean weekShownInMonthView) {
        // Assigned on every path below; the unbounded instance is the fallback whenever bounds are
        // missing or unparsable.
        DatePickerDialog datePickerDialog;

        if (TextUtils.isEmpty(minDate) && TextUtils.isEmpty(maxDate)) {
            datePickerDialog = DatePickerDialog.newInstance(currentActivity);
        } else {
            // Reached when at least one bound is set; if the other is null or empty, Long.valueOf
            // throws and the catch opens the unbounded dialog instead.
            try {
                Calendar c = Calendar.getInstance();

                //设置最小时间和最大时间
                c.setTimeInMillis(Long.valueOf(minDate));
                int minYear = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so a March timestamp gives 2 here and 3 is passed
                // to the dialog; fields are read in the device's default time zone.
                int minMonth = c.get(Calendar.MONTH) + 1;
                int minDay = c.get(Calendar.DATE);

                c.setTimeInMillis(Long.valueOf(maxDate));
                int maxYear = c.get(Calendar.YEAR);
                int maxMonth = c.get(Calendar.MONTH) + 1;
                int maxDay = c.get(Calendar.DATE);

                datePickerDialog = DatePickerDialog.newInstance(currentActivity, minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
            } catch (Exception ex) {
                datePickerDialog = DatePickerDialog.newInstance(currentActivity);
            }
        }

        //设置已选择的日期
        if (!TextUtils.isEmpty(selectedStartDate)
                && !TextUtils.isEmpty(selectedEndDate)
                && !TextUtils.equals(selectedStartDate, "0")
                && !TextUtils.equals(selectedEndDate, "0")) {
            // A value of "0" for either end is treated like an empty one and leaves the dialog
            // with no preselected range.
            Calendar dc = Calendar.getInstance();
            dc.setTimeInMillis(Long.valueOf(selectedStartDate));
            int sYear = dc.get(Calendar.YEAR);
            int sMonth = dc.get(Calendar.MONTH) + 1;
            int sDay = dc.get(Calendar.DATE);

            dc.setTimeInMillis(Long.valueOf(selectedEndDate));
            int eYear = dc.get(Calendar.YEAR);
            int eMonth = dc.get(Calendar.MONTH) + 1;
            int eDay = dc.get(Calendar.DATE);
            datePickerDialog.setSelectedDate(sYear, sMonth, sDay, eYear, eMonth, eDay);
        }

        //设置MonthView显示星期及文字颜色
        if (weekShownInMonthView == null) {
            // Each null style argument gets a default so every setter below receives a concrete
            // value; title bar defaults are fixed colours, month colours come from MonthStyle.
            weekShownInMonthView = false;
        }
        if (titleBarBackgroundColor == null) {
            titleBarBackgroundColor = Color.parseColor("#FAFAFA");
        }
        if (titleBarTitleTextColor == null) {
            titleBarTitleTextColor = Color.parseColor("#1A1A1A");
        }
        if (titleBarLeftTextColor == null) {
            titleBarLeftTextColor = Color.parseColor("#FF571A");
        }
        if (titleBarRightTextColor == null) {
            titleBarRightTextColor = Color.parseColor("#FF571A");
        }
        if (yearTextColor == null) {
            yearTextColor = MonthStyle.YEAR_TEXT_COLOR;
        }
        if (weekTextColor == null) {
            weekTextColor = MonthStyle.WEEK_TEXT_COLOR;
        }
        if (enabledTextColor == null) {
            enabledTextColor = MonthStyle.ENABLED_TEXT_COLOR;
        }
        if (disabledTextColor == null) {
            disabledTextColor = MonthStyle.DISABLED_TEXT_COLOR;
        }
        datePickerDialog.setTitleBarBackgroundColor(titleBarBackgroundColor);
        datePickerDialog.setTitleBarTitleTextColor(titleBarTitleTextColor);
        datePickerDialog.setTitleBarLeftTextColor(titleBarLeftTextColor);
        datePickerDialog.setTitleBarRightTextColor(titleBarRightTextColor);
        datePickerDialog.setYearTextColor(yearTextColor);
        datePickerDialog.setWeekTextColor(weekTextColor);
        datePickerDialog.setEnabledTextColor(enabledTextColor);
        datePickerDialog.setDisabledTextColor(disabledTextColor);
        datePickerDialog.setWeekShownInMonthView(weekShownInMonthView);

        datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onSelectCompleted(int startYear, int startMonth, int startDay,
                                          int endYear, int endMonth, int endDay) {
                Calendar c = Calendar.getInstance();
                // set(year, month, day, h, m, s) leaves milliseconds untouched, so they are
                // cleared first; otherwise the timestamps would carry the current millisecond
                // instead of falling exactly on local midnight.
                c.set(Calendar.MILLISECOND, 0);
                // Subtracting 1 undoes the dialog's 1-based month, e.g. startMonth 3 becomes
                // Calendar's 2 (March).
                c.set(startYear, startMonth - 1, startDay, 0, 0, 0);
                Date startDate = c.getTime();
                c.set(endYear, endMonth - 1, endDay, 0, 0, 0);
                Date endDate = c.getTime();

                // A fixed Locale.US keeps the formatted text from varying with the device's
                // default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.US);
                String startDateStr = sdf.format(startDate);
                String endDateStr = sdf.format(endDate);

                // Both instants are sent as millisecond strings, the same form the inputs are read
                // in, alongside their formatted text.
                Map<String, String> param = new HashMap<String, String>();
                param.put("startDate", startDate.getTime() + "");
                param.put("startDateStr", startDateStr);
                param.put("endDate", endDate.getTime() + "");
                param.put("endDateStr", endDateStr);

                Router.invokeCallback(actionCallId, param);
            }

            @Override
            public void onCancel() {
                // Cancelling sends an empty map, so the receiver tells a cancel from a selection
                // by the absence of the date keys.
                Router.invokeCallback(actionCallId, Collections.EMPTY_MAP);
            }
        });

        datePickerDialog.show();
    }
}
