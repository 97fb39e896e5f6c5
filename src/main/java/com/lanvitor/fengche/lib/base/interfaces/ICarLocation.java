/*
 * Callbacks a location view implements so a loader can toggle loading, error and empty states and
 * pass province and city results as raw Retrofit Response objects.
 */
package com.lanvitor.fengche.lib.base.interfaces;

import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Response;

public interface ICarLocation {
  void showLoading();

  void hideLoadingDialog();

  void onProviceSuccess(Response<StandRespI<List<Province>>> response);

  void onCitySuccess(Response<StandRespI<List<City>>> response);

  void showError();

  void showEmpty();

  void hideEmpty();
}
