/*
 * Loads the province list and, for a chosen province id, its city list from CarLocationApi, and
 * reports each outcome to the hosting context, which must implement ICarLocation. Each load builds
 * a fresh service from the default RetrofitFactory instance and enqueues an asynchronous call. Its
 * callback then sorts the reply into error, empty or success. The two loads share no state beyond
 * the context, the view and the service field.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.fengche.lib.base.interfaces.ICarLocation;
import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.service.CarLocationApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 车辆归属地选择Pre
 */
@Instrumented
public class CarLocationPresenter  {

    private  Context mContext = null;

    private  ICarLocation mICarLoation;

    private CarLocationApi mLocationService;

    /**
     * The context is cast to ICarLocation, so a context that does not implement it throws
     * ClassCastException here rather than later inside a callback.
     */
    public CarLocationPresenter(Context context) {
        mContext = context;
        mICarLoation = (ICarLocation)mContext;
    }

    public void loadProvinces() {
        // The service is recreated on every load and stored in mLocationService, replacing the one
        // from any earlier load.
        mLocationService = RetrofitFactory.getInstance().create(CarLocationApi.class);
        Call<StandRespI<List<Province>>> proviceList = mLocationService.getProviceList();
        final Call<StandRespI<List<Province>>> finalproviceListCall = proviceList;

        Callback<StandRespI<List<Province>>> callback = new Callback<StandRespI<List<Province>>>() {
            @Override
            public void onResponse(Call<StandRespI<List<Province>>> call, Response<StandRespI<List<Province>>> response) {
                // parseResponse yields null when the reply counts as success and a ResponseError
                // otherwise; it runs before the context check, so it is computed even when the
                // result is then dropped.
                ResponseError error = StandRespI.parseResponse(response);
                if(mContext == null) {
                    return;
                }

                if (error != null) {
                    mICarLoation.showError();
                }else{
                    // A successful reply with no body, null data or zero items counts as empty:
                    // data of size 0, for example, calls showEmpty and returns without reaching
                    // onProviceSuccess.
                    if (response == null || response.body() == null || response.body().getData() == null || response.body().getData().size() == 0) {
                        mICarLoation.showEmpty();
                        return;
                    }
                    // hideEmpty runs before the list is delivered so that any empty state shown
                    // earlier is cleared first.
                    mICarLoation.hideEmpty();
                    mICarLoation.onProviceSuccess(response);
                }

            }

            @Override
            public void onFailure(Call<StandRespI<List<Province>>> call, Throwable t) {
                // A transport failure, where no reply arrived at all, is reported the same way as
                // a server-side error.
                mICarLoation.showError();
            }
        };

        // Any non-null Call passes this instanceof test, so the request is enqueued through
        // Retrofit2Instrumentation with the same callback.
        if (finalproviceListCall instanceof Call) {
            Retrofit2Instrumentation.enqueue(finalproviceListCall, callback);
        } else {
            finalproviceListCall.enqueue(callback);
        }
    }

    /**
     * Like loadProvinces, a server-side error here is reported to the view.
     */
    public void loadCitys(String provinceId){
        mLocationService = RetrofitFactory.getInstance().create(CarLocationApi.class);
        Call<StandRespI<List<City>>> cityList = mLocationService.getCityList(provinceId);
        final Call<StandRespI<List<City>>> finalcityListCall = cityList;

        Callback<StandRespI<List<City>>> callback = new Callback<StandRespI<List<City>>>() {
            @Override
            public void onResponse(Call<StandRespI<List<City>>> call, Response<StandRespI<List<City>>> response) {
                ResponseError error = StandRespI.parseResponse(response);
                if(mContext == null) {
                    return;
                }

                // Same empty rule as loadProvinces, with the success branch first: a null body,
                // null data or an empty city list calls showEmpty and returns.
                if (error == null) {
                    if (response == null || response.body() == null || response.body().getData() == null || response.body().getData().size() == 0) {
                        mICarLoation.showEmpty();
                        return;
                    }

                    mICarLoation.hideEmpty();
                    mICarLoation.onCitySuccess(response);
                } else {
                    // On a server-side error the loading dialog is hidden before the error view is
                    // shown.
                    mICarLoation.hideLoadingDialog();
                    mICarLoation.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespI<List<City>>> call, Throwable t) {
                // A transport failure only hides the loading dialog; showError is not called on
                // this path.
                mICarLoation.hideLoadingDialog();
            }
        };

        if (finalcityListCall instanceof Call) {
            Retrofit2Instrumentation.enqueue(finalcityListCall, callback);
        } else {
            finalcityListCall.enqueue(callback);
        }
    }

}
