/*
 * Lists defect values as checkable rows and lets at most three be checked at once. Two structures
 * share the selection: mCheckStates maps each checked position to true, and listPosition keeps the
 * same positions in the order they were checked, oldest first. A tap toggles the row, and checking
 * a fourth row drops the oldest and refreshes every row. Each tap then calls the change listener.
 * getSelectedDefect turns the checked positions into new beans in checking order, while
 * setDefaultList and clearPostion reset both structures.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import java.util.ArrayList;
import java.util.List;

/**
 * @desc：综合查询缺陷项取值列表，最多选中三项
 */
@Instrumented
public class CheckSearchDefectValueAdapter extends RecyclerView.Adapter<CheckSearchDefectValueAdapter.SearchDefectItemValueVH> {

    private Context mContext;
    private List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> mDefaultList;
    private SparseBooleanArray mCheckStates;// 记录CheckBox的选中状态
    /**
     * Must hold the same positions as mCheckStates, because getSelectedDefect indexes it with a
     * count taken from mCheckStates.
     */
    private ArrayList<Integer> listPosition = new ArrayList<>();// 记录选中的item的position
    private DefectItemValueAdapter.onCheckBoxChangeListener mCheckBoxChangeListener;

    public CheckSearchDefectValueAdapter(Context context, List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> list) {
        mCheckStates = new SparseBooleanArray();
        this.mContext = context;
        this.mDefaultList = list;
    }

    /**
     * Empties the selection but keeps the list; rows keep their checkbox look until they rebind.
     */
    public void clearPostion() {
        if (listPosition != null) {
            listPosition.clear();
        }
        if (mCheckStates != null) {
            mCheckStates.clear();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        if (mDefaultList != null && mDefaultList.size() != 0) {
            return mDefaultList.size();
        }
        return 0;
    }

    public List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> getSelectedDefect() {
        List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> list = new ArrayList<>();
        if (mDefaultList != null && mDefaultList.size() > 0) {
            // Walks listPosition by index, bounded by mCheckStates.size(), so the result follows
            // checking order; for example, positions checked 4 then 1 give the bean for 4 first.
            for (int i = 0; i < mCheckStates.size(); i++) {
                if (mCheckStates.get(listPosition.get(i))) {
                    // Each result is a new bean that copies the value, defect code, value code and
                    // config flag and is marked selected; the list's own beans are not changed.
                    CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean dValueListBean = new CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean();
                    dValueListBean.setConfValue(mDefaultList.get(listPosition.get(i)).getConfValue());
                    dValueListBean.setDefectCode(mDefaultList.get(listPosition.get(i)).getDefectCode());
                    dValueListBean.setDValueCode(mDefaultList.get(listPosition.get(i)).getDValueCode());
                    dValueListBean.setIsConfItem(mDefaultList.get(listPosition.get(i)).isIsConfItem());
                    dValueListBean.setIsSelected(true);
                    list.add(dValueListBean);
                }
            }

        }
        return list;
    }

    public void setCheckBoxChangeListener(DefectItemValueAdapter.onCheckBoxChangeListener checkBoxChangeListener) {
        mCheckBoxChangeListener = checkBoxChangeListener;
    }

    /**
     * Clears the selection along with swapping the list, since old positions may not match the new
     * rows; the adapter is not refreshed here.
     */
    public void setDefaultList(List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> list) {
        mDefaultList = list;
        listPosition.clear();
        mCheckStates.clear();
    }

    @Override
    public void onBindViewHolder(SearchDefectItemValueVH viewHolder, final int position) {
        viewHolder.mTextView.setText(mDefaultList.get(position).getConfValue());
        // The tag carries the bound position, which the click handler reads back.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CheckSearchDefectValueAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The checkbox state of this row decides whether the tap unchecks or checks it.
                if (viewHolder.mCheckBox.isChecked()) {
                    viewHolder.mCheckBox.setChecked(false);
                    // getTag() returns Object, so remove(Object) is called and the Integer
                    // position is removed by value, not by index.
                    listPosition.remove(viewHolder.itemView.getTag());
                    mCheckStates.delete((Integer) viewHolder.itemView.getTag());
                } else {
                    viewHolder.mCheckBox.setChecked(true);
                    mCheckStates.put((Integer) viewHolder.itemView.getTag(), true);
                    listPosition.add((Integer) viewHolder.itemView.getTag());
                    // Example: with positions 2, 5 and 7 checked, checking 9 makes four entries;
                    // position 2, first in listPosition, is dropped, leaving 5, 7 and 9.
                    if (mCheckStates.size() > 3) {
                        mCheckStates.delete(listPosition.get(0));
                        listPosition.remove(0);
                        // Row 2 may still be on screen showing a tick, so every row rebinds and
                        // reads its state again.
                        notifyDataSetChanged();//必须刷新否则视觉上由效果
                    }
                }
                if (null != mCheckBoxChangeListener) {
                    mCheckBoxChangeListener.checkBoxChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Bound last so a recycled holder shows this position's state from mCheckStates instead of
        // the state of the row it showed before.
        viewHolder.mCheckBox.setChecked(mCheckStates.get(position, false));
    }

    @Override
    public SearchDefectItemValueVH onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.check_search_lv_item_defect_item_value, viewGroup, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.check_search_lv_item_defect_item_value, viewGroup, false);
        return new SearchDefectItemValueVH(v);
    }

    /**
     * Holds the row's checkbox and value text, looked up once per holder.
     */
    public class SearchDefectItemValueVH extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;
        private TextView mTextView;

        public SearchDefectItemValueVH(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.check_search_item_value);
            mTextView = (TextView) itemView.findViewById(R.id.check_search_defect_tv_content);
        }
    }

    public interface onCheckBoxChangeListener {
        void checkBoxChanged();
    }
}
