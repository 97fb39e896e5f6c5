package com.yqritc.recyclerviewmultipleviewtypesadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the RecyclerView multiple-view-types adapter library (no registry serves it): a
 * RecyclerView adapter that hands each view type to its own {@link DataBinder}. A binder counts
 * its own rows from 0; the adapter maps them to and from adapter positions.
 */
public abstract class DataBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDataBinder(viewType).newViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataBinder<RecyclerView.ViewHolder> binder = getDataBinder(getItemViewType(position));
        binder.bindViewHolder(holder, getBinderPosition(position));
    }

    @Override
    public abstract int getItemViewType(int position);

    public abstract <T extends DataBinder> T getDataBinder(int viewType);

    /** Adapter position of the binder's row binderPosition. */
    public abstract int getPosition(DataBinder binder, int binderPosition);

    /** The row number, within its binder, of the adapter position. */
    public abstract int getBinderPosition(int position);
}
