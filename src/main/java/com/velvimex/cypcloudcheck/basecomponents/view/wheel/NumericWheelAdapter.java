package com.velvimex.cypcloudcheck.basecomponents.view.wheel;

/**
 * The whole numbers from minValue to maxValue, each written with the format (String.format) or,
 * when the format is empty, as a plain number.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // The format gets the int value, e.g. "%02d" turns 5 into "05".
        return format == null || format.isEmpty() ? Integer.toString(value) : String.format(format, value);
    }

    @Override
    public int getMaximumLength() {
        // A minus sign counts too: -10..5 gives 3.
        return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
    }
}
