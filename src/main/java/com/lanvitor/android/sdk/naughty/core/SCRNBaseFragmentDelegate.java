/*
 * Hosts a React Native screen inside a fragment through a delegate that builds its own React
 * Native host. The constructor stores the bundle path and its bytecode flag, asks the subclass for
 * a host and registers that host with RNManager against the fragment's activity. onResume
 * registers it again and onDestroy clears it. onCreateView inflates a frame layout holding a
 * progress view, loads the app, gives the progress view to the root view when it can take one, and
 * stacks the root view on top. Most lifecycle overrides are wrapped in NBS tracing and session
 * begin and end calls around the super call.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCReactFragment;

@Instrumented
@NBSInstrumented
public abstract class SCRNBaseFragmentDelegate  extends ReactFragmentDelegate{
    public NBSTraceUnit _nbs_trace;
    /**
     * Built once in the constructor by createReactNativeHost and returned by getReactNativeHost,
     * so every lifecycle step works on this same host.
     */
    public ReactNativeHost mReactNativeHost;
    /**
     * Path of the bundle to run, as passed to the constructor; subclasses read it when their host
     * asks for its bundle.
     */
    public String mBundlePath;
    public boolean isByteCodeBundle;
    public SCRNBaseFragmentDelegate(@Nullable SCReactFragment reactFragment, @Nullable String appKey, String launchOptions, String bundlePath) {
        super(reactFragment, appKey, launchOptions);
        this.mBundlePath = bundlePath;
        // Set before createReactNativeHost runs so that a host built in that call can already read
        // the flag.
        this.isByteCodeBundle = BundleManager.isByteCodeFile(bundlePath);
        // Runs inside the base constructor, before any subclass field initializer or constructor
        // body, so an implementation can rely only on fields assigned above.
        mReactNativeHost = createReactNativeHost();
        RNManager.getInstance().setReactNativeFragmentHost(mReactNativeHost, reactFragment.getActivity());
    }

    /**
     * Subclass hook that supplies the host; it is called once, during construction.
     */
    public abstract ReactNativeHost createReactNativeHost();

    @Override
    public ReactRootView createRootView() {
        // Uses SCFragmentReactRootView so that onCreateView can hand it the progress view through
        // setLoadedView.
        return new SCFragmentReactRootView(getContext());
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.lanvitor.android.sdk.naughty.core.SCRNBaseFragmentDelegate", container);
        // attachToRoot is false because the layout is returned and the fragment attaches it; the
        // cast needs the layout's root element to be a FrameLayout.
        FrameLayout frameLayout = (FrameLayout) XMLParseInstrumentation.inflate(inflater, R.layout.naughty_view_fragment_main, container, false);
        View progress = frameLayout.findViewById(R.id.layout_progress);
        // The root view is read only after loadApp, and it must be non-null because it is added to
        // the layout below.
        loadApp();
        ReactRootView rv = mReactDelegate.getReactRootView();
        // Only an SCFragmentReactRootView receives the progress view; any other root view type
        // leaves it untouched.
        if (rv instanceof SCFragmentReactRootView) {
            ((SCFragmentReactRootView) rv).setLoadedView(progress);
        }

        // Added last, the root view fills the frame and draws above the inflated children,
        // including the progress view.
        frameLayout.addView(rv, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.lanvitor.android.sdk.naughty.core.SCRNBaseFragmentDelegate");
        return frameLayout;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.lanvitor.android.sdk.naughty.core.SCRNBaseFragmentDelegate");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.lanvitor.android.sdk.naughty.core.SCRNBaseFragmentDelegate");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in the constructor and on each resume; it runs after
        // super.onDestroy has finished.
        RNManager.getInstance().clearReactNativeHost(getReactNativeHost());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.lanvitor.android.sdk.naughty.core.SCRNBaseFragmentDelegate");
        super.onResume();
        // Registration is repeated on every resume, not only at construction, this time with
        // getPlainActivity as the activity.
        RNManager.getInstance().setReactNativeFragmentHost(getReactNativeHost(), getPlainActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.lanvitor.android.sdk.naughty.core.SCRNBaseFragmentDelegate");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
