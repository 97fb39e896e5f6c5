/*
 * Shows a list of strings as grid cells with one text each. A cell inflates
 * check_gridview_item_model_info_layout only when it is new, and a recycled cell takes its views
 * from the ViewHolder kept in its tag. The count, the item and the text all read the list given to
 * the constructor. The field is final, so an update means editing that same list and then calling
 * notifyDataSetChanged.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;

import java.util.List;

@Instrumented
public class PhotoModelInfoBaseAdapter extends BaseAdapter{
    private final Context mContext;
    /**
     * The reference is kept without copying; a null list would make getCount throw.
     */
    private final List<String> mList;


    public PhotoModelInfoBaseAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws from List.get.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new cell is inflated and searched for its views; a recycled one reuses the holder
        // from its tag.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (!(inflater instanceof LayoutInflater)) {
                convertView = inflater.inflate(R.layout.check_gridview_item_model_info_layout, null);
            } else {
                convertView = XMLParseInstrumentation.inflate(inflater, R.layout.check_gridview_item_model_info_layout, null);
            }
            viewHolder.model_info_grid_item_text =  convertView.findViewById(R.id.model_info_grid_item_text);
            // getView itself writes only the text view.
            viewHolder.model_info_grid_item_layout =  convertView.findViewById(R.id.model_info_grid_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The text is set on each bind, so a recycled cell never keeps another position's string.
        viewHolder.model_info_grid_item_text.setText(mList.get(position));
        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout model_info_grid_item_layout;
        public TextView model_info_grid_item_text;

        private ViewHolder() {}
    }
}
