package com.lanvitor.android.utils.transformhelper;

import android.view.View;

/**
 * 处理监听
 */
public interface OnProcessListener<F, T> {
    /**
     * 执行预处理
     */
    void onPreProcess(View view, F from);

    /**
     * 执行完成
     */
    void onFinish(View view, F from, T to);
}
