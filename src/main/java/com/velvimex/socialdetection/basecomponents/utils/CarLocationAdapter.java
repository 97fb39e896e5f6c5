/*
 * List adapter that shows each CarLocationBean by its name in one TextView per row, reusing
 * recycled rows through a holder kept in the view tag. The list is kept by reference, so changes
 * to it appear after the owner calls notifyDataSetChanged.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;

import java.util.List;

public class CarLocationAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Must be non-null: getCount and getView read it without a check.
     */
    private List<CarLocationBean> locations = null;

    public CarLocationAdapter(Context context, List<CarLocationBean> locations) {
        this.context = context;
        this.locations = locations;
    }

    public int getCount() {
        return this.locations.size();
    }

    public Object getItem(int position) {
        return this.locations.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    static class ViewHolder
    {
        TextView text;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // Inflating with a null parent ignores layout_ attributes on the item layout's root
            // view.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.lv_item_car_location, null);
            holder = new ViewHolder();

            holder.text = (TextView) convertView.findViewById(R.id.carlocation_tv_content);

            convertView.setTag(holder);
        }else{
            // Recycled rows carry their holder in the tag, which skips another findViewById.
            holder= (ViewHolder) convertView.getTag();
        }
        holder.text.setText(this.locations.get(position).getName());
        return convertView;
    }
}
