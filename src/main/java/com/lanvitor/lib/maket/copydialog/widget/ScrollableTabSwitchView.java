/*
 * Wraps one TabSwitchView in a horizontal scroll view, and each time a tab is chosen, scrolls so
 * that tab sits centred in the visible width. Items, selection by code and the listener are passed
 * straight through to the inner row.
 */
package com.lanvitor.lib.maket.copydialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

import java.util.List;

public class ScrollableTabSwitchView extends HorizontalScrollView {

    private TabSwitchView mTabSwitchView;

    public ScrollableTabSwitchView(Context context) {
        super(context);
        initView();
    }

    public ScrollableTabSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollableTabSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor creates the inner row, so the forwarding methods can rely on it being
     * non-null.
     */
    private void initView() {
        mTabSwitchView = new TabSwitchView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTabSwitchView, lp);
    }

    public void setOnChooseListener(final TabSwitchView.OnChooseListener onChooseListener) {
        // Set this before setTabItems, since that call selects the first tab and fires the
        // listener. The caller's listener may be null; the scroll still happens.
        mTabSwitchView.setOnChooseListener(new TabSwitchView.OnChooseListener() {
            @Override
            public void onChoose(TabSwitchView.TabItem tabItem) {
                if (onChooseListener != null) {
                    onChooseListener.onChoose(tabItem);
                }
                View view = tabItem.getBindView();
                // A tab at x=400 and 100 wide in a 300-wide scroller gives 400 - (300-100)/2 =
                // 300, so the visible range 300..600 centres the tab's 400..500. A tab near the
                // start gives a negative target, which scrolls to 0.
                int targetScrollX = (int) (view.getX() - (getMeasuredWidth() - view.getWidth()) / 2);
                if (targetScrollX >= 0) {
                    smoothScrollTo(targetScrollX, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
            }
        });
    }

    public void setTabItems(List<TabSwitchView.TabItem> tabItems) {
        mTabSwitchView.setTabItems(tabItems);
    }

    public void switchTo(String code) {
        mTabSwitchView.switchTo(code);
    }
}
