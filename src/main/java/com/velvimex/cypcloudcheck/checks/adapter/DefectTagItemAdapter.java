/*
 * Lists the check items of one photo area, and under each shows the values already recorded for it
 * in the existing defect info, joined into one line. getItemCount picks the area from the full
 * data bean by the letter in photoArea. It keeps that area's item list for binding, and the
 * existing info's first area items for the tips. Tapping a row opens the value-selection screen
 * through a router path, passing the area code, the item name and both beans.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;

import java.util.List;

/**
 * @class describe 适配添加缺陷，展示缺陷条目
 */
public class DefectTagItemAdapter extends RecyclerView.Adapter<DefectTagItemAdapter.DefectItemHolder> {
    private Context mContext;
    private String photoArea;
    /**
     * Items of the matched area; set in getItemCount and read when binding and on click.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mInfosBeanList;
    /**
     * Items of the existing info's first area entry; while null, rows show no tips.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mDefectItemInfosList;
    /**
     * Existing defect data; may be null.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;
    /**
     * Full data searched by getItemCount.
     */
    private CloudAddDefectDataBean.DataBean mAddDefectDataBean;

    public DefectTagItemAdapter(Context context, String photoArea, CloudAddDefectDataBean.DataBean defectInfo, CloudAddDefectDataBean.DataBean addDefectDataBean) {
        this.mContext = context;
        this.photoArea = photoArea;
        this.mDefectInfo = defectInfo;
        this.mAddDefectDataBean = addDefectDataBean;
    }

    @Override
    public DefectItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.check_lv_item_defect_item, viewGroup, false);
        DefectItemHolder defectItemHolder = new DefectItemHolder(view);
        return defectItemHolder;
    }

    @Override
    public void onBindViewHolder(DefectItemHolder defectItemHolder, int i) {
        // mInfosBeanList is assigned only in getItemCount, which runs before binding.
        defectItemHolder.defect_item_tv_content.setText(mInfosBeanList.get(i).getCheckItemName());
        // The tag holds the position so the click handler can find this row's item.
        defectItemHolder.itemView.setTag(i);
        // A fresh buffer on each bind keeps tips from carrying over between rows.
        StringBuffer stringBuffer = new StringBuffer();
        setDefectSelectedInfo(defectItemHolder, i, stringBuffer);
        defectItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpDefectItemValueActivity(defectItemHolder);
            }
        });

    }

    /**
     * Appends the confValues of every existing item that has this row's name, separated by a
     * full-width comma with none after the last: values x, y, z give x，y，z.
     */
    private void setDefectSelectedInfo(DefectItemHolder defectItemHolder, int i, StringBuffer stringBuffer) {
        //详情设置所有的缺陷表中的数据
        if (mDefectItemInfosList != null && mDefectItemInfosList.size() > 0) {
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean1 : mDefectItemInfosList) {
                if (defectItemInfosBean1.getCheckItemName().equals(mInfosBeanList.get(i).getCheckItemName())) {
                    if (defectItemInfosBean1.getDValueList() != null && defectItemInfosBean1.getDValueList().size() > 0) {
                        for (int n = 0; n < defectItemInfosBean1.getDValueList().size(); n++) {
                            if (n == defectItemInfosBean1.getDValueList().size() - 1) {
                                stringBuffer.append(defectItemInfosBean1.getDValueList().get(n).getConfValue());
                            } else {
                                stringBuffer.append(defectItemInfosBean1.getDValueList().get(n).getConfValue() + "，");
                            }
                        }
                    }
                }
            }
        }
        // setText replaces existing text, so a recycled holder shows only the tips of this row.
        defectItemHolder.defect_item_tips.setText(stringBuffer);
    }


    //跳转的值的界面
    private void jumpDefectItemValueActivity(DefectItemHolder defectItemHolder) {
        // A true result from DisplayUtil.isFastDoubleClick drops the tap without navigating.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("photoArea", photoArea);
            // The position comes from the tag set in the latest bind.
            bundle.putString("checkItemValue", String.valueOf(mInfosBeanList.get((Integer) defectItemHolder.itemView.getTag()).getCheckItemName()));
            // Both beans travel as Serializable extras.
            bundle.putSerializable("mDataBean", mAddDefectDataBean);
            bundle.putSerializable("defectInfo", mDefectInfo);
            IntentUtil.aRouterIntent(mContext, "/cloudcheck/add_defect_item_value", bundle);
        }
    }

    @Override
    public int getItemCount() {
        // A is tested before B. Any code without A or B is treated as skeleton, with no need for
        // C.
        if (photoArea.contains("A")) {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : mAddDefectDataBean.getAppearance()) {
                if (appearanceBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = appearanceBean.getDefectItemInfos();
                    // When this condition fails, mDefectItemInfosList keeps its earlier value. The
                    // interior and skeleton branches also require a non-empty area code.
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
                    if (mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0 && !mDefectInfo.getInterior().get(0).getPhotoAreaCode().equals("")) {
                        mDefectItemInfosList = mDefectInfo.getInterior().get(0).getDefectItemInfos();
                    }
                    return interiorBean.getDefectItemInfos().size();
                }

            }
        } else {
            for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : mAddDefectDataBean.getSkeleton()) {
                if (skeletonBean.getPhotoAreaCode().equals(photoArea)) {
                    mInfosBeanList = skeletonBean.getDefectItemInfos();

                    if (mDefectInfo != null && mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0 && !mDefectInfo.getSkeleton().get(0).getPhotoAreaCode().equals("")) {
                        mDefectItemInfosList = mDefectInfo.getSkeleton().get(0).getDefectItemInfos();
                    }
                    return skeletonBean.getDefectItemInfos().size();
                }
            }
        }
        // No matching area: zero rows, and neither list is set.
        return 0;

    }

    public class DefectItemHolder extends RecyclerView.ViewHolder {
        private TextView defect_item_tv_content;
        private TextView defect_item_tips;

        public DefectItemHolder(View itemView) {
            super(itemView);
            defect_item_tips = itemView.findViewById(R.id.select_tips);
            defect_item_tv_content = itemView.findViewById(R.id.defectitem_tv_content);
        }
    }
}
