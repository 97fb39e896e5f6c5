/*
 * Sends GET requests to one fixed path, Thematic/GetActivityList, and only shows the first
 * returned name as a toast and logs it; nothing is handed back to the caller. The two methods
 * differ in client settings and in the reply type they expect: loadActivityList casts to a wrapped
 * RetrofitSpeaclBean2, while loadSpecialActivityList casts straight to RetrofitSpecialBean.
 * Failures in both show the throwable's message as a toast.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.bean.RetrofitSpeaclBean2;
import com.velvimex.socialdetection.basecomponents.retrofit.bean.RetrofitSpecialBean;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.util.Map;

public class MainLoadResultModel {
    private Context context;

    public MainLoadResultModel(Context context) {
        this.context = context;
    }

    public void loadActivityList(Map map) {
        // Both a(false) and c(true) are chained here; loadSpecialActivityList omits c(true) and
        // expects a different reply type.
        RetrofitClinetImpl.a(context)
                .a(false)
                .c(true)
                .a()
                .executeGet("Thematic/GetActivityList", map, new CoreRetrofitClient.ResponseCallBack() {
                    @Override
                    public void onSucceess(Object o) {
                        // Because of erasure the cast checks only the wrapper type; a different
                        // payload type fails when showResult reads getDataList.
                        showResult((CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2>) o);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A null throwable shows nothing; a throwable without a message passes
                        // null to showToast.
                        if (throwable != null)
                            DialogUtils.showToast(context, throwable.getMessage());
                    }

                    // This needs non-null data; an empty dataList shows nothing. Only the first
                    // name is shown and logged.
                    public void showResult(CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2> result) {
                        if (result.getData().getDataList().isEmpty()) {
                            return;
                        }
                        // 取第一条数据的名称
                        String datas = result.getData().getDataList().get(0).getName();
                        DialogUtils.showToast(context, "" + datas);
                        LogComUtil.b("CypRetrofitLog--->", "" + datas);
                    }
                });
    }

    public void loadSpecialActivityList(Map map) {
        RetrofitClinetImpl.a(context)
                .a(false)
                .a()
                .executeGet("Thematic/GetActivityList", map, new CoreRetrofitClient.ResponseCallBack() {
                    @Override
                    public void onSucceess(Object o) {
                        // Unlike loadActivityList, the reply is cast directly to the bean with no
                        // wrapper, so a wrapped reply would throw ClassCastException here.
                        showSpecialResult((RetrofitSpecialBean) o);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null)
                            DialogUtils.showToast(context, throwable.getMessage());
                    }

                    // The title is only logged. The toast shows the first entry's name and is
                    // skipped when no dataList entry came back.
                    public void showSpecialResult(RetrofitSpecialBean result) {
                        // 取标题和第一条数据的名称
                        String first_datas = result.getTitle();
                        // Returning here also skips logging the title read above, so a reply with
                        // a title but no entries logs nothing.
                        if (result.getData() == null || result.getData().getDataList() == null
                                || result.getData().getDataList().isEmpty()) {
                            return;
                        }
                        String datas = result.getData().getDataList().get(0).getName();
                        DialogUtils.showToast(context, "" + datas);
                        // The title is logged before the name, both under the same tag; a null
                        // title logs as null.
                        LogComUtil.b("CypRetrofitLog--->", "" + first_datas);
                        LogComUtil.b("CypRetrofitLog--->", "" + datas);
                    }
                });
    }
}
