/*
 * A React Native fragment built through its Builder, which stores the module name and props
 * strings in the fragment's arguments Bundle. createReactDelegate returns
 * SCRNUnpackFragmentDelegate when BundleManager.isBundleFileUnpack(mBundlePath) is true and
 * SCRNFragmentDelegate otherwise; mBundlePath is not declared in this class. Like
 * SCRNBaseActivity, it emits appear and disappear events to JavaScript on resume and stop, and it
 * clears the Yoga node pool on destroy. The other lifecycle overrides report fragment phases to a
 * tracing agent.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.facebook.react.uimanager.YogaNodePool;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.sdk.naughty.core.ReactFragmentDelegate;
import com.lanvitor.android.sdk.naughty.core.SCRNFragmentDelegate;
import com.lanvitor.android.sdk.naughty.core.SCRNUnpackFragmentDelegate;

@NBSInstrumented
public class SCRNStandardFragment extends SCReactFragment {
    /* 通知 RN 页面显示与隐藏的事件名 */
    private static final String APPEAR = "AppearAction";
    private static final String DISAPPEAR = "DisappearAction";
    /**
     * Never assigned or read within this class.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * The system re-creates fragments through this no-argument constructor when it restores them,
     * so all input has to travel in the arguments Bundle set in newInstance.
     */
    public SCRNStandardFragment() {
    }

    /**
     * Both fields default to null, so build() with no setter calls stores null for the module name
     * and for the props.
     */
    public static class Builder {
        public String mModuleName = null;
        public String mProps = null;

        public Builder setModuleName(String moduleName) {
            mModuleName = moduleName;
            return this;
        }

        public Builder setProps(String props) {
            mProps = props;
            return this;
        }

        public SCRNStandardFragment build() {
            // Each call creates a new fragment, so one Builder can produce several fragments with
            // the same arguments.
            return SCRNStandardFragment.newInstance(mModuleName, mProps);
        }
    }

    private static SCRNStandardFragment newInstance(String moduleName, String props) {
        SCRNStandardFragment fragment = new SCRNStandardFragment();
        Bundle args = new Bundle();
        // These keys are plain literals and not shared constants, so any code that reads these
        // arguments must use exactly the same strings.
        args.putString("arg_module_name", moduleName);
        args.putString("arg_props_name", props);
        // Arguments are kept when the fragment is re-created, which the Builder's fields are not.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ReactFragmentDelegate createReactDelegate(String moduleName, String props) {
        // Both delegates receive the same module name, props and bundle path. Only the result of
        // isBundleFileUnpack decides which one is returned.
        if (BundleManager.isBundleFileUnpack(mBundlePath)) {
            return new SCRNUnpackFragmentDelegate(this, moduleName, props, mBundlePath);
        }
        return new SCRNFragmentDelegate(this, moduleName, props, mBundlePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracingInFragment(getClass().getName());

        super.onCreate(savedInstanceState);

        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The literal class name is passed alongside getClass().getName(), so for a subclass the
        // agent receives two different names: the runtime class and this one.
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.lanvitor.android.sdk.naughty.activity.SCRNStandardFragment", container);

        View view = super.onCreateView(inflater, container, savedInstanceState);

        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.lanvitor.android.sdk.naughty.activity.SCRNStandardFragment");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, as in SCRNBaseActivity.
        YogaNodePool.get().clear();
    }

    @Override
    public void onPause() {

        // isVisible() is read before super.onPause runs.
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());

        super.onPause();
    }

    @Override
    public void onResume() {

        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.lanvitor.android.sdk.naughty.activity.SCRNStandardFragment");

        super.onResume();
        // Same guards as SCRNBaseActivity: no event is sent without a React instance, or before
        // its context exists.
        if (getReactNativeHost().hasInstance()) {
            ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(APPEAR, null);
            }
        }

        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.lanvitor.android.sdk.naughty.activity.SCRNStandardFragment");
    }

    @Override
    public void onStop() {
        // No tracing call surrounds onStop. The disappear event is sent after super.onStop.
        super.onStop();
        if (getReactNativeHost().hasInstance()) {
            ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(DISAPPEAR, null);
            }
        }
    }

    @Override
    public void onStart() {

        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.lanvitor.android.sdk.naughty.activity.SCRNStandardFragment");

        super.onStart();

        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.lanvitor.android.sdk.naughty.activity.SCRNStandardFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Reported before super, so the agent sees the new visibility value before the base class
        // acts on it.
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());

        super.setUserVisibleHint(isVisibleToUser);
    }


}
