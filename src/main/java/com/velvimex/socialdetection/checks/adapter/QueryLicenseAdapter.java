/*
 * Feeds a ListView with license-query records, one QueryLicenseBean.Data per row, filling four
 * text fields from the record's creator, rank, client and auction time. Rows are recycled through
 * a ViewHolder kept in each row's tag, so the id lookups happen only when a new row is inflated.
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
import com.velvimex.socialdetection.checks.bean.QueryLicenseBean;

import java.util.List;

@Instrumented
public class QueryLicenseAdapter extends BaseAdapter {
    private Context mContext;
    private List<QueryLicenseBean.Data> data;

    public QueryLicenseAdapter(Context context, List<QueryLicenseBean.Data> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows instead of reaching getItem or
        // getView with a null list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no recycled row to reuse, so a new row is inflated
        // and its four TextViews are looked up once and cached in the holder.
        if (convertView == null) {

            // The row is inflated with no parent, so it is not attached here; the list attaches
            // the returned view itself.
            convertView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.activity_query_license_item, null);

            holder = new ViewHolder();
            holder.query_license_person = (TextView) convertView.findViewById(R.id.query_license_person);
            holder.query_license_car_grade = (TextView) convertView.findViewById(R.id.query_license_car_grade);
            holder.query_license_product = (TextView) convertView.findViewById(R.id.query_license_product);
            holder.query_license_time = (TextView) convertView.findViewById(R.id.query_license_time);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so only the texts below are
            // rebound.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.query_license_person.setText(data.get(position).getCreator());
        holder.query_license_car_grade.setText(data.get(position).getRankLevel() +
                data.get(position).getRankDesc());
        holder.query_license_product.setText(data.get(position).getImportClientCN());
        holder.query_license_time.setText(data.get(position).getAuctionDateTime());
        return convertView;
    }

    public class ViewHolder {
        public TextView query_license_person;
        public TextView query_license_car_grade;
        public TextView query_license_product;
        public TextView query_license_time;

        private ViewHolder() {}
    }
}
