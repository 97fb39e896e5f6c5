package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

/** Stand-in for the Douyin open SDK (not served by a registry): the API bound to one activity. */
public interface DouYinOpenApi {
    boolean authorize(Authorization.Request request);

    /** Reads the response the Douyin app returned in the intent and hands it to the handler; false when it holds none. */
    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
