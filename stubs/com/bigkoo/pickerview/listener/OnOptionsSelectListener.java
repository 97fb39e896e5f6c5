package com.bigkoo.pickerview.listener;

import android.view.View;

/** Android-PickerView stand-in: the chosen row of each wheel, on returnData(). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
