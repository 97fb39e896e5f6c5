/*
 * Names the private SharedPreferences file of the picture library and the keys stored in it. The
 * keys record which tips and guides have already been shown and the last selected tab positions
 * for single and multi pictures. getSharePref opens that file for a given context.
 */
package com.lanvitor.fengche.lib.multipic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * sharePreference 管理
 *
 */
@Instrumented
public class SpUtil {

    //SP 名字
    public static final String PR_NAME = "fengche_piclib_sp";

    //是否显示过新模版提醒
    public static final String KEY_2_NEW_TEMPLATE_TIP_SHOWN = "KEY_2_NEW_TEMPLATE_TIP_SHOWN";
    //是否显示过新文案指引
    public static final String KEY_DESC_NEW_TEMPLATE_TIP_SHOWN = "KEY_DESC_NEW_TEMPLATE_TIP_SHOWN";
    //是否显示过新模版指引(3图)
    public static final String KEY_3_NEW_TEMPLATE_TIP_SHOWN = "KEY_3_NEW_TEMPLATE_TIP_SHOWN";
    //是否显示配置文案提示
    public static final String KEY_NINE_PHOTO_IS_CONFIG_TIP_SHOWN = "NINE_PHOTO_IS_CONFIG_TIP_SHOWN";
    //是否显示标签提示
    public static final String KEY_NINE_PHOTO_IS_TAG_TIP_SHOWN = "NINE_PHOTO_IS_TAG_TIP_SHOWN";
    //是否显示编辑图片提示
    public static final String KEY_NINE_PHOTO_IS_EDIT_TIP_SHOWN = "NINE_PHOTO_IS_EDIT_TIP_SHOWN";
    //是否显示拖动提示
    public static final String KEY_NINE_PHOTO_IS_DRAG_TIP_SHOWN = "NINE_PHOTO_IS_DRAG_TIP_SHOWN";
    //创建单项图 上次选择的 标签位置
    public static final String KEY_NINE_PHOTO_SINGLE_LAST_TAB = "NINE_PHOTO_SINGLE_LAST_TAB";
    //创建多项图 上次选择的 标签位置
    public static final String KEY_NINE_PHOTO_MULTI_LAST_TAB = "NINE_PHOTO_MULTI_LAST_TAB";


    /**
     * 直接获取SP
     * @param context
     * @return
     */
    public static SharedPreferences getSharePref(Context context) {
        // A non-null context passes the instanceof check, so the preferences are opened through
        // XMLParseInstrumentation.getSharedPreferences with the same PR_NAME and MODE_PRIVATE.
        return !(context instanceof Context) ? context.getSharedPreferences(PR_NAME, Context.MODE_PRIVATE) : XMLParseInstrumentation.getSharedPreferences(context, PR_NAME, Context.MODE_PRIVATE);
    }
}
