/*
 * Backs a grid of single-choice cells. Each cell's text is the name of an in/out stock date item
 * or the channel name of a sign channel bean. The selected index lives in clickTemp, which both
 * setSelection and each cell's click handler write. getView reads clickTemp to choose between
 * highlighted and plain styling. A click only records the index and passes the view, position and
 * the cell's arrow image to the registered OnGridItemClickListener, so the highlight changes when
 * getView runs again. When issale is set, the last cell shows an arrow while it is selected.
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
import com.velvimex.socialdetection.checks.bean.SignChannelBean;
import com.velvimex.socialdetection.checks.bean.WangbaoquanModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * @Description:网格单选列表，显示出入库日期或签约渠道名称
 */


@Instrumented
public class BuySaleWayBaseAdapter<E> extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<E> mUseNature;
    /**
     * Position of the selected cell, or -1 when nothing is selected; getView compares it with each
     * position.
     */
    private int clickTemp = -1;
    private OnGridItemClickListener mOnGridItemClickListener;


    //用于区分点的是车的使用性质还是销售方式，因为后者最后一项所在布局需要加个箭头
    private boolean issale = false;

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show on the
     * next redraw.
     */
    public BuySaleWayBaseAdapter(Context context, ArrayList<E> useNatures, boolean issale) {
        mContext = context;
        mUseNature = useNatures;
        this.issale = issale;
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
        ViewHolder vh;
        // A new cell inflates the layout and caches its three views in a ViewHolder set as its
        // tag; a recycled cell reads that holder back.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = !(inflater instanceof LayoutInflater)
                    ? inflater.inflate(R.layout.gridview_item_buy_sale_item_layout, null)
                    : XMLParseInstrumentation.inflate(inflater, R.layout.gridview_item_buy_sale_item_layout, null);
            vh = new ViewHolder();
            vh.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            vh.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            vh.imageView = convertView.findViewById(R.id.data_arrow);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Reset first, because a recycled cell may still show the arrow from the row it displayed
        // before.
        vh.imageView.setVisibility(View.INVISIBLE);
        // Example: with four items, issale true and clickTemp 3, the last cell gets blue text and
        // border and its arrow becomes visible; with clickTemp 1, only cell 1 is highlighted and
        // no arrow shows.
        if (clickTemp == position) {
            vh.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_538eeb));
            vh.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_round_blue_538eeb_contentempty);
            if (clickTemp == mUseNature.size() - 1 && issale) {
                vh.imageView.setVisibility(View.VISIBLE);
            } else {
                vh.imageView.setVisibility(View.INVISIBLE);
            }

        } else {
            // Unselected cells get gray text and a white bordered background, and the arrow stays
            // hidden from the reset above.
            vh.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            vh.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_round_white_e4e4e4_0);
        }
        // The text depends on the runtime type of the item; an item of any other type leaves the
        // text as it was.
        if (mUseNature.get(position) instanceof WangbaoquanModel.DataBean.InandOutstockDate) {
            vh.use_nature_grid_item_text.setText(((WangbaoquanModel.DataBean.InandOutstockDate) mUseNature.get(position)).name);
        } else if (mUseNature.get(position) instanceof SignChannelBean) {
            vh.use_nature_grid_item_text.setText(((SignChannelBean) mUseNature.get(position)).getChannelName());
        }
        // Each bind creates a fresh listener holding this position and this cell's arrow, so a
        // recycled cell reports its current row.
        vh.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position, vh.imageView));
        return convertView;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        mOnGridItemClickListener = onGridItemClickListener;
    }

    /**
     * Sets the highlighted position (-1 clears it) without refreshing; the change shows on the
     * next getView.
     */
    public void setSelection(int performance) {
        clickTemp = performance;
    }

    /**
     * Inner, non-static class, so onClick can write the adapter's clickTemp and read its listener.
     */
    @Instrumented
    @NBSInstrumented
    public class OnClickListener implements View.OnClickListener {
        public int mPosition;
        public ImageView imageView;

        private OnClickListener(int position, ImageView imageView) {
            mPosition = position;
            this.imageView = imageView;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, BuySaleWayBaseAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Recorded before the callback, so a listener that refreshes the adapter already sees
            // the new selection.
            clickTemp = mPosition;
            if (null != mOnGridItemClickListener) {
                mOnGridItemClickListener.onItemClick(v, mPosition,imageView);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    }

    /**
     * Receives the clicked view, its position and that cell's arrow image.
     */
    public interface OnGridItemClickListener {
        void onItemClick(View view, int position,ImageView imageView);
    }

    /**
     * Caches one cell's text, background layout and arrow, stored as the cell view's tag.
     */
    public class ViewHolder {
        public TextView use_nature_grid_item_text;
        public RelativeLayout use_nature_grid_item_layout;
        public ImageView imageView;

        private ViewHolder() {}
    }
}
