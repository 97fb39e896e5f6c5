/*
 * Implements the car info service for the Tgc2b configuration by passing each request to
 * Tgc2bCarPicClient and relaying its result unchanged to the caller's callback. The tip config
 * request does not call the callback at all. As a result, the single-car picker receives neither
 * tips nor a tip error under this service.
 */
package com.lanvitor.fengche.lib.multipic.specimpl;

import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.TipConfigInfo;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.external.ICarInfoService;
import com.lanvitor.fengche.lib.multipic.network.Tgc2bCarPicClient;

import java.util.List;

public class Tgc2bCarInfoService implements ICarInfoService {
    @Override
    public void onGetTipConfig(String sysCode, final DataCallback<TipConfigInfo> dataCallback) {
    }

    @Override
    public void onGetSingleCarInfo(String carId, boolean isTangeche, final DataCallback<CarInfo> dataCallback) {
        // Only the car id is sent to the client; the tangeche flag is not part of this request.
        Tgc2bCarPicClient.getCarShareContent(carId, new DataCallback<CarInfo>() {
            @Override
            public void onSuccess(CarInfo response) {
                dataCallback.onSuccess(response);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                dataCallback.onFailure(msg, throwable);
            }
        });

    }

    @Override
    public void onGetMultiCarsInfo(List<String> carIds, boolean isTangeche, String token, final DataCallback<MultiCarsInfo> dataCallback) {
        // The client receives true as its second argument whatever isTangeche holds. The token is
        // passed through as given.
        Tgc2bCarPicClient.getMultiCarsShareContent(carIds, true, token, new DataCallback<MultiCarsInfo>() {
            @Override
            public void onSuccess(MultiCarsInfo response) {
                dataCallback.onSuccess(response);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                dataCallback.onFailure(msg, throwable);
            }
        });

    }
}
