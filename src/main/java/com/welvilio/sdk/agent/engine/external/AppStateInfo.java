package com.welvilio.sdk.agent.engine.external;

import android.app.Application;
import android.content.Context;

/**
 * Hooks that the instrumented Application calls around attachBaseContext and onCreate; the agent
 * keeps no trace of them.
 */
public final class AppStateInfo {
    private AppStateInfo() {
    }

    /**
     * Empty bodies: the Application starts up exactly as it would without these calls.
     */
    public static void attachBaseContextBegin(Application application, Context base) {
    }

    public static void attachBaseContextEnd(Application application) {
    }

    public static void onCreateAppBegin(String name) {
    }

    public static void onCreateAppEnd(String name) {
    }
}
