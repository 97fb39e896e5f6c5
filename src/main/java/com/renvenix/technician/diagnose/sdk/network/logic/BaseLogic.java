/*
 * Wraps the inherited request call with signed parameters and decoding of the JSON envelope.
 * Callers pass an action key, and queryConfigUrl turns it into an address stored in the local
 * config table. The raw string response is decoded through JSONMsg and passed on as a JSONObject
 * or JSONArray, with the envelope's own code and message. getRequestUrl signs the action, user,
 * app, version, language and business fields, then appends the public fields and the sign to the
 * url.
 */
package com.renvenix.technician.diagnose.sdk.network.logic;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.http.JSONMsg;
import com.renvenix.technician.diagnose.sdk.network.interfaces.BaseInterface;
import com.renvenix.technician.diagnose.sdk.network.tools.LanguageUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.SignUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有logic的基类，主要进行异步请求的封装
 *
 */

public class BaseLogic extends BaseInterface {

    public BaseLogic(Context context) {
        super(context);
    }

    private String getAction(String url) {
        if (url == null) {
            throw new IllegalArgumentException("Url is null");
        }
        String[] splits = url.split("\\?action=");
        if (splits.length > 1)
            return splits[1];
        return url;
    }

    /**
     * 通过actionKey查询本地配置表中的地址
     */
    public static String queryConfigUrl(String actionKey) {
        // An empty key returns the literal text "actionKey == null " rather than null, while a key
        // with no stored address returns null. When a value exists, the table is queried twice.
        if (TextUtils.isEmpty(actionKey)) return "actionKey == null ";
        if (!StringUtils.isEmpty(GreenDaoManager.getInstance().queryConfigUrlByKey(actionKey)))
            return GreenDaoManager.getInstance().queryConfigUrlByKey(actionKey);
        return null;
    }

    /**
     * 发起异步POST请求,带签名参数
     */
    public void postAsyncServerJson(String url, Map<String, String> params,
                                    final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The url argument is an action key, resolved here to a stored address. A transport code
        // of 0 means the body is decoded; a JSON parse failure reports -9997 with a null entity,
        // and any other code is passed through with a null entity.
        syncRequestServer(queryConfigUrl(url), HttpMethod.POST, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String entity) {
                if (code == 0) {
                    JSONMsg msgData = new JSONMsg();
                    try {
                        msgData.decode(new JSONObject(entity));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onResponse(-9997, "decode data exception", null);
                        return;
                    }
                    // Reached only when decoding succeeds.
                    callBack.onResponse(msgData.getCode(), msgData.getMsg(), msgData.getJsonObject());
                } else {
                    callBack.onResponse(code, msg, null);
                }
            }
        });
    }


    /**
     * 发起异步GET请求,带签名参数
     */
    public void getAsyncServerJson(String url, Map<String, String> params,
                                   final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Same decoding and error codes as postAsyncServerJson, sent with HttpMethod.GET.
        syncRequestServer(queryConfigUrl(url), HttpMethod.GET, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String entity) {
                if (code == 0) {
                    JSONMsg msgData = new JSONMsg();
                    try {
                        msgData.decode(new JSONObject(entity));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onResponse(-9997, "decode data exception", null);
                        return;
                    }
                    callBack.onResponse(msgData.getCode(), msgData.getMsg(), msgData.getJsonObject());
                } else {
                    callBack.onResponse(code, msg, null);
                }
            }
        });
    }


    /**
     * @param biz_data 业务参数，参与签名；GET时同时拼接到url中
     */
    @Override
    public String getRequestUrl(HttpMethod method, String url, Map<String, String> biz_data) {
        String action = getAction(url);
        String get_url = null;

        // biz_data is added last, so a business key named action, user_id, app_id, ver or lan
        // replaces the fixed value before signing.
        Map<String, String> temp_map = new HashMap<>();
        /*用于计算签名*/
        temp_map.put("action", action);
        String user_id = ApplicationConfig.getUserId();
        if (!StringUtils.isEmpty(user_id)) {
            temp_map.put("user_id", user_id);
        }
        temp_map.put("app_id", ApplicationConfig.APP_ID);
        temp_map.put("ver", ApplicationConfig.APP_VERSION);
        String language = LanguageUtils.getlanguage();
        temp_map.put("lan", language);

        if (biz_data != null)
            temp_map.putAll(biz_data);

        // SignUtils.getSign receives the token and the whole map, so every fixed and business
        // field takes part in the signature for GET and POST alike.
        String sign = SignUtils.getSign(ApplicationConfig.getToken(), temp_map);



        // These parameters are appended to the url. lan is sent with the same value from
        // LanguageUtils that the signature uses.
        HashMap<String, String> paramters = new HashMap<>();
        paramters.put("app_id", ApplicationConfig.APP_ID);
        paramters.put("sign", sign);
        paramters.put("lan", language);
        if (!StringUtils.isEmpty(user_id)) {
            paramters.put("user_id", user_id);
        }
        paramters.put("ver", ApplicationConfig.APP_VERSION);
        // Only GET appends the business fields to the url; for POST they count toward the
        // signature but are not added here.
        if (method == HttpMethod.GET) {
            if (biz_data != null)
                paramters.putAll(biz_data);
        }

        // Each pair is prefixed with "&", so the url must already carry a query. For example
        // "…?action=user.info" becomes "…?action=user.info&app_id=…&sign=…&lan=…&ver=…", with the
        // pairs in HashMap order and the values appended as they are.
        StringBuilder mBuilder = new StringBuilder(url);
        for (Map.Entry<String, String> entry : paramters.entrySet()) {
            mBuilder.append("&");
            mBuilder.append(entry.getKey());
            mBuilder.append("=");
            mBuilder.append(entry.getValue());
        }
        get_url = mBuilder.toString();
        return get_url;

    }


    /**
     * 发起异步POST请求,带签名参数，返回JSONArray
     */
    public void postAsyncServerJsonArray(String url, Map<String, String> params,
                                         final HttpResponseEntityCallBack<JSONArray> callBack) {
        // Same decoding as postAsyncServerJson, but passes on JSONMsg's array payload instead of
        // its object.
        syncRequestServer(queryConfigUrl(url), HttpMethod.POST, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String entity) {
                if (code == 0) {
                    JSONMsg msgData = new JSONMsg();
                    try {
                        msgData.decode(new JSONObject(entity));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onResponse(-9997, "decode data exception", null);
                        return;
                    }
                    callBack.onResponse(msgData.getCode(), msgData.getMsg(), msgData.getJsonArray());


                } else {
                    callBack.onResponse(code, msg, null);
                }
            }
        });
    }


}
