/*
 * Grid adapter for a list of option maps, showing each map's "value" text with a selected or
 * unselected style. Selection is kept per index in a SparseBooleanArray. A tap toggles that index
 * through setSelection, where index 0 acts as an exclusive option. The click then hands the
 * listener every selected value. mCheckType can disable every cell, and setClickNull can drop the
 * click handlers; both take effect the next time getView binds a cell.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Instrumented
public class MultiSelectBaseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * One boolean per list index, all false at construction; getView reads it for styling and
     * onClick reads it to collect values.
     */
    private SparseBooleanArray mSelectMap;
    private ArrayList<HashMap<String, String>> mArrayList;
    /**
     * When false, setSelection changes state without redrawing the grid, so the caller must
     * refresh it.
     */
    private boolean isNotifyDataSetChanged = true;
    private boolean isCanClick = true;
    private String mCheckType;
    private OnGridItemClickListener mOnGridItemClickListener;

    public interface OnGridItemClickListener {
        void onItemClick(View v, int pos, List<String> selectArrayList);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener l, boolean isNotifyDataSetChangeds) {
        this.mOnGridItemClickListener = l;
        this.isNotifyDataSetChanged = isNotifyDataSetChangeds;
    }


    public MultiSelectBaseAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        mContext = context;
        mArrayList = list;
        mSelectMap = new SparseBooleanArray();
        // The map is filled to the list's size once; items added to the list later get no entry
        // and read as unselected.
        for (int i = 0; i < mArrayList.size(); i++) {
            mSelectMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated with no parent and tagged with its holder; a recycled cell reuses
        // the tagged holder.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            int resId = R.layout.check_gridview_item_use_nature_layout;
            if (layoutInflater instanceof LayoutInflater) {
                convertView = XMLParseInstrumentation.inflate(layoutInflater, resId, null);
            } else {
                convertView = layoutInflater.inflate(resId, null);
            }
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set color and background because cells are recycled and would otherwise
        // keep the previous item's style.
        if (mSelectMap.get(position)) {
            holder.use_nature_grid_item_text.setTextColor(Color.parseColor("#FF571A"));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(Color.parseColor("#1B1C33"));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }

        holder.use_nature_grid_item_text.setText(mArrayList.get(position).get("value"));
        // For check types "2", "3", "5-9" and "6", the cell is disabled and no new listener is
        // set, so the grid is read-only.
        if (!TextUtils.isEmpty(mCheckType) && (mCheckType.equals("2") ||
                mCheckType.equals("3") || mCheckType.equals("5-9") || mCheckType.equals("6"))) {
            holder.use_nature_grid_item_layout.setEnabled(false);
        } else {
            holder.use_nature_grid_item_layout.setEnabled(true);

            // With clicks turned off, the listener is removed rather than left over from a
            // recycled cell.
            if (isCanClick) {
                // A new listener is made on each bind so it carries the index this cell now shows.
                holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
            } else {
                holder.use_nature_grid_item_layout.setOnClickListener(null);
            }
        }
        return convertView;
    }

    public void setCheckType(String checkType) {
        mCheckType = checkType;
    }

    public class ViewHolder {
        public TextView use_nature_grid_item_text;
        public RelativeLayout use_nature_grid_item_layout;

        private ViewHolder() {
        }
    }

    @Instrumented
    @NBSInstrumented
    public class OnClickListener implements View.OnClickListener {
        public int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // These enter calls are matched by the exit and end calls at the bottom of onClick.
            MethodInfo.onClickEventEnter(v, MultiSelectBaseAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);

            List<String> selectArrayList = new ArrayList<>();
            //切换当前项的选中状态
            setSelection(mPosition);
            if (mSelectMap != null && mSelectMap.size() > 0) {
                for (int i = 0; i < mSelectMap.size(); i++) {
                    if (mSelectMap.get(i)) {
                        if (mArrayList != null && mArrayList.size() > 0) {
                            //超出size异常处理
                            if (mSelectMap.size() != mArrayList.size()) {
                                continue;
                            }
                            selectArrayList.add(mArrayList.get(i).get("value"));
                        }
                    }
                }
            }

            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition, selectArrayList);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    }

    //设置选中
    public void setSelection(int position) {
        // Toggles the given index, then enforces that index 0 excludes the rest. Example with 3
        // items, where 1 is selected: tapping 0 sets 0 to true, and the loop then clears 1 and 2.
        // Tapping 2 afterwards sets 2 to true and clears 0. An index at or beyond the map's size
        // toggles nothing.
        if (mSelectMap != null && mSelectMap.size() > 0) {
            for (int i = 0; i < mSelectMap.size(); i++) {
                if (position < mSelectMap.size() && position == i) {
                    if (mSelectMap.get(position)) {
                        mSelectMap.put(position, false);
                    } else {
                        mSelectMap.put(position, true);
                    }
                }
                // Once index 0 is selected, each pass clears the next index, so by the end of the
                // loop, indexes 1 to size-1 are all false.
                if (position == 0 && mSelectMap.get(position)) {
                    if (i + 1 < mSelectMap.size()) {
                        mSelectMap.put(i + 1, false);
                    }
                } else if (position > 0 && mSelectMap.get(position)) {
                    //选中非第0项时取消第0项的选中
                    mSelectMap.put(0, false);
                }
            }
        }

        // Also runs for an empty map, so a redraw still happens when the list is empty.
        if (isNotifyDataSetChanged) {
            //刷新
            notifyDataSetChanged();
        }
    }

    /**
     * Read only in getView, so the change shows after the grid is next redrawn.
     */
    public void setClickNull(boolean isClick) {
        isCanClick = isClick;
    }
}
