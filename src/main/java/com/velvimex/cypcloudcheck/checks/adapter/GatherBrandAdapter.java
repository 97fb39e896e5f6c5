/*
 * Shows brands in a RecyclerView, each row with a logo loaded through ImageHelper and the Chinese
 * name, coloured yellow when checked and black otherwise. Checked state lives in a position-keyed
 * SparseBooleanArray that callers can read, replace or reset. A row click reports the clicked and
 * previous positions to the listener, marks the clicked position checked, records it as previous
 * and redraws everything. The click path itself only ever sets true, so unchecking the earlier row
 * is left to the listener or caller. The SectionIndexer methods map a letter code to the first
 * brand whose first letter matches.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.BrandBean;

import java.util.List;

public class GatherBrandAdapter extends RecyclerView.Adapter implements SectionIndexer {

    private List<BrandBean> mBrandBeanList;
    private Context mContext;
    /**
     * Positions never put read as false, since SparseBooleanArray.get defaults to false.
     */
    SparseBooleanArray mSelectedBrandPositions = new SparseBooleanArray();//存储各item的选中状态
    private OnItemClickListener mOnItemClickListener;
    /**
     * Stays -1 until the first click, so the first listener call gets -1 as the previous position.
     */
    private int prePosition = -1; //记录上一个点击的position
    /**
     * Leaves the list null, which getItemCount reports as zero rows until setData supplies one.
     */
    public GatherBrandAdapter(){

    }

    public GatherBrandAdapter(Context context, List<BrandBean> brandBeanList) {
        mBrandBeanList = brandBeanList;
        mContext = context;
        // Writes an explicit false for each position. Missing keys would read false anyway.
        if (brandBeanList != null) {
            for (int i = 0; i < brandBeanList.size(); i++) {
                mSelectedBrandPositions.put(i, false);
            }
        }
    }

    /**
     * No context is stored here. Binding takes contexts from the parent and the text view instead.
     */
    public GatherBrandAdapter(List<BrandBean> brandBeanList) {
        mBrandBeanList = brandBeanList;
    }

    public void setItemChecked(int position, boolean isChecked) {
        mSelectedBrandPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return mSelectedBrandPositions.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gather_brand, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Holder h = (Holder) holder;
        // A fresh listener is set on each bind, capturing the position from that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before the state changes, so the listener still sees the old prePosition.
                // Example: clicking 2 then 5 calls onClick(2,-1) then onClick(5,2).
                // setOnItemClickListener must have been called before any row is clicked.
                mOnItemClickListener.onClick(position,prePosition);
                setItemChecked(position, true);
                prePosition=position;
                // A whole-list refresh redraws the newly checked row and any row the listener
                // changed.
                notifyDataSetChanged();
            }
        });
        // Every bind sets the colour for the row's state, so a recycled row shows its own state.
        if (isItemChecked(position)) {
            h.mTextView.setTextColor(ContextCompat.getColor(h.mTextView.getContext(), R.color.cloudcheck_yellow));
        } else {
            h.mTextView.setTextColor(ContextCompat.getColor(h.mTextView.getContext(), R.color.black));
        }
        h.mTextView.setText(mBrandBeanList.get(position).getChineseName());
        ImageHelper.getInstance().load(mBrandBeanList.get(position).getLogoImageUri(),h.brand_logo_iv,R.mipmap.loading_default_img);
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        if (mBrandBeanList == null) {
            return 0;
        }
        return mBrandBeanList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.brand_name_tv)
        TextView mTextView;
        @BindView(R.id.brand_logo_iv)
        ImageView brand_logo_iv;

        public Holder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<BrandBean> brandBeanList, SparseBooleanArray mSelectedBrandPositions) {
        mBrandBeanList = brandBeanList;
        // A null state array keeps the current one, so earlier checks stay keyed to the same
        // positions in the new list.
        if (mSelectedBrandPositions != null) {
            this.mSelectedBrandPositions = mSelectedBrandPositions;
        }
        notifyDataSetChanged();
    }

    /**
     * Null clears all checks and writes false for each position of the current list, which must be
     * set for that branch. Unlike setData this does not redraw.
     */
    public void updateState(SparseBooleanArray isSelectedBrandPositions) {
        if (isSelectedBrandPositions != null) {
            this.mSelectedBrandPositions = isSelectedBrandPositions;
        } else {
            this.mSelectedBrandPositions.clear();
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                this.mSelectedBrandPositions.put(i, false);
            }
        }
    }

    /**
     * Every position maps to section 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        //返回当前position所对应的section
        return 0;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        //根据section 返回对应的positon
        if (sectionIndex >= 0) {
            // A linear scan compares the section index as a character code. For example, 66 finds
            // the first brand whose first letter upper-cases to 'B'. The result is -1 when none
            // matches or the index is negative.
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                String sortStr = mBrandBeanList.get(i).getFirstLetter();
                if (!TextUtils.isEmpty(sortStr)) {
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == sectionIndex) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }
    /**
     * Returns an empty array, so no section labels are offered.
     */
    @Override
    public Object[] getSections() {
        //返回固定数组，作用是显示section index
        return new Object[0];
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * prePositon is the last clicked position, or -1 before any click, unless setPrePosition
         * changed it.
         */
        void onClick(int position,int prePositon);
    }


    /**
     * Returns the live array, so the caller's writes show on the next redraw.
     */
    public SparseBooleanArray getSelectedBrandPositions() {
        return mSelectedBrandPositions;
    }

    public void setSelectedBrandPositions(SparseBooleanArray mSelectedBrandPositions) {
        this.mSelectedBrandPositions = mSelectedBrandPositions;
    }

    public int getPrePosition() {
        return prePosition;
    }

    /**
     * Sets what the next click reports as the previous position.
     */
    public void setPrePosition(int prePosition) {
        this.prePosition = prePosition;
    }
}
