/*
 * Shows vehicle PT entries, held as CarLocationBean objects, as one text row each in an
 * AdapterView. Rows use the lv_item_car_location layout and cache its text view in a ViewHolder
 * kept in the view's tag. Only names are displayed, with no selection or clicks handled.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;

import java.util.List;

/**
 * 车辆PT适配器
 */

public class CarPtAdapter extends BaseAdapter {

    /**
     * Held by reference; the list must not be null when the AdapterView asks for its count.
     */
    private List<CarLocationBean> mCarPtBeanList = null;
    private final Context ctx;

    public CarPtAdapter(Context ctx,List<CarLocationBean>list_PT){
        this.ctx = ctx;
        this.mCarPtBeanList = list_PT;
    }

    @Override
    public int getCount() {
        return mCarPtBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCarPtBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the row id, matching the list index.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // A null parent skips the XML root layout params, and the row takes its size from the
            // AdapterView instead.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.lv_item_car_location, null);
            holder = new ViewHolder();
            holder.carlocation_tv_content = (TextView) convertView.findViewById(R.id.carlocation_tv_content);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Rebound on every call, so a reused row always shows the current entry's name.
        holder.carlocation_tv_content.setText(mCarPtBeanList.get(position).getName());

        return convertView;
    }

    private class ViewHolder{
        TextView carlocation_tv_content;
    }
}
