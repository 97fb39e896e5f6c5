/*
 * Shows the maintenance screen that NewVersionUpdateManager opens when the server reports state 4.
 * init looks up btn_exit, so the layout from getLayoutID must already be set, and then attaches
 * the click listener.
 */
package com.velvimex.core.base.versionupgrade;

import android.view.View;
import android.widget.Button;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.R;
import com.velvimex.core.base.activity.AbsBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

public class ServiceSystemMaintainingActivity extends AbsBaseActivity {

    public Button btn_exit;

    /**
     * Each click is only passed to the tracking helpers, whose enter and exit calls are nested in
     * matching order.
     */
    private void setListener() {
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ServiceSystemMaintainingActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.service_system_maintaining;
    }

    @Override
    public void init() {
        btn_exit = (Button) findViewById(R.id.btn_exit);
        setListener();
    }
}
