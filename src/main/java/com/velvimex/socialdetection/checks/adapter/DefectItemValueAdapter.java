/*
 * Shows the defect values of one check item in one photo area as a checkbox list, and turns the
 * user's picks into a trimmed copy of the defect data. getItemCount finds the area whose code
 * equals photoArea (appearance for A, interior for B, skeleton for C). It builds mReturnDefectData
 * holding only that area and item, points mDValueListBeans at the item's values, and preselects
 * values stored in mDefectInfo once. Binding reads mDValueListBeans, so it relies on getItemCount
 * running first, as RecyclerView does. Clicks keep at most three values checked; isCanEnsure
 * copies the selected ones into mReturnDefectData and says whether they may be returned.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class DefectItemValueAdapter extends RecyclerView.Adapter<DefectItemValueAdapter.DefectItemValueVH> {

    /**
     * Value list of the matched check item, assigned by getItemCount; row positions index into it,
     * and its isSelected flags are what isCanEnsure counts and copies.
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDValueListBeans;
    /**
     * Compared with each item's checkItemName to pick the one check item whose values are listed.
     */
    private String checkItemValue;
    /**
     * Called after every click toggle, on both the check and uncheck paths; may be null, in which
     * case clicks notify nobody.
     */
    private onCheckBoxChangeListener mCheckBoxChangeListener;
    /**
     * ViewHolder，再外面不能直接取出数据，需要在虚拟机当中保存下
     * 下标position对应CheckBox的状态
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();
    /**
     * 获取最多选择项的状态
     */
    private ArrayList<Integer> listPosition = new ArrayList<>();
    /**
     * 是否是第一次进入
     */
    private boolean isFirst = false;
    /**
     * 当前展示图片区域 A,B,C
     */
    private String photoArea;
    /**
     * DataBean 中 各个区域对象
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;         //要判断里面是不是有值
    /**
     * DataBean 中 各个区域对象
     */
    private CloudAddDefectDataBean.DataBean mReturnDefectData;   //返回的DataBean ,只有一个对象
    /**
     * 需要遍历的DataBean 对象，可能只需要拿一个区域，所以也只需要一个区域的
     */
    private CloudAddDefectDataBean.DataBean mDataBean;
    /**
     * 已有的区域-缺陷数据，这个为了在多选框全部选择完成，然后再点确定的时候方便操作
     */
    private List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDefectValueList;
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    private Context mContext;

    public DefectItemValueAdapter(Context context, String photoArea, String checkItemValue,
                                  CloudAddDefectDataBean.DataBean _mDefectData,
                                  CloudAddDefectDataBean.DataBean mDataBean) {
        mContext = context;
        this.photoArea = photoArea;
        this.checkItemValue = checkItemValue;
        this.mDefectInfo = _mDefectData;
        mReturnDefectData = new CloudAddDefectDataBean.DataBean();
        this.mDataBean = mDataBean;
    }

    /**
     * 初始化选中
     */
    private void initDefaultSelectedValue() {
        // getItemCount runs on every layout pass, so this guard makes the stored values preselect
        // only on the first match; later passes keep what the user changed.
        if(!isFirst){
            isFirst = true;
            for (int i = 0; i < mDValueListBeans.size(); i++) {
                for (int j = 0; j < mDefectValueList.size(); j++) {
                    // A row is checked on a confValue match alone, while its isSelected flag is
                    // copied from the stored entry. For example, stored values [x, z] against a
                    // list [x, y, z] check rows 0 and 2 and queue them in listPosition in that
                    // order, so row 0 is evicted first on a fourth pick.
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
     * Stays -1 until isCanEnsure runs on a non-empty value list; after that it holds the count of
     * selected values from that call.
     */
    private int defaultSelectCount = -1;

    public int getDefaultSelectCount() {
        return defaultSelectCount;
    }

    /**
     * Besides counting rows, this rebuilds mReturnDefectData and sets mDValueListBeans on each
     * call. Each call replaces the area list with a fresh entry, so any value list written earlier
     * by isCanEnsure is dropped.
     */
    @Override
    public int getItemCount() {
        // Recreates the return object if setReturnDefectData was given null.
        if (mReturnDefectData == null) {
            mReturnDefectData = new CloudAddDefectDataBean.DataBean();
        }
        // The area is chosen by substring, with A tested first. So a code such as "A2" goes to
        // appearance, and a code matching none of A, B or C gives 0 rows.
        if (photoArea.contains("A")) {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : mDataBean.getAppearance()) {
                if (appearanceBean.getPhotoAreaCode().equals(photoArea)) {
                    // The return entry copies only the area code. The matched check item is
                    // attached below as the sole entry of its defect list, so isCanEnsure can
                    // address it at index 0.
                    List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearanceBeans = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.AppearanceBean mappearanceBean = new CloudAddDefectDataBean.DataBean.AppearanceBean();
                    mappearanceBean.setPhotoAreaCode(appearanceBean.getPhotoAreaCode());
                    appearanceBeans.add(mappearanceBean);
                    mReturnDefectData.setAppearance(appearanceBeans);

                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfoByTypeBean : appearanceBean.getDefectItemInfos()) {
                        if (checkItemValue.equals(defectItemInfoByTypeBean.getCheckItemName())) {

                            List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectItemInfosBeans = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            defectItemInfosBean.setCheckItemCode(defectItemInfoByTypeBean.getCheckItemCode());
                            defectItemInfosBean.setCheckItemName(checkItemValue);
                            defectItemInfosBeans.add(defectItemInfosBean);
                            mReturnDefectData.getAppearance().get(0).setDefectItemInfos(defectItemInfosBeans);

                            mDValueListBeans = defectItemInfoByTypeBean.getDValueList();
                            // Stored data is read only from the first appearance entry, and only
                            // the item with the same check item name supplies the values to
                            // preselect.
                            if (null != mDefectInfo && null != mDefectInfo.getAppearance()) {
                                if (mDefectInfo.getAppearance().size() > 0 && null != mDefectInfo.getAppearance().get(0).getDefectItemInfos()) {
                                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean bean : mDefectInfo.getAppearance().get(0).getDefectItemInfos()) {
                                        if (bean.getCheckItemName().equals(checkItemValue)) {
                                            mDefectValueList = bean.getDValueList();
                                            if (null != mDefectValueList) {

                                                initDefaultSelectedValue();
                                            }
                                        }
                                    }
                                }
                            }

                            // Returns on the first matching item, so later items with the same
                            // name are never listed.
                            return defectItemInfoByTypeBean.getDValueList().size();
                        }
                    }
                }
            }
        } else if (photoArea.contains("B")) {
            // Same steps as the appearance branch, using the interior lists.
            for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean : mDataBean.getInterior()) {
                if (interiorBean.getPhotoAreaCode().equals(photoArea)) {
                    List<CloudAddDefectDataBean.DataBean.InteriorBean> interiorBeans = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.InteriorBean interiorBean1 = new CloudAddDefectDataBean.DataBean.InteriorBean();
                    interiorBean1.setPhotoAreaCode(interiorBean.getPhotoAreaCode());
                    interiorBeans.add(interiorBean1);
                    mReturnDefectData.setInterior(interiorBeans);

                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfoByTypeBean : interiorBean.getDefectItemInfos()) {
                        if (checkItemValue.equals(defectItemInfoByTypeBean.getCheckItemName())) {

                            List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectItemInfosBeans = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            defectItemInfosBean.setCheckItemCode(defectItemInfoByTypeBean.getCheckItemCode());
                            defectItemInfosBean.setCheckItemName(checkItemValue);
                            defectItemInfosBeans.add(defectItemInfosBean);
                            mReturnDefectData.getInterior().get(0).setDefectItemInfos(defectItemInfosBeans);

                            mDValueListBeans = defectItemInfoByTypeBean.getDValueList();
                            if (null != mDefectInfo && null != mDefectInfo.getInterior()) {

                                // Unlike the appearance branch, stored data whose first entry has
                                // an empty area code is not used for preselection.
                                if (mDefectInfo.getInterior().size() > 0 && !(mDefectInfo.getInterior().get(0).getPhotoAreaCode().equals("")) && null != mDefectInfo.getInterior().get(0).getDefectItemInfos()) {
                                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean bean : mDefectInfo.getInterior().get(0).getDefectItemInfos()) {
                                        if (bean.getCheckItemName().equals(checkItemValue)) {
                                            mDefectValueList = bean.getDValueList();
                                            if (null != mDefectValueList) {
                                                initDefaultSelectedValue();
                                            }
                                        }
                                    }

                                }

                            }
                            return defectItemInfoByTypeBean.getDValueList().size();
                        }
                    }
                }
            }
        } else if (photoArea.contains("C")) {
            // Same steps as the appearance branch, using the skeleton lists.
            for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : mDataBean.getSkeleton()) {
                if (skeletonBean.getPhotoAreaCode().equals(photoArea)) {

                    List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeletonBeans = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.SkeletonBean mskeletonBean = new CloudAddDefectDataBean.DataBean.SkeletonBean();
                    mskeletonBean.setPhotoAreaCode(skeletonBean.getPhotoAreaCode());
                    skeletonBeans.add(mskeletonBean);
                    mReturnDefectData.setSkeleton(skeletonBeans);

                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfoByTypeBean : skeletonBean.getDefectItemInfos()) {

                        if (checkItemValue.equals(defectItemInfoByTypeBean.getCheckItemName())) {

                            List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectItemInfosBeans = new ArrayList<>();
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                            defectItemInfosBean.setCheckItemCode(defectItemInfoByTypeBean.getCheckItemCode());
                            defectItemInfosBean.setCheckItemName(checkItemValue);
                            defectItemInfosBeans.add(defectItemInfosBean);
                            mReturnDefectData.getSkeleton().get(0).setDefectItemInfos(defectItemInfosBeans);

                            mDValueListBeans = defectItemInfoByTypeBean.getDValueList();

                            if (null != mDefectInfo && null != mDefectInfo.getSkeleton()) {
                                if (mDefectInfo.getSkeleton().size() > 0 && !(mDefectInfo.getSkeleton().get(0).getPhotoAreaCode().equals("")) && null != mDefectInfo.getSkeleton().get(0).getDefectItemInfos()) {
                                    for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean bean : mDefectInfo.getSkeleton().get(0).getDefectItemInfos()) {
                                        if (bean.getCheckItemName().equals(checkItemValue)) {
                                            mDefectValueList = bean.getDValueList();
                                            if (null != mDefectValueList) {
                                                initDefaultSelectedValue();
                                            }
                                        }
                                    }
                                }
                            }
                            return defectItemInfoByTypeBean.getDValueList().size();
                        }
                    }
                }
            }
        }
        // Reached when no area code or check item name matches. mDValueListBeans then keeps
        // whatever an earlier call set, possibly null.
        return 0;
    }

    /**
     * Holds the selected values only if isCanEnsure wrote them and no getItemCount call has run
     * since, because that call rebuilds the entries without values.
     */
    public CloudAddDefectDataBean.DataBean getReturnDefectData() {
        return mReturnDefectData;
    }

    /**
     * 是否能返回数据
     */
    public boolean isCanEnsure() {
        // Returns false and writes nothing when the value list is null or empty. Otherwise it
        // counts the selected values, copying the confValue, defectCode, dValueCode and selected
        // flag of each into new beans.
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> dValueListBeans = new ArrayList<>();
        int temp = 0;
        if (null != mDValueListBeans && mDValueListBeans.size() > 0) {
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean bean : mDValueListBeans) {
                if (bean.isIsSelected()) {
                    temp++;
                    CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean mbean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                    mbean.setConfValue(bean.getConfValue());
                    mbean.setDefectCode(bean.getDefectCode());
                    mbean.setDValueCode(bean.getDValueCode());
                    mbean.setIsSelected(bean.isIsSelected());
                    dValueListBeans.add(mbean);
                }
            }
            // Updated on each call with a non-empty list, even when the result is false.
            defaultSelectCount = temp;
            // The value list is written for 1 to 3 selections, and for 0 when editing earlier
            // values. With more than 3, any list set by an earlier call stays as it was.
            if (temp <= 3 && (temp > 0 || mDefectValueList != null)) {
                // The writes below assume getItemCount already built the area and item entries at
                // index 0.
                if (null == mReturnDefectData) {
                    mReturnDefectData = new CloudAddDefectDataBean.DataBean();
                }
                // A, then B; any other area code falls to skeleton here, whereas getItemCount
                // needs C for skeleton.
                if (photoArea.contains("A")) {
                    mReturnDefectData.getAppearance().get(0).getDefectItemInfos().get(0).setDValueList(dValueListBeans);
                } else if (photoArea.contains("B")) {
                    mReturnDefectData.getInterior().get(0).getDefectItemInfos().get(0).setDValueList(dValueListBeans);
                } else {
                    mReturnDefectData.getSkeleton().get(0).getDefectItemInfos().get(0).setDValueList(dValueListBeans);
                }
            }

            // With no stored values, 1 to 3 selections pass and 0 fails. With stored values, 0
            // also passes and writes an empty list. For example, stored [x] fully unchecked gives
            // temp 0 and returns true; 4 selections return false in both cases.
            if (null == mDefectValueList) {
                return temp <= 3 && temp > 0;
            } else {
                if (temp == 0) {
                    return true;
                } else {
                    return temp <= 3;
                }
            }

        } else {
            return false;
        }
    }

    /**
     * Replaces any previous listener; null turns notification off.
     */
    public void setCheckBoxChangeListener(onCheckBoxChangeListener checkBoxChangeListener) {
        mCheckBoxChangeListener = checkBoxChangeListener;
    }

    /**
     * Replaces the return structure; getItemCount and isCanEnsure create a new one if null is set.
     */
    public void setReturnDefectData(CloudAddDefectDataBean.DataBean mReturnDefectData) {
        this.mReturnDefectData = mReturnDefectData;
    }

    @Override
    public void onBindViewHolder(final DefectItemValueVH holder, int position) {
        holder.mTextView.setText(mDValueListBeans.get(position).getConfValue());
        // The click handler reads the position from the tag rather than from this parameter.
        // Rebinding a reused holder updates the tag, so the handler always acts on the row
        // currently shown.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectItemValueAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Checking appends the row to listPosition in pick order. Once a fourth row is
                // checked, the oldest is unchecked and cleared. For example, picks 1, 4, 6 then 2
                // leave rows 4, 6 and 2 checked.
                if (!holder.mCheckBox.isChecked()) {
                    holder.mCheckBox.setChecked(true);
                    mDValueListBeans.get((Integer) holder.itemView.getTag()).setIsSelected(true);
                    mCheckStates.put((Integer) holder.itemView.getTag(), true);
                    listPosition.add((Integer) holder.itemView.getTag());
                    if (mCheckStates.size() > 3) {
                        mCheckStates.delete(listPosition.get(0));
                        mDValueListBeans.get(listPosition.get(0)).setIsSelected(false);
                        listPosition.remove(0);
                        // Rebinds all rows so the evicted row, which may be on screen, loses its
                        // check mark.
                        notifyDataSetChanged();
                    }
                } else {
                    holder.mCheckBox.setChecked(false);
                    mCheckStates.delete((Integer) holder.itemView.getTag());
                    // The tag is passed as an Object, so this removes the element equal to the
                    // row's position rather than the element at that index.
                    listPosition.remove(holder.itemView.getTag());
                    mDValueListBeans.get((Integer) holder.itemView.getTag()).setIsSelected(false);
                }
                // Fires after the state change, so a listener calling isCanEnsure sees the new
                // selection.
                if(mCheckBoxChangeListener != null){
                    mCheckBoxChangeListener.checkBoxChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Reused holders carry the previous row's check mark, so it is reset here from
        // mCheckStates; setChecked does not trigger the click listener.
        holder.mCheckBox.setChecked(mCheckStates.get(position, false));
    }

    @Override
    public DefectItemValueVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // For any non-null inflater the test is true, so the row is inflated through
        // XMLParseInstrumentation.inflate with the same layout and parent. attachToRoot is false
        // because RecyclerView adds the view itself.
        View inflate = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.check_lv_item_defect_item_value, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.check_lv_item_defect_item_value, parent, false);
        return new DefectItemValueVH(inflate);
    }

    /**
     * Caches the row's checkbox, text and container views, looked up once when the row is created.
     */
    public class DefectItemValueVH extends RecyclerView.ViewHolder {

        private CheckBox mCheckBox;
        private TextView mTextView;
        private RelativeLayout mRelativeLayout;

        public DefectItemValueVH(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.check_item_value);
            mTextView = (TextView) itemView.findViewById(R.id.defect_tv_content);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.check_defect_item_value_content);
        }
    }

    /**
     * Implemented by the host to react to each checkbox toggle in the list.
     */
    public interface onCheckBoxChangeListener {
        void checkBoxChanged();
    }

}
