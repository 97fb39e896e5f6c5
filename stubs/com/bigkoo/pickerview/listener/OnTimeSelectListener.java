package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Android-PickerView stand-in: the chosen date and time, on returnData(). */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
