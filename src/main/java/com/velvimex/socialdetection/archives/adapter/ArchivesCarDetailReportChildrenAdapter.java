/*
 * Supplies the rows of one report's nested exception list, one row per key/value item, with the
 * key on the left and the value on the right. It works like the deal adapter but inflates a detail
 * row layout. getView reuses the ViewHolder kept in a recycled row's tag.
 */
package com.velvimex.socialdetection.archives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesCarItemBean;

import java.util.List;

public class ArchivesCarDetailReportChildrenAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, since getCount, getItem and getView use it without a check; for a report
     * with no items, the nested list stays empty.
     */
    private List<ArchivesCarItemBean> items;

    public ArchivesCarDetailReportChildrenAdapter(Context context, List<ArchivesCarItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids do not follow their items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_cardetail_report_normal_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        bindItem(holder, items.get(position));
        return convertView;
    }

    private void bindItem(ViewHolder holder, ArchivesCarItemBean info) {
        holder.car_detail_report_detail_left_tv.setText(info.getKey());
        holder.car_detail_report_detail_right_tv.setText(info.getValue());

    }


    class ViewHolder {
        @BindView(R.id.car_detail_report_detail_left_tv)
        TextView car_detail_report_detail_left_tv;
        @BindView(R.id.car_detail_report_detail_right_tv)
        TextView car_detail_report_detail_right_tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
