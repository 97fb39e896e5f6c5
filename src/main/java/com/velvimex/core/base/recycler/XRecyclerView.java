package com.velvimex.core.base.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with switches for pull-to-refresh and load-more and the style codes of their
 * progress indicators. The module's lists turn both off, so it lays out as a plain RecyclerView.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * Both default to on; the module's lists switch them off with the setters below.
     */
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Style codes are kept as given, 0 until a setter is called.
     */
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }
}
