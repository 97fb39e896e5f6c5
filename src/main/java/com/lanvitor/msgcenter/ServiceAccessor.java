package com.lanvitor.msgcenter;

import com.lanvitor.android.sdk.network.NetworkSdk;

import retrofit2.Retrofit;

/**
 * Base of the message center's service accessors: a Retrofit on the message center host that
 * MsgCenter selects at the time of the call.
 */
public class ServiceAccessor {

    protected static Retrofit getRetrofit() {
        // Nothing is cached here: each call asks NetworkSdk again with MsgCenter's current
        // selector.
        return NetworkSdk.newRetrofit(MsgCenter.getBaseUrlSelector());
    }
}
