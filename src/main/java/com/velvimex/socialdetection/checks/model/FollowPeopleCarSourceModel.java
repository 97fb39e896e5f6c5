/*
 * Fetches two result sets from the server through the shared Retrofit client wrapper, a list and a
 * history, and decodes both into FollowPeopleCarSourceBean. Each request method builds a client
 * with a 3000 ms timeout, passes the endpoint path taken from a string resource plus the caller's
 * params, and handles the reply in an anonymous ResponseCallBack. A reply counts as success only
 * when it parses and its code equals the string "200"; the bean is then handed to the UI callback.
 * Other replies and transport failures show a Toast and call the callback with a null payload. An
 * error thrown while building the request shows a Toast only.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.FollowPeopleCarSourceBean;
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

public class FollowPeopleCarSourceModel {
    /**
     * Lazily created shared instance; the class has no other fields, so every caller gets the same
     * stateless object.
     */
    private static FollowPeopleCarSourceModel instance;
    //获取单例的对象
    public static FollowPeopleCarSourceModel getInstance() {
        // The outer check skips the class lock once the instance exists; the inner check, under
        // the lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (FollowPeopleCarSourceModel.class) {
                if (instance == null) {
                    instance = (instance == null) ? new FollowPeopleCarSourceModel() : instance;
                }
            }
        }
        return instance;
    }

    /**
     * Reports through mCallBack: onResponse(0, bean) for a "200" reply, or onResponse(0, null)
     * after a Toast for any other reply or a transport failure. mCallBack may be null, in which
     * case only the Toasts appear.
     */
    public void getPeopleCarList(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack mCallBack){
        try {
            //1.获取接口
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3 * 1000) //超时时间3s
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_people_car_source), params,new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                // Reads the whole body into memory and decodes it with the
                                // platform default charset.
                                String jsonData = new String(data.bytes());
                                // Only an exactly empty body is caught here; any other text,
                                // whitespace included, goes on to Gson.
                                if(!"".equals(jsonData)){
                                    Type type = new TypeToken<FollowPeopleCarSourceBean>() {}.getType();
                                    FollowPeopleCarSourceBean followPeopleCarSourceBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonData, type);
                                    // A null bean from Gson, or a missing or different code, falls
                                    // through to the failure branch.
                                    if(followPeopleCarSourceBean != null && "200".equals(followPeopleCarSourceBean.getCode())){
                                        if(mCallBack!=null){
                                            mCallBack.onResponse(0,followPeopleCarSourceBean);
                                        }
                                    }else{
                                        // && binds tighter than ||, so the raw-JSON fallback runs
                                        // when the bean is null, or when its msg is empty and its
                                        // data is null. A bean with an empty msg but non-null data
                                        // takes the else branch and its msg is shown as is.
                                        if (followPeopleCarSourceBean == null || TextUtils.isEmpty(followPeopleCarSourceBean.getMsg()) && followPeopleCarSourceBean.getData() == null) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(jsonData);
                                                // optString returns an empty string when
                                                // ErrorMessage is absent, which leads to the generic
                                                // empty-message Toast below.
                                                String loginJsonString = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(loginJsonString)) {
                                                    Toast.makeText(context, loginJsonString, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                // Reached when the body text cannot be read as a
                                                // JSON object; the generic exception Toast replaces
                                                // any server message.
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, followPeopleCarSourceBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Each non-"200" path ends here, so the caller is notified
                                        // once, after its Toast.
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
                                // IOException comes from reading the body and JsonParseException
                                // from Gson; both still notify the callback with null.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if(mCallBack!=null){
                                    mCallBack.onResponse(0,null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                            // The Throwable is not inspected, so every transport failure shows the
                            // same Toast.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if(mCallBack!=null){
                                mCallBack.onResponse(0,null);
                            }

                        }
                    });

        }catch (Exception e){
            // Covers errors thrown while building or issuing the request; unlike the response
            // paths, mCallBack is not notified here.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same contract as getPeopleCarList against the history endpoint, with the same bean type and
     * the same callback rules.
     */
    public void getPeopleCarHistory(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack mCallBack){
        try {
            //1.获取接口
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3 * 1000) //超时时间3s
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_people_car_source_history), params,new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String jsonData = new String(data.bytes());
                                // This method has no empty-body check, so an empty reply goes
                                // straight to Gson instead of getting the empty-message Toast used
                                // in getPeopleCarList.
                                Type type = new TypeToken<FollowPeopleCarSourceBean>() {}.getType();
                                FollowPeopleCarSourceBean followPeopleCarSourceBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonData, type);
                                if(followPeopleCarSourceBean != null && "200".equals(followPeopleCarSourceBean.getCode())){
                                    if(mCallBack!=null){
                                        mCallBack.onResponse(0,followPeopleCarSourceBean);
                                    }
                                }else{
                                    // Same precedence as in getPeopleCarList: fallback when the
                                    // bean is null, or when its msg is empty and its data is null.
                                    if (followPeopleCarSourceBean == null || TextUtils.isEmpty(followPeopleCarSourceBean.getMsg()) && followPeopleCarSourceBean.getData() == null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(jsonData);
                                            String loginJsonString = jsonObject.optString("ErrorMessage");
                                            if (!TextUtils.isEmpty(loginJsonString)) {
                                                Toast.makeText(context, loginJsonString, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, followPeopleCarSourceBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    // Reached after any of the three Toasts above, so the caller
                                    // always learns of the failure.
                                    if(mCallBack!=null){
                                        mCallBack.onResponse(0,null);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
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
            // As in getPeopleCarList, this path shows a Toast without calling mCallBack.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
