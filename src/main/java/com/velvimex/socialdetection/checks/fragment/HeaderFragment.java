/*
 * Header bar for DetectionLocationActivity with a fixed location_select title and a back button
 * that calls the activity's onBackPressed. Unlike FragmentMycypHeader, it extends the androidx
 * Fragment. Its title is set once in onCreateView and has no setter.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.activity.DetectionLocationActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class HeaderFragment extends Fragment {
    private TextView titleView;
    private DetectionLocationActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.check_fragment_header_detection_location, null);
        // The host must be a DetectionLocationActivity or this cast throws; the back listener
        // depends on this field.
        activity = (DetectionLocationActivity) getActivity();
        LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.header_back_ll);
        backLayout.setOnClickListener(backClickListener);
        titleView = (TextView) view.findViewById(R.id.header_title_tv);
        titleView.setText(getString(R.string.location_select));
        NBSTraceEngine.exitMethod();
        return view;
    }

    /**
     * Forwards back taps to the activity, so the header acts like the system back key.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts tracing for this fragment before the framework's onCreate runs.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Reports the session stop, with visibility, before the framework pauses the fragment.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }


}
