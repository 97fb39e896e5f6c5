/*
 * Feeds a grid of labelled choices, one per map in mUseNature, and highlights at most one of them.
 * Each cell shows its map's "value" entry. The cell at clickTemp gets white text on a solid
 * background, all others grey text on a hollow one. A tap reports the cell's position to the
 * registered OnGridItemClickListener; the highlight moves only when a caller passes a position to
 * setSelection and the grid is redrawn.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 适配器 - 能源类型
 */
@Instrumented
public class EnergyTypeBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<HashMap<String, String>> mUseNature;
    private OnGridItemClickListener mOnGridItemClickListener;

    /**
     * Highlighted position, with -1 meaning none; any value outside 0 to count minus 1 also leaves
     * every cell plain.
     */
    private int clickTemp = -1;

    public EnergyTypeBaseAdapter(Context context, ArrayList<HashMap<String, String>> useNature) {
        this.mContext = context;
        this.mUseNature = useNature;
    }

    /**
     * Only records the position and does not request a redraw, so the change shows when cells are
     * next bound through getView.
     */
    public void setSelection(int positions) {
        clickTemp = positions;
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
        ViewHolder mViewHolder;
        // A recycled cell keeps its ViewHolder in the tag, so view lookups happen once per
        // inflated cell.
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.check_gridview_item_use_nature_layout, null);
            mViewHolder = new ViewHolder();

            mViewHolder.use_nature_grid_item_text = convertView.findViewById(R.id.use_nature_grid_item_text);
            mViewHolder.use_nature_grid_item_layout = convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set text color and background, so a recycled cell that was highlighted is
        // reset.
        if (clickTemp == position) {
            mViewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            mViewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            mViewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            mViewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }

        mViewHolder.use_nature_grid_item_text.setText(mUseNature.get(position).get("value"));
        // A new listener per bind captures the current position, so a recycled cell reports the
        // row it now shows rather than an earlier one.
        mViewHolder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));

        return convertView;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onItemClick) {
        mOnGridItemClickListener = onItemClick;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder {
        public RelativeLayout use_nature_grid_item_layout;
        public TextView use_nature_grid_item_text;

        private ViewHolder() {}
    }

    @Instrumented
    @NBSInstrumented
    public class OnClickListener implements View.OnClickListener {
        /**
         * Position fixed when getView creates the listener.
         */
        public int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            MethodInfo.onClickEventEnter(view, EnergyTypeBaseAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // With no listener registered, a tap does nothing beyond the tracking calls.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(view, mPosition);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    }
}
