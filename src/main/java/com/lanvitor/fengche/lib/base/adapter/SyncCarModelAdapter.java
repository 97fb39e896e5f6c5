/*
 * Shows a list of car models as rows of names and turns a tap into a posted selection event.
 * setItems replaces the list and stores the parent series in one SelectEvent that the adapter
 * keeps for its whole life. onBindViewHolder tags each row with its Brand, and the shared click
 * listener reads that tag back, puts it into the same event as the model and posts it on the
 * default EventBus. Because the one event object is reused, setItems must run before any tap for
 * the series to be filled in.
 */
package com.lanvitor.fengche.lib.base.adapter;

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
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.model.Brand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车型通用界面
 * 列表
 * <p>
 */
@Instrumented
public class SyncCarModelAdapter extends
        RecyclerView.Adapter<SyncCarModelAdapter.ViewHolder> {

    /**
     * Rows shown by the adapter; setItems replaces them all at once, so getItemCount matches the
     * size of the last list passed in, or zero before the first call.
     */
    private List<Brand> mModels = new ArrayList<>();
    private SelectEvent mSelectEvent = new SelectEvent();

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    /**
     * 供外部设置品牌
     *
     * @param items
     * @param brand
     */
    public void setItems(List<Brand> items, Brand brand) {
        // Only the series goes into the shared event here; the model field is filled in later, on
        // a tap.
        mSelectEvent.setSeries(brand);
        // clear followed by addAll copies the caller's elements, so later changes to that list do
        // not reach the adapter; a null list makes addAll throw after the old rows are already
        // cleared.
        mModels.clear();
        mModels.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Assumes position is within mModels; RecyclerView only binds positions below getItemCount.
        Brand model = mModels.get(position);
        viewHolder.contentText.setText(model.getName());
        // The price view is hidden on every bind, which also resets recycled rows.
        viewHolder.priceText.setVisibility(View.GONE);
        // The tag lets the one shared listener find the row's Brand without keeping a position,
        // which can shift after notifyDataSetChanged.
        viewHolder.itemView.setTag(R.id.tag_model, model);
        viewHolder.itemView.setOnClickListener(modelClicKListener);
    }

    private View.OnClickListener modelClicKListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, SyncCarModelAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The model goes into the same event object that already holds the series, and each
            // tap overwrites the model from the tap before it.
            mSelectEvent.setModel((Brand) v.getTag(R.id.tag_model));
            EventBus.getDefault().post(mSelectEvent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // When a LayoutInflater is in hand, the row is inflated through XMLParseInstrumentation;
        // attachToRoot false leaves attaching the row to RecyclerView.
        View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.baselib_item_model_common_with_margin, viewGroup, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.baselib_item_model_common_with_margin, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView priceText;

        public ViewHolder(View itemView) {
            super(itemView);

            contentText = ((TextView) itemView.findViewById(R.id.baselib_content));
            priceText = ((TextView) itemView.findViewById(R.id.newPrice));
        }
    }
}
