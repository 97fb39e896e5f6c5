/*
 * Shows Brand entries as car models in a RecyclerView under sticky year headers, and reports a
 * tapped model through EventBus. setItems replaces the list and stores the series in one shared
 * SelectEvent. The single click listener reads the row's Brand from a view tag, puts it into that
 * same event and posts it. When the entry code is 1, the row whose code matches the stored
 * previous model is painted orange and the other rows white.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<ModelAdapter.HeaderViewHolder> {
    /**
     * 选择 车系的来源
     */
    private int mEnterCode;
    private List<Brand> mModels = new ArrayList<>();

    /**
     * One event object is reused for every click, so the series set by setItems stays in it while
     * each click overwrites only the model; a receiver that keeps the event sees later changes.
     */
    private SelectEvent mSelectEvent = new SelectEvent();
    /**
     * Code of the model to highlight; compared with Brand.getCode() in onBindViewHolder, and read
     * only when the entry code is 1.
     */
    private String mPreModel;
    private final int white;
    private final int orange;

    public ModelAdapter(Context context, int enterCode) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        mEnterCode = enterCode;
    }


    @Override
    public long getHeaderId(int position) {
        // For entry codes 0 and 3 the first row gets no sticky header. Other rows use the hash of
        // their year text as id, so adjacent rows with equal years share one header.
        if ((mEnterCode == 0 || mEnterCode == 3) && position == 0) return RecyclerView.NO_ID;
        return mModels.get(position).getYear().hashCode();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_car_brand_header, parent, false);
        return new HeaderViewHolder(item);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        final Brand model = mModels.get(position);
        holder.yearView.setText(model.getYear());
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_model_common_with_margin, parent, false);
        return new ViewHolder(item);
    }

    /**
     * Fills this adapter's own list from the given one, so later changes to the caller's list are
     * not seen, then redraws every row. The series goes into the shared event that later clicks
     * post.
     */
    public void setItems(List<Brand> brands, Brand series) {
        mSelectEvent.setSeries(series);
        mModels.clear();
        mModels.addAll(brands);
        notifyDataSetChanged();
    }

    /**
     * Only stores the code; rows pick it up on their next bind, since no redraw is requested here.
     */
    public void setPreModel(String model) {
        this.mPreModel = model;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Brand model = mModels.get(position);
        holder.nameView.setText(model.getName());
        // The price field of this row layout is always hidden by this adapter.
        holder.priceView.setVisibility(View.GONE);
        // The Brand travels on the view tag so the one shared click listener can tell which row
        // was tapped.
        holder.itemView.setTag(R.id.tag_model, model);
        holder.itemView.setOnClickListener(modelOnclick);
        //添加选中效果
        if (mEnterCode == 1) {
            // Matching is by code, so an empty or null previous model highlights no row.
            if (!TextUtils.isEmpty(mPreModel)
                    && TextUtils.equals(mPreModel, model.getCode())) {//选中
                holder.itemView.setBackgroundColor(orange);
            } else {
                holder.itemView.setBackgroundColor(white);
            }
        }
    }
    /**
     * Shared by all rows; it posts the reused SelectEvent with the tapped Brand and the series
     * from the last setItems call, then reports the click to analytics.
     */
    public final View.OnClickListener modelOnclick = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            mSelectEvent.setModel((Brand) v.getTag(R.id.tag_model));
            EventBus.getDefault().post(mSelectEvent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView yearView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            yearView = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.baselib_content);
            priceView = (TextView) itemView.findViewById(R.id.newPrice);
        }
    }
}
