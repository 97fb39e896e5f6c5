/*
 * Shows a searchable table of bundles in a RecyclerView and draws row 0 as a column header.
 * setItems fills both a master list and the displayed list. The Filter matches names against the
 * master list without regard to case, and publishResults swaps in the matches. A non-empty query
 * also puts a new header model, holding the column titles, in front of the matches, so the header
 * survives filtering. Tapping the action cell of a data row opens BundleDetailActivity with that
 * bundle's name as an extra.
 */
package com.lanvitor.android.sdk.naughty.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.activity.BundleDetailActivity;
import com.lanvitor.android.sdk.naughty.model.BundleModel;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class BundleAdapter extends RecyclerView.Adapter<BundleAdapter.ViewHolder> implements Filterable {
    /**
     * Rows currently displayed. publishResults replaces this reference, so it can be the filter's
     * new list or the master list itself.
     */
    private List<BundleModel> mBundleModels = new ArrayList<>(10);
    /**
     * Master list that every filter pass searches; only setItems changes it.
     */
    private List<BundleModel> mAllBundleModels = new ArrayList<>(10);
    private int gray1;
    private int gray2;

    public BundleAdapter(Context context) {
        super();
        // Resolved once here and alternated across data rows in onBindViewHolder.
        gray1 = ContextCompat.getColor(context, R.color.naughty_item_gray1);
        gray2 = ContextCompat.getColor(context, R.color.naughty_item_gray2);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty or null query restores every row without adding a header, so row 0 is
                // then whatever came first in the list given to setItems.
                if (TextUtils.isEmpty(constraint)) {
                    results.count = mAllBundleModels.size();
                    results.values = mAllBundleModels;
                } else {
                    ArrayList<BundleModel> filterList = new ArrayList<>();
                    // Both sides are lower-cased, making this a case-insensitive substring test:
                    // the query "Home" becomes "home" and keeps a row named "MyHomeModule".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mAllBundleModels.size(); i++) {
                        BundleModel item = mAllBundleModels.get(i);
                        String name = item.getName();
                        if (name.toLowerCase().contains(constraint.toString())) {
                            filterList.add(item);
                        }
                    }
                    // header row shown on top of the filtered list
                    String keyText = "模块名称";
                    String versionText = "当前版本";
                    String newVersionText = "最新版本";
                    String dateText = "更新日期";
                    BundleModel bundleModel = new BundleModel();
                    bundleModel.setName(keyText);
                    bundleModel.setVersion(versionText);
                    bundleModel.setNewVersion(newVersionText);
                    bundleModel.setDate(dateText);
                    // The header goes in at index 0 after matching, so the count includes it: two
                    // matches give a count of three.
                    filterList.add(0, bundleModel);
                    results.count = filterList.size();
                    results.values = filterList;
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Takes the list that performFiltering stored, which is either the master list or
                // the new filtered list.
                mBundleModels = (List<BundleModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return mBundleModels.size();
    }

    /**
     * Replaces the master and displayed lists with the same models and redraws everything, so any
     * earlier filter result is gone.
     */
    public void setItems(List<BundleModel> models) {
        mAllBundleModels.clear();
        mAllBundleModels.addAll(models);
        mBundleModels.clear();
        mBundleModels.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BundleModel bundleModel = mBundleModels.get(position);
        holder.name.setText(bundleModel.getName());
        holder.version.setText(bundleModel.getVersion());
        holder.newVersion.setText(bundleModel.getNewVersion());
        holder.date.setText(bundleModel.getDate());
        // The header row gets a fixed grey background and a label, and no click listener is
        // attached: one that a recycled row holder brought along is dropped.
        if (holder.getAdapterPosition() == 0) {
            holder.parent.setBackgroundColor(Color.LTGRAY);
            holder.manager.setText("操作");
            holder.manager.setOnClickListener(null);
            holder.manager.setClickable(false);
        } else {
            // Data rows alternate by position: position 1 gets gray2 and position 2 gets gray1, so
            // the first row after the header is gray2.
            if (position % 2 == 0) {
                holder.parent.setBackgroundColor(gray1);
            } else {
                holder.parent.setBackgroundColor(gray2);
            }
            // Setting a listener makes the cell clickable again after a header binding turned that
            // off.
            holder.manager.setText("进入列表");
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BundleAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //to bundle detail activity
                    Intent intent = new Intent(v.getContext(), BundleDetailActivity.class);
                    // The name comes from the model captured at this binding, so each rebind
                    // installs a listener for the row now shown.
                    intent.putExtra("EXTRA_BUNDLE_NAME", bundleModel.getName());
                    v.getContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        }
    }

    @Override
    public BundleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.naughty_view_bundle_item, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.naughty_view_bundle_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parent;
        public TextView name;
        public TextView version;
        public TextView newVersion;
        public TextView date;
        public TextView manager;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, and every rebind of that holder reuses
            // these references.
            parent = itemView.findViewById(R.id.naughty_item_parent);
            name = itemView.findViewById(R.id.naughty_item_name);
            version = itemView.findViewById(R.id.naughty_item_current_version);
            newVersion = itemView.findViewById(R.id.naughty_item_new_version);
            date = itemView.findViewById(R.id.naughty_item_date);
            manager = itemView.findViewById(R.id.naughty_item_manager);
        }
    }
}
