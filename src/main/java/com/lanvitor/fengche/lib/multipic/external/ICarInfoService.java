package com.lanvitor.fengche.lib.multipic.external;

import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.TipConfigInfo;

import java.util.List;

/**
 * Description：车辆信息服务
 */
public interface ICarInfoService {

    /**
     * @param carId
     * @param isOptimization 是否需要sprint(处理后的图片)
     * @param carInfoResult
     */
    void onGetSingleCarInfo(String carId, boolean isOptimization, DataCallback<CarInfo> carInfoResult);

    /**
     * 获取多车信息
     *
     * @param carIds         车辆id列表
     * @param isOptimization 是否需要sprint(处理后的图片)
     * @param filter
     * @param carInfoResult
     */
    void onGetMultiCarsInfo(List<String> carIds, boolean isOptimization, String filter, DataCallback<MultiCarsInfo> carInfoResult);

    /**
     * 服务器通过#onGetSingleCarInfo和#onGetMultiCarsInfo接口返回的车辆信息中，没有是否显示yellowtip和扫码引导等提示信息。
     * 需通过该接口，额外获取提示信息。
     */
    void onGetTipConfig(String carId, DataCallback<TipConfigInfo> onTipResult);
}
