/*
 * Hosts a React Native screen inside a fragment by handing its lifecycle, key, activity-result and
 * permission events to a ReactFragmentDelegate. onCreate reads the module name and props from the
 * arguments, looks up that module's JS bundle file through RNManager, and only then builds the
 * delegate, so every delegate-backed method needs onCreate to have run first. Each lifecycle
 * callback is bracketed by paired start/end calls to the tracking libraries, and the delegate is
 * called after the matching super call. Permission checks go to the host activity, while
 * permission requests and their results pass through the delegate.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.core.ReactFragmentDelegate;
import com.lanvitor.android.sdk.naughty.core.SCRNFragmentDelegate;

/**
 * Fragment hosting a React Native module. The module name and props are read
 * from the fragment arguments {@link #ARG_MODULE_NAME} and {@link #ARG_PROPS_NAME}.
 */
@Instrumented
@NBSInstrumented
public class SCReactFragment extends Fragment implements PermissionAwareActivity {
  /**
   * Argument key holding the component name; onCreate throws if it is absent.
   */
  public static final String ARG_MODULE_NAME = "arg_module_name";
  /**
   * Argument key for the props string; it may be absent, which leaves mProps null and hands null
   * on to the delegate.
   */
  public static final String ARG_PROPS_NAME = "arg_props_name";
  public NBSTraceUnit _nbs_trace;
  /**
   * JS bundle file that onCreate resolves from RNManager for mModule; createReactDelegate reads
   * it, so it has to be set before that call.
   */
  public String mBundlePath;
  public String mModule;
  public String mProps;
  /**
   * Assigned in this class only in onCreate; until then it is null and the forwarding methods
   * below would fail when they dereference it.
   */
  public ReactFragmentDelegate mFragmentDelegate;


  /** Returns the name of the main component registered from JavaScript.
   * This is used to schedule rendering of the component.
   * e.g. "MoviesApp"
   */
  public String getModule() {
    return mModule;
  }

  /** Returns the props passed to the main component.
   */
  public String getProps() {
    return mProps;
  }

  /**
   * Creates the delegate that drives the React Native view for the given module.
   * @param module
   * @param props
   */
  public ReactFragmentDelegate createReactDelegate(String module, String props){
    // Subclasses may override this to supply another delegate; the default passes along
    // mBundlePath, which onCreate sets just before calling it.
    return new SCRNFragmentDelegate(this, module, props,mBundlePath);
  }

  /**
   * {@link ReactFragmentDelegate#getReactNativeHost()}
   */
  public ReactNativeHost getReactNativeHost() {
    // Valid only after onCreate has built the delegate.
    return mFragmentDelegate.getReactNativeHost();
  }

  /**
   * get initial properties
   */
  public Bundle getLaunchOptions() {
    return mFragmentDelegate.getLaunchOptions();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mFragmentDelegate.onActivityResult(requestCode, resultCode, data);
  }



  /**
   * Use this method in {@link Activity#onBackPressed()}
   */
  public boolean onBackPressed() {
    // Not a Fragment callback, so nothing calls it unless the host forwards the event; the
    // delegate's result is returned unchanged.
    return mFragmentDelegate.onBackPressed();
  }

  /**
   * Use this method in {@link Activity#onKeyUp(int, KeyEvent)}
   */
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return mFragmentDelegate.onKeyUp(keyCode, event);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // Tracking starts before the argument check so that the error path below can close it.
    ActivityInfo.startCreateFragment(getActivity(),this);
    NBSTraceEngine.startTracingInFragment(getClass().getName());



    // Missing arguments leave mModule null, which the next check rejects; a missing props entry is
    // allowed.
    if (getArguments() != null) {
      mModule = getArguments().getString(ARG_MODULE_NAME);
      mProps = getArguments().getString(ARG_PROPS_NAME);
    }
    if (mModule == null) {

      // The two end hooks run before the throw so that each started trace is closed even though
      // creation fails.
      RuntimeException runtimeException = new IllegalStateException("Cannot loadApp if component name is null");
      NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
      ActivityInfo.endCreateFragment(getActivity(),this);
      throw runtimeException;
    }
    // Resolved before createReactDelegate because the default delegate receives mBundlePath when
    // it is constructed; swapping these two lines would pass null.
    mBundlePath = RNManager.getInstance().getJSBundleFile(mModule);
    mFragmentDelegate = createReactDelegate(mModule, mProps);

    // The fragment's own onCreate runs before the delegate's, the same super-then-delegate order
    // that the other callbacks use.
    super.onCreate(savedInstanceState);
    mFragmentDelegate.onCreate(savedInstanceState);

    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    ActivityInfo.endCreateFragment(getActivity(),this);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    ActivityInfo.startTraceFragment(getClass().getName());
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.lanvitor.android.sdk.naughty.activity.SCReactFragment",container);


    // The whole view comes from the delegate and is returned unchanged, with the tracing calls on
    // either side.
    View view = mFragmentDelegate.onCreateView(inflater, container, savedInstanceState);
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.lanvitor.android.sdk.naughty.activity.SCReactFragment");
    ActivityInfo.endTraceFragment(getClass().getName());

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // super.onDestroy runs before the delegate's onDestroy.
    mFragmentDelegate.onDestroy();
  }

  @Override
  @SensorsDataInstrumented
  public void onPause() {
    // The start and end hooks bracket the whole callback, so the tracked pause covers both the
    // fragment's and the delegate's pause work.
    ActivityInfo.startOnPauseFragment(getActivity(),this);

    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());

    super.onPause();
    mFragmentDelegate.onPause();
    SensorsDataAutoTrackHelper.trackFragmentPause(this);

    ActivityInfo.endOnPauseFragment(getActivity(),this);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    ActivityInfo.startOnResumeFragment(getActivity(),this);
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.lanvitor.android.sdk.naughty.activity.SCReactFragment");
    super.onResume();
    mFragmentDelegate.onResume();
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.lanvitor.android.sdk.naughty.activity.SCReactFragment");

    ActivityInfo.endOnResumeFragment(getActivity(),this);
  }

  @Override
  public int checkPermission(String permission, int pid, int uid) {
    // Goes to the host activity, so the fragment must be attached; getActivity returns null
    // otherwise.
    return getActivity().checkPermission(permission, pid, uid);
  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public int checkSelfPermission(String permission) {
    return getActivity().checkSelfPermission(permission);
  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void requestPermissions(
      String[] permissions,
      int requestCode,
      PermissionListener listener) {
    // Requests go through the delegate together with the listener, unlike the two checks above,
    // which go to the activity.
    mFragmentDelegate.requestPermissions(permissions, requestCode, listener);
  }

  @Override
  public void onRequestPermissionsResult(
          int requestCode,
          String[] permissions,
          int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarded after super so that the delegate receives the results of requests it issued.
    mFragmentDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    ActivityInfo.startOnHiddenChanged(getActivity(),this,hidden);

    // Only tracking wraps this callback; the delegate is not told about hidden changes.
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

    ActivityInfo.endOnHiddenChanged(getActivity(),this,hidden);

  }

  @Override
  public void onStart() {
    ActivityInfo.startOnStartFragment(getActivity(),this);
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.lanvitor.android.sdk.naughty.activity.SCReactFragment");
    // onStart only adds tracing; there is no delegate call here.
    super.onStart();

    NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.lanvitor.android.sdk.naughty.activity.SCReactFragment");
    ActivityInfo.endOnStartFragment(getActivity(),this);

  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    ActivityInfo.startUserVisibleHint(getActivity(),this,isVisibleToUser);
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());

    // The visibility hint is tracked but not forwarded to the delegate.
    super.setUserVisibleHint(isVisibleToUser);
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    ActivityInfo.endUserVisibleHint(getActivity(),this,isVisibleToUser);
  }
}
