/*
 * Sends a GET request through the project's Retrofit client and answers with one callback call.
 * The reply is cast to a wrapped RetrofitSpeaclBean2, and its first entry's name is toasted,
 * logged and passed to onSuccess. Transport errors and empty replies both reach onFailure with the
 * same fixed message. A null callback leaves only the toast and the log.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.bean.RetrofitSpeaclBean2;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.util.Map;

public class MainLoadResultImpl implements IMainLoadResultRequest {
    private Context context;

    /**
     * The context is kept for building the client on each request and for showing the toast.
     */
    public MainLoadResultImpl(Context context) {
        this.context = context;
    }

    @Override
    public void sendLoadResultRequest(String addressUrl, Map map, final IMainLoadResultCallBack iMainLoadResultCallBack) {
        // The client is obtained from the stored context on every call with the chained settings,
        // and the reply arrives later through the anonymous callback below.
        RetrofitClinetImpl.a(context)
                .c(true)
                .a()
                .executeGet(addressUrl, map, new CoreRetrofitClient.ResponseCallBack() {
                    @Override
                    public void onSucceess(Object o) {
                        // Generics are erased, so this cast checks only the outer wrapper type; a
                        // different payload type fails once handleResponse reads getDataList.
                        handleResponse((CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2>) o);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if(iMainLoadResultCallBack!=null) {
                            // The throwable is dropped and the exception argument is null, so
                            // callers cannot tell a transport error from an empty reply.
                            iMainLoadResultCallBack.onFailure("load failure !",null);
                        }
                    }

                    // Missing data or an empty dataList is reported as a failure, and only the
                    // first name is used. The toast and the log run before the callback. A null
                    // name becomes "null" through the "" + concatenation.
                    public void handleResponse(CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2> result) {
                        if (result == null || result.getData() == null
                                || result.getData().getDataList() == null
                                || result.getData().getDataList().isEmpty()) {
                            if(iMainLoadResultCallBack!=null) {
                                iMainLoadResultCallBack.onFailure("load failure !",null);
                            }
                            return;
                        }
                        // 取第一条数据的名称
                        String datas = result.getData().getDataList().get(0).getName();
                        DialogUtils.showToast(context, "" + datas);
                        LogComUtil.b("CypRetrofitLog--->", "" + datas);
                        // 将结果交给回调
                        if(iMainLoadResultCallBack!=null) {
                            iMainLoadResultCallBack.onSuccess(datas);
                        }
                    }
                });
    }
}
