/*
 * Header with a back button and a title for the location picking screen. onCreateView inflates the
 * gray header and casts the host to LocationCarPointActivity. It then wires the back layout to
 * that activity's onBackPressed and shows the default location title. setTitle later replaces the
 * title from a string resource id.
 */
package com.velvimex.socialdetection.checks.fragment;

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
public class FragmentGrayHeader extends Fragment {
	public NBSTraceUnit _nbs_trace;
	private LocationCarPointActivity activity;
	/**
	 * The listener reads activity when clicked. activity is set in onCreateView before the
	 * listener is attached, so it is never null at that point.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			activity.onBackPressed();
			NBSActionInstrumentation.onClickEventExit();
		}
	};

	LinearLayout backLayout;
	TextView titleView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.common_gray_header, null);
		// The cast ties this header to LocationCarPointActivity; any other host throws
		// ClassCastException while the view is being created.
		activity = (LocationCarPointActivity) getActivity();
		backLayout = (LinearLayout) view.findViewById(R.id.ll_back);
		backLayout.setOnClickListener(backClickListener);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		// This default stays until a caller passes another resource id to setTitle.
		titleView.setText(getString(R.string.location_select));
		NBSTraceEngine.exitMethod();
		return view;
	}

	public void setTitle(int id) {
		// Before onCreateView has run, activity is null and the call does nothing. The title shown
		// is then the default set during view creation.
		if (activity != null) {
			titleView.setText(activity.getResources().getString(id));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
		super.onPause();
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
		super.onStart();
	}
}
