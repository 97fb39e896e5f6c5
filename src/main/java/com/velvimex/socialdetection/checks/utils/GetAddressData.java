/*
 * Downloads the full area list from the areaApi/getFullArea endpoint with an empty parameter map
 * and caches it. The response body is read as a string and parsed by Gson into AddressDataBean.
 * Only when its data list is non-empty is it serialized again and stored under address_json_data
 * in the "car" preferences. The call is asynchronous and returns nothing, so callers see the
 * result only through that preference, and a failed request leaves any earlier cached value as it
 * was.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.checks.bean.AddressDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class GetAddressData {

    public static void getAddressJson(Context context) {
        CoreRetrofitClient client = RetrofitClinetImpl.getInstance(context).newRetrofitClient();
        HashMap<String, String> params = new HashMap<>();
        client.getL("areaApi/getFullArea", params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody result) {
                String jsonList = null;
                try {
                    // Decodes the body with the platform default charset; if reading throws
                    // IOException, jsonList stays null.
                    jsonList = new String(result.bytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (!"".equals(jsonList)) {
                    AddressDataBean addressDataBean;
                    try {
                        addressDataBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonList, AddressDataBean.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        addressDataBean = null;
                    }
                    // An empty or missing data list is never cached, so a response without areas
                    // cannot overwrite a cached list that has them.
                    if (addressDataBean != null && addressDataBean.getData() != null && addressDataBean.getData().size() > 0) {
                        String json = NBSGsonInstrumentation.toJson(new Gson(), addressDataBean);
                        SharedPreferencesUtils.saveString("car", context, "address_json_data", json);
                        String string = SharedPreferencesUtils.getString("car", context, "address_json_data", "");
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

}
