package com.welvilio.sdk.agent.engine.external;

import android.view.View;

/**
 * Hooks that instrumented click, item-click and page-selection handlers call on entry and exit;
 * the agent keeps no trace of them.
 */
public final class MethodInfo {
    private MethodInfo() {
    }

    /**
     * Each Enter hook pairs with its End hook; the bodies are empty, so the handler runs
     * unchanged.
     */
    public static void onClickEventEnter(View view, Object owner) {
    }

    public static void onClickEventEnd() {
    }

    public static void onItemClickEnter(View view, int position, Object owner) {
    }

    public static void onItemClickEnd() {
    }

    public static void onPageSelectedEnter(int position, Object owner) {
    }

    public static void onPageSelectedEnd() {
    }
}
