/*
 * Base for request classes that post a parameter map to a server action and hand the reply back to
 * a fragment or an activity. A subclass fills map through putParam or putParamWithNull, then calls
 * request or requestActivity. The reply body is read as text and passed with getDataType to Gson's
 * a, and the result is cast and handed to the onSuccess or onFailure overloads of the instance
 * returned by getReqtestInstance. The owner is held only weakly, so callbacks can receive null
 * once it has been collected. The atatch methods rebind the owner and clear the map so a
 * long-lived instance can be reused.
 */
package com.velvimex.cypcloudcheck.businesscomponents.api;

import android.app.Activity;
import android.text.TextUtils;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.CYPBaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 *  这里使用泛型约束让fragment和manager层的方法统一使用
 */

public abstract class BaseRetrofitRequest<T extends AbsBaseFragment,M>{

    /**
     * The same fixed message goes to every fragment failure callback, whether reading the body,
     * JSON handling or the transport failed.
     */
    private static final String ERROR_MSG = " 获取数据失败！";

    /**
     * Set only by the fragment constructor or atatchFragment; request reads it without a null
     * check, so an instance built with an Activity must call atatchFragment before using request.
     */
    protected WeakReference<AbsBaseFragment> mReference;

    protected WeakReference<Activity> activityWeakReference;

    /**
     * Collects parameters across puts. It is replaced only by a constructor or an atatch call,
     * never after a request, so parameters from one call stay for the next unless the instance is
     * reattached.
     */
    protected Map map;

    protected BaseRetrofitRequest(AbsBaseFragment mReference){
        this.mReference = new WeakReference<AbsBaseFragment>(mReference);
        map = new HashMap();
    }
    /** 如果在 activity 使用则调用此构造方法**/
    protected BaseRetrofitRequest(Activity mReference){
        this.activityWeakReference = new WeakReference<Activity>(mReference);
        map = new HashMap();
    }

    /**
     * 子类单例在初始化的时候需要调用此方法对实例内的数据进行重新的加载
     * @param mReference
     */
    public void atatchActivity(Activity mReference){
        // Rebinding also replaces the map, so any parameters put before this call are discarded.
        this.activityWeakReference = new WeakReference<Activity>(mReference);
        map = new HashMap();
    }
    /**
     * 子类单例在初始化的时候需要调用此方法对实例内的数据进行重新的加载
     * @param mReference
     */
    public void atatchFragment(AbsBaseFragment mReference){
        this.mReference = new WeakReference<AbsBaseFragment>(mReference);
        map = new HashMap();
    }

    /**
     * TextUtils.isEmpty is true for null and "", so such values are skipped and any earlier entry
     * under that key stays. For example, putParam("pageIndex", "") keeps the previous pageIndex.
     */
    protected Map putParam(String key,String value){
        if(TextUtils.isEmpty(value)){
            return map;
        }
        map.put(key,value);
        return map;
    }

    /**
     * Stores the value as given, null or empty included; HashMap accepts null values.
     */
    protected Map putParamWithNull(String key,String value){
        map.put(key,value);
        return map;
    }

    protected void request(Map param){
        // If the fragment has been collected, the application context from CypAppUtils is used so
        // the client can still be built; the loading flag comes from isLoading, which subclasses
        // may override.
        RetrofitClinetImpl.getInstance(mReference.get() == null ? CypAppUtils.getContext() : mReference.get().getActivity())
                .setRetrofitLoading(isLoading())
                .newRetrofitClient()
                .postL(getAction(), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            // new String decodes the bytes with the platform default charset.
                            String json = new String(body.bytes());
                            // getDataType must name a CYPBaseEntity subtype, because the result is
                            // cast to it and a ClassCastException is not caught here.
                            CYPBaseEntity cypBaseEntity = (CYPBaseEntity) new Gson().a(json, getDataType());
                            // Results go to getReqtestInstance rather than to this, so the
                            // subclass decides which instance receives them; the fragment argument
                            // may be null.
                            getReqtestInstance().onSuccess(mReference.get(),(M)cypBaseEntity);
                        } catch (IOException | JsonParseException e) {
                            getReqtestInstance().onFailure(mReference.get(),ERROR_MSG);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getReqtestInstance().onFailure(mReference.get(),ERROR_MSG);
                    }
                });
    }

    /** 增加自定url **/
    protected void request(Map param,String url,boolean isNeedLogin){
        // Unlike request(Map), this always turns loading off and applies the given base URL before
        // building the client.
        RetrofitClinetImpl.getInstance(mReference.get() == null ? CypAppUtils.getContext() : mReference.get().getActivity())
                .setRetrofitBaseURL(url)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(getAction(), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            CYPBaseEntity cypBaseEntity = (CYPBaseEntity) new Gson().a(json, getDataType());
                            getReqtestInstance().onSuccess(mReference.get(),(M)cypBaseEntity);
                        } catch (IOException | JsonParseException e) {
                            getReqtestInstance().onFailure(mReference.get(),ERROR_MSG);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getReqtestInstance().onFailure(mReference.get(),ERROR_MSG);
                    }
                });
    }

    protected void requestActivity(Map param){
        // No null check on activityWeakReference, so this needs the Activity constructor or
        // atatchActivity first; a collected activity falls back to the application context, and
        // setRetrofitLoading is not called here.
        RetrofitClinetImpl.getInstance(activityWeakReference.get() == null ? CypAppUtils.getContext() : activityWeakReference.get())
                .newRetrofitClient()
                .postL(getAction(), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            CYPBaseEntity cypBaseEntity = (CYPBaseEntity) new Gson().a(json, getDataType());
                            getReqtestInstance().onSuccess(activityWeakReference.get(),(M)cypBaseEntity);
                        } catch (IOException | JsonParseException e) {
                            // Activity failures carry no message and go to the one-argument
                            // onFailure overload.
                            getReqtestInstance().onFailure(activityWeakReference.get());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getReqtestInstance().onFailure(activityWeakReference.get());
                    }
                });
    }

    protected void requestActivity(Map param,String url){
        // This variant also copes with a null reference: it picks the application context and
        // passes null to the callbacks.
        RetrofitClinetImpl.getInstance((activityWeakReference!= null && activityWeakReference.get() != null)? activityWeakReference.get() : CypAppUtils.getContext())
                .setRetrofitBaseURL(url)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(getAction(), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            CYPBaseEntity cypBaseEntity = (CYPBaseEntity) new Gson().a(json, getDataType());
                            getReqtestInstance().onSuccess(activityWeakReference == null ? null : activityWeakReference.get(),(M)cypBaseEntity);
                        } catch (IOException | JsonParseException e) {
                            getReqtestInstance().onFailure(activityWeakReference != null ? activityWeakReference.get() : null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getReqtestInstance().onFailure(activityWeakReference != null ? activityWeakReference.get() : null);
                    }
                });
    }

    /**
     * Receives every callback. Because the return type is raw, the overload is picked by the
     * argument's static type: a fragment argument reaches onSuccess(T, M) and an Activity argument
     * reaches onSuccess(Activity, M).
     */
    protected abstract BaseRetrofitRequest getReqtestInstance();

    /**
     * 获取action
     * @return String
     */
    protected abstract String getAction();

    /**
     * 获取对应的实体类型
     * @return Class
     */
    protected abstract Class getDataType();

    /**
     * 是否显示loading
     * @return true:显示，默认显示
     */
    protected boolean isLoading(){return true;};

    /**
     * 获取请求成功的方法
     * @param m 返回的实体
     * */
    protected abstract void onSuccess(T reference, M m);

    /**
     * 当 activity 调用时请求成功的方法
     * @param m 返回的实体
     */
    protected void onSuccess(Activity activity, M m){};

    /**
     * 获取请求失败的方法
     */
    protected abstract void onFailure(T reference, String errorMsg);

    /** 当 activity 调用时 **/
    protected void onFailure(Activity activity){};


}
