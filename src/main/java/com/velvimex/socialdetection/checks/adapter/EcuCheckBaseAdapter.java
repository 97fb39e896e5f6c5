/*
 * Adapts a list of string maps to a grid of selectable tiles, showing each row's "value" entry and
 * drawing at most one tile as selected. The owner passes the selected index, the check type and an
 * enable state through setters, and getView reads all three on each bind to pick text color,
 * background and whether the tile takes clicks. A click runs the inner listener, which works out
 * the toggled flag from the selected index and the clicked position, then hands position and flag
 * to the registered OnGridItemClickListener. The tile at position 3 is handled apart from the
 * others: its look and clickability depend on enableState being 1.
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

import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 用车性质单个类型GridView adapter
 *
 */

public class EcuCheckBaseAdapter extends BaseAdapter {


    /**
     * -1 means no tile is selected; the click handler only reads this value, so it changes only
     * through setSelectedPosition.
     */
    private int selectedPosition = -1;// 选中的位置
    /**
     * Each row's text comes from its "value" key; grid positions index straight into this list.
     */
    private final ArrayList<HashMap<String, String>> dataList;
    private OnGridItemClickListener onItemClickListener;
    private final Context context;
    private String checkType; //鉴定类型

    private int enableState = -1; //整体过户状态，1 表示可用

    public EcuCheckBaseAdapter(Context context,  ArrayList<HashMap<String, String>> dataList) {
        this.context=context;
        this.dataList=  dataList;
    }

    public void setCheckType(String checkType){
        this.checkType = checkType;
    }


    public int getEnableState() {
        return enableState;
    }

    public void setEnableState(int enableState) {
        this.enableState = enableState;
    }

    /**
     * When true, the tile at selectedPosition is drawn like an unselected tile; the click handler
     * rewrites it on every click before the listener is called.
     */
    private boolean toggled = false; //是否切换

    public void setToggled(boolean isToggled){
        toggled = isToggled;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is stored as the tag so recycled views skip
            // the findViewById lookups on later binds.
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Worked case: with selectedPosition 2 and toggled false, tile 2 gets white text on the
        // solid background; after a repeat click on tile 2 sets toggled to true, the next bind
        // draws tile 2 like the others.
        if (selectedPosition == position && !toggled) {
            holder.label.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
            holder.container.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);

        }
        else {
            // Tile 3 is shown gray, not hollow, while enableState is anything but 1, including its
            // starting value of -1.
            if (position == 3  && getEnableState() != 1){
                holder.label.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
                holder.container.setBackgroundResource(R.drawable.bg_blue_round_angle_gray_use_nature);
            }else {
                holder.label.setTextColor(context.getResources().getColor(R.color.color_555555));
                holder.container.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
            }
        }

        holder.label.setText(dataList.get(position).get("value"));

        // For check types "2", "3", "5-9" and "6" only tile 3 takes clicks, and only when
        // enableState is 1; for any other or empty type every tile takes clicks except tile 3
        // while enableState isn't 1.
        if (!TextUtils.isEmpty(checkType) && ( checkType.equals("2")|| checkType.equals("3") || checkType.equals("5-9") || checkType.equals("6"))){

            //整体过户
            if (position == 3 && getEnableState() == 1 ){
                holder.container.setEnabled(true);
                holder.container.setOnClickListener(new OnClickListener(position));
            }else {
                holder.container.setEnabled(false);
            }
        }else {
            if (position == 3  && getEnableState() != 1){
                holder.container.setEnabled(false);
            }else {
                holder.container.setEnabled(true);
                holder.container.setOnClickListener(new OnClickListener(position));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView label;
        RelativeLayout container;

    }

    /**
     * Holds the position that was bound when the listener was attached; each bind that enables a
     * tile attaches a new instance.
     */
    @NBSInstrumented
    class OnClickListener implements View.OnClickListener {

        int position;

        private OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);

            //处理当自己点自己时诡异的取消选中逻辑，
            //当不在本次单击范围属于新点击事件时，同样不能改变状态
            if ( position == 0||  position == 3 || toggled||selectedPosition != position) {
                // Positions 0 and 3, a click on a tile other than the selected one, and a click
                // while already toggled all reset toggled to false; only a repeat click on the
                // selected tile while untoggled sets it to true, so repeated clicks on one tile
                // alternate the flag.
                setToggled(false);
            } else {
                setToggled(true);
            }

            // The listener gets the freshly computed toggled flag as isChecked; until
            // setOnItemClickListener is called, clicks only update the flag.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, position, toggled);

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public void setOnItemClickListener(OnGridItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * isChecked carries the adapter's toggled flag as it stands after the click.
     */
    public interface OnGridItemClickListener {
        void onItemClick(View v,int position,boolean isChecked);
    }

}
