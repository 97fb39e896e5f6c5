/*
 * Shows the defect items of one photo area as a selectable list and hands a tapped item to a
 * listener so its values can be picked. getItemCount finds the area's item list in
 * mAddDefectDataBean by photoArea. As a side effect it stores that list in mInfosBeanList, along
 * with the already chosen values from mDefectInfo. onBindViewHolder and the click handler read
 * those stored lists, so binding depends on the count having been taken first. Each row shows the
 * item name, the count and comma-joined text of its chosen values, and a grey background while it
 * is the tapped row. A tap builds a Bundle for the listener, then moves the single highlight to
 * that row.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

/**
 * @Description 主题: 各个外观、内饰、骨架标识 添加缺陷 适配器 - 缺陷 项
 */
@Instrumented
public class DefectTagItemAdapter extends RecyclerView.Adapter<DefectTagItemAdapter.DefectItemHolder> {
    /**
     * Position of the last tapped row, or -1 before any tap; the click handler uses it to clear
     * the previous row's selected flag so only one row stays highlighted.
     */
    private int lastSelectedPosition = -1;
    /**
     * Full defect catalogue for every area; getItemCount searches it, and the click Bundle also
     * carries it whole.
     */
    private CloudAddDefectDataBean.DataBean mAddDefectDataBean;
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mInfosBeanList;// 本集合用于当前适配器的显示
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mDefectItemInfosList;// 用于已选值的集合
    private Context mContext;
    private onCheckDefectItemClickLisentener mOnCheckDefectItemClickLisentener;
    private String photoArea;// 图片区域编码
    /**
     * Values already chosen, grouped per area; getItemCount reads only the first entry of the
     * matching area list, and the click Bundle also carries it.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;

    /**
     * Neither list is set here; both stay null until getItemCount runs.
     */
    public DefectTagItemAdapter(Context context, String photoArea,
                                CloudAddDefectDataBean.DataBean mDefectInfo,
                                CloudAddDefectDataBean.DataBean addDefectDataBean) {
        this.mContext = context;
        this.photoArea = photoArea;
        this.mDefectInfo = mDefectInfo;
        this.mAddDefectDataBean = addDefectDataBean;
    }

    /**
     * 跳转至 标识缺陷-添加缺陷-缺陷项 的选择值的界面
     */
    private void jumpDefectItemValueActivity(DefectItemHolder holder) {
        Bundle mBundle = new Bundle();
        mBundle.putString("photoArea", photoArea);
        // The row's position comes from the tag set in onBindViewHolder, so the name matches the
        // row as last bound; String.valueOf turns a null name into the text "null" rather than
        // failing.
        mBundle.putString("checkItemValue", String.valueOf(mInfosBeanList.get((int) (holder.itemView.getTag())).getCheckItemName()));
        mBundle.putSerializable("mDataBean", mAddDefectDataBean); // 本界面数据
        mBundle.putSerializable("defectInfo", mDefectInfo); // 已选缺陷项数据
        // Without a listener the Bundle is dropped, but the click handler still updates the
        // selection afterwards.
        if (mOnCheckDefectItemClickLisentener != null) {
            mOnCheckDefectItemClickLisentener.onClickLisener(mBundle);
        }
    }

    /**
     * 设置已选缺陷项 简略信息
     */
    private void setDefectSelectedInfo(DefectItemHolder holder, int position, StringBuffer stringBuffer) {
        // Counts every chosen value, not every matching entry. Example: one matching entry with
        // values x, y and z appends "x，y，z" and gives count 3. No match leaves both texts empty,
        // which also clears stale text on a recycled row.
        int selectedCount = 0;
        if (mDefectItemInfosList != null && mDefectItemInfosList.size() > 0) {
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean : mDefectItemInfosList) {
                if (defectItemInfosBean.getCheckItemName().equals(mInfosBeanList.get(position).getCheckItemName())) {
                    if (defectItemInfosBean.getDValueList() != null && defectItemInfosBean.getDValueList().size() > 0) {
                        for (int i = 0; i < defectItemInfosBean.getDValueList().size(); i++) {
                            // The last value gets no trailing full-width comma.
                            if (i == defectItemInfosBean.getDValueList().size() - 1) {
                                stringBuffer.append(defectItemInfosBean.getDValueList().get(i).getConfValue());
                            } else {
                                stringBuffer.append(defectItemInfosBean.getDValueList().get(i).getConfValue() + "，");
                            }
                            selectedCount++;
                        }
                    }
                }
            }
        }
        if (selectedCount > 0) {
            holder.check_select_count.setText(selectedCount + "");
            holder.defect_item_tips.setText(stringBuffer.toString());
        } else {
            holder.check_select_count.setText("");
            holder.defect_item_tips.setText("");
        }
    }

    public List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> getInfosBeanList() {
        return mInfosBeanList;
    }

    @Override
    public int getItemCount() {
        // The branch is chosen with contains, tested in order. A code containing "A" always takes
        // the appearance branch, one with "B" but no "A" the interior branch, and anything else
        // the skeleton branch. Only the first entry whose code equals photoArea counts; with no
        // match the count is 0 and the stored lists keep their earlier values.
        if (photoArea.contains("A")) {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : mAddDefectDataBean.getAppearance()) {
                if (appearanceBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = appearanceBean.getDefectItemInfos();
                    // Here the first chosen entry is taken whenever the list is non-empty; the
                    // interior and skeleton branches below also require that entry's area code to
                    // be non-empty.
                    if (mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0) {
                        mDefectItemInfosList = mDefectInfo.getAppearance().get(0).getDefectItemInfos();
                    }
                    return appearanceBean.getDefectItemInfos().size();
                }
            }
        } else if (photoArea.contains("B")) {
            for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean : mAddDefectDataBean.getInterior()) {
                if (interiorBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = interiorBean.getDefectItemInfos();
                    if (mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0
                            && !mDefectInfo.getInterior().get(0).getPhotoAreaCode().equals("")) {
                        mDefectItemInfosList = mDefectInfo.getInterior().get(0).getDefectItemInfos();
                    }
                    return interiorBean.getDefectItemInfos().size();
                }
            }
        } else {
            for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : mAddDefectDataBean.getSkeleton()) {
                if (skeletonBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = skeletonBean.getDefectItemInfos();
                    if (mDefectInfo != null && mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0
                            && !mDefectInfo.getSkeleton().get(0).getPhotoAreaCode().equals("")) {
                        mDefectItemInfosList = mDefectInfo.getSkeleton().get(0).getDefectItemInfos();
                    }
                    return skeletonBean.getDefectItemInfos().size();
                }
            }
        }
        return 0;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public void setOnCheckDefectItemClickLisentener(onCheckDefectItemClickLisentener onCheckDefectItemClickLisentener) {
        this.mOnCheckDefectItemClickLisentener = onCheckDefectItemClickLisentener;
    }

    @Override
    public void onBindViewHolder(final DefectItemHolder holder, final int position) {
        holder.defect_item_tv_content.setText(mInfosBeanList.get(position).getCheckItemName());
        // Stores the position for the click handler and jumpDefectItemValueActivity, which read it
        // back from the tag instead of using the bound position directly.
        holder.itemView.setTag(position);
        // A fresh buffer per bind keeps text from another row out of this one.
        setDefectSelectedInfo(holder, position, new StringBuffer());

        if (mInfosBeanList.get(position).isSelected()) {
            holder.check_select_item_content.setBackgroundColor(Color.parseColor("#F2F3F8"));// 设置 缺陷项 选择颜色至 RecyclerView 中
        } else {
            holder.check_select_item_content.setBackgroundColor(Color.WHITE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The paired tracking enter and exit calls wrap the handler; its own work runs
                // between them.
                MethodInfo.onClickEventEnter(v, DefectTagItemAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpDefectItemValueActivity(holder);// 跳转至 标识缺陷-添加缺陷-缺陷项 的选择值的界面

                // Order matters. The Bundle is built before any flag changes. Then the new row is
                // flagged, and the old one unflagged unless it is the same row.
                // notifyDataSetChanged redraws all rows so the grey background moves.
                mInfosBeanList.get((int) holder.itemView.getTag()).setSelected(true);// 选中当前项目
                if (lastSelectedPosition != -1 && lastSelectedPosition != (int) holder.itemView.getTag()) {
                    mInfosBeanList.get(lastSelectedPosition).setSelected(false);// 设置上一次点击的为false
                }
                lastSelectedPosition = (int) holder.itemView.getTag();// 设置当前点击的值
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public DefectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches holder views itself.
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.check_lv_item_defect_item, parent, false);
        return new DefectItemHolder(view);
    }

    /**
     * @Description 子项
     */
    public class DefectItemHolder extends RecyclerView.ViewHolder {
        private TextView defect_item_tv_content;
        private TextView defect_item_tips;
        private RelativeLayout check_select_item_content;
        private TextView check_select_count;

        /**
         * Looks up the four views once per holder, so binding only sets text and colors.
         */
        public DefectItemHolder(View itemView) {
            super(itemView);
            defect_item_tips = itemView.findViewById(R.id.select_tips);
            defect_item_tv_content = itemView.findViewById(R.id.defectitem_tv_content);
            check_select_count = itemView.findViewById(R.id.check_select_count);
            check_select_item_content = itemView.findViewById(R.id.check_select_item_content);
        }
    }

    /**
     * @Description 缺陷 项 点击
     */
    public interface onCheckDefectItemClickLisentener {
        /**
         * Receives the Bundle built in jumpDefectItemValueActivity, with keys photoArea,
         * checkItemValue, mDataBean and defectInfo.
         */
        void onClickLisener(Bundle bundle);
    }

}
