/*
 * Single-choice list adapter for conflict report labels. Each row shows a label name, styled as
 * selected when its position equals clickItemPosition. Tapping a row stores that position and
 * redraws the list, so only one row keeps the selected style. Callers read the choice through
 * getClickItemPosition.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;

import java.util.ArrayList;

/**
 * Description: 冲突报告标签的单选列表适配器
 */
public class ConflictListAdapter extends BaseAdapter {
    private ArrayList<GetConflictReportLableResponse.DataBean> conflictTipsList;
    private Context mContext;
    private boolean isSelected = false;
    /**
     * -1 means nothing is selected yet; it stays -1 until a row is tapped.
     */
    private int clickItemPosition = -1;

    public ConflictListAdapter(ArrayList<GetConflictReportLableResponse.DataBean> conflictTipsList, Context context) {
        this.conflictTipsList = conflictTipsList;
        this.mContext = context;
    }

    public int getClickItemPosition() {
        return clickItemPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return null != conflictTipsList ? conflictTipsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return conflictTipsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_dialog_conflict_tips_item, null);
            viewHolder = new ViewHolder();
            viewHolder.conflictCheckText = (TextView) convertView.findViewById(R.id.check_dialog_tips_item_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.conflictCheckText.setText(conflictTipsList.get(position).getLabelName());
        // The selected row gets the main color and a solid background; every other row is reset to
        // gray and hollow, which also clears styles left on recycled views.
        if (position == clickItemPosition) {
            viewHolder.conflictCheckText.setTextColor(mContext.getResources().getColor(R.color.one_dialog_main_color));
            viewHolder.conflictCheckText.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            viewHolder.conflictCheckText.setTextColor(mContext.getResources().getColor(R.color.GRAY_9B9B9B));
            viewHolder.conflictCheckText.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        // The click listener reads the position from this tag at click time, so it matches the
        // row's latest binding.
        viewHolder.conflictCheckText.setTag(position);
        viewHolder.conflictCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected row does nothing, so a choice can be changed but
                // not cleared; e.g. with row 2 selected, tapping row 5 sets the position to 5, and
                // the redraw turns row 2 back to gray.
                if ((int) viewHolder.conflictCheckText.getTag() != clickItemPosition) {
                    clickItemPosition = (int) viewHolder.conflictCheckText.getTag();
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView conflictCheckText;

        private ViewHolder() {
        }
    }

}
