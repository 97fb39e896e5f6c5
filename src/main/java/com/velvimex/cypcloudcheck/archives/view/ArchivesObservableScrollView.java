/*
 * ScrollView that reports each scroll position change to one optional listener, passing itself
 * along with the new and old x and y offsets.
 */
package com.velvimex.cypcloudcheck.archives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * scrollview的滑动监听监听对象。
 */
public class ArchivesObservableScrollView extends ScrollView {

    public interface ScrollViewListener {

        void onScrollChanged(ArchivesObservableScrollView scrollView,
                             int x, int y, int oldx, int oldy);

    }

    private ScrollViewListener scrollViewListener = null;

    public ArchivesObservableScrollView(Context context) {
        super(context);
    }

    public ArchivesObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ArchivesObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null turns reporting off.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class runs first, so the scroll position is already updated when the listener
        // is called.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
