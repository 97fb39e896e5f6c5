/*
 * A ReactRootView that, each time a child view is added, records the event for page performance
 * and hides the splash screen.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.lanvitor.android.sdk.naughty.util.PerformanceBuryManager;
import com.lanvitor.android.sdk.naughty.util.SplashScreen;

/**
 * 收集页面性能
 */
public class SCReactRootView extends ReactRootView {

    public SCReactRootView(Context context) {
        super(context);
    }

    public SCReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCReactRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // This runs for every added child, not only the first, so both calls repeat as views are
        // added.
        PerformanceBuryManager.getInstance().onActivityViewAdded(getContext());

        // 页面加载完成的时候关闭splash
        SplashScreen.hide();
    }
}
