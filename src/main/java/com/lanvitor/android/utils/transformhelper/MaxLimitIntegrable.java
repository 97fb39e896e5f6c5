/*
 * Collects transform requests on a stack and hands them out in batches of at most the configured
 * size. Each non-null item schedules a wake-up call 100 ms later. Items are flushed newest-first,
 * once the wake-up arrives and the caller reports no other scheduled call.
 */
package com.lanvitor.android.utils.transformhelper;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * 最大数量限制的集合处理
 */
public final class MaxLimitIntegrable<F, T> implements Integrable<TransformInfo<F, T>> {
    private final Stack<TransformInfo<F, T>> mList = new Stack<TransformInfo<F, T>>();

    private final int mMaxIntegrableSize;

    public MaxLimitIntegrable(int maxIntegrableSize) {
        mMaxIntegrableSize = maxIntegrableSize;
    }

    @Override
    public void addItem(TransformInfo<F, T> item, NextAction<TransformInfo<F, T>> nextAction) {
        // A null item is the delayed wake-up call, and flushing waits until no other wake-up is
        // still pending.
        if (item == null) {
            if (!nextAction.willBeCalledAgainInFuture()) {
                Set<TransformInfo<F, T>> set = new HashSet<TransformInfo<F, T>>();
                while (mList.size() > 0) {
                    // With seven queued items and a limit of three, perform receives batches of
                    // three, three and one, and the newest items come first.
                    while (mList.size() > 0 && set.size() < mMaxIntegrableSize) {
                        set.add(mList.pop());
                    }
                    nextAction.perform(set.toArray(new TransformInfo[set.size()]));
                    set.clear();
                }
            }
        } else {
            mList.add(item);
            nextAction.runAgainAfter(100);
        }
    }
}
