/*
 * Shows a brand's model list in a RecyclerView: header rows (istitle) are gray single-line bands
 * and other rows are white two-line entries, with the left check icon hidden on both. A tap
 * reports the row's bound position through OnItemClickListener, which must be set before any row
 * is clicked because the call has no null check. The adapter also holds a per-index selection
 * array, a position-to-ModelBean checked map and a brand id and name. Callers read and replace
 * these through the setters, and the four-argument setData resets all of them together.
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
import com.velvimex.cypcloudcheck.checks.bean.ModelBean;

import java.util.HashMap;
import java.util.List;

public class GatherBrandSeriesModelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ModelBean> mSeriesBeanList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Index-to-checked flags; the first constructor and setAllUnSelected seed one false entry per
     * list index, and missing keys read as false.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    /**
     * Filled and read by callers through get/setSeriesCheckedMap; the adapter itself only clears
     * it when a new data set arrives.
     */
    private HashMap<Integer, ModelBean> mSeriesCheckedMap = new HashMap<>();

    private int brandId;
    private String brandName;

    public GatherBrandSeriesModelsAdapter() {
    }

    public GatherBrandSeriesModelsAdapter(Context mContext, List<ModelBean> mSeriesBeanList,int brandId,String brandName) {
        this.mSeriesBeanList = mSeriesBeanList;
        this.mContext = mContext;
        if (this.mSeriesBeanList != null) {
            for (int i = 0; i < this.mSeriesBeanList.size(); i++) {
                mSelectedPositions.put(i, false);
            }
        }
        this.brandId = brandId;
        this.brandName = brandName;
        mSeriesCheckedMap.clear();
    }

    /**
     * This constructor leaves mContext null until onCreateViewHolder takes it from the parent;
     * onBindViewHolder reads it for colors.
     */
    public GatherBrandSeriesModelsAdapter(List<ModelBean> seriesBeanList,int brandId,String brandName) {
        this.mSeriesBeanList = seriesBeanList;
        this.brandId = brandId;
        this.brandName = brandName;
        mSeriesCheckedMap.clear();
    }

    /**
     * Clears the current list before swapping in the new one, unless the caller passes that same
     * list back or no list is held yet.
     */
    public void setData(List<ModelBean> mSeriesBeanList) {
        // The old list is emptied in place, so any other holder of that same object sees it empty
        // too; no notify is sent, so the caller must refresh the view.
        if (this.mSeriesBeanList != null && this.mSeriesBeanList != mSeriesBeanList) {
            this.mSeriesBeanList.clear();
        }
        this.mSeriesBeanList = mSeriesBeanList;
    }

    /**
     * The list is assigned first so that setAllUnSelected sizes the fresh selection array from the
     * new data; the checked map is emptied for the new brand.
     */
    public void setData(List<ModelBean> mSeriesBeanList, SparseBooleanArray selectedPositions, int brandId, String brandName) {
        this.mSeriesBeanList = mSeriesBeanList;
        this.brandId = brandId;
        this.brandName = brandName;
        setAllUnSelected(selectedPositions);
        mSeriesCheckedMap.clear();
    }

    private void setAllUnSelected(SparseBooleanArray selectedPositions) {
        if (null != mSeriesBeanList) {
            if(null != selectedPositions){
                // The caller's array is kept by reference, not copied, so later changes on either
                // side are shared.
                mSelectedPositions = selectedPositions;
            }else{
                // Example: a new list of 3 models gives keys 0, 1, 2 all false, dropping any keys
                // left from a longer previous list.
                mSelectedPositions.clear();
                for(int i=0 ;i< mSeriesBeanList.size();i++){
                    mSelectedPositions.put(i,false);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // attachToRoot is false because RecyclerView adds the item view itself; inflating against
        // parent still applies the row's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gather_with_left_check, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder myHolder = (Holder) holder;
        // The position is captured at bind time, so a click reports the index this row had when
        // last bound; the list must be rebound after inserts or removals for it to stay current.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(position);
            }
        });
        // Header and model rows differ only in line limit and background, since both hide the
        // check icon and show getModelName; setting every property in both branches keeps recycled
        // holders from carrying the other style.
        if (mSeriesBeanList.get(position).istitle){
            myHolder.mLeftIv.setVisibility(View.GONE);
            myHolder.mRightTv.setMaxLines(1);
            myHolder.brand_series_bg.setBackgroundColor(mContext.getResources().getColor(R.color.gray_EBEBEB));
            myHolder.mRightTv.setText(mSeriesBeanList.get(position).getModelName());
        }else{
            myHolder.mLeftIv.setVisibility(View.GONE);
            myHolder.mRightTv.setMaxLines(2);
            myHolder.brand_series_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            myHolder.mRightTv.setText(mSeriesBeanList.get(position).getModelName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs; onBindViewHolder otherwise assumes the
        // list is set.
        return mSeriesBeanList == null ? 0 : mSeriesBeanList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.gather_left_check_iv)
        ImageView mLeftIv;
        @BindView(R.id.brand_series_bg)
        LinearLayout brand_series_bg;
        @BindView(R.id.gather_rigth_name_tv)
        TextView mRightTv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    /**
     * Returns the live array, so edits by the caller change the adapter's state directly.
     */
    public SparseBooleanArray getSelectedPositions(){
        return mSelectedPositions;
    }

    public void setSelectedPositions(SparseBooleanArray selectedPositions){
        mSelectedPositions = selectedPositions;
    }

    public HashMap<Integer, ModelBean> getSeriesCheckedMap() {
        return mSeriesCheckedMap;
    }

    public void setSeriesCheckedMap(HashMap<Integer, ModelBean> seriesCheckedMap) {
        this.mSeriesCheckedMap = seriesCheckedMap;
    }

    public void clearCheckMap() {
        if (null != mSeriesCheckedMap) {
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
        return null == brandName ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
