/*
 * Retrofit endpoints for the car catalogue, each returning a StandRespS-wrapped list. It covers
 * brands, a brand's series and a series' models, plus brands filtered by stock conditions and the
 * same three levels for a named platform. Paths are relative to the creating Retrofit instance's
 * base URL.
 */
package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.Brand;
import com.lanvitor.fengche.lib.base.model.BrandItem;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Car brands, series and models: the whole catalogue, the brands of a shop's stock, and those of
 * a partner platform.
 */
public interface BrandApi {
    @GET("car/brands")
    Call<StandRespS<List<Brand>>> getBrandList();

    /**
     * Series come back in titled BrandItem groups, unlike the platform series call below, which
     * returns plain Brand items.
     */
    @GET("car/series")
    Call<StandRespS<List<BrandItem>>> getSeriesList(@Query("brandCode") String brandCode);

    @GET("car/models")
    Call<StandRespS<List<Brand>>> getModelList(@Query("seriesCode") String seriesCode);

    /**
     * onlyOnSale is a primitive, so it is always sent as true or false; Retrofit omits any other
     * query argument passed as null.
     */
    @GET("stock/brands")
    Call<StandRespS<List<Brand>>> getBrandListByCondition(@Query("shopCode") String shopCode, @Query("status") String status,
                                                          @Query("cityCode") String cityCode, @Query("assessId") String assessId,
                                                          @Query("onlyOnSale") boolean onlyOnSale);

    @GET("sync/brands")
    Call<StandRespS<List<Brand>>> getSyncCarBrand(@Query("platform") String platform);

    @GET("sync/series")
    Call<StandRespS<List<Brand>>> getSyncCarSeries(@Query("platform") String platform, @Query("brandCode") String brandCode);

    @GET("sync/models")
    Call<StandRespS<List<Brand>>> getSyncCarModel(@Query("platform") String platform, @Query("seriesCode") String seriesCode);
}
