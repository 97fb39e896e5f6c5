/*
 * A ListView with pull-to-refresh at the top and pull-to-load-more at the bottom, plus an optional
 * empty-state block that is added as a header. While a finger drags, onTouchEvent grows the
 * header's visible height when the list is at its first item, or the footer's bottom margin when
 * it is at its last item. On release it compares these sizes with thresholds to call onRefresh or
 * onLoadMore on the INiuXListViewListener, then starts the Scroller. computeScroll applies each
 * Scroller frame to the header or the footer, depending on mScrollBack. The list registers itself
 * as its own scroll listener and forwards events to the listener the caller set. The footer is
 * only attached in the first setAdapter call.
 */
package com.lanvitor.cheniubaselib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.cheniubaselib.R;
import com.lanvitor.cheniubaselib.util.DensityUtils;
import com.lanvitor.cheniubaselib.util.StringUtils;
import com.lanvitor.cheniubaselib.view.utils.PullToRefreshTips;

import java.util.ArrayList;
import java.util.List;

public class NiuXListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Length in ms of every header and footer Scroller animation.
     */
    private static final int SCROLL_DURATION = 400;
    // pull up to load more
    private final int PULL_LOAD_MORE_DELTA_DP = 10;

    /**
     * The footer's bottom margin must exceed this to show state 1 while dragging and to start
     * loading on release. It is converted from the dp value in the constructor.
     */
    private final int PULL_LOAD_MORE_DELTA_PX;
    /**
     * Finger movement is divided by this factor, e.g. a 90 px drag changes the header height by 50
     * px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no touch is being tracked. It is set on release so the next gesture seeds a fresh
     * position.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private INiuXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    /**
     * True from the start of a refresh until stopRefresh. It keeps onRefresh from firing twice and
     * holds the header open.
     */
    private boolean mPullRefreshing = false;
    /**
     * Makes sure the footer is added only once, however many times setAdapter is called.
     */
    private boolean mIsFooterReady = false;
    private NiuXListViewHeader mHeaderView;
    private RelativeLayout mHeaderViewContent;
    private TextView mHeaderTimeView;
    private View mHeaderTimeLayout;
    /**
     * Full height of the header content, read on the first global layout or set through
     * setHeaderViewHeight. It stays 0 before that, which the progress divisions check for.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private XListViewFooter mFooterView;
    /**
     * Latest count from onScroll, including header and footer rows. Comparing it with
     * getLastVisiblePosition tells whether the last row is on screen.
     */
    private int mTotalItemCount;
    private OnShowHeaderListener mShowHeaderListener;
    /**
     * True while the header animates back to hidden after a pull. When that animation ends,
     * computeScroll sets a new random tip, so the text changes only while the header is out of
     * view.
     */
    private boolean isContractingHeader = false;

    public NiuXListView(Context context) {
        this(context, null);
    }

    public NiuXListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiuXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PULL_LOAD_MORE_DELTA_PX = DensityUtils.dip2px(context, PULL_LOAD_MORE_DELTA_DP);
        initWithContext(context);
        // A transparent selector, so tapped rows show no highlight.
        setSelector(new ColorDrawable(0));
    }

    @Override
    public void addHeaderView(View v) {
        // Views added through this override are recorded so that showEmptyView and hideEmptyView
        // can toggle their content. The empty container bypasses this list because it is added
        // through super.
        headerViews.add(v);
        super.addHeaderView(v);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headerViews.add(v);
        super.addHeaderView(v, data, isSelectable);
    }

    @Override
    public void computeScroll() {
        // Runs on every animation frame while the Scroller is active. Header progress is a
        // percentage of the full height, e.g. 60 of 120 px gives 50.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
                if (mHeaderViewHeight != 0) {
                    mHeaderView.setProgress(mHeaderView.getVisiableHeight() * 100 / mHeaderViewHeight);
                }
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        } else if (true == isContractingHeader) {
            isContractingHeader = false;
            setHeaderHintText(PullToRefreshTips.getRandomTip());
        }
        super.computeScroll();
    }

    public View getXHeaderView() {
        return mHeaderView;
    }

    /**
     * Does nothing until setEmptyView has run. Only headers that contain the
     * niuxlistview_header_content view are shown again.
     */
    public void hideEmptyView() {
        if (emptyView == null) {
            return;
        }
        for (View view : headerViews) {
            View content = view.findViewById(R.id.niuxlistview_header_content);
            if (content != null) {
                content.setVisibility(VISIBLE);
            }
        }
        emptyView.setVisibility(View.GONE);
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(arg0, firstVisiableItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Seeds the position when an event arrives with no tracked touch, so the first move reads
        // as zero movement instead of a jump.
        if (mLastY == -1) {
            mLastY = event.getRawY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getRawY() - mLastY;
                mLastY = event.getRawY();
                // At the top, the header reacts when it is already partly shown or the finger
                // moves down, so dragging up shrinks an open header before the list scrolls. The
                // footer branch mirrors this at the last row and uses the negated movement.
                if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                    if (mShowHeaderListener != null) {
                        mShowHeaderListener.onShow(mHeaderView);
                    }
                } else if (getLastVisiblePosition() == mTotalItemCount - 1 && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Covers up, cancel and any other action. At the top with pull refresh enabled, a
            // header pulled past its full height, e.g. 150 px against 120, switches to state 2 and
            // refreshes. resetHeaderHeight then settles it back at 120.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mHeaderView.setState(2);
                        // onRefresh fires only on the change into refreshing, not on later
                        // releases during the same refresh.
                        if (mListViewListener != null && !mPullRefreshing) {
                            mListViewListener.onRefresh();
                        }
                        mPullRefreshing = true;
                    }
                    resetHeaderHeight();
                }
                // On release at the last row, a footer margin above the threshold starts a load,
                // and the margin then animates back to 0.
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA_PX) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Events still go to ListView, so normal scrolling and clicks keep working alongside the
        // pull handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean removeHeaderView(View v) {
        headerViews.remove(v);
        return super.removeHeaderView(v);
    }

    public void setEmptyMainText(String text) {
        // All the empty-state setters do nothing until setEmptyView has created the views.
        if (tv_main_empty == null) {
            return;
        }
        if (text != null) {
            tv_main_empty.setText(text);
            tv_main_empty.setVisibility(View.VISIBLE);
        } else {
            tv_main_empty.setVisibility(View.GONE);
        }

    }

    public void setEmptyOptText(String text) {
        if (tv_opt_empty == null) {
            return;
        }
        // A blank string hides the option view, but the text is still set on it.
        if (StringUtils.isBlank(text)) {
            tv_opt_empty.setVisibility(View.GONE);
        } else {
            tv_opt_empty.setVisibility(View.VISIBLE);
        }
        tv_opt_empty.setText(text);
    }

    public void setEmptyOptVisible(boolean visible) {
        if (tv_opt_empty == null) {
            return;
        }
        if (visible) {
            tv_opt_empty.setVisibility(View.VISIBLE);
        } else {
            tv_opt_empty.setVisibility(View.GONE);
        }
    }

    public void setEmptySubText(String text) {
        if (tv_sub_empty == null) {
            return;
        }
        if (text != null) {
            tv_sub_empty.setText(text);
            tv_sub_empty.setVisibility(View.VISIBLE);
        } else {
            tv_sub_empty.setVisibility(View.GONE);
        }
    }

    /**
     * @param iconRes  图片资源id, 如果想隐藏图片，iconRes传递 -200
     * @param mainText 主文字，为null隐藏此条文字
     * @param subText  副文字，为null隐藏此条文字
     * @param mode     {@link #MODE_BUTTON_OPT}
     *                 {@link #MODE_LINK_OPT}
     *                 {@link #MODE_NO_OPT}
     * @param optText  当mode为正确值的时候的才生效
     */
    public void setEmptyView(int iconRes, String mainText, String subText, int mode, String optText, OnClickListener l) {
        // Only one empty block exists at a time, so any earlier one is removed before a new one is
        // inflated.
        if (emptyContainer != null) {
            removeHeaderView(emptyContainer);
        }
        emptyContainer = inflate(getContext(), R.layout.baselib_view_empty_common, null);

        emptyView = emptyContainer.findViewById(R.id.empty_view);
        iv_icon_empty = (ImageView) emptyView.findViewById(R.id.iv_icon);
        tv_main_empty = (TextView) emptyView.findViewById(R.id.tv_main);
        tv_sub_empty = (TextView) emptyView.findViewById(R.id.tv_sub);

        // Only the button and link modes pick an option view from the layout.
        if (mode == MODE_BUTTON_OPT) {
            tv_opt_empty = (TextView) emptyView.findViewById(R.id.tv_opt_btn);
        } else if (MODE_LINK_OPT == mode) {
            tv_opt_empty = (TextView) emptyView.findViewById(R.id.tv_opt_link);
        }
        if (tv_opt_empty != null) {
            tv_opt_empty.setText(optText);
            tv_opt_empty.setVisibility(View.VISIBLE);
            tv_opt_empty.setOnClickListener(l);
        }

        // A positive id replaces the icon and -200 hides it. Any other value leaves the layout's
        // default icon.
        if (iconRes > 0) {
            iv_icon_empty.setImageResource(iconRes);
        }
        if (iconRes == -200) {
            iv_icon_empty.setVisibility(GONE);
        }
        if (mainText != null) {
            tv_main_empty.setText(mainText);
            tv_main_empty.setVisibility(View.VISIBLE);
        } else {
            tv_main_empty.setVisibility(View.GONE);
        }
        if (subText != null) {
            tv_sub_empty.setText(subText);
            tv_sub_empty.setVisibility(View.VISIBLE);
        } else {
            tv_sub_empty.setVisibility(View.GONE);
        }
        // Added through super, so it stays out of headerViews and showEmptyView never hides it.
        super.addHeaderView(emptyContainer);
    }

    public void setHeaderHintColor(int color) {
        mHeaderView.setHintTextViewColor(color);
    }

    public void setHeaderHintText(String headerHint) {
        mHeaderView.setHintText(headerHint);
    }

    public void setNiuXListViewListener(INiuXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setOnShowHeaderListener(OnShowHeaderListener l) {
        mShowHeaderListener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Disabling hides the footer and removes its tap action. Enabling clears mPullLoading and
        // resets the footer to state 0, so a load still in progress is no longer tracked.
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NiuXListView.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Tapping the footer starts a load the same way a pull does, guarded by
                    // mPullLoading.
                    startLoadMore();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) {
            // INVISIBLE hides the header content without removing the header. The refresh
            // threshold in onTouchEvent also checks mEnablePullRefresh.
            mHeaderViewContent.setVisibility(View.INVISIBLE);
        } else {
            mHeaderViewContent.setVisibility(View.VISIBLE);
        }
    }

    public void setRefreshTime(String time) {
    }

    public void setShowRefreshTime(boolean show) {
    }

    public void showEmptyView() {
        // Does nothing until setEmptyView has run. Hides each recorded header's content so only
        // the empty block shows.
        if (emptyView == null) {
            return;
        }
        for (View view : headerViews) {
            View content = view.findViewById(R.id.niuxlistview_header_content);
            if (content != null) {
                content.setVisibility(GONE);
            }
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    public void startLoadMore() {
        // Repeated calls during a load are ignored until stopLoadMore clears the flag.
        if (!mPullLoading) {
            mPullLoading = true;
            mFooterView.setState(2);
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    /**
     * Starts a refresh from code. It sets the refreshing state, calls onRefresh, measures the
     * header content with no limits and animates the visible height from 0 up to that measured
     * height.
     */
    public void startRefresh() {
        if (mEnablePullRefresh && !mPullRefreshing) {
            // A small push, (int)(10/1.8) = 5 px, that also runs updateHeaderHeight's
            // setSelection(0) so the list jumps to the top.
            updateHeaderHeight(10f / OFFSET_RADIO);
            invokeOnScrolling();
            mPullRefreshing = true;
            mHeaderView.setState(2);
            if (mListViewListener != null) {
                mListViewListener.onRefresh();
            }

            int measureSpecWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int measureSpecHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // measureView
            mHeaderViewContent.measure(measureSpecWidth, measureSpecHeight);

            int measuredHeight = mHeaderViewContent.getMeasuredHeight();
            mScrollBack = SCROLLBACK_HEADER;
            isContractingHeader = false;
            mScroller.startScroll(0, 0, 0, measuredHeight, SCROLL_DURATION);
            invalidate();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(0);
        }
    }

    public void stopRefresh() {
        // With refreshing cleared, resetHeaderHeight takes its collapse branch and animates the
        // header to 0.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer must be added before super.setAdapter so ListView wraps it with the adapter.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * Chooses what computeScroll drives: SCROLLBACK_HEADER sets the header height, anything else
     * sets the footer margin.
     */
    private int mScrollBack;
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private TextView tv_opt_empty;

    private void initWithContext(Context context) {
        // Turning off over-scroll stops the edge effect from competing with the header and footer
        // pulls.
        setOverScrollMode(OVER_SCROLL_NEVER);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // XListView need the scroll event, and it will dispatch the event to user's listener (as a proxy).
        super.setOnScrollListener(this);

        // init header view
        mHeaderView = new NiuXListViewHeader(context);
        //不允许点击
        mHeaderView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NiuXListView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mHeaderView.setFocusable(false);
        mHeaderView.setPressed(false);
        mHeaderView.setEnabled(false);
        mHeaderView.setSelected(false);

        mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);

        // Goes through the override above, so the refresh header is also in headerViews.
        addHeaderView(mHeaderView);

        // init footer view
        mFooterView = new XListViewFooter(context);

        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reads the content height on the first layout, then removes the listener so the
                // value is taken only once.
                mHeaderViewHeight = getHeaderViewContent(NiuXListView.this).getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        //init header hint text
        setHeaderHintText(PullToRefreshTips.getRandomTip());
    }

    /**
     * trigger onScroll listener when Scroller works
     */
    private void invokeOnScrolling() {
        // Only a listener that implements OnXScrollListener gets these extra callbacks during
        // drags and Scroller frames.
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // A zero or negative margin needs no animation.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) // not visible.
            return;

        // refreshing and header isn't shown fully. do nothing.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // Refreshing with the header pulled past full height settles it at full height. Every
        // other case collapses it to 0 and marks it as contracting.
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
            isContractingHeader = false;
        }
        else{
            isContractingHeader = true;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        // The footer only grows while loading is enabled and no load is running. Its state flips
        // to 1 once the new margin passes the threshold.
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA_PX) { // height enough to invoke load more.
                mFooterView.setState(1);
            } else {
                mFooterView.setState(0);
            }
            mFooterView.setBottomMargin(height);
        }
    }

    private void updateHeaderHeight(float delta) {
        // The movement is truncated before it is added, so small moves below 1 px change nothing.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());

        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            final int visibleHeight = mHeaderView.getVisiableHeight();
            // Above full height the header shows state 1 (release to refresh). Below it, it shows
            // state 0 with a percentage, which is skipped while the height is still unknown.
            if (visibleHeight > mHeaderViewHeight) {
                mHeaderView.setState(1);
            } else if (mHeaderViewHeight != 0) {
                mHeaderView.setState(0);
                mHeaderView.setProgress(mHeaderView.getVisiableHeight() * 100 / mHeaderViewHeight);
            }
        }
        // Keeps the list pinned to its first row while the header is being resized.
        setSelection(0); // scroll to top each time
    }

    /**
     * Extends the scroll listener with a callback for drags and Scroller animation frames, which
     * ListView's own scroll events do not report.
     */
    public interface OnXScrollListener extends OnScrollListener {
        public void onXScrolling(View view);
    }

    public interface OnShowHeaderListener {
        public void onShow(View header);
    }

    public interface INiuXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * Values for setEmptyView's mode. Only the first two show an option view.
     */
    public static final int MODE_BUTTON_OPT = 0;
    public static final int MODE_LINK_OPT = 1;
    public static final int MODE_NO_OPT = 2;

    public List<View> headerViews = new ArrayList<>();
    private ImageView iv_icon_empty;

    public static RelativeLayout getHeaderViewContent(NiuXListView niuXListView) {
        return niuXListView.mHeaderViewContent;
    }

    /**
     * Overrides the measured header height and returns the value it was given.
     */
    public static int setHeaderViewHeight(NiuXListView niuXListView, int mHeaderViewHeight) {
        niuXListView.mHeaderViewHeight = mHeaderViewHeight;
        return mHeaderViewHeight;
    }

    private TextView tv_main_empty;
    private TextView tv_sub_empty;
    private View emptyView;
    private View emptyContainer;

}
