/*
 * Sends three evaluation-form requests through RetrofitClinetImpl and hands the decoded results to
 * callbacks supplied by the caller. Each method takes the shared client from getInstance(context),
 * passes false to setRetrofitLoading, builds a client with newRetrofitClient and calls an endpoint
 * path read from string resources. Each response body is read fully into a string, logged, and
 * parsed with Gson into ValuationInfoBean or ValuationResultBean. The numeric code field then
 * decides whether the data part is passed on. The two query methods report only success and
 * otherwise just log, while the save method reports both outcomes through ICommonDataCallBack.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.bean.ValuationResultBean;
import com.velvimex.socialdetection.checks.contract.ValuationListContract;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * @desc 评估report
 */

public class ValuationListModel implements ValuationListContract.Model {
    /**
     * 获取查询评估单列表模块
     */
    @Override
    public void queryValuationListMode(Context context, String json, InterfaceManage.CallBackValuationQueryList callBackValuationQueryList) {
        // The caller's JSON text goes out unchanged as a single request parameter named "json"; it
        // is not parsed or checked here.
        final Map<String, String> maps = new HashMap<>();
        maps.put("json", json);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.get_query_evalution_api),
                maps, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            // body.bytes() reads the whole body into memory and can throw
                            // IOException; the String constructor decodes it with the platform
                            // default charset.
                            String response = new String(body.bytes());
                            LogComUtil.i("requestValuationInfo->", response);
                            ValuationInfoBean valuationInfoBean;
                            // The anonymous TypeToken subclass captures the bean type for Gson;
                            // text that Gson rejects raises JsonParseException, which the catch
                            // below handles.
                            Type status = new TypeToken<ValuationInfoBean>() {
                            }.getType();
                            valuationInfoBean = (ValuationInfoBean) NBSGsonInstrumentation.fromJson(new Gson(), response, status);
                            // Only code 0 passes data on; any other code ends after the log line
                            // without calling back. Example: a body with code 1 is logged and
                            // nothing more happens.
                            if (valuationInfoBean.getCode() == 0) {//请求成功，获取评估单信息
                                ValuationInfoBean.DataBean resultBeanData =valuationInfoBean.getData();
                                // A null callback is accepted: the response is still read, parsed
                                // and logged.
                                if(callBackValuationQueryList!=null){
                                    callBackValuationQueryList.getCallBackValuationQueryList(resultBeanData);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // Read and parse errors are only printed; the callback hears nothing
                            // on this path.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failures are logged only, and nothing reaches the callback.
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取评估单信息
     */
    @Override
    public void requestValuationInfo(Context context, String json, InterfaceManage.CallBackValuationInfo mCallBackValuationInfoList) {
        // The request carries an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.get_web_report_image_list_api),
                params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String response = new String(body.bytes());
                            LogComUtil.i("requestValuationInfo->", response);
                            ValuationInfoBean valuationInfoBean;
                            Type status = new TypeToken<ValuationInfoBean>() {
                            }.getType();
                            valuationInfoBean = (ValuationInfoBean) NBSGsonInstrumentation.fromJson(new Gson(), response, status);
                            // Here success is code 1, whereas queryValuationListMode uses 0; a
                            // reply with code 0 passes nothing on from this method.
                            if (valuationInfoBean.getCode() == 1) {//请求成功，获取评估单信息
                                ValuationInfoBean.DataBean resultBeanData = valuationInfoBean.getData();
                                if (mCallBackValuationInfoList != null) {
                                    mCallBackValuationInfoList.getCallBackValuationInfo(resultBeanData);
                                }
                            }

                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // As in the query above, failures reach only the log.
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 保存评估单列表模块
     */
    @Override
    public void saveValuationListMode(Context context, URLBuilder.SaveValuationListURLEntity entity, ICommonDataCallBack iCommonDataCallBack) {
        // ParameterUtils turns the entity into the string map that postL sends to the save
        // endpoint.
        HashMap<String, String> params = ParameterUtils.getInstance().setPostRequestParams(entity);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().postL(context.getString(R.string.get_eval_evalution_api),
                params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String response = new String(body.bytes());
                            LogComUtil.i("saveValuationListMode->", response);
                            ValuationResultBean resultBean;
                            Type status = new TypeToken<ValuationResultBean>() {
                            }.getType();
                            resultBean = (ValuationResultBean) NBSGsonInstrumentation.fromJson(new Gson(), response, status);
                            // Code 0 delivers the DataBean through onSuccess; every other code
                            // becomes onFailure carrying the server message.
                            if (resultBean.getCode() == 0) {//提交成功
                                ValuationResultBean.DataBean resultBeanData = resultBean.getData();
                                if (iCommonDataCallBack != null) {//回调出去
                                    iCommonDataCallBack.onSuccess(resultBeanData);
                                }
                            } else {//提交后台错误
                                if (iCommonDataCallBack != null) {
                                    // Appending "" turns a null message into the text "null", so
                                    // onFailure gets a non-null string; in this method the second
                                    // argument is null on every call.
                                    iCommonDataCallBack.onFailure(resultBean.getMsg()+"", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // Read or parse errors also reach onFailure, with a fixed message in
                            // place of server text.
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("表单提交失败!", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        // Network failures give the same fixed message as read or parse errors, so
                        // the caller cannot tell the two apart by the text.
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("表单提交失败!", null);
                        }
                    }
                });
    }

}
