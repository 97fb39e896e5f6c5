/*
 * Shows a list of defect values as checkable rows and keeps at most three of them selected,
 * dropping the oldest pick when a fourth is tapped. Row taps update a sparse map of checked
 * positions and a list of the same positions in the order they were picked, and keep the two in
 * step. Each bind redraws its checkbox from the map, and each tap notifies an optional listener.
 * getSelectedDefect turns the picks into fresh beans in pick order.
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
import com.velvimex.cypcloudcheck.checks.bean.CheckGetPhotoDefectFullInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CheckSearchDefectValueAdapter extends RecyclerView.Adapter<CheckSearchDefectValueAdapter.SearchDefectItemValueVH> {
    private List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> mDefaultList;
    private Context mContext;
    /**
     * Called after every row tap, whether the tap checked or unchecked the row.
     */
    private DefectItemValueAdapter.onCheckBoxChangeListener mCheckBoxChangeListener;

    /**
     * Positions in the order they were checked, oldest first, so index 0 is the one evicted; it
     * must hold exactly the keys of mCheckStates.
     */
    private ArrayList<Integer> listPosition = new ArrayList<>();
    /**
     * Maps a checked position to true; unchecked positions are deleted rather than stored as
     * false, so size() is the number of picks.
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();

    public CheckSearchDefectValueAdapter(Context context, List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> list) {
        mContext = context;
        mDefaultList = list;
    }

    /**
     * Clears the selection because the stored positions refer to the old list; no refresh is
     * requested here, so the caller has to trigger one.
     */
    public void setDefaultList(List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> defaultlist) {
        mDefaultList = defaultlist;
        listPosition.clear();
        mCheckStates.clear();
    }

    @Override
    public CheckSearchDefectValueAdapter.SearchDefectItemValueVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_search_lv_item_defect_item_value, viewGroup, false);
        return new SearchDefectItemValueVH(view);
    }

    @Override
    public void onBindViewHolder(final SearchDefectItemValueVH holder, final int position) {
        holder.mTextView.setText(mDefaultList.get(position).getConfValue());
        // The tag holds the position of the latest bind, so a recycled holder's click handler
        // reads the current index.
        holder.itemView.setTag(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mCheckBox.isChecked()) {
                    holder.mCheckBox.setChecked(false);
                    // getTag() returns Object, so this resolves to remove(Object) and removes the
                    // position by value, not by index.
                    listPosition.remove(holder.itemView.getTag());
                    mCheckStates.delete(((Integer) holder.itemView.getTag()).intValue());
                } else {
                    holder.mCheckBox.setChecked(true);
                    mCheckStates.put(((Integer) holder.itemView.getTag()).intValue(), true);
                    listPosition.add((Integer) holder.itemView.getTag());
                    //存的size大于3的时候调用notifyDataSetChanged刷新
                    if (mCheckStates.size() > 3) {
                        mCheckStates.delete(listPosition.get(0));
                        listPosition.remove(0);
                        notifyDataSetChanged();
                    }
                }
                if (mCheckBoxChangeListener != null) {
                    mCheckBoxChangeListener.checkBoxChanged();
                }

            }
        });
        // Restores the checkbox from saved state so a recycled view does not show another row's
        // check.
        holder.mCheckBox.setChecked(mCheckStates.get(position, false));
    }

    public void setCheckBoxChangeListener(DefectItemValueAdapter.onCheckBoxChangeListener checkboxChangeListener) {
        mCheckBoxChangeListener = checkboxChangeListener;
    }

    @Override
    public int getItemCount() {
        return (mDefaultList == null || mDefaultList.size() == 0) ? 0 : mDefaultList.size();
    }

    public class SearchDefectItemValueVH extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;
        private TextView mTextView;

        public SearchDefectItemValueVH(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.check_search_item_value);
            mTextView = itemView.findViewById(R.id.check_search_defect_tv_content);
        }
    }

    public List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> getSelectedDefect() {
        List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> selectedList = new ArrayList<>();
        if (mDefaultList != null && mDefaultList.size() > 0) {
            // Indexes listPosition using the map's size, relying on both having the same length;
            // copies come out in the order the rows were picked.
            for (int i = 0; i < mCheckStates.size(); i++) {
                if (mCheckStates.get(listPosition.get(i))) {
                    CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean dValueListBeanEntity = new CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean();
                    dValueListBeanEntity.setConfValue(mDefaultList.get(listPosition.get(i)).getConfValue());
                    dValueListBeanEntity.setDefectCode(mDefaultList.get(listPosition.get(i)).getDefectCode());
                    dValueListBeanEntity.setDValueCode(mDefaultList.get(listPosition.get(i)).getDValueCode());
                    dValueListBeanEntity.setIsConfItem(mDefaultList.get(listPosition.get(i)).isIsConfItem());
                    dValueListBeanEntity.setIsSelected(true);
                    selectedList.add(dValueListBeanEntity);
                }
            }
        }
        return selectedList;
    }

    public interface onCheckBoxChangeListener {
        public void checkBoxChanged();
    }
}
