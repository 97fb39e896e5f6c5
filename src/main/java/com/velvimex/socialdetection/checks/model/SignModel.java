/*
 * A singleton that posts the same get_provices_city query as LocationModel, parses the reply into
 * CarLocationBeanOut, and delivers its CarLocationBean list through a UICallBack or a
 * CallBackCommon. Both requests use the context stored through setContext for the client, resource
 * strings and toasts, so setContext must be called before either one. The two requests differ in
 * failure handling: requestCarLocations passes null on a network failure, while
 * requestCarLocationsWithCallback ignores it.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;
import com.velvimex.socialdetection.checks.bean.CarLocationBeanOut;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class SignModel {

    /**
     * volatile so that the unlocked check in getInstance never sees a partly constructed instance.
     */
    private static volatile SignModel instance;


    /**
     * Held by the singleton and replaced on each setContext call; both requests read it.
     */
    private Context context = null;

    private SignModel() {
    }

    /**
     * Double-checked locking on SignModel.class; only the first call creates the instance.
     */
    public static SignModel getInstance() {
        if (null == instance) {
            synchronized (SignModel.class) {
                if (null == instance) {
                    instance = new SignModel();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Does nothing without a context. Like LocationModel, a network failure reports a null list;
     * an IOException produces no callback and no toast.
     */
    public void requestCarLocations(HashMap<String, String> params, final InterfaceManage.UICallBack callBack) {
        if (context == null) return;
        try {
            RetrofitClinetImpl
                    .getInstance(context)
                    .build()
                    .postL(context.getString(R.string.get_provices_city), params, new CoreRetrofitClient.ResponseCallBack() {

                        @Override
                        public void onSucceess(Object entity) {
                            ResponseBody reponse = (ResponseBody) entity;
                            handleBody(reponse);
                        }

                        public void handleBody(ResponseBody body) {
                            byte[] bytes = null;
                            try {
                                bytes = body.bytes();
                                String responseJson = new String(bytes);
                                // The body is parsed as CarLocationBeanOut; an empty body gives a
                                // null bean, and then no callback is made.
                                Type type = new TypeToken<CarLocationBeanOut>() {
                                }.getType();
                                CarLocationBeanOut objectBean = (CarLocationBeanOut) NBSGsonInstrumentation.fromJson(new Gson(), responseJson, type);
                                if (objectBean != null) {
                                    List<CarLocationBean> list = objectBean.getData();
                                    if (callBack != null) {
                                        // The list is null when the reply has no data field.
                                        callBack.onResponse(0, list);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                // A JsonParseException takes the same path as an IOException: it
                                // is logged and no callback is made.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or sending the request shows a toast; the callback is
            // not called.
            DialogUtils.showToast(context, "未查询到所在地信息！");
        }
    }

    /**
     * Same request and parsing as requestCarLocations, but the list goes to getCallBackCommon with
     * no identifier. There is no context check here, and a network failure produces no callback at
     * all.
     */
    public void requestCarLocationsWithCallback(HashMap<String, String> params, final InterfaceManage.CallBackCommon callBack) {
        try {
            RetrofitClinetImpl
                    .getInstance(context)
                    .build()
                    .postL(context.getString(R.string.get_provices_city), params, new CoreRetrofitClient.ResponseCallBack() {

                        @Override
                        public void onSucceess(Object entity) {
                            ResponseBody reponse = (ResponseBody) entity;
                            handleBody(reponse);
                        }

                        public void handleBody(ResponseBody body) {
                            byte[] bytes = null;
                            try {
                                bytes = body.bytes();
                                String responseJson = new String(bytes);
                                Type type = new TypeToken<CarLocationBeanOut>() {
                                }.getType();
                                CarLocationBeanOut objectBean = (CarLocationBeanOut) NBSGsonInstrumentation.fromJson(new Gson(), responseJson, type);
                                if (objectBean != null) {
                                    List<CarLocationBean> list = objectBean.getData();
                                    if (callBack != null) {
                                        // The list may be null when the reply has no data field.
                                        callBack.getCallBackCommon(list);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // A network failure is ignored: no callback and no toast.
                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building the request shows a different toast from
            // requestCarLocations; the callback is not called.
            DialogUtils.showToast(context, "数据加载失败！");
        }
    }
}
