/*
 * Feeds a list view with one row per CloudeFollowPeopleBean.DataBean: the real name, with the user
 * name in brackets when there is one, next to a selected or unselected icon. The list comes in
 * through the constructor or updateFollowPeopleAdapter. setDefalutSelectPosition picks the one row
 * that shows the selected icon. getView reads both on each bind and reuses row views through a
 * ViewHolder kept in the view tag.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;

import java.util.List;

@Instrumented
public class FollowPeopleDialogAdapter extends BaseAdapter  {

    private Context mContext;
    /**
     * -1 matches no position, so every row starts unselected.
     */
    private int defalutSelectPosition = -1;
    private List<CloudeFollowPeopleBean.DataBean> mDataBeanList;

    public FollowPeopleDialogAdapter(Context mContext, List<CloudeFollowPeopleBean.DataBean> mDataBeanList) {
        this.mContext = mContext;
        this.mDataBeanList = mDataBeanList;
    }

    /**
     * 设置默认选中的位置
     */
    public void setDefalutSelectPosition(int defalutSelectPosition) {
        // Only stores the index; rows change their icon when the adapter is next refreshed.
        this.defalutSelectPosition = defalutSelectPosition;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            return mDataBeanList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FollowPeopleDialogAdapter.ViewHolder holder = null;
        // A new row caches its two child views in a holder set as the view tag; a recycled
        // convertView reuses that holder and skips the lookups.
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = !(inflater instanceof LayoutInflater)
                    ? inflater.inflate(R.layout.check_lv_follow_people_item, null)
                    : XMLParseInstrumentation.inflate(inflater, R.layout.check_lv_follow_people_item, null);
            holder = new FollowPeopleDialogAdapter.ViewHolder();
            holder.follow_people_iv = (ImageView) view.findViewById(R.id.follow_people_iv);
            holder.follow_people_tv = (TextView) view.findViewById(R.id.follow_people_tv);

            view.setTag(holder);
            convertView = view;
        } else {
            holder = (FollowPeopleDialogAdapter.ViewHolder) convertView.getTag();
        }
        // A real name A with user name a1 shows A(a1); with no user name, only the real name is
        // shown.
        if (!TextUtils.isEmpty(mDataBeanList.get(position).getUserName())) {
            holder.follow_people_tv.setText(mDataBeanList.get(position).getRealName() + "("  + mDataBeanList.get(position).getUserName() + ")");
        } else {
            holder.follow_people_tv.setText(mDataBeanList.get(position).getRealName() + "");
        }

        // Each bind sets one of the two icons, so a recycled row never keeps another row's icon.
        if (defalutSelectPosition == position) {
            holder.follow_people_iv.setImageResource(R.mipmap.car_source_selected_img);
        } else {
            holder.follow_people_iv.setImageResource(R.mipmap.car_source_unselected_img);
        }
        return convertView;
    }

    /**
     * Keeps the passed list itself and redraws all rows; the selected index stays as it was.
     */
    public void updateFollowPeopleAdapter(List<CloudeFollowPeopleBean.DataBean> mDataBeanList){
        this.mDataBeanList = mDataBeanList;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public ImageView follow_people_iv;
        public TextView follow_people_tv;

        private ViewHolder() {}
    }
}
