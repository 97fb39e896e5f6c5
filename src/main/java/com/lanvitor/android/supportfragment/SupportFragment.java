/*
 * Serves as a base Fragment that passes its lifecycle callbacks (create, activity created, resume,
 * pause, hidden changes, user-visible hint, state saving, view destruction) to one lazily built
 * VisibleDelegate. Several callbacks are also wrapped by ActivityInfo start and end calls and
 * report to SensorsDataAutoTrackHelper. Where these steps are present, they run in a fixed order:
 * ActivityInfo start, then the framework super call, then the delegate, then the tracker, then
 * ActivityInfo end. The other public methods are empty hooks for subclasses, and onAttach records
 * the host activity in _mActivity.
 */
package com.lanvitor.android.supportfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

@Instrumented
public class SupportFragment extends Fragment {

    /**
     * Built on first use by getVisibleDelegate; every forwarding callback goes through that
     * getter, so none of them sees a null delegate.
     */
    private VisibleDelegate mVisibleDelegate;
    /**
     * Host activity, null until onAttach runs.
     */
    public Activity _mActivity;

    /**
     * Creates the delegate for this fragment on the first call and returns that same instance on
     * every later call.
     */
    public VisibleDelegate getVisibleDelegate() {
        if (mVisibleDelegate == null) {
            mVisibleDelegate = new VisibleDelegate(this);
        }

        return mVisibleDelegate;
    }

    /**
     * Final, so subclasses cannot change the answer; it always comes from the delegate.
     */
    public final boolean isSupportVisible() {
        return getVisibleDelegate().isSupportVisible();
    }

    public void onSupportVisible() {

    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forwarded only after the framework handler has run, with the same saved state.
        getVisibleDelegate().onActivityCreated(savedInstanceState);
    }

    public void onSupportInvisible() {

    }

    /**
     * Back press handed down by the host; false lets the host handle it.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // The ActivityInfo start and end calls enclose the framework call, the delegate and the
        // tracker, so everything this override does falls between them.
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        getVisibleDelegate().onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getVisibleDelegate().onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        super.onPause();
        getVisibleDelegate().onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        getVisibleDelegate().onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        ActivityInfo.endOnResumeFragment(getActivity(),this);
    }

    @Override
    public void onStart() {
        // onStart is only enclosed by ActivityInfo calls; it is not forwarded to the delegate or
        // the tracker.
        ActivityInfo.startOnStartFragment(getActivity(), this);
        super.onStart();
        ActivityInfo.endOnStartFragment(getActivity(),this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        getVisibleDelegate().onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate writes into the same bundle after the framework has saved its own state.
        getVisibleDelegate().onSaveInstanceState(outState);
    }

    /**
     * 設置可見/不可見
     *
     * @param isVisibleToUser 是否對用戶可見
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        getVisibleDelegate().setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attach context need not be an Activity; in that case the host activity from
        // getActivity is used instead.
        if (context instanceof Activity) {
            _mActivity = (Activity) context;
        } else {
            _mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns whatever the base Fragment builds; subclasses override this to supply their own
        // view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
