/*
 * Stores Cuckoo SDK settings and crash data in one private SharedPreferences file, through a
 * single shared instance. It keeps feature switches, a device ID, a session ID, launch and crash
 * counters, crash and ANR details serialized as JSON through Gson, and crash and ANR picture
 * names. Most setters use apply, which writes to disk in the background. The counter and picture
 * setters use commit, which writes synchronously and returns only after the write completes. The
 * instance is built when the class loads, so Cuckoo.getApplication() must already return the
 * application by then.
 */
package com.lanvitor.android.sdk.cuckoo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.entity.StaticInfoBean;

@NBSInstrumented
public final class SpManager {
    private final static String SP_NAME = "Cuckoo";
    /**
     * Created eagerly at class initialization, so every caller shares one preferences handle and
     * one Gson instance.
     */
    private static final SpManager INSTANCE = new SpManager();

    private final Gson gson;
    private final SharedPreferences sharedPreferences;

    public static SpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the preferences file named by SP_NAME in private mode, so only this app can read it.
     */
    private SpManager() {
        sharedPreferences = Cuckoo.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    private static final String KEY_SHAKE_ENABLE = "shakeEnable";
    /**
     * The shake and capture switches both default to true until a false value is stored.
     */
    public void setShakeEnable(boolean enable) {
        sharedPreferences.edit().putBoolean(KEY_SHAKE_ENABLE, enable).apply();
    }
    public boolean getShakeEnable() {
        return sharedPreferences.getBoolean(KEY_SHAKE_ENABLE, true);
    }

    private static final String KEY_CAPTURE_ENABLE = "captureEnable";
    public void setCaptureEnable(boolean enable) {
        sharedPreferences.edit().putBoolean(KEY_CAPTURE_ENABLE, enable).apply();
    }
    public boolean getCaptureEnable() {
        return sharedPreferences.getBoolean(KEY_CAPTURE_ENABLE, true);
    }

    private static final String KEY_DEVICE_ID = "device_id";
    public void setDeviceId(String deviceId) {
        sharedPreferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }
    /**
     * Returns "" when no ID is stored; DeviceInfoCollector.getDeviceId treats that as invalid and
     * tries other sources.
     */
    public String getDeviceId() {
        return sharedPreferences.getString(KEY_DEVICE_ID, "");
    }

    private static final String KEY_SESSION_ID = "session_id";
    /**
     * 缓存会话id
     */
    public void setSessionId(String sessionId) {
        sharedPreferences.edit().putString(KEY_SESSION_ID, sessionId).apply();
    }
    public String getSessionId() {
        return sharedPreferences.getString(KEY_SESSION_ID, "");
    }
    /***************************************crash ***********************************/

    private static final String KEY_STATIC_INFO = "crash_static_info";
    /**
     * A null bean is stored as an empty string, which makes getCrashStaticInfo return null.
     */
    public void setCrashStaticInfo(StaticInfoBean bean) {
        String s = "";
        if (bean != null) {
            s = NBSGsonInstrumentation.toJson(gson, bean);
        }
        sharedPreferences.edit().putString(KEY_STATIC_INFO, s).apply();
    }
    /**
     * Returns null when nothing, or an empty string, is stored; otherwise the JSON is parsed back
     * into a StaticInfoBean.
     */
    public StaticInfoBean getCrashStaticInfo() {
        String string = sharedPreferences.getString(KEY_STATIC_INFO, "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return NBSGsonInstrumentation.fromJson(gson, string, StaticInfoBean.class);
    }



    /**
     * application的launcher次数
     */
    private static final String KEY_APP_LAUNCHER_COUNT = "app_launcher_count";

    /**
     * Returns 0 before any count is stored.
     */
    public int getAppLauncherCount() {
        return sharedPreferences.getInt(KEY_APP_LAUNCHER_COUNT, 0);
    }

    /**
     * commit writes synchronously, so the new launch count is on disk before this returns.
     */
    @SuppressLint("ApplySharedPref")
    public void setAppLauncherCount(int number){
        sharedPreferences.edit().putInt(KEY_APP_LAUNCHER_COUNT,number).commit();
    }

    /**
     * app crash的次数
     */
    private static final String KEY_APP_CRASH_COUNT = "app_crash_count";

    public int getAppCrashCount(){
        return sharedPreferences.getInt(KEY_APP_CRASH_COUNT,0);
    }


    /**
     * commit makes the crash count persist even if the process ends right after this call.
     */
    @SuppressLint("ApplySharedPref")
    public void setAppCrashCount(int number) {
        sharedPreferences.edit().putInt(KEY_APP_CRASH_COUNT, number).commit();
    }





    /****************************   anr ***************************/
    private static final String KEY_ANR_INFO = "anr_static_info";
    /**
     * Same JSON storage as the crash info, but under a separate key; a null bean clears it to an
     * empty string.
     */
    public void setAnrStaticInfo(StaticInfoBean bean) {
        String s = "";
        if (bean != null) {
            s = NBSGsonInstrumentation.toJson(gson, bean);
        }
        sharedPreferences.edit().putString(KEY_ANR_INFO, s).apply();
    }
    /**
     * Returns null for a missing or empty value; otherwise it parses the stored JSON.
     */
    public StaticInfoBean getAnrStaticInfo() {
        String string = sharedPreferences.getString(KEY_ANR_INFO, "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return NBSGsonInstrumentation.fromJson(gson, string, StaticInfoBean.class);
    }




    /**************** app registratinoId **************************/
    private static final String KEY_REGISTRATION_ID = "REGISTRATION_ID";


    /***************crash time name *************/
    private static final String KEY_CRASH_PICTURE = "crash_picture";

    /**
     * Saved with commit so the picture name is written before the method returns.
     */
    @SuppressLint("ApplySharedPref")
    public void setCrashPicture(String picture){
        sharedPreferences.edit().putString(KEY_CRASH_PICTURE,picture).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setAnrPicture(String picture){
        sharedPreferences.edit().putString(KEY_ANR_PICTURE,picture).commit();
    }


    private static final String KEY_ANR_PICTURE = "anr_picture";

    /**
     * Both picture getters return "" when no name has been stored.
     */
    public String getAnrPicture(){
        return sharedPreferences.getString(KEY_ANR_PICTURE,"");
    }

    public String getCrashPicture(){
        return sharedPreferences.getString(KEY_CRASH_PICTURE,"");
    }



}
