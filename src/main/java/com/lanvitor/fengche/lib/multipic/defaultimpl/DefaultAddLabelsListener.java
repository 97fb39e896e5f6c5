/*
 * Loads label lists through MarketClient. It asks per car when there is one id and for the whole
 * set otherwise. The items of the returned PicLabel go to the caller's callback.
 */
package com.lanvitor.fengche.lib.multipic.defaultimpl;

import com.lanvitor.fengche.lib.multipic.entity.Label;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicLabel;
import com.lanvitor.fengche.lib.multipic.external.AddLabelsListener;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.network.MarketClient;

import java.util.List;

public class DefaultAddLabelsListener implements AddLabelsListener{
  /**
   * hasCover is sent only with the multi-car request; the single-car request takes just the car
   * id.
   */
  private void getMultiCarsLabelPics(boolean hasCover, final DataCallback<List<Label>> callback) {
    MarketClient.getMultiCarsLabelPics(hasCover, new DataCallback<PicLabel>() {
      @Override
      public void onFailure(String errorMsg, Throwable throwable) {
        callback.onFailure(errorMsg, throwable);
      }

      @Override
      public void onSuccess(PicLabel picLabel) {
        callback.onSuccess(picLabel.getItems());
      }
    });
  }

  private void getSingleCarLabelPics(String carId, final DataCallback<List<Label>> callback) {
    MarketClient.getCarLabelPics(carId, new DataCallback<PicLabel>() {
      @Override
      public void onFailure(String errorMsg, Throwable throwable) {
        callback.onFailure(errorMsg, throwable);
      }

      @Override
      public void onSuccess(PicLabel picLabel) {
        callback.onSuccess(picLabel.getItems());
      }
    });
  }

  @Override
  public void onAddLabels(List<String> entityId, boolean hasCover, DataCallback<List<Label>> callback) {
    // Exactly one id takes the single-car path. An empty list, or two or more ids, goes to the
    // multi-car request, and a null list throws.
    if (entityId.size() == 1) {
      getSingleCarLabelPics(entityId.get(0), callback);
    } else {
      getMultiCarsLabelPics(hasCover, callback);
    }
  }
}
