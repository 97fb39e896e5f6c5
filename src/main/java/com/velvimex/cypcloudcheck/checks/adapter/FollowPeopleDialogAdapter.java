/*
 * Lists people for a dialog, each row showing the real name, followed by the user name in brackets
 * when there is one, and a selected or unselected icon. One position at a time is marked selected
 * through setDefalutSelectPosition. updateFollowPeopleAdapter swaps the list and redraws. Setting
 * the selected position does not redraw by itself, so the icon changes only when the list is next
 * refreshed.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;

import java.util.List;

public class FollowPeopleDialogAdapter extends BaseAdapter {

    private Context mContext;
    private List<CloudeFollowPeopleBean.DataBean> mDataBeanList;
    /**
     * -1 matches no position, so every row shows the unselected icon until a position is set.
     */
    private int defalutSelectPosition=-1;

    public FollowPeopleDialogAdapter(Context context, List<CloudeFollowPeopleBean.DataBean> dataBeanList) {
        this.mContext = context;
        this.mDataBeanList = dataBeanList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so getItem is never reached while
        // there is no data.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_lv_follow_people_item, null);
            viewHolder.follow_people_iv = (ImageView) convertView.findViewById(R.id.follow_people_iv);
            viewHolder.follow_people_tv = (TextView) convertView.findViewById(R.id.follow_people_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Example: real name "A" and user name "b" give "A(b)". With an empty or null user name
        // only the real name shows, and the empty-string prefix turns a null real name into the
        // text "null".
        if(!TextUtils.isEmpty(mDataBeanList.get(position).getUserName())){
            viewHolder.follow_people_tv.setText(mDataBeanList.get(position).getRealName()+"("+mDataBeanList.get(position).getUserName()+")");
        }else{
            viewHolder.follow_people_tv.setText(""+mDataBeanList.get(position).getRealName());
        }
        // Both branches set an icon, so a recycled row never keeps the previous row's selection
        // mark.
        if(defalutSelectPosition==position){
            viewHolder.follow_people_iv.setImageResource(R.mipmap.car_source_selected_img);
        }else{
            viewHolder.follow_people_iv.setImageResource(R.mipmap.car_source_unselected_img);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView follow_people_iv;
        TextView follow_people_tv;
    }

    public void updateFollowPeopleAdapter(List<CloudeFollowPeopleBean.DataBean> dataBeanList){
        // The selected position is kept across the swap, so it now points at whatever sits at that
        // index in the new list.
        this.mDataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    public void setDefalutSelectPosition(int defalutSelectPosition) {
        // No notifyDataSetChanged here, so the caller must refresh for the icons to change.
        this.defalutSelectPosition = defalutSelectPosition;
    }
}
