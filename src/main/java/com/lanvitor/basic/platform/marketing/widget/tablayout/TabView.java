/*
 * A horizontal row of TabItemView cells built from TabItem objects. setTabItems creates and binds
 * one cell per item and then selects the first. Both clicks and switchTo go through onItemClick,
 * which updates every cell's look and notifies the listener. For the item with id "8" it also
 * shows a one-time hint bubble, guarded by a shared-preference flag, and hides that bubble on
 * click or on detach.
 */
package com.lanvitor.basic.platform.marketing.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.widget.tip.SCTip;
import com.lanvitor.lib.maket.copydialog.utils.SpUtil;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    private List<TabItem> mTabItems = new ArrayList<>();

    private OnChooseListener mListener;
    private SCTip.TipView mTipView;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Items are compared by identity, so only the cell bound to this very object is selected.
     * Every item must already be bound to its cell, which setTabItems ensures.
     */
    private void onItemClick(TabItem tabItem) {
        for (TabItem item : mTabItems) {
            TabItemView tabItemView = TabItem.getBindViewOf(item);
            tabItemView.setChoose(item == tabItem);
        }

        if (mListener != null) {
            mListener.onChoose(tabItem);
        }
    }

    private void showCustomTip(ViewGroup parent){
        mTipView = SCTip.with(getContext(), new SCTip.Builder()
                .withTarget(parent, SCTip.Gravity.BOTTOM)
                .closePolicy(SCTip.ClosePolicy.TOUCH_INSIDE_CONSUME, 0)
                .withHorzontalShift(-ViewUtils.dp2px(getContext(),70))
                .withVerticalShift(-ViewUtils.dp2px(getContext(),30))
                .withArrowShift(ViewUtils.dp2px(getContext(),70))
                .withTitleText("快来使用自定义文案吧！\n一人创建，全店共享", Color.parseColor("#1A1A1A")));
        // post on the cell defers showing the bubble, because the cell has not yet been added when
        // setTabItems calls this. The bubble is then added to this view's root ViewGroup.
        parent.post(new Runnable() {
            @Override
            public void run() {
                mTipView.showOnViewGroup((ViewGroup) getRootView(),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });

    }

    @Override
    public void onDetachedFromWindow() {
        // The null check is needed because the bubble exists only when showCustomTip has run.
        if(mTipView!=null&&mTipView.isShown()){
            mTipView.hide();
        }
        super.onDetachedFromWindow();
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.mListener = listener;
    }

    public void setTabItems(List<TabItem> tabItems) {
        this.mTabItems = tabItems;
        setOrientation(HORIZONTAL);

        for (TabItem item : tabItems) {
            TabItemView tabItemView = new TabItemView(getContext());
            // The hint requires id "8", a root that is a ViewGroup able to host it, and a flag
            // that is true or absent. The flag is written false before showing, so later calls
            // skip the hint.
            boolean showTip = "8".equals(item.getId())&& getRootView() instanceof ViewGroup && SpUtil.getSharePref(getContext()).getBoolean("MULTI_PIC_TIP_CUSTOM_SHOW", true);
            if(showTip){
                SpUtil.getSharePref(getContext()).edit().putBoolean("MULTI_PIC_TIP_CUSTOM_SHOW",false).apply();
                showCustomTip(tabItemView);
            }
            tabItemView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TabView.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Only the cell that triggered the hint hides it, because showTip is captured
                    // per item.
                    if(showTip&&mTipView!=null&&mTipView.isShown()){
                        mTipView.hide();
                    }
                    TabItemView tabItemView = (TabItemView) v;
                    TabItem tabItem = tabItemView.getTabItem();
                    onItemClick(tabItem);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            // The cell gets its item and the item gets its cell, so getTabItem in the click
            // handler and getBindViewOf in onItemClick both resolve.
            tabItemView.setTabItem(item);
            item.bindView(tabItemView);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = ViewUtils.dp2px(getContext(), 8);
            layoutParams.rightMargin = ViewUtils.dp2px(getContext(), 8);

            addView(tabItemView, layoutParams);
        }

        // This selection notifies any listener that is already set. An empty list selects nothing.
        if (tabItems.size() > 0) {
            onItemClick(tabItems.get(0));
        }
    }

    public void switchTo(String id) {
        // Stops at the first item whose id matches. An unknown id changes nothing, and id must not
        // be null because equals is called on it.
        for (int i = 0; i < mTabItems.size(); i++) {
            TabItem tabItem = mTabItems.get(i);
            if (id.equals(TabItem.getIdOf(tabItem))) {
                onItemClick(tabItem);
                break;
            }
        }
    }

    public static class TabItem<T> {
        private String id;
        private String name;
        private TabItemView bindView;

        public static TabItemView getBindViewOf(TabItem tabItem) {
            return tabItem.bindView;
        }

        public static String getIdOf(TabItem tabItem) {
            return tabItem.id;
        }

        /**
         * 拓展数据
         */
        private T extData;

        public TabItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public TabItem(String id, String name, T extData) {
            this.id = id;
            this.name = name;
            this.extData = extData;
        }

        public void bindView(TabItemView tabItemView){
            this.bindView = tabItemView;
        }

        public TabItemView getBindView() {
            return bindView;
        }

        public T getExtData() {
            return extData;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setExtData(T extData) {
            this.extData = extData;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public interface OnChooseListener<T> {
        void onChoose(TabItem<T> tabItem);
    }
}
