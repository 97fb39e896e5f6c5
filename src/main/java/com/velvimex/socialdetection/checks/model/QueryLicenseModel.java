/*
 * A lazily created singleton that sends a GET to the endpoint named by get_query_license, with the
 * client timeout set to 3000, and reports through a UICallBack. A reply counts as success only
 * when it parses to a QueryLicenseBean with code "200"; that bean is then passed with identifier
 * 0. Any other reply, an empty body, a read or parse error, or a network failure shows a toast and
 * then passes null. If building the request throws, it shows a toast only.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.QueryLicenseBean;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;

public class QueryLicenseModel {

    private static QueryLicenseModel instance;

    /**
     * Created on first use; the second null check inside the lock stops a second instance from
     * being created.
     */
    public static QueryLicenseModel getInstance() {
        if (null == instance) {
            synchronized (LocationModel.class) {
                if (null == instance) {
                    instance = new QueryLicenseModel();
                }
            }
        }
        return instance;
    }

    /**
     * 查询证件信息
     */
    public void queryLicense(final Context context, HashMap<String, String> maps, final InterfaceManage.UICallBack callBack) {
        try {
            // The timeout is applied before build, and maps becomes the query parameters of the
            // GET.
            RetrofitClinetImpl.getInstance(context).setTimeout(3000).build().getL(context.getString(R.string.get_query_license), maps, new CoreRetrofitClient.ResponseCallBack() {
                @Override
                public void onSucceess(Object entity) {
                    ResponseBody body = (ResponseBody) entity;
                    handleBody(body);
                }

                public void handleBody(ResponseBody body) {
                    byte[] bytes = null;
                    String str = null;
                    try {
                        bytes = body.bytes();
                        str = new String(bytes);
                        // An empty body skips parsing and goes straight to the toast_msg_null
                        // toast.
                        if (!"".equals(str)) {
                            Type type = new TypeToken<QueryLicenseBean>() {
                            }.getType();
                            QueryLicenseBean queryLicenseBean = new Gson().fromJson(str, type);
                            // The code is compared as text, so for example code "201" takes the
                            // error branch.
                            if (queryLicenseBean != null && "200".equals(queryLicenseBean.getCode())) {
                                if (callBack != null) {
                                    callBack.onResponse(0, queryLicenseBean);
                                }
                            } else {
                                // The toast shows the bean's msg when msg is non-empty or data is
                                // present. For {"code":"500","msg":"x"} the toast reads "x".
                                if (!TextUtils.isEmpty(queryLicenseBean.getMsg()) || (queryLicenseBean.getData() != null)) {
                                    Toast.makeText(context, queryLicenseBean.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        // With no msg or data, the raw JSON is read for an
                                        // ErrorMessage field. For {"ErrorMessage":"bad"} the toast
                                        // reads "bad"; without that field the toast shows
                                        // toast_msg_null.
                                        String errorMessage = NBSJSONObjectInstrumentation.init(str).optString("ErrorMessage");
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        // If org.json cannot read the body, toast_exception is
                                        // shown instead.
                                        e.printStackTrace();
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // Whichever message was shown, the caller then receives null.
                                if (callBack != null) {
                                    callBack.onResponse(0, null);
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    } catch (IOException | JsonParseException e) {
                        // A read or Gson parse error shows toast_exception, then passes null.
                        e.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                        if (callBack != null) {
                            callBack.onResponse(0, null);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure shows toast_port_error, then passes null.
                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                    if (callBack != null) {
                        callBack.onResponse(0, null);
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request shows a toast, but the callback
            // is not called.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
