/*
 * Supplies grid cells for water defect-value beans, drawing each cell highlighted or plain from
 * the bean's boolean selected field alone. When editing is on, each cell's layout gets a listener
 * that passes the tapped position to setSelection and then forwards it to the registered
 * OnGridItemClickListener. With no listener registered, a tap does nothing. Because the drawing
 * depends only on the beans' flags, a tap changes how the cells look only after the caller updates
 * those flags and refreshes the adapter. Several cells can look selected at once if several beans
 * are flagged.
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
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;

@Instrumented
public class OneSelectWaterDefectItemAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference; the caller's list supplies the count and contents, and its beans' flags
     * decide each cell's style.
     */
    private ArrayList<WaterDefecterBean.DataBean.DefectValuesBean> mUseNature;
    private OnGridItemClickListener mOnGridItemClickListener;
    private int clickTemp = -1;
    /**
     * Decides whether cells are enabled and get a click listener at all.
     */
    private boolean canedit=true;

    public OneSelectWaterDefectItemAdapter(Context context, ArrayList<WaterDefecterBean.DataBean.DefectValuesBean> useNature, boolean canedit) {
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
        // The position doubles as the id, which stays tied to a bean only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OneSelectWaterDefectItemAdapter.ViewHolder viewHolder = null;
        // Inflation and the two view lookups happen only for new views; recycled views bring their
        // ViewHolder back through the tag.
        if (convertView == null) {
            viewHolder = new OneSelectWaterDefectItemAdapter.ViewHolder();

            LayoutInflater inflate = LayoutInflater.from(mContext);
            convertView = XMLParseInstrumentation.inflate(inflate,R.layout.social_gridview_item_one_select_layout,null);
            viewHolder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.use_nature_grid_item_layout=convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OneSelectWaterDefectItemAdapter.ViewHolder) convertView.getTag();
        }

        // The style is read straight from the bean flag on every draw; both branches set color and
        // background so a recycled view loses its previous look.
        if(mUseNature.get(position).selected){
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.cloudcheck_yellow));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);
        }else{
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.black_1b1c33));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);
        }

        viewHolder.use_nature_grid_item_text.setText(mUseNature.get(position).getDefectValueName());
        // A disabled layout delivers no clicks, so an old listener on a recycled view stays inert.
        if(!canedit){
            viewHolder.use_nature_grid_item_layout.setEnabled(false);
        }else{
            viewHolder.use_nature_grid_item_layout.setEnabled(true);
            // A fresh listener per draw keeps the captured position matched to the cell now shown.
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
     * Records the tapped position only; the beans' selected flags are left as they are.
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
         * The cell position captured when getView built this listener.
         */
        public int mPosition;

        private OnClickListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tracking enter hooks wrap the handler first, and the matching exit hooks close
            // it last.
            MethodInfo.onClickEventEnter(v, OneSelectWaterDefectItemAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The position is recorded before the callback runs; without a registered listener,
            // the tap changes nothing.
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
     * The hosting screen implements this to learn which cell was tapped, and it can update the
     * beans in response.
     */
    public interface OnGridItemClickListener {
        public void onItemClick(View v, int position);
    }
}
