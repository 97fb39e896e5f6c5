package com.lanvitor.fengche.lib.multipic.listener;

/**
 * Interface to notify an item ViewHolder of relevant callbacks from {@link
 * androidx.recyclerview.widget.ItemTouchHelper.Callback}.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 当item被选中的时候(每次拖动只会调用一次)
     */
    void onItemSelected();

    /**
     * 当item进入闲置状态后调用,这个地方可以清除拖拽移动过程中修改的背景颜色和透明度
     */
    void onItemClear();
}
