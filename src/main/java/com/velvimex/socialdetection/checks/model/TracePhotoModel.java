/*
 * Fetches the list of trace photos and submits trace data, reporting results to the UI through
 * InterfaceManage.UICallBack and showing error messages as a Toast itself. One shared instance is
 * obtained through getInstance. Each request sets a timeout of 3000, reads the response body as
 * text and parses it with Gson. A code of "200" hands the parsed bean to onResponse, while
 * failures handled inside the response callback show a Toast and hand null. Both calls always pass
 * 0 as the first argument of onResponse, so callers can tell success from failure only by whether
 * the object is null.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TracePhotoModel {

    /**
     * Holds the lazily created instance; getInstance sets it once and it is never cleared.
     */
    private static TracePhotoModel model = null;

    /**
     * Checks for null before the lock and again inside it, so threads racing on the first call do
     * not each create an instance, and later calls return without locking.
     */
    public static TracePhotoModel getInstance() {
        if (model == null) {
            synchronized (TracePhotoModel.class) {
                if (model == null) {
                    model = new TracePhotoModel();
                }
            }
        }
        return model;
    }

    /**
     * 请求痕迹照片列表
     */
    public void getTracePhotoList(final Context mContext, Map<String, String> params, final InterfaceManage.UICallBack mCallBack){
        try {
            // params is passed unchanged as the request map to the get_trace_photo endpoint; on
            // success a TracePhotoBean goes to onResponse(0, bean).
            RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).newRetrofitClient().getL(mContext.getString(R.string.get_trace_photo), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try{
                        // IOException from reading the body and JsonParseException from Gson are
                        // caught here. A null bean from Gson goes to the ErrorMessage fallback.
                        String result = new String(responseBody.bytes());
                        if (!"".equals(result)){
                            Type type = new TypeToken<TracePhotoBean>() {
                            }.getType();
                            TracePhotoBean traceTypeBean = new Gson().fromJson(result, type);
                            if (traceTypeBean!=null && "200".equals(traceTypeBean.getCode())){
                                if (mCallBack!=null){
                                    mCallBack.onResponse(0, traceTypeBean);
                                }
                            } else {
                                // The ErrorMessage lookup runs only when the bean gives nothing
                                // usable: either it is null, or msg is empty and data is null. A
                                // bean with empty msg but non-null data takes the else branch and
                                // shows a Toast of that empty msg.
                                if (traceTypeBean == null || (TextUtils.isEmpty(traceTypeBean.getMsg()) && traceTypeBean.getData()==null)){
                                    JSONObject errorJson = null;
                                    try {
                                        errorJson = new JSONObject(result);
                                        // optString returns an empty string when the field is
                                        // absent, and that leads to the toast_msg_null text.
                                        String error = errorJson.optString("ErrorMessage");
                                        if (!TextUtils.isEmpty(error)){
                                            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, traceTypeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                // Runs after whichever failure Toast was shown in this branch, so
                                // the UI always receives a null result for a non-200 reply.
                                if (mCallBack!=null){
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                            if (mCallBack!=null){
                                mCallBack.onResponse(0, null);
                            }
                        }
                    } catch (IOException | JsonParseException e) {
                        // Other runtime exceptions are not caught here, and they leave onSucceess
                        // without calling back.
                        e.printStackTrace();
                        Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                        if (mCallBack!=null){
                            mCallBack.onResponse(0, null);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Network or transport failure: the Throwable is dropped and only
                    // toast_port_error is shown.
                    Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                    if (mCallBack!=null){
                        mCallBack.onResponse(0, null);
                    }
                }
            });
        } catch (Exception e){
            // An exception while building or starting the request only logs and shows a Toast;
            // here, unlike in goSubmit, the callback is not called.
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交痕迹
     */
    public void goSubmit(final Context mContext, String mParams, final InterfaceManage.UICallBack mCallBack) {

        JSONObject object = null;
        try {
            // mParams must be the text of a JSON object. If it is not, the exception is logged and
            // object stays null when posted.
            object = new JSONObject(mParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Posts to the submit_trace_photo endpoint and expects a ProcessPhotoSubmitBean reply,
            // which goes through the same "200" check and fallback order as the list request.
            RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).newRetrofitClient()
                    .postJsonObject(mContext.getString(R.string.submit_trace_photo), object, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                String result = new String(responseBody.bytes());
                                if (!"".equals(result)) {
                                    Type type = new TypeToken<ProcessPhotoSubmitBean>() {
                                    }.getType();
                                    ProcessPhotoSubmitBean socialDetectionPhotoSubmitBean = new Gson().fromJson(result,
                                            type);
                                    if (socialDetectionPhotoSubmitBean != null && "200".equals(socialDetectionPhotoSubmitBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, socialDetectionPhotoSubmitBean);
                                        }
                                    } else {
                                        // Same test as the list request: a null bean, or an empty
                                        // msg with null data, sends the raw text to the
                                        // ErrorMessage lookup. Otherwise the bean's msg is shown,
                                        // even when it is empty.
                                        if (socialDetectionPhotoSubmitBean == null || (TextUtils.isEmpty(socialDetectionPhotoSubmitBean.getMsg()) && socialDetectionPhotoSubmitBean.getData() == null)) {

                                            JSONObject errorJson = null;
                                            try {
                                                errorJson = new JSONObject(result);
                                                String error = errorJson.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(error)) {
                                                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(mContext, socialDetectionPhotoSubmitBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            Toast.makeText(mContext, mContext
                                    .getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {

            e.printStackTrace();
            // Reports null to the callback here too, so the caller learns that the request could
            // not be started.
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
