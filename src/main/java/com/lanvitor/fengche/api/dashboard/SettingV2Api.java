/*
 * Declares two Retrofit GET calls that fetch the setting page's top and bottom category models,
 * wrapped in StandRespS; only the bottom one takes a type filter.
 */
package com.lanvitor.fengche.api.dashboard;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.setting.SettingModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettingV2Api {

    @GET("/app/settingPageCotroller/getTopCategory.json")
    Call<StandRespS<SettingModel>> getSettingCategory();

    @GET("/app/settingPageCotroller/getBottomCategory.json")
    Call<StandRespS<SettingModel>> getSettingBottomCategory(@Query("type") String type);
}
