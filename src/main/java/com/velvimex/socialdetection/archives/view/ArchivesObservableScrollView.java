/*
 * ScrollView that reports every scroll-position change to one optional listener, passing itself
 * along with the new and old offsets.
 */
package com.velvimex.socialdetection.archives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动位置变化时通知监听器的ScrollView
 */
public class ArchivesObservableScrollView extends ScrollView {
    /**
     * Only one listener is held: setting another replaces it, and null turns notifications off.
     */
    private ScrollViewListener scrollListener = null;

    public ArchivesObservableScrollView(Context context) {
        super(context);
    }

    public ArchivesObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArchivesObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The listener runs after ScrollView's own handling, so the view has already updated by
        // the time the listener is told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ArchivesObservableScrollView scrollView,
                             int x, int y, int oldx, int oldy);
    }
}
