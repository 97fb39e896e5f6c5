/*
 * Callbacks for moving from the current fire defect item to the previous or next one, passing both
 * positions and the target item.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.FireDefecterBean;

public interface FireDefectChangeListener {
    //通知上一步
    void sendLastStep(int currentPosition, int LastPosition, FireDefecterBean last);

    // 通知下一步点击
    void sendNextStep(int currentPosition, int nextPosition, FireDefecterBean next);
}
