package com.welvilio.sdk.util;

import android.content.Context;

/**
 * The application context of the agent, set when it starts.
 */
public final class AppContextHolder {
    private static volatile Context sContext;

    private AppContextHolder() {
    }

    public static void setContext(Context context) {
        // Keeps the application context when there is one, so the static field does not hold an
        // activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
