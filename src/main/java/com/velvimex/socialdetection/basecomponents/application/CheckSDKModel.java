/*
 * Wraps the report calls a host app makes against the detection back end: it gets an auth token,
 * picks a product, creates a report, and then confirms, cancels, copies or deletes that report.
 * Each public method builds a parameter map or JSON object and sends it through the client from
 * RetrofitClinetImpl. The response body is parsed with Gson into a response bean, and the outcome
 * goes to the caller's ICallBack. A call counts as a success only when the bean's code equals
 * "200"; otherwise the callback gets the server's msg or a fixed Chinese fallback text. Results
 * come back only through the callbacks, never as return values.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisguseResponse;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AuthGetProduct;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.bean.SocialDetectionReportBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton obtained through getInstance; the only per-instance state is the picker
 * kept by getConfigProduct.
 */
@Instrumented
public class CheckSDKModel {

    /**
     * volatile makes sure that a thread which sees a non-null value in the unlocked check also
     * sees a fully constructed object.
     */
    private static volatile CheckSDKModel instance;
    /**
     * Assigned only in getConfigProduct when the server returns at least one product; each such
     * call replaces the previous picker.
     */
    private PickerViewUtils pickerViewUtils;

    private CheckSDKModel() {
    }

    public static CheckSDKModel getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CheckSDKModel.class) {
                if (instance == null) {
                    instance = new CheckSDKModel();
                }
            }
        }
        return instance;
    }

    /**
     * Posts {"reportCode": reportCode} as a JSON object to the undo endpoint with the loading
     * indicator turned off. On success the whole DisguseResponse goes to the callback.
     */
    public void cancelReport(Context context, String reportCode, final InterfaceManage.ICallBack callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportCode", reportCode);
            RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().postJsonObject("detectOrderApi/undoDetectOrder",
                    jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                // Decodes the body bytes with the platform default charset.
                                String result = new String(data.bytes());
                                DisguseResponse disguseResponse = NBSGsonInstrumentation.fromJson(new Gson(), result, DisguseResponse.class);
                                // A null bean, for example from an empty body, which Gson parses
                                // to null, falls through to the fixed "撤回报告失败" message. A non-200
                                // bean passes its own msg, which may be null.
                                if (disguseResponse != null && "200".equals(disguseResponse.getCode())) {
                                    if (callBack != null) {
                                        callBack.onCallBackSuccess(disguseResponse);
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onCallBackFailure(disguseResponse != null ? disguseResponse.getMsg() : "撤回报告失败，请稍候重试!");
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            if (callBack != null) {
                                callBack.onCallBackFailure("撤回报告失败，请稍候重试!");
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onCallBackFailure("撤回报告失败，请稍候重试!");
            }
        }
    }

    /**
     * Same request, parsing and callback pattern as cancelReport, but against the confirm endpoint
     * and with its own "确认报告失败" fallback message.
     */
    public void confirmReport(Context context, String reportCode, final InterfaceManage.ICallBack callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportCode", reportCode);
            RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().postJsonObject("reportApi/confirmReportForSDK",
                    jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String result = new String(data.bytes());
                                DisguseResponse disguseResponse = NBSGsonInstrumentation.fromJson(new Gson(), result, DisguseResponse.class);
                                if (disguseResponse != null && "200".equals(disguseResponse.getCode())) {
                                    if (callBack != null) {
                                        callBack.onCallBackSuccess(disguseResponse);
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onCallBackFailure(disguseResponse != null ? disguseResponse.getMsg() : "确认报告失败，请稍候重试!");
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            if (callBack != null) {
                                callBack.onCallBackFailure("确认报告失败，请稍候重试!");
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onCallBackFailure("确认报告失败，请稍候重试!");
            }
        }
    }

    /**
     * Builds a modal loading dialog from the copy-report layout that a touch outside does not
     * close; the caller shows it and must cancel it.
     */
    private Dialog copyReportLoading(Context context) {
        Dialog mCopyReportDialog = new Dialog(context, R.style.velvimex_dialog);
        mCopyReportDialog.setContentView(XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.dialog_copy_report_layout, null));
        mCopyReportDialog.setCanceledOnTouchOutside(false);
        return mCopyReportDialog;
    }

    public void copyReport(Context context, String reportCode, String shopCode, String modelFlag, String copyFlag, String carId, String productId, final InterfaceManage.ICallBack callBack) {
        // The dialog is shown before the request starts, and every response path below cancels it,
        // so it never outlives the call.
        final Dialog mCopyReportDialog = copyReportLoading(context);
        mCopyReportDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportCode", reportCode);
        hashMap.put("shopCode", shopCode);
        // The flag maps to modelCode: "1" gives Fast and "0" gives Standard. Any other value,
        // including null, leaves modelCode out of the request.
        if("1".equals(modelFlag)){ //快速
            hashMap.put("modelCode", "Fast");
        }else if("0".equals(modelFlag)){//标准
            hashMap.put("modelCode", "Standard");
        }
        hashMap.put("copyFlag", copyFlag);
        hashMap.put("carId", carId);
        hashMap.put("productId", productId);
        // Sent through getL as a parameter map rather than as a JSON body.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL("detectOrderApi/copyReportForSdk",
                hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody data) {
                        // Closed first, before any parsing, so the dialog goes away even when
                        // reading or parsing throws.
                        if (mCopyReportDialog.isShowing()) {
                            mCopyReportDialog.cancel();
                        }
                        try {
                            String result = new String(data.bytes());
                            Type type = new TypeToken<GoCopyReport>() {
                            }.getType();
                            GoCopyReport goCopyReport = NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                            // Success needs both code "200" and non-empty data; the whole
                            // GoCopyReport is then passed on. A 200 response with empty data
                            // reports the server's msg instead.
                            if (goCopyReport != null && "200".equals(goCopyReport.getCode())) {
                                if (!TextUtils.isEmpty(goCopyReport.getData())) {
                                    if (callBack != null) {
                                        callBack.onCallBackSuccess(goCopyReport);
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onCallBackFailure(goCopyReport.getMsg());
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onCallBackFailure("复制报告失败,请稍侯重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            // The dialog was already cancelled at the top of onSucceess, so this
                            // check normally finds it closed; the callback still gets the fixed
                            // failure text.
                            if (mCopyReportDialog.isShowing()) {
                                mCopyReportDialog.cancel();
                            }
                            if (callBack != null) {
                                callBack.onCallBackFailure("复制报告失败,请稍侯重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (mCopyReportDialog.isShowing()) {
                            mCopyReportDialog.cancel();
                        }
                        if (callBack != null) {
                            callBack.onCallBackFailure("复制报告失败,请稍侯重试！");
                        }

                    }
                });

    }

    public void deleteReport(final Context context, String reportCode, final InterfaceManage.ICallBack callBack) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("reportCode", reportCode);
        // Posted as JSON with the loading indicator on.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJson("detectOrderApi/deleteDetectOrder",
                paramsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody data) {
                        // result starts as "". If reading the body fails, a toast is shown and
                        // parsing still runs on "", which Gson turns into null. The callback then
                        // also receives the fixed "删除报告失败" message, so the user sees both.
                        String result = "";
                        try {
                            result = new String(data.bytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "删除报告失败，请稍侯重试！", Toast.LENGTH_SHORT).show();
                        }
                        Type type = new TypeToken<SocialDetectionReportBean>() {
                        }.getType();
                        SocialDetectionReportBean reportBean;
                        try {
                            // Only parse errors are caught; they are treated the same as a null
                            // bean.
                            reportBean = NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            reportBean = null;
                        }
                        if (reportBean != null) {
                            String code = reportBean.getCode();
                            String msg = reportBean.getMsg();
                            // Success requires code to be exactly "200", and the whole bean is
                            // passed on. Any other code sends the server's msg to the callback,
                            // and that msg may be null.
                            if (!TextUtils.isEmpty(code) && code.equals("200") && !TextUtils.isEmpty(code)) {
                                if (callBack != null) {
                                    callBack.onCallBackSuccess(reportBean);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onCallBackFailure(msg);
                                }
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onCallBackFailure("删除报告失败，请稍侯重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (callBack != null) {
                            callBack.onCallBackFailure("删除报告失败，请稍侯重试！");
                        }
                    }
                });
    }

    //       查询该渠道有多少个产品,让用户自己选择
    public void getConfigProduct(final Context context, String modeFlag, final InterfaceManage.ICallBack callBack) {
        // The mode flag maps like copyReport's ("1" to Fast, "0" to Standard, otherwise omitted),
        // but here it is sent under the key modeCode rather than modelCode.
        HashMap<String, String> hashMap = new HashMap<>();
        if("1".equals(modeFlag)){ //快速
            hashMap.put("modeCode","Fast");
        }else if("0".equals(modeFlag)){//标准
            hashMap.put("modeCode","Standard");
        }
        // GET request with the loading indicator on.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().getL("productApi/getProduct", hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody data) {
                try {
                    String result = new String(data.bytes());
                    Type type = new TypeToken<AuthGetProduct>() {
                    }.getType();
                    AuthGetProduct authGetProduct = NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                    if (authGetProduct != null) {
                        String code = authGetProduct.getCode();
                        String msg = authGetProduct.getMsg();
                        final List<AuthGetProduct.ProductBean> products = authGetProduct.getData();
                        // A missing or non-200 code fails with the server's msg before the product
                        // list is looked at.
                        if (TextUtils.isEmpty(code) || !code.equals("200")) {
                            if (callBack != null) {
                                callBack.onCallBackFailure(msg);
                            }
                        } else {
                            // A 200 response with a null or empty product list still fails, using
                            // the server's msg.
                            if (products != null && products.size() > 0) {
                                // A new picker is created for each successful lookup and kept in
                                // the field. It is created even when only one product comes back
                                // and no picker is shown.
                                pickerViewUtils = new PickerViewUtils(context);
                                final ArrayList<String> data2 = new ArrayList<>();
                                if (products != null && products.size() > 0) {
                                    // Names are collected in server order, so the index of each
                                    // name in data2 matches its product's index in products.
                                    for (AuthGetProduct.ProductBean productBean : products) {
                                        data2.add(productBean.getProductName());
                                    }
                                    // With exactly one product the picker is skipped and that
                                    // ProductBean goes straight to the callback. For example, [A]
                                    // gives A.
                                    if (data2.size() == 1) {
                                        if (callBack != null) {
                                            callBack.onCallBackSuccess(products.get(0));
                                        }
                                    } else {
                                        // With several products the user picks a name, and indexOf
                                        // maps it back to a product. Duplicate names resolve to
                                        // the first match: for [X, Y, X], choosing either X
                                        // returns products.get(0).
                                        pickerViewUtils.goToSinglePickerView("产品", data2, new PickerViewUtils.InterfaceContentGoBack() {
                                            @Override
                                            public void contentBack(String content) {
                                                if (callBack != null) {
                                                    callBack.onCallBackSuccess(products.get(data2.indexOf(content)));
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onCallBackFailure(msg);
                                }
                            }
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onCallBackFailure("获取产品线失败,请稍侯重试！");
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onCallBackFailure("获取产品线失败,请稍侯重试！");
                    }
                }

            }

            @Override
            public void onFailure(Throwable error) {
                if (callBack != null) {
                    callBack.onCallBackFailure("获取产品线失败,请稍侯重试！");
                }
            }
        });

    }

    //        创建报告
    public void getConfigReport(Context context, String shopCode, String modelFlag, String extendInfo, String productId, final InterfaceManage.ICallBack callBack) {
        // Creates a report: shopCode, modelCode (same flag mapping as copyReport), extendInfo and
        // productId are posted as JSON with the loading indicator on.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("shopCode", shopCode);
        if("1".equals(modelFlag)){ //快速
            hashMap.put("modelCode", "Fast");
        }else if("0".equals(modelFlag)){//标准
            hashMap.put("modelCode", "Standard");
        }
        hashMap.put("extendInfo", extendInfo);
        hashMap.put("productId", productId);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJson("detectOrderApi/createDetectOrderForSdk",
                hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody data) {
                        try {
                            String result = new String(data.bytes());
                            Type type = new TypeToken<SocialDetectionReportBean>() {
                            }.getType();
                            SocialDetectionReportBean socialDetectionReportBean = NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                            if (socialDetectionReportBean != null) {
                                String code = socialDetectionReportBean.getCode();
                                String msg = socialDetectionReportBean.getMsg();
                                // data holds the new report code as a string, and only that
                                // string, not the bean, goes to the callback on success.
                                String reportCode = socialDetectionReportBean.getData();
                                // A 200 code with an empty report code counts as a failure.
                                if (!TextUtils.isEmpty(code) && code.equals("200") && !TextUtils.isEmpty(reportCode)) {
                                    if (callBack != null) {
                                        callBack.onCallBackSuccess(reportCode);
                                    }
                                } else {
                                    if (callBack != null) {
                                        // Concatenating with "" turns a null msg into the text
                                        // "null" rather than passing null.
                                        callBack.onCallBackFailure("" + msg);
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onCallBackFailure("获取报告号失败,请稍侯重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onCallBackFailure("获取报告号失败,请稍侯重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (callBack != null) {
                            callBack.onCallBackFailure("获取报告号失败,请稍侯重试！");
                        }
                    }
                });

    }

    //        token 认证
    public void getConfigToken(final Context context, String channelCode, String shopCode, String shopName, String testFlag, String deviceId, String userCode, String userName, String realName, String userTel, String contactPhone, final InterfaceManage.ICallBack callBack) {
        // Sends the ten channel, shop, device and user fields as one JSON object to the auth
        // endpoint with the loading indicator on. Null arguments are stored as null map values.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("channelCode", channelCode);
        hashMap.put("shopCode", shopCode);
        hashMap.put("shopName", shopName);
        hashMap.put("testFlag", testFlag);
        hashMap.put("deviceId", deviceId);
        hashMap.put("userCode", userCode);
        hashMap.put("userName", userName);
        hashMap.put("realName", realName);
        hashMap.put("userTel", userTel);
        hashMap.put("contactPhone", contactPhone);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJson("authApi/auth",
                hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody data) {
                        // As in deleteReport, a body read failure leaves "" here. That shows a
                        // toast, parses to null, and ends in the "response为null" failure message.
                        String result = "";
                        try {
                            result = new String(data.bytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "获取token失败，请稍侯重试！", Toast.LENGTH_SHORT).show();
                        }
                        // The app code and the raw response text are uploaded as a
                        // CHECK_OUTSIDE_GET_AUTH log event on every success response before
                        // parsing, including "" after a read failure.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("appCode", CypAppUtils.getAppCode());
                        map.put("port_back_json", result);
                        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_OUTSIDE_GET_AUTH", map);
                        Type type = new TypeToken<AuthToken>() {
                        }.getType();
                        AuthToken authTokenBean;
                        try {
                            authTokenBean = NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            authTokenBean = null;
                        }
                        if (authTokenBean != null) {
                            String code = authTokenBean.getCode();
                            String msg = authTokenBean.getMsg();
                            final AuthToken.Token token = authTokenBean.getData();
                            // A missing or non-200 code fails with the server's msg. Otherwise the
                            // token data, possibly null, is passed on instead of the whole bean.
                            if (TextUtils.isEmpty(code) || !code.equals("200") || TextUtils.isEmpty(code)) {
                                if (callBack != null) {
                                    callBack.onCallBackFailure(msg);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onCallBackSuccess(token);
                                }
                            }

                        } else {
                            if (callBack != null) {
                                // The "==response为null" and "==onFailure" suffixes let a null or
                                // unparsable body be told apart from a transport failure.
                                callBack.onCallBackFailure("获取token失败==response为null，请稍侯重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (callBack != null) {
                            callBack.onCallBackFailure("获取token失败==onFailure，请稍侯重试！");
                        }

                    }
                });

    }
}
