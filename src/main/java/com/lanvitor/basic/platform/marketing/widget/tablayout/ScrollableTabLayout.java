/*
 * A horizontally scrolling tab bar that hosts a single TabView and forwards items and switchTo
 * calls to it. After every selection it scrolls so the chosen tab is centred where possible. Set
 * the listener before the items if the automatic first-tab selection should also be reported and
 * scrolled to.
 */
package com.lanvitor.basic.platform.marketing.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

import java.util.List;

public class ScrollableTabLayout extends HorizontalScrollView {
    private TabView mTabSwitchView;

    public ScrollableTabLayout(Context context) {
        super(context);
        initView();
    }

    public ScrollableTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollableTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mTabSwitchView = new TabView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTabSwitchView, layoutParams);
    }

    public void setOnChooseListener(final TabView.OnChooseListener chooseListener) {
        // The caller's listener is wrapped, so scrolling follows every selection even when
        // chooseListener is null.
        mTabSwitchView.setOnChooseListener(new TabView.OnChooseListener() {
            @Override
            public void onChoose(TabView.TabItem item) {
                if (chooseListener != null) {
                    chooseListener.onChoose(item);
                }

                View view = item.getBindView();

                // Centres the tab. For example, a tab at x=600 that is 100px wide, in a 400px bar,
                // gives 600 - (400 - 100) / 2 = 450. A negative result means the tab is near the
                // start, so the scroll is clamped to 0.
                int x = (int) (view.getX() - (ScrollableTabLayout.this.getMeasuredWidth() - view.getWidth()) / 2);
                if (x >= 0) {
                    ScrollableTabLayout.this.smoothScrollTo(x, 0);
                } else {
                    ScrollableTabLayout.this.smoothScrollTo(0, 0);
                }
            }
        });
    }

    public void setTabItems(List<TabView.TabItem> tabItems) {
        mTabSwitchView.setTabItems(tabItems);
    }

    public void switchTo(String id) {
        mTabSwitchView.switchTo(id);
    }
}
