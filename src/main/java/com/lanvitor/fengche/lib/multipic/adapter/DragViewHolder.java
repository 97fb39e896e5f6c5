/*
 * View holder that gives visual feedback during a drag: when picked up, its item turns slightly
 * transparent and grows by 10%, and on release both return to normal.
 */
package com.lanvitor.fengche.lib.multipic.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.multipic.listener.ItemTouchHelperViewHolder;

public class DragViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public DragViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onItemSelected() {
        itemView.setAlpha(0.85f);
        itemView.setScaleX(1.1f);
        itemView.setScaleY(1.1f);
    }

    @Override
    public void onItemClear() {
        itemView.setAlpha(1f);
        itemView.setScaleX(1f);
        itemView.setScaleY(1f);
    }
}
