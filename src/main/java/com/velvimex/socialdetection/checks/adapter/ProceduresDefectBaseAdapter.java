/*
 * Shows a grid of text options built from a list of maps, using "value" as the label and "id" as
 * the reported key, with each position's on or off state kept in mSelectMap. A click toggles that
 * position through setMultiSelection, then gathers the ids of every selected position and hands
 * them to the listener. setVType disables clicking for "2", "3" and "5". The selection map is
 * filled once in the constructor, so the list must not change size afterwards.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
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
public class ProceduresDefectBaseAdapter extends BaseAdapter {
    private final ArrayList<HashMap<String, String>> mArrayList;
    private final Context mContext;
    /**
     * 用于记录每个Item的选中情况  Map利用位置和Boolean组成的键值对
     */
    private HashMap<Integer, Boolean> mSelectMap;
    private OnGridItemClickListener mOnGridItemClickListener;
    /**
     * Starts true; setOnGridItemClickListener can turn off the refresh that setMultiSelection does
     * after each toggle.
     */
    private boolean isNotifyDataSetChanged = true;
    private String mVType;


    /**
     * Creates one false entry per position, so every position starts unselected; a null list
     * throws here.
     */
    public ProceduresDefectBaseAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        mContext = context;
        mArrayList = arrayList;
        //将Map表中选择情况默认设置为false
        mSelectMap = new HashMap<>();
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

        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root means the item's own root layout params are not built
            // against the grid.
            convertView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.check_gridview_item_use_nature_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.use_nature_grid_item_text = convertView.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.use_nature_grid_item_layout = convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // get unboxes the value, so a position with no map entry, such as one added after
        // construction, throws NullPointerException.
        if (mSelectMap.get(position)) {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }

        viewHolder.use_nature_grid_item_text.setText(mArrayList.get(position).get("value"));
        //vType 为 2、3、5 时选项不能点击
        if (!TextUtils.isEmpty(mVType) && (mVType.equals("2") || mVType.equals("3") || mVType.equals("5"))) {
            viewHolder.use_nature_grid_item_layout.setEnabled(false);
        } else {
            viewHolder.use_nature_grid_item_layout.setEnabled(true);
            // Each bind sets a new listener that holds this row's position.
            viewHolder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }

        return convertView;
    }

    /**
     * 切换指定位置的选中状态
     */
    public void setMultiSelection(int vpositon) {
        // Only the entry equal to vpositon changes, so this toggles one position; for example,
        // {0:false, 1:true} with vpositon 1 becomes {0:false, 1:false}. A position out of range
        // changes nothing, but the grid still refreshes.
        if (mSelectMap != null && mSelectMap.size() > 0) {
            for (int i = 0; i < mSelectMap.size(); i++) {
                if (vpositon < mSelectMap.size()) {
                    if (vpositon == i) {
                        if (mSelectMap.get(vpositon)) {
                            mSelectMap.put(vpositon, false);
                        } else {
                            mSelectMap.put(vpositon, true);
                        }
                    }
                }

            }
        }
        //按设置决定是否刷新
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }

    }


    /**
     * 设置GridItem的点击回调接口
     *
     * @param listener            回调接口
     * @param notifyDataSetChange 是否更新数据
     */
    public void setOnGridItemClickListener(OnGridItemClickListener listener, boolean notifyDataSetChange) {
        // Passing false makes setMultiSelection skip notifyDataSetChanged, which leaves redrawing
        // to the caller.
        mOnGridItemClickListener = listener;
        isNotifyDataSetChanged = notifyDataSetChange;
    }


    public void setVType(String vType) {
        mVType = vType;
        notifyDataSetChanged();
    }

    public interface OnGridItemClickListener {
        void onItemClick(View view, int position, List<String> itemTextList);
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
            // The tracking calls open here and close after the listener runs, so the handler's
            // work falls inside them.
            MethodInfo.onClickEventEnter(v, ProceduresDefectBaseAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            List<String> itemTextList = new ArrayList<>();
            // Toggling before collecting makes the id list reflect the state after this click.
            setMultiSelection(mPosition);

            if (mSelectMap != null && mSelectMap.size() > 0) {
                for (int i = 0; i < mSelectMap.size(); i++) {
                    if (mSelectMap.get(i)) {
                        if (mArrayList != null && mArrayList.size() > 0) {
                            // Ids are collected in position order, and only while the map and list
                            // sizes match; if positions 0 and 2 are selected, the list holds their
                            // two "id" values in that order.
                            if (mSelectMap.size() == mArrayList.size()) {
                                itemTextList.add(mArrayList.get(i).get("id"));
                            }

                        }
                    }
                }
            }

            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition, itemTextList);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    }

    public class ViewHolder {
        public RelativeLayout use_nature_grid_item_layout;
        public TextView use_nature_grid_item_text;

        private ViewHolder() {}
    }
}
