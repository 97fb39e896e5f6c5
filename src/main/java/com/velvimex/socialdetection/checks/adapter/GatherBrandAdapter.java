/*
 * Supplies a RecyclerView with one row per BrandBean, showing its logo and Chinese name, and
 * implements SectionIndexer lookups by first letter so a caller can jump to a brand. Selection is
 * a SparseBooleanArray keyed by position, plus prePosition, the last clicked row. A row click
 * reports the new and previous positions to the OnItemClickListener and then updates both.
 * setData, updateState and setSelectedBrandPositions replace the list or the selection, and
 * setOutsideBrandId names the brand whose row is colored #FF5833; only the two-argument setData
 * requests a redraw itself.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BrandBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

@Instrumented
public class GatherBrandAdapter extends RecyclerView.Adapter implements SectionIndexer {
    private List<BrandBean> mBrandBeanList;
    private Context mContext;
    private String outsideBrandId;
    /**
     * Must be set before any row is clicked, because the click handler calls it directly.
     */
    private OnItemClickListener mOnItemClickListener;
    //需要记录选中的状态
    public SparseBooleanArray mSelectedBrandPositions = new SparseBooleanArray();

    //上一次点击的位置
    private int prePosition = -1;

    public interface OnItemClickListener {
        void onClick(int position, int prePosition);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setPrePosition(int prePosition) {
        this.prePosition = prePosition;
    }

    public int getPrePosition() {
        return prePosition;
    }

    public void setSelectedBrandPositions(SparseBooleanArray selectedPositions) {
        // Keeps the given array itself, so later setItemChecked calls write into the caller's
        // array.
        mSelectedBrandPositions = selectedPositions;
    }

    public SparseBooleanArray getSelectedBrandPositions() {
        return mSelectedBrandPositions;
    }

    /**
     * This constructor leaves the context null; binding an unchecked row reads a color through the
     * row's own view instead.
     */
    public GatherBrandAdapter(List<BrandBean> beanList)
    {
        mBrandBeanList = beanList;
    }
    /**
     * Seeds false for every index. The one-argument constructor skips this, which reads the same
     * because SparseBooleanArray.get returns false for a missing key.
     */
    public GatherBrandAdapter(Context context, List<BrandBean> beanList)
    {
        mBrandBeanList = beanList;
        mContext = context;

        //初始化
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                mSelectedBrandPositions.put(i, false);
            }
        }
    }

    public GatherBrandAdapter() {

    }

    @Override
    public int getItemCount() {
        return null == mBrandBeanList ? 0 : mBrandBeanList.size();
    }

    private boolean isItemChecked(final int position) {
        return mSelectedBrandPositions.get(position);
    }

    public void setItemChecked(final int position, final boolean isChecked) {
        mSelectedBrandPositions.put(position, isChecked);
    }

    public void setData(List<BrandBean> data) {
        // Resets selection to false for each new index but requests no redraw, so rows show the
        // new data only once the adapter is notified.
        mBrandBeanList = data;
        //初始化
        mSelectedBrandPositions.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                mSelectedBrandPositions.put(i, false);
            }
        }
    }

    public void setData(List<BrandBean> data, SparseBooleanArray selectedPositions) {
        mBrandBeanList = data;
        // A null array keeps the current selection unchanged.
        if (selectedPositions != null) {
            mSelectedBrandPositions = selectedPositions;
        }
        notifyDataSetChanged();
    }

    public void updateState(SparseBooleanArray state)
    {
        // A given array replaces the selection; null clears it and stores false for each index of
        // the current list. Neither branch redraws.
        if (state != null) {
            mSelectedBrandPositions = state;
        } else {
            mSelectedBrandPositions.clear();

            //全部置为不选中
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                mSelectedBrandPositions.put(i, false);
            }
        }
    }


    public static class Holder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.brand_logo_iv)
        public ImageView brand_logo_iv;
        @BindView(R.id.brand_name_tv)
        public TextView mTextView;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.item_gather_brand, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.item_gather_brand, parent, false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Holder holders = (Holder) holder;

        // The handler uses the position from this bind and calls the listener before updating
        // state, so the listener sees the previous click: starting from -1, clicks on row 3 then
        // row 5 report (3, -1) then (5, 3). The earlier row stays checked here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, GatherBrandAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                mOnItemClickListener.onClick(position, prePosition);
                setItemChecked(position, true);
                prePosition = position;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // An unchecked row is set to black, but the outsideBrandId test below sets the text color
        // in both of its branches, so that test decides the color shown.
        if (isItemChecked(position)) {
            setItemChecked(position, true);
        } else {
            holders.mTextView.setTextColor(ContextCompat.getColor(holders.mTextView.getContext(), R.color.black));
        }

        if (!TextUtils.isEmpty(outsideBrandId) && outsideBrandId.equals(mBrandBeanList.get(position).getBrandId())) {
            //  FF5833 默认选中
            holders.mTextView.setTextColor(Color.parseColor("#FF5833"));
        } else {
            holders.mTextView.setTextColor(Color.parseColor("#000000"));
        }


        holders.mTextView.setText(mBrandBeanList.get(position).getChineseName());

        ImageHelper.getInstance().load(mBrandBeanList.get(position).getLogoImageUri(), holders.brand_logo_iv, R.mipmap.loading_default_img);
    }


    /**
     * 根据索引获取列表位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Treats section as a character code: the first bean whose non-empty first letter,
        // upper-cased, starts with that character wins, so section 'B' (66) matches first letter b
        // or B. A negative section or no match gives -1.
        if (section >= 0) {
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                String sortKey = mBrandBeanList.get(i).getFirstLetter();
                if (TextUtils.isEmpty(sortKey)) {
                    continue;
                }
                if (sortKey.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 根据分类的首字母获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(String nodeKey) {
        // Unlike the int overload, this compares the whole first letter exactly and
        // case-sensitively, so B matches B but not b. An empty key or no match gives -1.
        if (!TextUtils.isEmpty(nodeKey)) {
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                String sortKey = mBrandBeanList.get(i).getFirstLetter();
                if (TextUtils.isEmpty(sortKey)) {
                    continue;
                }
                if (nodeKey.equals(mBrandBeanList.get(i).getFirstLetter())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0, and getSections returns an empty array.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    public void setOutsideBrandId(String brandId) {
        // Affects rows only when they are next bound; no redraw is requested.
        this.outsideBrandId = brandId;
    }
}
