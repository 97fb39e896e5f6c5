/*
 * Decides which input hint the colour/status picker shows and loads the selectable entries from
 * ColorUserStatusApi. The constructor reads the entry type and selected dict code from the
 * launching Activity's intent and immediately runs initNote. The host must therefore be an
 * Activity implementing IColorStatus, with its intent in place before construction. loadDatas then
 * fetches the list through the ERP Retrofit instance and hands the raw response to onSuccess or
 * calls showError.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.fengche.lib.base.interfaces.IColorStatus;
import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.service.ColorUserStatusApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 颜色/状态 选择Pre
 */
@Instrumented
public class ColorStatusPresenter {

    private Context mContext = null;
    private IColorStatus mIColorStatus;
    private ColorUserStatusApi mColorUserStatusService;

    /**
     * 进入编辑类型
     */
    private String mEnterType;

    /**
     * 选择的dictCode
     */
    private String mSelectCode;

    /**
     * Both extras may be absent; getStringExtra then gives null, which matches none of the enter
     * types in initNote, so no input method is called on the view.
     */
    public ColorStatusPresenter(Context context) {
        mContext = context;
        mIColorStatus = (IColorStatus) mContext;

        mEnterType = ((Activity) mContext).getIntent().getStringExtra("activity_enter_type");

        mSelectCode = ((Activity) mContext).getIntent().getStringExtra("dict_code");

        initNote();
    }

    /**
     * At most one of showStatusInput, showColorInput or hideInput is called. For example,
     * ENTER_TYPE_RN_COLOR with dict code "16" shows the colour input, while the same type with "6"
     * hides it. "6" shows the input only for the two interior colour types.
     */
    private void initNote() {
        //1、用户自定义状态的、颜色 有约束提示
        if(TextUtils.equals(mEnterType, "ENTER_TYPE_USER_DEFINE_STATUS")){
            mIColorStatus.showStatusInput();
        }else if(TextUtils.equals(mEnterType, "ENTER_TYPE_COLOR") ||
                TextUtils.equals(mEnterType, "ENTER_TYPE_RN_COLOR")){
            if(TextUtils.equals(mSelectCode, "16")) {
                mIColorStatus.showColorInput();
            } else {
                mIColorStatus.hideInput();
            }
        }else if(TextUtils.equals(mEnterType, "ENTER_TYPE_INTERIOR_COLOR") ||
                TextUtils.equals(mEnterType, "ENTER_TYPE_RN_INTERIOR_COLOR")){
            if(TextUtils.equals(mSelectCode, "6")) {
                mIColorStatus.showColorInput();
            } else {
                mIColorStatus.hideInput();
            }
        }
    }

    public void loadDatas(String parameter){
        // showLoading is called here, but no path in this presenter hides it; a server-side error
        // is reported through showError.
        mIColorStatus.showLoading();

        // This service comes from getErpInstance, not from the getInstance used by the other
        // presenters in this package.
        mColorUserStatusService = RetrofitFactory.getErpInstance().create(ColorUserStatusApi.class);
        Call<StandRespS<List<CarColorUserStatus>>> colorUserStatusList = mColorUserStatusService.getColorUserStatusList(parameter);
        final Call<StandRespS<List<CarColorUserStatus>>> finalColorUserStatusList = colorUserStatusList;

        Callback<StandRespS<List<CarColorUserStatus>>> callback = new Callback<StandRespS<List<CarColorUserStatus>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<CarColorUserStatus>>> call, Response<StandRespS<List<CarColorUserStatus>>> response) {
                // A null from parseResponse means success; the response is passed on as is, with
                // no empty-list handling and no context check.
                if (StandRespS.parseResponse(response) == null) {
                    mIColorStatus.onSuccess(response);
                } else {
                    mIColorStatus.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<CarColorUserStatus>>> call, Throwable t) {
                mIColorStatus.showError();
            }
        };

        // Any non-null Call passes this instanceof test, so the request goes through
        // Retrofit2Instrumentation.enqueue.
        if (finalColorUserStatusList instanceof Call) {
            Retrofit2Instrumentation.enqueue(finalColorUserStatusList, callback);
        } else {
            finalColorUserStatusList.enqueue(callback);
        }
    }
}
