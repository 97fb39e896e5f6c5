/*
 * Lists detection points as selectable rows, one of which can be marked as chosen. For each point,
 * convert fills in a title, a collected-count label, a finished or not-finished icon and a
 * background that shows whether the row is chosen. Tapping a row marks that point as chosen,
 * clears the flag on every other point in dataList and reports the row position to the registered
 * listener. It then redraws all rows so that only one row shows the chosen background.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

public class FilmTwoOnLineAdapter extends BaseQuickAdapter<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean, BaseViewHolder> {

    /**
     * Optional callback, which may be null; the click handler checks for null before calling it.
     */
    private FilmTwoOnLineAdapterOnClickListener filmTwoOnLineAdapterOnClickListener;
    private List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> dataList;

    public void setFilmTwoOnLineAdapterOnClickListener(FilmTwoOnLineAdapterOnClickListener filmTwoOnLineAdapterOnClickListener) {
        this.filmTwoOnLineAdapterOnClickListener = filmTwoOnLineAdapterOnClickListener;
    }

    public FilmTwoOnLineAdapter(int layoutResId, @Nullable List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> data) {
        super(layoutResId, data);
        // dataList is kept alongside the base adapter's own list so the click handler can clear
        // the chosen flag on every item; updateListView hands the same list to the base adapter.
        dataList = data;
    }
    /**
     * Replaces both dataList and the base adapter's data with the same list, so the click handler
     * clears flags on the list that is actually shown.
     */
    public void updateListView( List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> data) {
        dataList = data;
        setNewData(data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, final FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean item) {
        final FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean data = item;
        RelativeLayout onlineItemLayout = (RelativeLayout) helper.getView(R.id.film_online_item_layout);
        TextView onlineItemName = (TextView) helper.getView(R.id.film_online_item_title);
        TextView onlineItemCount = (TextView) helper.getView(R.id.film_online_item_point_count);
        ImageView onlineItemStatus = (ImageView) helper.getView(R.id.film_online_item_status);

        // The title is the point number, a dot, the name and a trailing space; for example, point
        // 3 named "Door" shows "3.Door ".
        onlineItemName.setText(item.getPointNumber() + "." + item.getPointName() + " ");
        // The count is capped at the required number: 3 of 4 shows "3/4", while 5 of 4 shows
        // "4/4".
        if (item.getPointCount() <= item.getCollectPointNumber()) {
            onlineItemCount.setText(item.getPointCount() + "/" + item.getCollectPointNumber());
        } else {
            onlineItemCount.setText(item.getCollectPointNumber() + "/" + item.getCollectPointNumber());
        }

        if (item.isChoose()) {
            onlineItemLayout.setBackgroundResource(R.drawable.new_film_line_round_choose);
        } else {
            onlineItemLayout.setBackgroundResource(R.drawable.new_film_line_round);
        }


        // The finished icon appears once the collected count reaches or passes the required
        // number, so 4 of 4 and 5 of 4 both count as finished.
        if (item.getPointCount() >= item.getCollectPointNumber()) {
            onlineItemStatus.setImageResource(R.mipmap.film_online_finish);
        } else {
            onlineItemStatus.setImageResource(R.mipmap.film_online_no);
        }
        onlineItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FilmTwoOnLineAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The tapped item is matched by its layout position, so index i in dataList must
                // line up with the row position for the other items to be cleared correctly.
                data.setChoose(true);
                for (int i = 0; i < dataList.size(); i++) {
                    if (i != helper.getLayoutPosition()) {
                        dataList.get(i).setChoose(false);
                    }

                }
                if (filmTwoOnLineAdapterOnClickListener != null)
                    filmTwoOnLineAdapterOnClickListener.onChooseClick(helper.getLayoutPosition());
                // A full redraw is needed because clearing the other items' flags changes rows
                // that were not tapped.
                notifyDataSetChanged();
                // The tracking calls close the enter calls made at the start of the handler, in
                // reverse order.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    public interface FilmTwoOnLineAdapterOnClickListener {
        /**
         * Receives the layout position of the row that was just chosen.
         */
        void onChooseClick(int postion);
    }
}
