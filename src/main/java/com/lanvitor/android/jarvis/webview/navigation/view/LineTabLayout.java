/*
 * Draws a row of up to three equal-width text tabs with a colored line under the selected one,
 * which slides when a tab is tapped. init builds the tabs and creates the animator. A click
 * updates the selection, tells the listener and animates from the old tab's left edge to the new
 * one's. Each animation frame stores that position and redraws, and onDraw derives the line's
 * edges from how far the animation has moved past the old tab. In caterpillar mode the line
 * stretches toward the target first, then pulls its tail in.
 */
package com.lanvitor.android.jarvis.webview.navigation.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.util.ScreenUtil;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
@NBSInstrumented
public class LineTabLayout extends LinearLayout implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * init copies at most this many options; any further options are dropped.
     */
    private static final int MAX_TAB_COUNT = 3;
    /**
     * Added to a tab's position to form its view id; onClick subtracts it to get the position
     * back.
     */
    private static final int BASE_ID = 0x00FFFF00;

    private int mItemCount = 0;
    /**
     * Animated left-edge position in pixels, fed by the animator from the old tab's left edge to
     * the new tab's.
     */
    private int mCurrentScroll = 0;
    /**
     * Old tab left minus new tab left at the last click, so it is negative when moving right. Half
     * its size marks where caterpillar mode switches from stretching to shrinking.
     */
    private int mTotalScroll = 0;
    private int mSelectedTab = 0;
    /**
     * Tab the line moves away from; onDraw measures the scroll from its left edge.
     */
    private int mOldSelectedTab = 0;

    private int mFootLineColor;
    private float mTextSizeNormal;
    private float mTextSizeSelected;
    private float mFooterLineHeight; //底部线高度
    private int mTextColorSelected;
    private int mTextColorNormal;
    private boolean isCaterpillar;

    private RectF drawLineRect;
    private Paint mPaintFooterLine;
    private static final int FOOTER_COLOR = 0xFFFFC445; //滑条和字体的颜色
    private static final int ITEM_TEXT_COLOR_SELECT = 0xFFFFC445; //选中字体的颜色
    private static final int ITEM_TEXT_COLOR_NORMAL = 0xFF999999; //未选中字体的颜色

    /**
     * Set by each click so the next onDraw skips drawing. That frame would see a scroll of 0 and
     * draw the line under the new tab before the animation moves it.
     */
    private boolean isNewClick;
    private ValueAnimator valueAnimatorLeft;
    private static final int DURATION_TIME = 300; //动画效果时间
    private List<NavigationConfig.CenterMode.Option> mTitles;
    private OnIndiacatorClickListener mOnIndicatorClickListener;


    private boolean isRoundRectangleLine;//颜色滑动线类型 默认为圆型
    private float mItemLineWidth;//item滑动线的宽度

    private int linePaddingBottom;//滑动线距离视图底部距离

    private static final int LINE_CENTER = 1;
    private static final int TEXT_CENTER = 0;
    /**
     * Only add reads this flag, so a change takes effect on tabs created by the next init.
     */
    private int textCenterFlag = TEXT_CENTER;//字体中心和滑动线中心标志布局

    public LineTabLayout(Context context) {
        this(context, null);
    }

    public LineTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        mFootLineColor = FOOTER_COLOR;
        mTextSizeNormal = ScreenUtil.dp2px(18.0f);
        mTextSizeSelected = ScreenUtil.dp2px(18.0f);
        mFooterLineHeight = ScreenUtil.dp2px(3.0f);
        mTextColorSelected = ITEM_TEXT_COLOR_SELECT;
        mTextColorNormal = ITEM_TEXT_COLOR_NORMAL;
        isCaterpillar = true;
        isRoundRectangleLine = true;
        mItemLineWidth = ScreenUtil.dp2px(24.0f);
        linePaddingBottom = 0;
        textCenterFlag = TEXT_CENTER;
        // LinearLayout is a ViewGroup, which skips onDraw while this flag is set, and the line is
        // drawn there.
        setWillNotDraw(false);
        initDraw();
    }

    /**
     * 初始化滑动线
     */
    private void initDraw() {
        mPaintFooterLine = new Paint();
        mPaintFooterLine.setAntiAlias(true);
        mPaintFooterLine.setStyle(Paint.Style.FILL);
        drawLineRect = new RectF(0, 0, 0, 0);
    }

    private void onScrolled(int current) {
        // Each animator frame lands here and triggers a redraw.
        mCurrentScroll = current;
        invalidate();
    }

    /**
     * 设置字体大小
     */
    private void setTabTextSize(View view, boolean isSelected) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Sizes are in pixels because the setters convert dp with ScreenUtil.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? mTextSizeSelected : mTextSizeNormal);
            tv.setTextColor(isSelected ? mTextColorSelected : mTextColorNormal);
        }
    }

    /***
     * 更新字体大小颜色
     */
    private void updateItemText() {
        View v;
        // Styles each tab from its view's selected state rather than from mSelectedTab.
        for (int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                if (tv.isSelected()) {
                    tv.setTextColor(mTextColorSelected);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeSelected);
                } else {
                    tv.setTextColor(mTextColorNormal);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeNormal);
                }

            }
        }
    }

    /**
     * 添加数据到layout
     * <p>
     * add tab data
     */
    public void add(String title, int position) {
        TextView tv = new TextView(getContext());
        // Weight 1 per tab, with a weight sum equal to the tab count, gives equal widths; onDraw
        // relies on this when it divides the width by the count.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(params);
        // Only in LINE_CENTER mode is the text padded by linePaddingBottom, the same offset the
        // line is raised by in onDraw.
        if (textCenterFlag == LINE_CENTER){
            tv.setPadding(0,0,0,linePaddingBottom);
        }
        tv.setText(title);
        setTabTextSize(tv, position == mSelectedTab);
        tv.setId(position + BASE_ID);
        tv.setOnClickListener(this);
        addView(tv);
    }


    /**
     * 获取items 数目
     */
    public int getTitleCount() {
        return mTitles != null ? mTitles.size() : 0;
    }



    public void init(int currentTab, List<NavigationConfig.CenterMode.Option> optionList) {
        removeAllViews();
        mTitles = new ArrayList<>();
        for (int i = 0; i < optionList.size(); i++) {
            mTitles.add(optionList.get(i));
            // Stops after the third option, e.g. five options give three tabs.
            if (i + 1 == MAX_TAB_COUNT) {
                break;
            }
        }
        mItemCount = mTitles.size();
        setWeightSum(mItemCount);
        // A tab index past the end falls back to the last tab, or to 0 when there are no tabs.
        if (currentTab >= mItemCount) {
            if (mItemCount > 0) {
                mSelectedTab = mItemCount - 1;
            } else {
                mSelectedTab = 0;
            }
        } else {
            mSelectedTab = currentTab;
        }
        // Reset to 0 because onLayout seeds mCurrentScroll as an offset from the first tab.
        mOldSelectedTab = 0;
        for (int i = 0; i < mItemCount; i++) {
            add(optionList.get(i).getText(), i);
        }


        // Each init replaces the animator and its listener.
        valueAnimatorLeft = new ValueAnimator();
        valueAnimatorLeft.setDuration(DURATION_TIME);
        valueAnimatorLeft.addUpdateListener(this);
        valueAnimatorLeft.setInterpolator(new DecelerateInterpolator());
        invalidate();

        requestLayout();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        onScrolled((int) animation.getAnimatedValue());
    }


    /**
     * 监听选中的item
     * <p>
     * Setting callbacks for selected area
     */
    public void setIndicatorListener(OnIndiacatorClickListener onIndiacatorClickListener) {
        // Null is ignored, so a listener once set cannot be cleared here.
        if (onIndiacatorClickListener != null) {
            this.mOnIndicatorClickListener = onIndiacatorClickListener;
        }
    }

    /**
     * item点击事件
     * <p>
     * Listening for tab item clicks
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every enter call is matched by exit calls on both return paths below, which is why they
        // are repeated before the early return.
        MethodInfo.onClickEventEnter(view, LineTabLayout.class);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int tabId = view.getId();
        tabId -= BASE_ID;
        isNewClick = true;
        View oldView = findViewById(mSelectedTab + BASE_ID);
        // Tapping the selected tab only records the click; the listener is not called and nothing
        // animates.
        if (mSelectedTab == tabId) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
            return;
        }
        // The listener receives the new position before the selection changes.
        if (mOnIndicatorClickListener != null) mOnIndicatorClickListener.onClick(tabId);
        // setCurrentTab runs before start, so onDraw already treats the tapped tab as the
        // destination.
        valueAnimatorLeft.setIntValues(oldView.getLeft(), view.getLeft());
        mTotalScroll = (oldView.getLeft() - view.getLeft());
        setCurrentTab(tabId);
        valueAnimatorLeft.start();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    /**
     * 绘制滑块背景
     * <p>
     * Draw background fader for slide
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isNewClick) {
            isNewClick = false;
            return;
        }
        // 一个Tab的大小
        // Width per tab
        if (mItemCount == 0) {
            return;
        }
        // Integer division comes first, e.g. width 1000 with 3 tabs gives 333.
        float itemWidth = getWidth() / mItemCount;
        // Distance the animation has moved from the old tab's left edge; positive when moving
        // right.
        float scroll = Math.abs(mCurrentScroll) - Math.abs(mOldSelectedTab * itemWidth);

        //设置滑动线边界
        mItemLineWidth = mItemLineWidth < itemWidth ? mItemLineWidth : itemWidth;
        float sideLength = (itemWidth - mItemLineWidth) / 2;//滑动线距离item的边格
        // True once more than half the way is covered.
        boolean onCenter = Math.abs(scroll) > Math.abs(mTotalScroll) / 2;
        float lineLeft = 0;
        float lineRight = 0;
        mPaintFooterLine.setColor(mFootLineColor);
        // Example with width 1080, 3 tabs and a 72 px line, moving from tab 0 to tab 2: itemWidth
        // is 360, sideLength 144 and mTotalScroll -720. At scroll 300 the line spans 144 to 816;
        // at 360 it spans 144 to 936; at 500 it spans 424 to 936; at 720 it spans 864 to 936,
        // under tab 2.
        if (isCaterpillar) {
            if (scroll > 0) {
                if (onCenter) {
                    lineLeft = mSelectedTab * itemWidth + sideLength + (scroll + mTotalScroll) * 2;
                    lineRight = mSelectedTab * itemWidth + itemWidth - sideLength;
                } else {
                    lineLeft = mOldSelectedTab * itemWidth + sideLength;
                    lineRight = mOldSelectedTab * itemWidth + itemWidth - sideLength + scroll * 2;
                }
            } else if (scroll < 0) {
                if (onCenter) {
                    lineLeft = mSelectedTab * itemWidth + sideLength;
                    lineRight = mSelectedTab * itemWidth + itemWidth - sideLength + (scroll + mTotalScroll) * 2;
                } else {
                    lineLeft = mOldSelectedTab * itemWidth + sideLength + scroll * 2;
                    lineRight = mOldSelectedTab * itemWidth + itemWidth - sideLength;
                }

            } else {
                lineLeft = mSelectedTab * itemWidth + sideLength;
                lineRight = mSelectedTab * itemWidth + itemWidth - sideLength;
            }
        } else {
            // Plain mode shifts the whole line by the scroll from the old tab without changing its
            // length.
            if (scroll != 0) {
                lineLeft = mOldSelectedTab * itemWidth + sideLength + scroll;
                lineRight = mOldSelectedTab * itemWidth + itemWidth - sideLength + scroll;

            } else {
                lineLeft = mSelectedTab * itemWidth + sideLength;
                lineRight = mSelectedTab * itemWidth + itemWidth - sideLength;
            }
        }
        float bottom = getHeight() - linePaddingBottom;
        float top = bottom - mFooterLineHeight;
        drawLineRect.left = lineLeft;
        drawLineRect.right = lineRight;
        drawLineRect.bottom = bottom;
        drawLineRect.top = top;

        float radius = 0;
        // A radius of half the height gives fully round ends.
        if (isRoundRectangleLine) {
            radius = mFooterLineHeight / 2;
        }
        canvas.drawRoundRect(drawLineRect, radius, radius, mPaintFooterLine);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Seeds the position for a tab preselected by init, from equal tab widths, e.g. tab 1 of 3
        // in 900 px gives 300.
        if (mCurrentScroll == 0 && mSelectedTab != 0) {
            mCurrentScroll = mSelectedTab * getWidth() / mItemCount;
        }
    }

    /**
     * item滑动
     * <p>
     * When the item changed
     *
     * @param position new item number
     */
    public synchronized void onSwitched(int position) {
        // Unlike a click, this neither calls the listener nor starts the animator.
        if (mSelectedTab == position) {
            return;
        }
        setCurrentTab(position);
    }
    /**
     * 设置页面底部滑动线的边框大小
     * <p>
     * Setting padding bottom for scroll line
     */
    public void setLinePaddingBottom(int linePaddingBottom) {
        // Moves the line at once, but text padding applies only to tabs created by later add
        // calls.
        this.linePaddingBottom = linePaddingBottom;
        invalidate();
    }

    /**
     * item标题局中
     * <p>
     * Setting text glyph center of slip line
     */
    public void setTextCenterFlag(int mTextCenterFlag) {
        this.textCenterFlag = mTextCenterFlag;
        invalidate();
    }

    /**
     * 设置滑条的高度
     * <p>
     * Set the height of the footer of the tab
     */
    public void setFooterLineHeight(int footerLineHeight) {
        //dp 转 px
        this.mFooterLineHeight = ScreenUtil.dp2px(footerLineHeight);
        invalidate();
    }

    /**
     * item滑动线的宽度
     * <p>
     * Setting scroll line width for item
     *
     * @param mItemLineWidth item滑动线的宽度
     */
    public void setItemLineWidth(int mItemLineWidth) {
        //dp 转 px
        this.mItemLineWidth = ScreenUtil.dp2px(mItemLineWidth);
        invalidate();
    }

    /**
     * 底部滑动条的颜色。
     * <p>
     * Scroll button bottom color.
     *
     * @param footLineColor color value
     */
    public void setFootLineColor(int footLineColor) {
        this.mFootLineColor = footLineColor;
        invalidate();
    }

    /**
     * 设置选中字体大小。
     * <p>
     * Set the font size.
     *
     * @param textSizeSelected font size in selected state
     */
    public void setTextSizeSelected(float textSizeSelected) {

        // Takes dp and stores pixels; updateItemText restyles the existing tabs at once.
        this.mTextSizeSelected = ScreenUtil.dp2px(textSizeSelected);
        updateItemText();
    }

    /**
     * Common font size.
     * <p>
     * 普通字体大小
     *
     * @param textSizeNormal font size in common state
     */
    public void setTextSizeNormal(float textSizeNormal) {
        this.mTextSizeNormal = ScreenUtil.dp2px(textSizeNormal);
        updateItemText();
    }

    /**
     * Font color is selected.
     * <p>
     * 设置字体被选中的颜色
     *
     * @param textColorSelected font color selected
     */
    public void setTextColorSelected(int textColorSelected) {
        this.mTextColorSelected = textColorSelected;
        updateItemText();
    }

    /**
     * Common font color.
     * <p>
     * 字体的普通颜色
     *
     * @param textColorNormal font color normal
     */
    public void setTextColorNormal(int textColorNormal) {
        this.mTextColorNormal = textColorNormal;
        updateItemText();
    }

    /**
     * Set the current selected Tab.
     * <p>
     * 设置当前选择tab
     *
     * @param currentTab tab position
     */
    public synchronized void setCurrentTab(int currentTab) {
        // Out-of-range positions are ignored. getChildAt works by position because add appends
        // tabs in order.
        if (currentTab >= 0 && currentTab < getTitleCount()) {
            final View oldTabView = getChildAt(mSelectedTab);
            if (null != oldTabView) {
                oldTabView.setSelected(false);
                setTabTextSize(oldTabView, false);
            }
            // The old tab is kept so onDraw can measure the animation from it.
            mOldSelectedTab = mSelectedTab;
            mSelectedTab = currentTab;
            final View newTabView = getChildAt(mSelectedTab);
            if (null != newTabView) {
                setTabTextSize(newTabView, true);
                newTabView.setSelected(true);
            }
        } else {
            return;
        }
    }

    /**
     * Set whether animation effect
     * 触发效果动画
     */
    public void setCaterpillar(boolean caterpillar) {
        isCaterpillar = caterpillar;
        invalidate();
    }

    /**
     * 设置滑动条为圆角矩形
     */
    public void setRoundRectangleLine(boolean roundRectangleLine) {
        // There is no invalidate here, so the change shows on the next redraw.
        isRoundRectangleLine = roundRectangleLine;
    }

    /**
     * 点击tab事件接口调用
     */
    public interface OnIndiacatorClickListener {
        /**
         * 点击tab回调
         */
        void onClick(int position);
    }
}
