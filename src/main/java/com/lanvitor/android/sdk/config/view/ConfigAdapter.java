/*
 * Shows a map of configuration keys and values as one text row per entry, sorted by key, with
 * alternating background colours. setHostMap copies the map into a LinkedHashMap in sorted key
 * order and snapshots the keys into an array. onBindViewHolder then uses that array to find a
 * row's key by its position.
 */
package com.lanvitor.android.sdk.config.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.config.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class ConfigAdapter extends RecyclerView.Adapter<ConfigAdapter.ViewHolder> {

    /**
     * Insertion-ordered, so iteration follows the sorted order used when filling it.
     */
    private LinkedHashMap<String, String> mHostMap;
    /**
     * Keys of mHostMap in the same order, so an array index equals an adapter position.
     */
    private Object[] mKeys;

    @Override
    public int getItemCount() {
        return mHostMap == null ? 0 : mHostMap.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (mKeys == null || mHostMap == null) {
            return;
        }

        String key = (String) mKeys[position];
        String value = mHostMap.get(key);
        holder.mTvConfig.setText(key + " : " + value);

        // 分隔行背景颜色
        if (position % 2 == 0) {
            holder.mTvConfig.setBackgroundColor(holder.itemView.getContext().getResources().getColor(android.R.color.white));
        } else {
            holder.mTvConfig.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.config_background));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_adapter_config, parent, false);
        return new ConfigAdapter.ViewHolder(itemView);
    }

    public void setHostMap(Map<String, String> map) {
        if(mHostMap == null){
            mHostMap = new LinkedHashMap<>();
        }
        // Clearing first means a null map leaves zero rows, because getItemCount reads mHostMap's
        // size.
        mHostMap.clear();
        if (map == null) {
            notifyDataSetChanged();
            return;
        }
        List<String> keys = new ArrayList<>(map.keySet());
        // Natural String order: keys "b", "a", "B" end up as "B", "a", "b", since uppercase sorts
        // before lowercase.
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = map.get(key);

            mHostMap.put(key, value);

        }

        mKeys = mHostMap == null ? null : mHostMap.keySet().toArray();

        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvConfig;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvConfig= (TextView) itemView.findViewById(R.id.tv_config);
        }
    }
}
