/*
 * Fetches the cloud detection configuration through RetrofitClinetImpl and reports the result to
 * an ICallBack. getInstance lazily creates one shared instance. getCloudDetectionConfig maps the
 * mode to a modelCode parameter, sends the request, and in the response callback parses the body
 * with Gson into CloudDetectionConfigBean. Every branch of the response handling ends by calling
 * onCallBackSuccess or onCallBackFailure when a callback is given. Failures carry either the
 * server message or a fixed Chinese text.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionConfigBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class CloudDetectionConfigModel {

    /**
     * volatile makes the double-checked locking in getInstance hold, so another thread cannot see
     * a partly constructed instance.
     */
    private static volatile CloudDetectionConfigModel instance;

    private CloudDetectionConfigModel() {

    }

    public static CloudDetectionConfigModel getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (CloudDetectionConfigModel.class) {
                if (instance == null) {
                    instance = new CloudDetectionConfigModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取检测配置
     * @param context 上下文
     * @param mode 模式(101 快速模式，其他为标准模式)
     * @param callBack 结果回调
     * */
    public void getCloudDetectionConfig(final Context context,
                                        int mode,
                                        final InterfaceManage.ICallBack callBack) {
        // Any mode other than 101 maps to Standard, so 0 and 102 both send modelCode=Standard.
        String modelCode = mode == 101 ? "Fast" : "Standard";
        HashMap<String, String> params = new HashMap<>();
        params.put("modelCode",modelCode);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.get_car_data_config_api),
                        params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseOjb) {
                        try {
                            // bytes() reads the whole body and may throw IOException, which the
                            // catch below handles; new String(byte[]) decodes with the platform
                            // default charset.
                            String response = new String(responseOjb.bytes());
                            Log.i("cloudCheck", " -> cloudDetectionConfig：" + response);
                            Type objectType = new TypeToken<CloudDetectionConfigBean>() {
                            }.getType();
                            // Gson returns null for an empty body, which leads to the fixed
                            // failure text further down.
                            CloudDetectionConfigBean resultBean = new Gson().fromJson(response, objectType);
                            if (resultBean != null) {
                                String code = resultBean.getCode();
                                String message = resultBean.getMessage();
                                CloudDetectionConfigBean.DataBean cloudDetectionConfig = resultBean.getData();
                                // Success needs code exactly "1" and non-null data. A missing
                                // code, any other code or null data all report the server message,
                                // and "" + message turns a null message into the text "null".
                                if (TextUtils.isEmpty(code) ||
                                        !code.equals("1")) {
                                    // 失败
                                    if (callBack != null) {
                                        callBack.onCallBackFailure("" + message);
                                    }
                                } else {
                                    // 成功
                                    if (cloudDetectionConfig != null) {
                                        if (callBack != null) {
                                            callBack.onCallBackSuccess(cloudDetectionConfig);
                                        }
                                    } else {
                                        // 失败
                                        if (callBack != null) {
                                            callBack.onCallBackFailure("" + message);
                                        }
                                    }
                                }
                            } else {
                                // 失败
                                if (callBack != null) {
                                    callBack.onCallBackFailure("配置信息获取失败，请重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onCallBackFailure("配置信息获取异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A null e still produces the failure callback; only the log line is
                        // skipped.
                        if (e != null) {
                            Log.i("cloudCheck", " -> onFailure: " + e.getMessage());
                        }
                        if (callBack != null) {
                            callBack.onCallBackFailure("配置信息获取出错，请重试！");
                        }
                    }
                });
    }
}
