package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout 2.x: called when the content is pulled up and released. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
