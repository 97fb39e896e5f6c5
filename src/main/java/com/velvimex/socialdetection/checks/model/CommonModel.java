/*
 * Wraps a set of backend HTTP calls and turns each JSON reply into a bean or a Chinese message for
 * a caller-supplied callback. Each public method builds a query map or JSON body, then configures
 * the shared RetrofitClinetImpl through chained setters and calls newRetrofitClient. It then sends
 * the request with getL or postJsonObject and handles the reply in an anonymous ResponseCallBack.
 * Each reply handler reads the whole body as text, parses it with Gson into the method's bean type
 * and checks a status code, then reports data or a fixed or server-supplied message. The upload
 * method instead shows failures as toasts, and the class keeps no state besides its single lazily
 * created instance.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.NewBaseBean;
import com.velvimex.socialdetection.checks.bean.PersonalCenterBean;
import com.velvimex.socialdetection.checks.bean.ReportURLBean;
import com.velvimex.socialdetection.checks.bean.UpLoadDetectionDataResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtain the object only through getInstance, since the constructor is private and the class holds
 * no per-request fields, so one instance serves every call.
 */
public class CommonModel {
    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a non-null reference before the constructor's writes to the new object are
     * visible to it.
     */
    private volatile static CommonModel instance;

    private CommonModel() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check, made while
     * holding the class lock, stops two threads that both saw null from each creating their own
     * instance.
     */
    public static CommonModel getInstance() {
        if (instance == null) {
            synchronized (CommonModel.class) {
                if (instance == null) {
                    instance = new CommonModel();
                }
            }
        }
        return instance;
    }

    /**
     * 查询缺陷标签信息
     *
     * @param vaaws
     * @param iCallBack
     */
    public void initSearchDefect(Context context, String vaaws, final InterfaceManage.ICallBack iCallBack) {
        // A null or empty report code makes the method return without sending anything, so neither
        // callback method is ever invoked and a caller waiting on iCallBack gets no answer at all.
        if (!TextUtils.isEmpty(vaaws)) {

            Map<String, String> params = new HashMap<>();
            // The report code is the only query parameter for this lookup.
            params.put("reportCode", vaaws);

            // The base URL is read from the socialdetection.api.url system property with a
            // built-in default. Unlike most methods here, this chain does not call
            // setRetrofitIsAddCommonParams(false).
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitLoading(true)
                    .setRetrofitBaseURL(System.getProperty("socialdetection.api.url", "https://npi.service.example/detect/cloud/"))
                    .newRetrofitClient()
                    .getL(context.getResources().getString(R.string.check_query_defect_full_info), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                // body.bytes() reads the whole response into memory at once, and
                                // new String decodes those bytes with the platform default
                                // charset.
                                String responseJson = new String(body.bytes());
                                Type jsonType = new TypeToken<CheckGetPhotoDefectFullInfoBean>() {
                                }.getType();
                                // Gson yields null for an empty body. The getCode call below would
                                // then throw a NullPointerException, which the broad catch turns
                                // into the exception message rather than the not-found one.
                                CheckGetPhotoDefectFullInfoBean checkGetPhotoDefectFullInfoBean = NBSGsonInstrumentation.fromJson(new Gson(), responseJson, jsonType);
                                // This endpoint counts only the string "200" as success, while the
                                // other handlers in this class expect "1" or an int 0; a reply
                                // with code "1" here therefore takes the failure branch.
                                if (!TextUtils.isEmpty(checkGetPhotoDefectFullInfoBean.getCode())
                                        && checkGetPhotoDefectFullInfoBean.getCode().equals("200")) {
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackSuccess(checkGetPhotoDefectFullInfoBean);
                                    }
                                } else {
                                    if (iCallBack != null) {
                                        // The server's own message is preferred; only a null
                                        // message falls back to the fixed not-found text, so an
                                        // empty-string message is still passed through unchanged.
                                        if (checkGetPhotoDefectFullInfoBean.getMessage() != null) {
                                            iCallBack.onCallBackFailure(checkGetPhotoDefectFullInfoBean.getMessage());
                                        } else {
                                            iCallBack.onCallBackFailure("未查询到缺陷标签信息，请重试！");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Catching Exception, not just IO and parse errors as the other
                                // handlers do, also routes runtime errors raised while handling
                                // the reply to the failure callback.
                                e.printStackTrace();
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure("查询缺陷标签信息异常，请重试！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Each handler in this class keeps three separate texts: one for a
                            // reply that parsed but did not succeed, one for an exception while
                            // handling the reply, and one for a transport failure like this one.
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("查询缺陷标签信息失败，请重试！");
                            }
                        }
                    });
        }
    }

    /**
     * 查询车体颜色
     *
     * @param context
     * @param iCommonDataCallBack
     */
    public void requestBodyColourApi(Context context, final ICommonDataCallBack iCommonDataCallBack) {
        Map<String, String> map = new HashMap<>();
        // The fixed keyCode value BodyColor is the only query parameter this request sends.
        map.put("keyCode", "BodyColor");

        // The setters are called before newRetrofitClient here, as in every method of this class,
        // and this chain passes false to setRetrofitIsAddCommonParams.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_see_body_colour_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String responseJson = new String(body.bytes());
                            LogComUtil.i("cloudCheck", " -> requestBodyColourApi：" + responseJson);
                            Type jsonType = new TypeToken<BodyColourBean>() {
                            }.getType();
                            // The parsed bean is null when the body is empty. The explicit null
                            // check below handles that case with the same not-found text used for
                            // a non-success code.
                            BodyColourBean result = NBSGsonInstrumentation.fromJson(new Gson(), responseJson, jsonType);
                            if (result != null) {
                                // Success requires the string code "1". The whole BodyColourBean,
                                // not just a data part, is then handed to onSuccess, and every
                                // failure passes null as the second argument.
                                if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals("1")) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(result);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure("未查询到车身颜色信息，请重试！", null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到车身颜色信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // Only an IOException from reading the body or a JsonParseException
                            // from Gson is caught here; both lead to the exception text rather
                            // than the not-found text.
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("车身颜色数据查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The throwable is only logged; its message never reaches the callback,
                        // which always receives the same fixed failure text whatever the cause
                        // was.
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("车身颜色数据查询失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 获取ecu账号信息
     *
     * @param iCommonDataCallBack
     */
    public void getEcuAccountDataApi(Context mContext, final ICommonDataCallBack iCommonDataCallBack) {
        // The map stays empty, so this request carries no query parameters of its own.
        Map<String, String> map = new HashMap<>();

        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.check_ecu_account_data_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String responseJson = new String(body.bytes());
                            LogComUtil.i("cloudCheck", " -> getEcuAccountDataApi：" + responseJson);
                            Type jsonType = new TypeToken<EcuAccountBean>() {
                            }.getType();
                            EcuAccountBean result = NBSGsonInstrumentation.fromJson(new Gson(), responseJson, jsonType);

                            if (result != null) {
                                if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals("1")) {
                                    // Only getData() is passed on, so onSuccess receives an
                                    // EcuAccountBean.DataBean. That value can be null when the
                                    // reply lacked a data field, since Gson leaves missing fields
                                    // null.
                                    EcuAccountBean.DataBean data = result.getData();
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("ecu账号信息获异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("ecu账号信息获取失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 携带案例唯一编码获取报告信息
     *
     * @param reportCode
     * @param iCommonDataCallBack
     */
    public void requestCarReportURLApi(Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        Map<String, String> params = new HashMap<>();
        // reportCode is put without an empty check, unlike initSearchDefect, so a null or empty
        // code still goes into the map and the request is sent.
        params.put("reportCode", reportCode);

        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_get_report_url_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String result = new String(body.bytes());
                            LogComUtil.i("cloudCheck", " -> requestCarReportURLApi：" + result);

                            Type type = new TypeToken<ReportURLBean>() {
                            }.getType();
                            ReportURLBean reportURLBean = NBSGsonInstrumentation.fromJson(new Gson(), result, type);

                            if (reportURLBean != null) {
                                String code = reportURLBean.getCode();
                                String message = reportURLBean.getMessage();
                                // A code of "1" passes only the DataBean part of the reply to
                                // onSuccess; any other code, including a missing one, goes to the
                                // failure branch with the server message.
                                if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                    ReportURLBean.DataBean data = reportURLBean.getData();
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        // Concatenating with an empty string turns a null server
                                        // message into the literal text null rather than passing
                                        // null itself to onFailure.
                                        iCommonDataCallBack.onFailure(message + "", null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到报告信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("车辆报告信息查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("车辆报告信息查询出错，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 获取报告的ecu结果
     *
     * @param mContext
     * @param iCommonDataCallBack
     */
    public void seeEcuDataApi(Context mContext, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        Map<String, String> map = new HashMap<>();
        // The report code goes in under the key reportCode, again without an empty check.
        map.put("reportCode", reportCode);

        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.check_see_ecu_data_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String responseJson = new String(body.bytes());
                            LogComUtil.i("cloudCheck", " -> seeEcuDataApi：" + responseJson);
                            Type jsonType = new TypeToken<EcuResultBean>() {
                            }.getType();
                            // The reply is parsed as EcuResultBean but held through the
                            // NewBaseBean type; only getCode is read here, and the full object,
                            // not a data part, is passed to onSuccess.
                            NewBaseBean result = NBSGsonInstrumentation.fromJson(new Gson(), responseJson, jsonType);

                            if (result != null) {
                                // As in the other string-coded handlers, only "1" counts as
                                // success; a null result and any other code share the same
                                // not-found text.
                                if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals("1")) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(result);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("ecu结果获取异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("ecu结果获取失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 查询车源信息
     *
     * @param mContext
     * @param iCallBackCarSource
     */
    public void requestCarSourceApi(Context mContext, String vaawsCode, final InterfaceManage.ICallBackCarSource iCallBackCarSource) {
        Map<String, String> map = new HashMap<>();
        // The vaawsCode argument is sent under the key userId.
        map.put("userId", vaawsCode);

        // This is the only request in the class that passes false to setRetrofitLoading; every
        // other method here passes true.
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(false)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.get_car_source_info_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String responseJson = new String(body.bytes());
                            LogComUtil.i("cloudCheck", " -> requestCarSourceApi：" + responseJson);
                            Type jsonType = new TypeToken<CarSourceBean>() {
                            }.getType();
                            CarSourceBean carSourceBean = NBSGsonInstrumentation.fromJson(new Gson(), responseJson, jsonType);

                            if (carSourceBean != null) {
                                // This reply uses an int code and a msg field instead of a string
                                // code and message, and success is code 0 rather than "1".
                                int code = carSourceBean.getCode();
                                String msg = carSourceBean.getMsg();
                                if (code == 0) {
                                    // The DataBean list is passed on as parsed. A null or empty
                                    // list still goes to onSuccessCarSourceResult, so callers must
                                    // handle both.
                                    List<CarSourceBean.DataBean> data = carSourceBean.getData();
                                    if (iCallBackCarSource != null) {
                                        iCallBackCarSource.onSuccessCarSourceResult(data);
                                    }
                                } else {
                                    if (iCallBackCarSource != null) {
                                        // A null msg becomes the literal text null through the
                                        // empty-string concatenation before it reaches the
                                        // callback.
                                        iCallBackCarSource.onFailureCarSourceResult(msg+"");
                                    }
                                }
                            } else {
                                if (iCallBackCarSource != null) {
                                    iCallBackCarSource.onFailureCarSourceResult("未查询到车源信息，请重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onFailureCarSourceResult("车源信息查询异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCallBackCarSource != null) {
                            iCallBackCarSource.onFailureCarSourceResult("车源信息查询出错，请重试！");
                        }
                    }
                });

    }

    /**
     * 获取个人用户的信息
     *
     * @param mContext
     * @param iCommonDataCallBack
     */
    public void requestPersonalCenterApi(Context mContext, String memberCode, String systemUserId, final ICommonDataCallBack iCommonDataCallBack) {
        // The two ids are sent as a JSON body through postJsonObject rather than as query
        // parameters like the other lookups.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberCode", memberCode);
            jsonObject.put("systemUserId", systemUserId);
        } catch (JSONException e) {
            // A JSONException here is only printed, and the request below is still sent with
            // whatever fields were set.
            e.printStackTrace();
        }
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(mContext.getString(R.string.check_get_personal_center_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String result = new String(body.bytes());
                            LogComUtil.i("cloudCheck", " -> requestPersonalCenterApi：" + result);

                            Type type = new TypeToken<PersonalCenterBean>() {
                            }.getType();
                            PersonalCenterBean personalCenterSearchBean = NBSGsonInstrumentation.fromJson(new Gson(), result, type);

                            if (personalCenterSearchBean != null) {
                                // Success is again the string "1", and only the DataBean part of
                                // the reply is passed to onSuccess, so it can be null when the
                                // reply had no data field.
                                if (!TextUtils.isEmpty(personalCenterSearchBean.getCode()) && personalCenterSearchBean.getCode().equals("1")) {
                                    PersonalCenterBean.DataBean data = personalCenterSearchBean.getData();
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        // The server message is concatenated with an empty string,
                                        // so a null message reaches onFailure as the text null.
                                        iCommonDataCallBack.onFailure(personalCenterSearchBean.getMessage() + "", null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到用户基本信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("用户基本信息查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("用户基本信息查询出错，请重试！", null);
                        }
                    }
                });
    }


    /**
     * 提交检测信息数据
     *
     * @param mContext
     * @param callBackUpLoadDetectionData
     */
    public void upLoadDetectionDataApi(Context mContext, JSONObject detectionJSONObject,
                                       final InterfaceManage.CallBackUpLoadDetectionData callBackUpLoadDetectionData) {
        // The caller builds detectionJSONObject and it is posted as given. Like initSearchDefect,
        // this chain does not call setRetrofitIsAddCommonParams(false).
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(mContext.getString(R.string.check_upload_detection_data_api), detectionJSONObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String result = new String(body.bytes());
                            LogComUtil.i("cloudCheck", " -> upLoadDetectionDataApi：" + result);

                            Type jsonType = new TypeToken<UpLoadDetectionDataResultBean>() {
                            }.getType();
                            UpLoadDetectionDataResultBean upLoadDetectionDataResultBean = NBSGsonInstrumentation.fromJson(new Gson(), result, jsonType);

                            // A null parse result, as from an empty body, gives a null code and
                            // falls through to the generic retry toast below.
                            String code = upLoadDetectionDataResultBean != null ? upLoadDetectionDataResultBean.getCode() : null;
                            // Only code "1" reaches the callback, and the value it receives is
                            // that code string itself rather than the parsed bean. A caller
                            // therefore hears only about success; every failure is shown as a
                            // toast on mContext instead.
                            if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                if (callBackUpLoadDetectionData != null) {
                                    callBackUpLoadDetectionData.onCallBackUpLoadDetectionData(code);
                                }
                            } else {
                                // A code of "0" shows the server's own message; any other code,
                                // for example "2", and a null or empty code all show the generic
                                // no-response text below.
                                if (!TextUtils.isEmpty(code) && code.equals("0")) {
                                    // Reaching this branch with a non-empty code means the bean
                                    // parsed, so getMessage is never called on a null bean; a null
                                    // message still displays as the text null.
                                    String message = "" + upLoadDetectionDataResultBean.getMessage();
                                    DialogUtils.showToast(mContext, message);
                                } else {
                                    DialogUtils.showToast(mContext, "未获取到提交成功的响应信息，请重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            // An unreadable or unparsable body shows the exception toast, and the
                            // callback is not invoked.
                            DialogUtils.showToast(mContext, "检测信息提交异常，请重试！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        // Transport failures also end in a toast only, so
                        // callBackUpLoadDetectionData is never told that the upload did not go
                        // through.
                        DialogUtils.showToast(mContext, "检测信息提交出错，请重试！");
                    }
                });
    }

}
