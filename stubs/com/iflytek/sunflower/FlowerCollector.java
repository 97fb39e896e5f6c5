package com.iflytek.sunflower;

import android.content.Context;

/** Stand-in for the iFlytek speech SDK's usage statistics (stubs/com/iflytek): pass-through, records nothing. */
public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
    }
}
