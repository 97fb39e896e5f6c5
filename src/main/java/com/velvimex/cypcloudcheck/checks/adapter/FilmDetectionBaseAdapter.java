/*
 * Feeds a grid of detection points from a list of item beans, showing each as its point number, a
 * dot and its point name in one text view. Rows are recycled through a holder kept in the view's
 * tag, so the text view is looked up only when a row is first inflated. A grid-click listener can
 * be registered, and the inner click class passes a position fixed when it was built on to that
 * listener.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.FilmDetectionInfoBean;

import java.util.List;

public class FilmDetectionBaseAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference as passed in, so the count and row text always read the caller's current
     * list.
     */
    private final List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;
    private OnGridItemClickListener mOnGridItemClickListener;

    public FilmDetectionBaseAdapter(Context context, List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans) {
        this.mContext = context;
        this.mItemsBeans = itemsBeans;
    }

    @Override
    public int getCount() {
        // The count is the list size, so an empty list gives an empty grid.
        return mItemsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_film_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.gridview_film_item_tv = (TextView) convertView.findViewById(R.id.gridview_film_item_tv);
            convertView.setTag(mViewHolder);
        } else {
            // Recycled row: reuse the holder stored on first inflation instead of searching the
            // layout again.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Example: point number 3 and point name "Brakes" give the text "3.Brakes".
        String pointNumber=mItemsBeans.get(position).getPointNumber()+"."; //检测编号
        String pointName= mItemsBeans.get(position).getPointName();  //项目名称
        mViewHolder.gridview_film_item_tv.setText(pointNumber + pointName);
        return convertView;
    }

    private class ViewHolder {
        TextView gridview_film_item_tv;
    }

    /**
     * Carries the position it was built with and forwards it with the clicked view to the
     * registered grid listener.
     */
    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // With no listener registered the click is dropped.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(view, mPosition);
            }
        }
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.mOnGridItemClickListener = onGridItemClickListener;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }
}
