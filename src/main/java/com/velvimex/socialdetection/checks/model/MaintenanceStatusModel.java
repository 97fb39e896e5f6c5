/*
 * Queries insurance status and maintenance status from the server through the shared Retrofit
 * client wrapper, decoding each reply into InsuranceStatusBean or MaintenanceStatusBean. Both
 * methods follow one pattern: a 3000 ms timeout, the endpoint path from a string resource, the
 * caller's params, and an anonymous ResponseCallBack that treats only a parsed reply with code
 * "200" as success. A where argument of "init" silences the Toasts for a non-"200" reply, while
 * the callback still fires. Every failure path, including errors while building the request, ends
 * with onResponse(0, null) when a callback is given.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.InsuranceStatusBean;
import com.velvimex.socialdetection.checks.bean.MaintenanceStatusBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceStatusModel {
    /**
     * Created on the first getInstance call and reused afterwards; the class keeps no other
     * fields.
     */
    private static MaintenanceStatusModel instance;
    //获取单例的对象
    public static MaintenanceStatusModel getInstance() {
        // Double-checked creation: the lock is taken only while the instance is still null, and
        // the inner check stops two threads from both creating one.
        if (instance == null) {
            synchronized (MaintenanceStatusModel.class) {
                if (instance == null) {
                    instance = (instance == null) ? new MaintenanceStatusModel() : instance;
                }
            }
        }
        return instance;
    }

    /**
     * where affects only the Toasts in the non-"200" branch. With "init" that branch calls the
     * callback silently; any other value, null included, shows the server or fallback message.
     * Example: where "init" and a reply whose code is "500" give onResponse(0, null) with no
     * Toast.
     */
    public void getInsuranceStatus(final Context context, HashMap<String, String> params,String where,final InterfaceManage.UICallBack mCallBack){
       try {
            //1.获取接口
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3 * 1000) //超时时间3s
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_insurance_status), params,new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                // Reads the whole body and decodes it with the platform default
                                // charset.
                                String jsonData = new String(data.bytes());
                                // An exactly empty body shows the empty-message Toast even when
                                // where is "init"; the silencing below does not reach this branch.
                                if(!"".equals(jsonData)){
                                    Type type = new TypeToken<InsuranceStatusBean>() {}.getType();
                                    InsuranceStatusBean insuranceStatusBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonData, type);
                                    // A null bean from Gson and any code other than "200" both go
                                    // to the failure branch.
                                    if(insuranceStatusBean != null && "200".equals(insuranceStatusBean.getCode())){
                                        if(mCallBack!=null){
                                            mCallBack.onResponse(0,insuranceStatusBean);
                                        }
                                    }else{
                                        // Calling equals on the constant keeps a null where from
                                        // throwing and makes it count as not "init".
                                        if(!"init".equals(where)){
                                            // && binds tighter than ||: the raw-JSON fallback runs
                                            // for a null bean, or for a bean with an empty msg and
                                            // null data; otherwise the bean's msg is shown, even
                                            // if empty.
                                            if (insuranceStatusBean == null || TextUtils.isEmpty(insuranceStatusBean.getMsg()) && insuranceStatusBean.getData() == null) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(jsonData);
                                                    // optString yields an empty string when ErrorMessage
                                                    // is missing, which selects the generic
                                                    // empty-message Toast.
                                                    String loginJsonString = jsonObject.optString("ErrorMessage");
                                                    if (!TextUtils.isEmpty(loginJsonString)) {
                                                        Toast.makeText(context, loginJsonString, Toast.LENGTH_SHORT).show();
                                                    }else{
                                                        Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    // Reached when the body cannot be read as a JSON
                                                    // object; the generic exception Toast is shown
                                                    // instead.
                                                    e.printStackTrace();
                                                    Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, insuranceStatusBean.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // Outside the where check, so the callback fires with null
                                        // whether or not a Toast was shown.
                                        if(mCallBack!=null){
                                            mCallBack.onResponse(0,null);
                                        }
                                    }
                                }else{
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if(mCallBack!=null){
                                        mCallBack.onResponse(0,null);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                // Read errors and Gson parse errors always Toast, regardless of
                                // where, and then notify the callback with null.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if(mCallBack!=null){
                                    mCallBack.onResponse(0,null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                            // Transport failures are not gated by where either; the Throwable
                            // itself is not examined.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if(mCallBack!=null){
                                mCallBack.onResponse(0,null);
                            }
                        }
                    });

        }catch (Exception e){
            // Covers errors raised while building or sending the request, and unlike the other two
            // model classes here it also notifies the callback with null.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if(mCallBack!=null){
                mCallBack.onResponse(0,null);
            }
        }
    }

    /**
     * Same flow as getInsuranceStatus against the maintenance endpoint, decoding
     * MaintenanceStatusBean; where has the same "init" meaning.
     */
    public void getMaintenanceStatus(final Context context, HashMap<String, String> params,String where,final InterfaceManage.UICallBack mCallBack){
        try {
            //1.获取接口
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3 * 1000) //超时时间3s
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_maintenance_status), params,new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String jsonData = new String(data.bytes());
                                if(!"".equals(jsonData)){
                                    Type type = new TypeToken<MaintenanceStatusBean>() {}.getType();
                                    MaintenanceStatusBean maintenanceStatusBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonData, type);
                                    if(maintenanceStatusBean != null && "200".equals(maintenanceStatusBean.getCode())){
                                        if(mCallBack!=null){
                                            mCallBack.onResponse(0,maintenanceStatusBean);
                                        }
                                    }else{
                                        // Same "init" gate as in getInsuranceStatus: only the
                                        // message Toasts below are skipped.
                                        if(!"init".equals(where)){
                                            // Fallback to the raw ErrorMessage for a null bean, or
                                            // for an empty msg together with null data.
                                            if (maintenanceStatusBean == null || TextUtils.isEmpty(maintenanceStatusBean.getMsg()) && maintenanceStatusBean.getData() == null) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(jsonData);
                                                    String loginJsonString = jsonObject.optString("ErrorMessage");
                                                    if (!TextUtils.isEmpty(loginJsonString)) {
                                                        Toast.makeText(context, loginJsonString, Toast.LENGTH_SHORT).show();
                                                    }else{
                                                        Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, maintenanceStatusBean.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // Runs for both values of where, so a silenced failure
                                        // still reaches the caller as null.
                                        if(mCallBack!=null){
                                            mCallBack.onResponse(0,null);
                                        }
                                    }
                                }else{
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if(mCallBack!=null){
                                        mCallBack.onResponse(0,null);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                // IOException from reading the body or JsonParseException from
                                // Gson; Toast and null callback in both cases.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if(mCallBack!=null){
                                    mCallBack.onResponse(0,null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if(mCallBack!=null){
                                mCallBack.onResponse(0,null);
                            }
                        }
                    });

        }catch (Exception e){
            // This catch also calls the callback, so callers of this class get a reply on every
            // path shown.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if(mCallBack!=null){
                mCallBack.onResponse(0,null);
            }
        }
    }
}
