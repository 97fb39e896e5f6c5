/*
 * Fetches one car's basic archive details over HTTP and hands them to a caller-supplied callback.
 * getCarDetail builds a JSON body with buildRequestParams and posts it through the shared Retrofit
 * client. On a response it reads the whole body as a string, logs it and parses it with Gson into
 * ArchivesCarDetailBasicBean. The model keeps no state between calls, so one instance can serve
 * any number of requests.
 */
package com.velvimex.socialdetection.archives.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchivesCarDetailModel {

    public ArchivesCarDetailModel() {
    }

    /**
     * Posts reportCode and evaluationNo as a JSON body to the car-detail endpoint with no loading
     * indicator. The callback reports success on a parsed response with non-null data, and
     * failure otherwise, except when reading the body throws.
     */
    public void getCarDetail(Context context, String reportCode, String evaluationNo, final ICommonDataCallBack callBack) {
        // The endpoint path comes from a string resource. The JSON body is built before the
        // request is sent, so a null reportCode or evaluationNo leaves that key out of the body.
        RetrofitClinetImpl.getInstance(context).setShowLoading(false).build().postJsonObject(context.getString(R.string.check_get_car_detail_api), buildRequestParams(reportCode, evaluationNo), new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object o) {
                parseResponse((ResponseBody) o);
            }

            public void parseResponse(ResponseBody responseBody) {
                try {
                    Type type = null;
                    // bytes() reads the whole body at once, and the String is decoded with the
                    // platform default charset.
                    String resultJson = new String(responseBody.bytes());
                    LogComUtil.log("getArchivesCarDetail->", resultJson);
                    ArchivesCarDetailBasicBean carDetailBean = null;
                    type = new TypeToken<ArchivesCarDetailBasicBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Gson parses through the instrumentation wrapper, and malformed JSON throws
                    // JsonParseException, which is caught below.
                    carDetailBean = (ArchivesCarDetailBasicBean) NBSGsonInstrumentation.fromJson(gson, resultJson, type);
                    // A response that parses but has null data, or null JSON, is reported through
                    // the failure callback.
                    if (carDetailBean != null && carDetailBean.getData() != null) {
                        callBack.onSuccess(carDetailBean);
                    } else {
                        callBack.onFailure("empty response data", null);
                    }
                } catch (IOException | JsonParseException e) {
                    // A read error or a parse error does not reach the callback: the stack trace
                    // is printed and the caller gets neither onSuccess nor onFailure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                LogComUtil.log("ArchivesCarDetailModel", "onSucceess: getMessage:" + e.getMessage());
                if (e != null) {
                    LogComUtil.log("ArchivesCarDetailModel", e.getMessage());
                }
                if (callBack != null)
                    callBack.onFailure(e.getMessage(), null);
            }

        });
    }

    /**
     * The keys are fixed literals, so put cannot raise JSONException here. With org.json, putting
     * a null value removes the key instead of storing JSON null.
     */
    public JSONObject buildRequestParams(String reportCode, String evaluationNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportCode", reportCode);
            jsonObject.put("evaluationNo", evaluationNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
