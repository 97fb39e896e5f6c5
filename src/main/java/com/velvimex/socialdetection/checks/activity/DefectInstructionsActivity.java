/*
 * Shows one of three defect photo instruction images, together with a matching toolbar title. The
 * choice comes from the integer extra "defect_instructions_index" in the launching intent. The
 * layout id comes from bindLayoutID, and init locates the image view. onCreate calls
 * initDefectInstructions only after super.onCreate, which then loads the chosen drawable into that
 * view with Glide. Each lifecycle override wraps its super call in performance-monitoring begin
 * and end calls and changes nothing else.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class DefectInstructionsActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private ImageView defect_instructions_iv;

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_defect_instructions;
    }

    @Override
    public void init() {
        findViewByID();
    }

    /**
     * The image view field is set only here, so initDefectInstructions depends on init having run
     * before it.
     */
    private void findViewByID() {
        defect_instructions_iv = (ImageView) findViewById(R.id.defect_instructions_iv);

    }

    private void initDefectInstructions() {
        Bundle extra = getIntent().getExtras();
        // Without extras, the screen keeps its default title and shows no instruction image.
        if (extra != null) {
            // Bundle.getInt returns 0 when the key is absent, so an intent with extras but no
            // index shows case 0, the accident defect instructions.
            int defect_instructions_index = extra.getInt("defect_instructions_index");
            // Index 0 selects accident defects, 1 selects exterior and interior defects, and 2
            // selects other defects; each case sets the title and then the matching image.
            switch (defect_instructions_index) {
                case 0:
                    setToolBarTitle("事故缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_one).into(defect_instructions_iv);
                    break;
                case 1:
                    setToolBarTitle("外观内饰缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_two).into(defect_instructions_iv);
                    break;
                case 2:
                    setToolBarTitle("其他缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_three).into(defect_instructions_iv);
                    break;

                // Any other index, for example 3 or -1, leaves both the title and the image
                // untouched.
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's create work is included in the
        // measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate because it writes into defect_instructions_iv, which is
        // found only through init.
        initDefectInstructions();
        // The end marker comes after the instruction image is requested, closing the create span
        // opened above.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop, mirroring onStart, which reports the start
        // before its super call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
