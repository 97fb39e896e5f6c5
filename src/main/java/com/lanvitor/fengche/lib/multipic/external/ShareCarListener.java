package com.lanvitor.fengche.lib.multipic.external;

import android.content.Context;

import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.ShareContent;

/**
 * Description：分享车源
 */
public interface ShareCarListener {

    /**
     * 分享单车
     *
     * @param context
     */
    void onShareSingleCar(Context context, CarInfo carInfo, DataCallback<ShareContent> callback);

    /**
     * 分享多车
     *
     * @param context
     * @param carInfo
     */
    void onShareMultiCars(Context context, MultiCarsInfo carInfo, DataCallback<ShareContent> callback);
}
