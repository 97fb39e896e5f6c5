/*
 * Abstract base for fragments whose host activity must accept back-press registration. onCreate
 * starts tracing, then requires the host to implement CallBackFragmentBack and keeps it as
 * callBack. onStart reports the session start and registers this fragment with the host, so the
 * host holds whichever subclass started most recently. onPause reports the session stop.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;

import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@SuppressLint("NewApi")
@NBSInstrumented
public abstract class FragmentBackBase extends Fragment {
	public NBSTraceUnit _nbs_trace;
	protected InterfaceManage.CallBackFragmentBack callBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		// Checking in onCreate makes a wrong host fail at creation, before onStart would use
		// callBack.
		if (!(getActivity() instanceof InterfaceManage.CallBackFragmentBack)) {
			throw new ClassCastException("Hosting Activity must implement CallBackFragmentBack");
		}
		callBack = (InterfaceManage.CallBackFragmentBack) getActivity();
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
		super.onStart();
		// This runs on every start, so returning to a fragment makes it the registered one again.
		callBack.setCallBackFragmentBack(this);
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
		super.onPause();
	}
}
