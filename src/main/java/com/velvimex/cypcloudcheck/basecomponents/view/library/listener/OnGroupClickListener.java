/*
 * Callback for a click on a view, picked by its id, inside one group.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.library.listener;

public interface OnGroupClickListener {
    /**
     * 注册某一组内部某一项的点击事件
     */
    void onClick(int groupPosition, int viewId);
}
