/*
 * Callbacks a photo editor uses to report leaving, selection changes and moves to the previous or
 * next image by position; MultiEditActivity implements it.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;

/**
 * 多图编辑监听器
 */
public interface MultiEditObserver {
    void onBack();
    //通知是否被选中
    void Onselect(boolean isSelected,int size, ImageItem item);

    //通知上一步
    void OnsendLastStep(int currentPosition, int LastPosition, ImageItem last);

    // 通知下一步点击
    void OnsendNextStep(int currentPosition, int nextPosition, ImageItem next);
}
