/*
 * Lays out a full-size content view with two drawer panels at the right edge, and lets the user
 * drag them open or shut or code slide them, through a ViewDragHelper. Children are taken by
 * index: 0 is the content, 1 the main drawer, 2 the third drawer. Both drawers share one on-screen
 * fraction, mRightMenuOnScreen. The drag callback updates it, and onLayout turns it back into a
 * left edge, so a relayout puts both drawers where the last moved one stood. Slides advance frame
 * by frame through computeScroll, and closing by release or by closeDrawer notifies an optional
 * OnCloseListener.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

public class DrawerNewLayout extends ViewGroup {

    private static final String TAG = "DrawerLayout";
    private ViewDragHelper mDragHelper;
    private View mContentView, mRightMenuView, mThirdRightMenuView;
    /**
     * Fraction of a drawer's width that is on screen, 0 when fully off the right edge and 1 when
     * fully open; one value serves both drawers.
     */
    private float mRightMenuOnScreen;
    private static final int MIN_DRAWER_MARGIN = 50; // in dp
    /**
     * The 50 dp margin in pixels, rounded to nearest; at density 2.75 it is 50*2.75+0.5 = 138 px.
     */
    private int mMinDrawerMargin;
    /**
     * Minimum velocity that will be detected as a fling
     */
    private static final int MIN_FLING_VELOCITY = 400; // dips per second
    private static float OFF_SET = 0.6f;
    private OnCloseListener mOnCloseListener;
    /**
     * Open flag reported by isShown; it is set on open, close or release, not while a drag is in
     * progress.
     */
    private boolean mShown;

    private Context mContext;
    public DrawerNewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext=context;
    }
    /**
     * 第三抽屉打开的滑动
     */
    public void openDrawerThird() {
        // Targets the third drawer only, but writes the fraction both drawers share.
        final View child = mThirdRightMenuView;
        // 更新偏移量
        mRightMenuOnScreen = 1.f;
        mShown = true;
        // 使用mDragHelper触发移动行为
        mDragHelper.smoothSlideViewTo(child, getWidth()-child.getWidth(), 0);
        // 重绘界面
        invalidate();
    }
    public void DrawerInvalidate(){
        invalidate();

    }
    /**
     * 第三抽屉关闭
     */
    public void CloseDrawerThird() {
        // Unlike closeDrawer, this does not notify the close listener.
        final View child = mThirdRightMenuView;
        mRightMenuOnScreen = 0.f;
        mShown = false;
        mDragHelper.smoothSlideViewTo(child, getWidth(), child.getTop());
        invalidate();
    }
    public void ThirdGone(){
        // The drag callback sets visibility again whenever this view moves, so this holds only
        // until the next slide or drag.
        mThirdRightMenuView.setVisibility(GONE);
    }
    public void ThirdShow(){
        mThirdRightMenuView.setVisibility(VISIBLE);
    }
    public DrawerNewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        final float density = getResources().getDisplayMetrics().density;
        // 将最小抽屉边距换算为像素
        mMinDrawerMargin = (int) (MIN_DRAWER_MARGIN * density + 0.5f);
        // 构造ViewDragHelper对象
        mDragHelper = ViewDragHelper.create(this, 1.f, new ViewDragHelper.Callback() {
            @Override
            public void onViewPositionChanged(View changedView, int left,
                                              int top, int dx, int dy) {
                final int childWidth = changedView.getWidth();
                // Fraction visible from the new left edge: with width 1080 and child 800, left 280
                // gives 1.0 and left 1080 gives 0.
                float offset = (float) (getWidth() - left) / childWidth;

                mRightMenuOnScreen = offset;
                LogComUtil.i(TAG, "onViewPositionChanged: mRightMenuOnScreen:" + mRightMenuOnScreen);
                // 控制菜单可见性
                changedView.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
                invalidate();// reDraw重新绘制视图
            }

            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                final int childWidth = releasedChild.getWidth();
                // Same fraction as onViewPositionChanged, taken at release: width 1080, child 800
                // and left 600 give 480/800 = 0.6.
                float offset = (float) (getWidth() - releasedChild.getLeft()) * 1.00f/ childWidth;
                LogComUtil.i(TAG, "onViewReleased: xvel:" + xvel + "|yvel:" + yvel + "|offset:" + offset);
                // Strictly greater, so exactly 0.6 still closes the drawer; velocity is logged but
                // plays no part in the choice.
                if (offset > OFF_SET) {
                    mShown = true;
                } else {
                    mShown = false;
                    if (mOnCloseListener != null) {
                        mOnCloseListener.onClose();
                    }
                }
                // Settles fully open at width minus child width, or fully off screen at width,
                // keeping the current top; computeScroll drives the motion.
                mDragHelper.settleCapturedViewAt(offset > OFF_SET ? (getWidth() - childWidth) : (getWidth()), releasedChild.getTop());
                invalidate();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets ViewDragHelper start a horizontal drag on these drawers
                // even over clickable children; the content view gets none.
                return mRightMenuView == child||mThirdRightMenuView==child ? child.getWidth() : 0;
            }

            public int clampViewPositionHorizontal(View child, int left, int dx) {
                LogComUtil.i(TAG, "clampViewPositionHorizontal: left:" + left +
                        "|getWidth:" + getWidth() + "child.getMeasuredWidth():" + child.getMeasuredWidth());
                // Bounds only the left side: a drawer can't be pulled further left than fully
                // open, but may go right freely.
                return left < getWidth() - child.getMeasuredWidth() ? getWidth()
                        - child.getMeasuredWidth() : left;
            }

            // 将纵向位置限制在上内边距与底部之间
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int topBound = getPaddingTop();
                // With height 1000, child height 1000 and no padding, both bounds are 0, so a
                // full-height drawer can't move vertically.
                final int bottomBound = getHeight() - child.getHeight() - topBound;
                return Math.min(Math.max(top, topBound), bottomBound);
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the two drawers can be grabbed; the content view never moves.
                if (child == mRightMenuView||child == mThirdRightMenuView) {
                    return true;
                }
                return false;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            }

        });

        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT|ViewDragHelper.EDGE_LEFT);
        // Fling threshold in pixels per second, e.g. 400 dp/s at density 3 is 1200 px/s.
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
    }

    public DrawerNewLayout(Context context) {
        this(context, null);
        mContext=context;
    }

    /**
     * Changes only the flag; no view moves.
     */
    public void setShown(boolean shown) {
        this.mShown = shown;
    }

    /**
     * 打开抽屉
     */
    public void openDrawer() {
        // Uses the view found by onFinishInflate or the last onMeasure.
        final View child = mRightMenuView;
        // 更新偏移量
        mRightMenuOnScreen = 1.f;
        mShown = true;
        // 使用mDragHelper触发移动行为
        mDragHelper.smoothSlideViewTo(child, getWidth()-child.getWidth(), 0);
        // 重绘界面
        invalidate();
    }

    /**
     * 关闭抽屉
     **/
    public void closeDrawer() {
        final View child = mRightMenuView;
        mRightMenuOnScreen = 0.f;
        mShown = false;
        // The listener hears about the close before the slide-out begins, not after it ends.
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
        mDragHelper.smoothSlideViewTo(child, getWidth(), child.getTop());
        invalidate();
    }

    /**
     * 继续执行滑动动画
     */
    @Override
    public void computeScroll() {
        // continueSettling moves the captured view one step and returns true while motion remains,
        // so each invalidate asks for another frame until it stops.
        if (mDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    // 拦截事件交由mDragHelper判断
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * 监听点击事件
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here so the helper sees every move
        // and the up event.
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final View rightContent = mRightMenuView;
        final View leftContent = mContentView;
        final View thirdContent=mThirdRightMenuView;
        final MarginLayoutParams leftlp = (MarginLayoutParams) leftContent
                .getLayoutParams();
        int left = leftlp.leftMargin;
        int right = left + leftContent.getMeasuredWidth();
        int top = leftlp.topMargin;
        int bottom = top + leftContent.getMeasuredHeight();
        // The content sits at its own margins and never shifts with the drawers.
        leftContent.layout(left, top, right, bottom);
        final MarginLayoutParams layoutParams = (MarginLayoutParams) rightContent
                .getLayoutParams();
        final int menuWidth = rightContent.getMeasuredWidth();
        // Left edge from the shared fraction: width 1080, menu 800, fraction 0.5 gives 1080 - 400
        // = 680.
        int childLeft = getWidth()
                - (int)(menuWidth*mRightMenuOnScreen);
        LogComUtil.i(TAG, "onLayout: childLeft:" + childLeft + "|menuWidth:" + menuWidth + "|mRightMenuOnScreen:" + mRightMenuOnScreen + "|getWidth():" + getWidth() + "changed:" + changed);
        final int childTop = layoutParams.topMargin;
        final int childRight = childLeft + menuWidth;
        final int childBottom = childTop + rightContent.getMeasuredHeight();
        rightContent.layout(childLeft, childTop, childRight, childBottom);

        /*三级抽屉*/
        final int childTop_third = layoutParams.topMargin;
        final int childBottom_third = childTop_third + thirdContent.getMeasuredHeight();
        // The third drawer reuses the main drawer's left, right and top margin, and only its
        // height is its own.
        thirdContent.layout(childLeft, childTop_third, childRight, childBottom_third);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogComUtil.i(TAG, "onMeasure: 11111 ");
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The layout takes whatever sizes the specs hold, regardless of their mode.
        setMeasuredDimension(widthSize, heightSize);
        // Needs at least three children; with fewer, getChildAt returns null and the cast below
        // throws.
        final View rightMenu = getChildAt(1);
        final MarginLayoutParams lp = (MarginLayoutParams) rightMenu
                .getLayoutParams();
        // The min margin counts as extra padding, so a MATCH_PARENT drawer in an exact 1080 px
        // parent with 138 px margin measures 942 px wide.
        int drawerWidthSpec = getChildMeasureSpec(
                widthMeasureSpec,
                lp.leftMargin + lp.rightMargin
                        + mMinDrawerMargin, lp.width);
        int drawerHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                lp.topMargin + lp.bottomMargin, lp.height);
        rightMenu.measure(drawerWidthSpec, drawerHeightSpec);

          /*三级抽屉*/
             final View rightMenu_third = getChildAt(2);

            final MarginLayoutParams lp_third = (MarginLayoutParams) rightMenu_third
                    .getLayoutParams();



        int drawerWidthSpec_third = getChildMeasureSpec(
                widthMeasureSpec,
                lp_third.leftMargin + lp_third.rightMargin
                        + mMinDrawerMargin, lp_third.width);
        int drawerHeightSpec_third = getChildMeasureSpec(heightMeasureSpec,
                lp_third.topMargin + lp_third.bottomMargin, lp_third.height);
        rightMenu_third.measure(drawerWidthSpec_third, drawerHeightSpec_third);


        final View leftContent = getChildAt(0);
        final MarginLayoutParams lp2 = (MarginLayoutParams) leftContent
                .getLayoutParams();
        // Content is forced to the full size minus its own margins, whatever its layout params
        // ask.
        int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - lp2.leftMargin - lp2.rightMargin, MeasureSpec.EXACTLY);
        int contentHeightSpec = MeasureSpec.makeMeasureSpec(heightSize - lp2.topMargin - lp2.bottomMargin, MeasureSpec.EXACTLY);
        leftContent.measure(contentWidthSpec, contentHeightSpec);
        // References are refreshed on every measure, so children swapped after inflation are
        // picked up here.
        mRightMenuView = rightMenu;
        /*三级*/
        mThirdRightMenuView=rightMenu_third;
        mContentView = leftContent;
    }




    // 布局加载完成后获取子视图引用
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Sets the references early so open and close calls made before the first measure have
        // views to move.
        mContentView = getChildAt(0);
        mRightMenuView = getChildAt(1);
        mThirdRightMenuView=getChildAt(2);
    }

    // 默认布局参数为铺满父布局的MarginLayoutParams
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Default params are MarginLayoutParams, like those from the other generateLayoutParams
        // overrides, which the casts in onMeasure and onLayout depend on.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

    }

    public void setOnCloseListener(OnCloseListener lis) {
        mOnCloseListener = lis;
    }

    /**
     * Overrides View.isShown, so callers get the drawer flag, not whether the view and its
     * ancestors are visible.
     */
    public boolean isShown() {
        return mShown;
    }

    public interface OnCloseListener {
        void onClose();
    }
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads margin attributes from XML so children inflated here carry MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }
    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps params from other sources in MarginLayoutParams, keeping width and height.
        return new MarginLayoutParams(p);

    }
}
