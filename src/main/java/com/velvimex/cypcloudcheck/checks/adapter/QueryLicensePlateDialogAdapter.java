/*
 * Lists past inspection records for a plate query. Each row shows the rank level joined with its
 * description, the auction time cut to its date, an optional inspector line and an optional client
 * line. A null list counts as empty. Each optional line is hidden with GONE when its value is null
 * and made visible again otherwise, because rows are recycled.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.QueryLisPlateBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QueryLicensePlateDialogAdapter extends BaseAdapter {
    private Context mContext;
    private List<QueryLisPlateBean.DataBean> mListBean;

    public QueryLicensePlateDialogAdapter(Context mContext, List<QueryLisPlateBean.DataBean> bean) {
        this.mContext = mContext;
        this.mListBean = bean;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBean == null ? null : mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_cloud_lv_query_license_plate_item, null);
            viewHolder = new ViewHolder();
            viewHolder.cloud_tv_one = (TextView) convertView.findViewById(R.id.cloud_tv_one);
            viewHolder.cloud_tv_two = (TextView) convertView.findViewById(R.id.cloud_tv_two);
            viewHolder.cloud_tv_three = (TextView) convertView.findViewById(R.id.cloud_tv_three);
            viewHolder.cloud_tv_four = (TextView) convertView.findViewById(R.id.cloud_tv_four);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //等级+详细描述
        viewHolder.cloud_tv_one.setText(mListBean.get(position).getRankLevel() + mListBean.get(position).getRankDesc());
        //检测员名字
        if (mListBean.get(position).getCreator() != null) {
            // Visibility is reset in each branch so that a recycled row which hid the inspector
            // line shows it again when a name exists.
            viewHolder.cloud_tv_three.setVisibility(View.VISIBLE);
            viewHolder.cloud_tv_three.setText("检测员：" + mListBean.get(position).getCreator());
        } else {
            viewHolder.cloud_tv_three.setVisibility(View.GONE);
        }
        //上拍时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays empty when parsing fails, so the label is then shown with nothing after it.
        String dateFormat = "";
        try {
            // The value is parsed with the full date-time pattern and then formatted with a
            // date-only pattern, which drops the hours, minutes and seconds.
            Date curDate = sdf.parse(mListBean.get(position).getAuctionDateTime());
            sdf = new SimpleDateFormat("yyyy-MM-dd");
             dateFormat = sdf.format(curDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.cloud_tv_two.setText("上拍时间：" + dateFormat);
        //进场地
        if (mListBean.get(position).getImportClientCN() != null) {
            // Made visible explicitly because a recycled row may have hidden this line for an
            // earlier record.
            viewHolder.cloud_tv_four.setVisibility(View.VISIBLE);
            viewHolder.cloud_tv_four.setText(mListBean.get(position).getImportClientCN());
        } else {
            viewHolder.cloud_tv_four.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView cloud_tv_one;
        TextView cloud_tv_two;
        TextView cloud_tv_three;
        TextView cloud_tv_four;
    }
}
