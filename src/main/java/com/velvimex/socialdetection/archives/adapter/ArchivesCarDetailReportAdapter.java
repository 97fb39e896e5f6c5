/*
 * Lists reports, and each row shows the report name followed, depending on status, by either a
 * single right-hand text or a nested list of exception items. The constructor builds one child
 * adapter per report in advance, stored at the same index as its report. bindReport hands the
 * matching child adapter to the nested list when a row is bound.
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

import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesReportListBean;

import java.util.ArrayList;
import java.util.List;

public class ArchivesCarDetailReportAdapter extends BaseAdapter {
    private Context context;
    private List<ArchivesReportListBean> reportList;
    /**
     * Index i holds the adapter for item i of reportList. This pairing holds only while reportList
     * keeps the order and size it had at construction.
     */
    List<ArchivesCarDetailReportChildrenAdapter> childAdapters = new ArrayList<ArchivesCarDetailReportChildrenAdapter>();
    public ArchivesCarDetailReportAdapter(Context context, List<ArchivesReportListBean> reportList) {
        this.context = context;
        this.reportList = reportList;
        // reportList must not be null here; an empty list gives no child adapters and no rows.
        for (int i=0 ;i < this.reportList.size();i++){

            ArchivesCarDetailReportChildrenAdapter childrenAdapter = new ArchivesCarDetailReportChildrenAdapter(this.context,this.reportList.get(i).getExceptionItem());
            childAdapters.add(childrenAdapter);
        }
    }

    @Override
    public int getCount() {
        return reportList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_cardetail_report_normal, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        bindReport(holder, reportList.get(position), position);
        return convertView;
    }

    private void bindReport(ViewHolder holder, ArchivesReportListBean info, int position) {
        holder.car_detail_deal_left_tv.setText(info.getReportName());
        // Status 1 shows the right-hand text and hides the nested list, while status 0 does the
        // opposite and attaches that row's child adapter. Both views are set on each bind because
        // rows are recycled from other positions.
        if(info.getReportStatus() == 1){
            holder.car_detail_deal_right_tv.setVisibility(View.VISIBLE);
            holder.car_details_report_detail_ls.setVisibility(View.GONE);
        }else if(info.getReportStatus() == 0){
            holder.car_detail_deal_right_tv.setVisibility(View.GONE);
            holder.car_details_report_detail_ls.setVisibility(View.VISIBLE);
            holder.car_details_report_detail_ls.setAdapter(childAdapters.get(position));
        }

    }

    class ViewHolder {
        @BindView(R.id.car_detail_deal_left_tv)
        TextView car_detail_deal_left_tv;
        @BindView(R.id.car_detail_deal_right_tv)
        TextView car_detail_deal_right_tv;
        @BindView(R.id.car_details_report_detail_ls)
        ListViewForScrollView car_details_report_detail_ls;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
