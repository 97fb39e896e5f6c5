/*
 * View callbacks for loading, error and empty states, plus a Retrofit Response carrying a list of
 * CityAndShops.
 */
package com.lanvitor.fengche.lib.base.interfaces;

import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Response;

public interface ICityAndShop {
  void showLoading();

  void hideLoadingDialog();

  void onProviceSuccess(Response<StandRespI<List<CityAndShops>>> response);

  void showError();

  void showEmpty();

  void hideEmpty();
}
