package com.lanvitor.android.utils.transformhelper;

/**
 * 可以执行数据转换
 */
public interface Transformable<F, T> {
    /**
     * 数据转换，批量处理
     *
     * @param array 待转换数据集合
     * @return 转换结果数组
     */
    T[] onTransform(F[] array);

    /**
     * 创建新的数组
     *
     * @param size 数组大小
     * @return 数组对象
     */
    F[] newOriginDataArray(int size);
}
