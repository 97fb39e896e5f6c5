package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;

/**
 * 多图的监听器
 */
public interface MultiPhotoChangeListener {

    //通知是否被选中
    void select(boolean isSelected, ImageItem item);

    //通知上一步
    void sendLastStep(int currentPosition, int LastPosition, ImageItem last);

    // 通知下一步点击
    void sendNextStep(int currentPosition, int nextPosition, ImageItem next);
}
