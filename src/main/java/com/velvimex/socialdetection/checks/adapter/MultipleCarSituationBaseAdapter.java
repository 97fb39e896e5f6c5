/*
 * Feeds a grid of selectable text tiles from a list of string maps, taking each tile's label from
 * its "value" key. The caller picks one highlighted index with setSelectedPosition and registers
 * an OnGridItemClickListener. A tap on a tile is passed to that listener with the tile's position.
 * The adapter never moves the highlight itself, so the caller has to update the index and refresh
 * the grid. Recycled tiles keep their child views in a ViewHolder stored as the view's tag.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

/******************************************
 * 类 名 称：多车情况通用适配器
 *****************************************/
public class MultipleCarSituationBaseAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, so additions or removals show up in count and labels
     * after the next refresh.
     */
    private final ArrayList<HashMap<String, String>> data;
    private final Context context;
    private OnGridItemClickListener listener;
    /**
     * Starts at -1, which matches no position, so no tile is highlighted until setSelectedPosition
     * is called.
     */
    private int selectedPosition = -1;// 选中的位置

    /**
     * Only stores the index; tiles already drawn keep their look until getView runs for them
     * again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public MultipleCarSituationBaseAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params in the XML are not applied by
            // this call.
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 根据自己的需求,设置TextView或ImageView需要显示的资源,这个位置可以进行自定义,这更加自由
        if (selectedPosition == position) {// 说明是选中的
            // Both branches set text colour and background because a recycled tile may still carry
            // the other state.
            holder.textView.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {// 说明没有选中
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_555555));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        // A map without a "value" key passes null, which leaves the label empty.
        holder.textView.setText(data.get(position).get("value"));
        // A new listener is created on every bind to capture this position, so a recycled tile
        // reports the index it shows now, not the one it was built for.
        holder.layout.setOnClickListener(new OnClickListener(position));
        return convertView;
    }

    @NBSInstrumented
    class OnClickListener implements View.OnClickListener {
        int position;

        private OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The enter and exit calls bracket the callback for the NBS instrumentation agent.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // With no listener registered the tap is ignored.
            if (listener != null) {
                listener.onItemClick(v, position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    class ViewHolder {
        TextView textView;
        RelativeLayout layout;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }
}
