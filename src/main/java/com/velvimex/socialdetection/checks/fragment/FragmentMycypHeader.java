/*
 * Header bar with a back button and a title for LocationCarPointActivity. The type given at
 * construction is stored in the arguments and read back in onCreateView to choose one of two
 * titles. setTitle lets the title change later, and back taps go to the activity's onBackPressed.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.activity.LocationCarPointActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
@SuppressLint("ValidFragment")
public class FragmentMycypHeader extends Fragment {
    TextView titleView;
    LinearLayout backLayout;
    private int type = 0;
    private LocationCarPointActivity activity;

    /**
     * The framework re-creates the header through this constructor; the type comes back from the
     * arguments.
     */
    public FragmentMycypHeader() {
    }

    /**
     * Stores type both in the field and in the arguments, so the value survives when the framework
     * re-creates the fragment through the empty constructor.
     */
    public FragmentMycypHeader(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take precedence over the field; with no arguments, type keeps its default of
        // 0, which gives the location_select title.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        View view = inflater.inflate(R.layout.common_mycyp_header, null);
        // The host must be a LocationCarPointActivity or this cast throws; the back listener and
        // setTitle both use this field.
        activity = (LocationCarPointActivity) getActivity();
        backLayout = (LinearLayout) view.findViewById(R.id.ll_back);
        backLayout.setOnClickListener(backClickListener);
        titleView = (TextView) view.findViewById(R.id.tv_title_c);
        // Only type 10081 gets the nearby_car_point title; any other value, 0 included, gets
        // location_select.
        if (type == 10081) {
            setTitle(R.string.nearby_car_point);
        } else {
            setTitle(R.string.location_select);
        }
        NBSTraceEngine.exitMethod();
        return view;
    }

    /**
     * Forwards the header's back tap to the activity, so it acts like the system back key.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Does nothing until onCreateView has set activity, so calls made before the view exists are
     * dropped; by then titleView is set as well.
     */
    public void setTitle(int resId) {
        if (activity != null) {
            titleView.setText(activity.getResources().getString(resId));
        }
    }
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts tracing for this fragment before the framework's onCreate runs.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
