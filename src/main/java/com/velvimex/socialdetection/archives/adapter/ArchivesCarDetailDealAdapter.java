/*
 * Feeds a ListView or GridView a list of key/value items, one row per item, with the key on the
 * left and the value on the right. getView reuses the ViewHolder stored in a recycled row's tag
 * and inflates a new row only when none is passed in.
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

public class ArchivesCarDetailDealAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, since getCount, getItem and getView use it without a check.
     */
    private List<ArchivesCarItemBean> items;

    public ArchivesCarDetailDealAdapter(Context context, List<ArchivesCarItemBean> items) {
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
        // The position doubles as the id, so ids do not stay with their items when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // With a null parent, the root's layout_ attributes are not applied. The holder goes
            // into the tag so that later calls for a recycled row can skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_cardetail_deal_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        bindItem(holder, items.get(position));
        return convertView;
    }

    private void bindItem(ViewHolder holder, ArchivesCarItemBean info) {
        holder.car_detail_deal_left_tv.setText(info.getKey());
        holder.car_detail_deal_right_tv.setText(info.getValue());

    }


    class ViewHolder {
        @BindView(R.id.car_detail_deal_left_tv)
        TextView car_detail_deal_left_tv;
        @BindView(R.id.car_detail_deal_right_tv)
        TextView car_detail_deal_right_tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
