/*
 * Shows a list of dictionary entries, putting each entry's name into a single text view per row.
 * Rows are inflated once and then reused through a view holder stored in the row's tag.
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
import com.velvimex.socialdetection.checks.bean.FollowPeopleCarSourceBean;

import java.util.List;

@Instrumented
public class FollowPeopleCarSourceAdapter extends BaseAdapter {
    private final Context context;
    private List<FollowPeopleCarSourceBean.Data> dataList;

    public FollowPeopleCarSourceAdapter(Context context, List<FollowPeopleCarSourceBean.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // dataList must not be null, since its size is read directly.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; a recycled view already
        // carries its holder in the tag, so findViewById runs once per row view.
        if (convertView == null) {
            LayoutInflater lay = LayoutInflater.from(context);
            convertView = XMLParseInstrumentation.inflate(lay,R.layout.activity_follow_people_car_source_item, null);
            holder = new ViewHolder();
            holder.people_car_history_item_content = convertView.findViewById(R.id.people_car_history_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row shows the entry's getDictName() value.
        holder.people_car_history_item_content.setText(dataList.get(position).getDictName());
        return convertView;
    }

    public class ViewHolder {
         public TextView people_car_history_item_content;

        /**
         * The private constructor lets only the outer adapter create holders.
         */
        private ViewHolder() {}
    }
}
