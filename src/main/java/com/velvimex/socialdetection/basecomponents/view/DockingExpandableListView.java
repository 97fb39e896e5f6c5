/*
 * Expandable list that draws a pinned group header over its top rows. On each scroll it turns the
 * first visible row into a group and child position, asks an adapter that implements
 * IDockingController for a state, and then hides the header, lays it out shifted up by the next
 * row, or fixes it at the top. The header is not added as a child; this view measures, lays out
 * and draws it itself, after the rows. Touches on a docked header stay here, and lifting the
 * finger toggles the group shown first.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingController;
import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingHeaderUpdateListener;

public class DockingExpandableListView extends ExpandableListView
        implements AbsListView.OnScrollListener {
    /**
     * Starts as docked, but the header stays hidden until a scroll sets headerVisible.
     */
    private int dockingState = IDockingController.DOCKING_HEADER_DOCKED;
    private int headerWidth, headerHeight;
    private View headerView;
    private IDockingHeaderUpdateListener updateListener;
    private boolean headerVisible;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list registers itself as its scroll listener; another setOnScrollListener call would
        // replace it and stop header updates.
        this.setOnScrollListener(this);
    }

    /**
     * The header and listener may be swapped at any time; a new header is sized on the next
     * measure and placed on the next scroll.
     */
    public void setDockingHeader(View v, IDockingHeaderUpdateListener listener) {
        headerView = v;
        updateListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (null != headerView) {
            // headerView的宽高和ExpandableListView一样
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (null != headerView) {
            // Placed at the top on every layout; scroll updates move it while it is being pushed
            // up.
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        //在ExpandableListView布局完成后再绘制header,不然覆盖在上面
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 在滚动的时候,调用updateDockingState()方法,更新Header的状态
        long flatPos = getExpandableListPosition(firstVisibleItem);
        int groupPos = ExpandableListView.getPackedPositionGroup(flatPos);
        int childPos = ExpandableListView.getPackedPositionChild(flatPos);

        updateDockingState(groupPos, childPos);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 当点击事件落在Header上，由自己处理，不交给父类
        if (ev.getAction() == MotionEvent.ACTION_DOWN && headerVisible) {
            Rect headerRect = new Rect();
            headerView.getDrawingRect(headerRect);
            if (headerRect.contains((int) ev.getX(), (int) ev.getY())) {
                if (dockingState == IDockingController.DOCKING_HEADER_DOCKED)
                    return true;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            Rect headerRect = new Rect();
            headerView.getDrawingRect(headerRect);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 当点击事件落在header的区域内,不需要父类处理,因为
                    // 父类可能不会消耗ACTION_DOWN之后的事件,就不会走ACTION_UP了.如果ACTION_UP区域
                    // 改变了,展开的group可能不是之前的要折叠的
                    // 当点击事件在Header中消耗,由自己处理
                    if (headerRect.contains((int) ev.getX(), (int) ev.getY())) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The group toggled is read from the first visible row when the finger lifts,
                    // not stored from the last scroll.
                    long flatPos = getExpandableListPosition(this.getFirstVisiblePosition());
                    int groupPos = ExpandableListView.getPackedPositionGroup(flatPos);

                    // 点击驻停在顶部的Header时,由自己消耗
                    if (headerRect.contains((int) ev.getX(), (int) ev.getY())
                            && this.dockingState == IDockingController.DOCKING_HEADER_DOCKED) {
                        // For example, with group 2 first on screen and expanded, a release on the
                        // header collapses group 2.
                        if (isGroupExpanded(groupPos)) {
                            collapseGroup(groupPos);
                        } else {
                            expandGroup(groupPos);
                        }
                        return true;
                    }
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 更新状态
     *
     * @param groupPos
     * @param childPos
     */
    private void updateDockingState(int groupPos, int childPos) {
        // Without an adapter the state and header stay as they were.
        if (null == getExpandableListAdapter())
            return;

        // Adapters that do not implement IDockingController never change the header.
        if (getExpandableListAdapter() instanceof IDockingController) {
            this.dockingState = ((IDockingController) getExpandableListAdapter()).getDockingState(groupPos, childPos);

            switch (dockingState) {
                case IDockingController.DOCKING_HEADER_HIDDEN:// 如果列表为空的时候Adapter也可能返回的是这个状态,隐藏掉HeaderView;
                    headerVisible = false;
                    break;
                case IDockingController.DOCKING_HEADER_DOCKING:
                    if (null != updateListener) {
                        updateListener.onUpdate(this.headerView, groupPos, isGroupExpanded(groupPos));
                    }

                    // 如果当前第一个可见Child接近Header
                    View firstChild = getChildAt(0);
                    int offset = 0;
                    // With headerHeight 60 and the first row's bottom at 40, offset is -20, so the
                    // header spans -20 to 40 and looks pushed up by 20 pixels.
                    if (firstChild.getBottom() < headerHeight) {
                        // offset是负值,用来改变headerView的top
                        offset = firstChild.getBottom() - headerHeight;
                    }
                    if (headerView != null) {
                        // AT_MOST keeps the header within the size taken from onMeasure.
                        headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.AT_MOST),
                                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST));
                        headerView.layout(0, offset, headerWidth, headerHeight + offset);
                        headerVisible = true;
                    }
                    break;
                case IDockingController.DOCKING_HEADER_DOCKED:
                    if (null != updateListener) {
                        updateListener.onUpdate(this.headerView, groupPos, isGroupExpanded(groupPos));
                    }

                    // 驻停在顶部
                    if (headerView != null) {
                        headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.AT_MOST),
                                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST));
                        // Offset 0 here, so a header pushed up earlier snaps back to the top.
                        headerView.layout(0, 0, headerWidth, headerHeight);
                        headerVisible = true;
                    }
                    break;
            }
        }
    }
}
