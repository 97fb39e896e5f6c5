/*
 * Keeps process-wide static settings that the rest of the SDK reads directly. setAppInfo must run
 * first: it stores the context, resources, package name and a main-thread handler, and fills the
 * version fields. initLoginInfo later copies the token and user id from a LoginInfo and persists
 * the token through SharedPreferencesUtils using the stored context. The fields are plain static
 * values with no locking, so they hold whatever the last writer set.
 */
package com.renvenix.technician.diagnose.sdk.network.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.technician.diagnose.sdk.network.entity.LoginInfo;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;

import java.util.Objects;

/**
 * @description 基础数据配置
 */

public class ApplicationConfig {

    /**
     * 程序版本名称
     */
    public static String APP_VERSION = "";

    /**
     * 程序版本代号
     */
    public static int APP_VERSION_CODE = 0;

    public static int DEV_PATH_TYPE = 1;
    /**
     * Stays null until setAppInfo runs; initLoginInfo passes it on to SharedPreferencesUtils.
     */
    public static Context context;
    public static Resources resouce;
    public static Handler handler;

    public static String packageName;

    /**
     * 是否显示日志
     */
    public static boolean isShowLog = false;

    /**
     * 应用ID
     */
    public static String APP_ID = "mycar";
    public static String X431_Golo_Diag_APP_ID = "8021";

    /**
     * 开关
     * 默认打开
     */
    public static boolean switchable = true;

    /**
     * 默认为false
     */
    public static boolean isLICENSE = false;
    
    /**
     * Replaced only when a LoginInfo with a non-empty token arrives, and that value is also
     * written to shared preferences.
     */
    public static String token = "";
    private static String userId = "";
    
    public static LoginInfo mLoginInfo;
    
	public static String getToken() {
		return token;
	}
	public static String getUserId() {
		return userId;
	}
	
	public static LoginInfo getLoginInfo(){
		return mLoginInfo;
	}
    
    /**
     * The LoginInfo is stored even when it is null. An empty token or user id in a later call
     * leaves the earlier token or user id in place, so the old values are not cleared.
     */
    public static void initLoginInfo(LoginInfo loginInfo){
    	mLoginInfo = loginInfo;
    	if(mLoginInfo != null){
    		if(!StringUtils.isEmpty(mLoginInfo.getToken())){
    			token = mLoginInfo.getToken();
    			// The returned instance is discarded; the call is made with the stored context
    			// before the static setToken, so setAppInfo must already have run.
    			SharedPreferencesUtils.getInstance(context);
    			SharedPreferencesUtils.setToken(token);
    		}
            if(!StringUtils.isEmpty(mLoginInfo.getUser().getUser_id())){
            	userId = mLoginInfo.getUser().getUser_id();
    		}
    	}
    }

    /**
     * 初始化应用信息
     * @param context 全局context
     */
    public static void setAppInfo(Context context) throws NullPointerException {

        if (Objects.isNull(context)) {
            throw new NullPointerException("context is not null");
        }

        ApplicationConfig.context = context;
        resouce = context.getResources();
        packageName = context.getPackageName();
        // Bound to the main looper, so work posted through it runs on the UI thread whichever
        // thread called setAppInfo.
        handler = new Handler(Looper.getMainLooper());

        PackageInfo packageInfo;
        try {
            // If the package lookup fails, the exception is only printed, and APP_VERSION and
            // APP_VERSION_CODE keep their previous values ("" and 0 by default).
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            APP_VERSION = packageInfo.versionName;
            APP_VERSION_CODE = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }
}
