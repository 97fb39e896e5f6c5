/*
 * Lays out a horizontal row of tab views built from TabItem entries, marks one as chosen, and
 * reports each choice to a listener. setTabItems creates and binds a TabSwitchItemView per item
 * and then selects the first. Clicks and switchTo both go through onItemClick, which restyles
 * every tab and then notifies. For the tab whose code is "8", a tip bubble is shown once per saved
 * preference, and it is hidden on that tab's click or when the view detaches.
 */
package com.lanvitor.lib.maket.copydialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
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

public class TabSwitchView extends LinearLayout {

    /**
     * Replaced, not copied, by setTabItems; each entry needs its view bound before onItemClick
     * runs.
     */
    private List<TabItem> mTabItems = new ArrayList<>();
    private OnChooseListener mListener;
    /**
     * Set only when the custom-text tip was shown; null otherwise.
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
     * Items are compared by identity, so the item passed must be one of mTabItems' own objects.
     * Each bound view is cast to TabSwitchItemView, so every item must be bound.
     */
    private void onItemClick(TabItem chooseItem) {
        for (TabItem item : mTabItems) {
            View view = TabItem.getBindViewOf(item);
            ((TabSwitchItemView) view).setChoose(item == chooseItem);
        }
        if (mListener != null) {
            mListener.onChoose(chooseItem);
        }
    }

    private void showCustomTip(ViewGroup viewGroup) {
        // Touching inside the bubble closes it and consumes the touch.
        mTipView = SCTip.with(getContext(),
                new SCTip.Builder().withTarget(viewGroup, SCTip.Gravity.BOTTOM)
                        .closePolicy(SCTip.ClosePolicy.TOUCH_INSIDE_CONSUME, 0L)
                        .withHorzontalShift(-ViewUtils.dp2px(getContext(), 70))
                        .withVerticalShift(-ViewUtils.dp2px(getContext(), 30))
                        .withArrowShift(ViewUtils.dp2px(getContext(), 70))
                        .withTitleText("快来使用自定义文案吧！\n一人创建，全店共享", Color.parseColor("#1A1A1A")));
        // The tip is built now but added to the root view group in a post on the anchor, so it
        // shows on a later pass of the message queue rather than during setTabItems.
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                mTipView.showOnViewGroup((ViewGroup) getRootView(), new ViewGroup.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Hides a tip still on screen so it does not stay behind after this view leaves the
        // window, once the root's children have detached.
        if (mTipView !=null && mTipView.isShown()){
            new Handler(Looper.getMainLooper()).post(mTipView::hide);
        }
        super.onDetachedFromWindow();
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        mListener = onChooseListener;
    }

    public void setTabItems(List<TabItem> tabItems) {
        mTabItems = tabItems;
        setOrientation(HORIZONTAL);
        for (final TabItem item : tabItems) {
            final TabSwitchItemView view = new TabSwitchItemView(getContext());
            // The tip shows only for the tab whose code is "8", only when the root is a ViewGroup
            // that can host it, and only while the stored flag is still true, which is its
            // default.
            final boolean showTip = "8".equals(item.getCode()) && getRootView() instanceof ViewGroup
                    && SpUtil.getSharePref(getContext()).getBoolean("MULTI_PIC_TIP_CUSTOM_SHOW", true);
            if (showTip) {
                // The flag is cleared before the tip is shown, so it will not be tried again from
                // this preference file.
                SpUtil.getSharePref(getContext()).edit().putBoolean("MULTI_PIC_TIP_CUSTOM_SHOW", false).apply();
                showCustomTip(view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TabSwitchView.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // showTip is captured per tab, so only the tip's own tab closes it on click.
                    if (showTip && getTipView(TabSwitchView.this) != null && getTipView(TabSwitchView.this).isShown()){
                        getTipView(TabSwitchView.this).hide();
                    }
                    TabItem tabItem = ((TabSwitchItemView) v).getTabItem();
                    chooseTabItem(TabSwitchView.this, tabItem);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            // Every item gets bound before the first selection below, because onItemClick and the
            // scroll wrapper read the bound view.
            view.setTabItem(item);
            item.bindView(view);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.leftMargin = ViewUtils.dp2px(getContext(), 8);
            lp.rightMargin = ViewUtils.dp2px(getContext(), 8);
            addView(view, lp);
        }
        // Selecting the first tab notifies the listener, so a listener set after this call misses
        // that first choice. An empty list selects nothing.
        if (tabItems.size() > 0) {
            onItemClick(tabItems.get(0));
        }
    }

    /**
     * code must be non-null. The first item with an equal code is chosen and notified, and an
     * unknown code changes nothing.
     */
    public void switchTo(String code) {
        for (TabItem item : mTabItems) {
            if (code.equals(TabItem.getCodeOf(item))) {
                onItemClick(item);
                break;
            }
        }
    }

    public static SCTip.TipView getTipView(TabSwitchView view) {
        return view.mTipView;
    }

    /**
     * code identifies a tab for switchTo, name is its label, and extData carries whatever the
     * caller attaches. setTabItems links bindView back to the tab's view.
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

        public static TabSwitchItemView getBindViewOf(TabItem item) {
            return item.bindView;
        }

        public static String getCodeOf(TabItem item) {
            return item.code;
        }

        public TabItem(String code, String name, T extData) {
            this.code = code;
            this.name = name;
            this.extData = extData;
        }

        public void bindView(TabSwitchItemView view) {
            bindView = view;
        }

        public TabSwitchItemView getBindView() {
            return bindView;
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
        void onChoose(TabItem<T> tabItem);
    }

    /**
     * Lets the anonymous click handler reach the private onItemClick.
     */
    public static void chooseTabItem(TabSwitchView view, TabItem tabItem){
        view.onItemClick(tabItem);
    }

}
