/*
 * Implements the model side of the photo contract with three network calls that share one way of
 * handling responses: fetch a detection's configuration by report code, and submit a detection
 * either as a final save or as a draft. Each call sets a timeout of 3000 through
 * RetrofitClinetImpl, sends the request, reads the whole body into a String and deserializes it
 * with Gson into a bean chosen for that call. A code of "200" sends the bean to the success method
 * of the caller's callback. Any other outcome sends a message to the failure method, taken from
 * the bean's msg, then from an ErrorMessage field in the raw JSON, then from fixed string
 * resources. The class holds no fields, so the calls are independent and can be made in any order.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.NewBaseBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
@NBSInstrumented
public class SocialDetectionInitSavePhotoModel implements SocialDetectionPhotoContract.Model {
    /**
     * Sends the report code to the config endpoint through getL and delivers a
     * SocialDetectionPhotoBean to onInitSuccess; every failure path calls onInitFailure with a
     * message and null as the second argument.
     */
    @Override
    public void getInitCloudDetectionConfig(final Context context, String detectionId,
                                            final ICommonInitCallBack mCallBack) {
        //获取检测信息
        HashMap<String, String> map = new HashMap<>();
        // detectionId goes under the key reportCode as the only entry of the request map; a null
        // id is stored as is, because HashMap accepts null values.
        map.put("reportCode", detectionId);
        try {
            // The endpoint path comes from a string resource, so changing the URL means editing
            // that resource; the timeout of 3000 is set again on every call before
            // newRetrofitClient() is used.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().getL(context.getString(R.string.social_detection_photo_get_config_new), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        // new String(bytes) decodes with the platform default charset; if reading
                        // the body throws, the outer catch below reports toast_exception.
                        String result = new String(responseBody.bytes());
                        // An empty body skips parsing entirely and reports the toast_msg_null
                        // text.
                        if (!"".equals(result)) {
                            Type type = new TypeToken<SocialDetectionPhotoBean>() {
                            }.getType();
                            SocialDetectionPhotoBean socialDetectionPhotoBean = new Gson().fromJson(result, type);
                            // Success needs both a non-null bean and a code equal to the string
                            // "200". Otherwise the next branch fails with the bean's msg when msg
                            // is non-empty or data is present. For example, code "500" with msg ""
                            // and a data object still gives onInitFailure("", null) instead of
                            // reaching the ErrorMessage lookup.
                            if (socialDetectionPhotoBean != null && "200".equals(socialDetectionPhotoBean.getCode())) {
                                if (mCallBack != null) {
                                    mCallBack.onInitSuccess(socialDetectionPhotoBean);
                                }
                            } else if (!TextUtils.isEmpty(socialDetectionPhotoBean.getMsg()) || socialDetectionPhotoBean.getData() != null) {

                                if (mCallBack != null) {
                                    mCallBack.onInitFailure(socialDetectionPhotoBean.getMsg(), null);
                                }
                            } else {
                                JSONObject errorJson = null;
                                try {
                                    // Reached when the bean has neither msg nor data. The raw text
                                    // is parsed again as a plain JSONObject to find a server error
                                    // field that the bean does not map.
                                    errorJson = new JSONObject(result);
                                    // optString returns an empty string when ErrorMessage is
                                    // missing, and that selects the toast_msg_null message below.
                                    String error = errorJson.optString("ErrorMessage");
                                    if (!TextUtils.isEmpty(error)) {
                                        if (mCallBack != null) {
                                            mCallBack.onInitFailure(error, null);
                                        }
                                    } else {
                                        if (mCallBack != null) {
                                            mCallBack.onInitFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (mCallBack != null) {
                                        mCallBack.onInitFailure(context.getString(R.string.toast_exception), null);
                                    }
                                }
                            }
                        } else {
                            if (mCallBack != null) {
                                mCallBack.onInitFailure(context.getString(R.string.toast_msg_null), null);
                            }
                        }
                    } catch (Exception e) {
                        // Catches any exception from reading the body, from Gson parsing or from
                        // the checks above, so the callback still learns of the failure through
                        // toast_exception.
                        e.printStackTrace();
                        if (mCallBack != null) {
                            mCallBack.onInitFailure(context.getString(R.string.toast_exception), null);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Every transport-level failure maps to the single toast_port_error message;
                    // the Throwable itself is not passed on.
                    if (mCallBack != null) {
                        mCallBack.onInitFailure(context.getString(R.string.toast_port_error), null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onInitFailure(context.getString(R.string.toast_exception), null);
        }
    }

    /**
     * Serializes bean with Gson, posts it as JSON to the submit endpoint, and parses the reply as
     * a NewBaseBean for onSuccess or onFailure.
     */
    @Override
    public void saveCloudDetectionModel(final Context context, Object bean, final ICommonDataCallBack mCallBack) {
        JSONObject object = null;
        try {
            // Converts bean to a Gson JSON string and then into an org.json JSONObject, because
            // postJsonObject takes that type. If the text is not a JSON object, the exception is
            // only logged and object stays null when posted.
            object = new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().postJsonObject(context.getString(R.string.social_detection_photo_submit), object, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        if (!"".equals(result)) {
                            Type type = new TypeToken<NewBaseBean>() {
                            }.getType();
                            NewBaseBean newBaseBean = new Gson().fromJson(result, type);
                            // Unlike the config call, only a non-empty msg selects the bean's
                            // message here. A reply with data but no msg goes on to the
                            // ErrorMessage lookup.
                            if (newBaseBean != null && "200".equals(newBaseBean.getCode())) {
                                if (mCallBack != null) {
                                    mCallBack.onSuccess(newBaseBean);
                                }
                            } else if (!TextUtils.isEmpty(newBaseBean.getMsg())) {

                                if (mCallBack != null) {
                                    mCallBack.onFailure(newBaseBean.getMsg(), null);
                                }
                            } else {
                                JSONObject errorJson = null;
                                try {
                                    errorJson = new JSONObject(result);
                                    String error = errorJson.optString("ErrorMessage");
                                    if (!TextUtils.isEmpty(error)) {
                                        if (mCallBack != null) {
                                            mCallBack.onFailure(error, null);
                                        }
                                    } else {
                                        if (mCallBack != null) {
                                            mCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (mCallBack != null) {
                                        mCallBack.onFailure(context.getString(R.string.toast_exception), null);
                                    }
                                }
                            }
                        } else {
                            if (mCallBack != null) {
                                mCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mCallBack != null) {
                            mCallBack.onFailure(context.getString(R.string.toast_exception), null);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (mCallBack != null) {
                        mCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onFailure(context.getString(R.string.toast_exception), null);
        }
    }

    /**
     * Posts the same serialized bean to the same submit endpoint as saveCloudDetectionModel. The
     * reply is parsed as an EcuResultBean instead and reported through the draft methods of
     * ICommonSocialCallBack.
     */
    @Override
    public void saveCloudDraftDetectionModel(final Context context, Object bean, final ICommonSocialCallBack mCallBack) {
        JSONObject object = null;
        try {
            object = new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().postJsonObject(context.getString(R.string.social_detection_photo_submit), object, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        if (!"".equals(result)) {
                            Type type = new TypeToken<EcuResultBean>() {
                            }.getType();
                            // The "200" check and the msg, ErrorMessage and resource fallbacks
                            // match saveCloudDetectionModel step for step, only with
                            // onDraftSuccess and onDraftFailure.
                            EcuResultBean ecuResultBean = new Gson().fromJson(result, type);
                            if (ecuResultBean != null && "200".equals(ecuResultBean.getCode())) {
                                if (mCallBack != null) {
                                    mCallBack.onDraftSuccess(ecuResultBean);
                                }
                            } else if (!TextUtils.isEmpty(ecuResultBean.getMsg())) {

                                if (mCallBack != null) {
                                    mCallBack.onDraftFailure(ecuResultBean.getMsg(), null);
                                }
                            } else {
                                JSONObject errorJson = null;
                                try {
                                    errorJson = new JSONObject(result);
                                    String error = errorJson.optString("ErrorMessage");
                                    if (!TextUtils.isEmpty(error)) {
                                        if (mCallBack != null) {
                                            mCallBack.onDraftFailure(error, null);
                                        }
                                    } else {
                                        if (mCallBack != null) {
                                            mCallBack.onDraftFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (mCallBack != null) {
                                        mCallBack.onDraftFailure(context.getString(R.string.toast_exception), null);
                                    }
                                }
                            }
                        } else {
                            if (mCallBack != null) {
                                mCallBack.onDraftFailure(context.getString(R.string.toast_msg_null), null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mCallBack != null) {
                            mCallBack.onDraftFailure(context.getString(R.string.toast_exception), null);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (mCallBack != null) {
                        mCallBack.onDraftFailure(context.getString(R.string.toast_port_error), null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onDraftFailure(context.getString(R.string.toast_exception), null);
        }
    }
}
