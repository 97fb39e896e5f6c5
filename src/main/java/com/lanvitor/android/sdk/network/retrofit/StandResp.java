package com.lanvitor.android.sdk.network.retrofit;

import com.lanvitor.fengche.fcmnetwork.res.StandResponse;

/**
 * 标准Retrofit2 返回的实体, code的类型为String
 */
public class StandResp<T> extends StandResponse<String, T> {
}
