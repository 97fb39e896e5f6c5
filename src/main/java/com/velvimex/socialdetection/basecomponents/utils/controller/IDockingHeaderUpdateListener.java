package com.velvimex.socialdetection.basecomponents.utils.controller;

import android.view.View;

/**
 * Callback for the floating header above a list; implementers receive the header view each time
 * the first visible item changes.
 */
public interface IDockingHeaderUpdateListener {
    /**
     * 吸顶（顶部）悬浮布局更新回调
     *
     * @param top_containerView 当前吸顶布局对象view
     * @param pos               与top_containerView绑定的列表第一个可见item的position
     * @param isSticked         是否有被吸顶，true：已被吸顶，false：未被吸顶，即被悬浮的
     */
    void onUpdate(View top_containerView, int pos, boolean isSticked);
}
