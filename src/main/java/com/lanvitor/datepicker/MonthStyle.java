package com.lanvitor.datepicker;

import android.graphics.Color;

/**
 * Default colours of the range date picker's month view.
 */
public final class MonthStyle {
    public static final int YEAR_TEXT_COLOR = Color.parseColor("#1A1A1A");
    public static final int WEEK_TEXT_COLOR = Color.parseColor("#999999");
    public static final int ENABLED_TEXT_COLOR = Color.parseColor("#1A1A1A");
    public static final int DISABLED_TEXT_COLOR = Color.parseColor("#CCCCCC");
    /** the circles of the range's first and last day */
    public static final int ENDS_COLOR = Color.parseColor("#FF571A");
    /** the band of the days between */
    public static final int WITHIN_RANGE_COLOR = Color.parseColor("#FFE3D6");
    public static final int TODAY_BG_COLOR = Color.parseColor("#EEEEEE");

    private MonthStyle() {
    }
}
