/*
 * Renders a grid of option buttons for an ECU check and reports taps to a listener. The caller
 * sets the highlighted position with setSelection, the check type with setCheckType and a result
 * with setCheckResult, then refreshes the grid. getView uses these three values plus the isSelect
 * flag to pick each cell's colors and whether it can be clicked. A click updates isSelect and
 * passes the position and the flag to the OnGridItemClickListener. The adapter never changes
 * clickTemp itself.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EcuCheckBaseAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Position drawn as highlighted; -1 means no cell.
     */
    private int clickTemp = -1;
    private final ArrayList<HashMap<String, String>> mEcuCheckLists;
    private OnGridItemClickListener mOnGridItemClickListener;
    private String mCheckType;

    /**
     * Cell 3 is drawn normally and can be enabled only when this equals 1.
     */
    private int checkResult = -1;

    // 默认没有选中
    private boolean isSelect = false;
    /**
     * The list is kept by reference, so changes the caller makes appear after the next refresh.
     * Each map needs a "value" entry for the cell label.
     */
    public EcuCheckBaseAdapter(Context context, ArrayList<HashMap<String, String>> mPositionList) {
        this.mContext = context;
        this.mEcuCheckLists = mPositionList;
    }

    public void setCheckType(String checkType) {
        this.mCheckType = checkType;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    /**
     * 获取是否选中
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * 设置是否选中
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelection(int position) {
        this.clickTemp = position;
    }

    @Override
    public int getCount() {
        return mEcuCheckLists.size();
    }




    @Override
    public Object getItem(int position) {
        return mEcuCheckLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colors are chosen in order of priority. The highlighted position is filled while
        // isSelect is false; otherwise cell 3 is gray while the result is not 1; every other case
        // uses the hollow style. For example, clickTemp 2 with isSelect true draws cell 2 hollow.
        if (clickTemp == position && !isSelect) {// 当前为选中状态
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else if (position == 3 && getCheckResult() != 1) {  // 第四个按钮未选中时
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_gray_use_nature);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }

        holder.use_nature_grid_item_text.setText(mEcuCheckLists.get(position).get("value"));  // 设置name


        // For check types "2", "3", "5" and "7", only cell 3 can be clicked, and only when the
        // result is 1. For other types, every cell is enabled except cell 3 while the result is
        // not 1.
        if (!TextUtils.isEmpty(mCheckType) && (
                mCheckType.equals("2")||
                mCheckType.equals("3")||
                mCheckType.equals("5")||
                mCheckType.equals("7")
                )) {
            if (position == 3 && getCheckResult() == 1) {
                holder.use_nature_grid_item_layout.setEnabled(true);
                holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
            } else {
                holder.use_nature_grid_item_layout.setEnabled(false);
            }
        } else if (position == 3 && getCheckResult() != 1) {  // 第四个按钮未选中时
            holder.use_nature_grid_item_layout.setEnabled(false);
        } else {

            holder.use_nature_grid_item_layout.setEnabled(true);
            holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }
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
            // isSelect becomes true only when an already highlighted cell other than 0 or 3 is
            // tapped while isSelect is false. Any other tap resets it to false. For example, with
            // clickTemp 2, a tap on cell 2 sets it true and a second tap sets it false.
            if (mPosition != 0 && mPosition != 3 && !isSelect) {  // 如果不是第一个 和最后一个都要变化
                if (clickTemp == mPosition) {
                    setSelect(true);  // 选中
                } else {
                    setSelect(false);
                }
            } else {
                setSelect(false);  // 如果是第一个就不选中
            }
            // 回调
            if (mOnGridItemClickListener != null) {
                // The listener receives the flag after the update above.
                mOnGridItemClickListener.onItemClick(view, mPosition, isSelect);
            }
        }
    }

    public interface OnGridItemClickListener {
        void onItemClick(View view, int position, boolean isSelect);
    }
}
