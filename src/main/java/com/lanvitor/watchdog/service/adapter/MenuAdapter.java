/*
 * Keeps a list of menu entries, each wrapping a plugin with hidden and enable flags, and shows
 * only the entries that are not hidden in a RecyclerView. The add, remove, hide, show, enable and
 * disable methods change the backing list and then refresh the whole list. Adapter positions index
 * the visible subset, which getShowDataSet rebuilds on each call, not the backing list. Switch
 * plugins get a visible switch that forwards changes to the plugin, while other plugins have it
 * hidden. Tapping a row's label calls the plugin's click handler and then the item listener.
 */
package com.lanvitor.watchdog.service.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.data.MenuVO;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.SwitchPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Instrumented
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    //plugins sets
    private List<MenuVO> datas = new ArrayList<>();
    /**
     * While this is null, tapping a label does nothing at all, because the plugin's onPluginClick
     * is called only inside the listener check.
     */
    private OnItemClickListener onItemClickListener;


    /**
     * Adds an entry even if the plugin is already present, so duplicates show as separate rows; a
     * new entry starts visible and enabled.
     */
    public void addPlugin(Plugin plugin) {
        datas.add(new MenuVO(plugin));
        notifyDataSetChanged();
    }


    /**
     * Matches by plugin name, so every entry whose plugin reports that name is changed, hidden
     * ones included; enable below works the same way.
     */
    public void disable(String pluginName) {
        for (MenuVO data : datas) {
            if (data.plugin.getPluginName().equals(pluginName)) {
                data.enable = false;
            }
        }
        notifyDataSetChanged();
    }

    public void enable(String pluginName) {
        for (MenuVO data : datas) {
            if (data.plugin.getPluginName().equals(pluginName)) {
                data.enable = true;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the live backing list, so changes made through it skip the refresh that the other
     * mutators trigger.
     */
    public List<MenuVO> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        // The count is the number of entries that are not hidden, recomputed on every call.
        return getShowDataSet().size();
    }


    /**
     * Builds a new list on each call and keeps the original order; for example, with [A hidden, B,
     * C] the result is [B, C], so position 0 is B.
     */
    public List<MenuVO> getShowDataSet() {

        List<MenuVO> show = new ArrayList<>();
        for (MenuVO data : datas) {
            if (!data.hidden) {
                show.add(data);
            }
        }
        return show;
    }


    /**
     * Unlike enable and disable, hide and show match the plugin object with equals rather than by
     * name.
     */
    public void hide(Plugin plugin) {
        for (MenuVO data : datas) {
            if (data.plugin.equals(plugin)) {
                data.hidden = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removing through the iterator lets every matching entry be dropped during the loop without a
     * ConcurrentModificationException.
     */
    public void removePlugin(Plugin plugin) {
        Iterator<MenuVO> iterator = datas.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().plugin.equals(plugin)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void show(Plugin plugin) {
        for (MenuVO data : datas) {
            if (data.plugin.equals(plugin)) {
                data.hidden = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        // The holder is marked non-recyclable, so RecyclerView does not reuse it for another row
        // with the listener and state set below.
        holder.setIsRecyclable(false);
        // The position indexes the visible subset, not datas.
        final MenuVO menuVO = getShowDataSet().get(position);
        final Plugin plugin = menuVO.plugin;
        holder.perMenu.setText(plugin.getPluginName());

        if (menuVO.enable) {
            holder.perMenu.setTextColor(Color.BLACK);
            holder.perMenu.setEnabled(true);
            holder.switchCompat.setEnabled(true);
        } else {
            // A disabled row shows grey text, and both its label and its switch stop taking input.
            holder.perMenu.setTextColor(Color.parseColor("#cccccc"));
            holder.perMenu.setEnabled(false);
            holder.switchCompat.setEnabled(false);
        }


        if (plugin instanceof SwitchPlugin) {
            holder.switchCompat.setVisibility(View.VISIBLE);
            // The plugin is called first and the tracking call after it, for each change of the
            // switch.
            holder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    ((SwitchPlugin) plugin).onCheckedChanged(button, isChecked);

                    SensorsDataAutoTrackHelper.trackViewOnClick(button);
                }
            });
            // A disabled switch row passes its switch to onCompoundButtonCreate on each bind; the
            // row stays disabled until enable is called.
            if (!menuVO.enable) {
                ((SwitchPlugin) plugin).onCompoundButtonCreate(holder.switchCompat);
            }
        } else {
            holder.switchCompat.setVisibility(View.GONE);
            // Clearing the listener means a hidden switch on a non-switch row cannot forward
            // events to any plugin.
            holder.switchCompat.setOnCheckedChangeListener(null);
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Since inflater is a LayoutInflater, the second branch is the one that runs, inflating
        // the row through XMLParseInstrumentation without attaching it to parent.
        View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.recy_menu_checked_item_layout, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.recy_menu_checked_item_layout, parent, false);

        return new MenuViewHolder(view);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Looks up the label and the switch once and registers the label's click listener once for
     * each holder.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView perMenu;
        private SwitchCompat switchCompat;

        public MenuViewHolder(View itemView) {
            super(itemView);
            perMenu = (TextView) itemView.findViewById(R.id.tv_item_Menu);
            switchCompat = (SwitchCompat) itemView.findViewById(R.id.sc_switch);

            perMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter and exit calls bracket the handler body and must stay paired
                    // around it.
                    MethodInfo.onClickEventEnter(v, MenuAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onItemClickListener != null) {
                        // getAdapterPosition indexes the visible subset, matching
                        // onBindViewHolder; the plugin's own click runs before the item listener.
                        MenuVO menuVO = getShowDataSet().get(getAdapterPosition());
                        menuVO.plugin.onPluginClick(v);
                        onItemClickListener.onClick(perMenu, getAdapterPosition());
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });


        }
    }


}
