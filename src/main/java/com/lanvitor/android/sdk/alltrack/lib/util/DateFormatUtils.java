package com.lanvitor.android.sdk.alltrack.lib.util;

import java.util.Date;

public final class DateFormatUtils {

    /** Earliest accepted event time: 2015-01-01 00:00:00 UTC. */
    private static final long DATE_MIN_MILLIS = 1420070400000L;

    private DateFormatUtils() {
    }

    /** A date before 2015 is taken as a device clock that was never set. */
    public static boolean isDateValid(Date date) {
        // A null date is invalid; a time exactly at DATE_MIN_MILLIS still passes.
        return date != null && date.getTime() >= DATE_MIN_MILLIS;
    }
}
