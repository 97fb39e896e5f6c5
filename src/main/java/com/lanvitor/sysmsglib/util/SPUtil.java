/*
 * Persists the recent message type list as a JSON array, and a tips-closed flag, in one private
 * SharedPreferences file. The list is serialised with Gson through NBSGsonInstrumentation and
 * parsed back into a fixed-size list.
 */
package com.lanvitor.sysmsglib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.sysmsglib.entity.TypeEntity;

import java.util.Arrays;
import java.util.List;

/**
 *
 * SharedPreferences
 */
@Instrumented
@NBSInstrumented
public class SPUtil {
    private static final String SP_NAME = "imuilib_data";
    private static final String KEY_SYS_MSG = "imuilib_sys_msg";
    private static final String KEY_TIPS_CLOSE = "tips_close";

    /**
     * Returns false for a null context. Otherwise it replaces any stored list and returns the
     * result of commit.
     */
    public static boolean setRecentMsgList(Context context, List<TypeEntity> entities) {
        if (context == null) {
            return false;
        }

        // For any non-null context the instanceof test is true, so XMLParseInstrumentation
        // supplies the preferences.
        SharedPreferences sp = !(context instanceof Context) ? context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                : XMLParseInstrumentation.getSharedPreferences(context,SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String data = NBSGsonInstrumentation.toJson(new Gson(), entities.toArray(new TypeEntity[entities.size()]));
        editor.putString(KEY_SYS_MSG, data);
        // commit writes synchronously and reports success, unlike the apply used for the tips
        // flag.
        return editor.commit();
    }

    /**
     * Returns null for a null context, or when the key is absent, which is detected through the
     * getString default.
     */
    public static List<TypeEntity> getRecentMsgList(Context context) {
        if (context == null) {
            return null;
        }

        SharedPreferences sp = !(context instanceof Context) ? context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                : XMLParseInstrumentation.getSharedPreferences(context,SP_NAME, Context.MODE_PRIVATE);        String data = sp.getString(KEY_SYS_MSG, "");
        if (data.equals("")) {
            return null;
        }

        TypeEntity[] types = NBSGsonInstrumentation.fromJson(new Gson(), data, TypeEntity[].class);
        // Arrays.asList returns a fixed-size list backed by the parsed array, so callers cannot
        // add or remove items.
        return Arrays.asList(types);
    }


    /**
     * Reads false until setCloseTips has stored a value.
     */
    public static boolean hasTipsClosed(Context context) {
        return (!(context instanceof Context) ? context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) : XMLParseInstrumentation.getSharedPreferences(context,SP_NAME, Context.MODE_PRIVATE)).getBoolean(KEY_TIPS_CLOSE, false);
    }

    public static void setCloseTips(Context context, boolean close) {
        SharedPreferences preferences = (!(context instanceof Context) ? context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                : XMLParseInstrumentation.getSharedPreferences(context,SP_NAME, Context.MODE_PRIVATE));
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_TIPS_CLOSE, close);
        // apply writes asynchronously and returns nothing, so a failed write is not reported.
        editor.apply();
    }
}
