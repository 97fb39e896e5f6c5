package com.lanvitor.android.sdk.smartrefresh.layout.constant;

/**
 * The states a pull-to-refresh passes through: None, then PullDownToRefresh while dragged short of the
 * header's height, ReleaseToRefresh past it, Refreshing after release, RefreshFinish until it closes.
 */
public enum RefreshState {
    /**
     * Refreshing is left only through finishRefresh, which moves to RefreshFinish and then back to
     * None.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
