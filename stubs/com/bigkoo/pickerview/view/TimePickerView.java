package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Android-PickerView stand-in: wheels for year, month, day, hour, minute and second, each shown
 * when its flag in type is set; starts at the current time.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(Context context, int layoutRes, CustomListener customListener,
                          OnTimeSelectListener listener, boolean[] type, boolean cyclic) {
        super(context, layoutRes, customListener);
        this.listener = listener;
        for (int i = 0; i < 6; i++) {
            if (type == null || (i < type.length && type[i])) {
                NumberPicker picker = addWheel();
                // Years run 100 either side of the current year, unlike the library's default
                // range of 1900 to 2100.
                int min = i == 0 ? calendar.get(Calendar.YEAR) - 100 : (i == 2 ? 1 : 0);
                // The day wheel's maximum is fixed from the current month and is not updated when
                // the month or year wheel moves, as the library does; returnData clamps the day
                // instead.
                int max = i == 0 ? calendar.get(Calendar.YEAR) + 100 : calendar.getActualMaximum(FIELDS[i]);
                picker.setMinValue(min);
                picker.setMaxValue(max);
                picker.setValue(calendar.get(FIELDS[i]));
                picker.setWrapSelectorWheel(cyclic);
                if (i == 1) {
                    picker.setFormatter(value -> String.valueOf(value + 1));
                }
                pickers[i] = picker;
            }
        }
    }

    @Override
    public void returnData() {
        Calendar chosen = (Calendar) calendar.clone();
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                if (i == 2) {
                    chosen.set(Calendar.DAY_OF_MONTH, Math.min(pickers[i].getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else {
                    chosen.set(FIELDS[i], pickers[i].getValue());
                }
            }
        }
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), customView);
        }
    }
}
