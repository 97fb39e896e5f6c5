package com.lanvitor.android.sdk.widget.dialog.widget.picker.interfaces;

/**
 * A wheel of the hours between a minimum and a maximum.
 */
public interface IWheelHourPicker {
    int getCurrentHour();

    int getPickedHour();

    /**
     * Hours run 0 to 23, the bounds the date picker passes.
     */
    void setHourRange(int minHour, int maxHour);

    void setPickedHour(int hour);
}
