/*
 * Fetches location data through one shared instance. getCarLocationData posts the caller's map to
 * the URL held in the string resource get_provices_city, reads the reply body as text, parses it
 * with Gson into a DetectionLocationBean and hands its list to the UI callback with code 0. A
 * failed request also reports code 0, but with a null list, so callers can tell the two cases
 * apart only by the list.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.DetectionLocationBaseBean;
import com.velvimex.cypcloudcheck.checks.bean.DetectionLocationBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class LocationModel {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static LocationModel instance;
    private LocationModel() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static LocationModel getInstance() {
        if (instance == null) {
            synchronized (LocationModel.class) {
                if (instance == null) {
                    instance = new LocationModel();
                }
            }
        }
        return instance;
    }
    /**
     * 所在地选择
     */
    public void getCarLocationData(Context context, HashMap<String, String> map, final InterfaceManage.UICallBack mCallBackCarLocation) {
        // Catches only exceptions thrown while building the client or issuing the request; errors
        // raised later inside the callbacks never reach this catch.
        try {
            RetrofitClinetImpl
                    .getInstance(context)
                    .newRetrofitClient()
                    .postL(context.getString(R.string.get_provices_city), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody t) {
                            try {
                                // Decodes with the platform default charset, which is UTF-8 on
                                // Android.
                                String response = new String(t.bytes());
                                Log.i("cloudCheck", " -> getCarLocationData：" + response);
                                Type type = new TypeToken<DetectionLocationBean>() {}.getType();
                                Gson gson = new Gson();
                                DetectionLocationBean bean = gson.fromJson(response, type);
                                // If Gson returns null, for instance for an empty body, no
                                // callback fires at all, unlike a network failure.
                                if (bean != null) {
                                    List<DetectionLocationBaseBean> data = bean.getData();
                                    if (mCallBackCarLocation != null) {
                                        mCallBackCarLocation.onResponse(0, data);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                // An unreadable body or malformed JSON is only logged, so the
                                // caller is not notified.
                                e.printStackTrace();
                            }
                        }

                        // A network error reports a null list, which the callers already handle.
                        @Override
                        public void onFailure(Throwable throwable) {
                            if (mCallBackCarLocation != null) {
                                mCallBackCarLocation.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
