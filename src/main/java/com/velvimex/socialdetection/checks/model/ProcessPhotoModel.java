/*
 * Fetches and submits process photos over the shared Retrofit client, and turns each server reply
 * into one UICallBack.onResponse call. getProcessPhotoList sends a GET with the caller's query map
 * and parses a ProcessPhotoBean. goSubmit turns a JSON string into a JSONObject body, posts it and
 * parses a ProcessPhotoSubmitBean. Both treat a reply as successful only when its code is the
 * string "200", and then hand the bean to the callback with 0 as the first argument. On any other
 * reply or on a transport failure they show a toast and call back with null.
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
 * @Description: 过程照片model
 */

public class ProcessPhotoModel {
    /**
     * Built on the first getInstance call and reused after that; the class keeps no other state,
     * so the shared instance carries nothing from one request to the next.
     */
    private static ProcessPhotoModel instance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance; once instance is set, calls return without taking the lock.
     */
    public static ProcessPhotoModel getInstance() {
        if (instance == null) {
            synchronized (ProcessPhotoModel.class) {
                if (instance == null) {
                    instance = new ProcessPhotoModel();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the list request asynchronously and returns at once, so the result only arrives
     * through mCallBack. The endpoint path comes from the get_process_photo string resource, and
     * param is passed to getL unchanged, so the caller builds the whole query.
     */
    public void getProcessPhotoList(final Context context, HashMap<String, String> param, final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_process_photo), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                // Reads the whole body into memory and decodes it with the
                                // platform default charset, which is UTF-8 on Android; a failed
                                // read lands in the IOException catch below.
                                String strResp = new String(responseBody.bytes());
                                // An empty body is not parsed: it shows the empty-message toast
                                // and calls back with null.
                                if (!"".equals(strResp)) {
                                    Type type = new TypeToken<ProcessPhotoBean>() {
                                    }.getType();
                                    // Malformed JSON makes Gson throw a JsonParseException
                                    // subclass, which is caught below together with read errors.
                                    ProcessPhotoBean mBean = NBSGsonInstrumentation.fromJson(new Gson(), strResp, type);
                                    // Success needs both a parsed bean and a code equal to the
                                    // string "200". A null code, or a value such as "200.0", fails
                                    // this check and takes the error branch.
                                    if (null != mBean && "200".equals(mBean.getCode())) {
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, mBean);
                                        }
                                    } else {
                                        // 可能是Data为空
                                        if (null == mBean || (TextUtils.isEmpty(mBean.getMsg()) && null == mBean.getData())) {
                                            JSONObject mJsonObj;
                                            try {
                                                mJsonObj = new JSONObject(strResp);
                                                String errorMsg = mJsonObj.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMsg)) {
                                                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // The server's msg is shown as it is.
                                            Toast.makeText(context, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Whichever toast was shown, the callback receives null,
                                        // so the caller can tell a failure from a bean.
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, null);
                                        }

                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();

                                    if (null != mCallBack) {
                                        mCallBack.onResponse(0, null);
                                    }

                                }

                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (null != mCallBack) {
                                    mCallBack.onResponse(0, null);
                                }

                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // The throwable is not inspected here; only the port-error toast is
                            // shown before the null callback.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();

                            if (null != mCallBack) {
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
     * Handles the reply the same way as getProcessPhotoList. The difference is that params is JSON
     * text, parsed here and posted as a JSON object body to the submit_process_photo path, and the
     * reply is read as a ProcessPhotoSubmitBean.
     */
    public void goSubmit(final Context context, String params, final InterfaceManage.UICallBack mCallBack) {
        JSONObject jsonParams = null;
        try {
            jsonParams = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(context.getString(R.string.submit_process_photo), jsonParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                String strResp = new String(responseBody.bytes());
                                if (!"".equals(strResp)) {
                                    Type type = new TypeToken<ProcessPhotoSubmitBean>() {
                                    }.getType();
                                    ProcessPhotoSubmitBean mBean = NBSGsonInstrumentation.fromJson(new Gson(), strResp, type);
                                    // Same success rule as the list request; the whole submit
                                    // bean, not only its data, goes to the callback.
                                    if (null != mBean && "200".equals(mBean.getCode())) {
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, mBean);
                                        }
                                    } else {
                                        // 可能是Data为空
                                        if (null == mBean || (TextUtils.isEmpty(mBean.getMsg()) && null == mBean.getData())) {
                                            JSONObject mJsonObj;
                                            try {
                                                mJsonObj = new JSONObject(strResp);
                                                String errorMsg = mJsonObj.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMsg)) {
                                                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, mBean.getMsg(), Toast.LENGTH_SHORT).show();

                                        }
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, null);
                                        }

                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (null != mCallBack) {
                                        mCallBack.onResponse(0, null);
                                    }

                                }

                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();

                                if (null != mCallBack) {
                                    mCallBack.onResponse(0, null);
                                }

                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();

                            if (null != mCallBack) {
                                mCallBack.onResponse(0, null);
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
