package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout 2.x: called when the content is pulled down and released. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
