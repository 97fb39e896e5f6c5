/*
 * Pull-down refresh header that shows a status text and one of four loading indicators chosen from
 * JarvisWebviewConfig.getDefault() at construction. initData reads the config: a custom animation
 * view class, icon and icon-animation ids, a frame-animation id, and texts that fall back to
 * string resources. initView then shows the matching indicator. startAnimation and stopAnimation
 * repeat the same order of precedence, so they drive the indicator initView set up. onStateChanged
 * drives everything: it sets the text and starts the animation on Refreshing, and stops it on the
 * pull, release and none states.
 */
package com.lanvitor.android.jarvis.webview.core.widget.refreshview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshHeader;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshKernel;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshLayout;
import com.lanvitor.android.sdk.smartrefresh.layout.constant.RefreshState;
import com.lanvitor.android.sdk.smartrefresh.layout.constant.SpinnerStyle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 下拉刷新
 */
@Instrumented
public class CustomRefreshHeader extends FrameLayout implements RefreshHeader {

    private TextView mTvTitle;
    private ProgressLoadingView mProcessLoading;
    private View mConfigView;//自定义动画view
    private ImageView mIvRefresh;
    /**
     * Zero means no icon; the icon mode also needs mRefreshIconAnimationResId to be nonzero.
     */
    private int mRefreshIconResId; // 刷新Icon ResId
    private JarvisWebviewConfig.AnimationCallback mAnimationCallback;
    private Animation mIvRefreshIconAnimation; //刷新Icon显示动画
    private LinearLayout mAnimContainer;
    private String mStrPullToRefresh;
    private String mStrRefreshing;
    private String mStrReleaseToRefresh;
    /**
     * Drawable id for a frame animation; zero means none, and it is used only when the resource is
     * an AnimationDrawable.
     */
    private int mRefreshAnimationResId;
    private int mRefreshIconAnimationResId;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        // The layout is inflated into this FrameLayout first because initView looks up its
        // children by id.
        super(context, attrs, 0);
        XMLParseInstrumentation.inflate(context, R.layout.jarvis_webview_refresh_head, this);
        initData(context);
        initView();
    }

    /**
     * init data
     */
    private void initData(Context context) {
        JarvisWebviewConfig mConfig = JarvisWebviewConfig.getDefault();
        try {
            // Only the class of the configured view is used: a new instance is built through its
            // public (Context) constructor for this header. If that constructor is missing or
            // fails, the exception is printed, mConfigView stays null, and the header falls back
            // to the other modes.
            Class<?> webviewClass = mConfig.getAnimationView() != null ? mConfig.getAnimationView().getClass() : null;
            Constructor<?> constructor = webviewClass != null ? webviewClass.getConstructor(Context.class) : null;
            if (constructor != null) {
                mConfigView = (View) constructor.newInstance(context);
            } else {
                // With no configured view, mConfigView stays null so the icon, frame animation or
                // default progress view is used.
                mConfigView = null;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        mRefreshIconResId = mConfig.getRefreshLoadingIcon();
        mRefreshAnimationResId = mConfig.getRefreshAnimationListId();
        // TextUtils.isEmpty covers both null and "", so either one falls back to the bundled
        // string.
        mStrPullToRefresh = TextUtils.isEmpty(mConfig.getPullRefreshText()) ? getResources().getText(R.string.jarvis_webview_refresh_pull_down).toString() : mConfig.getPullRefreshText();
        mStrRefreshing = TextUtils.isEmpty(mConfig.getRefreshingText()) ? getResources().getText(R.string.jarvis_webview_refresh_refresh).toString() : mConfig.getRefreshingText();
        mStrReleaseToRefresh = TextUtils.isEmpty(mConfig.getLoosenRefreshText()) ? getResources().getText(R.string.jarvis_webview_refresh_loosen).toString() : mConfig.getLoosenRefreshText();
        mAnimationCallback = mConfig.getAnimationCallback();
        mRefreshIconAnimationResId = mConfig.getRefreshIconAnimationSetId();
        mIvRefreshIconAnimation = null;
        // An id of 0 or a missing anim resource makes loadAnimation throw; the exception is
        // printed and mIvRefreshIconAnimation stays null.
        try {
            mIvRefreshIconAnimation = AnimationUtils.loadAnimation(getContext(), mRefreshIconAnimationResId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initView() {
        mProcessLoading = (ProgressLoadingView) findViewById(R.id.process_load_jarvis_refresh_head);
        mIvRefresh = (ImageView) findViewById(R.id.iv_jarvis_refresh_head_icon);
        mTvTitle = (TextView) findViewById(R.id.tv_jarvis_refresh_head_title);
        // Precedence: custom view first, then icon with icon animation, then frame animation, then
        // the default progress arc.
        if (mConfigView != null) {
            mProcessLoading.setVisibility(GONE);
            mIvRefresh.setVisibility(GONE);
            mAnimContainer = (LinearLayout) findViewById(R.id.ll_jarvis_refresh_head_animation);
            addCustomAnimView();
        } else if (mRefreshIconResId != 0 && mRefreshIconAnimationResId != 0) {
            mProcessLoading.setVisibility(GONE);
            mIvRefresh.setVisibility(VISIBLE);
            mIvRefresh.setImageResource(mRefreshIconResId);
        } else if (mRefreshAnimationResId != 0) {
            Drawable drawable = null;
            try {
                drawable = getContext().getResources().getDrawable(mRefreshAnimationResId);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // If the resource is not an AnimationDrawable, no visibility is set here and both
            // views keep the visibility from the layout.
            if (drawable instanceof AnimationDrawable) {
                mIvRefresh.setImageDrawable(drawable);
                mProcessLoading.setVisibility(GONE);
                mIvRefresh.setVisibility(VISIBLE);
            }
        } else {
            mProcessLoading.setVisibility(VISIBLE);
            mIvRefresh.setVisibility(GONE);
        }
    }

    /**
     * startAnimation
     */
    private void startAnimation() {
        // This branch order matches initView: the icon plus icon animation is checked before the
        // frame animation.
        if (mConfigView != null) {
            if (mAnimationCallback != null) {
                mAnimationCallback.startAnimation();
            }
        } else if (mRefreshIconResId != 0 && mRefreshIconAnimationResId != 0) {
            // Runs the tween animation loaded in initData on the icon.
            mIvRefresh.startAnimation(mIvRefreshIconAnimation);
        } else if (mRefreshAnimationResId != 0) {
            // Uses the drawable set on mIvRefresh in initView.
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvRefresh.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            mProcessLoading.startAnimator();
        }
    }

    /**
     * stopAnimation
     */
    private void stopAnimation() {
        if (mConfigView != null) {
            if (mAnimationCallback != null) {
                mAnimationCallback.stopAnimation();
            }
        } else if (mRefreshIconResId != 0 && mRefreshIconAnimationResId != 0) {
            mIvRefresh.clearAnimation();
        } else if (mRefreshAnimationResId != 0) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvRefresh.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.selectDrawable(0);//将动画设置为第一帧
                animationDrawable.stop();
            }
        } else {
            mProcessLoading.stopAnimator();
        }
    }

    /**
     * Does anything only in custom-view mode, where initView found the container. Adding again
     * without removeCustomAnimView first makes addView throw, because the view already has a
     * parent.
     */
    public void addCustomAnimView() {
        if (mAnimContainer != null && mConfigView != null) {
            mAnimContainer.addView(mConfigView);
        }
    }

    public void removeCustomAnimView() {
        if (mAnimContainer != null && mConfigView != null) {
            mAnimContainer.removeView(mConfigView);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Asks the refresh kernel to fill this header's area with the fixed background color
        // resource.
        kernel.requestDrawBackgroundFor(this, getResources().getColor(R.color.color_F2F3F5));

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // No delay is requested after a refresh finishes.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only Refreshing starts the animation. None resets the text to the pull prompt so the
        // next pull starts clean. States not listed here leave the text and animation as they are.
        // Example: pull → release → refreshing → none shows pull text, release text, refreshing
        // text with the animation running, then the pull text with the animation stopped.
        switch (newState) {
            case PullDownToRefresh:
                mTvTitle.setText(mStrPullToRefresh);
                stopAnimation();
                break;
            case ReleaseToRefresh:
                mTvTitle.setText(mStrReleaseToRefresh);
                stopAnimation();
                break;
            case Refreshing:
                mTvTitle.setText(mStrRefreshing);
                startAnimation();
                break;
            case None:
                mTvTitle.setText(mStrPullToRefresh);
                stopAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetY) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is turned off, so onHorizontalDrag is left empty.
        return false;
    }
}
