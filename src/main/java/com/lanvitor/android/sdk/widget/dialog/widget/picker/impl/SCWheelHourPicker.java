/*
 * A wheel picker of whole hours that builds its own items from an inclusive hour range, 0 to 23 by
 * default. Every update builds the item list first and then selects the picked hour by its offset
 * from the minimum. Public setData is blocked, so items only come from the range.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvitor.android.sdk.widget.dialog.widget.picker.interfaces.IWheelHourPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.IPickerModel;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.PickerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SCWheelHourPicker extends SCWheelPicker implements IWheelHourPicker {

    private int mMinHour = 0;
    private int mMaxHour = 23;
    private int mPickedHour;


    public SCWheelHourPicker(Context context) {
        this(context, null);
    }

    public SCWheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateHour();
        mPickedHour = 0;
        updatePickedHour();
    }

    private void updateHour() {
        List<IPickerModel> pickerHours = new ArrayList<>();
        for (int i = mMinHour; i <= mMaxHour; i++) {
            PickerModel pickerModel = new PickerModel();
            // Codes are zero-padded to two digits, so 7 becomes "07". super.setData below goes
            // around the blocking override.
            String hour = String.format(Locale.CHINA, "%02d", i);
            pickerModel.setCode(hour);
            pickerModel.setName(hour + "时");
            pickerHours.add(pickerModel);
        }
        super.setData(pickerHours);
    }

    private void updatePickedHour() {
        // With min 8 and picked hour 10, this selects position 2.
        setSelectedItemPosition(mPickedHour - mMinHour);
    }

    @Override
    public int getCurrentHour() {
        // Parses the selected item's code back into a number, so "07" gives 7. An empty list gives
        // 0.
        return getData() == null || getData().size() <= 0 ? 0 : Integer.valueOf(String.valueOf(((IPickerModel) getData().get(getCurrentItemPosition())).getCode()));
    }

    @Override
    public int getPickedHour() {
        return mPickedHour;
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelHourPicker");
    }

    @Override
    public void setHourRange(int minHour, int maxHour) {
        mMinHour = minHour;
        mMaxHour = maxHour;
        // The hour is captured before the rebuild so it can be reselected at its new offset.
        mPickedHour = getCurrentHour();
        updateHour();
        updatePickedHour();
    }

    @Override
    public void setPickedHour(int hour) {
        mPickedHour = hour;
        updatePickedHour();
    }
}
