/*
 * Lists answer beans as single-choice cells. Each cell shows the answer's description, a checked
 * or unchecked style, and an icon that is hidden when the answer needs a photo. The selection
 * lives in the beans: setSelection sets every bean's checked value to 0 and then the chosen one to
 * 1, and getView styles each cell from that value. When editing is allowed, a tap runs
 * setSelection, then the registered OnGridItemClickListener, then notifyDataSetChanged, so the
 * grid redraws with exactly one answer checked. With no listener registered, a tap changes
 * nothing.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
public class OneSelectdefectAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The caller's own list; setSelection writes checked values into these beans, so the caller
     * can read the choice from them without asking the adapter.
     */
    private final ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> mUseNature;
    private OnGridItemClickListener mOnGridItemClickListener;
    private int clickTemp = -1;
    private boolean canedit=true;

    public OneSelectdefectAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> useNature, boolean canedit) {
        mContext = context;
        mUseNature = useNature;
        this.canedit=canedit;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid requests no cells at all.
        return   mUseNature==null ?  0 : mUseNature.size();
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
        // The position is used as the id, so ids track beans only while the order holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New views are inflated and their three children looked up once; recycled views reuse the
        // ViewHolder from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflate = LayoutInflater.from(mContext);
            convertView = XMLParseInstrumentation.inflate(inflate, R.layout.defect_item_answer_item_layout,null);
            viewHolder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.use_nature_grid_item_layout=convertView.findViewById(R.id.use_nature_grid_item_layout);
            viewHolder.use_nature_grid_item_iv=convertView.findViewById(R.id.use_nature_grid_item_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Only the value 1 counts as checked; 0, which setSelection writes to the other beans, and
        // any other value get the plain style.
        if(mUseNature.get(position).getChecked()==1){
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.cloudcheck_yellow));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_grey_round_angle_indefect_select);
        }else{
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_1A1A1A));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_grey_round_angle_in_defectitem_one_unselect);
        }

        viewHolder.use_nature_grid_item_text.setText(mUseNature.get(position).getAnswerDesc());

        //需要拍照时隐藏图标
        if(mUseNature.get(position).getNeedPhoto()>0){
            // Any positive count hides the icon and 0 or less shows it; both branches run so that
            // recycled views are reset.
            viewHolder.use_nature_grid_item_iv.setVisibility(View.GONE);
        }else{
            viewHolder.use_nature_grid_item_iv.setVisibility(View.VISIBLE);
        }

        // Read-only cells are disabled so that no click reaches an old listener, and they get no
        // new one.
        if(!canedit){
            viewHolder.use_nature_grid_item_layout.setEnabled(false);
        }else{
            viewHolder.use_nature_grid_item_layout.setEnabled(true);
            // A new listener per draw captures the current position rather than one from an
            // earlier use of this view.
            viewHolder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView use_nature_grid_item_text;
        public RelativeLayout use_nature_grid_item_layout;
        public ImageView use_nature_grid_item_iv;

        private ViewHolder() {}
    }

    /**
     * Clears every bean before checking the chosen one, which keeps exactly one answer checked;
     * for example, with three answers and position 2 the values end as 0, 0, 1. An out-of-range
     * position throws only after all beans have already been cleared.
     */
    public void setSelection(int position) {
        clickTemp = position;
        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean bean : mUseNature) {
            bean.setChecked(0);
        }
        mUseNature.get(position).setChecked(1);
    }

    /**
     * 设置每个机体的监听
     */
    @Instrumented
    @NBSInstrumented
    public class OnClickListener implements  View.OnClickListener {
        /**
         * The cell position captured when this listener was created.
         */
        public int mPosition;

        private OnClickListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The enter hooks open the tracked span before any work, and the exit hooks close it
            // at the end.
            MethodInfo.onClickEventEnter(v, OneSelectdefectAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // setSelection runs before the callback so the listener reads the updated checked
            // values; notifyDataSetChanged runs last so every cell, including the one that was
            // checked before, is redrawn.
            if (mOnGridItemClickListener != null) {
                setSelection(mPosition);
                mOnGridItemClickListener.onItemClick(v, mPosition);
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    }

    /**
     * Implemented by the hosting screen; called after the beans already reflect the new choice.
     */
    public interface OnGridItemClickListener {
        public void onItemClick(View v, int position);
    }
}
