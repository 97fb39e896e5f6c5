package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

/** Stand-in for the Douyin open SDK (not served by a registry): the API bound to one activity. */
public interface DouYinOpenApi {
    boolean authorize(Authorization.Request request);
}
