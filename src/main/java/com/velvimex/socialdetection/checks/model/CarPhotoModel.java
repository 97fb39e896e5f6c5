/*
 * Loads the list of car photos and submits uploaded photo information, each through
 * RetrofitClinetImpl with setRetrofitTimeOut(3000) applied before the client is built. Both
 * methods decode the body with Gson into ProcessPhotoBean or ProcessPhotoSubmitBean and accept
 * only the code "200" as success. On every other outcome they show a Toast themselves and, on most
 * paths, also notify the caller with null. UICallBack always receives 0 as its first argument, so
 * a caller can tell success from failure only by whether the second argument is the decoded bean
 * or null. A failed response's error text comes from the bean's msg, from an "ErrorMessage" field
 * in the raw JSON, or from string resources.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CarPhotoModel {

    private static CarPhotoModel instance;

    /**
     * Lazily creates the shared instance, with a null check both outside and inside the class
     * lock.
     */
    public static CarPhotoModel getInstance() {
        if (instance == null) {
            synchronized (CarPhotoModel.class) {           //考虑到一个对象的创建应该是原子操作 要同步
                if (instance == null) {
                    instance = new CarPhotoModel();
                }
            }
        }
        return instance;
    }


    /**
     * 获取车辆照片列表
     */
    public void getCarPhotoList(final Context context, HashMap<String, String> requestParams, final InterfaceManage.UICallBack mCallBack) {
        try {
            // This request sets a timeout of 3000 but does not call setRetrofitLoading.
            // requestParams is passed to getL as given.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000) .newRetrofitClient().getL(context.getString(R.string.get_car_photo),
                    requestParams, new CoreRetrofitClient.ResponseCallBack<okhttp3.ResponseBody>() {
                        @Override
                        public void onSucceess(okhttp3.ResponseBody response) {
                            try {
                                String resultStr = new String(response.bytes());
                                // An empty body skips decoding and goes straight to the
                                // toast_msg_null toast and a null callback result.
                                if (!"".equals(resultStr)) {
                                    Type progressPhotoBeanType = new TypeToken<ProcessPhotoBean>() {
                                    }.getType();
                                    ProcessPhotoBean progressPhotoBean = NBSGsonInstrumentation.fromJson(new Gson(), resultStr, progressPhotoBeanType);

                                    // The null test comes first, so a null decode result falls
                                    // into the error branch instead of throwing.
                                    if (progressPhotoBean != null && "200".equals(progressPhotoBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, progressPhotoBean);
                                        }                                 // 获取成功
                                    } else {          // sys error
                                        // Because && binds tighter than ||, the raw JSON is
                                        // consulted when the bean is null or when it has neither
                                        // msg nor data. For example, a bean with code "500", an
                                        // empty msg and null data reaches the ErrorMessage lookup.
                                        // A bean with data but an empty msg goes to the else
                                        // branch and toasts that empty msg.
                                        if (progressPhotoBean == null || TextUtils.isEmpty(progressPhotoBean.getMsg()) && progressPhotoBean.getData() == null) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(resultStr);
                                                // optString returns an empty string for a missing
                                                // key, so the isEmpty test covers both an absent and
                                                // a blank ErrorMessage.
                                                String errorMessage = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                // A body that is not a JSON object ends here with
                                                // the generic exception toast, and the callback
                                                // still gets null below.
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, progressPhotoBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // The toast has already been shown by this point, and the
                                        // caller only learns that the result is null.
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {          // 错误
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException | JsonSyntaxException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // On transport failure the toast_port_error toast is shown, then a
                            // null result is passed.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure while setting up the request only shows a toast, and mCallBack is not
            // invoked on this path, unlike in goSubmit.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 提交车辆上传照片信息
     */
    public void goSubmit(final Context context, String requestParam, final InterfaceManage.UICallBack mCallBack) {
        // A requestParam that is not valid JSON is only logged; jsonObject then stays null and is
        // still handed to postJsonObject as the body.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(requestParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Posts to the submit_car_photo resource path with the same 3000 timeout as the list
            // request.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().postJsonObject(context.getString(R.string.submit_car_photo), jsonObject,
                    new CoreRetrofitClient.ResponseCallBack<okhttp3.ResponseBody>() {
                        @Override
                        public void onSucceess(okhttp3.ResponseBody response) {
                            try {
                                String resultStr = new String(response.bytes());
                                if (!"".equals(resultStr)) {
                                    Type progressPhotoSubmitBeanType = new TypeToken<ProcessPhotoSubmitBean>() {
                                    }.getType();
                                    ProcessPhotoSubmitBean progressPhotoSubmitBean = NBSGsonInstrumentation.fromJson(new Gson(), resultStr, progressPhotoSubmitBeanType);

                                    // The same decision rules as getCarPhotoList apply: code "200"
                                    // passes the ProcessPhotoSubmitBean on, and anything else
                                    // toasts an error and passes null.
                                    if (progressPhotoSubmitBean != null && "200".equals(progressPhotoSubmitBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, progressPhotoSubmitBean);
                                        }                                 // 获取成功
                                    } else {          // sys error
                                        if (progressPhotoSubmitBean == null || TextUtils.isEmpty(progressPhotoSubmitBean.getMsg()) && progressPhotoSubmitBean.getData() == null) {
                                            try {
                                                // This jsonObject is a new local parsed from the
                                                // response text, not the request body built above.
                                                JSONObject jsonObject = new JSONObject(resultStr);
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
                                            Toast.makeText(context, progressPhotoSubmitBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {          // 错误
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }

                            } catch (IOException | JsonSyntaxException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Here the caller is notified with null before the exception toast is shown.
            e.printStackTrace();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
