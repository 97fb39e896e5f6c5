/*
 * Lists the versions of one bundle, each with an action button that switches to that version
 * through BundleManager. setItems replaces the rows, and row 0 is drawn as a header. The button
 * shows the model's status, and the status string decides whether the button can be clicked. A
 * click marks the row as downloading. The callback then writes a retry or completed status to the
 * model and rebinds that row by looking up its model; on success it also calls the owning
 * activity's setInfo.
 */
package com.lanvitor.android.sdk.naughty.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.LambdaCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.activity.BundleDetailActivity;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class BundleDetailAdapter extends RecyclerView.Adapter<BundleDetailAdapter.ViewHolder> {
    /**
     * Row models in display order. The callbacks find the clicked row by indexOf on this list, so
     * they can locate it only while the model is still in it.
     */
    private final List<BundleDetailModel> mDetailModels = new ArrayList<>(50);
    /**
     * Owning activity; its setInfo is called after a successful version switch.
     */
    private BundleDetailActivity mActivity;
    private int gray1;
    private int gray2;

    public BundleDetailAdapter(BundleDetailActivity activity) {
        super();
        mActivity = activity;
        gray1 = ContextCompat.getColor(activity, R.color.naughty_item_gray1);
        gray2 = ContextCompat.getColor(activity, R.color.naughty_item_gray2);
    }

    @Override
    public int getItemCount() {
        return mDetailModels.size();
    }

    /**
     * Replaces every row and redraws; row 0 of the given list becomes the header.
     */
    public void setItems(List<BundleDetailModel> models) {
        mDetailModels.clear();
        mDetailModels.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BundleDetailModel detailModel = mDetailModels.get(position);
        // All four text columns are filled for every row, the header included, so the header model
        // has to carry the column titles.
        holder.version.setText(detailModel.getVersion());
        holder.branch.setText(detailModel.getBranch());
        holder.date.setText(detailModel.getCreatedAt());
        holder.status.setText(detailModel.getState());
        // The header row shows the column label for actions. Like the list adapter, it gets no
        // click listener: one that a recycled row holder brought along is dropped.
        if (holder.getAdapterPosition() == 0) {
            holder.parent.setBackgroundColor(Color.LTGRAY);
            holder.manager.setText("操作");
            holder.manager.setOnClickListener(null);
            holder.manager.setClickable(false);
        } else {
            // Data rows alternate by position: even positions get gray1 and odd positions get
            // gray2.
            if (position % 2 == 0) {
                holder.parent.setBackgroundColor(gray1);
            } else {
                holder.parent.setBackgroundColor(gray2);
            }
            holder.manager.setClickable(true);
            // The button shows the status string itself; the check below uses the same string to
            // decide whether it is clickable.
            holder.manager.setText(detailModel.getStatus());
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BundleDetailAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The bundle to switch to is built from this row's model, and its name is
                    // reused in the success toast.
                    final RNBundle rnBundle = detailModel.transformRNBundle();
                    // The holder and the model are both marked as downloading and the button is
                    // locked. A rebind also keeps the button locked, because that status is
                    // neither download nor retry, so the row cannot start a second switch before
                    // the callback.
                    holder.manager.setText("下载中");
                    detailModel.setStatus("下载中");
                    holder.manager.setClickable(false);
                    //switch to the selected bundle version
                    BundleManager.changeBundleVersion(rnBundle, new LambdaCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            // A null result counts as a failure, the same as false. The row
                            // returns to the retry state and is clickable again. The holder may
                            // show another row by now, so the row is rebound from its model.
                            if (aBoolean == null || !aBoolean) {
                                //download error, allow retry
                                detailModel.setStatus("重试");
                                notifyItemChanged(mDetailModels.indexOf(detailModel));
                                Toast.makeText(v.getContext(), "下载失败，详细请查看日志", Toast.LENGTH_SHORT).show();
                            } else {
                                //download success
                                mActivity.setInfo();
                                detailModel.setStatus("下载完成");
                                // A completed row stays non-clickable: rebinding keeps it that way
                                // because its status is no longer download or retry.
                                notifyItemChanged(mDetailModels.indexOf(detailModel));
                                Toast.makeText(v.getContext(), "下载完成：" + rnBundle.name, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            // Only the "下载" (download) and "重试" (retry) states make the button clickable. Every
            // other status leaves it non-clickable; set after the listener, which makes it clickable.
            if (TextUtils.equals("下载", detailModel.getStatus()) || TextUtils.equals("重试", detailModel.getStatus())) {
                holder.manager.setClickable(true);
            } else {
                holder.manager.setClickable(false);
            }
        }
    }

    @Override
    public BundleDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.naughty_view_bundle_detail_item, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.naughty_view_bundle_detail_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parent;
        public TextView version;
        public TextView branch;
        public TextView date;
        public TextView status;
        public TextView manager;

        /**
         * Each holder looks up its views once, and onBindViewHolder reuses these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.naughty_detail_item_parent);
            version = itemView.findViewById(R.id.naughty_detail_item_version);
            branch = itemView.findViewById(R.id.naughty_detail_item_branch);
            date = itemView.findViewById(R.id.naughty_detail_item_date);
            status = itemView.findViewById(R.id.naughty_detail_item_status);
            manager = itemView.findViewById(R.id.naughty_detail_item_manager);
        }
    }
}
