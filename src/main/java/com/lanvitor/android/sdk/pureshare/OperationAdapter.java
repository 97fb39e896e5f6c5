/*
 * Displays a list of Operation entries in a RecyclerView, each row inflated from the layout id
 * passed in and showing the operation's icon and name. A row tap is forwarded to that operation's
 * own item listener, surrounded by analytics and monitoring hooks. The list is kept as given, so
 * the item count and rows follow its current contents.
 */
package com.lanvitor.android.sdk.pureshare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.pureshare.model.Operation;

import java.util.List;

/**
 * 适配器
 */
@Instrumented
public class OperationAdapter extends RecyclerView.Adapter<OperationAdapter.ViewHolder> {

    private List<Operation> mOperations;
    private int mRootViewId;

    public OperationAdapter(List<Operation> operations, int rootViewId) {
        mOperations = operations;
        mRootViewId = rootViewId;
    }

    @Override
    public OperationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout must contain operator_img and operator_text, which the ViewHolder looks up.
        View view = XMLParseInstrumentation.inflate(inflater, mRootViewId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Operation operation = mOperations.get(position);
        holder.img.setImageResource(operation.getImg());
        holder.text.setText(operation.getName());
        // A new listener is set on each bind, so a recycled row calls the listener of the
        // operation now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter hooks run before the item handler and the exit hooks after it, closed
                // in reverse order of opening.
                MethodInfo.onClickEventEnter(v, OperationAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each operation must carry a non-null item listener; the operation itself is
                // passed back to it.
                operation.getOnItemClickListener().onItemClick(operation);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOperations.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not repeat findViewById.
            img = (ImageView) itemView.findViewById(R.id.operator_img);
            text = (TextView) itemView.findViewById(R.id.operator_text);
        }
    }
}
