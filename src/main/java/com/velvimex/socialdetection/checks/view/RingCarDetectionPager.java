/*
 * Builds a two-pane view in the constructor: a RecyclerView list on the left and a CustomViewPager
 * on the right, returned by getRootView. The left adapter receives the pager and pointPosition and
 * is bound and filled with dataBean. The right adapter is then built from the left adapter's list
 * data, so both panes are built from the same list, and finally the left adapter is given the
 * right adapter. The order matters, since the right adapter needs the left adapter's data and the
 * left adapter needs a finished right adapter.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.multiedit.CustomViewPager;
import com.velvimex.socialdetection.checks.adapter.RingCarLeftAdapter;
import com.velvimex.socialdetection.checks.adapter.RingCarRightAdapter;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;

@Instrumented
public class RingCarDetectionPager {
    private String vType;
    private final Context context;
    private View rootView;
    private final RingCarDataBean.DataBean dataBean;
    private final int pointPosition;

    /**
     * All state is set before initView runs, since it reads every field.
     */
    public RingCarDetectionPager(Context context, RingCarDataBean.DataBean dataBean, int pointPosition, String vType) {
        this.context = context;
        this.dataBean = dataBean;
        this.pointPosition = pointPosition;
        this.vType = vType;
        initView();
    }

    private void initView() {
        rootView = XMLParseInstrumentation.inflate(context, R.layout.activity_ring_car_main_viewpager, null);
        RecyclerView left_recyclerView = (RecyclerView) rootView.findViewById(R.id.left_recyclerView);

        CustomViewPager viewPager = (CustomViewPager) rootView.findViewById(R.id.right_viewPager);
        viewPager.setScanScroll(false);
        left_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The left adapter gets the pager and the starting position, so it can drive the right
        // pane.
        RingCarLeftAdapter ringCarLeftAdapter = new RingCarLeftAdapter(viewPager, pointPosition);
        ringCarLeftAdapter.bindToRecyclerView(left_recyclerView);
        ringCarLeftAdapter.setData(dataBean);
        // Built after setData, so getListData is read once the left adapter holds its data.
        RingCarRightAdapter ringCarRightAdapter = new RingCarRightAdapter(context, viewPager, ringCarLeftAdapter.getListData(), pointPosition, vType);
        viewPager.setAdapter(ringCarRightAdapter);
        ringCarRightAdapter.notifyDataSetChanged();
        // Linked last, after the pager already has this adapter.
        ringCarLeftAdapter.setRingCarRightAdapter(ringCarRightAdapter);
    }

    public View getRootView() {
        return rootView;
    }
}
