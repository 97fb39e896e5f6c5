/*
 * Full-screen guide that pages through four fixed images and can only be left from the last page.
 * onCreate sets the layout, binds the views with ButterKnife, fills the ViewPager and wires the
 * button. Pressing the button on page index 3 stores remarks_course as true in shared preferences
 * and finishes. The back key is swallowed, so the button is the only way out. Callers open the
 * guide through start(Activity); the other lifecycle overrides only add networkbench agent
 * tracing.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.adapter.CarStatusRemarksPhotoCourseAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.app.yizhihuan.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NoteGuideImageActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call and after unbind.
     */
    @BindView(R.id.car_status_remarks_photo_course_layout)
    public RelativeLayout car_status_remarks_photo_course_layout;
    @BindView(R.id.car_status_remarks_photo_course_vp)
    public ViewPager car_status_remarks_photo_course_vp;
    @BindView(R.id.car_status_remarks_photo_course_btn_ll)
    public LinearLayout car_status_remarks_photo_course_btn_ll;
    @BindView(R.id.car_status_remarks_photo_course_tv)
    public TextView car_status_remarks_photo_course_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks these ids up in the content
        // view.
        setContentView(com.velvimex.socialdetection.R.layout.check_activity_note_guide_image);
        ButterKnife.bind(this);

        initPhotoCourse();
        bindListeners();
        NBSTraceEngine.exitMethod();
    }

    private void initPhotoCourse() {
        // Pages follow insertion order, so index 3 is the fourth image; adding or removing an
        // image changes which index bindListeners must treat as last.
        List<Integer> integers = new ArrayList<>();
        integers.add(com.velvimex.socialdetection.R.mipmap.check_course_one_img);
        integers.add(com.velvimex.socialdetection.R.mipmap.check_course_two_img);
        integers.add(com.velvimex.socialdetection.R.mipmap.check_course_three_img);
        integers.add(com.velvimex.socialdetection.R.mipmap.check_course_four_img);
        CarStatusRemarksPhotoCourseAdapter courseAdapter = new CarStatusRemarksPhotoCourseAdapter(this, integers);
        car_status_remarks_photo_course_vp.setAdapter(courseAdapter);
    }


    private void bindListeners() {
        car_status_remarks_photo_course_btn_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int currentItem = car_status_remarks_photo_course_vp.getCurrentItem();
                // Only the last page, index 3, completes the guide; for example, tapping on page 1
                // does nothing and the user has to swipe on.
                if (currentItem == 3) {
                    // Stored as true under remarks_course before the screen closes.
                    SharedPrefersUtils.putValue(NoteGuideImageActivity.this, "remarks_course", true);
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Launcher helper; the intent carries no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NoteGuideImageActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the guide cannot be dismissed before the last page;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super.onRestart for the agent.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
