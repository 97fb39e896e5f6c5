package com.scwang.smart.refresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 2.x's RefreshLayout (the served kernel is built on
 * android.support, which this androidx build can't load): ends a refresh or a load-more.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);
}
