/*
 * Fetches ECU account data, and ECU result data for a report code, through the shared Retrofit
 * client, built with setRetrofitLoading(true) and setRetrofitIsAddCommonParams(false). Each reply
 * body is read as text, logged under the cloudCheck tag and parsed with Gson. A bean whose code is
 * "200" goes to ICommonDataCallBack.onSuccess: the account call passes only its data part, and the
 * result call passes the whole bean. Non-200 codes, unreadable bodies, malformed JSON and
 * transport failures each end in onFailure with a fixed message and a null second argument.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.NewBaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * Lazily created singleton with no instance state; every caller shares it.
 */
public class ECUModel {
    private static ECUModel instance = null;

    public static ECUModel getInstance() {
        if (instance == null) {
            synchronized (ECUModel.class) {
                if (instance == null) {
                    instance = new ECUModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取ecu账号信息
     *
     * @param context
     * @param iCommonDataCallBack
     */
    public void getEcuAccountData(final Context context, final ICommonDataCallBack iCommonDataCallBack) {
        // The map stays empty, so the account request adds no parameters of its own.
        HashMap<String, String> map = new HashMap<>();
        // No timeout is set here, and this call sits outside any try, so an exception while
        // building or starting the request propagates to the caller.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false).newRetrofitClient().getL(context.getString(R.string.check_ecu_account_data_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {
                try {
                    String result = new String(body.bytes());
                    LogComUtil.i("cloudCheck", " -> getEcuAccountDataApi：" + result);
                    Type type = new TypeToken<EcuAccountBean>() {
                    }.getType();
                    // Gson returns null for empty text, which gives a null bean and takes the
                    // failure branch. Malformed JSON throws JsonParseException, which is caught
                    // below together with IOException.
                    EcuAccountBean bean = (EcuAccountBean) NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                    if (bean != null && "200".equals(bean.getCode())) {
                        // Only the data part is passed on, and it may itself be null if the reply
                        // had code 200 but no data.
                        EcuAccountBean.DataBean dataBean = bean.getData();
                        if (iCommonDataCallBack != null)
                            iCommonDataCallBack.onSuccess(dataBean);
                    } else {
                        if (iCommonDataCallBack != null)
                            iCommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    if (iCommonDataCallBack != null)
                        iCommonDataCallBack.onFailure("ecu账号信息获异常，请重试！", null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The throwable is only logged; the caller receives a fixed message and null.
                if (null != throwable) {
                    LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCommonDataCallBack != null)
                    iCommonDataCallBack.onFailure("ecu账号信息获取失败，请重试！", null);
            }
        });
    }

    /**
     * ECU查看结果
     *
     * @param context
     * @param reportCode
     * @param iCommonDataCallBack
     */
    public void seeEcuDataApi(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // reportCode is stored as given, so a null code is kept in the map as a null value.
        map.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false).newRetrofitClient().getL(context.getString(R.string.check_see_ecu_data_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {
                try {
                    String result = new String(body.bytes());
                    LogComUtil.i("cloudCheck", " -> seeEcuDataApi：" + result);
                    Type type = new TypeToken<EcuResultBean>() {
                    }.getType();
                    // The reply is parsed as EcuResultBean but held as NewBaseBean, which is
                    // enough for the getCode check, and onSuccess receives that whole parsed
                    // object.
                    NewBaseBean bean = (EcuResultBean) NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                    if (bean != null && "200".equals(bean.getCode())) {
                        if (iCommonDataCallBack != null)
                            iCommonDataCallBack.onSuccess(bean);
                    } else {
                        if (iCommonDataCallBack != null)
                            iCommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    if (iCommonDataCallBack != null)
                        iCommonDataCallBack.onFailure("ecu结果获取异常，请重试！", null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The throwable is logged only when it is non-null, and the same fixed failure
                // message is sent either way.
                if (null != throwable) {
                    LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCommonDataCallBack != null)
                    iCommonDataCallBack.onFailure("ecu结果获取失败，请重试！", null);
            }
        });
    }

}
