package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/** Stand-in for the Douyin open SDK (not served by a registry): receives what the Douyin app returns. */
public interface IApiEventHandler {
    void onResp(BaseResp resp);
}
