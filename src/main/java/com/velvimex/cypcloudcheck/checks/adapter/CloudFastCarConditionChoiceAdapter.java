package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;

import java.util.List;

public class CloudFastCarConditionChoiceAdapter extends RecyclerView.Adapter<CloudFastCarConditionChoiceAdapter.CarConditionChoiceItemValueVH> {

    private List<GetConflictReportLableResponse.DataBean> mArrayList;
    private Context mContext;

    /**
     * Keyed by adapter position, not by item identity, so positions go stale if the list is
     * replaced or reordered; checked items are added when a list is set and clicks add or remove
     * entries.
     */
    private SparseArray<GetConflictReportLableResponse.DataBean> selectedTips = new SparseArray<>();

    public CloudFastCarConditionChoiceAdapter(Context context, List<GetConflictReportLableResponse.DataBean> arrayList) {
        mContext = context;
        mArrayList = arrayList;
        addCheckedToSelection(arrayList);
    }

    private void addCheckedToSelection(List<GetConflictReportLableResponse.DataBean> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsChecked() != 0) {
                selectedTips.put(i, list.get(i));
            }
        }
    }

    public SparseArray<GetConflictReportLableResponse.DataBean> getSelectedTips() {
        return selectedTips;
    }

    public List<GetConflictReportLableResponse.DataBean> getArrayList() {
        return mArrayList;
    }

    /**
     * No notifyDataSetChanged here, and old entries in selectedTips are kept; the caller must
     * refresh the view and keep the old positions in mind.
     */
    public void setArrayList(List<GetConflictReportLableResponse.DataBean> mArrayList) {
        this.mArrayList = mArrayList;
        addCheckedToSelection(mArrayList);
    }

    @Override
    public CarConditionChoiceItemValueVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_car_condition_tips_choice_item_value, parent, false);
        return new CarConditionChoiceItemValueVH(view);
    }

    @Override
    public void onBindViewHolder(final CarConditionChoiceItemValueVH holder, final int position) {
        holder.mTextView.setText(mArrayList.get(position).getLabelName());

        // The checkbox reflects the current selection, which already holds pre-checked items.
        if (selectedTips.indexOfKey(position) < 0){
            holder.mCheckBox.setChecked(false);
        }else {
            holder.mCheckBox.setChecked(true);
        }

        // The position is saved on the view so the click handler reads the row's current position
        // rather than relying on the captured parameter alone.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click flips only the checkbox and selectedTips; the bean's isChecked is not
                // changed, and rebinding the row restores the checkbox from selectedTips.
                if (holder.mCheckBox.isChecked()) {
                    holder.mCheckBox.setChecked(false);
                    selectedTips.delete((Integer) holder.itemView.getTag());
                } else {
                    holder.mCheckBox.setChecked(true);
                    selectedTips.put((Integer) holder.itemView.getTag(), mArrayList.get((Integer) holder.itemView.getTag()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, but onBindViewHolder still assumes a non-null list
        // whenever a row is bound.
        return mArrayList == null ? 0 : mArrayList.size();
    }

    public class CarConditionChoiceItemValueVH extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;
        private TextView mTextView;

        public CarConditionChoiceItemValueVH(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.check_item_value);
            mTextView = (TextView) itemView.findViewById(R.id.defect_tv_content);
        }
    }

}
