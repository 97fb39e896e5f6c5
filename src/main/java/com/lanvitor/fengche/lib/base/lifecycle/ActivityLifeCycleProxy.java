/*
 * Hooks mirroring Activity lifecycle callbacks and touch dispatch, each receiving the Activity it
 * concerns, so one object can observe many activities.
 */
package com.lanvitor.fengche.lib.base.lifecycle;

import android.app.Activity;
import android.view.MotionEvent;

public interface ActivityLifeCycleProxy {

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    boolean dispatchTouchEvent(Activity activity, MotionEvent ev);
}
