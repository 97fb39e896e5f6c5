package com.lanvitor.fengche.lib.base.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "loading more" row at the bottom of a list.
 */
public class BaseLibLoadMoreBinder {

    /**
     * Holds nothing but the row's view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
