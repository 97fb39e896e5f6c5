/*
 * Sends car photo information to the backend and fetches the matching photo-info configuration,
 * each through RetrofitClinetImpl with its loading flag switched on before the client is built.
 * goSubmit posts a JSON body and reports to ICommonOneSubmitCallBack either the task id string
 * from the response's data field or a SocialDetectionResultBean describing the failure.
 * getCarInfoConfig issues a GET keyed by a report code and passes either the whole parsed
 * SocialDetectionConfigBean or a message string to InterfaceManage.ICallBack. Both decode the raw
 * body with Gson through NBSGsonInstrumentation and accept only the string code "200" as success.
 * goSubmit is static, while getCarInfoConfig is reached through getInstance.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonOneSubmitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CarPhotoInfoModel {

    private static CarPhotoInfoModel instance;

    /**
     * Lazily creates the single instance, with one null check outside the class lock and one
     * inside it, so calls after the first skip the lock.
     */
    public static CarPhotoInfoModel getInstance(){
        if (instance == null) {
            synchronized (CarPhotoInfoModel.class) {           //考虑到一个对象的创建应该是原子操作 要同步
                if (instance == null) {
                    instance = new CarPhotoInfoModel();
                }
            }
        }
        return instance;
    }

    /**
     * A null param returns at once without touching the callback, so the caller gets neither
     * onSuccess nor onFailure.
     */
    public static void goSubmit(Context context, JSONObject param, ICommonOneSubmitCallBack iCommonDataCallBack) {
        if (param == null) {
            return;
        }
        // The endpoint path comes from the submit_car_photo_info string resource, and the loading
        // flag is set before newRetrofitClient is called.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .postJsonObject(context.getString(R.string.submit_car_photo_info),
                        param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        String resultStr = null;
                        SocialDetectionResultBean resultBean;
                        String resultMsg = null;
                        String resultCode = null;
                        String taskId = null;
                        try {
                            // No charset is passed to the String constructor, so the bytes are
                            // decoded with the platform default charset.
                            resultStr = new String(responseBody.bytes());
                            Type progressPhotoBeanType = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            // If decoding yields null, the getMsg call on the next line throws,
                            // and the catch below turns that into a code "500" failure.
                            resultBean = NBSGsonInstrumentation.fromJson(new Gson(), resultStr, progressPhotoBeanType);
                            resultMsg = resultBean.getMsg();
                            // Success needs both a non-null data field and code "200", and that
                            // data string is the task id given to onSuccess. A response with code
                            // "200" but no data falls to the else branch and is reported as a
                            // failure.
                            if (resultBean != null && resultBean.getData() != null) {
                                resultCode = resultBean.getCode();
                                taskId = resultBean.getData();
                                if (!TextUtils.isEmpty(resultCode) && resultCode.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(taskId);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        // A non-200 code with data present forwards the server's
                                        // bean unchanged, with its own msg and a null throwable.
                                        iCommonDataCallBack.onFailure(resultBean, null);
                                    }
                                }
                            } else {
                                // With no data, the bean keeps the server message when there is
                                // one; otherwise a fixed retry message is written into the same
                                // bean first. That message is only set when a callback exists.
                                if (iCommonDataCallBack != null) {
                                    if (!TextUtils.isEmpty(resultMsg)) {
                                        iCommonDataCallBack.onFailure(resultBean, null);
                                    } else {
                                        resultBean.setMsg("提交信息未获取到成功的响应信息，请重试！");
                                        iCommonDataCallBack.onFailure(resultBean, null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Read or decode exceptions are reported with a new bean carrying code
                            // "500" and the exception itself. Server-side failures arrive with a
                            // null throwable, so callers can tell the two apart.
                            if (iCommonDataCallBack != null) {
                                SocialDetectionResultBean failureBean = new SocialDetectionResultBean();
                                failureBean.setCode("500");
                                failureBean.setMsg("提交异常，请重试！");
                                iCommonDataCallBack.onFailure(failureBean, e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures also give code "500", but with a different fixed
                        // message, and t is not forwarded: the second argument is null.
                        if (iCommonDataCallBack != null) {
                            SocialDetectionResultBean failureBean = new SocialDetectionResultBean();
                            failureBean.setCode("500");
                            failureBean.setMsg("提交出错，请重试！");
                            iCommonDataCallBack.onFailure(failureBean, null);
                        }
                    }
                });
    }

    /**
     * Requests the photo-info configuration for one report code, sent as the single GET parameter
     * under the key "reportCode".
     */
    public void getCarInfoConfig(Context context, String reportCode, InterfaceManage.ICallBack iCallBack) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .getL(context.getString(R.string.get_car_photo_info), requestParams,
                        new CoreRetrofitClient.ResponseCallBack<okhttp3.ResponseBody>() {
                            @Override
                            public void onSucceess(okhttp3.ResponseBody response) {
                                try {
                                    String resultStr = new String(response.bytes());
                                    Type progressPhotoBeanType = new TypeToken<SocialDetectionConfigBean>() {
                                    }.getType();
                                    SocialDetectionConfigBean carInfoParamConfigBean = NBSGsonInstrumentation.fromJson(new Gson(), resultStr, progressPhotoBeanType);

                                    // A null decode result is reported with the toast_msg_null
                                    // string, and the method stops here.
                                    if (carInfoParamConfigBean == null) {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                        }
                                        return;
                                    }

                                    String msgStr = carInfoParamConfigBean.getMsg();
                                    String codeStr = carInfoParamConfigBean.getCode();

                                    SocialDetectionConfigBean.DataBean dataBean = carInfoParamConfigBean.getData();
                                    // Only code "200" with non-null data succeeds, and the whole
                                    // bean, not just its DataBean, goes to onCallBackSuccess.
                                    if (!TextUtils.isEmpty(codeStr) && codeStr.equals("200")) {
                                        if (dataBean != null) {
                                            if (iCallBack != null) {
                                                iCallBack.onCallBackSuccess(carInfoParamConfigBean);
                                            }
                                        } else {
                                            if (iCallBack != null) {
                                                // String concatenation turns a null msgStr into the
                                                // text "null". For example, a 200 response with
                                                // neither data nor message reports "null" as its
                                                // failure message.
                                                iCallBack.onCallBackFailure("" + msgStr);
                                            }
                                        }
                                    } else {
                                        // For any other code, a non-empty server message is passed
                                        // on, and a missing one falls back to the toast_msg_null
                                        // resource string.
                                        if (!TextUtils.isEmpty(msgStr)) {
                                            if (iCallBack != null) {
                                                iCallBack.onCallBackFailure("" + msgStr);
                                            }
                                        } else {
                                            if (iCallBack != null) {
                                                iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Read or decode exceptions map to toast_exception, while
                                    // transport failures below map to toast_port_error.
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackFailure(context.getString(R.string.toast_exception));
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Throwable t) {
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(context.getString(R.string.toast_port_error));
                                }
                            }
                        });
    }


}
