/*
 * Asks the server for the newest version of the diagnosis app and maps a successful reply onto
 * UpdateInfo with FastJson. The request sends the installed version of that package, the current
 * language and a fixed app id.
 */
package com.renvenix.technician.diagnose.sdk.network.logic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.config.InterfaceConfig;
import com.renvenix.technician.diagnose.sdk.network.entity.UpdateInfo;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.tools.FastJsonTools;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.LanguageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查app更新接口
 *
 */
public class CheckUpdateLogic extends BaseLogic {

    public CheckUpdateLogic(Context context) {
        super(context);
    }



    /**
     * 检查诊断应用更新
     */
    public void checkDiagnoseUpdate(final HttpResponseEntityCallBack<UpdateInfo> callBack) {
        String packageName = "com.renvenix.golomasterdiag";
        // "0.0.0" is the version sent when the package is not installed, because
        // NameNotFoundException is only logged.
        String version = "0.0.0";
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("language",  LanguageUtils.getlanguage());
        paramMap.put("vision_no", version);
        paramMap.put("app_id",ApplicationConfig.X431_Golo_Diag_APP_ID);
        paramMap.put("is_test", "0");
        // Code 0 with a non-null object is parsed into UpdateInfo and passed on; the bean may be
        // null if FastJson yields nothing. Code 0 with a null object produces no callback at all.
        // Any other code passes through with a null entity.
        getAsyncServerJson(InterfaceConfig.VERSION_LATEST, paramMap, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                L.e("jdoe","检查APP版本 code ="+code+" msg="+msg+" jsonObject="+(jsonObject==null?"null":jsonObject.toString()));
                if (code == 0) {
                    if (jsonObject != null) {
                        UpdateInfo updateInfo = FastJsonTools.getBean(jsonObject.toString(), UpdateInfo.class);
                        callBack.onResponse(code, msg, updateInfo);
                    }
                } else {
                    callBack.onResponse(code, msg, null);
                }
            }
        });
    }





}
