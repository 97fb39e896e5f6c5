/*
 * Backs a single-choice grid whose cells are built from a list of string maps, each labelled with
 * the map's "value" entry. Selection lives in one index written by setSelection and read in
 * getView, which draws that position with a solid background and white text and every other
 * position hollow with grey text. Clicks on a cell's layout reach the listener from
 * setOnGridItemClickListener with the cell position. Since clicks do not update the index, the
 * caller must call setSelection and then notifyDataSetChanged.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describe:单选GridView适配器
 */

public class UseNatureBaseAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<HashMap<String, String>> mUseNature;
    /**
     * -1 never equals a position, so nothing is selected before the first setSelection.
     */
    private int clickTemp = -1;//标识选择的item

    public UseNatureBaseAdapter(Context context, ArrayList<HashMap<String, String>> useNature) {
        mContext = context;
        mUseNature = useNature;
    }

    /**
     * The grid is not refreshed here; call notifyDataSetChanged afterwards for the change to show.
     */
    public void setSelection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int position) {
        return mUseNature.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated cell needs its views found; a recycled one gets them back from its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The else branch restores the plain style, which matters when a recycled cell was last
        // drawn selected.
        if (clickTemp == position) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }

        holder.use_nature_grid_item_text.setText(mUseNature.get(position).get("value"));
        // The listener is rebuilt with the current position on each bind because recycled cells
        // move between rows.
        holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        return convertView;
    }

    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // No listener means the click has no effect.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition);
            }
        }
    }

    private OnGridItemClickListener mOnGridItemClickListener;

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        mOnGridItemClickListener = onGridItemClickListener;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }


    private class ViewHolder {
        RelativeLayout use_nature_grid_item_layout;
        TextView use_nature_grid_item_text;
    }
}
