/*
 * Handle for stopping a started operation; DO_NOTHING stands in when there is nothing to stop.
 */
package com.lanvitor.android.himekaidou;

/**
 * 取消操作接口
 */
public interface Cancellable {
    /**
     * 取消操作
     */
    void cancel();

    Cancellable DO_NOTHING = new Cancellable() {
        @Override
        public void cancel() { }
    };
}
