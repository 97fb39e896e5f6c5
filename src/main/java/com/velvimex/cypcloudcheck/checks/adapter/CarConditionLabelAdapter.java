/*
 * Shows conflict-report labels as uniform grid cells, each with grey text on the same hollow
 * rounded background, since no selection state is kept. Rows are built through a cached ViewHolder
 * stored in the view's tag. The list can be swapped later through updateListView, which triggers a
 * redraw.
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
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;

import java.util.List;

/**
 * Grid Item适配器
 */

public class CarConditionLabelAdapter extends BaseAdapter {

    private List<GetConflictReportLableResponse.DataBean> mList;
    private Context mContext;

    public CarConditionLabelAdapter(Context ctx, List<GetConflictReportLableResponse.DataBean> list) {
        this.mContext = ctx;
        this.mList = list;
    }


    @Override
    public int getCount() {
        // Assumes a non-null list; a null one throws here.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Style is reset on every bind, so recycled cells never carry over a different look.
        viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
        viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);

        // String concatenation turns a null label name into the text "null" instead of throwing.
        String num = "" + mList.get(position).getLabelName();
        viewHolder.use_nature_grid_item_text.setText(num);

        return convertView;
    }

    /**
     * Replaces the list reference without copying it, then asks the grid to rebuild every cell
     * from the new list.
     */
    public void updateListView(List<GetConflictReportLableResponse.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        RelativeLayout use_nature_grid_item_layout;
        TextView use_nature_grid_item_text;
    }
}
