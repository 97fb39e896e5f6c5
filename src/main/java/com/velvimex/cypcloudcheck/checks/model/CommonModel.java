/*
 * Wraps the backend requests used by the vehicle inspection screens behind one lazily created
 * shared instance. Each public method builds query parameters or a JSON body, takes the endpoint
 * path from a string resource, and sends it through a new client chain from RetrofitClinetImpl.
 * Every response handler reads the body as text, parses it with Gson into a bean and checks a
 * success code. Most methods hand the outcome to a caller-supplied callback. copyReport and
 * upLoadDetectionDataApi instead act on the screen themselves, with toasts, a modal dialog and,
 * for a copied report, a launch of the detection activity. The instance holds no per-request
 * state, so the methods can be called in any order, and all of them return void.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.CopyReportBean;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.bean.BodyColourBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.EcuAccountBean;
import com.velvimex.cypcloudcheck.checks.bean.EcuResultBean;
import com.velvimex.cypcloudcheck.checks.bean.PersonalCenterBean;
import com.velvimex.cypcloudcheck.checks.bean.ReportURLBean;
import com.velvimex.cypcloudcheck.checks.bean.UpLoadDetectionDataResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields besides the singleton reference, so each request's context and callback live
 * only in the anonymous response handlers created for that call.
 */
public class CommonModel {

    /**
     * volatile makes the fully constructed instance visible to other threads once assigned, which
     * the unlocked first check in getInstance relies on.
     */
    private static volatile CommonModel instance;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private CommonModel() {

    }

    /**
     * Double-checked locking: the outer null test skips the lock after the first call, and the
     * inner test under the class lock stops two threads that both saw null from each creating an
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
     * 查询车源信息
     */
    public void requestCarSourceApi(Context context, String userId, final InterfaceManage.ICallBackCarSource mCallBackInCarSourceResult) {
        // Sends userId as the only query parameter. setRetrofitLoading gets false here, while most
        // other queries pass true, and common parameters are switched off.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        RetrofitClinetImpl
                .getInstance(context)
                .setRetrofitLoading(false)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.get_car_source_info_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            // Reads the whole body into a string with the platform default charset
                            // so it can be logged before parsing.
                            String res = new String(response.bytes());
                            Log.i("cloudCheck", " -> requestCarSourceApi：" + res);
                            // The anonymous TypeToken subclass yields the plain CarSourceBean
                            // type, so fromJson behaves as it would with the class itself.
                            Type carSourceType = new TypeToken<CarSourceBean>() {
                            }.getType();
                            CarSourceBean mResultBean = new Gson().fromJson(res, carSourceType);

                            // A null parse result falls to the not-found branch below instead of
                            // being dereferenced.
                            if (mResultBean != null) {
                                int mCode = mResultBean.getCode();
                                String mMsg = mResultBean.getMsg();
                                // This endpoint treats an integer code of 0 as success, unlike the
                                // string code "1" checked by the other requests in this class. The
                                // data list is handed over as parsed and may be null or empty.
                                if (mCode == 0) {
                                    List<CarSourceBean.DataBean> carSources = mResultBean.getData();
                                    if (mCallBackInCarSourceResult != null) {
                                        mCallBackInCarSourceResult.onSuccessCarSourceResult(carSources);
                                    }
                                } else {
                                    if (mCallBackInCarSourceResult != null) {
                                        // Concatenating with an empty string turns a null msg into
                                        // the text "null" rather than passing null to the
                                        // callback.
                                        mCallBackInCarSourceResult.onFailureCarSourceResult("" + mMsg);
                                    }
                                }
                            } else {
                                if (mCallBackInCarSourceResult != null) {
                                    mCallBackInCarSourceResult.onFailureCarSourceResult("未查询到车源信息，请重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // Read failures and malformed JSON both end here with a printed stack
                            // trace and one generic failure message, so the caller cannot tell the
                            // two apart.
                            e.printStackTrace();
                            if (mCallBackInCarSourceResult != null) {
                                mCallBackInCarSourceResult.onFailureCarSourceResult("车源信息查询异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Transport errors only log the throwable's message; the callback gets a
                        // fixed text, not the exception.
                        if (e != null) {
                            Log.i("throwable-->", "onFailure: " + e.getMessage());
                        }
                        if (mCallBackInCarSourceResult != null) {
                            mCallBackInCarSourceResult.onFailureCarSourceResult("车源信息查询出错，请重试！");
                        }
                    }
                });
    }

    /**
     * 根据用户编码查询用户基本信息
     */
    public void requestPersonalCenterApi(Context context, String memberCode, String systemUserId, final ICommonDataCallBack mCallBack) {
        // The body is a JSON object with two fields. With org.json, putting a null value removes
        // the key, so a null memberCode or systemUserId is left out of the body rather than sent
        // as null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("memberCode", memberCode);
            jsonObj.put("systemUserId", systemUserId);
        } catch (JSONException e) {
            // A failed put is only printed, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }
        // Posted as a JSON body with setRetrofitLoading true and common parameters off.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_get_personal_center_api), jsonObj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> requestPersonalCenterApi：" + res);
                            Type type = new TypeToken<PersonalCenterBean>() {
                            }.getType();
                            PersonalCenterBean result = new Gson().fromJson(res, type);
                            if (result != null) {
                                // Success requires the string code "1". TextUtils.isEmpty guards
                                // against a null code, so a missing code takes the failure branch
                                // with the server message.
                                if (!TextUtils.isEmpty(result.getCode()) && result.getCode().equals("1")) {
                                    PersonalCenterBean.DataBean mData = result.getData();
                                    if (mCallBack != null) {
                                        // Only the inner DataBean is passed on, so the receiver of
                                        // onSuccess must treat the object as
                                        // PersonalCenterBean.DataBean.
                                        mCallBack.onSuccess(mData);
                                    }
                                } else {
                                    if (mCallBack != null) {
                                        // Every ICommonDataCallBack failure call in this class
                                        // passes null as the second argument.
                                        mCallBack.onFailure("" + result.getMessage(), null);
                                    }
                                }
                            } else {
                                if (mCallBack != null) {
                                    mCallBack.onFailure("未查询到用户基本信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (mCallBack != null) {
                                mCallBack.onFailure("用户基本信息查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (mCallBack != null) {
                            mCallBack.onFailure("用户基本信息查询出错，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 车辆报告查询接口，获取车辆h5链接
     *
     * @param reportCode 报告编码
     */
    public void requestCarReportURLApi(Context context, String reportCode, final ICommonDataCallBack mCallBack) {
        // reportCode is not checked here, unlike in copyReport, so an empty or null value still
        // goes into the query map.
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // Same handling as the personal-centre query, but sent through getL with query parameters
        // instead of a JSON body.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_get_report_url_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> requestCarReportURLApi：" + res);
                            Type type = new TypeToken<ReportURLBean>() {
                            }.getType();
                            ReportURLBean result = new Gson().fromJson(res, type);
                            if (result != null) {
                                String code = result.getCode();
                                String message = result.getMessage();
                                // Success again means code "1"; the message is read up front but
                                // used only on failure.
                                if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                    ReportURLBean.DataBean mData = result.getData();
                                    if (mCallBack != null) {
                                        // The caller receives ReportURLBean.DataBean, not the
                                        // whole response bean.
                                        mCallBack.onSuccess(mData);
                                    }
                                } else {
                                    if (mCallBack != null) {
                                        mCallBack.onFailure("" + message, null);
                                    }
                                }
                            } else {
                                if (mCallBack != null) {
                                    mCallBack.onFailure("未查询到报告信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (mCallBack != null) {
                                mCallBack.onFailure("车辆报告信息查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (mCallBack != null) {
                            mCallBack.onFailure("车辆报告信息查询出错，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 复制报告公共方法
     *
     * @param carID            车源ID
     * @param reportCode       报告编码
     * @param carSourceId      车源ID
     * @param longName         车辆名称，车型
     * @param uid              操作人员ID
     * @param userMemberCode   用户编码
     * @param externalUniqueId 外部系统唯一标识
     * @param modeCode         为 "Fast" 时以快速模式进入检测
     */
    public void copyReport(final Context context, final String carID, String reportCode, int serviceType, String carSourceId, String longName, String uid, String userMemberCode, String externalUniqueId, final String modeCode) {
        // An Activity is required because the success path casts context to start the detection
        // screen and, for the bridge activity, to finish it. Any other Context gets a toast and no
        // request is sent.
        if (!(context instanceof Activity)) {
            DialogUtils.showLongToast(context, "参数信息不正确，无法复制报告！");
            return;
        } else {
            // An empty or null report code also stops before the dialog is created, so no dialog
            // is left open.
            if (TextUtils.isEmpty(reportCode)) {
                DialogUtils.showLongToast(context, "报告号不能为空！");
                return;
            }
            // The modal dialog is shown before the request goes out, and each response path below
            // cancels it.
            final Dialog mCopyReportDialog = copyReportLoading(context);
            mCopyReportDialog.show();
            // Prefixing with "" turns null arguments into the text "null", while modeCode is put
            // as it is and may stay null. noEvaluation is always "1".
            HashMap params = new HashMap();
            params.put("reportCode", reportCode);
            params.put("serviceType", "" + serviceType);
            params.put("sCarSourceID", "" + carSourceId);
            params.put("sLongName", "" + longName);
            params.put("uid", "" + uid);
            params.put("userMemberCode", "" + userMemberCode);
            params.put("externalUniqueId", "" + externalUniqueId);
            params.put("noEvaluation", "1");
            params.put("modeCode", modeCode);
            // Unlike the queries above, this chain does not call setRetrofitIsAddCommonParams, and
            // it posts the map through postL.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitLoading(false)
                    .newRetrofitClient()
                    .postL(context.getString(R.string.copy_report_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody response) {
                            // The dialog is dismissed first so it closes even if reading or
                            // parsing then fails; the isShowing check keeps cancel to a dialog
                            // still on screen.
                            if (mCopyReportDialog.isShowing()) {
                                mCopyReportDialog.cancel();
                            }
                            try {
                                String res = new String(response.bytes());
                                Log.i("cloudCheck", " -> copyReport：" + res);
                                Type type = new TypeToken<CopyReportBean>() {
                                }.getType();
                                CopyReportBean result = new Gson().fromJson(res, type);
                                if (result != null) {
                                    String code = result.getCode();
                                    String message = result.getMessage();
                                    CopyReportBean.DataBean data = result.getData();
                                    // Success needs code "1" and a non-null data object. Otherwise
                                    // the server message is shown, which reads "null" if the
                                    // message is missing.
                                    if (!TextUtils.isEmpty(code) && code.equals("1")
                                            && data != null) {
                                        String sReportCode = data.getReportCode();
                                        String sEvaluationNo = data.getEvaluationNo();
                                        // The copy counts only when the server returns a new
                                        // report code, and that returned code, not the reportCode
                                        // argument, is passed to the detection screen.
                                        if (!TextUtils.isEmpty(sReportCode)) {
                                            int startMode;
                                            // The mode check is an exact, case-sensitive match:
                                            // modeCode "Fast" gives 101, while null, empty, "fast"
                                            // or any other value gives 102.
                                            if (!TextUtils.isEmpty(modeCode) && modeCode.equals("Fast")) {
                                                startMode = 101;
                                            } else {
                                                startMode = 102;
                                            }
                                            // Starts the detection activity from the calling
                                            // Activity with the original carID, the returned
                                            // report code, the fixed value "6" and the chosen
                                            // mode.
                                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, carID, sReportCode, "6", startMode);
                                            // Only a CommonCloudBridgeActivity caller is finished
                                            // after the launch; other calling activities stay on
                                            // the back stack.
                                            if (context instanceof CommonCloudBridgeActivity) {
                                                // 关闭当前复制报告的页面
                                                ((Activity) context).finish();
                                            }
                                        } else {
                                            DialogUtils.showLongToast(context, "报告复制失败，原因：未获取到报告号，请重试！");
                                        }
                                    } else {
                                        DialogUtils.showLongToast(context, "" + message);
                                    }
                                } else {
                                    DialogUtils.showLongToast(context, "报告复制失败，原因：未获取到返回信息，请重试！");
                                }
                            } catch (IOException | JsonParseException e) {
                                // Read and parse errors end with a generic toast, and no activity
                                // is started.
                                e.printStackTrace();
                                if (mCopyReportDialog.isShowing()) {
                                    mCopyReportDialog.cancel();
                                }
                                DialogUtils.showLongToast(context, "报告复制异常，请重试！");
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (throwable != null) {
                                Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                            }
                            // A failed request also closes the dialog before the toast, so the
                            // modal does not outlive the request.
                            if (mCopyReportDialog.isShowing()) {
                                mCopyReportDialog.cancel();
                            }
                            DialogUtils.showLongToast(context, "报告复制出错，请重试！");
                        }
                    });
        }

    }

    /**
     * 报告复制Dialog
     */
    private Dialog copyReportLoading(Context context) {
        // Builds the modal shown while a copy runs, with the dialog style and the copy-report
        // layout. A new one is created for each copy and returned unshown.
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_copy_report_layout, null));
        // Touching outside does not close it, so on screen it is closed by copyReport's response
        // handlers.
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    /**
     * 上传检测信息
     */
    public void upLoadDetectionDataApi(final Context context, JSONObject params, final InterfaceManage.CallBackUpLoadDetectionData mCallBackUpLoadDetectionData) {
        // The caller builds the full JSON body, and this method only sends it, with
        // setRetrofitLoading true and without setRetrofitIsAddCommonParams.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_upload_detection_data_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> upLoadDetectionDataApi：" + res);
                            Type type = new TypeToken<UpLoadDetectionDataResultBean>() {
                            }.getType();
                            UpLoadDetectionDataResultBean mUpLoadResultData = new Gson().fromJson(res, type);
                            // A null parse result yields a null code, which falls to the final
                            // else branch instead of throwing.
                            String mCode = mUpLoadResultData != null ? mUpLoadResultData.getCode() : null;
                            // 上传成功，code 为 1
                            if (!TextUtils.isEmpty(mCode) && mCode.equals("1")) {
                                if (mCallBackUpLoadDetectionData != null) {
                                    // Only success reaches the callback, with the code "1" as its
                                    // argument. Every other outcome is shown as a toast, so the
                                    // caller is not told about failures.
                                    mCallBackUpLoadDetectionData.onCallBackUpLoadDetectionData(mCode);
                                }
                            } else if (!TextUtils.isEmpty(mCode) && mCode.equals("0")) {
                                // For code "0" the server's own message is shown.
                                // mUpLoadResultData cannot be null here, because a null result
                                // gives a null code and never reaches this branch.
                                String mMessage = mUpLoadResultData.getMessage();
                                DialogUtils.showToast(context, "" + mMessage);
                            } else {
                                // Any other code, or none, gets a generic toast.
                                DialogUtils.showToast(context, "未获取到提交成功的响应信息，请重试！");
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(context, "检测信息提交异常，请重试！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        // Transport failures also end in a toast; the callback is not invoked.
                        DialogUtils.showToast(context, "检测信息提交出错，请重试！");
                    }
                });
    }

    /**
     * 获取ECU账号
     */

    public void getEcuAccountDataApi(final Context context, final ICommonDataCallBack mCallBack) {

        // The ECU account query sends no parameters, so the map stays empty.
        HashMap<String, String> mParams = new HashMap<>();

        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_ecu_account_data_api), mParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String mRes = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> getEcuAccountDataApi：" + mRes);
                            Type type = new TypeToken<EcuAccountBean>() {
                            }.getType();
                            EcuAccountBean mResult = new Gson().fromJson(mRes, type);
                            // A null result, a missing code or any code other than "1" all give
                            // the same fixed failure message; the server message is not used.
                            if (mResult != null && !TextUtils.isEmpty(mResult.getCode())
                                    && mResult.getCode().equals("1")) {
                                EcuAccountBean.DataBean mData = mResult.getData();
                                if (mCallBack != null) {
                                    // Passes only EcuAccountBean.DataBean to the caller.
                                    mCallBack.onSuccess(mData);
                                }
                            } else {
                                if (mCallBack != null) {
                                    mCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (mCallBack != null) {
                                mCallBack.onFailure("ecu账号信息获异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (mCallBack != null) {
                            mCallBack.onFailure("ecu账号信息获取失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 根据报告号获取ecu结果
     *
     * @param reportCode 报告号
     */
    public void seeEcuDataApi(final Context context, String reportCode, final ICommonDataCallBack mCallBack) {
        HashMap<String, String> mParams = new HashMap<>();
        // reportCode is the only query parameter.
        mParams.put("reportCode", reportCode);

        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_see_ecu_data_api), mParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String mRes = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> seeEcuDataApi：" + mRes);
                            Type type = new TypeToken<EcuResultBean>() {
                            }.getType();
                            EcuResultBean mResult = new Gson().fromJson(mRes, type);
                            if (mResult != null && !TextUtils.isEmpty(mResult.getCode())
                                    && mResult.getCode().equals("1")) {
                                if (mCallBack != null) {
                                    // Unlike getEcuAccountDataApi, the whole EcuResultBean, code
                                    // included, is handed to onSuccess, so the receiver must treat
                                    // it as that type.
                                    mCallBack.onSuccess(mResult);
                                }
                            } else {
                                if (mCallBack != null) {
                                    mCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (mCallBack != null) {
                                mCallBack.onFailure("ecu结果获取异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (mCallBack != null) {
                            mCallBack.onFailure("ecu结果获取失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 查询车身颜色数据接口
     */
    public void requestBodyColourApi(final Context context, final ICommonDataCallBack mCallBack) {
        HashMap<String, String> mParams = new HashMap<>();
        // The lookup key is fixed to BodyColor, so this request always asks for the same list.
        mParams.put("keyCode", "BodyColor");

        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_see_body_colour_api), mParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String mRes = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> requestBodyColourApi：" + mRes);
                            Type type = new TypeToken<BodyColourBean>() {
                            }.getType();
                            BodyColourBean mResult = new Gson().fromJson(mRes, type);
                            if (mResult != null && !TextUtils.isEmpty(mResult.getCode())
                                    && mResult.getCode().equals("1")) {

                                if (mCallBack != null) {
                                    // Passes the whole BodyColourBean to onSuccess, as
                                    // seeEcuDataApi does with its bean.
                                    mCallBack.onSuccess(mResult);
                                }
                            } else {
                                if (mCallBack != null) {
                                    // Any non-success result, including a null parse, gives this
                                    // fixed message.
                                    mCallBack.onFailure("未查询到车身颜色信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (mCallBack != null) {
                                mCallBack.onFailure("车身颜色数据查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (mCallBack != null) {
                            mCallBack.onFailure("车身颜色数据查询失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 搜索所加入的缺陷标签结果
     */
    public void initSearchDefect(final Context context, String reportCode, final InterfaceManage.ICallBack callBack) {
        // With an empty or null reportCode nothing is sent and callBack is never called, so a
        // caller waiting on it gets no answer.
        if (!TextUtils.isEmpty(reportCode)) {
            HashMap<String, String> mParams = new HashMap<>();
            mParams.put("reportCode", reportCode);

            // The path comes from getResources().getString, which returns the same string as
            // Context.getString. setRetrofitLoading is true and setRetrofitIsAddCommonParams is
            // not called.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitLoading(true)
                    .newRetrofitClient()
                    .getL(context.getResources().getString(R.string.check_query_defect_full_info), mParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                // Unlike the other handlers, this one does not log the body.
                                String strData = new String(responseBody.bytes());

                                Type collectType = new TypeToken<CheckGetPhotoDefectFullInfoBean>() {
                                }.getType();
                                CheckGetPhotoDefectFullInfoBean mDataInfo = new Gson().fromJson(strData, collectType);
                                // A null parse result makes this getCode call throw, and the broad
                                // catch below turns that into the exception message.
                                String mCode = mDataInfo.getCode();
                                if (!TextUtils.isEmpty(mCode) && mCode.equals("1")) {
                                    if (callBack != null) {
                                        // The whole parsed bean goes to onCallBackSuccess.
                                        callBack.onCallBackSuccess(mDataInfo);
                                    }
                                } else {
                                    if (callBack != null) {
                                        // The server message is used when present; a null message
                                        // falls back to the fixed text.
                                        if (mDataInfo.getMessage() != null) {
                                            callBack.onCallBackFailure(mDataInfo.getMessage());
                                        } else {
                                            callBack.onCallBackFailure("未查询到缺陷标签信息，请重试！");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // This catch takes any Exception, not just read and parse errors,
                                // so a throw from onCallBackSuccess or onCallBackFailure above
                                // also reaches callBack as a failure.
                                e.printStackTrace();
                                if (callBack != null) {
                                    callBack.onCallBackFailure("查询缺陷标签信息异常，请重试！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // The throwable is neither logged nor passed on; only a fixed message
                            // reaches the caller.
                            if (callBack != null) {
                                callBack.onCallBackFailure("查询缺陷标签信息失败，请重试！");
                            }
                        }
                    });
        }
    }
}
