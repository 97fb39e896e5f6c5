/*
 * Provides view helpers for a screen. They measure list heights so lists can be shown fully
 * expanded, wrap tappable text labels into rows that fit the screen width, slide a panel in or out
 * on a timer, and animate a bottom bar. The two height methods are static. Everything else runs on
 * the one instance from getInstance, so the panel timer, handler, params and tick count, the
 * bottom animator and the label click switch are shared by every caller. The panel methods tick on
 * a Timer thread and apply each step through a Handler bound to the calling thread's looper.
 */
package com.velvimex.socialdetection.checks.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * UI执行工具
 */
public class UILayoutUtils {

    /**
     * Holds the last animation started by showHideBottomBar, so a later call can cancel it if it
     * is still running.
     */
    private Animator mAnimatorBottom;//显示与隐藏

    private UILayoutUtils() {
    }

    /**
     * Declared volatile so that a thread passing the unlocked check in getInstance sees a fully
     * constructed object.
     */
    private static volatile UILayoutUtils instance;//单例防止内存泄露的静态成员变量用关键字

    /**
     * Creates the instance lazily. The outer null check skips locking once the instance exists.
     * The inner check stops two threads that both passed the outer check from each creating an
     * instance.
     */
    public static UILayoutUtils getInstance() {
        // 双重同步锁单例模式
        if (instance == null) {
            synchronized (UILayoutUtils.class) {
                if (instance == null) {
                    instance = new UILayoutUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Adds a hidden (GONE) image button to the bottom-right of mRootLayout and returns it, so the
     * caller can show it and handle its clicks through onClickListener.
     */
    private ImageView initBackTopBtn(Context context,RelativeLayout mRootLayout, View.OnClickListener onClickListener) {

        // Size and margins are raw pixels rather than dp, so the button's apparent size varies
        // with screen density: 120x120, 40 from the right and 120 from the bottom.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(120, 120);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.setMargins(0,0,40,120);
        ImageView backTopBtn = new ImageView(context);
        backTopBtn.setImageResource(R.mipmap.back_top_img);
        backTopBtn.setLayoutParams(param);
        backTopBtn.setOnClickListener(onClickListener);
        backTopBtn.setVisibility(View.GONE);
        mRootLayout.addView(backTopBtn);
        return backTopBtn;
    }

    /**
     * 动态设置ScrollView中ExpandableListView的显示高度
     *
     * @param expandListView
     */
    public static int setExpandListViewHeight(ExpandableListView expandListView) {
        // Adds up the measured height of every group row, plus each child row of expanded groups,
        // with one divider after each row. Example: two 40 px groups, the first expanded with
        // three 30 px children, and a 1 px divider give 2*41 + 3*31 = 175.
        int totalHeight = 0;
        ExpandableListAdapter adapter = expandListView.getExpandableListAdapter();
        if (adapter == null) {
            return 0;
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View groupItem = adapter.getGroupView(i, true, null, expandListView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // unconstrained size rather than a size fitted to the list width.
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();
            totalHeight += expandListView.getDividerHeight();
            if (expandListView.isGroupExpanded(i)) {
                for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                    View listItem = adapter.getChildView(i, j, false, null, expandListView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                    totalHeight += expandListView.getDividerHeight();
                }
            }
        }
        // Only the params field is written and no requestLayout follows, so the new height takes
        // effect at the next layout pass.
        expandListView.getLayoutParams().height = totalHeight;
        return totalHeight;
    }

    /**
     * 动态设置ScrollView中ListView的显示高度
     *
     * @param listView
     */
    public static int setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter, the list's height is left unchanged and 0 is returned.
        if (listAdapter == null) {
            return 0;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();
        // Dividers are counted only between rows, hence count - 1. The expandable variant adds one
        // after every row instead. Example: five 48 px rows with 2 px dividers give 240 + 4*2 =
        // 248. An empty adapter gives 0 + dividerHeight * -1.
        params.height = totalHeight + (dividerHeight * (listAdapter.getCount() - 1));

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        LogComUtil.i("dividerHeight->", "" + dividerHeight);
        return params.height;
    }

    /**
     * Receives the tapped label view and its index in the list that was passed to the
     * label-building method.
     */
    public interface CallBackLableOnClickListener {
        void labelOnClickListener(View label_text_view, int tag);
    }

    /**
     * 瑕疵项目标签自适应填充
     *
     * @param mContext
     * @param flowlayout
     * @param getfilterLableResponses
     * @param background
     */


    public void automaticFitText(Context mContext, final LinearLayout flowlayout, List<GetConflictReportLableResponse.DataBean> getfilterLableResponses, int background, int colorRes, CallBackLableOnClickListener callBackLableOnClickListener) {
        // Builds a vertical container of horizontal rows and places labels left to right. A new
        // row starts when the running width would pass the available width, and the finished
        // container is added to flowlayout at the end. A null flowlayout returns before anything
        // changes.
        if (null == flowlayout) return;
        flowlayout.setVisibility(View.VISIBLE);
        flowlayout.removeAllViews();
        // The screen width is read through the Activity's WindowManager. Any other Context returns
        // at the else branch with flowlayout already made visible and emptied.
        if (mContext instanceof Activity) {
            //获得屏幕的宽度
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Sets the row limit: screen width in pixels minus the DeviceUtils.dpTopx value for
            // 45.
            int label_contont_width = dm.widthPixels - DeviceUtils.dpTopx(mContext, 45);

            // One params object is shared by the outer container and every row, so all rows get
            // the same fixed width as the limit.
            LinearLayout.LayoutParams label_layout_params = new LinearLayout.LayoutParams(label_contont_width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every label shares this single params object. setMargins inside the loop rewrites it
            // with the same values each time.
            LinearLayout.LayoutParams text_view_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            flowlayout.setPadding(0, 0, 25, 25);

            //模拟表格
            final LinearLayout ll_stuff = new LinearLayout(mContext);
            ll_stuff.setOrientation(LinearLayout.VERTICAL);
            ll_stuff.setLayoutParams(label_layout_params);
            //每一行里面的控件
            LinearLayout child_ll_stuff = new LinearLayout(mContext);
            child_ll_stuff.setOrientation(LinearLayout.HORIZONTAL);
            child_ll_stuff.setLayoutParams(label_layout_params);

            // The first row is added before the loop. If the very first label alone exceeds the
            // limit, the else branch still opens a second row, and this one stays empty.
            ll_stuff.addView(child_ll_stuff);

            int label_val;
            // real_len is an int. The compound += with the float width truncates each sum back to
            // a whole pixel count.
            int real_len = 0;//横行中加起来的宽度
            // Counts row breaks. The lin == 1 and lin > 1 branches do the same work, so every
            // overflow opens a new row whose running width starts at the overflowing label's
            // width.
            int lin = 0;
            for (int current_index = 0, len = getfilterLableResponses.size(); current_index < len; current_index++) {
                String filter_name = getfilterLableResponses.get(current_index).getLabelName();//标签文字

                final TextView label_text_view = new TextView(mContext);
                text_view_params.setMargins(0, 2, 25, 15);
                label_text_view.setLayoutParams(text_view_params);
                label_text_view.setText(filter_name);
                label_text_view.setTextSize(14.0f);//14sp
                // Id and tag both equal the label's index in the input list. The click handler
                // reads the tag back to report which label was tapped.
                label_text_view.setId(current_index);
                label_text_view.setTag(current_index);//标签的编号(从上至下，从左至右)
                label_text_view.setSingleLine();
                label_text_view.setBackgroundResource(background);
                label_text_view.setTextColor(colorRes);

                label_text_view.setGravity(Gravity.CENTER);
                label_text_view.setPadding(35, 25, 35, 25);

                // Adds 25 to the measured text width, the same as the right margin set on each
                // label.
                float text_real_width = DeviceUtils.measureTextViewWidth(label_text_view) + 25;
                real_len += text_real_width;
                label_val = real_len;

                // Example with a 945 px limit and labels of 400, 400 and 300: 400 and 800 fit,
                // 1100 does not, so the third label starts a new row and real_len becomes 300. An
                // overflowing label always starts a new row, even when it alone is wider than the
                // limit.
                if (label_val <= label_contont_width) {//当前行放得下
                    child_ll_stuff.addView(label_text_view);
                } else {//换到新的一行
                    lin++;
                    if (lin == 1) {
                        child_ll_stuff = new LinearLayout(mContext);
                        child_ll_stuff.setOrientation(LinearLayout.HORIZONTAL);
                        child_ll_stuff.setLayoutParams(label_layout_params);
                        ll_stuff.addView(child_ll_stuff);
                        real_len = 0;
                        real_len += text_real_width;
                        child_ll_stuff.addView(label_text_view);
                    }
                    if (lin > 1) {
                        child_ll_stuff = new LinearLayout(mContext);
                        child_ll_stuff.setOrientation(LinearLayout.HORIZONTAL);
                        child_ll_stuff.setLayoutParams(label_layout_params);
                        ll_stuff.addView(child_ll_stuff);
                        real_len = 0;
                        real_len += text_real_width;
                        child_ll_stuff.addView(label_text_view);
                    }
                }

                // Each label gets its own listener. The analytics enter/exit calls wrap the body,
                // and a null callback simply skips notification.
                label_text_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, UILayoutUtils.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        int ss = (int) v.getTag();
                        if (callBackLableOnClickListener != null)
                            callBackLableOnClickListener.labelOnClickListener(label_text_view, (int) v.getTag());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });
            }
            //添加线性布局
            flowlayout.addView(ll_stuff);

        } else {
            return;
        }
    }

    /**
     * These fields are shared by closePanl and openPanl: a Timer ticking every 20 ms, the Handler
     * that applies each step, the params being edited, and the tick count.
     */
    private Timer mPanelTimer = null;
    private Handler mPanelHandler;
    private RelativeLayout.LayoutParams contentLayoutParams;
    private int panelcount = 0;

    /**
     * 关闭
     */
    public void closePanl(final LinearLayout mLinearLayout) {
        // closePanl and openPanl share panelcount, the timer, the handler and the params on the
        // singleton. A later call resets the count, cancels the earlier timer and replaces the
        // handler.
        panelcount = 0;
        // Calls the ViewGroup.LayoutParams overload, which copies only width and height. The panel
        // is therefore expected to sit in a RelativeLayout, and its original margins and rules are
        // not kept.
        contentLayoutParams = new RelativeLayout.LayoutParams(mLinearLayout.getLayoutParams());//获取当前布局的布局属性
        if (mPanelTimer != null)
            mPanelTimer.cancel();
        mPanelTimer = new Timer();
        TimerTask rankpanel = new TimerTask() {
            public void run() {
                if (mPanelHandler != null)
                    mPanelHandler.sendEmptyMessage(0);
            }
        };
        // Runs the first tick after 20 ms, then every 20 ms, on the Timer's own thread. The
        // handler is assigned right after this, and run() skips ticks while it is still null.
        mPanelTimer.schedule(rankpanel, 20, 20);
        mPanelHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each tick raises the top margin by another 50 px. Example with a 180 px panel:
                // -50, -100, -150, then 200 ≥ 180, so the margin clamps to -180 (fully above) and
                // the timer stops. A height of 0 before layout ends on the first tick.
                panelcount++;
                int leftdis = panelcount * 50;
                if (leftdis < mLinearLayout.getHeight()) {
                    contentLayoutParams.setMargins(0, -leftdis, 0, 0);//调整布局
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                } else {
                    contentLayoutParams.setMargins(0, -mLinearLayout.getHeight(), 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                    if (mPanelTimer != null)
                        mPanelTimer.cancel();
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 打开
     */
    public void openPanl(final LinearLayout mLinearLayout) {
        // Reverses closePanl. The top margin starts at -height + 50 and rises by 50 per tick until
        // it reaches 0. Example with a 180 px panel: -130, -80, -30, then 0 and the timer stops.
        panelcount = 0;
        contentLayoutParams = new RelativeLayout.LayoutParams(mLinearLayout.getLayoutParams());
        if (mPanelTimer != null)
            mPanelTimer.cancel();
        mPanelTimer = new Timer();
        TimerTask rankpanel = new TimerTask() {
            public void run() {
                mPanelHandler.sendEmptyMessage(0);
            }
        };
        mPanelTimer.schedule(rankpanel, 20, 20);
        mPanelHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                panelcount++;
                int leftdis = panelcount * 50;
                if (leftdis < mLinearLayout.getHeight()) {
                    contentLayoutParams.setMargins(0, -mLinearLayout.getHeight() + leftdis, 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);//调整布局
                } else {
                    contentLayoutParams.setMargins(0, 0, 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                    if (mPanelTimer != null)
                        mPanelTimer.cancel();
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 照片查看瑕疵项目 标签自适应填充
     *
     * @param mContext
     * @param flowlayout
     * @param getfilterLableResponses
     * @param background
     */
    public void photoSeeDefectautomaticFitText(Context mContext, final LinearLayout flowlayout, List<String> getfilterLableResponses, int background, int colorRes, CallBackLableOnClickListener callBackLableOnClickListener) {
        // Uses the same row-wrapping as automaticFitText but takes plain strings. It pads
        // flowlayout by 15 dp on both sides, uses smaller label padding and margins, and also
        // gates clicks on isEnableDefectClick.
        if (null == flowlayout) return;
        flowlayout.setVisibility(View.VISIBLE);
        flowlayout.removeAllViews();
        if (mContext instanceof Activity) {
            //获得屏幕的宽度
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int label_contont_width = dm.widthPixels - DeviceUtils.dpTopx(mContext, 45);

            LinearLayout.LayoutParams label_layout_params = new LinearLayout.LayoutParams(label_contont_width, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams text_view_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            flowlayout.setPadding(DeviceUtils.dpTopx(mContext, 15), 0, DeviceUtils.dpTopx(mContext, 15), 0);

            //模拟表格
            final LinearLayout ll_stuff = new LinearLayout(mContext);
            ll_stuff.setOrientation(LinearLayout.VERTICAL);
            ll_stuff.setLayoutParams(label_layout_params);
            //每一行里面的控件
            LinearLayout child_ll_stuff = new LinearLayout(mContext);
            child_ll_stuff.setOrientation(LinearLayout.HORIZONTAL);
            child_ll_stuff.setLayoutParams(label_layout_params);

            ll_stuff.addView(child_ll_stuff);

            int label_val;
            int real_len = 0;//横行中加起来的宽度
            int lin = 0;
            for (int current_index = 0, len = getfilterLableResponses.size(); current_index < len; current_index++) {
                String filter_name = getfilterLableResponses.get(current_index);//标签文字

                final TextView label_text_view = new TextView(mContext);
                text_view_params.setMargins(0, 15, 15, 0);
                label_text_view.setLayoutParams(text_view_params);
                label_text_view.setText(filter_name);
                label_text_view.setTextSize(14.0f);//14sp
                label_text_view.setId(current_index);
                label_text_view.setTag(current_index);//标签的编号(从上至下，从左至右)
                label_text_view.setSingleLine();
                label_text_view.setBackgroundResource(background);
                label_text_view.setTextColor(colorRes);

                label_text_view.setGravity(Gravity.CENTER);
                label_text_view.setPadding(10, 5, 10, 5);

                // The width still adds 25, although the right margin here is 15, so rows break
                // with about 10 px to spare per label.
                float text_real_width = DeviceUtils.measureTextViewWidth(label_text_view) + 25;
                real_len += text_real_width;
                label_val = real_len;

                if (label_val <= label_contont_width) {//当前行放得下
                    child_ll_stuff.addView(label_text_view);
                } else {//换到新的一行
                    lin++;
                    if (lin == 1) {
                        child_ll_stuff = new LinearLayout(mContext);
                        child_ll_stuff.setOrientation(LinearLayout.HORIZONTAL);
                        child_ll_stuff.setLayoutParams(label_layout_params);
                        ll_stuff.addView(child_ll_stuff);
                        real_len = 0;
                        real_len += text_real_width;
                        child_ll_stuff.addView(label_text_view);
                    }
                    if (lin > 1) {
                        child_ll_stuff = new LinearLayout(mContext);
                        child_ll_stuff.setOrientation(LinearLayout.HORIZONTAL);
                        child_ll_stuff.setLayoutParams(label_layout_params);
                        ll_stuff.addView(child_ll_stuff);
                        child_ll_stuff.addView(label_text_view);
                        real_len = 0;
                        real_len += text_real_width;
                    }
                }

                label_text_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, UILayoutUtils.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        int ss = (int) v.getTag();
                        // The flag is read at tap time, so setEnableDefectClick also affects
                        // labels already built. Because it lives on the singleton, it applies to
                        // every screen using this method.
                        if (callBackLableOnClickListener != null && isEnableDefectClick)
                            callBackLableOnClickListener.labelOnClickListener(label_text_view, (int) v.getTag());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });
            }
            //添加线性布局
            flowlayout.addView(ll_stuff);

        } else {
            return;
        }
    }

    /**
     * Affects only labels from photoSeeDefectautomaticFitText. It defaults to true, so clicks pass
     * through until it is turned off.
     */
    private boolean isEnableDefectClick = true;

    public void setEnableDefectClick(boolean isEnableDefectClick) {
        this.isEnableDefectClick = isEnableDefectClick;
    }

    /**
     * Estimates the pixels scrolled by assuming every row above has the height of the first
     * visible child. Example: first visible position 3, row height 100, top -40 gives 40 + 300 =
     * 340. The result is exact only when all rows share one height, and an empty list returns 0.
     */
    public int getScrollY(AbsListView absListView) {
        View c = absListView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Cancels any running animation so the new one starts from the child's current translationY
     * without a jump. Show animates to 0. Hide shifts the child down by the parent's height, and
     * the parent supplies only that distance.
     */
    public void showHideBottomBar(boolean show, LinearLayout parent, LinearLayout child) {
        if (mAnimatorBottom != null && mAnimatorBottom.isRunning()) {
            mAnimatorBottom.cancel();
        }
        LogComUtil.i("translation_y--->", child.getTranslationY() + "");
        if (show) {
            mAnimatorBottom = ObjectAnimator.ofFloat(child, "translationY", child.getTranslationY(), 0); //显示
        } else {
            mAnimatorBottom = ObjectAnimator.ofFloat(child, "translationY", child.getTranslationY(), parent.getHeight());
            //隐藏
        }
        mAnimatorBottom.start();

    }

}
