package com.welvilio.sdk.agent;

import android.content.Context;

/**
 * Entry point of the Welvilio APM agent: {@code Welvilio.withAppID(id).start(context)}.
 */
public final class Welvilio {
    private static volatile Welvilio started;

    private final String appId;
    private Context context;

    private Welvilio(String appId) {
        this.appId = appId;
    }

    public static Welvilio withAppID(String appId) {
        return new Welvilio(appId);
    }

    public void start(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        started = this;
    }
}
