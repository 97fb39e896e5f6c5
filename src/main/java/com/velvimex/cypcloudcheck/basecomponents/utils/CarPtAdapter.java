/*
 * Shows each CarLocationBean's name in a list row, using the same row layout and text view id as
 * the location list. The adapter holds the given list by reference and reads it on every count and
 * row request. Rows are reused through a ViewHolder kept in each row's tag, so a text view is
 * looked up only once per inflated row.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;

import java.util.List;

public class CarPtAdapter extends BaseAdapter{
    private List<CarLocationBean> mCarPtBeanList =null;
    private final Context ctx;

    public CarPtAdapter(Context context, List<CarLocationBean> carAreaBeanList) {
        ctx = context;
        mCarPtBeanList =carAreaBeanList;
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
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // convertView is null only when no recycled row is offered; in that case a row is inflated
        // and its text view is looked up and stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(ctx)
                    .inflate(
                        R.layout.lv_item_car_location, null);
            viewHolder = new ViewHolder();
            viewHolder.carlocation_tv_content= (TextView) convertView
                    .findViewById(R.id.carlocation_tv_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag();
        }
        viewHolder.carlocation_tv_content.setText(mCarPtBeanList.get(position).getName());
        return convertView;
    }


    private class ViewHolder {
        TextView carlocation_tv_content;
    }

}
