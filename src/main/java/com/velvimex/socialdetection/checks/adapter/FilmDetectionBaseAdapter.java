/*
 * Feeds a grid of detection points, one cell per ItemsBean, labelled with the point number, a dot
 * and the point name. getView reuses a recycled cell's ViewHolder from its tag and sets only the
 * label text. A registered OnGridItemClickListener receives the view and a position from an
 * OnClickListener instance, which keeps the position it was created with.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

/**
 * @Description 漆膜检测 - 检测点适配器
 */
@Instrumented
public class FilmDetectionBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private OnGridItemClickListener mOnGridItemClickListener;
    private final List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;

    public FilmDetectionBaseAdapter(Context context, List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans) {
        this.mContext = context;
        this.mItemsBeans = itemsBeans;
    }

    @Override
    public int getCount() {
        return mItemsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // New cells get a ViewHolder stored in the tag and recycled cells fetch it back, so the
        // text view is looked up once per cell.
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.check_gridview_film_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.gridview_film_item_tv = convertView.findViewById(R.id.gridview_film_item_tv);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Example: number 3 with the name Roof gives "3.Roof"; a null name is appended as the text
        // "null" by string concatenation.
        String pointNumber = mItemsBeans.get(position).getPointNumber() + ".";
        String pointName = mItemsBeans.get(position).getPointName();
        mViewHolder.gridview_film_item_tv.setText(pointNumber + pointName);

        return convertView;
    }

    /**
     * Holds one listener; a later call replaces it, and passing null clears it.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener onItemClick) {
        mOnGridItemClickListener = onItemClick;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder {
        public TextView gridview_film_item_tv;

        private ViewHolder() {}
    }

    @Instrumented
    @NBSInstrumented
    public class OnClickListener implements View.OnClickListener {
        /**
         * Position captured at construction; it does not follow later changes to the list.
         */
        public int mPosition;

        private OnClickListener(int position) {
            mPosition = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            MethodInfo.onClickEventEnter(view, FilmDetectionBaseAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Forwards the tapped view and the stored position only when a listener is set.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(view, mPosition);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    }
}
