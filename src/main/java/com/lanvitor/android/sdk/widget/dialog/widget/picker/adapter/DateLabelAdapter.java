/*
 * Shows a list of date labels in a RecyclerView, one TextView row per label, and passes a tapped
 * label to an optional pick listener. The caller supplies the list with setData and the listener
 * with setOnLabelPickListener. setData only keeps the list reference, so the caller must notify
 * the RecyclerView itself. A stored picked label is compared with each row by label code during
 * binding.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.interfaces.OnLabelPickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.DateLabel;

import java.util.List;

@Instrumented
public class DateLabelAdapter extends RecyclerView.Adapter<DateLabelAdapter.ViewHolder> {

    /**
     * Used for counting, binding and click handling. Null counts as an empty list.
     */
    private List<DateLabel> mData;
    private OnLabelPickListener mOnLabelPickListener;

    /**
     * Rows are matched to this by label code, not by object identity.
     */
    private DateLabel mPickedLabel;

    public DateLabelAdapter() {

    }

    public List<DateLabel> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public OnLabelPickListener getOnLabelPickListener() {
        return mOnLabelPickListener;
    }

    public DateLabel getPickedLabel() {
        return mPickedLabel;
    }

    public void setData(List<DateLabel> mData) {
        this.mData = mData;
    }

    public void setOnLabelPickListener(OnLabelPickListener mOnLabelPickListener) {
        this.mOnLabelPickListener = mOnLabelPickListener;
    }

    public void setPickedLabel(DateLabel mPickedLabel) {
        this.mPickedLabel = mPickedLabel;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stops binding when no list has been set yet or the list was set to null.
        if (mData == null) {
            return;
        }
        // Reads the bound position argument, so the row is looked up by the position being bound.
        holder.mTvLabel.setText(mData.get(position).getLabelName());
        // TextUtils.equals treats two null codes as equal, so a picked label with no code matches
        // every row that has no code.
        if (mPickedLabel != null && TextUtils.equals(mData.get(position).getLabelCode(), mPickedLabel.getLabelCode())) {
            //TODO 选中状态改变
        }
        holder.mTvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DateLabelAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnLabelPickListener != null) {
                    // The position is read at click time because the row may have moved since it
                    // was bound. The NO_POSITION and size checks skip taps on rows that are being
                    // removed or that fall beyond a shorter list.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && pos < mData.size()) {
                        mOnLabelPickListener.onLabelPicked(mData.get(pos));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.widget_dialog_date_picker_label;
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row to its
        // parent.
        View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(layoutId, parent, false)
                : XMLParseInstrumentation.inflate(inflater, layoutId, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a TextView with id tv_label.
            mTvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }
}
