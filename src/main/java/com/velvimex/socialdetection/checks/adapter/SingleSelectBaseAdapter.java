/*
 * Feeds a grid of text tiles from string maps, labelling each from its "value" key, with one tile
 * drawn as selected. The selected index lives here and changes only through setSelection. Taps are
 * forwarded with their position to the registered OnGridItemClickListener, which decides what to
 * select. Recycled tiles keep their child views in a ViewHolder set as the view's tag.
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
 * 类 名 称：SingleSelectBaseAdapter
 * 类 描 述：车辆单一选择的通用适配器
 *****************************************/
public class SingleSelectBaseAdapter extends BaseAdapter {
    /**
     * Held by reference, so edits to the caller's list appear after the grid refreshes.
     */
    private ArrayList<HashMap<String, String>> data;
    private Context context;
    private OnGridItemClickListener listener;
    /**
     * Left at Java's default of 0, so the first tile is highlighted before any setSelection call;
     * an index outside the list highlights none.
     */
    private int selectedPosition;// 选中的位置

    public SingleSelectBaseAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only stores the index; the caller calls notifyDataSetChanged() for the highlight to move.
     */
    public void setSelection(int position) {
        selectedPosition = position;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        this.listener = listener;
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
        // The id is just the index and shifts if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A null parent means the root layout params from the XML are not applied here.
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
            // Both branches set colour and background because a recycled tile may still hold the
            // other state.
            holder.textView.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {// 说明没有选中
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_555555));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        // A map without a "value" key leaves the label empty.
        holder.textView.setText(data.get(position).get("value"));
        // A listener is built on each bind so it carries the tile's current position, not the one
        // it had when first inflated.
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
            // The instrumentation agent's enter and exit hooks wrap the callback.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Taps are dropped when no listener has been set.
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

    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }
}
