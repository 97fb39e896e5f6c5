/*
 * Posts the login form to the LOGIN action and stores the returned user data through
 * ApplicationConfig.initLoginInfo when the call succeeds. It then tells listeners the result as a
 * LOGIN event.
 */
package com.renvenix.technician.diagnose.sdk.network.logic;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.config.InterfaceConfig;
import com.renvenix.technician.diagnose.sdk.network.entity.LoginInfo;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.tools.FastJsonTools;
import com.renvenix.technician.diagnose.sdk.network.tools.L;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录接口
 *
 */
public class LoginLogic extends BaseLogic {

    /** 事件 用户登录或注册触发  */
    public static final int LOGIN = 1;
    public static final int REGISTER = 2;


    public LoginLogic(Context context) {
        super(context);
    }

    /**
     * 登录接口
     */
    public void login(Map<String, String> paramMap) {
        postAsyncServerJson(InterfaceConfig.LOGIN, paramMap, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                // 登录返回内容含用户凭证，不写入日志
                L.e("jdoe", "登录接口 code =" + code + " msg=" + msg + " jsonObject=" + (jsonObject == null ? "null" : "***"));
                // Login data is stored only for code 0 with a body that FastJson turns into
                // LoginInfo; otherwise the stored state is left as it was.
                if (code == 0) {
                    if (jsonObject != null) {
                        LoginInfo loginInfo = FastJsonTools.getBean(jsonObject.toString(), LoginInfo.class);
                        if (loginInfo != null) {
                            ApplicationConfig.initLoginInfo(loginInfo);
                        }
                    }
                }
                // The event fires for every response, failures included, with the code as a string
                // and the message as its two arguments.
                fireEvent(LOGIN, new Object[]{String.valueOf(code), msg});
            }
        });
    }

}
