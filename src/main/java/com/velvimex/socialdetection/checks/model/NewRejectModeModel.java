/*
 * Loads a reject list from the server and submits a JSON document back, both through the shared
 * Retrofit client wrapper with a 3000 ms timeout. The methods are static, so no instance is
 * needed. geRejectModeList passes params to getL and decodes NewRejectModeBean; goSubmit parses a
 * JSON string and posts it with postJsonObject, decoding NewRejectModePhotoSubmitBean. In both,
 * only a parsed reply with code "200" reaches the callback with a bean. Other replies and
 * transport failures show a Toast and send null, while an error thrown when building the request
 * shows a Toast and skips the callback.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;
import com.velvimex.socialdetection.checks.bean.NewRejectModePhotoSubmitBean;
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

public class NewRejectModeModel {

    /**
     * Callback contract: onResponse(0, bean) on "200", otherwise onResponse(0, null) after a Toast
     * for any reply or transport failure. mCallBack may be null.
     */
    public static void geRejectModeList(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack mCallBack) {
        try {
            //1.获取接口
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3 * 1000) //超时时间3s
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_new_reject_mode_list), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                // Reads the whole body and decodes it with the platform default
                                // charset.
                                String jsonData = new String(data.bytes());
                                // Only an exactly empty body takes the empty-message branch; other
                                // text goes to Gson.
                                if (!"".equals(jsonData)) {
                                    Type type = new TypeToken<NewRejectModeBean>() {
                                    }.getType();
                                    NewRejectModeBean newRejectModeBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonData, type);
                                    // Success needs both a non-null bean and the exact string
                                    // "200" as its code.
                                    if (newRejectModeBean != null && "200".equals(newRejectModeBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, newRejectModeBean);
                                        }
                                    } else {
                                        // Besides a null bean, the raw-JSON fallback runs when msg
                                        // is empty and no list is available, because data or its
                                        // reject list is null. Example: an empty msg with data
                                        // present but a null reject list takes the fallback; an
                                        // empty msg with a non-null list takes the else branch and
                                        // shows the empty msg.
                                        if (newRejectModeBean == null || TextUtils.isEmpty(newRejectModeBean.getMsg()) && (newRejectModeBean.getData() == null || newRejectModeBean.getData().getRejectList() == null)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(jsonData);
                                                // optString returns an empty string when
                                                // ErrorMessage is missing, which selects the generic
                                                // empty-message Toast.
                                                String loginJsonString = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(loginJsonString)) {
                                                    Toast.makeText(context, loginJsonString, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                // Reached when the body cannot be read as a JSON
                                                // object; the generic exception Toast is shown.
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, newRejectModeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Every non-"200" reply ends here, after exactly one
                                        // Toast.
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }

                                }
                            } catch (IOException | JsonParseException e) {
                                // Body read errors and Gson parse errors both end with a Toast and
                                // a null callback.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                            // All transport failures share one Toast; the Throwable is not
                            // examined.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }

                        }
                    });

        } catch (Exception e) {
            // Errors thrown while building or issuing the request show a Toast, but mCallBack is
            // not called here.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * params must be the text of a JSON object; it is parsed once here and sent as the request
     * body.
     */
    public static void goSubmit(final Context context, String params, final InterfaceManage.UICallBack mCallBack) {
        // Stays null when params cannot be parsed as a JSON object, and is passed to
        // postJsonObject as null in that case.
        JSONObject jSon=null;
        try {
            jSon = new JSONObject(params);
        } catch (JSONException e) {
            // A parse failure is only logged: no Toast, no callback, and the request below is
            // still made.
            e.printStackTrace();
        }
        try {
            //1.获取接口
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3 * 1000) //超时时间3s
                    .newRetrofitClient()
                    .postJsonObject(context.getString(R.string.save_new_reject_mode_list), jSon, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String jsonData = new String(data.bytes());
                                if (!"".equals(jsonData)) {
                                    Type type = new TypeToken<NewRejectModePhotoSubmitBean>() {
                                    }.getType();
                                    NewRejectModePhotoSubmitBean newRejectModePhotoSubmitBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonData, type);
                                    // Success needs a non-null bean whose code is exactly "200";
                                    // anything else is reported as a failure.
                                    if (newRejectModePhotoSubmitBean != null && "200".equals(newRejectModePhotoSubmitBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, newRejectModePhotoSubmitBean);
                                        }
                                    } else {
                                        // && binds tighter than ||: the raw ErrorMessage is used
                                        // for a null bean, or for an empty msg together with null
                                        // data; otherwise the bean's msg is shown.
                                        if (newRejectModePhotoSubmitBean == null || TextUtils.isEmpty(newRejectModePhotoSubmitBean.getMsg()) && newRejectModePhotoSubmitBean.getData() == null) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(jsonData);
                                                String loginJsonString = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(loginJsonString)) {
                                                    Toast.makeText(context, loginJsonString, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, newRejectModePhotoSubmitBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Reached after whichever Toast was shown, so the caller
                                        // gets null once for a failed submit.
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }

                                }
                            } catch (IOException | JsonParseException e) {
                                // Read or parse errors show the exception Toast and still notify
                                // the callback with null.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                            // Transport failures show a single shared Toast and notify the
                            // callback with null.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }

                        }
                    });

        } catch (Exception e) {
            // As in geRejectModeList, this path shows a Toast without notifying mCallBack.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
