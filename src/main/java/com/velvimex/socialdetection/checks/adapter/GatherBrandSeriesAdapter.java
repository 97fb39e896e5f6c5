/*
 * Supplies a RecyclerView with the series of one brand, where beans flagged istitle act as header
 * rows: gray background, one line, no check icon, and clicks ignored. Other rows are white, allow
 * two lines and forward clicks to the OnItemClickListener. A row whose sub-series id equals
 * outsideSeriasId is colored #FF5833. The adapter also holds the brand id and name, a
 * SparseBooleanArray of selected positions and a map of checked series for callers to read and
 * replace. Binding draws only from the list and outsideSeriasId.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.SeriesBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

@Instrumented
public class GatherBrandSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SeriesBean> mSeriesBeanList;
    private Context mContext;
    private String brandId;
    private String brandName;
    /**
     * Sub-series id whose row gets the #FF5833 text color; null or empty highlights no row.
     */
    private String outsideSeriasId;

    private OnItemClickListener mOnItemClickListener;

    //需要记录选中的状态
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    //记录所有多选选中的车系
    private HashMap<Integer, SeriesBean> mSeriesCheckedMap = new HashMap<>();

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of a clicked non-title row.
         */
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setSelectedPositions(SparseBooleanArray selectedPositions) {
        // Keeps the given array itself, so setItemChecked then writes into the caller's array.
        mSelectedPositions = selectedPositions;
    }


    /**
     * This constructor leaves the context null; binding reads row colors through the row's view.
     */
    public GatherBrandSeriesAdapter(List<SeriesBean> beanList, String brandId, String brandName)
    {
        mSeriesBeanList = beanList;
        this.brandId = brandId;
        this.brandName = brandName;
        mSeriesCheckedMap.clear();
    }
    /**
     * Seeds false for each index and records the brand. The three-argument constructor skips the
     * seeding, which reads the same because missing keys read as false.
     */
    public GatherBrandSeriesAdapter(Context context, List<SeriesBean> beanList, String brandId, String brandName)
    {
        mSeriesBeanList = beanList;
        mContext = context;
        //初始化
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < mSeriesBeanList.size(); i++) {
                mSelectedPositions.put(i, false);
            }
        }
        this.brandId = brandId;
        this.brandName = brandName;
        mSeriesCheckedMap.clear();
    }



    @Override
    public int getItemCount() {
        return null == mSeriesBeanList ? 0 : mSeriesBeanList.size();
    }

    public SparseBooleanArray getSelectedPositions() {
        return mSelectedPositions;
    }

    public HashMap<Integer, SeriesBean> getSeriesCheckedMap() {
        return mSeriesCheckedMap;
    }

    public void setSeriesCheckedMap(HashMap<Integer, SeriesBean> checkedMap) {
        // Stores the caller's map itself. clearCheckMap tolerates null, and setData clears this
        // same map object, emptying it for the caller too.
        mSeriesCheckedMap = checkedMap;
    }

    public void clearCheckMap() {
        if (mSeriesCheckedMap != null) {
            mSeriesCheckedMap.clear();
        }
    }

    public static class Holder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.gather_left_check_iv)
        public ImageView mLeftIv;
        @BindView(R.id.gather_rigth_name_tv)
        public TextView mRightTv;
        @BindView(R.id.brand_series_bg)
        public LinearLayout brand_series_bg; //  车系

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder holders = (Holder) holder;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, GatherBrandSeriesAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Title rows swallow the click. For other rows, the position captured at this bind
                // is passed on, so the listener must already be set.
                if (mSeriesBeanList.get(position).istitle) {
                    //  如果是title，那么点击无效
                } else {
                    mOnItemClickListener.onClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // This test decides the text color in both branches, so highlighting does not depend on
        // the selection state.
        if (!TextUtils.isEmpty(outsideSeriasId) && outsideSeriasId.equals(mSeriesBeanList.get(position).getSubSeriesId())) {
            //  FF5833 默认选中
            holders.mRightTv.setTextColor(Color.parseColor("#FF5833"));
        } else {
            holders.mRightTv.setTextColor(Color.parseColor("#000000"));
        }

        // Both branches set the icon visibility, line limit, background and text, so a recycled
        // holder that last showed a title row is fully reset for a series row, and the reverse.
        if (mSeriesBeanList.get(position).istitle) {
            holders.mLeftIv.setVisibility(View.GONE);
            holders.mRightTv.setMaxLines(1);
            // The background color is read through the row's own context, which works with either
            // constructor.
            holders.brand_series_bg.setBackgroundColor(holders.itemView.getContext().getResources().getColor(R.color.gray_EBEBEB));
            holders.mRightTv.setText(mSeriesBeanList.get(position).getSubSeriesNameCH());
        } else {
            holders.mLeftIv.setVisibility(View.VISIBLE);
            holders.mRightTv.setMaxLines(2);
            holders.brand_series_bg.setBackgroundColor(holders.itemView.getContext().getResources().getColor(R.color.white));
            holders.mRightTv.setText(mSeriesBeanList.get(position).getSubSeriesNameCH());
        }
    }

    private boolean isItemChecked(final int position)
    {
        return mSelectedPositions.get(position);
    }

    public void setItemChecked(final int position, final boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.item_gather_with_left_check, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.item_gather_with_left_check, parent, false);
        holder = new Holder(view);
        return holder;
    }

    /**
     * Returns early on a null list, leaving even a given state unused. Otherwise a given array
     * replaces the selection, and null resets it to false for each index; with three series and
     * null, positions 0 to 2 read false.
     */
    private void setAllUnSelected(SparseBooleanArray state)
    {
        if (mSeriesBeanList == null) {
            return;
        }

        if (state != null) {
            mSelectedPositions = state;
        } else {
            mSelectedPositions.clear();

            //全部置为不选中
            for (int i = 0; i < mSeriesBeanList.size(); i++) {
                mSelectedPositions.put(i, false);
            }
        }
    }

    /**
     * The list is assigned before setAllUnSelected, so the reset covers the new list's size. The
     * checked map is then emptied, and no redraw is requested.
     */
    public void setData(List<SeriesBean> data, SparseBooleanArray state, String brandId, String brandName) {
        mSeriesBeanList = data;
        this.brandId = brandId;
        this.brandName = brandName;
        setAllUnSelected(state);
        mSeriesCheckedMap.clear();
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandId() {
        return brandId;
    }

    /**
     * A null name reads as an empty string.
     */
    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    /**
     * Takes effect on rows bound after this call; no redraw is requested.
     */
    public void setOutsideSeriasId(String seriasId) {
        this.outsideSeriasId = seriasId;
    }
}
