/*
 * Backs a single-choice grid of dictionary options. Each row shows one option's name and is drawn
 * highlighted when its position equals the stored selection clickTemp. getView changes the
 * selection by adopting any option whose selected flag is 1 as it draws that row. A click on an
 * editable row also changes it, storing the position and then reporting it to the registered
 * OnGridItemClickListener. Neither path redraws the grid, so the highlight moves only when the
 * caller refreshes the adapter.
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
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 适配器
 */
@Instrumented
public class OneSelectBaseAdapter extends BaseAdapter {
    private final ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> mUseNature;
    private final Context mContext;
    /**
     * -1 means nothing is selected, since it never matches a row position.
     */
    private int clickTemp = -1;//标识选项的位置
    private OnGridItemClickListener mOnGridItemClickListener;
    /**
     * When false, rows are drawn disabled and getView attaches no click listener.
     */
    private boolean canedit = true;

    /**
     * The list reference is kept as given, so the caller's changes to it appear on the next
     * redraw.
     */
    public OneSelectBaseAdapter(Context context, ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> useNature, boolean iscanedit) {
        mContext = context;
        mUseNature = useNature;
        canedit = iscanedit;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (!(inflater instanceof LayoutInflater)) {
                convertView = inflater.inflate(R.layout.social_gridview_item_one_select_layout, null);
            } else {
                convertView = XMLParseInstrumentation.inflate(inflater, R.layout.social_gridview_item_one_select_layout, null);
            }
            holder = new ViewHolder();

            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A preselected option claims the selection before the colour is decided, so its row shows
        // as selected in the same pass. It takes the selection back whenever its row is drawn
        // again. If several options have selected == 1, the last row drawn holds clickTemp.
        if (mUseNature.get(position).selected == 1) {
            setSelection(position);
        }

        // Non-selected rows are reset explicitly, because a recycled view may still carry the
        // selected colour and background.
        if (clickTemp == position) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.cloudcheck_yellow));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.black_1b1c33));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);
        }

        holder.use_nature_grid_item_text.setText(mUseNature.get(position).getFieldDictName());

        if (!canedit) {
            holder.use_nature_grid_item_layout.setEnabled(false);
        } else {
            holder.use_nature_grid_item_layout.setEnabled(true);
            // A new listener per bind carries this row's position, so a recycled view reports the
            // index it currently shows.
            holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }


        return convertView;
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
            MethodInfo.onClickEventEnter(v, OneSelectBaseAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Without a registered listener a click changes nothing. With one, the selection is
            // stored before onItemClick, so a redraw triggered by the callback shows the clicked
            // row highlighted.
            if (mOnGridItemClickListener != null) {
                //重新设置按下的item
                setSelection(mPosition);
                mOnGridItemClickListener.onItemClick(v, mPosition);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        mOnGridItemClickListener = onGridItemClickListener;
    }

    /**
     * 监听回调
     */
    public interface OnGridItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Only stores the position. Example: after setSelection(2) and a refresh, row 2 gets the
     * yellow text and selected background, and every other row gets the unselected style.
     */
    public void setSelection(int position) {
        clickTemp = position;
    }

    public class ViewHolder {
        public TextView use_nature_grid_item_text;
        public RelativeLayout use_nature_grid_item_layout;

        private ViewHolder() {
        }
    }
}
