/*
 * NumberPicker adapted to show a list of items by name; each wheel value 0..n-1 is the index into
 * the list.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.IPickerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel over a list of picker models, showing their names.
 */
public class SCWheelPicker extends NumberPicker {
    private List mData = new ArrayList();

    public SCWheelPicker(Context context) {
        this(context, null);
    }

    public SCWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public List getData() {
        return mData;
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        // There is at least one slot: an empty or null list gives a single blank entry and the
        // range 0..0.
        String[] names = new String[Math.max(1, mData.size())];
        names[0] = "";
        for (int i = 0; i < mData.size(); i++) {
            Object item = mData.get(i);
            names[i] = item instanceof IPickerModel ? ((IPickerModel) item).getName() : String.valueOf(item);
        }
        // The old names are cleared before the range changes, so they are never checked against
        // the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
    }

    /** Selects the item at the position; one outside the list is ignored. */
    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < mData.size()) {
            setValue(position);
        }
    }

    public int getCurrentItemPosition() {
        // Because the minimum is 0, the value is the index into the data list.
        return getValue();
    }
}
