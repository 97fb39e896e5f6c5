package com.lanvitor.fengche.lib.multipic.external;

import com.lanvitor.fengche.lib.multipic.entity.Label;

import java.util.List;

/**
 * 给照片添加标签
 */

public interface AddLabelsListener {

    /**
     * 执行事件
     * @param imgUrl 图片路径
     * @param isMultipleCars   是否是多车文案
     * @param onResultCallback 返回结果回调
     */
    void onAddLabels(List<String> imgUrl, boolean isMultipleCars, DataCallback<List<Label>> onResultCallback);
}
