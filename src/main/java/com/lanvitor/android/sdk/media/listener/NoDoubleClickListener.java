/*
 * Filters out rapid repeat clicks. onClick calls the subclass's onNoDoubleClick only when more
 * than one second has passed since the previous click, and tracking hooks wrap every click.
 */
package com.lanvitor.android.sdk.media.listener;

import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.Calendar;

@Instrumented
@NBSInstrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * The tempo between two clicks
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first click is far past the wall-clock threshold and goes through.
     */
    private long lastClickTime = 0;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, NoDoubleClickListener.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strictly greater: clicks at 0, 800 and 1900 ms fire, skip, then fire,
        // since 1900 − 800 = 1100. Two clicks exactly 1000 ms apart are skipped.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            onNoDoubleClick(v);
        }
        // every click restarts the delay window, even an ignored one
        lastClickTime = currentTime;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    public abstract void onNoDoubleClick(View v);
}
