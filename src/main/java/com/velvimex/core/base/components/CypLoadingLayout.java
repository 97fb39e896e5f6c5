/*
 * Provides the layout that a pull-to-refresh view shows at its start or end edge. The constructor
 * inflates the header into this view and looks up a label, a sub-label and an image. It then picks
 * the gravity and label texts from the mode and orientation. The state methods swap the label
 * text, start a rotating animation on the image and show a "last updated" sub-label. reFreshTime
 * shows the timestamp recorded on its previous call and then records a new one, so the sub-label
 * always lags one call behind.
 */
package com.velvimex.core.base.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.R;
import com.velvimex.core.base.components.newpullview.PullToRefreshBase;
import com.velvimex.core.base.components.newpullview.internal.LoadingLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统名称：核心功能模块
 * 类描述：下拉刷新或下到加载控件
 **/

@Instrumented
public class CypLoadingLayout extends LoadingLayout {

    /**
     * Its size gives getContentSize, and its gravity decides which edge the content sits against.
     */
    private FrameLayout mInnerLayout;

    private final TextView mHeaderText;
    private final TextView mSubHeaderText;
    public final ImageView mHeaderImage;
    public final PullToRefreshBase.Mode mMode;
    public final PullToRefreshBase.Orientation mScrollDirection;
    private boolean mUseIntrinsicAnimation;
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    /**
     * Starts empty, so the first reFreshTime call sets the sub-label to an empty string.
     */
    public String mLastFreshTime = "";
    /**
     * The pattern gives month-day hour:minute:second with no year. SimpleDateFormat is not
     * thread-safe, so it should only be used on the UI thread as it is here.
     */
    public SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");
    public RotateAnimation mRotateAnimation;

    public CypLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;

        LayoutInflater inflater = LayoutInflater.from(context);
        // LayoutInflater.from returns a LayoutInflater, so the instrumented branch is the one
        // taken. Both branches pass this as the root, attaching the layout to this view and
        // returning this view.
        View header = (ViewGroup) (!(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.cyp_pull_to_refresh_header, this)
                : XMLParseInstrumentation.inflate(inflater, R.layout.cyp_pull_to_refresh_header, this));

        mInnerLayout = (FrameLayout) header.findViewById(R.id.fl_inner);
        mHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_sub_text);
        mHeaderImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_image);
        // Sets the image from the mipmap resource regardless of the attrs passed in.
        mHeaderImage.setImageResource(R.mipmap.pull_to_refresh_rotate_image);
        // Must run in the constructor so that mRotateAnimation exists before refreshing or
        // showInvisibleViews start it.
        setAnimationDrawable();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();

        // The end-side layout pins its content to the top (vertical) or left (horizontal). The
        // start side pins it to the bottom or right, keeping content against the edge nearest the
        // list.
        switch (mode) {
            case PULL_FROM_END:
                lp.gravity = scrollDirection == PullToRefreshBase.Orientation.VERTICAL ? Gravity.TOP
                        : Gravity.LEFT;
                mPullLabel = context.getString(R.string.pull_to_refresh_pull_up_label);
                mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
                mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
                break;
            case PULL_FROM_START:
            // Any mode other than PULL_FROM_END gets the start-side gravity and the pull-down
            // label.
            default:
                lp.gravity = scrollDirection == PullToRefreshBase.Orientation.VERTICAL ? Gravity.BOTTOM
                        : Gravity.RIGHT;
                mPullLabel = context.getString(R.string.pull_to_refresh_pull_down_label);
                mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
                mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
                break;
        }
    }

    private String getCurrentTime() {
        return df.format(new Date());
    }

    /**
     * Shows the stored stamp first, then records the current time. The first call therefore shows
     * "", and a second call shows the time of the first.
     */
    private void reFreshTime() {
        if (null != mSubHeaderText) {
            mSubHeaderText.setText(mLastFreshTime);
        }
        mLastFreshTime = "上次更新时间：" + getCurrentTime();
    }

    public static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    /**
     * 刷新控件动画
     */
    private void setAnimationDrawable() {

        // Turns 720 degrees about the image centre every 1200 ms. With a linear interpolator this
        // is a steady 600 ms per turn. It restarts from 0 forever, and fillAfter keeps the last
        // angle once cleared.
        mRotateAnimation = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(1200);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Returns 0 until the inner layout has been measured and laid out.
     */
    public int getContentSize() {
        switch (mScrollDirection) {
            case HORIZONTAL:
                return mInnerLayout.getWidth();

            case VERTICAL:
            default:
                return mInnerLayout.getHeight();
        }
    }

    /**
     * Hides only the main label; the image and sub-label keep their current visibility.
     */
    public void hideAllViews() {
        if (mHeaderText.getVisibility() == View.VISIBLE) {
            mHeaderText.setVisibility(View.INVISIBLE);
        }
    }

    public void onPull(float scaleOfLayout) {
        reFreshTime();
    }

    public void pullToRefresh() {
        // mHeaderText is final but comes from findViewById, so it is null-checked in case the
        // inflated layout lacks that id.
        if (null != mHeaderText) mHeaderText.setText(mPullLabel);
        reFreshTime();
    }

    public void refreshing() {
        if (null != mHeaderText) mHeaderText.setText(mRefreshingLabel);
        // Clearing first makes a repeated refreshing call restart the spin from 0 rather than
        // stack animations.
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mRotateAnimation);
        mSubHeaderText.setVisibility(View.VISIBLE);
        reFreshTime();
    }

    /**
     * Does not call reFreshTime, so the sub-label keeps whatever stamp it last showed.
     */
    public void releaseToRefresh() {
        if (null != mHeaderText) mHeaderText.setText(mReleaseLabel);
        mSubHeaderText.setVisibility(View.VISIBLE);
    }

    /**
     * Only restores the pull label; image animation and sub-label visibility are left as they are.
     */
    public void reset() {
        if (null != mHeaderText) mHeaderText.setText(mPullLabel);
    }

    public void setHeight(int height) {
        // Needs layout params already assigned, which is normally true once added to a parent;
        // otherwise getLayoutParams returns null.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.height = height;
        this.requestLayout();
    }

    /**
     * A null or empty label is ignored. The text set here lasts only until the next reFreshTime
     * call overwrites it.
     */
    public void setLastUpdatedLabel(CharSequence label) {
        if (null != mSubHeaderText && !TextUtils.isEmpty(label))
            mSubHeaderText.setText(label);
    }

    public void setLoadingDrawable(Drawable drawable) {

    }

    /**
     * Takes effect at the next pullToRefresh or reset call; the label on screen is not updated
     * here.
     */
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    public void setTextTypeface(Typeface tf) {
        mHeaderText.setTypeface(tf);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.width = width;
        this.requestLayout();
    }

    public void showInvisibleViews() {
        // Restores the label hidden by hideAllViews. It also restarts the rotation and shows the
        // sub-label, as refreshing does.
        if (View.INVISIBLE == mHeaderText.getVisibility()) {
            mHeaderText.setVisibility(View.VISIBLE);
        }
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mRotateAnimation);
        mSubHeaderText.setVisibility(View.VISIBLE);
    }

}
