/*
 * Holds the key names for flags and last-tab choices kept in preferences, and opens the single
 * private preferences file named by PR_NAME through an instrumentation wrapper. Callers read and
 * write those keys on the returned SharedPreferences.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

@Instrumented
public class SpUtil {

    /**
     * Keys are plain strings, so two constants with the same text would share one stored value; a
     * new key must be distinct.
     */
    public static final String KEY_SHOW_GUIDER = "KEY_SHOW_GUIDER";
    public static final String KEY_NINE_PHOTO_MULTI_LAST_TAB = "NINE_PHOTO_MULTI_LAST_TAB";
    public static final String KEY_NINE_PHOTO_SINGLE_LAST_TAB = "NINE_PHOTO_SINGLE_LAST_TAB";
    public static final String KEY_NINE_PHOTO_IS_DRAG_TIP_SHOWN = "NINE_PHOTO_IS_DRAG_TIP_SHOWN";
    public static final String KEY_NINE_PHOTO_IS_TAG_TIP_SHOWN = "NINE_PHOTO_IS_TAG_TIP_SHOWN";
    public static final String KEY_NINE_PHOTO_IS_EDIT_TIP_SHOWN = "NINE_PHOTO_IS_EDIT_TIP_SHOWN";
    public static final String KEY_NINE_PHOTO_IS_CONFIG_TIP_SHOWN = "NINE_PHOTO_IS_CONFIG_TIP_SHOWN";
    public static final String KEY_2_NEW_TEMPLATE_TIP_SHOWN = "KEY_2_NEW_TEMPLATE_TIP_SHOWN";

    public static final String KEY_DESC_NEW_TEMPLATE_TIP_SHOWN = "KEY_DESC_NEW_TEMPLATE_TIP_SHOWN";
    public static final String KEY_3_NEW_TEMPLATE_TIP_SHOWN = "KEY_3_NEW_TEMPLATE_TIP_SHOWN";
    public static final String PR_NAME = "fengche_piclib_sp";

    public static SharedPreferences getSharePref(Context context) {
        // MODE_PRIVATE restricts the file to this app.
        return XMLParseInstrumentation.getSharedPreferences(context, PR_NAME, Context.MODE_PRIVATE);
    }

}
