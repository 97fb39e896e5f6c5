/*
 * Fetches the cloud detection configuration for a check mode and hands its data section to an
 * InterfaceManage.ICallBack. The mode number is mapped to a model code sent as a GET parameter,
 * and the body is decoded with Gson into CloudDetectionConfigBean. Success requires the string
 * code "1" together with non-null data. Every failure path reports a message string, either the
 * server's message or a fixed retry text.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class CloudDetectionConfigModel {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile CloudDetectionConfigModel instance;

    /**
     * The constructor is private, so getInstance is the only way to obtain the object.
     */
    private CloudDetectionConfigModel() {

    }

    public static CloudDetectionConfigModel getInstance() {
        if (instance == null) {
            synchronized (CloudDetectionConfigModel.class) {           //考虑到一个对象的创建应该是原子操作 要同步
                if (instance == null) {
                    instance = new CloudDetectionConfigModel();
                }
            }
        }
        return instance;
    }

    /**
     * 云检配置
     */
    public void getCloudDetectionConfig(final Context context, int carCheckMode, final InterfaceManage.ICallBack iCallBack) {
        String modelCode;
        // 101 为快速检测模式
        if (carCheckMode == 101) {
            modelCode = "Fast";
        } else {
            // Any value other than 101, including 0 or negative numbers, selects "Standard". For
            // example, carCheckMode 102 sends modelCode=Standard.
            modelCode = "Standard";
        }
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("modelCode", modelCode);
        // The loading flag is enabled before the client is built, and the endpoint comes from the
        // get_car_data_config_api resource.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .getL(context.getString(R.string.get_car_data_config_api), requestParams, new CoreRetrofitClient.ResponseCallBack<okhttp3.ResponseBody>() {
                    @Override
                    public void onSucceess(okhttp3.ResponseBody response) {
                        try {
                            String data = new String(response.bytes());
                            Type cloudDetectionConfigBeanType = new TypeToken<CloudDetectionConfigBean>() {
                            }.getType();
                            CloudDetectionConfigBean cloudDetectionConfigBean = NBSGsonInstrumentation.fromJson(new Gson(), data, cloudDetectionConfigBeanType);
                            if (cloudDetectionConfigBean != null) {
                                String codeStr = cloudDetectionConfigBean.getCode();
                                String msgStr = cloudDetectionConfigBean.getMessage();
                                CloudDetectionConfigBean.DataBean dataBean = cloudDetectionConfigBean.getData();
                                // This endpoint signals success with "1", not the "200" used by
                                // the photo models, and its text comes from getMessage rather than
                                // getMsg.
                                if (!TextUtils.isEmpty(codeStr) && codeStr.equals("1")) {
                                    if (dataBean != null) {
                                        if (iCallBack != null) {
                                            // Only the DataBean is passed on, not the bean that
                                            // wraps it.
                                            iCallBack.onCallBackSuccess(dataBean);
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            // Concatenation turns a null message into the text
                                            // "null". For example, code "1" with no data and no
                                            // message reports "null".
                                            iCallBack.onCallBackFailure("" + msgStr);
                                        }
                                    }
                                } else {
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackFailure("" + msgStr);
                                    }
                                }
                            } else {
                                // A null decode result gets a fixed retry message rather than a
                                // resource string.
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure("配置信息获取失败，请重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("配置信息获取异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The throwable's message is logged under the "cloudCheck" tag only when t
                        // is present; the caller only receives a fixed message.
                        if (t != null) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + t.getMessage());
                        }
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("配置信息获取出错，请重试！");
                        }
                    }
                });
    }
}
