package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent (no registry serves it). Pass-through: page
 * resume/pause hooks record nothing and report nowhere.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
