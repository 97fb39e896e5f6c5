/*
 * Shows a brand's series in a RecyclerView. Rows flagged istitle act as grey one-line headers
 * without the check icon, and other rows are white two-line entries with the icon. A click only
 * reports its position to the listener. The adapter also holds a position-keyed SparseBooleanArray
 * of checked rows and an Integer-keyed map of checked series, but binding reads neither, and
 * callers reach them through the getters and setters. The brand id and name travel with the list
 * through the constructors and setData, and each of these clears the checked-series map.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.SeriesBean;

import java.util.HashMap;
import java.util.List;

public class GatherBrandSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SeriesBean> mSeriesBeanList;
    private Context mContext;
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    /**
     * No method here puts into this map, so its entries come only from callers using the getter or
     * setter.
     */
    private HashMap<Integer, SeriesBean> mSeriesCheckedMap = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;
    private int brandId;
    /**
     * May be null. getBrandName turns that into an empty string.
     */
    private String brandName;

    /**
     * Leaves the list null, giving zero rows and brandId 0 until setData.
     */
    public GatherBrandSeriesAdapter(){

    }

    public GatherBrandSeriesAdapter(Context context, List<SeriesBean> seriesList,int brandId,String brandName) {
        this.mSeriesBeanList = seriesList;
        this.mContext = context;
        // Writes false for each series position. Unset keys would read false anyway.
        if (this.mSeriesBeanList != null) {
            for (int i = 0; i < this.mSeriesBeanList.size(); i++) {
                mSelectedPositions.put(i, false);
            }
        }
        this.brandId=brandId;
        this.brandName=brandName;
        //全选数据缓存map 清空
        mSeriesCheckedMap.clear();
    }

    public GatherBrandSeriesAdapter(List<SeriesBean> seriesList,int brandId,String brandName) {
        this.mSeriesBeanList = seriesList;
        this.brandId=brandId;
        this.brandName=brandName;
        //全选数据缓存map 清空
        mSeriesCheckedMap.clear();
    }

    /**
     * Unlike the brand adapter's setData, this does not call notifyDataSetChanged, so the caller
     * must refresh afterwards.
     */
    public void setData(List<SeriesBean> mSeriesBeanList, SparseBooleanArray mSelectedPositions,int brandId,String brandName) {
        this.mSeriesBeanList = mSeriesBeanList;
        this.brandId=brandId;
        this.brandName=brandName;
        // Must run after the list is replaced, because a null state array is rebuilt with one
        // false per row of the new list.
        setAllUnSelected(mSelectedPositions);
        //全选数据缓存map 清空
        mSeriesCheckedMap.clear();
    }

    private void setAllUnSelected(SparseBooleanArray mSelectedPositions) {
        // With no list set, nothing changes and the passed state array is ignored.
        if (mSeriesBeanList != null) {
            if (mSelectedPositions != null) { //判断选中条目集合是否为空 不为空 选中集合=选中条目集合
                this.mSelectedPositions = mSelectedPositions;
            } else { //为空 清空选中集合 重新put数据
                this.mSelectedPositions.clear();
                for (int i = 0; i < mSeriesBeanList.size(); i++) {
                    this.mSelectedPositions.put(i, false);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gather_with_left_check, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Holder h = (Holder) holder;
        // The listener captures this bind's position and must be set before any row is clicked.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(position);
            }
        });
        // Each branch sets visibility, line limit, background and text, so a recycled row that
        // switches between header and entry shows the right look.
        if(mSeriesBeanList.get(position).istitle){
            h.mLeftIv.setVisibility(View.GONE);
            h.mRightTv.setMaxLines(1);
            h.brand_series_bg.setBackgroundColor(h.itemView.getContext().getResources().getColor(R.color.gray_EBEBEB));
            h.mRightTv.setText(mSeriesBeanList.get(position).getSubSeriesNameCH());
        }else{
            h.mLeftIv.setVisibility(View.VISIBLE);
            h.mRightTv.setMaxLines(2);
            h.brand_series_bg.setBackgroundColor(h.itemView.getContext().getResources().getColor(R.color.white));
            h.mRightTv.setText(mSeriesBeanList.get(position).getSubSeriesNameCH());
        }
    }

    @Override
    public int getItemCount() {
        if (mSeriesBeanList == null) {
            return 0;
        }
        return mSeriesBeanList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.gather_left_check_iv)
        ImageView mLeftIv;
        @BindView(R.id.gather_rigth_name_tv)
        TextView mRightTv;
        @BindView(R.id.brand_series_bg)
        LinearLayout brand_series_bg;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int postion);
    }

    public void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        // Unset positions read as false.
        return mSelectedPositions.get(position);
    }

    /**
     * Returns the live array, not a copy.
     */
    public SparseBooleanArray getSelectedPositions() {
        return mSelectedPositions;
    }

    public void setSelectedPositions(SparseBooleanArray mSelectedPositions) {
        this.mSelectedPositions = mSelectedPositions;
    }

    public HashMap<Integer, SeriesBean> getSeriesCheckedMap() {
        return mSeriesCheckedMap;
    }

    public void setSeriesCheckedMap(HashMap<Integer, SeriesBean> mSeriesCheckedMap) {
        // Replaces the map by reference. clearCheckMap tolerates a null map here, but setData
        // clears it without a check.
        this.mSeriesCheckedMap = mSeriesCheckedMap;
    }

    //清空map集合
    public void clearCheckMap() {
        if (mSeriesCheckedMap != null) {
            mSeriesCheckedMap.clear();
        }
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        // A null name reads as the empty string, so callers can display it without a check.
        return brandName==null?"":brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
