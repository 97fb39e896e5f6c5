/*
 * Lists first-level defect check items in a RecyclerView, one text row per item showing its check
 * item name. A row click is passed to an optional onSearchLevelOneSelecterLisen as the bound
 * position, leaving the caller to look up the item. The data list is held by reference and is
 * never replaced after construction.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CheckGetPhotoDefectFullInfoBean;

import java.util.List;

/**
 * 搜索缺陷适配器第一项
 */

public class CheckSearchDefectLevelOneAdapter extends RecyclerView.Adapter<CheckSearchDefectLevelOneAdapter.DefectItemHolder> {
    private Context mContext;

    private List<CheckGetPhotoDefectFullInfoBean.DataBean> mDataBeans;

    /**
     * Looked up on each click rather than at bind time, so a listener set after binding still
     * receives clicks.
     */
    private onSearchLevelOneSelecterLisen mLevelOneSelecterLisen;

    public CheckSearchDefectLevelOneAdapter(Context context, List<CheckGetPhotoDefectFullInfoBean.DataBean> dataBeans){
        this.mContext = context;
        this.mDataBeans = dataBeans;
    }

    @Override
    public CheckSearchDefectLevelOneAdapter.DefectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout params, while
        // RecyclerView attaches it itself.
        View defectItem = LayoutInflater.from(mContext).inflate(R.layout.check_search_lv_item_defect_item, parent, false);
        DefectItemHolder holder = new DefectItemHolder(defectItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(DefectItemHolder holder, final int position) {

        holder.defect_item_tv_content.setText(mDataBeans.get(position).getCheckItemName());

        // The reported position is the one captured when the row was bound. If items move without
        // a rebind, the index refers to the old order.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLevelOneSelecterLisen != null) {
                    mLevelOneSelecterLisen.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows, so onBindViewHolder is never called
        // without data.
        return mDataBeans != null && mDataBeans.size() > 0 ? mDataBeans.size() : 0;
    }
    public onSearchLevelOneSelecterLisen getLevelOneSelecterLisen() {
        return mLevelOneSelecterLisen;
    }

    public void setLevelOneSelecterLisen(onSearchLevelOneSelecterLisen selecterLisen) {
        mLevelOneSelecterLisen = selecterLisen;
    }


    /**
     * Caches the row's text views; the tips view is looked up by its own id alongside the content
     * view.
     */
    public class DefectItemHolder extends RecyclerView.ViewHolder {

        private TextView defect_item_tv_content;
        private TextView defect_item_tips;

        public DefectItemHolder(View itemView) {
            super(itemView);
            defect_item_tips = (TextView) itemView.findViewById(R.id.check_search_select_tips);
            defect_item_tv_content = (TextView) itemView.findViewById(R.id.check_search_defectitem_tv_content);
        }
    }

    /**
     * Receives only the adapter position of the tapped row.
     */
    public interface onSearchLevelOneSelecterLisen {
        void onItemClick(int position);
    }
}
