/*
 * Callbacks for multi-image editing of fire defect items: leaving, selection changes with a size,
 * and moving to the previous or next item by position.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.FireDefecterBean;

/**
 * 火险的多图编辑监听器
 */
public interface FireMultiEditObserver {
    void onBack();

    //通知是否被选中
    void Onselect(boolean isSelected, int size, FireDefecterBean item);

    //通知上一步
    void OnsendLastStep(int currentPosition, int LastPosition, FireDefecterBean last);

    // 通知下一步点击
    void OnsendNextStep(int currentPosition, int nextPosition, FireDefecterBean next);
}
