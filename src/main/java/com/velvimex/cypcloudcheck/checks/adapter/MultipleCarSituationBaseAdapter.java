/*
 * Backs a single-choice grid of option chips: each row shows the "value" entry of its map. The one
 * index stored by setSelection is drawn filled with white text, and every other index gets the
 * hollow background and grey text. A tap does not change the selection itself; it only passes the
 * view and position to the registered OnGridItemClickListener. The listener is therefore expected
 * to call setSelection and then notifyDataSetChanged for the highlight to move.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车况描述适配器
 */

public class MultipleCarSituationBaseAdapter extends BaseAdapter {

    private final ArrayList<HashMap<String, String>> mUseNature;

    private final Context mContext;

    private OnGridItemClickListener mOnGridItemClickListener;

    /**
     * Index of the highlighted chip; -1 matches no position, so nothing is highlighted until
     * setSelection is called.
     */
    private int clickTemp = -1;

    public MultipleCarSituationBaseAdapter(Context context, ArrayList<HashMap<String, String>> mUseNature) {
        mContext = context;
        this.mUseNature = mUseNature;
    }

    public void setSelection(int position) {
        // Only stores the index; chips already on screen keep their old look until the adapter is
        // notified and getView runs again.
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int position) {
        return mUseNature.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set colour and background, because a recycled view may still carry the
        // highlighted look of another position.
        if (clickTemp == position) {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        viewHolder.use_nature_grid_item_text.setText(mUseNature.get(position).get("value"));
        // A new listener is attached on every bind so that a recycled view reports its current
        // position, not the one it was first created for.
        viewHolder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        return convertView;
    }

    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
    }

    private class OnClickListener implements View.OnClickListener {

        int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // With no listener registered the tap is simply ignored.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(view, mPosition);
            }

        }
    }

    public interface OnGridItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        mOnGridItemClickListener = onGridItemClickListener;
    }

}
