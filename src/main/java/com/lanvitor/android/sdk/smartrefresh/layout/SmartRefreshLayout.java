/*
 * Implements a pull-to-refresh container whose state is one offset, mSpinner. Touch handling sets
 * it; onLayout shifts the content down by it and puts the header's bottom edge on it; dispatchDraw
 * fills the uncovered strip. A gesture is taken only when the content is at its top and the finger
 * has moved down past the touch slop. Release then either starts a refresh held at header height
 * or springs back to zero. The header hears of each offset and state change, and finishRefresh
 * closes after the delay the header returns.
 */
package com.lanvitor.android.sdk.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshHeader;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshKernel;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshLayout;
import com.lanvitor.android.sdk.smartrefresh.layout.constant.RefreshState;
import com.lanvitor.android.sdk.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh: a RefreshHeader child above one content child. Pulling the content down when it is
 * scrolled to its top moves both by half the drag; released past the header's height it refreshes
 * (OnRefreshListener) until finishRefresh, else it springs back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    /**
     * The offset follows half the finger's travel; for example, a 200 px drag moves content and
     * header 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader mHeader;
    private View mContent;
    private OnRefreshListener mListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    /**
     * Pixels the content is pushed down: 0 at rest, header height while refreshing.
     */
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final Paint mHeaderPaint = new Paint();

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first RefreshHeader child becomes the header and the first other child the
            // content. A later RefreshHeader child can still become the content if none was set
            // yet, and further children are measured but never laid out.
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader != null && child == mHeader.getView()) {
                // The header takes its own height, at most the layout's, while every other child
                // is forced to the full layout size.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mContent != null) {
            mContent.layout(0, mSpinner, mContent.getMeasuredWidth(), mSpinner + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            int h = header.getMeasuredHeight();
            // Placed just above the content, so at offset 0 the header sits wholly above the
            // visible area.
            header.layout(0, mSpinner - h, header.getMeasuredWidth(), mSpinner);
            if (changed) {
                // maxDragHeight is twice the header height here and in every other header call.
                mHeader.onInitialized(this, h, h * 2);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The strip from the top down to the offset is filled only while pulled and with a
        // non-zero colour; it is drawn before the children so they cover it.
        if (mSpinner > 0 && mHeaderPaint.getColor() != 0) {
            canvas.drawRect(0, 0, getWidth(), mSpinner, mHeaderPaint);
        }
        super.dispatchDraw(canvas);
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception while refresh is off, there is no header, or a refresh is running, so
        // the content scrolls normally.
        if (!mEnableRefresh || mHeader == null || mState == RefreshState.Refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            boolean atTop = mContent == null || !mContent.canScrollVertically(-1);
            // Decided again on each move: with an 8 px slop, a 10 px downward move starts the drag
            // only if the content cannot scroll up.
            mDragging = atTop && ev.getY() - mDownY > mTouchSlop;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnableRefresh || mHeader == null || mState == RefreshState.Refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the recorded down point, so the slop distance is included, and
                // upward drags clamp at 0. With a 120 px header, 300 px of travel gives 150
                // (ReleaseToRefresh) and 200 px gives 100 (PullDownToRefresh).
                moveSpinner(Math.max(0, (int) ((ev.getY() - mDownY) * DRAG_RATE)), true);
                setState(mSpinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Only a release past header height refreshes; any shorter pull or cancel springs
                // back to 0 and None.
                if (mState == RefreshState.ReleaseToRefresh) {
                    mHeader.onReleased(this, headerHeight(), headerHeight() * 2);
                    startRefresh();
                } else {
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        int h = headerHeight();
        if (mHeader != null) {
            // percent is offset over header height, so 60 of 120 gives 0.5; a zero height reports
            // 0 instead of dividing by zero.
            mHeader.onMoving(dragging, h == 0 ? 0 : spinner / (float) h, spinner, h, h * 2);
        }
        requestLayout();
        invalidate();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        // Only real changes reach the header, so a stream of move events does not repeat the same
        // state callback.
        if (old != state) {
            mState = state;
            if (mHeader != null) {
                mHeader.onStateChanged(this, old, state);
            }
        }
    }

    private void startRefresh() {
        moveSpinner(headerHeight(), false);
        // The state is set before the listener runs, so a listener that calls finishRefresh at
        // once finds Refreshing and is not ignored.
        setState(RefreshState.Refreshing);
        mHeader.onStartAnimator(this, headerHeight(), headerHeight() * 2);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    public RefreshState getState() {
        return mState;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /** Starts a refresh as if pulled and released; false when refreshing is off or already on. */
    @Override
    public boolean autoRefresh() {
        // Same guard as touch handling; unlike a pull, it skips onReleased and jumps straight to
        // the refreshing offset.
        if (!mEnableRefresh || mHeader == null || mState == RefreshState.Refreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        // The header's returned delay keeps the finished header visible; a negative delay counts
        // as 0.
        int delay = mHeader.onFinish(this, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                moveSpinner(0, false);
                setState(RefreshState.None);
            }
        }, Math.max(0, delay));
        return this;
    }

    @Override
    public RefreshKernel requestDrawBackgroundFor(RefreshHeader header, int backgroundColor) {
        // The header argument is not consulted; the colour applies to the layout's single strip.
        mHeaderPaint.setColor(backgroundColor);
        return this;
    }
}
