/*
 * Shows the exception items of one report as key/value rows inside the report adapter's nested
 * list. Each row puts the key on the left and the value on the right. getView inflates a row only
 * when none is being reused, keeps its ViewHolder in the view tag, and bindData rewrites both
 * texts on each call, so reused rows show no stale text.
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

public class ArchivesCarDetailReportChildrenAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The item list of one report, held by reference; a null list makes getCount throw when the
     * nested list is drawn.
     */
    private List<ArchivesCarItemBean> mArchivesCarItemBeanList;

    public ArchivesCarDetailReportChildrenAdapter(Context context, List<ArchivesCarItemBean> carItemBeanList) {
        this.mContext = context;
        mArchivesCarItemBeanList = carItemBeanList;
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
        // The id is the position, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout_ attributes from the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_cardetail_report_normal_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, so a reused row never keeps the previous item's key or
        // value.
        bindData(viewHolder, mArchivesCarItemBeanList.get(position));

        return convertView;
    }


    private void bindData(ViewHolder viewHolder, ArchivesCarItemBean bean) {
        viewHolder.car_detail_report_detail_left_tv.setText(bean.getKey());
        viewHolder.car_detail_report_detail_right_tv.setText(bean.getValue());
    }


    /**
     * The fields are filled through ButterKnife by the generated ViewBinding class, and each field
     * name matches its view id.
     */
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
