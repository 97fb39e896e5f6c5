package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;

/**
 * 事故的多图监听器
 */
public interface MultidefectChangeListener {
    //通知上一步
    void sendLastStep(int currentPosition, int LastPosition, AccidentDefecterBean.DataBean last);

    // 通知下一步点击
    void sendNextStep(int currentPosition, int nextPosition, AccidentDefecterBean.DataBean next);
}
