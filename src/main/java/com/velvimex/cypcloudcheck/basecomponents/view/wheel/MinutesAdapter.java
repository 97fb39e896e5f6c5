/*
 * Computes its entries from the range on demand rather than storing a list.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.wheel;

/**
 * The quarter hours from minMinute to maxMinute ("00", "15", "30", "45"), the steps that
 * WheelMain.setMinute sorts minutes into.
 */
public class MinutesAdapter implements WheelAdapter {

    private static final int STEP = 15;
    private final int minMinute;
    private final int maxMinute;

    public MinutesAdapter(int minMinute, int maxMinute) {
        this.minMinute = minMinute;
        this.maxMinute = maxMinute;
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial step: 0 to 59 gives 59 / 15 + 1 = 4 items, 00 through
        // 45.
        return (maxMinute - minMinute) / STEP + 1;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indices give null, which WheelView skips when drawing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.format("%02d", minMinute + index * STEP);
    }

    @Override
    public int getMaximumLength() {
        return 2;
    }
}
