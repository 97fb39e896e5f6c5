/*
 * Lists vehicle location beans as single-line text rows in an AdapterView, showing each bean's
 * name. Rows are recycled through a ViewHolder stored in the view's tag. No click handling or
 * selection state exists here.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.DetectionLocationBaseBean;

import java.util.List;

/**
 * 车辆位置
 */

public class CarLocationAdapter extends BaseAdapter {

    /**
     * Held by reference from the caller; a null list makes getCount throw.
     */
    private List<DetectionLocationBaseBean> mCarLocationBeanList = null;
    private final Context ctx;

    public CarLocationAdapter(Context ctx, List<DetectionLocationBaseBean>list_data){
        this.ctx = ctx;
        this.mCarLocationBeanList = list_data;
    }

    @Override
    public int getCount() {
        return mCarLocationBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCarLocationBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // Inflating with a null parent means the root layout params from the XML are not
            // applied to the row.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.check_lv_item_car_location, null);
            holder = new ViewHolder();
            holder.carlocation_tv_content = (TextView) convertView.findViewById(R.id.carlocation_tv_content);
            convertView.setTag(holder);
        }else {
            // The tag always holds a ViewHolder, because every view handed back was created in the
            // branch above.
            holder = (ViewHolder)convertView.getTag();
        }

        // Text is set on every bind so a recycled row never shows a previous location's name.
        holder.carlocation_tv_content.setText(mCarLocationBeanList.get(position).getName());


        return convertView;
    }

    private class ViewHolder{
        TextView carlocation_tv_content;
    }
}
