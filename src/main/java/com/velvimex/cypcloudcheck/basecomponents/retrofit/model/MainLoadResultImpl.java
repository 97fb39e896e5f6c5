/*
 * Implements the request interface by running a GET through the shared RetrofitClinetImpl instance
 * with state-code parsing on. It turns the reply into a callback result: the first activity's
 * title on success, or the fixed text "load failure !" with a null exception on any failure or
 * empty reply.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.model;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.bean.RetrofitSpeaclBean2;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;

import java.util.Map;

/**
 * 功能描述：首页更新具体实现类IMPL
 */
public class MainLoadResultImpl implements IMainLoadResultRequest {
    private Context mContext;

    public MainLoadResultImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendLoadResultRequest(String url, Map map, IMainLoadResultCallBack iLoadResultCallBack) {

        // The flag is set on the shared instance before newRetrofitClient is called, and a new
        // client is built for each request.
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitParseStateCode(true)
                .newRetrofitClient()
                .executeGet(url, map, new CoreRetrofitClient.ResponseCallBack<CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        // The Throwable is not passed on: the callback gets the fixed message and
                        // null, and with a null callback the failure goes unreported.
                        if (iLoadResultCallBack != null) {
                            iLoadResultCallBack.onFailure("load failure !",null);
                        }
                    }

                    @Override
                    public void onSucceess(CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2> response) {
                        // Checks from the outside in, so each getter runs only after its holder is
                        // known non-null; a null or empty list is reported as failure, not
                        // success.
                        if (response == null || response.getData() == null
                                || response.getData().getDataList() == null
                                || response.getData().getDataList().isEmpty()) {
                            if (iLoadResultCallBack != null) {
                                iLoadResultCallBack.onFailure("load failure !", null);
                            }
                            return;
                        }
                        String desc = response.getData().getDataList().get(0).getActivityTitle();

                        // desc + "" turns a null title into the text "null" for the toast and log,
                        // while onSuccess below receives the raw value, which may be null.
                        DialogUtils.showToast(mContext, desc + "");

                        Log.i("CypRetrofitLog--->", desc + "");

                        if (iLoadResultCallBack != null) {
                            iLoadResultCallBack.onSuccess(desc);
                        }
                    }
                });
    }
}
