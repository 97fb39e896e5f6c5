/*
 * Feeds a list view one text row per CarLocationBean, showing its name. The adapter keeps a
 * reference to the list it is given rather than a copy, so the rows reflect whatever that list
 * holds when it is read. Rows are recycled: a new row is inflated only when no old one is offered,
 * and its text view is found once and kept in a ViewHolder stored as the row's tag.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBean;

import java.util.List;

public class CarLocationAdapter extends BaseAdapter{
    private List<CarLocationBean> mCarLocationBeanList =null;
    private final Context ctx;

    public CarLocationAdapter(Context context, List<CarLocationBean> carAreaBeanList) {
        ctx = context;
        mCarLocationBeanList=carAreaBeanList;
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
        // The row id is just the position, so an item's id changes whenever items are inserted,
        // removed or reordered before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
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
        viewHolder.carlocation_tv_content.setText(mCarLocationBeanList.get(position).getName());
        return convertView;
    }


    private class ViewHolder {
        TextView carlocation_tv_content;
    }

}
