/*
 * Lists car series as rows and sends a tap to one of two events, depending on whether the tapped
 * item has a code. An item with an empty code is put into a reused SelectEvent, whose brand came
 * from setItems, and that event is posted. An item with a code is highlighted orange and posted in
 * a SeriesEvent. preView holds the highlighted row and is shared by the click listener,
 * clearSelection and binding. When the adapter is built with enterCode 1 and setPreSeries is given
 * a code before binding, the row with that code is tapped automatically, once, while it is bound.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.model.Brand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车系通用界面
 * 列表
 * <p>
 */
@Instrumented
public class SyncCarSeriesAdapter extends
        RecyclerView.Adapter<SyncCarBrandAdapter.ViewHolder> {

    private List<Brand> mSeries = new ArrayList<>();
    /**
     * The row view that is highlighted now, or null. It is cleared when that view is rebound.
     */
    private View preView; //上一个选中view
    private String mPreSeries;
    private int mEnterCode; //跳转类型

    private SelectEvent mSelectEvent = new SelectEvent();
    private SeriesEvent mSeriesEvent = new SeriesEvent();

    private final int white;
    private final int orange;

    /**
     * Both colors are resolved once from the context so that binding and clicks do not look them
     * up again; the context itself is not kept.
     */
    public SyncCarSeriesAdapter(Context context, int enterCode) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        mEnterCode = enterCode;
    }

    /**
     * Does nothing when no row is selected; otherwise it repaints that row white and forgets it,
     * so the next tap on that row counts as a new selection.
     */
    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
        }
    }

    @Override
    public int getItemCount() {
        return mSeries.size();
    }

    /**
     * 供外部设置品牌
     *
     * @param items
     * @param brand
     */
    public void setItems(List<Brand> items, Brand brand) {
        mSelectEvent.setBrand(brand);
        mSeries.clear();
        mSeries.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The code is read only when enterCode was 1; set it before the list is bound, because the
     * match is checked during binding and is used up after one hit.
     */
    public void setPreSeries(String preSeries) {
        mPreSeries = preSeries;
    }

    @Override
    public void onBindViewHolder(SyncCarBrandAdapter.ViewHolder viewHolder, final int position) {
        Brand brand = mSeries.get(position);
        viewHolder.contentText.setText(brand.getName());
        // The tag and the listener are set before the preselection check below, because
        // performClick runs the listener at once and the listener reads this tag.
        viewHolder.itemView.setTag(R.id.tag_series, brand);
        viewHolder.itemView.setOnClickListener(seriesClick);
        // A recycled view may still be the highlighted one while it now shows a different series,
        // so its orange must not carry over.
        if (preView == viewHolder.itemView) {
            clearSelection();
        }
        //设置选中色
        if (!TextUtils.isEmpty(mPreSeries) && (mEnterCode == 1)) {
            // A match simulates a tap, which posts an event and highlights the row once.
            if (TextUtils.equals(mPreSeries, brand.getCode())) { //系列code相同
                mPreSeries = null;
                viewHolder.itemView.performClick();
            } else {
                // Rows are painted white only while a preselection is pending. For example, with
                // pending code "X" and rows "A" and "X", row "A" turns white, row "X" is clicked
                // and mPreSeries becomes null, so later binds skip this block.
                viewHolder.itemView.setBackgroundColor(white);
            }
        }
    }

    public View.OnClickListener seriesClick = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, SyncCarSeriesAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // A tap on the row that is already selected posts nothing; the tracking exit calls are
            // repeated before the return so that every enter is paired with an exit.
            if (null != preView) {
                if (preView.equals(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                preView.setBackgroundColor(white);
            }
            // The tapped view becomes preView even when its item has no code and gets no orange,
            // so a later tap on another row still repaints it white.
            preView = v;
            Brand series = (Brand) v.getTag(R.id.tag_series);
            //如果是车型就走默认的接口
            if (TextUtils.isEmpty(series.getCode())) {
                // An empty or null code marks an item with no further level; it is sent as the
                // series in the SelectEvent, next to the brand from setItems.
                mSelectEvent.setSeries(series);
                EventBus.getDefault().post(mSelectEvent);
            } else { //如果又走一层，选择车型
                // The orange marks the chosen series while its next level is picked; mSeriesEvent
                // is reused, so subscribers get the same instance on every post.
                v.setBackgroundColor(orange);
                mSeriesEvent.setSeries(series);
                EventBus.getDefault().post(mSeriesEvent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    };

    @Override
    public SyncCarBrandAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.baselib_item_common_with_margin, viewGroup, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.baselib_item_common_with_margin, viewGroup, false);
        // Rows are wrapped in SyncCarBrandAdapter.ViewHolder, the holder type this adapter is
        // declared with.
        return new SyncCarBrandAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

            TextView contentText = ((TextView) itemView.findViewById(R.id.baselib_content));
        }
    }
}
