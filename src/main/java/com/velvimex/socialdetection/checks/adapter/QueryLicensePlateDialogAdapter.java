/*
 * Supplies rows for a dialog list of license-plate query results, one QueryLisPlateBean.DataBean
 * per row. Each row shows the rank text, the auction time cut down to its date, and optionally an
 * inspector label and a client name; those two views are hidden when the bean's value is null.
 * Rows are recycled through a ViewHolder stored in the view tag, so every visibility change made
 * for one bean has to be undone for the next one bound to the same row.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.QueryLisPlateBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Instrumented
public class QueryLicensePlateDialogAdapter extends BaseAdapter {
    private Context mContext;
    private List<QueryLisPlateBean.DataBean> mListBean;

    public QueryLicensePlateDialogAdapter(Context context , List<QueryLisPlateBean.DataBean> listBeans) {
        mContext = context;
        mListBean = listBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the dialog shows no rows instead of calling getView with
        // a null list.
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBean == null ? null :mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row needs its TextViews looked up; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {

            convertView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext),R.layout.check_cloud_lv_query_license_plate_item, null);

            holder = new ViewHolder();
            holder.cloud_tv_one = (TextView) convertView.findViewById(R.id.cloud_tv_one);
            holder.cloud_tv_two = (TextView) convertView.findViewById(R.id.cloud_tv_two);
            holder.cloud_tv_three = (TextView) convertView.findViewById(R.id.cloud_tv_three);
            holder.cloud_tv_four = (TextView) convertView.findViewById(R.id.cloud_tv_four);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cloud_tv_one.setText(mListBean.get(position).getRankLevel()+ mListBean.get(position).getRankDesc());
        if (mListBean.get(position).getCreator() != null) {
            // Rows are recycled, so visibility is restored here in case an earlier row hid this view.
            holder.cloud_tv_three.setVisibility(View.VISIBLE);
            holder.cloud_tv_three.setText("检测员：" + mListBean.get(position).getCreator());
        } else {
            holder.cloud_tv_three.setVisibility(View.GONE);
        }
        // Starts empty so that, when the auction time cannot be parsed, the label is still set,
        // just with nothing after its prefix.
        String date_converter = "";
        // Parsing expects a date followed by hours, minutes and seconds; the second formatter
        // keeps only the date part, so the time of day is dropped from the label.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(mListBean.get(position).getAuctionDateTime());
            date_converter = new SimpleDateFormat("yyyy-MM-dd").format(date);

        } catch (ParseException e) {
            // The failure is only logged; binding continues and the row shows the prefix with the
            // empty date string.
            e.printStackTrace();
        }
        holder.cloud_tv_two.setText("上拍时间：" + date_converter);
        if (mListBean.get(position).getImportClientCN() != null) {
            holder.cloud_tv_four.setVisibility(View.VISIBLE);
            holder.cloud_tv_four.setText(mListBean.get(position).getImportClientCN());
        } else {
            // Same recycling rule as the inspector line: hidden here, made visible again above.
            holder.cloud_tv_four.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView cloud_tv_one;
        public TextView cloud_tv_two;
        public TextView cloud_tv_three;
        public TextView cloud_tv_four;

        private ViewHolder() {}
    }
}
