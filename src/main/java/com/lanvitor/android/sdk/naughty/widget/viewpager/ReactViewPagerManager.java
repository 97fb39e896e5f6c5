/*
 * Exposes the androidx ViewPager to JavaScript under the name getName returns; each instance is
 * created on the given themed context, and no props are declared here.
 */
package com.lanvitor.android.sdk.naughty.widget.viewpager;

import androidx.viewpager.widget.ViewPager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * The view pager component of the container's RN package.
 */
public class ReactViewPagerManager extends ViewGroupManager<ViewPager> {

    @Override
    public String getName() {
        return "RCTViewPager";
    }

    @Override
    protected ViewPager createViewInstance(ThemedReactContext reactContext) {
        return new ViewPager(reactContext);
    }
}
