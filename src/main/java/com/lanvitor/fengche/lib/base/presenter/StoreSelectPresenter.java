/*
 * Fetches the combined city-and-shop list from CityAndShopApi and reports it to the hosting
 * context, which must implement ICityAndShop. doloadCitys creates the service from the default
 * RetrofitFactory instance and enqueues the request. Its callback passes the raw response to
 * onProviceSuccess or calls showError. setEnterCode only stores a value in mEnterCode.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.fengche.lib.base.interfaces.ICityAndShop;
import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.service.CityAndShopApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 从城市管理 店铺消息管理 选择Pre
 */
@Instrumented
public class StoreSelectPresenter {

    private Context mContext = null;

    private ICityAndShop mICityAndShop;

    private CityAndShopApi mCityAndShopSService;

    private int mEnterCode;

    /**
     * The cast requires the context to implement ICityAndShop; otherwise construction throws
     * ClassCastException.
     */
    public StoreSelectPresenter(Context context) {
        mContext = context;
        mICityAndShop = (ICityAndShop) mContext;
    }

    public void doloadCitys(){
        mCityAndShopSService = RetrofitFactory.getInstance().create(CityAndShopApi.class);

        Call<StandRespI<List<CityAndShops>>> cityAndShops = mCityAndShopSService.getCityAndShops();
        final Call<StandRespI<List<CityAndShops>>> finalCityAndShops = cityAndShops;

        Callback<StandRespI<List<CityAndShops>>> callback = new Callback<StandRespI<List<CityAndShops>>>() {
            @Override
            public void onResponse(Call<StandRespI<List<CityAndShops>>> call, Response<StandRespI<List<CityAndShops>>> response) {
                ResponseError error = StandRespI.parseResponse(response);
                // Success depends only on parseResponse returning null, so a null or empty data
                // list still reaches onProviceSuccess and the view has to handle it.
                if (error == null) {
                    mICityAndShop.onProviceSuccess(response);
                } else {
                    mICityAndShop.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespI<List<CityAndShops>>> call, Throwable t) {
                // A transport failure gives the same showError as a server-side error.
                mICityAndShop.showError();
            }
        };


        // Any non-null Call passes this instanceof test, so the request is enqueued through
        // Retrofit2Instrumentation with this callback.
        if (finalCityAndShops instanceof Call) {
            Retrofit2Instrumentation.enqueue(finalCityAndShops, callback);
        } else {
            finalCityAndShops.enqueue(callback);
        }
    }

    public void setEnterCode(int enterCode) {
        this.mEnterCode = enterCode;
    }
}
