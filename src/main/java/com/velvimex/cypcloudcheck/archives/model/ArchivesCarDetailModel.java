/*
 * Posts a report code and evaluation number as a JSON body to the car-detail endpoint named by a
 * string resource, then parses the reply with Gson into ArchivesCarDetailBasicBean and hands it to
 * an ICommonDataCallBack. setJSONObjectData builds the request body and getCarDetailBase sends it
 * and routes the outcome. A bean that carries data goes to onSuccess. A missing bean, missing data
 * or a transport failure goes to onFailure with a message and no exception.
 */
package com.velvimex.cypcloudcheck.archives.model;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchivesCarDetailModel {

    private static final String TAG = "ArchivesCarDetailModel";

    /**
     * 请求车辆详情的基本信息
     *
     * @param mContext
     * @param reportCode
     * @param evaluationNo
     * @param mCallBack
     */
    @SuppressWarnings("unchecked")
    public void getCarDetailBase(Context mContext, String reportCode, String evaluationNo, final ICommonDataCallBack mCallBack) {
        RetrofitClinetImpl.getInstance(mContext).setRetrofitIsAddCommonParams(false)
                .newRetrofitClient().postJsonObject(mContext.getString(R.string.check_get_car_detail_api), setJSONObjectData(reportCode, evaluationNo), new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody response) {
                try {
                    // bytes() reads the whole body into memory, and a ResponseBody can be consumed
                    // only once, so the text is kept in jsonStr for both logging and parsing.
                    String jsonStr = new String(response.bytes());
                    Log.i("getArchivesCarDetail->", jsonStr);
                    Type mType = new TypeToken<ArchivesCarDetailBasicBean>() {
                    }.getType();
                    ArchivesCarDetailBasicBean mCommonBean = new Gson().fromJson(jsonStr, mType);
                    // A null bean or null data is reported through the failure callback.
                    if (mCommonBean != null && mCommonBean.getData() != null) {
                        mCallBack.onSuccess(mCommonBean);
                    } else {
                        mCallBack.onFailure("empty response data", null);
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Log.i(TAG, "onSucceess: getMessage:" + e.getMessage());
                if (e != null) {
                    Log.i(TAG, String.valueOf(e.getMessage()));
                }

                // Transport errors arrive here and are forwarded as the throwable's message, with
                // null in place of an exception.
                if (mCallBack != null) {
                    mCallBack.onFailure(e.getMessage(), null);
                }
            }
        });
    }


    /**
     * 车辆详情接口
     */
    public JSONObject setJSONObjectData(String reportCode, String evaluationNo) {
        // A null reportCode or evaluationNo leaves that key out of the body, because org.json's
        // put with a null value removes the mapping.
        JSONObject json = new JSONObject();
        try {
            json.put("reportCode", reportCode);
            json.put("evaluationNo", evaluationNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
