/*
 * A horizontal strip of tabs in which one is shown as chosen. setTabItems builds a
 * TabSwitchItemView for each item, links item and view in both directions, and selects the first
 * item. Taps and switchTo both go through onItemClick, which repaints every view's state and then
 * notifies the listener. For one item code it also shows a one-time floating tip, remembered in
 * shared preferences, and hides it on tap or when the view leaves the window.
 */
package com.lanvitor.fengche.lib.multipic.widget;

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
import com.lanvitor.fengche.lib.multipic.utils.SpUtil;
import com.lanvitor.fengche.lib.multipic.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TabSwitchView extends LinearLayout {
    /**
     * Holds the very list passed to setTabItems, not a copy, so later changes to the caller's list
     * affect switchTo and selection.
     */
    private List<TabItem> mTabItems = new ArrayList<>();
    private OnChooseListener mListener;
    /**
     * Only the last tip created is kept; tab taps and onDetachedFromWindow hide it.
     */
    private SCTip.TipView mTipView;

    public TabSwitchView(Context context) {
        super(context);
    }

    public TabSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Matches by identity, so item must be one of the current list's objects, and every listed
     * item must already have a bound view.
     */
    private void onItemClick(TabItem item) {
        for (TabItem tabItem : mTabItems) {
            TabSwitchItemView itemView = tabItem.bindView;
            itemView.setChoose(tabItem == item);
        }
        if (mListener != null) {
            mListener.onChoose(item);
        }
    }

    /**
     * The tip is anchored below the item view, moved by fixed dp offsets, and closes when touched
     * inside. The show is posted because this runs before the view has been added in setTabItems.
     */
    private void showCustomTip(final ViewGroup itemView) {
        mTipView = SCTip.with(getContext(), new SCTip.Builder()
                .withTarget(itemView, SCTip.Gravity.BOTTOM)
                .closePolicy(SCTip.ClosePolicy.TOUCH_INSIDE_CONSUME, 0L)
                .withHorzontalShift(-ViewUtils.dp2px(getContext(), 70))
                .withVerticalShift(-ViewUtils.dp2px(getContext(), 30))
                .withArrowShift(ViewUtils.dp2px(getContext(), 70))
                .withTitleText("快来使用自定义文案吧！\n一人创建，全店共享", Color.parseColor("#1A1A1A")));
        itemView.post(new Runnable() {
            @Override
            public void run() {
                mTipView.showOnViewGroup((ViewGroup) getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // The tip lives on the root view group, so hiding it here keeps it from outliving this
        // strip.
        if (mTipView != null && mTipView.isShown()) {
            mTipView.hide();
        }
        super.onDetachedFromWindow();
    }

    public void setOnChooseListener(OnChooseListener listener) {
        mListener = listener;
    }

    public void setTabItems(List<TabItem> tabItems) {
        mTabItems = tabItems;
        setOrientation(HORIZONTAL);
        for (final TabItem item : tabItems) {
            final TabSwitchItemView itemView = new TabSwitchItemView(getContext());
            // the custom-copy tip is shown only once, on the tab with code "8"
            final boolean showTip = "8".equals(item.getCode())
                    && getRootView() instanceof ViewGroup
                    && SpUtil.getSharePref(getContext()).getBoolean("MULTI_PIC_TIP_CUSTOM_SHOW", true);
            // The flag is cleared before the tip is shown, so later setTabItems calls read false
            // and skip the tip even if it was never tapped.
            if (showTip) {
                SpUtil.getSharePref(getContext()).edit().putBoolean("MULTI_PIC_TIP_CUSTOM_SHOW", false).apply();
                showCustomTip(itemView);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TabSwitchView.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // showTip is captured per item, so only tapping the tab that showed the tip
                    // hides it through this path.
                    if (showTip && mTipView != null && mTipView.isShown()) {
                        mTipView.hide();
                    }

                    TabSwitchItemView tabItemView = (TabSwitchItemView) v;
                    TabItem tabItem = tabItemView.getTabItem();
                    onItemClick(tabItem);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            // setTabItem and bindView must both run before onItemClick, because setChoose uses the
            // bound view's children.
            itemView.setTabItem(item);
            item.bindView(itemView);
            // Each tab takes the width of its content and fills the strip's height, with an 8dp
            // margin on each side.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = ViewUtils.dp2px(getContext(), 8);
            layoutParams.rightMargin = ViewUtils.dp2px(getContext(), 8);
            addView(itemView, layoutParams);
        }
        // An empty list leaves nothing chosen and the listener uncalled.
        if (mTabItems.size() > 0) {
            onItemClick(mTabItems.get(0));
        }
    }

    /**
     * Chooses the first item whose code equals itemCode; with no match the selection stays as it
     * was. itemCode must be non-null.
     */
    public void switchTo(String itemCode) {
        for (TabItem item : mTabItems) {
            if (itemCode.equals(item.code)) {
                onItemClick(item);
                break;
            }
        }
    }

    /**
     * T is only the type of the extra data payload. bindView is set by setTabItems and stays null
     * until then.
     */
    public static class TabItem<T> {
        private String code;
        private String name;
        private T extData;
        private TabSwitchItemView bindView;

        public TabItem(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public TabItem(String code, String name, T extData) {
            this.code = code;
            this.name = name;
            this.extData = extData;
        }

        public void bindView(TabSwitchItemView view) {
            bindView = view;
        }

        public String getCode() {
            return code;
        }

        public T getExtData() {
            return extData;
        }

        public String getName() {
            return name;
        }

        public TabSwitchItemView getBindView() {
            return bindView;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setExtData(T extData) {
            this.extData = extData;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public interface OnChooseListener<T> {
        void onChoose(TabItem<T> item);
    }
}
