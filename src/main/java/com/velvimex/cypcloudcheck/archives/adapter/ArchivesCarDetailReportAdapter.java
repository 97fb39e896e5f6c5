/*
 * Lists the reports of a car, one row per report, each with the report name and, depending on its
 * status, a status text or a nested list of exception items. The constructor builds one child
 * adapter per report, in the same order as the report list. getView reuses rows through a
 * ViewHolder kept in the view tag, and bindData shows or hides the status text and the nested
 * list.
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

import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesReportListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测模块  -报告专用
 */

public class ArchivesCarDetailReportAdapter extends BaseAdapter {
    private Context mContext;
    private List<ArchivesReportListBean> mArchivesReportListBeanList;
    /**
     * Child adapter i belongs to report i; it is filled only in the constructor, so the report
     * list must keep its size and order after that.
     */
    List<ArchivesCarDetailReportChildrenAdapter> mArchivesCarDetailReportChildrenAdapters = new ArrayList<>();

    public ArchivesCarDetailReportAdapter(Context context, List<ArchivesReportListBean> archivesReportListBeanList) {
        mContext = context;
        mArchivesReportListBeanList = archivesReportListBeanList;
        // A null report list throws here, already at construction.
        for (int i = 0; i < mArchivesReportListBeanList.size(); i++) {
            // Each child adapter holds that report's exception item list as given.
            ArchivesCarDetailReportChildrenAdapter mChildrenAdapter = new ArchivesCarDetailReportChildrenAdapter(mContext, mArchivesReportListBeanList.get(i).getExceptionItem());
            mArchivesCarDetailReportChildrenAdapters.add(mChildrenAdapter);
        }
    }

    @Override
    public int getCount() {
        return mArchivesReportListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArchivesReportListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_cardetail_report_normal, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindData(viewHolder, mArchivesReportListBeanList.get(position), position);

        return convertView;
    }

    private void bindData(ViewHolder viewHolder, ArchivesReportListBean bean, int position) {
        viewHolder.car_detail_deal_left_tv.setText(bean.getReportName());


        // Status 1 shows the right-hand text and hides the nested list; status 0 shows the list
        // with that report's exception items.
        if (bean.getReportStatus() == 1) {
            viewHolder.car_detail_deal_right_tv.setVisibility(View.VISIBLE);
            viewHolder.car_details_report_detail_ls.setVisibility(View.GONE);
        } else if (bean.getReportStatus() == 0) {
            viewHolder.car_detail_deal_right_tv.setVisibility(View.GONE);
            viewHolder.car_details_report_detail_ls.setVisibility(View.VISIBLE);
            // Set again on every bind, so a reused row shows the exceptions of the report now at
            // this position and not those of the earlier one.
            viewHolder.car_details_report_detail_ls.setAdapter(mArchivesCarDetailReportChildrenAdapters.get(position));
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
