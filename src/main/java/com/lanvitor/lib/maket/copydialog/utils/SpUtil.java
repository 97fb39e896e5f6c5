/*
 * Names the private preferences file the copy dialog uses, plus keys kept in it, and opens that
 * file for a context.
 */
package com.lanvitor.lib.maket.copydialog.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

@Instrumented
public class SpUtil {

    public static final String PR_NAME = "fengche_copy_dialog_sp";
    /**
     * Changing a key's string value makes data saved under the old string unreachable.
     */
    public static final String KEY_2_NEW_TEMPLATE_TIP_SHOWN = "KEY_2_NEW_TEMPLATE_TIP_SHOWN";
    public static final String KEY_3_NEW_TEMPLATE_TIP_SHOWN = "KEY_3_NEW_TEMPLATE_TIP_SHOWN";

    public static final String KEY_NINE_PHOTO_SINGLE_LAST_TAB = "NINE_PHOTO_SINGLE_LAST_TAB";
    public static final String KEY_NINE_PHOTO_MULTI_LAST_TAB = "NINE_PHOTO_MULTI_LAST_TAB";

    public static final String KEY_NINE_PHOTO_IS_EDIT_TIP_SHOWN = "NINE_PHOTO_IS_EDIT_TIP_SHOWN";
    public static final String KEY_NINE_PHOTO_IS_DRAG_TIP_SHOWN = "NINE_PHOTO_IS_DRAG_TIP_SHOWN";
    public static final String KEY_NINE_PHOTO_IS_CONFIG_TIP_SHOWN = "NINE_PHOTO_IS_CONFIG_TIP_SHOWN";
    public static final String KEY_NINE_PHOTO_IS_TAG_TIP_SHOWN = "NINE_PHOTO_IS_TAG_TIP_SHOWN";

    public static SharedPreferences getSharePref(Context context) {
        // For any non-null context the instanceof test holds, so the file is opened through the
        // instrumentation wrapper; MODE_PRIVATE keeps it to this app.
        return context instanceof Context ? XMLParseInstrumentation.getSharedPreferences(context,PR_NAME, Context.MODE_PRIVATE) : context.getSharedPreferences(PR_NAME, Context.MODE_PRIVATE);
    }

}
