package com.velvimex.cypcloudcheck.basecomponents.utils.controller;

import android.view.View;

/**
 * OnScrollView当滑动到底部的头部的状态更新回调
 */
public interface IDockingHeaderUpdateListener {

    /**
     * @param docking
     * @param translation 动态Y轴平移量
     * @param force 是否强制更新
     */
    void onUpdate(View docking,int translation,boolean force);
}
