/*
 * Wraps one SharedPreferences file and a single editor on it, offering typed reads and chainable
 * writes that are saved only when apply runs. getInstance caches the last wrapper it built and
 * reuses it while the same file name is requested. Asking for a different name replaces the cache,
 * so alternating between two names builds a new wrapper each time. The putEx and removeEx forms
 * write and apply in one step.
 */
package com.lanvitor.android.sdk.guidewindow.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.sdkbase.Sdk;

@Instrumented
public class SimplePref {
    private static SimplePref sSimplePref;
    private static String sLastPrefName;
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mPref;

    public SimplePref(SharedPreferences pref) {
        mPref = pref;
        // One editor is created per wrapper and reused, so changes from put and remove pile up in
        // it until apply is called.
        mEditor = pref.edit();
    }

    public static SimplePref getInstance(String prefName) {
        // 缓存上一次的实例,名称相同时复用
        if (sLastPrefName == null || !sLastPrefName.equals(prefName) || sSimplePref == null) {
            sSimplePref = new SimplePref(getPref(prefName));
        }
        // The name is recorded after the check so the next call compares against it.
        // getInstance("a") twice returns the same object, while a following getInstance("b")
        // builds a new one.
        sLastPrefName = prefName;
        return sSimplePref;
    }

    /**
     * Opens the named file in private mode, using the host application that the SDK holds.
     */
    public static SharedPreferences getPref(String prefName) {
        Application application = Sdk.getHostInfo().getApplication();
        if (!(application instanceof Context)) {
            return application.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        } else {
            return XMLParseInstrumentation.getSharedPreferences(application,
                prefName, Context.MODE_PRIVATE);
        }
    }

    public void apply() {
        // The editor writes to disk asynchronously, but reads through mPref see the change in
        // memory as soon as this returns.
        mEditor.apply();
    }

    public boolean getBoolean(String key, boolean defVal) {
        return mPref.getBoolean(key, defVal);
    }

    public int getInt(String key, int defVal) {
        return mPref.getInt(key, defVal);
    }

    public String getString(String key, String defVal) {
        return mPref.getString(key, defVal);
    }

    public SimplePref put(String key, boolean defVal) {
        mEditor.putBoolean(key, defVal);
        return this;
    }

    /**
     * 存入后立即apply存储
     */
    public void putEx(String key, boolean defVal) {
        put(key, defVal).apply();
    }

    public SimplePref remove(String key) {
        mEditor.remove(key);
        return this;
    }

    /**
     * 移除后立即执行
     */
    public void removeEx(String key) {
        remove(key).apply();
    }

    public SimplePref put(String key, int defVal) {
        mEditor.putInt(key, defVal);
        return this;
    }

    /**
     * 存入后立即apply存储
     */
    public void putEx(String key, int defVal) {
        put(key, defVal).apply();
    }

    public SimplePref put(String key, String defVal) {
        mEditor.putString(key, defVal);
        return this;
    }

    /**
     * 存入后立即apply存储
     */
    public void putEx(String key, String defVal) {
        put(key, defVal).apply();
    }
}
