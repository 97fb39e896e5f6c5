/*
 * Posts a parameter map to an endpoint and turns the JSON reply into a result object, handing it
 * back to a fragment or an activity. A subclass names the endpoint with getAction, the result
 * class with getDataType and the object to notify with getReqtestInstance; callers fill map
 * through putParam, then pass it to one of the request methods. Hosts are held only weakly, so a
 * host that has gone away receives null in callbacks while the application context drives the HTTP
 * client. Fragment paths report failures with a fixed message, while activity paths call the
 * one-argument onFailure.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import android.app.Activity;
import android.text.TextUtils;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.CYPBaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * T is the fragment type given to the abstract callbacks; M is the result type given to onSuccess.
 */
public abstract class BaseRetrofitRequest<T extends AbsBaseFragment, M> {


    private static final String ERROR_MSG = " 获取数据失败！";
    /**
     * Parameter map filled by putParam and putParamWithNull; every constructor and attach call
     * replaces it with an empty map, dropping earlier entries.
     */
    public Map map;

    /**
     * Set by the Activity constructor or atatchActivity; the fragment constructor leaves it null.
     */
    public WeakReference<Activity> activityWeakReference;
    /**
     * Set by the fragment constructor or atatchFragment; request(Map) and request(Map, String,
     * boolean) read it without a null check, so one of those must run first.
     */
    public WeakReference<AbsBaseFragment> mReference;

    public BaseRetrofitRequest(AbsBaseFragment hft) {
        mReference = new WeakReference<>(hft);
        map = new HashMap();
    }

    public BaseRetrofitRequest(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        map = new HashMap();
    }

    /**
     * Rebinds to a new activity and also clears map, so parameters must be added after this call.
     */
    public void atatchActivity(Activity hft) {
        activityWeakReference = new WeakReference<>(hft);
        map = new HashMap();
    }

    /**
     * Rebinds to a new fragment and, as with atatchActivity, clears map.
     */
    public void atatchFragment(AbsBaseFragment fragment) {
        mReference = new WeakReference<>(fragment);
        map = new HashMap();
    }

    /**
     * Skips null or empty values, so those keys are left out of the request rather than sent
     * blank; returns the same shared map for chaining.
     */
    public Map putParam(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return map;
        }
        map.put(key, value);
        return map;
    }

    /**
     * 参数允许为空
     *
     * @param key
     * @param value
     * @return
     */
    public Map putParamWithNull(String key, String value) {
        // Stores the value even when it is null or empty, unlike putParam.
        map.put(key, value);
        return map;
    }

    /**
     * Object whose onSuccess and onFailure receive the results; callbacks go to it, which need not
     * be this instance.
     */
    public abstract BaseRetrofitRequest getReqtestInstance();

    public abstract String getAction();

    /**
     * Passed to Gson as the target type for each reply.
     */
    public abstract Class getDataType();

    /**
     * Posts to getAction on the client's base URL with the loading view set by isLoading; the
     * context is the fragment's activity, or the application context once the fragment is gone.
     */
    public void request(Map map) {
        RetrofitClinetImpl.getInstance(mReference.get() == null ? CypAppUtils.getContext() : mReference.get().getActivity())
                .setRetrofitLoading(isLoading())
                .newRetrofitClient()
                .postL(getAction(), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable e) {
                        getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
                    }

                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // Reads the whole body and decodes it with the platform default
                            // charset; a read error lands in the catch below.
                            String jsonStr = new String(responseBody.bytes());
                            // The result is cast to CYPBaseEntity, so getDataType must return that
                            // class or a subclass. A body that does not parse into it goes to
                            // onFailure.
                            CYPBaseEntity bean = (CYPBaseEntity) NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, getDataType());
                            getReqtestInstance().onSuccess(mReference.get(), bean);
                        } catch (IOException | JsonParseException e) {
                            getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
                        }
                    }
                });
    }

    /**
     * 请求的方法
     */
    public void requestActivity(Map map) {
        // Activity counterpart of request(Map); it does not set the loading flag, and its failures
        // use the one-argument onFailure with no message.
        RetrofitClinetImpl.getInstance(activityWeakReference.get() == null ? CypAppUtils.getContext() : activityWeakReference.get())
                .newRetrofitClient()
                .postL(getAction(), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable e) {
                        getReqtestInstance().onFailure(activityWeakReference.get());
                    }

                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String jsonStr = new String(responseBody.bytes());
                            CYPBaseEntity bean = (CYPBaseEntity) NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, getDataType());
                            // Resolves to onSuccess(Activity, M), which does nothing unless
                            // overridden, because the host here is an Activity.
                            getReqtestInstance().onSuccess(activityWeakReference.get(), bean);
                        } catch (IOException | JsonParseException e) {
                            getReqtestInstance().onFailure(activityWeakReference.get());
                        }
                    }
                });
    }

    /**
     * 请求的方法
     */
    public void request(Map map, String url, boolean loading) {
        // Points the client at the given base URL instead of its default and turns the loading
        // view off.
        RetrofitClinetImpl.getInstance(mReference.get() == null ? CypAppUtils.getContext() : mReference.get().getActivity())
                .setRetrofitBaseURL(url)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(getAction(), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable e) {
                        getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
                    }

                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String jsonStr = new String(responseBody.bytes());
                            CYPBaseEntity bean = (CYPBaseEntity) NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, getDataType());
                            getReqtestInstance().onSuccess(mReference.get(), bean);
                        } catch (IOException | JsonParseException e) {
                            getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
                        }
                    }
                });
    }

    /**
     * Empty hook for the activity paths; override it to react to their failures.
     */
    public void onFailure(Activity t) {
    }

     /*onFailure request error */

    public abstract void onFailure(T t, String msg);

    /**
     * Empty hook for the activity paths; override it to receive their parsed result.
     */
    public void onSuccess(Activity t, M bean) {
    }

    public abstract void onSuccess(T t, M bean);

    /*if loading tips view*/
    public boolean isLoading() {
        // Returns true by default; override to return false to hide the loading view for
        // request(Map).
        return true;
    }

    /**
     * 请求的方法
     */
    public void requestActivity(Map map, String url) {
        // The only request method that tolerates a null activityWeakReference: the application
        // context is used and callbacks receive null.
        RetrofitClinetImpl.getInstance(activityWeakReference != null && activityWeakReference.get() != null ?
                activityWeakReference.get() : CypAppUtils.getContext()).setRetrofitBaseURL(url)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(getAction(), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                    @Override
                    public void onFailure(Throwable e) {
                        getReqtestInstance().onFailure(activityWeakReference == null ? null : activityWeakReference.get());
                    }

                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String jsonStr = new String(responseBody.bytes());
                            CYPBaseEntity bean = (CYPBaseEntity) NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, getDataType());
                            getReqtestInstance().onSuccess(activityWeakReference == null ? null : activityWeakReference.get(), bean);
                        } catch (IOException | JsonParseException e) {
                            getReqtestInstance().onFailure(activityWeakReference == null ? null : activityWeakReference.get());
                        }
                    }
                });
    }

}
