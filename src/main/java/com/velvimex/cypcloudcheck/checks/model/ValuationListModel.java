/*
 * Implements the valuation-list contract's model with three requests built the same way. Each one
 * calls setRetrofitLoading(false) on the shared client, calls a URL held in a string resource,
 * reads the body as text, logs it and parses it with Gson. requestValuationInfo and
 * queryValuationListMode fetch a ValuationInfoBean and pass its data on only when the response
 * code is 1 and 0 respectively; otherwise they stay silent. saveValuationListMode posts an entity
 * converted to form fields and answers its ICommonDataCallBack with onSuccess on code 0, or with
 * onFailure carrying the server message or a fixed error text.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.ParameterUtils;
import com.velvimex.cypcloudcheck.businesscomponents.api.URLBuilder;
import com.velvimex.cypcloudcheck.checks.bean.ValuationInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.ValuationResultBean;
import com.velvimex.cypcloudcheck.checks.contract.ValuationListContract;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ValuationListModel implements ValuationListContract.Model  {

    @Override
    public void requestValuationInfo(Context context, String json, final InterfaceManage.CallBackValuationInfo mCallBackValuationInfoList) {
        // No parameters are sent with this GET.
        HashMap<String, String> params = new HashMap<>();
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.get_web_report_image_list_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody t) {
                        try {
                            String response = new String(t.bytes());
                            Log.i("requestValuationInfo->", response);
                            Type type = new TypeToken<ValuationInfoBean>() {}.getType();
                            Gson gson = new Gson();
                            ValuationInfoBean bean = gson.fromJson(response, type);
                            int mCode = bean.getCode();
                            // Only code 1 reaches the callback, and any other code is dropped
                            // without notice; queryValuationListMode accepts 0 instead.
                            if (mCode == 1) {
                                ValuationInfoBean.DataBean mList = bean.getData();
                                if (mCallBackValuationInfoList != null) {
                                    mCallBackValuationInfoList.getCallBackValuationInfo(mList);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // Read or parse failures are only logged, and the callback receives
                            // nothing.
                            e.printStackTrace();
                        }
                    }

                    // Network failures are only logged; the caller is never told.
                    @Override
                    public void onFailure(Throwable thr) {
                        if (thr != null) {
                            Log.i("throwable-->", "onFailure: " + thr.getMessage());
                        }
                    }
                });
    }

    @Override
    public void saveValuationListMode(Context context, URLBuilder.SaveValuationListURLEntity entity, final ICommonDataCallBack mCallback) {
        // ParameterUtils turns the entity into the form fields that are posted below.
        HashMap<String, String> params = ParameterUtils.getInstance().setPostRequestParams(entity);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(context.getString(R.string.get_eval_evalution_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody t) {
                        try {
                            String response = new String(t.bytes());
                            Log.i("saveValuationListMode->", response);
                            Type type = new TypeToken<ValuationResultBean>() {}.getType();
                            Gson gson = new Gson();
                            ValuationResultBean bean = gson.fromJson(response, type);
                            int mCode = bean.getCode();
                            // Code 0 goes to onSuccess with the data; any other code forwards the
                            // server's msg to onFailure.
                            if (mCode==0 ) {
                                ValuationResultBean.DataBean mList = bean.getData();
                                if (mCallback != null) {
                                    mCallback.onSuccess(mList);
                                }
                            }else{
                                if(mCallback!=null){
                                    // Concatenating with an empty string turns a null msg into the
                                    // text "null" rather than passing null itself.
                                    mCallback.onFailure(""+bean.getMsg(), null);
                                }
                            }

                        } catch (IOException | JsonParseException e) {
                            // A read or parse failure still answers the caller, with the same
                            // fixed message used for a network failure.
                            e.printStackTrace();
                            if(mCallback!=null){
                                mCallback.onFailure("表单提交失败!", null);
                            }
                        }
                    }

                    // Logs the cause, then reports the fixed failure message, so a failed request
                    // is reported whenever mCallback is set.
                    @Override
                    public void onFailure(Throwable thr) {
                        if (thr != null) {
                            Log.i("throwable-->", "onFailure: " + thr.getMessage());
                        }
                        if(mCallback!=null){
                            mCallback.onFailure("表单提交失败!", null);
                        }
                    }
                });
    }

    @Override
    public void queryValuationListMode(Context context, String json, final InterfaceManage.CallBackValuationQueryList mCallBackValuationInfoList) {
        Map<String, String> params = new HashMap<>();
        // The raw JSON string travels as a single parameter named json; for example, passing
        // {"a":1} sends one field json whose value is that whole text.
        params.put("json", json);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.get_query_evalution_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody t) {
                        try {
                            String response = new String(t.bytes());
                            // Logs under the requestValuationInfo tag and parses the same
                            // ValuationInfoBean type, but answers through
                            // getCallBackValuationQueryList.
                            Log.i("requestValuationInfo->", response);
                            Type type = new TypeToken<ValuationInfoBean>() {}.getType();
                            Gson gson = new Gson();
                            ValuationInfoBean bean = gson.fromJson(response, type);
                            int mCode = bean.getCode();
                            // This query accepts code 0, not the 1 that requestValuationInfo
                            // expects.
                            if (mCode == 0) {
                                ValuationInfoBean.DataBean mList = bean.getData();
                                if (mCallBackValuationInfoList != null) {
                                    mCallBackValuationInfoList.getCallBackValuationQueryList(mList);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are only logged, as in requestValuationInfo, and the callback is
                    // not called.
                    @Override
                    public void onFailure(Throwable thr) {
                        if (thr != null) {
                            Log.i("throwable-->", "onFailure: " + thr.getMessage());
                        }
                    }
                });
    }

}
