/*
 * A bottom-sheet dialog whose builder calls only store settings. onCreateView inflates the layout
 * and keeps the date, hour and minute views, which setupView and every later method use. setupView
 * styles the buttons, fills the minute wheel and loads the initial date through setPicked. Every
 * change of the date, hour or minute runs applyLinkage, which re-reads the range strings and the
 * wheels through current() and clamps the wheels. On confirm, the wheels are read once more, cut
 * down to the format's fields, checked against the range and reported to the listener.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.dialog.widget.base.SCCBaseDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.adapter.DateLabelAdapter;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.impl.SCWheelHourPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.impl.SCWheelPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.interfaces.OnLabelPickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.DateLabel;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.IPickerModel;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.PickerModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A bottom sheet that picks a date, and an hour and minute when its format (a SimpleDateFormat pattern,
 * "yyyy-MM-dd" by default) has them. Confirm reports the date in that format, or a failure when it lies
 * outside the picked range. With linkage on, the hour (minute) wheel keeps to the range on its edge days
 * (hours). Date labels are quick picks whose codes are dates in the format.
 */
public class SCDatePicker extends SCCBaseDialog {
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    private String mFormat = DEFAULT_FORMAT;
    /**
     * Button overrides: the text as given, the color in Color.parseColor syntax, and the size as a
     * whole-number string. Empty values keep the layout's defaults.
     */
    private String mLeftText, mLeftTextColor, mLeftTextSize, mRightText, mRightTextColor, mRightTextSize;
    /**
     * Stored as strings in mFormat and parsed again on each use, so they are read with whatever
     * format is set when the dialog runs.
     */
    private String mPickedDate, mMinDate, mMaxDate;
    private DateLabel mPickedLabel;
    private List<DateLabel> mLabels = new ArrayList<>();
    private boolean mLinkageHour, mLinkageMinute;
    private OnDatePickedListener mListener;
    private DatePicker mDatePicker;
    private SCWheelHourPicker mHourPicker;
    private SCWheelPicker mMinutePicker;

    /**
     * onDatePicked receives the picked moment cut down to the format's fields, in milliseconds and
     * as text. onDatePickFailed fires when that text cannot be parsed back or the moment lies
     * outside the range.
     */
    public interface OnDatePickedListener {
        void onDatePicked(long dateInMillis, String dateString);

        void onDatePickFailed();
    }

    public SCDatePicker(Context context) {
        super(context);
    }

    public SCDatePicker withType(String format) {
        mFormat = TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format;
        return this;
    }

    public SCDatePicker withLeftText(String text) {
        mLeftText = text;
        return this;
    }

    public SCDatePicker withLeftTextColor(String color) {
        mLeftTextColor = color;
        return this;
    }

    public SCDatePicker withLeftTextSize(String size) {
        mLeftTextSize = size;
        return this;
    }

    public SCDatePicker withRightText(String text) {
        mRightText = text;
        return this;
    }

    public SCDatePicker withRightTextColor(String color) {
        mRightTextColor = color;
        return this;
    }

    public SCDatePicker withRightTextSize(String size) {
        mRightTextSize = size;
        return this;
    }

    public SCDatePicker withPickedDate(String date) {
        mPickedDate = date;
        return this;
    }

    /**
     * A null, empty or unparseable bound leaves that side open, because parse returns null for it.
     */
    public SCDatePicker withPickedRange(String minDate, String maxDate) {
        mMinDate = minDate;
        mMaxDate = maxDate;
        return this;
    }

    /**
     * A null list is replaced by an empty one, which hides the label row.
     */
    public SCDatePicker withDateLabel(DateLabel picked, List<DateLabel> labels) {
        mPickedLabel = picked;
        mLabels = labels == null ? new ArrayList<DateLabel>() : labels;
        return this;
    }

    public SCDatePicker withLinkageHour(boolean linkage) {
        mLinkageHour = linkage;
        return this;
    }

    public SCDatePicker withLinkageMinute(boolean linkage) {
        mLinkageMinute = linkage;
        return this;
    }

    public SCDatePicker withDatePickedListener(OnDatePickedListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Returns null for empty or unparseable input, and callers treat null as "not set". It uses
     * the fixed Chinese locale and the default time zone.
     */
    private Calendar parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(mFormat, Locale.CHINA).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_dialog_date_picker, null, false);
        mDatePicker = view.findViewById(R.id.widget_date_picker_date);
        mHourPicker = view.findViewById(R.id.widget_date_picker_hour);
        mMinutePicker = view.findViewById(R.id.widget_date_picker_minute);
        return view;
    }

    @Override
    public void setupView() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        style((TextView) findViewById(R.id.widget_date_picker_tv_cancel), mLeftText, mLeftTextColor, mLeftTextSize);
        style((TextView) findViewById(R.id.widget_date_picker_tv_confirm), mRightText, mRightTextColor, mRightTextSize);
        // These are case-sensitive checks: "yyyy-MM-dd HH:mm" shows both wheels, while
        // "yyyy-MM-dd" or a 12-hour "hh" shows neither. The month letter 'M' does not match 'm'.
        mHourPicker.setVisibility(mFormat.contains("H") ? View.VISIBLE : View.GONE);
        mMinutePicker.setVisibility(mFormat.contains("m") ? View.VISIBLE : View.GONE);
        // Position i holds minute i, so current(), setPicked and applyLinkage use the wheel
        // position directly as the minute.
        List<IPickerModel> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            String minute = String.format(Locale.CHINA, "%02d", i);
            minutes.add(new PickerModel(minute, minute + "分"));
        }
        mMinutePicker.setData(minutes);
        // A missing or unparseable start date falls back to the current moment.
        Calendar picked = parse(mPickedDate);
        setPicked(picked == null ? Calendar.getInstance() : picked);
        // One listener serves both wheels, so any hour or minute change re-applies the range
        // limits.
        android.widget.NumberPicker.OnValueChangeListener linkage = new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                applyLinkage();
            }
        };
        mHourPicker.setOnValueChangedListener(linkage);
        mMinutePicker.setOnValueChangedListener(linkage);

        RecyclerView labels = findViewById(R.id.widget_date_picker_labels);
        labels.setVisibility(mLabels.isEmpty() ? View.GONE : View.VISIBLE);
        labels.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        DateLabelAdapter adapter = new DateLabelAdapter();
        adapter.setData(mLabels);
        adapter.setPickedLabel(mPickedLabel);
        adapter.setOnLabelPickListener(new OnLabelPickListener() {
            @Override
            public void onLabelPicked(DateLabel label) {
                // A label whose code does not parse in mFormat leaves the wheels unchanged.
                Calendar date = parse(label.getLabelCode());
                if (date != null) {
                    setPicked(date);
                }
            }
        });
        labels.setAdapter(adapter);

        findViewById(R.id.widget_date_picker_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.widget_date_picker_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reads the wheel values after dismiss, and the views still hold them.
                dismiss();
                confirm();
            }
        });
    }

    private void style(TextView button, String text, String color, String size) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        if (!TextUtils.isEmpty(color)) {
            button.setTextColor(Color.parseColor(color));
        }
        if (!TextUtils.isEmpty(size)) {
            // TextView.setTextSize(float) uses sp units, and a size like "14.5" throws
            // NumberFormatException.
            button.setTextSize(Integer.valueOf(size));
        }
    }

    /**
     * DatePicker.init sets the date and replaces its change listener. Calendar and DatePicker both
     * count months from 0, so the month passes through unchanged.
     */
    private void setPicked(Calendar date) {
        mDatePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                applyLinkage();
            }
        });
        mHourPicker.setPickedHour(date.get(Calendar.HOUR_OF_DAY));
        mMinutePicker.setSelectedItemPosition(date.get(Calendar.MINUTE));
        // Clamps the wheels for the new date directly, whether or not a listener fires.
        applyLinkage();
    }

    /**
     * A null first argument (an open bound) is never the same day, so that edge of the hour wheel
     * stays at 0 or 23.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Keeps the hour (and minute) wheels inside the range on the range's first and last day (hour). */
    private void applyLinkage() {
        // Example: a min at 09:30 on the shown day limits hours to 9..23, and if the shown hour is
        // 9 with minute 10, the minute snaps to 30. Minutes are only snapped, never range-limited.
        Calendar min = parse(mMinDate);
        Calendar max = parse(mMaxDate);
        Calendar current = current();
        if (mLinkageHour) {
            mHourPicker.setHourRange(sameDay(min, current) ? min.get(Calendar.HOUR_OF_DAY) : 0,
                    sameDay(max, current) ? max.get(Calendar.HOUR_OF_DAY) : 23);
            // Read again because the hour range may have moved the hour wheel, and the minute
            // check must compare against the hour now shown.
            current = current();
        }
        if (mLinkageMinute) {
            int minute = mMinutePicker.getCurrentItemPosition();
            if (sameHour(min, current) && minute < min.get(Calendar.MINUTE)) {
                mMinutePicker.setSelectedItemPosition(min.get(Calendar.MINUTE));
            } else if (sameHour(max, current) && minute > max.get(Calendar.MINUTE)) {
                mMinutePicker.setSelectedItemPosition(max.get(Calendar.MINUTE));
            }
        }
    }

    private static boolean sameHour(Calendar a, Calendar b) {
        return sameDay(a, b) && a.get(Calendar.HOUR_OF_DAY) == b.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * clear() zeroes the seconds and milliseconds. A field missing from the format is forced to 0
     * even though its hidden wheel still holds a value.
     */
    private Calendar current() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        boolean hour = mFormat.contains("H");
        boolean minute = mFormat.contains("m");
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                hour ? mHourPicker.getCurrentHour() : 0, minute ? mMinutePicker.getCurrentItemPosition() : 0);
        return calendar;
    }

    private void confirm() {
        if (mListener == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(mFormat, Locale.CHINA);
        long picked;
        try {
            // Formatting and parsing back drops the fields missing from the format, so with
            // "yyyy-MM-dd" the value becomes midnight. That matches how min and max are parsed.
            picked = format.parse(format.format(current().getTime())).getTime();
        } catch (ParseException e) {
            mListener.onDatePickFailed();
            return;
        }
        Calendar min = parse(mMinDate);
        Calendar max = parse(mMaxDate);
        // Both bounds are inclusive: a value equal to min or max is accepted.
        if ((min != null && picked < min.getTimeInMillis()) || (max != null && picked > max.getTimeInMillis())) {
            mListener.onDatePickFailed();
        } else {
            mListener.onDatePicked(picked, format.format(picked));
        }
    }
}
