/*
 * Shows one equal-width tab per page title of a ViewPager in a horizontally scrolling strip, with
 * the current tab coloured and underlined. setViewPager must come before notifyDataSetChanged,
 * which reads the pager's adapter to rebuild the tabs. The pager's page-selected events then
 * update currentPosition, which both the tab colours and onDraw's indicator read. Taps go to the
 * listener as single or double clicks.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab titles of a ViewPager (its adapter's page titles) with an indicator under the current
 * one; a tap on a title tells the listener, and the pager's page changes move the indicator.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnPagerTitleItemClickListener {
        void onSingleClickItem(int position);

        /** A second tap on the same title within DOUBLE_CLICK_MS. */
        void onDoubleClickItem(int position);
    }

    /**
     * Two taps on the same tab less than this many milliseconds apart count as a double click.
     */
    private static final long DOUBLE_CLICK_MS = 300;
    private long lastClickTime;
    /**
     * This starts at -1, which matches no tab, so the first tap is always a single click.
     */
    private int lastClickPosition = -1;

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private OnPagerTitleItemClickListener titleItemClickListener;
    private int currentPosition;
    private final Paint indicatorPaint = new Paint();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab row to the strip's width when the tabs are narrower, so
        // the weighted tabs share that width.
        setFillViewport(true);
        // A scroll view skips onDraw by default; this turns drawing on for the indicator.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.rgb(0x53, 0x8e, 0xeb));
    }

    public void setOnPagerTitleItemClickListener(OnPagerTitleItemClickListener listener) {
        this.titleItemClickListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Selecting a page moves the highlight and redraws the indicator.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                invalidate();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // The tabs are rebuilt from scratch; a pager with no adapter gives no tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    // A tap counts as double only if it hits the same tab as the previous tap
                    // within DOUBLE_CLICK_MS. For example, taps on tab 2 at 1000 and 1250 ms give
                    // a single and then a double, and a third at 1400 ms is double again, since
                    // each tap resets the time.
                    boolean isDouble = position == lastClickPosition && now - lastClickTime < DOUBLE_CLICK_MS;
                    lastClickTime = now;
                    lastClickPosition = position;
                    if (titleItemClickListener != null) {
                        if (isDouble) {
                            titleItemClickListener.onDoubleClickItem(position);
                        } else {
                            titleItemClickListener.onSingleClickItem(position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition
                    ? Color.rgb(0x53, 0x8e, 0xeb) : Color.rgb(0x55, 0x55, 0x55));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when the position is out of range, for example with no tabs, and
        // then nothing is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // The indicator is 3 dp high along the strip's bottom edge, spanning the current tab.
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
