/*
 * A lazily created singleton that posts province/city queries to the endpoint named by string
 * resource get_provices_city and passes the result to a UICallBack. The reply body is read as
 * text, logged, parsed with Gson into DetectionLocationBean, and its data list is passed with
 * identifier 0. A network failure passes null; a read or parse error is only logged and the
 * callback is not called.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.DetectionLocationBaseBean;
import com.velvimex.socialdetection.checks.bean.DetectionLocationBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 省市区请求
 */

public class LocationModel {

    /**
     * volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile LocationModel instance;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from both creating one.
     */
    public static LocationModel getInstance() {
        if (null == instance) {
            synchronized (LocationModel.class) {
                if (null == instance) {
                    instance = new LocationModel();
                }
            }
        }
        return instance;
    }

    private LocationModel() {

    }

    /**
     * 请求省市列表
     */
    public void getCarLocationData(Context context, HashMap<String, String> params, final InterfaceManage.UICallBack callBack) {
        // The caller's map is sent as the request parameters unchanged, for example {type: "1"}.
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
                                // Reads the whole body at once; the text is decoded with the
                                // platform default charset.
                                bytes = body.bytes();
                                String responseJson = new String(bytes);
                                LogComUtil.log("cloudCheck", " -> getCarLocationData：" + responseJson);

                                Type type = new TypeToken<DetectionLocationBean>() {
                                }.getType();
                                DetectionLocationBean objectBean = (DetectionLocationBean) NBSGsonInstrumentation.fromJson(new Gson(), responseJson, type);
                                // Gson returns null for an empty body, and in that case the
                                // callback is not called.
                                if (objectBean != null) {
                                    List<DetectionLocationBaseBean> list = objectBean.getData();
                                    if (callBack != null) {
                                        // The list is null when the reply has no data field; the
                                        // UI callback then leaves the screen unchanged.
                                        callBack.onResponse(0, list);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (callBack != null) {
                                // No list is available; callers already handle a null list.
                                callBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception while building or sending the request is only logged; the callback is
            // not called.
            e.printStackTrace();
        }
    }

}
