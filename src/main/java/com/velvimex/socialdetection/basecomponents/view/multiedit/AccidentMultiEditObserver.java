/*
 * Callbacks for multi-image editing of accident defect items: leaving, selection changes with a
 * size, and moving to the previous or next item by position.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;

/**
 * 事故的多图编辑监听器
 */
public interface AccidentMultiEditObserver {
    void onBack();

    //通知是否被选中
    void Onselect(boolean isSelected, int size, AccidentDefecterBean.DataBean item);

    //通知上一步
    void OnsendLastStep(int currentPosition, int LastPosition, AccidentDefecterBean.DataBean last);

    // 通知下一步点击
    void OnsendNextStep(int currentPosition, int nextPosition, AccidentDefecterBean.DataBean next);
}
