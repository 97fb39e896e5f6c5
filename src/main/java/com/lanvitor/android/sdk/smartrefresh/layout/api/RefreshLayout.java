package com.lanvitor.android.sdk.smartrefresh.layout.api;

/**
 * A layout that refreshes its content when pulled down.
 */
public interface RefreshLayout {
    /**
     * Returns the layout, so calls can be chained.
     */
    RefreshLayout finishRefresh();

    boolean autoRefresh();

    RefreshLayout setEnableRefresh(boolean enabled);
}
