/*
 * Sends two RingCar requests and turns each reply into a callback: a GET with the given params
 * fetches the list, and a POST sends a submission as a JSON object. Both methods follow one
 * pattern. The raw body is read into a string and parsed with Gson into a bean, and the reply
 * counts as success only when the bean's code is the string "200". Any other outcome shows a Toast
 * first and then calls the callback with null, so a caller tells success from failure only by
 * whether the object is null. Both methods are static and keep no state between calls.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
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

public class RingCarDetectionModel {

    /**
     * 获取 RingCar 清单
     */
    public static void getRingCarList(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack mCallBack) {
        // The catch at the end of this method covers exceptions thrown while the client is built
        // and the request is started. On that path only a toast is shown and mCallBack is not
        // called, so a caller waiting for a reply gets none.
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_ring_car_list), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody response) {
                            try {
                                // The whole body is read into one string. An empty string skips
                                // parsing and goes to the last branch, which shows the
                                // null-message toast and reports null.
                                String result = new String(response.bytes());
                                if (!"".equals(result)) {
                                    // The anonymous TypeToken subclass captures RingCarDataBean as
                                    // a Type, so Gson knows which class to build from the text.
                                    Type type = new TypeToken<RingCarDataBean>() {}.getType();
                                    RingCarDataBean data = (RingCarDataBean) NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                                    // Success needs a parsed bean whose code equals "200", and a
                                    // missing code counts as failure. Every onResponse call in
                                    // this class passes 0 as the first argument, so only the
                                    // second argument tells the results apart.
                                    if (data != null && "200".equals(data.getCode())) {
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, data);
                                        }
                                    } else {
                                        // A null data is handled like a bean with no msg and no
                                        // data. The branch uses getMsg when it has
                                        // one. Otherwise it falls back to a top-level
                                        // "ErrorMessage" field read straight from the raw JSON.
                                        if (data == null || (TextUtils.isEmpty(data.getMsg()) && data.getData() == null)) {
                                            try {
                                                JSONObject json = new JSONObject(result);
                                                // optString gives an empty string when the key is
                                                // absent. A body such as {"ErrorMessage":"timeout"}
                                                // therefore toasts "timeout", while a body without
                                                // that key falls through to the null-message toast.
                                                String ErrorMessage = json.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // Reached when msg is non-empty, or when data is
                                            // present even though the code is not "200". The
                                            // server's msg is shown as it is.
                                            Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // On every failure path the callback comes after the
                                        // toast, so by the time the caller receives null the user
                                        // has already been shown a reason.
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
                                // A read or parse failure on the body is shown as the generic exception
                                // toast, and the caller gets null.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // A failed request uses its own toast text, separate from the texts
                            // for parse errors and empty bodies, and then reports null like every
                            // other failure.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交 RingCar 数据
     */
    public static void goSubmit(final Context context, String params, final InterfaceManage.UICallBack mCallBack) {
        // jsonObject stays null when params is not valid JSON. The parse error is only printed,
        // and the request below is still built with that null value.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The setup matches getRingCarList, except that it posts the parsed object to the save
            // endpoint. The reply is handled the same way but parsed into ProcessPhotoSubmitBean,
            // and that bean is what a success hands to mCallBack.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(context.getString(R.string.save_ring_car_data), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody response) {
                            try {
                                String result = new String(response.bytes());
                                if (!"".equals(result)) {
                                    Type type = new TypeToken<ProcessPhotoSubmitBean>() {}.getType();
                                    ProcessPhotoSubmitBean data = (ProcessPhotoSubmitBean) NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                                    // Any code other than "200" is a failure, even when data was
                                    // filled in.
                                    if (data != null && "200".equals(data.getCode())) {
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, data);
                                        }
                                    } else {
                                        // As in getRingCarList, a null data is handled like a
                                        // bean with no msg and no data.
                                        if (data == null || (TextUtils.isEmpty(data.getMsg()) && data.getData() == null)) {
                                            try {
                                                JSONObject json = new JSONObject(result);
                                                String ErrorMessage = json.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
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
                                // Unlike the outer catch, this path still reaches mCallBack with
                                // null after the generic exception toast.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // A failed request gets the port-error toast, then null, the same as
                            // the list request.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached only for errors while setting up the request; mCallBack receives no call
            // here.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
