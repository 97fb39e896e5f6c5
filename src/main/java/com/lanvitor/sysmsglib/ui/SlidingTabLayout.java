/*
 * setViewPager must be called after the pager has its adapter. It rebuilds one equal-width
 * TextView tab for each page and registers this view as the page listener. Titles and unread
 * counts are read only at that point, so a changed count shows only after setViewPager is called
 * again. Text color marks the selected tab, and it updates on tab taps and on pager swipes through
 * onPageSelected.
 */
package com.lanvitor.sysmsglib.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvitor.sysmsglib.adapter.UnReadInterface;

/**
 * One tab a page of the pager, titled with the page title and, where the adapter tells unread
 * counts, the count of the page's unread messages. A tapped tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECTED = Color.parseColor("#FF571A");
    private static final int COLOR_NORMAL = Color.parseColor("#5E5E66");

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        // With fill viewport set, the container stretches to the width of the scroll view, so the
        // weighted tabs share that width evenly.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing this listener first stops repeated calls from registering it twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            String title = String.valueOf(adapter.getPageTitle(i));
            if (adapter instanceof UnReadInterface && ((UnReadInterface) adapter).getUnReadCount(i) > 0) {
                // A page titled Orders with 3 unread shows Orders(3); a count of zero shows the
                // bare title.
                title += "(" + ((UnReadInterface) adapter).getUnReadCount(i) + ")";
            }
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
        // Colors are set here as well because setCurrentItem on the page already shown fires no
        // onPageSelected.
        updateTabs(position);
    }


    /**
     * An index outside the tabs, such as -1, leaves every tab in the normal color.
     */
    private void updateTabs(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
