/*
 * Lists the selectable values of one check item in one photo area and tracks which ones the user
 * picks, at most three at a time. getItemCount does the lookup. It chooses the appearance,
 * interior or skeleton list by the letter in photoArea, finds the matching area and item, keeps
 * that item's value list for binding, and starts a reduced return bean holding only the area and
 * item. Row taps toggle a position-keyed check map and each bean's selected flag. isCanEnsure
 * counts the flags, copies the chosen values into the return bean and reports whether the count is
 * acceptable.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe 展示缺陷项
 */
public class DefectItemValueAdapter extends RecyclerView.Adapter<DefectItemValueAdapter.DefectItemValueVH> {
    private Context mContext;
    /**
     * Area code. Whether it contains A, B or C, tested in that order, picks which list is
     * searched, and it must equal an entry's photo area code exactly.
     */
    private String photoArea;
    /**
     * Item name, matched against getCheckItemName in both the full data and the existing defect
     * info.
     */
    private String checkItemValue;
    /**
     * Values shown as rows. getItemCount sets this when an area and item match; it is null until
     * then, and onBindViewHolder and isCanEnsure both read it.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDValueListBeans;
    //详情缺陷项的值集合
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDefectValueList;
    /**
     * Existing defect data whose first area entry supplies values picked earlier; may be null.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;
    //记录默认选中的个数
    private int defaultSelectCount = -1;
    //注意SparseBooleanArray的key是int类型 value是Boolean
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();
    /**
     * Result handed out by getReturnDefectData: one area entry with one item, plus the chosen
     * values once isCanEnsure has written them.
     */
    private CloudAddDefectDataBean.DataBean mReturnDefectData;
    /**
     * Full data that getItemCount searches for the area and item.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;
    //用于存取选中的位置
    private ArrayList<Integer> listPosition = new ArrayList<>();
    /**
     * Set once initDefaultSelectedValue has run, so repeated getItemCount calls neither reapply
     * earlier picks over the user's changes nor add duplicate positions to listPosition.
     */
    private boolean isFirst = false;

    /**
     * The return bean starts empty here; getItemCount fills in its area and item.
     */
    public DefectItemValueAdapter(Context mContext, String photoArea, String checkItemValue, CloudAddDefectDataBean.DataBean defectInfo, CloudAddDefectDataBean.DataBean dataBean) {
        this.mContext = mContext;
        this.photoArea = photoArea;
        this.checkItemValue = checkItemValue;
        this.mDefectInfo = defectInfo;
        mReturnDefectData = new CloudAddDefectDataBean.DataBean();
        this.mDataBean = dataBean;
    }

    @Override
    public DefectItemValueVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_lv_item_defect_item_value, viewGroup, false);
        return new DefectItemValueVH(view);
    }

    @Override
    public void onBindViewHolder(DefectItemValueVH holder, int position) {
        // mDValueListBeans is assigned only inside getItemCount, which RecyclerView calls before
        // binding, so binding depends on that lookup having matched.
        holder.mTextView.setText(mDValueListBeans.get(position).getConfValue());
        // The tag carries this bind's position, and the click handler reads it back from the tag
        // rather than from the parameter.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current checkbox state decides whether this tap deselects or selects the
                // row.
                if (holder.mCheckBox.isChecked()) {
                    holder.mCheckBox.setChecked(false);
                    mCheckStates.delete((Integer) holder.itemView.getTag());
                    // getTag() returns Object, so this calls remove(Object) and drops the position
                    // value, not the element at that index.
                    listPosition.remove(holder.itemView.getTag());
                    mDValueListBeans.get((Integer) holder.itemView.getTag()).setIsSelected(false);
                } else {
                    holder.mCheckBox.setChecked(true);
                    mDValueListBeans.get((Integer) holder.itemView.getTag()).setIsSelected(true);
                    mCheckStates.put((Integer) holder.itemView.getTag(), true);
                    listPosition.add((Integer) holder.itemView.getTag());
                    // Keeps at most three picks by dropping the oldest in selection order. For
                    // example, with positions 2, 5 and 7 picked, picking 9 makes four entries, so
                    // 2 is unset and removed, leaving 5, 7 and 9.
                    if (mCheckStates.size() > 3) {
                        mCheckStates.delete(listPosition.get(0));
                        mDValueListBeans.get(listPosition.get(0)).setIsSelected(false);
                        listPosition.remove(0);
                        // Redraws all rows so the evicted row's checkbox shows unchecked; the
                        // tapped row was already set directly.
                        notifyDataSetChanged();
                    }
                }
                // Fires after every toggle, eviction included.
                if (mCheckBoxChangeListener != null) {
                    mCheckBoxChangeListener.checkBoxChanged();
                }
            }
        });
        // Restores the box from mCheckStates, since a recycled holder may still show the check of
        // another row.
        holder.mCheckBox.setChecked(mCheckStates.get(position, false));
    }

    @Override
    public int getItemCount() {
        // Recreates an empty return bean if it was set to null through setReturnDefectData.
        if (mReturnDefectData == null) {
            mReturnDefectData = new CloudAddDefectDataBean.DataBean();
        }
        // A is tested before B and C, so a code containing several of these letters takes the
        // first branch that matches.
        if (photoArea.contains("A")) {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : mDataBean.getAppearance()) {
                if (appearanceBean.getPhotoAreaCode().equals(photoArea)) {
                    // Each call replaces the area list in mReturnDefectData with a fresh single
                    // entry, so a value list written by isCanEnsure is dropped by the next call.
                    List<CloudAddDefectDataBean.DataBean.AppearanceBean> returnDefectAppearanceList = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean1 = new CloudAddDefectDataBean.DataBean.AppearanceBean();
                    appearanceBean1.setPhotoAreaCode(appearanceBean.getPhotoAreaCode());
                    returnDefectAppearanceList.add(appearanceBean1);
                    mReturnDefectData.setAppearance(returnDefectAppearanceList);
                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean itemInfosBean : appearanceBean.getDefectItemInfos()) {
                        // The first item whose name equals checkItemValue decides the result;
                        // later items with the same name are never reached.
                        if (checkItemValue.equals(itemInfosBean.getCheckItemName())) {
                            //过滤掉无用的值
                            List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> returnDefectList = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean mResultItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            mResultItemInfosBean.setCheckItemCode(itemInfosBean.getCheckItemCode());
                            mResultItemInfosBean.setCheckItemName(checkItemValue);
                            returnDefectList.add(mResultItemInfosBean);
                            //存储到bean中去
                            mReturnDefectData.getAppearance().get(0).setDefectItemInfos(returnDefectList);
                            mDValueListBeans = itemInfosBean.getDValueList();
                            //取到详情中已选的值
                            if (mDefectInfo != null) {
                                if (mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0) {
                                    if (mDefectInfo.getAppearance().get(0).getDefectItemInfos() != null) {
                                        for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean infosBean : mDefectInfo.getAppearance().get(0).getDefectItemInfos()) {
                                            if (infosBean.getCheckItemName().equals(checkItemValue)) {
                                                mDefectValueList = infosBean.getDValueList();
                                                if (mDefectValueList != null) {
                                                    // Because of the isFirst guard, only the first match
                                                    // across all calls marks earlier picks.
                                                    initDefaultSelectedValue();
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            return itemInfosBean.getDValueList().size();
                        }
                    }
                }
            }
        } else if (photoArea.contains("B")) {
            for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean : mDataBean.getInterior()) {
                if (interiorBean.getPhotoAreaCode().equals(photoArea)) {
                    List<CloudAddDefectDataBean.DataBean.InteriorBean> returnDefectinterList = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.InteriorBean interiorBean1 = new CloudAddDefectDataBean.DataBean.InteriorBean();
                    interiorBean1.setPhotoAreaCode(interiorBean.getPhotoAreaCode());
                    returnDefectinterList.add(interiorBean1);
                    mReturnDefectData.setInterior(returnDefectinterList);
                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean itemInfosBean : interiorBean.getDefectItemInfos()) {
                        if (checkItemValue.equals(itemInfosBean.getCheckItemName())) {
                            //过滤掉无用的值
                            List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> returnDefectList = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean mResultItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            mResultItemInfosBean.setCheckItemCode(itemInfosBean.getCheckItemCode());
                            mResultItemInfosBean.setCheckItemName(checkItemValue);
                            returnDefectList.add(mResultItemInfosBean);
                            //存储到bean中去
                            mReturnDefectData.getInterior().get(0).setDefectItemInfos(returnDefectList);
                            mDValueListBeans = itemInfosBean.getDValueList();
                            if (mDefectInfo != null) {
                                // Unlike the appearance branch, this branch also skips an existing
                                // entry whose area code is empty; the skeleton branch does the
                                // same.
                                if (mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0 && !mDefectInfo.getInterior().get(0).getPhotoAreaCode().equals("")) {
                                    if (mDefectInfo.getInterior().get(0).getDefectItemInfos() != null) {
                                        for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean infosBean : mDefectInfo.getInterior().get(0).getDefectItemInfos()) {
                                            if (infosBean.getCheckItemName().equals(checkItemValue)) {
                                                mDefectValueList = infosBean.getDValueList();
                                                if (mDefectValueList != null) {
                                                    initDefaultSelectedValue();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            return itemInfosBean.getDValueList().size();
                        }
                    }
                }
            }
        } else if (photoArea.contains("C")) {
            // Reached only when photoArea contains C but neither A nor B.
            for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : mDataBean.getSkeleton()) {
                if (skeletonBean.getPhotoAreaCode().equals(photoArea)) {
                    List<CloudAddDefectDataBean.DataBean.SkeletonBean> returnDefectSkeletonList = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean1 = new CloudAddDefectDataBean.DataBean.SkeletonBean();
                    skeletonBean1.setPhotoAreaCode(skeletonBean.getPhotoAreaCode());
                    returnDefectSkeletonList.add(skeletonBean1);
                    mReturnDefectData.setSkeleton(returnDefectSkeletonList);
                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean itemInfosBean : skeletonBean.getDefectItemInfos()) {
                        if (checkItemValue.equals(itemInfosBean.getCheckItemName())) {
                            //过滤掉无用的值
                            List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> returnDefectList = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean mResultItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            mResultItemInfosBean.setCheckItemCode(itemInfosBean.getCheckItemCode());
                            mResultItemInfosBean.setCheckItemName(checkItemValue);
                            returnDefectList.add(mResultItemInfosBean);
                            //存储到bean中去
                            mReturnDefectData.getSkeleton().get(0).setDefectItemInfos(returnDefectList);
                            mDValueListBeans = itemInfosBean.getDValueList();
                            if (mDefectInfo != null) {
                                if (mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0 && !mDefectInfo.getSkeleton().get(0).getPhotoAreaCode().equals("")) {
                                    if (mDefectInfo.getSkeleton().get(0).getDefectItemInfos() != null) {
                                        for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean infosBean : mDefectInfo.getSkeleton().get(0).getDefectItemInfos()) {
                                            if (infosBean.getCheckItemName().equals(checkItemValue)) {
                                                mDefectValueList = infosBean.getDValueList();
                                                if (mDefectValueList != null) {
                                                    initDefaultSelectedValue();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            return itemInfosBean.getDValueList().size();
                        }
                    }
                }
            }
        }
        // No area or item matched, so there are no rows. mDValueListBeans keeps whatever it held
        // before, which is null if no call has matched.
        return 0;
    }

    /**
     * Compares every shown value with every earlier value by confValue. A match checks the row,
     * appends its position to listPosition and copies the earlier bean's selected flag. The
     * checkbox is set whatever that flag is, but isCanEnsure counts only the flag. For example,
     * shown values a, b, c, d and earlier values c, a give listPosition [0, 2], because the outer
     * loop walks the shown rows; eviction order therefore follows row order.
     */
    private void initDefaultSelectedValue() {
        if (!isFirst) {
            isFirst = true;
            for (int i = 0; i < mDValueListBeans.size(); i++) {
                for (int j = 0; j < mDefectValueList.size(); j++) {
                    if (mDefectValueList.get(j).getConfValue().equals(mDValueListBeans.get(i).getConfValue())) {
                        mCheckStates.put(i, true);
                        listPosition.add(i);
                    }
                    if (mDValueListBeans.get(i).getConfValue().equals(mDefectValueList.get(j).getConfValue())) {
                        mDValueListBeans.get(i).setIsSelected(mDefectValueList.get(j).isIsSelected());
                    }
                }
            }
        }
    }

    /**
     * @description 校验选中个数，并组装返回给缺陷条目的bean
     */
    public boolean isCanEnsure() {
        // Collects new beans holding only the four copied fields of each selected value, so the
        // return bean gets its own objects.
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> dValueListBeans = new ArrayList<>();
        if (mDValueListBeans != null && mDValueListBeans.size() > 0) {
            // Reset only here, so getDefaultSelectCount stays -1 until this runs on a non-empty
            // list and afterwards holds the last count.
            defaultSelectCount = 0;
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean : mDValueListBeans) {
                if (dValueListBean.isIsSelected()) {
                    defaultSelectCount++;
                    CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean resultDValueListBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                    resultDValueListBean.setConfValue(dValueListBean.getConfValue());
                    resultDValueListBean.setDefectCode(dValueListBean.getDefectCode());
                    resultDValueListBean.setDValueCode(dValueListBean.getDValueCode());
                    resultDValueListBean.setIsSelected(dValueListBean.isIsSelected());
                    dValueListBeans.add(resultDValueListBean);
                }

            }
            // Values are written when the count is acceptable. When earlier picks exist, an empty
            // list is written too.
            if (defaultSelectCount <= 3 && (defaultSelectCount > 0 || mDefectValueList != null)) {
                if (mReturnDefectData == null) {
                    mReturnDefectData = new CloudAddDefectDataBean.DataBean();
                }
                // Uses the same letter test as getItemCount, but any code without A or B lands in
                // the skeleton slot. All three calls assume getItemCount has already filled index
                // 0.
                if (photoArea.contains("A")) {
                    mReturnDefectData.getAppearance().get(0).getDefectItemInfos().get(0).setDValueList(dValueListBeans);
                } else if (photoArea.contains("B")) {
                    mReturnDefectData.getInterior().get(0).getDefectItemInfos().get(0).setDValueList(dValueListBeans);
                } else {
                    mReturnDefectData.getSkeleton().get(0).getDefectItemInfos().get(0).setDValueList(dValueListBeans);
                }
            }
            // With no earlier picks: 0 gives false, 2 gives true, 4 gives false. With earlier
            // picks: 0 gives true, 3 gives true, 4 gives false. A count of 4 can come from
            // initDefaultSelectedValue, which applies no cap.
            if (mDefectValueList == null) {
                //说明当前是所有都未选中的
                if (defaultSelectCount <= 3 && defaultSelectCount > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                //说明是可以不必选择的
                if (defaultSelectCount == 0) {
                    return true;
                } else if (defaultSelectCount <= 3) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            //不能点击确认项
            return false;
        }
    }

    /**
     * Holds a row's value text and its checkbox.
     */
    public class DefectItemValueVH extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private CheckBox mCheckBox;

        public DefectItemValueVH(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.check_item_value);
            mTextView = itemView.findViewById(R.id.defect_tv_content);
        }
    }

    /**
     * Called after each row tap; the host registers it through setCheckBoxChangeListener.
     */
    public interface onCheckBoxChangeListener {
        void checkBoxChanged();
    }

    private onCheckBoxChangeListener mCheckBoxChangeListener;

    public void setCheckBoxChangeListener(onCheckBoxChangeListener mCheckBoxChangeListener) {
        this.mCheckBoxChangeListener = mCheckBoxChangeListener;
    }

    /**
     * Holds chosen values only after getItemCount has matched and isCanEnsure has written them,
     * and before another getItemCount call replaces the area entry.
     */
    public CloudAddDefectDataBean.DataBean getReturnDefectData() {
        return mReturnDefectData;
    }

    public void setReturnDefectData(CloudAddDefectDataBean.DataBean mReturnDefectData) {
        this.mReturnDefectData = mReturnDefectData;
    }

    /**
     * Returns -1 until isCanEnsure has counted a non-empty list.
     */
    public int getDefaultSelectCount() {
        return defaultSelectCount;
    }
}
