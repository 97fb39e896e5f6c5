/*
 * Renders a single-choice grid of energy type options and reports taps to a listener. The caller
 * supplies the option list, marks the chosen position with setSelection and refreshes. getView
 * draws that cell filled with white text and every other cell hollow. Clicks only pass the
 * position on; the adapter never changes the selection itself.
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

public class EnergyTypeBaseAdapter extends BaseAdapter{
 private final Context mContext;
 /**
  * Position drawn as chosen. The starting value -1 matches no cell.
  */
 private int clickTemp = -1;
 private final ArrayList<HashMap<String, String>> mUseNature;
 private OnGridItemClickListener mOnGridItemClickListener;

    /**
     * The list is kept by reference, and each map needs a "value" entry for the label.
     */
    public EnergyTypeBaseAdapter(Context context, ArrayList<HashMap<String, String>> mPositionList) {
        this.mContext = context;
        this.mUseNature = mPositionList;
    }

    public void setSelection(int position) {
        this.clickTemp = position;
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
        ViewHolder holder;

        // Cells are inflated once and then reused through the tag. Both branches below therefore
        // set the text color and the background, overwriting what a reused cell showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (clickTemp == position) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        holder.use_nature_grid_item_text.setText(mUseNature.get(position).get("value"));  // 设置name

        // A new listener is made on every bind so it captures this position, replacing the one
        // left on a reused cell.
        holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));

        return convertView;// Grid View
    }

    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
    }
      public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        mOnGridItemClickListener = onGridItemClickListener;
    }

    private class OnClickListener implements View.OnClickListener {

        int mPosition;

        private OnClickListener(int i) {
            mPosition = i;
        }

        @Override
        public void onClick(View view) {
            // 回调
            if (mOnGridItemClickListener != null) {
                // With no listener registered, taps do nothing.
                mOnGridItemClickListener.onItemClick(view, mPosition);
            }
        }
    }
     public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }
}
