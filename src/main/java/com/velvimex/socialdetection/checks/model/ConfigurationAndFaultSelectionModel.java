/*
 * Wraps two server calls for optional-configuration data: one fetches the list by passing a
 * caller-supplied parameter map to the client's getL, and the other posts a JSONObject built from
 * a caller string. Both calls use the shared Retrofit client with a 3-second timeout and handle
 * the reply the same way: read the body as text, parse it with Gson, and give the parsed bean to
 * the UI callback only when its code is the string "200". Every other outcome shows a toast and
 * then calls the callback with a null payload. The one exception is the fetch method's outer setup
 * catch, which only shows a toast. The callback's first argument is 0 on every path.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton with no instance state, so every caller shares the same object.
 */
public class ConfigurationAndFaultSelectionModel {
    private static ConfigurationAndFaultSelectionModel instance = null;

    public static ConfigurationAndFaultSelectionModel getInstance() {
        if (instance == null) {
            synchronized (ConfigurationAndFaultSelectionModel.class) {
                // The second null check inside the lock is there so that a thread which waited on
                // the lock does not create a second instance after another thread already has.
                if (instance == null) {
                    instance = new ConfigurationAndFaultSelectionModel();
                }
            }
        }
        return instance;
    }


    /**
     * 配置选装信息的获取
     * 
     * @param context
     * @param sParams
     * @param mCallBack
     */
    public void getConfigurationList(final Context context, HashMap<String, String> sParams, final InterfaceManage.UICallBack mCallBack) {
        try {
            // 3 * 1000 gives a 3000 ms timeout, and the endpoint path comes from a string
            // resource. Failures to build or start the request land in the outer catch, while
            // reply problems are handled inside the callback.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3 * 1000).newRetrofitClient().getL(context.getString(R.string.get_configuration_info), sParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                @Override
                public void onSucceess(ResponseBody body) {
                    try {
                        // new String(byte[]) decodes with the platform default charset.
                        // body.bytes() may throw IOException, which is handled by the catch at the
                        // end of this method.
                        String result = new String(body.bytes());
                        // An empty body skips parsing and goes straight to the toast_msg_null
                        // branch with a null payload.
                        if (!"".equals(result)) {
                            Type mType = new TypeToken<ConfigrationAndFaultSelectionBean>() {
                            }.getType();
                            ConfigrationAndFaultSelectionBean bean;
                            try {
                                // Malformed JSON becomes a null bean, so it takes the error branch
                                // below instead of escaping the callback.
                                bean = (ConfigrationAndFaultSelectionBean) NBSGsonInstrumentation.fromJson(new Gson(), result, mType);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                bean = null;
                            }
                            // Success needs both a parsed bean and a code equal to "200". For
                            // example, code "500" or a missing code goes to the else branch.
                            if (bean != null && "200".equals(bean.getCode())) {
                                if (mCallBack != null) mCallBack.onResponse(0, bean);
                            } else {
                                // When the bean gives nothing to show (it is null, or it has an
                                // empty msg and null data), the raw text is parsed again to look
                                // for a top-level ErrorMessage field. optString returns an empty
                                // string when that field is absent, which selects the generic
                                // toast.
                                if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String errorMessage = jsonObject.optString("ErrorMessage");
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                // Every non-success reply ends here with a null payload after its
                                // toast, so callers must handle null.
                                if (mCallBack != null) mCallBack.onResponse(0, null);
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) mCallBack.onResponse(0, null);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                        if (mCallBack != null) mCallBack.onResponse(0, null);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // The throwable is not inspected; any transport failure gets the same generic
                    // toast and a null payload.
                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                    if (mCallBack != null) mCallBack.onResponse(0, null);
                }
            });
        } catch (Exception e) {
            // Only a toast is shown for a setup exception, and the callback is not invoked on this
            // path.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 配置选装信息的提交
     * 
     * @param context
     * @param params
     * @param mCallBack
     */
    public void goSubmit(final Context context, String params, final InterfaceManage.UICallBack mCallBack) {
        JSONObject paramsJsonObj = null;
        try {
            // params should be a JSON object string. A parse failure is only printed, and the
            // request below is still made with whatever paramsJsonObj holds.
            paramsJsonObj = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Uses the same 3-second timeout as the fetch, and the reply is handled exactly as in
            // getConfigurationList except that it is parsed as ProcessPhotoSubmitBean.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3 * 1000).newRetrofitClient().postJsonObject(context.getString(R.string.submit_configuration_info), paramsJsonObj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                @Override
                public void onSucceess(ResponseBody body) {
                    try {
                        String result = new String(body.bytes());
                        if (!"".equals(result)) {
                            Type mType = new TypeToken<ProcessPhotoSubmitBean>() {
                            }.getType();
                            ProcessPhotoSubmitBean data;
                            try {
                                // Malformed JSON yields null data, which routes to the
                                // error-message fallback.
                                data = (ProcessPhotoSubmitBean) NBSGsonInstrumentation.fromJson(new Gson(), result, mType);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                data = null;
                            }
                            if (data != null && "200".equals(data.getCode())) {
                                if (mCallBack != null) mCallBack.onResponse(0, data);
                            } else {
                                // A null parse result, or one with an empty msg and no data,
                                // triggers a reparse of the raw text for an ErrorMessage field.
                                if (data == null || (TextUtils.isEmpty(data.getMsg()) && data.getData() == null)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String errorMessage = jsonObject.optString("ErrorMessage");
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                // The submit counts as successful only with code "200"; all other
                                // cases report null after their toast.
                                if (mCallBack != null) mCallBack.onResponse(0, null);
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) mCallBack.onResponse(0, null);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                        if (mCallBack != null) mCallBack.onResponse(0, null);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                    if (mCallBack != null) mCallBack.onResponse(0, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the fetch method, a setup exception here also notifies the callback with
            // null, and it does so before the toast.
            if (mCallBack != null) mCallBack.onResponse(0, null);
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
