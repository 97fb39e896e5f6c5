package com.yqritc.recyclerviewmultipleviewtypesadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in (see {@link DataBindAdapter}): creates and binds the rows of one view type, and tells
 * the adapter about changes to its own rows.
 */
public abstract class DataBinder<T extends RecyclerView.ViewHolder> {

    private final DataBindAdapter mDataBindAdapter;

    public DataBinder(DataBindAdapter dataBindAdapter) {
        mDataBindAdapter = dataBindAdapter;
    }

    public abstract T newViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder, int position);

    public abstract int getItemCount();

    public final void notifyBinderDataSetChanged() {
        mDataBindAdapter.notifyDataSetChanged();
    }

    public final void notifyBinderItemRemoved(int position) {
        mDataBindAdapter.notifyItemRemoved(mDataBindAdapter.getPosition(this, position));
    }

    public final void notifyBinderItemRangeChanged(int positionStart, int itemCount) {
        mDataBindAdapter.notifyItemRangeChanged(mDataBindAdapter.getPosition(this, positionStart), itemCount);
    }
}
