/*
 * Called once each time the layout enters the refreshing state.
 */
package com.lanvitor.android.sdk.smartrefresh.layout.listener;

import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
