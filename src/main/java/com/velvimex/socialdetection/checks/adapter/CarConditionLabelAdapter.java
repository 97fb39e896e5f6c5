/*
 * Fills a grid with label names from the conflict report label response, one cell per DataBean.
 * Every cell gets the same gray text and hollow blue rounded background, so no item is marked as
 * selected. updateListView replaces the list and calls notifyDataSetChanged so the grid rebinds
 * against the new data.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;

import java.util.List;


@Instrumented
public class CarConditionLabelAdapter extends BaseAdapter {

    private List<GetConflictReportLableResponse.DataBean> mList;
    private Context mContext;

    public CarConditionLabelAdapter(Context context, List<GetConflictReportLableResponse.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder = null;
        // Only new cells inflate the layout and cache their text and layout views in the tag;
        // recycled cells read the cached holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = !(inflater instanceof LayoutInflater)
                    ? inflater.inflate(R.layout.check_gridview_item_use_nature_layout, null)
                    : XMLParseInstrumentation.inflate(inflater, R.layout.check_gridview_item_use_nature_layout, null);
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Styling is applied on every bind, so a recycled cell always looks the same as a new one.
        holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
        holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        String name = "" + mList.get(position).getLabelName();
        holder.use_nature_grid_item_text.setText(name);
        return convertView;
    }

    /**
     * Holds the new list itself and triggers a full redraw; getCount then reports the new list's
     * size.
     */
    public void updateListView(List<GetConflictReportLableResponse.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Cached views of one cell, stored as that cell's tag.
     */
    public class ViewHolder {
        public TextView use_nature_grid_item_text;
        public RelativeLayout use_nature_grid_item_layout;

        private ViewHolder() {}
    }
}
