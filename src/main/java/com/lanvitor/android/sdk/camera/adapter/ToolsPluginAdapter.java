/*
 * Shows the icons of the tools whose isShowing flag is set and forwards clicks to a listener. The
 * full list passed to updateList is kept by reference, and the count and binding read a filtered
 * list of the showing entries. After flags change on the plugins, notifyToolsChangeList must be
 * called to rebuild that filtered list and redraw.
 */
package com.lanvitor.android.sdk.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ToolsPluginAdapter extends RecyclerView.Adapter<ToolsPluginAdapter.ViewHolder> {
    /**
     * Starts empty so the count is 0 before any list is supplied.
     */
    private List<ToolsPlugin> mShowingList = new ArrayList<>();
    private List<ToolsPlugin> mToolsList;
    private OnToolsClickListener mListener;

    public interface OnToolsClickListener {
        void onToolsClick(ToolsPlugin toolsPlugin, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivTool;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTool = (ImageView) itemView.findViewById(R.id.iv_tool);
        }
    }

    private void filterList() {
        // Cleared first so that repeated filtering never duplicates entries; a null source list
        // leaves it empty. With four tools where only the second is hidden, it holds three, and
        // positions 0 to 2 map to tools one, three and four.
        mShowingList.clear();
        if (mToolsList == null) {
            return;
        }
        for (ToolsPlugin toolsPlugin : mToolsList) {
            if (toolsPlugin.isShowing()) {
                mShowingList.add(toolsPlugin);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mShowingList.size();
    }

    public void notifyToolsChangeList() {
        filterList();
        notifyDataSetChanged();
    }

    public void setOnToolsClickListener(OnToolsClickListener listener) {
        mListener = listener;
    }

    public void updateList(List<ToolsPlugin> toolsPluginList) {
        mToolsList = toolsPluginList;
        filterList();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ToolsPlugin toolsPlugin = mShowingList.get(position);
        // The flag is read again at bind time, so a tool hidden after the last filtering stays in
        // the list but is bound as GONE.
        holder.itemView.setVisibility(toolsPlugin.isShowing() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ToolsPluginAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mListener != null) {
                    // The position passed on is the index in the filtered list as captured at bind
                    // time, not the index in the list given to updateList.
                    mListener.onToolsClick(toolsPlugin, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        holder.ivTool.setImageResource(toolsPlugin.getIconRes());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = !(inflater instanceof LayoutInflater) ? inflater.inflate(R.layout.item_tools_plugin, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.item_tools_plugin, parent, false);
        return new ToolsPluginAdapter.ViewHolder(itemView);
    }
}
