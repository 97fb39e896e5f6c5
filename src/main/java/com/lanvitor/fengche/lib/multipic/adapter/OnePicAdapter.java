/*
 * Grid adapter for choosing pictures of any IPicture type. Each cell shows the picture with a
 * background that marks whether it is selected, and a tap reports the cell's position to a
 * listener. The data list can be replaced or appended to, and neither path notifies the
 * RecyclerView, so the caller has to refresh it.
 */
package com.lanvitor.fengche.lib.multipic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.base.IPicture;

import java.util.ArrayList;
import java.util.List;

public class OnePicAdapter<T extends IPicture> extends RecyclerView.Adapter<OnePicAdapter.ViewHolder> {
    private List<T> mPicsData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView pic;
        public View picBackground;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public OnePicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multipic_item_one_pic, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.pic = (SimpleDraweeView) view.findViewById(R.id.pic);
        viewHolder.picBackground = view.findViewById(R.id.pic_background);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OnePicAdapter.ViewHolder holder, final int position) {
        T pic = mPicsData.get(position);
        // A null entry leaves the holder as last bound, keeping its earlier background, image and
        // click listener.
        if (pic == null) {
            return;
        }
        // The background is set in both branches, so a recycled holder does not keep another
        // item's selection look.
        if (pic.isSelected()) {
            // 已经被选中
            holder.picBackground.setBackgroundResource(R.drawable.multipic_bg_add_on_select);
        } else {
            holder.picBackground.setBackgroundResource(R.drawable.multipic_bg_add_on_normal);
        }
        holder.pic.setImageURI(pic.getImageUrl());

        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Reports the position from the latest bind, not the holder's current adapter
                    // position.
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public List<T> getPicsData() {
        return mPicsData;
    }


    @Override
    public int getItemCount() {
        return mPicsData.size();
    }

    public void setPicsData(List<T> picsData) {
        if (picsData == null) {
            return;
        }
        // Keeps the caller's list itself, so later calls to addPicsData also add to that list.
        mPicsData = picsData;
    }

    public void addPicsData(List<T> picsData) {
        if (picsData == null) {
            return;
        }
        // Appends in place, so the current list has to support addAll, as the default ArrayList
        // does.
        mPicsData.addAll(picsData);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
