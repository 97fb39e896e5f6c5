/*
 * Shows a RecyclerView list of labels, each row with a checkbox, and keeps the chosen rows in a
 * position-keyed SparseArray that callers read back through getSelectedTips. The constructor and
 * setArrayList seed that map from each bean's checked flag. Each bind sets the checkbox from the
 * map and installs a click handler that adds or removes the row's position. The map is the only
 * selection state the rows read.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.util.SparseArray;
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
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

/**
 * Multi-choice list of labels; selectedTips maps adapter position to the chosen bean and is filled
 * from the checked flag when a list is set and from clicks.
 */
@Instrumented
public class CloudFastCarConditionChoiceAdapter extends RecyclerView.Adapter<CloudFastCarConditionChoiceAdapter.CarConditionChoiceItemValueVH> {


    private List<GetConflictReportLableResponse.DataBean> mArrayList;
    private Context mContext;
    /**
     * Key is the adapter position and the value is the bean at that position; a position is
     * selected exactly when its key is present.
     */
    private SparseArray<GetConflictReportLableResponse.DataBean> selectedTips = new SparseArray<>();

    public CloudFastCarConditionChoiceAdapter(Context context, List<GetConflictReportLableResponse.DataBean> arrayList) {
        mContext = context;
        mArrayList = arrayList;
        addCheckedToSelection(arrayList);
    }

    /**
     * Adds every position whose checked value is nonzero, for example checked flags [0, 1, 2] give
     * keys 1 and 2. A null list adds nothing, and existing entries are never removed here.
     */
    private void addCheckedToSelection(List<GetConflictReportLableResponse.DataBean> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChecked() != 0) {
                selectedTips.put(i, list.get(i));
            }
        }
    }

    public List<GetConflictReportLableResponse.DataBean> getArrayList() {
        return mArrayList;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not reached before a list is set.
        return mArrayList == null ? 0 : mArrayList.size();
    }

    /**
     * Returns the live map, so later clicks change what a caller already holding it sees.
     */
    public SparseArray<GetConflictReportLableResponse.DataBean> getSelectedTips() {
        return selectedTips;
    }

    /**
     * Adds the new list's checked positions on top of whatever selectedTips already holds and does
     * not notify the adapter, so visible rows refresh only when the caller triggers a rebind.
     */
    public void setArrayList(List<GetConflictReportLableResponse.DataBean> arrayList) {
        mArrayList = arrayList;
        addCheckedToSelection(arrayList);
    }

    @Override
    public void onBindViewHolder(final CarConditionChoiceItemValueVH holder, final int position) {
        holder.mTextView.setText(mArrayList.get(position).getLabelName());

        // The checkbox reflects the current selection, which already holds pre-checked items.
        if (selectedTips.indexOfKey(position) < 0) {
            holder.mCheckBox.setChecked(false);
        } else {
            holder.mCheckBox.setChecked(true);
        }
        // The tag is rewritten on every bind, so the click handler uses the position this recycled
        // view currently shows.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CloudFastCarConditionChoiceAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The checkbox state, not the bean's checked field, drives the toggle; the bean
                // itself is never updated, and rebinding the row restores the checkbox from
                // selectedTips.
                if (holder.mCheckBox.isChecked()) {
                    holder.mCheckBox.setChecked(false);
                    // Deleting by key removes the position's entry; an absent key leaves the map
                    // unchanged.
                    selectedTips.delete((Integer) holder.itemView.getTag());

                } else {
                    holder.mCheckBox.setChecked(true);
                    selectedTips.put((Integer) holder.itemView.getTag(), mArrayList.get((Integer) holder.itemView.getTag()));
                }
                // These exit calls close the enter calls at the top of the handler and run on both
                // toggle branches.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public CarConditionChoiceItemValueVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // LayoutInflater.from returns a LayoutInflater, so the instanceof test is true and the
        // XMLParseInstrumentation branch does the inflation.
        View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.check_car_condition_tips_choice_item_value, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.check_car_condition_tips_choice_item_value, parent, false);
        return new CarConditionChoiceItemValueVH(view);
    }

    /**
     * Holds the row's checkbox and label; the adapter reads both fields directly when binding and
     * toggling.
     */
    public class CarConditionChoiceItemValueVH extends RecyclerView.ViewHolder {

        private CheckBox mCheckBox;
        private TextView mTextView;

        public CarConditionChoiceItemValueVH(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.check_item_value);
            mTextView = itemView.findViewById(R.id.defect_tv_content);
        }
    }
}
