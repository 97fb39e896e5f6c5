/*
 * Fetches share data through CarPicClient for one car or for several cars, and fetches the tip
 * configuration for a car. Each result or failure goes to the caller's callback unchanged.
 */
package com.lanvitor.fengche.lib.multipic.defaultimpl;

import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.TipConfigInfo;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.external.ICarInfoService;
import com.lanvitor.fengche.lib.multipic.network.CarPicClient;

import java.util.List;

public class DefaultCarInfoService implements ICarInfoService {
  @Override
  public void onGetMultiCarsInfo(List<String> carIds, boolean hasCover, String shareChannel, final DataCallback<MultiCarsInfo> callback) {
    // Wraps the caller's callback instead of passing it on, so both outcomes are relayed with the
    // same message, throwable and result object.
    CarPicClient.getMultiCarsShareContent(carIds, hasCover, new DataCallback<MultiCarsInfo>(){
      @Override
      public void onFailure(String errorMsg, Throwable throwable) {
        callback.onFailure(errorMsg, throwable);
      }

      @Override
      public void onSuccess(MultiCarsInfo multiCarsInfo) {
        callback.onSuccess(multiCarsInfo);
      }
    });
  }

  @Override
  public void onGetSingleCarInfo(String carId, boolean hasWeChatFlag, final DataCallback<CarInfo> callback) {
    // Sends a single-car request keyed by carId; success and failure are relayed as in the
    // multi-car method.
    CarPicClient.getCarShareContent(carId, new DataCallback<CarInfo>() {
      @Override
      public void onFailure(String errorMsg, Throwable throwable) {
        callback.onFailure(errorMsg, throwable);
      }

      @Override
      public void onSuccess(CarInfo carInfo) {
        callback.onSuccess(carInfo);
      }
    });
  }

  @Override
  public void onGetTipConfig(String carId, final DataCallback<TipConfigInfo> callback) {
    // Uses the same relay pattern for the tip configuration, keyed by car id.
    CarPicClient.getTipConfigInfo(carId, new DataCallback<TipConfigInfo>() {
      @Override
      public void onFailure(String errorMsg, Throwable throwable) {
        callback.onFailure(errorMsg, throwable);
      }

      @Override
      public void onSuccess(TipConfigInfo tipConfigInfo) {
        callback.onSuccess(tipConfigInfo);
      }
    });
  }
}
