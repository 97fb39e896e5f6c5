/*
 * Shows a location picker built from two fragments: a header in one container and a location
 * content fragment in another, tagged "location". onCreate sets the layout and adds both fragments
 * only on a fresh start. The back key looks up the tagged content fragment; if it reports a loaded
 * city list, it is switched back to provinces, and otherwise the screen closes. The remaining
 * lifecycle overrides only report each stage to the NetworkBench agent around the superclass call.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.fragment.HeaderFragment;
import com.velvimex.socialdetection.checks.fragment.LocationContentFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class DetectionLocationActivity extends AppCompatActivity {
    /**
     * Trace handle field for the instrumentation agent; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
    private HeaderFragment headerFragment;
    private LocationContentFragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // startTracing here and exitMethod at the end bracket the creation work, so it is traced
        // as one unit.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_detection_location);
        // The layout must be set first, because both transactions add into containers from this
        // layout. On recreation the fragment manager restores both fragments itself.
        if (savedInstanceState == null) {
            setupFragments();
        }
        NBSTraceEngine.exitMethod();
    }

    private void setupFragments() {
        addHeaderFragment();
        addContentFragment();
    }

    /**
     * Header and content use separate transactions, and the header is committed first; commit
     * schedules each add rather than running it at once.
     */
    private void addHeaderFragment() {
        // A new fragment is made only if the field is empty.
        if (headerFragment == null) {
            headerFragment = new HeaderFragment();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.main_fl_header, headerFragment);
        transaction.commit();
    }

    private void addContentFragment() {
        if (contentFragment == null) {
            contentFragment = new LocationContentFragment();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The tag must match the one onBackPressed searches for, or back would always close the
        // screen.
        transaction.add(R.id.main_fl_content, contentFragment, "location");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        // The lookup goes through the fragment manager by tag, not through the contentFragment
        // field. After recreation that field is null while the manager still holds the restored
        // fragment.
        LocationContentFragment fragment =
                (LocationContentFragment) manager.findFragmentByTag("location");
        // 当前为选择市级视图时，后退键调用选择省级视图方法
        if (fragment != null && fragment.isCityLoaded()) {
            fragment.showProvinces();
        } else {
            // This runs when no tagged fragment exists or it is not on the city list.
            // super.onBackPressed is never called, so back-stack entries are not popped here.
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the shared application state monitor before the
        // superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
