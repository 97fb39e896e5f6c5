/*
 * Issues the activity-list request on the fixed path Thematic/GetActivityList in two ways and
 * shows the result as a toast and a log line. mavenRequest has the client parse state codes and
 * hand back a typed CoreBaseRetrofitCallBackResponse. mavenRequest2 leaves that off, receives the
 * whole reply as RetrofitSpecialBean and reads StatusCode itself. Both turn off the loading
 * setting, report failures by toasting the throwable's message and return nothing to the caller.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.model;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.bean.RetrofitSpeaclBean2;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.bean.RetrofitSpecialBean;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;

import java.util.Map;

/**
 * 功能描述：首页更新功能具体实现类
 * 存在必要：有关对外的或通用的数据源处理
 */
public class MainLoadResultModel {
    private Context mContext;

    public MainLoadResultModel(Context context) {
        this.mContext = context;
    }

    /**
     * 首页网络请求加载，会自定义存在必要的回调方法处理
     * @param map
     */

    public void mavenRequest(Map map) {

        // Loading is turned off and state-code parsing on, each on the shared instance, before the
        // client is built.
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(false)
                .setRetrofitParseStateCode(true)
                .newRetrofitClient()
                .executeGet("Thematic/GetActivityList", map, new CoreRetrofitClient.ResponseCallBack<CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        // A null Throwable is ignored, so such a failure shows nothing.
                        if (t != null) {
                            DialogUtils.showToast(mContext, t.getMessage());
                        }
                    }

                    @Override
                    public void onSucceess(CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2> response) {
                        // Only emptiness ends the call early; the chain expects the response, its
                        // data and its list all to be present.
                        if (response.getData().getDataList().isEmpty()) {
                            return;
                        }
                        // Only the first entry is read; for a list of three activities, the toast
                        // shows the title at index 0.
                        String desc = response.getData().getDataList().get(0).getActivityTitle();

                        DialogUtils.showToast(mContext, desc + "");

                        Log.i("CypRetrofitLog--->", desc + "");
                    }
                });

    }


    //不解析状态码，直接映射为完整的响应Model
    public void mavenRequest2(Map map) {

        // Unlike mavenRequest, the callback type is RetrofitSpecialBean itself rather than a
        // CoreBaseRetrofitCallBackResponse wrapper.
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .executeGet("Thematic/GetActivityList", map, new CoreRetrofitClient.ResponseCallBack<RetrofitSpecialBean>() {

                    @Override
                    public void onFailure(Throwable t) {
                        if (t != null) {
                            DialogUtils.showToast(mContext, t.getMessage());
                        }
                    }

                    @Override
                    public void onSucceess(RetrofitSpecialBean response) {
                        // The code is logged, and it is shown instead when no activity data came
                        // back.
                        String statusCode = response.getStatusCode();

                        // Null and empty are treated alike, tested outside-in so no getter runs on
                        // a null holder.
                        if (response.getData() == null || response.getData().getDataList() == null
                                || response.getData().getDataList().isEmpty()) {
                            DialogUtils.showToast(mContext, statusCode + "");
                            Log.i("CypRetrofitLog--->", statusCode + "");
                            return;
                        }

                        String desc = response.getData().getDataList().get(0).getActivityTitle();

                        DialogUtils.showToast(mContext, desc + "");

                        // On success the status code is logged first, then the title, as two
                        // separate lines.
                        Log.i("CypRetrofitLog--->", statusCode + "");
                        Log.i("CypRetrofitLog--->", desc + "");
                    }
                });

    }

}
