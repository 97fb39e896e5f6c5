/*
 * Interface for gathering transform requests into batches: each addItem call also passes a
 * NextAction, through which the collector schedules a later call and hands each finished batch to
 * perform.
 */
package com.lanvitor.android.utils.transformhelper;

/**
 * 对转换对象进行集合，用于批量转换
 */
public interface Integrable<T> {
    /**
     * 对转换对象进行分批处理，用于批量转换。
     *
     * @param nextAction 针对当前数据集合的后续操作
     * @param item       集合的新增对象
     */
    void addItem(T item, NextAction<T> nextAction);

    public interface NextAction<T> {
        public void perform(T[] pFromArrayList);

        public void runAgainAfter(long delay);

        public boolean willBeCalledAgainInFuture();
    }
}
