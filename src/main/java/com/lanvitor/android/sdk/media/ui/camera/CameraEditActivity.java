/*
 * Activity that hosts a CameraEditFragment for working on one captured photo. Callers build the
 * launch intent with the static getIntent, which stores the image bytes, rotation, photo index and
 * a CameraParameter under string keys. onCreate inflates the container layout, and setupFragment
 * reads the same keys back to build the fragment. The lifecycle and key overrides report to the
 * NBS monitoring classes around each superclass call.
 */
package com.lanvitor.android.sdk.media.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.ui.NewBaseActivity;

@NBSInstrumented
public class CameraEditActivity extends NewBaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Static and distinct by its parameters from the inherited getIntent(); the keys written here
     * must match the ones setupFragment reads.
     */
    public static Intent getIntent(
            Context context,
            byte[] bitmap,
            int rotation,
            String photoIndex,
            @NonNull CameraParameter cameraParameter) {
        Intent intent = new Intent(context, CameraEditActivity.class);
        intent.putExtra("bitmap_key", bitmap);
        intent.putExtra("rotation_key", rotation);
        intent.putExtra("image_info", cameraParameter);
        intent.putExtra("photo_index", photoIndex);
        return intent;
    }

    /**
     * After the default back handling, sets no enter animation and phoenix_activity_out as the
     * exit animation, the same transition NewBaseFragment.closeActivity uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.phoenix_activity_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup is included, and
        // activityCreateEndIns runs only after the fragment transaction has been committed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_take);
        setupFragment();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * A missing rotation extra defaults to 0, while missing bytes, index or parameter arrive as
     * null. replace swaps out any fragment already in the container, and commitAllowingStateLoss
     * lets the commit go ahead even after state has been saved.
     */
    public void setupFragment() {
        CameraEditFragment cameraFragment =
                CameraEditFragment.newInstance(
                        getIntent().getByteArrayExtra("bitmap_key"),
                        getIntent().getIntExtra("rotation_key", 0),
                        getIntent().getStringExtra("photo_index"),
                        getIntent().getParcelableExtra("image_info"));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.camera_fragment_container, cameraFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Reports the key code before passing the event on, and returns the superclass result
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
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
        // The state monitor is told of the start before super.onStart, and in onStop of the stop
        // before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
