/*
 * Lists first-level defect names in a RecyclerView, one DataBean per row. Each row shows its check
 * item name, plus an AI tip icon when the bean is flagged as AI data. The adapter keeps no
 * selection of its own: a row tap only passes the row's position to the
 * onSearchLevelOneSelecterLisen callback, which decides what to do. The data list can be read and
 * replaced through getmDataBeans and setmDataBeans. getItemCount treats a null list as empty.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

/**
 * @desc：综合查询所有缺陷项一级名称列表
 */
@Instrumented
public class CheckSearchDefectLevelOneAdapter extends RecyclerView.Adapter<CheckSearchDefectLevelOneAdapter.DefectItemHolder> {
    /**
     * Row data; when null, no rows are shown.
     */
    private List<CheckGetPhotoDefectFullInfoBean.DataBean> mDataBeans;
    private Context mContext;
    private onSearchLevelOneSelecterLisen mLevelOneSelecterLisen;

    public CheckSearchDefectLevelOneAdapter(Context context, List<CheckGetPhotoDefectFullInfoBean.DataBean> datas) {
        this.mContext = context;
        this.mDataBeans = datas;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty one, so onBindViewHolder is never asked to
        // bind without data.
        if (mDataBeans != null && mDataBeans.size() > 0) {
            return mDataBeans.size();
        }
        return 0;
    }

    public onSearchLevelOneSelecterLisen getLevelOneSelecterLisen() {
        return mLevelOneSelecterLisen;
    }

    public List<CheckGetPhotoDefectFullInfoBean.DataBean> getmDataBeans() {
        return mDataBeans;
    }

    public void setLevelOneSelecterLisen(onSearchLevelOneSelecterLisen levelOneSelecterLisen) {
        mLevelOneSelecterLisen = levelOneSelecterLisen;
    }

    /**
     * Replaces the list without notifying; rows rebind only after the caller calls a notify method
     * such as notifyDataSetChanged.
     */
    public void setmDataBeans(List<CheckGetPhotoDefectFullInfoBean.DataBean> dataBeans) {
        mDataBeans = dataBeans;

    }

    /**
     * position is the value at bind time, and the click listener below captures it.
     */
    @Override
    public void onBindViewHolder(DefectItemHolder defectHolder, @SuppressLint("RecyclerView") final int position) {
        defectHolder.defect_item_tv_content.setText(mDataBeans.get(position).getCheckItemName());
        // The tip visibility is set in both branches so a recycled holder does not keep the icon
        // from its previous row.
        if (mDataBeans.get(position).isAiData()) {
            defectHolder.ai_tip.setVisibility(View.VISIBLE);
        } else {
            defectHolder.ai_tip.setVisibility(View.GONE);
        }
        // Each bind creates a new listener that reports this row's position; nothing is
        // highlighted here, because the callback's owner handles selection.
        defectHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CheckSearchDefectLevelOneAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mLevelOneSelecterLisen != null) {
                    mLevelOneSelecterLisen.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Inflated against the parent with attachToRoot false, so the row gets its layout params from
     * the RecyclerView, which attaches the row itself.
     */
    @Override
    public DefectItemHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.check_search_lv_item_defect_item, viewGroup, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.check_search_lv_item_defect_item, viewGroup, false);
        return new DefectItemHolder(v);
    }

    /**
     * Looks up the row's views once when the holder is created; onBindViewHolder fills the content
     * and the tip icon.
     */
    public class DefectItemHolder extends RecyclerView.ViewHolder {
        private TextView defect_item_tips;
        private TextView defect_item_tv_content;
        private ImageView ai_tip;

        public DefectItemHolder(View itemView) {
            super(itemView);
            defect_item_tips = itemView.findViewById(R.id.check_search_select_tips);
            defect_item_tv_content = itemView.findViewById(R.id.check_search_defectitem_tv_content);
            ai_tip = itemView.findViewById(R.id.ai_tip);
        }
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface onSearchLevelOneSelecterLisen {
        void onItemClick(int position);
    }
}
