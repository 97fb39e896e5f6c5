/*
 * Base for ListView adapters backed by a list. Counting, item lookup and ids come from the list,
 * and getView delegates each row view to the subclass's inflateView.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * listView adapter基类
 */
public abstract class BaseListAdapter <T> extends BaseAdapter{
    public List<T> mData;
    public Context mContext;

    public BaseListAdapter(List<T> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    public abstract View inflateView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        if(mData == null || mData.size() <= 0){
            return 0;
        }

        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list returns null for any position; otherwise a position outside the
        // list throws from List.get.
        if(mData == null || mData.size() <= 0){
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inflateView(position, convertView, parent);
    }
}
