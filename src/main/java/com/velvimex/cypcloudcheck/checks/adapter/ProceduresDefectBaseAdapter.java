/*
 * Backs a multi-choice grid of chips. A position-to-boolean map records which chips are on; it is
 * sized from the list at construction, with every entry false. A tap toggles its position through
 * setMultiSelection, then collects the "id" values of all selected entries in index order and
 * passes them, with the position, to OnGridItemClickListener. setVType can lock the grid: for the
 * types "2", "3" and "5" the chips still show their state but are disabled and get no new click
 * listener. The flag passed with the listener decides whether each toggle redraws the grid.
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
import java.util.List;

public class ProceduresDefectBaseAdapter extends BaseAdapter {

    private final ArrayList<HashMap<String, String>> mArrayList;
    private final Context mContext;
    private OnGridItemClickListener mOnGridItemClickListener;
    /**
     * Keys run from 0 to the list size minus one, as built by the constructor; getView and the
     * click handler both read it by position.
     */
    private HashMap<Integer, Boolean> mSelectMap;
    /**
     * Defaults to true, so toggles redraw the grid unless setOnGridItemClickListener turns this
     * off.
     */
    private boolean isNotifyDataSetChanged = true;
    private String mVType;

    public ProceduresDefectBaseAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        mContext = context;
        mArrayList = arrayList;
        mSelectMap = new HashMap<>();
        for (int i = 0; i < mArrayList.size(); i++) {
            mSelectMap.put(i, false);
        }
    }
    public void setVType(String vType) {
        mVType = vType;
        // Redraws at once so every chip's enabled state follows the new type.
        notifyDataSetChanged();
    }
    public void setMultiSelection(int position) {
        if (mSelectMap != null && mSelectMap.size() > 0) {
            for (int i = 0; i < mSelectMap.size(); i++) {
                // This only matches when position is an existing key, so a negative or too-large
                // index leaves the map unchanged; a matching entry is flipped.
                if (position < mSelectMap.size() && position == i) {
                    if (mSelectMap.get(position)) {
                        mSelectMap.put(position, false);
                    } else {
                        mSelectMap.put(position, true);
                    }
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
        // Colour and background are set in both branches because recycled views keep the look of
        // the position they showed before.
        if (mSelectMap.get(position)) {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        viewHolder.use_nature_grid_item_text.setText(mArrayList.get(position).get("value"));
        //vType 为 2、3、5 时不可点击
        if(!TextUtils.isEmpty(mVType) && (mVType.equals("2") || mVType.equals("3") || mVType.equals("5"))){
            viewHolder.use_nature_grid_item_layout.setEnabled(false);
        }else {
            viewHolder.use_nature_grid_item_layout.setEnabled(true);
            viewHolder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }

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
            List<String> selectIds = new ArrayList<>();
            // The toggle comes first so that the id list already reflects this tap.
            setMultiSelection(mPosition);
            if (mSelectMap != null && mSelectMap.size() > 0) {
                for (int i = 0; i < mSelectMap.size(); i++) {
                    // Ids are gathered only while the map and the list have the same size, so
                    // index i points at the same item in both. Example: with three items where
                    // item 0 is on, a tap on item 2 turns it on, and the listener receives the ids
                    // of items 0 and 2.
                    if (mSelectMap.get(i) && mArrayList != null && mArrayList.size() > 0 && mSelectMap.size() == mArrayList.size()) {
                        selectIds.add(mArrayList.get(i).get("id"));
                    }
                }
            }
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(view, mPosition, selectIds);
            }
        }
    }


    public interface OnGridItemClickListener {
        public void onItemClick(View view, int position, List<String> itemIds);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener,boolean isNotifyDataSetChanged) {
        // Passing false here keeps setMultiSelection from calling notifyDataSetChanged, leaving
        // the redraw to the caller.
        mOnGridItemClickListener = onGridItemClickListener;
        this.isNotifyDataSetChanged = isNotifyDataSetChanged;
    }
}
