/*
 * Shows a list of key/value items in two text columns, one row per item, with the key on the left
 * and the value on the right. getView inflates a row only when no reused view is given. The row's
 * ViewHolder is kept in the view tag, so a reused row skips the view lookup, and bindData then
 * writes the item's texts.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarItemBean;

import java.util.List;

/**
 * 检测模块 -车辆详情-交易数据专用
 */

public class ArchivesCarDetailDealAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    private List<ArchivesCarItemBean> mArchivesCarItemBeanList;


    public ArchivesCarDetailDealAdapter(Context context, List<ArchivesCarItemBean> beans) {
        this.mContext = context;
        this.mArchivesCarItemBeanList = beans;
    }

    @Override
    public int getCount() {
        return mArchivesCarItemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArchivesCarItemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout_ attributes from the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_cardetail_deal_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a reused row never keeps the previous item's text.
        bindData(viewHolder, mArchivesCarItemBeanList.get(position));

        return convertView;
    }


    private void bindData(ViewHolder viewHolder, ArchivesCarItemBean bean) {
        viewHolder.car_detail_deal_left_tv.setText(bean.getKey());
        viewHolder.car_detail_deal_right_tv.setText(bean.getValue());
    }


    /**
     * The fields are filled through ButterKnife by the generated ViewBinding class, and each field
     * name matches its view id.
     */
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
