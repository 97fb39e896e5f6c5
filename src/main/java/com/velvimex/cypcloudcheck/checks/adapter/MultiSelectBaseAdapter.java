/*
 * Drives a grid of option chips built from maps with "id" and "value" keys; each tap toggles a
 * chip and reports the ids of all selected chips. Selection lives in mSelectMap, keyed by index.
 * setSelection toggles one entry, keeps the first option exclusive of the rest, then refreshes the
 * grid unless that was turned off through setOnGridItemClickListener. getView paints selected
 * chips solid with white text and others hollow, and disables taps for check types "2", "3", "5"
 * and "7".
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSelectBaseAdapter extends BaseAdapter {

    private ArrayList<HashMap<String, String>> mArrayList;
    private Context mContext;
    private String mCheckType;
    private OnGridItemClickListener mOnGridItemClickListener;
    private boolean isNotifyDataSetChanged = true;//选择后是否刷新列表

    /**
     * One entry per row index, all false at construction; getView reads it and the click handler
     * rebuilds the selected id list from it.
     */
    private SparseBooleanArray mSelectMap;

    private class ViewHolder {
        RelativeLayout use_nature_grid_item_layout;
        TextView use_nature_grid_item_text;
    }

    /**
     * 点击切换选中状态并回调已选中项的 id
     **/
    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }
        @Override
        public void onClick(View view) {
            List<String > ids = new ArrayList<>();
            // The toggle runs before the ids are collected, so the list reflects the state after
            // this tap; the listener is optional, and the selection still changes without it.
            setSelection(mPosition);
            if(null != mSelectMap && mSelectMap.size() > 0){
                for(int i=0;i<mSelectMap.size();i++){
                    // Ids are gathered only while the selection array and data list have the same
                    // size; index i is both the key and the row. Example: flags [false, true,
                    // true] over ids a, b, c give [b, c].
                    if(mSelectMap.get(i) && null != mArrayList && mArrayList.size() > 0 && mSelectMap.size() == mArrayList.size()){
                        ids.add(mArrayList.get(i).get("id"));
                    }
                }
            }
            if (null != mOnGridItemClickListener) {
                mOnGridItemClickListener.onItemClick(view, mPosition,ids);
            }
        }
    }

    public void setCheckType(String checkType) {
        mCheckType = checkType;
    }

    public MultiSelectBaseAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        mContext = context;
        mArrayList = arrayList;
        mSelectMap = new SparseBooleanArray();
        // The list must be non-null here, as its size is read directly.
        for (int i = 0; i < mArrayList.size(); i++) {
            mSelectMap.put(i, false);
        }
    }

    /**
     * 切换指定项的选中状态；第一项与其他项互斥
     */
    public void setSelection(int position) {
        if(null != mSelectMap && mSelectMap.size()>0) {
            for(int i = 0;i<mSelectMap.size();i++) {
                // The toggle fires once, on the iteration where i equals position; a position at
                // or past the array size changes nothing, since its flag reads false.
                if (position < mSelectMap.size() && position == i) {
                    if (mSelectMap.get(position)) {
                        mSelectMap.put(position, false);
                    } else {
                        mSelectMap.put(position, true);
                    }
                }
                // When the first option turns on, each iteration clears the next index, so by the
                // end every other option is off. Example: [false, true, true] and tap 0 gives
                // [true, false, false]; tapping 2 on [true, false, false] gives [false, false,
                // true].
                if (position == 0 && mSelectMap.get(position)){
                    if(i+1<mSelectMap.size()){
                        mSelectMap.put(i+1, false);
                    }
                }else if (position >0 && mSelectMap.get(position)){
                    mSelectMap.put(0, false);
                }
            }
        }
        if(isNotifyDataSetChanged){
            notifyDataSetChanged();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.use_nature_grid_item_text= (TextView) view.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.use_nature_grid_item_layout= (RelativeLayout) view.findViewById(R.id.use_nature_grid_item_layout);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (mSelectMap.get(position)) {
            //选中时文字为白色，背景为实心
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            //未选中时文字为 555555，背景为空心
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }

        viewHolder.use_nature_grid_item_text.setText(mArrayList.get(position).get("value"));

        // Read-only check types disable the chip and attach no new listener; any other type
        // re-attaches a listener bound to this position.
        if(!TextUtils.isEmpty(mCheckType) && (mCheckType.equals("2")  || mCheckType.equals("3") || mCheckType.equals("5") || mCheckType.equals("7"))){
            viewHolder.use_nature_grid_item_layout.setEnabled(false);
        }else{
            viewHolder.use_nature_grid_item_layout.setEnabled(true);
            viewHolder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }

        return view;
    }

    /**
     * 设置条目点击监听，以及选择后是否刷新列表
     */
    public void setOnGridItemClickListener(OnGridItemClickListener gridItemClickListener, boolean isNotifyDataSetChanged) {
        mOnGridItemClickListener = gridItemClickListener;
        this.isNotifyDataSetChanged = isNotifyDataSetChanged;
    }

    /**
     * 条目点击回调
     */
    public interface OnGridItemClickListener {
        void onItemClick(View view, int position, List<String> ids);
    }

}
