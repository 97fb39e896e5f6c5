/*
 * Loads location lists through one shared instance that keeps a Context set with setCtx, which
 * must be called before either request. Both request methods post the caller's map to the URL in
 * the string resource get_provices_city and parse the reply into CarLocationBeanOut. They differ
 * in the callback they feed and in how they handle failure. getCarLocationData reports code 0 with
 * the list, or a null list on network failure. getCarPtData passes only the list to a
 * CallBackCommon and reports nothing on network failure.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBean;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBeanOut;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class SignModel {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static SignModel instance;
    private SignModel() {
    }
    public static SignModel getInstance() {
        if (instance == null) {
            synchronized (SignModel.class) {
                if (instance == null) {
                    instance = new SignModel();
                }
            }
        }
        return instance;
    }
    /**
     * Shared by every caller of the singleton, so the last setCtx applies to all later requests.
     * It is read when each request starts and in the catch blocks that show toasts.
     */
    private Context ctx = null;

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void getCarLocationData(HashMap<String, String> map, final InterfaceManage.UICallBack mCallBackCarLocation) {
        // Without a Context the request is skipped and the callback never fires.
        if(ctx==null){
            return;
        }
        // Exceptions thrown while starting the request are shown to the user as a toast; errors
        // inside the callbacks are handled there instead.
        try {
            RetrofitClinetImpl
                    .getInstance(ctx)
                    .newRetrofitClient()
                    .postL(ctx.getString(R.string.get_provices_city), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody t) {
                            try {
                                String response = new String(t.bytes());
                                Type type = new TypeToken<CarLocationBeanOut>() {}.getType();
                                Gson gson = new Gson();
                                CarLocationBeanOut bean = gson.fromJson(response, type);
                                // A null parse result, such as from an empty body, fires no
                                // callback.
                                if (bean != null) {
                                    List<CarLocationBean> data = bean.getData();
                                    if (mCallBackCarLocation != null) {
                                        mCallBackCarLocation.onResponse(0, data);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                // Unreadable or malformed bodies are only logged; the caller is
                                // not notified.
                                e.printStackTrace();
                            }
                        }

                        // A network failure reports a null list and no toast; the toast below only
                        // covers exceptions thrown while starting the request.
                        @Override
                        public void onFailure(Throwable throwable) {
                            if (mCallBackCarLocation != null) {
                                mCallBackCarLocation.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(ctx, "未查询到所在地信息！");
        }
    }

    public void getCarPtData(HashMap<String, String> map, final InterfaceManage.CallBackCommon callBackCommon) {
        // No ctx check precedes this request, so setCtx must already have been called.
        try {
            RetrofitClinetImpl
                    .getInstance(ctx)
                    .newRetrofitClient()
                    .postL(ctx.getString(R.string.get_provices_city), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody t) {
                            try {
                                String response = new String(t.bytes());
                                Type type = new TypeToken<CarLocationBeanOut>() {}.getType();
                                Gson gson = new Gson();
                                CarLocationBeanOut bean = gson.fromJson(response, type);
                                if (bean != null) {
                                    List<CarLocationBean> data = bean.getData();
                                    if (callBackCommon != null) {
                                        // Receives the list alone, without any status code.
                                        callBackCommon.getCallBackCommon(data);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // Network failures are ignored here; callBackCommon is called only after a
                        // successful parse.
                        @Override
                        public void onFailure(Throwable throwable) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(ctx, "数据加载失败！");
        }
    }
}
