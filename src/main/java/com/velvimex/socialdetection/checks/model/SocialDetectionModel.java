/*
 * Sends the network requests behind the social-detection check screens: it submits and fetches
 * collection info, uploads OCR images for an ID card, a driving licence and a registration
 * certificate, and posts the one-step submit, the full save and the draft save. Each method takes
 * a client from RetrofitClinetImpl.getInstance(context), optionally sets a timeout or loading
 * flag, calls newRetrofitClient(), and then posts a JSONObject or calls getL with a URL read from
 * string resources. Every response body is read into a String and parsed with Gson into a bean
 * whose code must equal "200" to count as success. Other outcomes go to the caller's failure
 * callback, or, for the collection-info pair, to a Toast followed by a null result. The class
 * keeps no fields, so all state lives in locals and the anonymous response callbacks.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonOneSubmitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.CollectionInfoBodyCardOcrBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.ErrorMessageBean;
import com.velvimex.socialdetection.checks.bean.GetCollectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RegistrationOcrBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionResultBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionSubmitCheckBean;
import com.velvimex.socialdetection.checks.bean.SubmitCollectionInfoResultBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the contract's Model. The static helpers can be called without an instance, while
 * upLoadOcrRecognizeImg, upLoadRegistrationImg and the two overridden save methods need one.
 */
public class SocialDetectionModel implements SocialDetectionContract.Model {

    /**
     * Posts soapIn to the submit_collection_info URL with a timeout of 3000. mCallBack.onResponse
     * receives 0 and the parsed SubmitCollectionInfoResultBean only when its code is "200". Every
     * other path shows a Toast and passes 0 and null, so callers must treat a null payload as
     * failure.
     */
    public static void goSubmitCollectionInfo(final Context context, String soapIn, final InterfaceManage.UICallBack mCallBack) {
        // If soapIn is not valid JSON the error is only printed and requestJson stays null; the request is
        // still sent with that null body.
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject(soapIn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            RetrofitClinetImpl
                    .getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(context.getString(R.string.submit_collection_info), requestJson, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody result) {
                            try {
                                // The response bytes are decoded with the platform default
                                // charset, which is UTF-8 on Android.
                                String bodyStr = new String(result.bytes());
                                // An empty body skips Gson and goes straight to the toast_msg_null
                                // Toast with a null result.
                                if (!"".equals(bodyStr)) {
                                    Type type = new TypeToken<SubmitCollectionInfoResultBean>() {
                                    }.getType();
                                    SubmitCollectionInfoResultBean mBean = new Gson().fromJson(bodyStr, type);
                                    // Any code other than "200" takes this branch. For example,
                                    // code "500" with msg "busy" shows "busy" and then reports
                                    // null.
                                    if (mBean == null || !"200".equals(mBean.getCode())) {
                                        // The bean's own msg is shown when it is non-empty or when
                                        // data is present. Otherwise the raw body is searched for
                                        // a top-level ErrorMessage key.
                                        if (!TextUtils.isEmpty(mBean.getMsg()) || mBean.getData() != null) {
                                            Toast.makeText(context, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            try {
                                                // The body is parsed again as a plain JSONObject so
                                                // a top-level ErrorMessage key can be read directly.
                                                // optString returns "" when the key is absent, which
                                                // leads to the toast_msg_null fallback.
                                                JSONObject errorJson = new JSONObject(bodyStr);
                                                String ErrorMessage = errorJson.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // Runs after whichever Toast was chosen above, so the
                                        // message is already on screen when the caller sees the
                                        // null result.
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    } else {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, mBean);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // The throwable's content is ignored. Every transport failure shows
                            // the same toast_port_error text and reports null.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Covers exceptions thrown while building the client or issuing the request, before
            // any response arrives. Here the callback runs before the Toast, the reverse of the
            // order used in the response branches.
            e.printStackTrace();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the ID-card image payload to check_get_body_card_ocr_api with the loading flag set.
     * The parsed CollectionInfoBodyCardOcrBean goes to onSuccessUploadBodyCard on code "200".
     * Otherwise onFailureUploadBodyCard receives a message string.
     */
    public static void upLoadBodyCardImg(final Context context, JSONObject map, final InterfaceManage.ICallBackUploadBodyCard callBack) {
        RetrofitClinetImpl
                .getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_get_body_card_ocr_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onFailureUploadBodyCard(context.getString(R.string.toast_port_error));
                        }
                    }

                    @Override
                    public void onSucceess(ResponseBody result) {
                        try {
                            String body = new String(result.bytes());
                            CollectionInfoBodyCardOcrBean bean = new Gson().fromJson(body, CollectionInfoBodyCardOcrBean.class);
                            // The constant comes first in this equals call, so a bean with a null
                            // code lands in the else branch instead of throwing.
                            if (("200").equals(bean.getCode())) {
                                if (bean != null) {
                                    if (callBack != null) {
                                        callBack.onSuccessUploadBodyCard(bean);
                                    }
                                }
                            } else {
                                // A non-empty server msg is passed through; an empty one is
                                // replaced by a fixed ID-card retry message.
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    callBack.onFailureUploadBodyCard(bean.getMsg());
                                } else {
                                    callBack.onFailureUploadBodyCard("身份证识别异常，请重试!");
                                }
                            }
                        } catch (Exception e) {
                            // A failure to read or parse the body produces the same fixed message
                            // as a non-"200" response without a msg.
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailureUploadBodyCard("身份证识别异常，请重试!");
                            }
                        }
                    }
                });
    }

    /**
     * Sends map through getL to the get_collection_info URL with a timeout of 3000. It handles the
     * response exactly like goSubmitCollectionInfo, except the body is parsed into
     * GetCollectionInfoBean.
     */
    public static void getCollectionInfo(final Context context, HashMap<String, String> map, final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl
                    .getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_collection_info), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody result) {
                            try {
                                String bodyStr = new String(result.bytes());
                                if (!"".equals(bodyStr)) {
                                    Type type = new TypeToken<GetCollectionInfoBean>() {
                                    }.getType();
                                    GetCollectionInfoBean mBean = new Gson().fromJson(bodyStr, type);
                                    // Uses the same message order as the submit path: the bean msg
                                    // (or data present), then a raw ErrorMessage key, then
                                    // toast_msg_null. Each branch then reports a null result.
                                    if (mBean == null || !"200".equals(mBean.getCode())) {
                                        if (!TextUtils.isEmpty(mBean.getMsg()) || mBean.getData() != null) {
                                            Toast.makeText(context, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            try {
                                                JSONObject errorJson = new JSONObject(bodyStr);
                                                String ErrorMessage = errorJson.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    } else {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, mBean);
                                        }
                                    }

                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // On this path only a stack trace is printed and a Toast is shown. mCallBack is not
            // invoked, so a caller waiting on it gets no result when the request cannot be issued.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends map through getL to driving_licence_recovery with a timeout of 3000. Both response
     * handlers are empty, so the caller receives neither the result nor a failure signal.
     */
    public static void getLicenseRecovery(final Context context, HashMap<String, String> map) {
        RetrofitClinetImpl
                .getInstance(context)
                .setRetrofitTimeOut(3000)
                .newRetrofitClient()
                .getL(context.getString(R.string.driving_licence_recovery), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody result) {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    /**
     * Posts the driving-licence image payload to check_get_driving_licence_ocr_no_cover. It sets
     * no timeout or loading flag, so the client's defaults apply.
     */
    public void upLoadOcrRecognizeImg(final Context context, final JSONObject map, final InterfaceManage.ICallBackUploadOcrImg callBack) {
        RetrofitClinetImpl
                .getInstance(context)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_get_driving_licence_ocr_no_cover), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onFailureUploadOcrImg(context.getString(R.string.toast_port_error));
                        }
                    }

                    @Override
                    public void onSucceess(ResponseBody result) {
                        try {
                            String body = new String(result.bytes());
                            DaLanviTorDrivingLicenseOcrBean mDaLanviTorDrivingLicenseOcrBean = new Gson().fromJson(body, DaLanviTorDrivingLicenseOcrBean.class);
                            // getCode() is dereferenced directly here. A body without a code
                            // throws a NullPointerException, which the catch below turns into the
                            // fixed driving-licence retry message.
                            if (mDaLanviTorDrivingLicenseOcrBean.getCode().equals("200")) {
                                if (callBack != null) {
                                    callBack.onSuccessUploadOcrImg(mDaLanviTorDrivingLicenseOcrBean);
                                }
                            } else {
                                // The server msg is passed through when present; otherwise a fixed
                                // driving-licence retry message is used.
                                if (!TextUtils.isEmpty(mDaLanviTorDrivingLicenseOcrBean.getMsg())) {
                                    callBack.onFailureUploadOcrImg(mDaLanviTorDrivingLicenseOcrBean.getMsg());
                                } else {
                                    callBack.onFailureUploadOcrImg("行驶证照片识别异常，请重试!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailureUploadOcrImg("行驶证照片识别异常，请重试!");
                            }
                        }
                    }
                });
    }

    /**
     * Posts the registration-certificate image payload to check_get_registration_ocr_api with the
     * loading flag set. A code of "200" delivers the RegistrationOcrBean to
     * onSuccessUploadRegistration.
     */
    public void upLoadRegistrationImg(final Context context, JSONObject map, final InterfaceManage.ICallBackUploadRegistration callBack) {
        RetrofitClinetImpl
                .getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_get_registration_ocr_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onFailureUploadRegistration(context.getString(R.string.toast_port_error));
                        }
                    }

                    @Override
                    public void onSucceess(ResponseBody result) {
                        try {
                            String body = new String(result.bytes());
                            RegistrationOcrBean bean = new Gson().fromJson(body, RegistrationOcrBean.class);
                            if (("200").equals(bean.getCode())) {
                                if (bean != null) {
                                    if (callBack != null) {
                                        callBack.onSuccessUploadRegistration(bean);
                                    }
                                }
                            } else {
                                // A non-"200" code reports the server msg, or a fixed registration
                                // retry message when that msg is empty.
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    callBack.onFailureUploadRegistration(bean.getMsg());
                                } else {
                                    callBack.onFailureUploadRegistration("登记证照片识别异常，请重试!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // After an exception, the handler tries to build a JSONObject and
                            // report its msg key. If that attempt fails too, it reports the fixed
                            // registration message and returns early, so json is never read while
                            // null.
                            if (callBack != null) {
                                JSONObject json = null;
                                try {
                                    json = new JSONObject(String.valueOf(result.bytes()));
                                } catch (Exception er) {
                                    er.printStackTrace();
                                    callBack.onFailureUploadRegistration("登记证照片识别异常，请重试!");
                                    return;
                                }
                                String msg = json.optString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    callBack.onFailureUploadRegistration(msg);
                                } else {
                                    callBack.onFailureUploadRegistration("登记证照片识别异常，请重试!");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Posts optionsMap to check_social_detect_entry_submit_check with the loading flag set. A null
     * optionsMap returns at once and invokes no callback. Success hands the bean's List<String>
     * data to onSuccess. Every failure hands a SocialDetectionSubmitCheckBean to onFailure, so the
     * caller reads the message from the bean.
     */
    public static void cloudOneSubmitCheck(Context mContext, JSONObject optionsMap, final ICommonOneSubmitCallBack iCommonDataCallBack) {
        if (optionsMap == null) {
            return;
        }
        RetrofitClinetImpl
                .getInstance(mContext)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(mContext.getString(R.string.check_social_detect_entry_submit_check), optionsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // Only the throwable's message is logged, under the cloudCheck tag; the
                        // callback itself never receives the throwable.
                        if (throwable != null) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            // Builds a bean with code "500" and a fixed submit-error message so
                            // the failure path looks like a server reply. The second argument is
                            // null because there is no exception to pass on.
                            SocialDetectionSubmitCheckBean failureBean = new SocialDetectionSubmitCheckBean();
                            failureBean.setCode("500");
                            failureBean.setMsg("提交出错，请重试！");
                            iCommonDataCallBack.onFailure(failureBean, null);
                        }
                    }

                    @Override
                    public void onSucceess(ResponseBody result) {
                        try {
                            String body = new String(result.bytes());
                            LogComUtil.i("cloudCheck", " -> saveCloudInfoMode：" + body);

                            Type type = new TypeToken<SocialDetectionSubmitCheckBean>() {
                            }.getType();
                            SocialDetectionSubmitCheckBean mBean = new Gson().fromJson(body, type);
                            String failureMsg = mBean.getMsg();
                            // Success needs both a non-null data list and code "200". Data with
                            // any other code, for example "400", sends the server bean to
                            // onFailure unchanged.
                            if (mBean != null && mBean.getData() != null) {
                                String code = mBean.getCode();
                                String msg = mBean.getMsg();
                                List<String> data = mBean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (null != iCommonDataCallBack) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else {
                                    if (null != iCommonDataCallBack) {
                                        iCommonDataCallBack.onFailure(mBean, null);
                                    }
                                }
                            } else {
                                // When data is null, the message is resolved in order: the bean's
                                // msg, then the ErrorMessage field of the same body parsed as
                                // ErrorMessageBean, then a fixed message. Each choice is written
                                // into mBean's msg before onFailure. For example, a body
                                // {"ErrorMessage":"x"} with no msg reaches the caller as a bean
                                // with msg "x".
                                if (null != iCommonDataCallBack) {
                                    if (!TextUtils.isEmpty(failureMsg)) {
                                        iCommonDataCallBack.onFailure(mBean, null);
                                    } else {
                                        if (!TextUtils.isEmpty(body)) {
                                            ErrorMessageBean errorBean = new Gson().fromJson(body, new TypeToken<ErrorMessageBean>() {
                                            }.getType());
                                            if (errorBean != null) {
                                                String errorMessage = errorBean.getErrorMessage();
                                                // The msg is stored before it is tested, so an empty
                                                // errorMessage is then overwritten by the fixed
                                                // message in the next branch.
                                                mBean.setMsg(errorMessage);
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    iCommonDataCallBack.onFailure(mBean, null);
                                                } else {
                                                    mBean.setMsg("提交信息未获取到成功的响应信息，请重试！");
                                                    iCommonDataCallBack.onFailure(mBean, null);
                                                }
                                            } else {
                                                mBean.setMsg("提交信息未获取到成功的响应信息，请重试！");
                                                iCommonDataCallBack.onFailure(mBean, null);
                                            }
                                        } else {
                                            mBean.setMsg("提交信息未获取到成功的响应信息，请重试！");
                                            iCommonDataCallBack.onFailure(mBean, null);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Unlike the transport failure, this path passes the caught
                                // exception as the second argument, next to a fresh bean with code
                                // "500".
                                SocialDetectionSubmitCheckBean failureBean = new SocialDetectionSubmitCheckBean();
                                failureBean.setCode("500");
                                failureBean.setMsg("提交异常，请重试！");
                                iCommonDataCallBack.onFailure(failureBean, e);
                            }
                        }
                    }
                });
    }

    /**
     * 提交或者保存检测信息
     */
    @Override
    public void saveCloudInfoMode(Context mContext, JSONObject optionsMap, final ICommonDataCallBack iCommonDataCallBack) {
        // Posts optionsMap to check_social_detect_entry_saveinfo with the loading flag set. On
        // code "200" with non-null data, the data String goes to onSuccess. Every failure goes to
        // onFailure as a plain String message, with an exception attached only on the parse or IO
        // error path.
        RetrofitClinetImpl
                .getInstance(mContext)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(mContext.getString(R.string.check_social_detect_entry_saveinfo), optionsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            // A transport failure always yields this fixed message and a null
                            // exception. The throwable is only logged.
                            String msg = "提交信息出错，请重试！";
                            iCommonDataCallBack.onFailure(msg, null);
                        }
                    }

                    @Override
                    public void onSucceess(ResponseBody result) {
                        try {
                            String body = new String(result.bytes());
                            LogComUtil.i("cloudCheck", " -> saveCloudInfoMode：" + body);

                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            SocialDetectionResultBean mBean = new Gson().fromJson(body, type);
                            String failureMsg = mBean.getMsg();
                            if (mBean != null && mBean.getData() != null) {
                                String code = mBean.getCode();
                                String msg = mBean.getMsg();
                                String data = mBean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (null != iCommonDataCallBack) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else {
                                    // Code "509" is reported by appending "==" and the code to the
                                    // message, so msg "busy" with code "509" becomes "busy==509".
                                    // Any other code sends msg as is.
                                    if ("509".equals(mBean.getCode())) {
                                        iCommonDataCallBack.onFailure(msg + "==" + mBean.getCode(), null);
                                    } else {
                                        if (null != iCommonDataCallBack) {
                                            iCommonDataCallBack.onFailure(msg, null);
                                        }
                                    }
                                }
                            } else {
                                // When data is null, a non-empty msg is reported, with the same
                                // "509" suffix rule as above. Otherwise the body is parsed as
                                // ErrorMessageBean for its ErrorMessage, and a fixed message is
                                // used when that is absent or the body is empty.
                                if (null != iCommonDataCallBack) {
                                    if (!TextUtils.isEmpty(failureMsg)) {
                                        if ("509".equals(mBean.getCode())) {
                                            iCommonDataCallBack.onFailure(failureMsg + "==" + mBean.getCode(), null);
                                        } else {
                                            iCommonDataCallBack.onFailure(failureMsg, null);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(body)) {
                                            ErrorMessageBean errorBean = new Gson().fromJson(body, new TypeToken<ErrorMessageBean>() {
                                            }.getType());
                                            if (errorBean != null) {
                                                String errorMessage = errorBean.getErrorMessage();
                                                mBean.setMsg(errorMessage);
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    iCommonDataCallBack.onFailure(errorMessage + "", null);
                                                } else {
                                                    iCommonDataCallBack.onFailure("提交信息未获取到成功的响应信息，请重试！", null);
                                                }
                                            } else {
                                                iCommonDataCallBack.onFailure("提交信息未获取到成功的响应信息，请重试！", null);
                                            }
                                        } else {
                                            iCommonDataCallBack.onFailure("提交信息未获取到成功的响应信息，请重试！", null);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Read or parse errors pass a fixed message together with the caught
                            // exception, so the caller can tell them apart from server-reported
                            // failures, which pass null.
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                String msg = "提交信息异常，请重试！";
                                iCommonDataCallBack.onFailure(msg, e);
                            }
                        }
                    }
                });
    }

    /**
     * 保存为草稿
     */
    @Override
    public void saveCloudDraftInfoMode(Context mContext, JSONObject optionsMap, final ICommonSocialCallBack iCommonDataCallBack) {
        // Posts to the same saveinfo URL as saveCloudInfoMode, so only the optionsMap content
        // differs between the two requests. Results go to onDraftSuccess and onDraftFailure, and
        // code "509" gets no special treatment here.
        RetrofitClinetImpl
                .getInstance(mContext)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(mContext.getString(R.string.check_social_detect_entry_saveinfo), optionsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            // A transport failure reports a fixed driving-licence submit message
                            // with a null exception. The throwable is only logged above.
                            iCommonDataCallBack.onDraftFailure("行驶证信息提交出错，请重试！", null);
                        }
                    }

                    @Override
                    public void onSucceess(ResponseBody result) {
                        try {
                            String body = new String(result.bytes());
                            LogComUtil.i("cloudCheck", " -> saveCloudInfoMode：" + body);

                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            SocialDetectionResultBean mBean = new Gson().fromJson(body, type);
                            String failureMsg = mBean.getMsg();
                            if (mBean != null && mBean.getData() != null) {
                                String code = mBean.getCode();
                                String msg = mBean.getMsg();
                                String data = mBean.getData();
                                // Only code "200" with non-null data counts as a saved draft. For
                                // example, code "400" with data present sends msg to
                                // onDraftFailure.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (null != iCommonDataCallBack) {
                                        iCommonDataCallBack.onDraftSuccess(data);
                                    }
                                } else {
                                    if (null != iCommonDataCallBack) {
                                        iCommonDataCallBack.onDraftFailure(msg + "", null);
                                    }
                                }
                            } else {
                                // With null data, the fallback order matches saveCloudInfoMode:
                                // the bean's msg, then the body's ErrorMessage, then a fixed
                                // draft-save failure message. None of these write back into the
                                // bean.
                                if (null != iCommonDataCallBack) {
                                    if (!TextUtils.isEmpty(failureMsg)) {
                                        iCommonDataCallBack.onDraftFailure(failureMsg, null);
                                    } else {
                                        if (!TextUtils.isEmpty(body)) {
                                            ErrorMessageBean errorBean = new Gson().fromJson(body, new TypeToken<ErrorMessageBean>() {
                                            }.getType());
                                            if (errorBean != null) {
                                                String errorMessage = errorBean.getErrorMessage();
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    iCommonDataCallBack.onDraftFailure(errorMessage + "", null);
                                                } else {
                                                    iCommonDataCallBack.onDraftFailure("保存草稿失败，请重试！！", null);
                                                }
                                            } else {
                                                iCommonDataCallBack.onDraftFailure("保存草稿失败，请重试！！", null);
                                            }
                                        } else {
                                            iCommonDataCallBack.onDraftFailure("保存草稿失败，请重试！！", null);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Unlike saveCloudInfoMode, this exception path passes null instead of
                            // the caught exception, so the draft callback never receives a
                            // Throwable.
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onDraftFailure("保存草稿失败，请重试！", null);
                            }
                        }
                    }
                });
    }
}
