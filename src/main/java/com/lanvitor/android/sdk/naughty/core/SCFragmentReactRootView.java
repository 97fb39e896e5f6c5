package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.react.ReactRootView;

public class SCFragmentReactRootView extends ReactRootView {
    private boolean isLoaded = false;
    private View mLoadedView;

    public SCFragmentReactRootView(Context context) {
        super(context);
    }

    public SCFragmentReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCFragmentReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hides the loading view when the first child arrives; setLoadedView must be called before
     * then or this throws a NullPointerException.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!isLoaded) {
            mLoadedView.setVisibility(GONE);
            isLoaded = true;
        }
    }

    public void setLoadedView(View view) {
        mLoadedView = view;
    }
}
