/*
 * Hosts a PreviewFragment and fills its arguments from the launching intent: the start position,
 * the selected items and the media list. The list comes either from the intent or from the shared
 * ImagesObservable store. The other lifecycle methods only wrap the base calls with tracing hooks.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.rx.ImagesObservable;
import com.lanvitor.android.sdk.media.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PreviewActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        setupFragment();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        // After the base back handling, finishes and plays the exit animation with no enter
        // animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.phoenix_activity_out);
    }

    public void setupFragment() {
        // A missing KEY_POSITION extra opens the preview at item 0.
        int position = getIntent().getIntExtra("KEY_POSITION", 0);
        List select_list = (List) getIntent().getSerializableExtra("KEY_SELECT_LIST");
        List list;
        boolean bottom_kill = getIntent().getBooleanExtra("bottom_preview", false);
        // When bottom_preview is true, the list comes from the KEY_LIST extra. Otherwise it is
        // read from the ImagesObservable singleton.
        if (bottom_kill) {
            list = (List) getIntent().getSerializableExtra("KEY_LIST");
        } else {
            list = ImagesObservable.getInstance().readLocalMedias();
        }
        Fragment fragment = PreviewFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_POSITION", position);
        // Both lists are cast raw to ArrayList, so the extras must deserialize as ArrayList and
        // hold Parcelable items.
        bundle.putParcelableArrayList("KEY_SELECT_LIST", (ArrayList) select_list);
        bundle.putParcelableArrayList("KEY_LIST", (ArrayList) list);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after state has been saved. The
        // transaction can then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.preview_fragment_container, fragment).commitAllowingStateLoss();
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
