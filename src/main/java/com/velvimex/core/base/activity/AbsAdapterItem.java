/*
 * Adapter item contract: a layout id, view setup in init and data filling in bindData; getLayout
 * returns 0 unless overridden.
 */
package com.velvimex.core.base.activity;

import android.view.View;

/**
 * item
 */
public abstract class AbsAdapterItem<T> {
    /**
     * 获取item的布局
     */
    public abstract  int getItemLayout();
    public  int getLayout(){
        return 0;
    }

    /**
     * 初始化item
     */
    public abstract void init(View item);

    /**
     * 绑定数据
     */
    public abstract void bindData(T item);
}
