/*
 * Shows one question per page, with its answers in a RecyclerView wrapped in a SmartRefreshLayout.
 * Pulling down steps the shared CustomViewPager back one page, and pulling up steps it forward
 * one. currentPosition is the shared cursor: onPageSelected, notifyData, onRefresh and onLoadMore
 * all write it, and the pull handlers read it to find the neighbouring page. Each page's
 * RingCarRightItemAdapter is cached by position so that notifyData can push fresh answers into
 * pages that were already built.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.multiedit.CustomViewPager;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

@Instrumented
@NBSInstrumented
public class RingCarRightAdapter extends PagerAdapter implements OnRefreshListener, OnLoadMoreListener, ViewPager.OnPageChangeListener {
    private final Context context;
    private final CustomViewPager viewPager;
    private final List<RingCarDataBean.DataBean.ItemListBean> listData;
    private final int pointPosition;
    private String vType;

    /**
     * Index of the page on screen, which the pull handlers use to tell whether a previous or next
     * page exists.
     */
    private int currentPosition = 0;
    /**
     * Filled in instantiateItem and never cleared in destroyItem, so notifyData also reaches
     * adapters of pages that have since been detached.
     */
    private final HashMap<Integer, RingCarRightItemAdapter> adapterHashMap = new HashMap<>();

    public RingCarRightAdapter(Context context,
                               CustomViewPager viewpager,
                               List<RingCarDataBean.DataBean.ItemListBean> listData,
                               int pointPosition, String vType) {
        this.context = context;
        this.viewPager = viewpager;
        this.listData = listData;
        this.pointPosition = pointPosition;
        this.vType = vType;
        // Listening here keeps currentPosition in step when the user swipes rather than pulls.
        viewpager.addOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = XMLParseInstrumentation.inflate(context, R.layout.activity_ring_car_right, null);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        LinearLayout refreshFooter = view.findViewById(R.id.recyclerView_refresh_footer);
        // The first page has nothing before it, so pull-down is off, and pull-up is only on if a
        // second page exists. With a single page, both are off and the footer visibility is left
        // as inflated.
        if (position == 0) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(getCount() > 1);
        } else if (position == getCount() - 1) {
            refreshLayout.setEnableRefresh(getCount() > 1);
            refreshLayout.setEnableLoadMore(false);
            refreshFooter.setVisibility(View.GONE);
        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            refreshFooter.setVisibility(View.VISIBLE);
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // With auto load-more off, scrolling the list to its end does not turn the page by itself;
        // a deliberate pull is needed.
        refreshLayout.setEnableAutoLoadMore(false);
        // The content follows the finger at 40% of the drag distance, and a trigger rate of 1
        // requires pulling the full header or footer height before the action fires.
        refreshLayout.setDragRate(.4f);
        refreshLayout.setHeaderTriggerRate(1);
        refreshLayout.setFooterTriggerRate(1);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = listData.get(position).getAnswers();
        // Each item adapter is given the outer pointPosition, this page's index, the question text
        // and vType along with the answers.
        RingCarRightItemAdapter adapter = new RingCarRightItemAdapter(answers,
                pointPosition, position, listData.get(position).getQuestion(), vType);
        recyclerView.setAdapter(adapter);
        adapterHashMap.put(position, adapter);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((View) object));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * The pager jumps without animation and then refreshes. Because getItemPosition keeps its
     * default of POSITION_UNCHANGED, existing pages are not rebuilt, so the loop hands each cached
     * item adapter its index and current answers.
     */
    public void notifyData(int position) {
        currentPosition = position;
        viewPager.setCurrentItem(position, false);
        notifyDataSetChanged();
        for (int i = 0; i < listData.size(); i++) {
            RingCarRightItemAdapter adapter = adapterHashMap.get(i);
            if (adapter != null) {
                int index = i;
                List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = listData.get(index).getAnswers();
                adapter.setItemPosition(index);
                adapter.setNewData(answers);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // On the first page the refresh is closed at once. Otherwise, for example from page 2, the
        // pager moves to page 1 and the spinner closes after 2000 ms.
        if (currentPosition == 0) {
            refreshLayout.finishRefresh();
            return;
        }
        currentPosition--;
        viewPager.setCurrentItem(currentPosition, false);
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // This mirrors onRefresh: on the last page load-more closes at once, and otherwise the
        // pager moves one page forward.
        if (currentPosition == getCount() - 1) {
            refreshLayout.finishLoadMore();
            return;
        }
        currentPosition++;
        viewPager.setCurrentItem(currentPosition, false);
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The instrumentation enter and exit calls are paired around the state change, in nested
        // order.
        MethodInfo.onPageSelectedEnter(position, RingCarRightAdapter.class);
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // This records swipe-driven page changes so that the next pull moves from the page
        // actually shown.
        currentPosition = position;
        NBSActionInstrumentation.onPageSelectedExit();
        MethodInfo.onPageSelectedEnd();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
