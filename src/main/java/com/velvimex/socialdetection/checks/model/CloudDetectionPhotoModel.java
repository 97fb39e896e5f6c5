/*
 * Makes the cloud photo screen's network calls: fetches photo info, report info, the car's SKU,
 * the valuation status and maintenance records by GET, and saves photo info by a JSON POST. Each
 * reply body is read as UTF-8 text and parsed with Gson or JSONObject. A recognised success code
 * with the needed data goes to the success callback; otherwise the server message, or a fixed
 * fallback, goes to the failure callback. Transport errors and any exception while reading or
 * parsing, including one thrown by a success callback, end in that fallback message.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Requests of the cloud photo screen: the order's photo info, saving it, the report info, the SKU
 * of the car and the valuation service state. Success is code "1" (the cloud detection API's
 * code, as in CloudDetectionConfigModel); SkuBean's int code 1 likewise.
 */
public class CloudDetectionPhotoModel implements CloudDetectionPhotoContract.Model {

    /**
     * Shared success code for photo info, save, report info and valuation status; the SKU and
     * maintenance lookups use their own codes.
     */
    private static final String OK = "1";

    /** Reads the reply body, or hands a failure message on. */
    private interface BodyHandler {
        /**
         * May throw anything; callBack turns any throw into the failure message.
         */
        void onBody(String body) throws Exception;
    }

    /**
     * GET with the loading flag off, building the URL from a string resource and reporting through
     * callBack's handling.
     */
    private static void get(Context context, int api, Map<String, String> params, final String failure,
                            final BodyHandler handler, final FailureHandler failureHandler) {
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient()
                .getL(context.getString(api), params, callBack(failure, handler, failureHandler));
    }

    /**
     * Receives the text to show on failure: the fixed fallback for transport or parse errors.
     */
    private interface FailureHandler {
        void onFailure(String message);
    }

    /**
     * Wraps a body handler so that both an HTTP failure and any exception inside the handler end
     * in failureHandler with the same fallback text.
     */
    private static CoreRetrofitClient.ResponseCallBack<ResponseBody> callBack(final String failure, final BodyHandler handler,
                                                                            final FailureHandler failureHandler) {
        return new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {
                try {
                    // body.bytes() reads the whole body once; an IOException here also goes to the
                    // fallback.
                    handler.onBody(new String(body.bytes(), "UTF-8"));
                } catch (Exception e) {
                    // This catch also covers exceptions thrown by the caller's success callback,
                    // which then gets a failure call as well.
                    failureHandler.onFailure(failure);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                failureHandler.onFailure(failure);
            }
        };
    }

    /**
     * Empty or null server message falls back: message(null, "x") and message("", "x") both give
     * "x".
     */
    private static String message(String message, String fallback) {
        return TextUtils.isEmpty(message) ? fallback : message;
    }

    @Override
    public void initCloudInfoMode(Context context, String orderId, final ICommonDataCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        final String failure = "云拍照信息获取失败，请重试！";
        get(context, R.string.get_cloud_detection_photo_info_api, params, failure, body -> {
            CloudDetectionInfoBean bean = new Gson().fromJson(body, CloudDetectionInfoBean.class);
            // Gson returns null for an empty body, so bean is checked before its code.
            if (bean != null && OK.equals(bean.getCode()) && bean.getData() != null) {
                callBack.onSuccess(bean.getData());
            } else {
                // A null bean or missing server message gives the fixed fallback text.
                callBack.onFailure(message(bean == null ? null : bean.getMessage(), failure), null);
            }
        }, message -> callBack.onFailure(message, null));
    }

    @Override
    public void saveCloudDetectionModel(Context context, JSONObject jsonObject, final InterfaceManage.CallBackSaveCloudDetection callBack) {
        final String failure = "云拍照信息保存失败，请重试！";
        // The save is a JSON POST with the loading flag on, unlike the GETs.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .postJsonObject(context.getString(R.string.save_cloud_detection_photo_info_api), jsonObject, callBack(failure, body -> {
                    JSONObject reply = new JSONObject(body);
                    // optString returns "" for a missing code, which fails the OK check.
                    String code = reply.optString("code");
                    if (OK.equals(code)) {
                        callBack.onCallBackSaveCloudDetection(code);
                    } else {
                        // A missing message reads as "", so message() substitutes the fallback.
                        callBack.onFailure(message(reply.optString("message"), failure));
                    }
                }, callBack::onFailure));
    }

    @Override
    public void getReportInfoModel(Context context, String orderId, final InterfaceManage.CallBackReportInfo callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        final String failure = "报告信息获取失败，请重试！";
        get(context, R.string.get_cloud_detection_report_info_api, params, failure, body -> {
            ShowCloudDetectionInfoBean bean = new Gson().fromJson(body, ShowCloudDetectionInfoBean.class);
            if (bean != null && OK.equals(bean.getCode()) && bean.getData() != null) {
                callBack.onCallBackReportInfoSuccess(bean.getData());
            } else {
                callBack.onCallBackReportInfoFailure(message(bean == null ? null : bean.getMessage(), failure));
            }
        }, callBack::onCallBackReportInfoFailure);
    }

    @Override
    public void getSkuModel(Context context, String orderBrandName, String orderSeriesName, String orderModelName,
                            String orderRegisterYear, String orderRegisterDate, String orderId,
                            final InterfaceManage.CallBackSku callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("brandName", orderBrandName);
        params.put("seriesName", orderSeriesName);
        params.put("modelName", orderModelName);
        params.put("registerYear", orderRegisterYear);
        params.put("registerDate", orderRegisterDate);
        params.put("orderId", orderId);
        final String failure = "车型信息获取失败，请重试！";
        get(context, R.string.get_cloud_detection_sku_api, params, failure, body -> {
            SkuBean bean = new Gson().fromJson(body, SkuBean.class);
            // SkuBean's code is an int, so success is compared with 1, not the String "1".
            if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                callBack.onCallBackSkuSuccess(bean.getData());
            } else {
                callBack.onCallBackSkuFailure(message(bean == null ? null : bean.getMsg(), failure));
            }
        }, callBack::onCallBackSkuFailure);
    }

    @Override
    public void getCarValuationStatusModel(Context context, String vin, String orderId,
                                           final InterfaceManage.CallBackCarValuationStatus callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("vin", vin);
        params.put("orderId", orderId);
        final String failure = "估价服务状态获取失败，请重试！";
        get(context, R.string.get_car_valuation_status_api, params, failure, body -> {
            CarValuationStatusBean bean = new Gson().fromJson(body, CarValuationStatusBean.class);
            // Unlike the other lookups, data is not checked for null here; a success with null
            // data is passed on as null.
            if (bean != null && OK.equals(bean.getCode())) {
                callBack.onCallBackCarValuationStatusSuccess(bean.getData());
            } else {
                callBack.onCallBackCarValuationStatusFailure(message(bean == null ? null : bean.getMessage(), failure));
            }
        }, callBack::onCallBackCarValuationStatusFailure);
    }

    /** The maintenance-record lookup of a report (code "200", as the maintenance status API). */
    @Override
    @SuppressWarnings("unchecked")
    public void getWeiBaoSearchModel(Context context, String reportCode, final InterfaceManage.ICallBackResult callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        final String failure = "维保记录查询失败，请重试！";
        get(context, R.string.get_wei_bao_search_api, params, failure, body -> {
            WeiBaoSearchBean bean = new Gson().fromJson(body, WeiBaoSearchBean.class);
            // This lookup counts as successful only with code "200" and a data object.
            if (bean != null && "200".equals(bean.getCode()) && bean.getData() != null) {
                callBack.onCallBackResultSuccess(bean.getData());
            } else {
                callBack.onCallBackResultFailure(message(bean == null ? null : bean.getMsg(), failure));
            }
        }, callBack::onCallBackResultFailure);
    }
}
