/*
 * View callbacks for loading, error and empty states, a Retrofit Response holding
 * CarColorUserStatus entries, and showing or hiding the color and status inputs.
 */
package com.lanvitor.fengche.lib.base.interfaces;

import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import java.util.List;

import retrofit2.Response;

public interface IColorStatus {
  void showLoading();

  void showError();

  void onSuccess(Response<StandRespS<List<CarColorUserStatus>>> response);

  void showEmpty();

  void hideEmpty();

  void showColorInput();

  void showStatusInput();

  void hideInput();
}
