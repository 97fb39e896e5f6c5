/*
 * Shows a list of ModelBean entries as rows, drawn either as grey single-line title rows or as
 * white two-line model rows. A row whose car model id matches outsideModelId gets coloured text.
 * Tapping a non-title row passes its position to the OnItemClickListener, so one must be set
 * before such a tap. A title-row tap does nothing but run the tracking calls. The position-to-flag
 * array and the checked-model map are kept only for callers to read and replace; binding never
 * reads them.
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
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

@Instrumented
public class GatherBrandSeriesModelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ModelBean> mSeriesBeanList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Maps row position to a checked flag. The Context constructor and setAllUnSelected(null) seed
     * each index with false.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private int brandId;
    private String brandName;
    /**
     * Held for callers through the getter and setter. The adapter itself only ever clears it.
     */
    private HashMap<Integer, ModelBean> mSeriesCheckedMap = new HashMap<>();
    /**
     * Model id whose row text is highlighted. Null or empty disables the highlight.
     */
    private String outsideModelId;

    public GatherBrandSeriesModelsAdapter() {
    }

    /**
     * Seeds one false flag per row, for positions 0 to size-1. A null list gives no rows and an
     * empty selection.
     */
    public GatherBrandSeriesModelsAdapter(Context context, List<ModelBean> list, int brandId, String brandName) {
        mSeriesBeanList = list;
        mContext = context;
        if (mSeriesBeanList != null) {
            for (int i = 0; i < mSeriesBeanList.size(); i++) {
                mSelectedPositions.put(i, false);

            }
        }
        this.brandId = brandId;
        this.brandName = brandName;
        mSeriesCheckedMap.clear();
    }

    /**
     * Unlike the Context constructor, this leaves mContext null until onCreateViewHolder takes it
     * from the parent; onBindViewHolder reads it for background colours.
     */
    public GatherBrandSeriesModelsAdapter(List<ModelBean> list, int brandId, String brandName) {
        mSeriesBeanList = list;
        this.brandId = brandId;
        this.brandName = brandName;
        mSeriesCheckedMap.clear();

    }

    public interface OnItemClickListener {
        void onClick(int pos);
    }

    public void setOutsideModelId(String outsideModelId) {
        this.outsideModelId = outsideModelId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fills mContext only when no constructor set it. onBindViewHolder needs it for the
        // background colours.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_gather_with_left_check, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder) holder;
        // The listener captures the position from the latest bind. The click reads the list entry
        // at that index when the tap happens.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, GatherBrandSeriesModelsAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // title rows are not selectable
                if (mSeriesBeanList.get(position).istitle) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                mOnItemClickListener.onClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();

            }

        });

        // Highlight needs both a non-empty outsideModelId and an equal getCarModelId. For example,
        // outsideModelId "12" against a row id of "12" gives the highlight colour, while "13"
        // gives black.
        if (!TextUtils.isEmpty(outsideModelId) && outsideModelId.equals(mSeriesBeanList.get(position).getCarModelId())) {
            h.mRightTv.setTextColor(Color.parseColor("#FF5833"));
        } else {
            h.mRightTv.setTextColor(Color.parseColor("#000000"));
        }


        // Title rows get one line, the grey background and the getMiitEnduranceMileage text. Model
        // rows get two lines, white and getModelName. The left icon is hidden in both branches.
        if (mSeriesBeanList.get(position).istitle) {
            h.mLeftIv.setVisibility(View.GONE);
            h.mRightTv.setMaxLines(1);
            h.brand_series_bg.setBackgroundColor(mContext.getResources().getColor(R.color.gray_EBEBEB));
            h.mRightTv.setText(mSeriesBeanList.get(position).getMiitEnduranceMileage());
        } else {
            h.mLeftIv.setVisibility(View.GONE);
            h.mRightTv.setMaxLines(2);
            h.brand_series_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            h.mRightTv.setText(mSeriesBeanList.get(position).getModelName());
        }


    }


    @Override
    public int getItemCount() {
        return mSeriesBeanList == null ? 0 : mSeriesBeanList.size();
    }

    private boolean isItemChecked(int position) {
        // SparseBooleanArray.get returns false for a position never put, so unseeded rows read as
        // unchecked.
        return mSelectedPositions.get(position);
    }

    /**
     * A non-null argument becomes the array itself, by reference. Null resets the flags to false
     * for each index of the current list. With a null list neither happens.
     */
    private void setAllUnSelected(SparseBooleanArray selectedPositions) {
        if (mSeriesBeanList != null) {
            if (selectedPositions != null) {
                mSelectedPositions = selectedPositions;
            } else {

                mSelectedPositions.clear();
                for (int i = 0; i < mSeriesBeanList.size(); i++) {
                    mSelectedPositions.put(i, false);
                }
            }

        }
    }

    public void setData(List<ModelBean> list) {
        // Clears and refills the held list in place, so that list must be non-null and mutable.
        // Passing the very list already held empties it before the copy. Neither setData variant
        // notifies the RecyclerView, so callers must refresh it.
        mSeriesBeanList.clear();
        mSeriesBeanList.addAll(list);
    }

    /**
     * The list is swapped before setAllUnSelected so that a null selectMap resets flags for the
     * new list's size.
     */
    public void setData(List<ModelBean> list, SparseBooleanArray selectMap, int brandId, String brandName) {
        mSeriesBeanList = list;
        this.brandId = brandId;
        this.brandName = brandName;

        setAllUnSelected(selectMap);
        mSeriesCheckedMap.clear();

    }


    public void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    public SparseBooleanArray getSelectedPositions() {
        return mSelectedPositions;
    }


    public void setSelectedPositions(SparseBooleanArray selectedPositions) {
        this.mSelectedPositions = selectedPositions;
    }

    public void clearCheckMap() {
        // The null check is needed because setSeriesCheckedMap can store null.
        if (mSeriesCheckedMap != null) {
            mSeriesCheckedMap.clear();
        }
    }

    public void setSeriesCheckedMap(HashMap<Integer, ModelBean> seriesCheckedMap) {
        mSeriesCheckedMap = seriesCheckedMap;
    }

    public HashMap<Integer, ModelBean> getSeriesCheckedMap() {
        return mSeriesCheckedMap;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        // A missing brand name reads as an empty string, so callers never get null.
        if (brandName == null) {
            return "";
        }
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.gather_left_check_iv)
        public ImageView mLeftIv;
        @BindView(R.id.gather_rigth_name_tv)
        public TextView mRightTv;
        @BindView(R.id.brand_series_bg)
        public LinearLayout brand_series_bg;

        public Holder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields, throwing if the row layout lacks any of their ids.
            ButterKnife.bind(this, itemView);

        }
    }
}
