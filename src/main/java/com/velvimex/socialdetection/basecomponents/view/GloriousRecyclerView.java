/*
 * A RecyclerView that shows a list of header views before the items of the adapter given to it.
 * setAdapter wraps that adapter in a GloriousAdapter, which gives the positions below the header
 * count to the headers and shifts the rest down to the inner adapter. An observer on the inner
 * adapter forwards its change notices with the same shift. headerViews is shared by the view and
 * its inner adapter class, so adding a header changes positions at once.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header views above its items: the adapter it is given is wrapped in a
 * GloriousAdapter that shows the headers first and then the wrapped adapter's items.
 */
public class GloriousRecyclerView extends RecyclerView {
    /**
     * Headers are kept in display order; the index of each is both its position and its view-type
     * offset.
     */
    private final List<View> headerViews = new ArrayList<>();
    private GloriousAdapter gloriousAdapter;

    public GloriousRecyclerView(Context context) {
        super(context);
    }

    public GloriousRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GloriousRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter adapter) {
        // Each call wraps the given adapter afresh; a null adapter clears the list.
        gloriousAdapter = adapter == null ? null : new GloriousAdapter(adapter);
        super.setAdapter(gloriousAdapter);
    }

    public GloriousAdapter getGloriousAdapter() {
        return gloriousAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (gloriousAdapter != null) {
            // A new header shifts every item's position, so the whole data set is refreshed.
            gloriousAdapter.notifyDataSetChanged();
        }
    }

    public class GloriousAdapter extends Adapter<ViewHolder> {
        /**
         * Header view types run upward from -1000, one per header; for example, two headers use
         * -1000 and -999. The inner adapter's types must stay outside that range, or they would be
         * taken for headers.
         */
        private static final int TYPE_HEADER_BASE = -1000;
        @SuppressWarnings("rawtypes")
        private final Adapter inner;

        @SuppressWarnings("rawtypes")
        GloriousAdapter(Adapter inner) {
            this.inner = inner;
            // Notices from the inner adapter use its own positions, and adding the header count
            // converts them. For example, an insert at 0 with two headers becomes an insert at 2.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER_BASE + position;
            }
            return inner.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any type in the header range maps back to its header by subtracting the base.
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                View header = headerViews.get(viewType - TYPE_HEADER_BASE);
                // A header without layout params gets a full-width, content-height size in the
                // list.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Headers have nothing to bind, so an empty holder just wraps the view.
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Only item positions are bound, after the header count is taken away.
            if (position >= headerViews.size()) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount();
        }
    }
}
