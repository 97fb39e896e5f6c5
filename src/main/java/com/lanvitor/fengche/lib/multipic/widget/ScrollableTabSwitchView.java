/*
 * Wraps a single TabSwitchView in a horizontal scroll container and forwards item and selection
 * calls to it. On each choice it first notifies the caller's listener and then scrolls so the
 * chosen tab sits in the centre. Call setOnChooseListener before setTabItems to also hear the
 * first tab's automatic selection.
 */
package com.lanvitor.fengche.lib.multipic.widget;

import android.content.Context;
import android.util.AttributeSet;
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

    private void initView() {
        mTabSwitchView = new TabSwitchView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTabSwitchView, params);
    }

    /**
     * The caller's listener may be null; the centring scroll still happens on every choice.
     */
    public void setOnChooseListener(final TabSwitchView.OnChooseListener listener) {
        mTabSwitchView.setOnChooseListener(new TabSwitchView.OnChooseListener() {
            @Override
            public void onChoose(TabSwitchView.TabItem item) {
                if (listener != null) {
                    listener.onChoose(item);
                }
                // scroll so that the chosen tab sits in the horizontal center
                TabSwitchItemView itemView = item.getBindView();
                // Example: a tab at x=400 with width 80 in a container 360 wide gives 400 -
                // (360-80)/2 = 260. The bracketed part uses int division before the float
                // subtraction.
                int toScrollX = (int) (itemView.getX() - (getMeasuredWidth() - itemView.getWidth()) / 2);
                // Tabs near the left edge give a negative offset, which is clamped to 0.
                if (toScrollX >= 0) {
                    smoothScrollTo(toScrollX, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
            }
        });
    }

    public void setTabItems(List<TabSwitchView.TabItem> tabItems) {
        mTabSwitchView.setTabItems(tabItems);
    }

    public void switchTo(String itemCode) {
        mTabSwitchView.switchTo(itemCode);
    }
}
