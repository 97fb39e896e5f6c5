package com.lanvitor.fengche.lib.multipic.listener;

/**
 * Receives item move and dismiss callbacks from a drag helper.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 监听item移动
     *
     * @param fromPosition 起始位置
     * @param toPosition   通知位置
     * @return 处理完成返回true
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 上滑操作
     *
     * @param position 当前位置
     */
    void onItemDismiss(int position);
}
