package com.velvimex.cypcloudcheck.archives.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list: one row a list item, each bound by the subclass's bindItemData.
 */
public abstract class ArchivesBaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mData;
    protected Context mContext;

    public ArchivesBaseRecyclerAdapter(List<T> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    protected abstract void bindItemData(VH holder, T itemData, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The list is read directly, so a caller changing mData must call the notify methods
        // itself.
        bindItemData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never reached with it.
        return mData == null ? 0 : mData.size();
    }
}
