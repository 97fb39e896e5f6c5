/*
 * Supplies grid cells for a list of defect-item beans, each showing its name in a highlighted or
 * plain style. The highlight is a single position, clickTemp, which setSelection writes. getView
 * reads it for every cell, and also moves it to any bean whose selected value is 1. When editing
 * is allowed, each cell's layout gets a listener that records the tapped position and then
 * forwards the tap to the registered OnGridItemClickListener; with no listener registered, a tap
 * changes nothing. Nothing here redraws after a tap, so the caller must refresh the adapter for
 * the new highlight to show.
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
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;

@Instrumented
public class OneSelectDefectItemAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference, so the caller's list supplies both the count and the cell contents on
     * every refresh.
     */
    private final ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> mUseNature;
    private OnGridItemClickListener mOnGridItemClickListener;
    /**
     * The position of the one highlighted cell; -1 matches no position, so nothing is highlighted
     * at first.
     */
    private int clickTemp = -1;
    /**
     * When false, cells are disabled and get no new click listener, so taps cannot move the
     * highlight.
     */
    private boolean canedit=true;

    public OneSelectDefectItemAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> useNature,boolean canedit) {
        mContext = context;
        mUseNature = useNature;
        this.canedit=canedit;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int position) {
        return mUseNature.get(position);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        mOnGridItemClickListener = onGridItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same bean only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh cell is inflated only when there is no view to recycle; a recycled view carries
        // its ViewHolder in its tag, so the two lookups run once per view.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflate = LayoutInflater.from(mContext);
            convertView = XMLParseInstrumentation.inflate(inflate,R.layout.social_gridview_item_one_select_layout,null);
            viewHolder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.use_nature_grid_item_layout=convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A bean flagged 1 takes over the highlight as it is drawn; for example, with clickTemp at
        // 2, drawing position 4 flagged 1 moves clickTemp to 4, and every cell drawn later
        // compares against 4.
        if(mUseNature.get(position).selected==1){
            setSelection(position);
        }
        // Both branches set the text color and the background because a recycled view may still
        // show the other state.
        if(clickTemp ==position){
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.cloudcheck_yellow));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);
        }else{
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.black_1b1c33));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);
        }

        viewHolder.use_nature_grid_item_text.setText(mUseNature.get(position).getDefectValueName());
        // A disabled layout does not deliver clicks, so any listener left on a recycled view from
        // an earlier position stays inert.
        if(!canedit){
            viewHolder.use_nature_grid_item_layout.setEnabled(false);
        }else{
            viewHolder.use_nature_grid_item_layout.setEnabled(true);
            // A new listener is made on each draw so that it holds this position and not the one
            // from an earlier use of a recycled view.
            viewHolder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView use_nature_grid_item_text;
        public RelativeLayout use_nature_grid_item_layout;

        private ViewHolder() {}
    }

    /**
     * This only records the position; the cells change once the adapter is redrawn.
     */
    public void setSelection(int position) {
        clickTemp = position;
    }

    /**
     * 设置每个机体的监听
     */
    @Instrumented
    @NBSInstrumented
    public class OnClickListener implements View.OnClickListener {
        /**
         * Fixed when getView creates the listener for a cell.
         */
        public int mPosition;

        private OnClickListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The enter hooks run first and the matching exit hooks last, so the tracked span
            // covers both the selection and the callback.
            MethodInfo.onClickEventEnter(v, OneSelectDefectItemAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The highlight is moved before the callback, so a listener that refreshes the adapter
            // draws the new selection.
            if (mOnGridItemClickListener != null) {
                setSelection(mPosition);
                mOnGridItemClickListener.onItemClick(v, mPosition);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    }

    /**
     * Implemented by the screen that hosts the grid; receives the tapped layout and its list
     * position.
     */
    public interface OnGridItemClickListener {
        public void onItemClick(View v, int position);
    }
}
