/*
 * Gives every subclass dictionary lookup and forwards each lifecycle callback to a shared
 * lifecycle proxy. The key callbacks are wrapped in NBSFragmentSession and NBSTraceEngine
 * begin/end calls. Each trace call passes the concrete subclass name from getClass() together with
 * this base class's fixed name, so records are kept per fragment type. Begin calls come before
 * super and end calls after the proxy, so the measured span covers both. onStop also releases the
 * dictionary helper's data.
 */
package com.lanvitor.fengche.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.fengche.lib.base.dataaction.FCViewDataActionIMP;
import com.lanvitor.fengche.lib.base.dataaction.IViewDictAction;
import com.lanvitor.fengche.lib.base.lifecycle.FragmentLifeIMP;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;
import com.lanvitor.fengche.lib.baseview.FCBaseViewFragment;

import java.util.List;

/**
 * <b>function:<br/>
 * FCBaseFragment.java----------基础Fragment<br/>
 * &nbsp;&nbsp;---------------所有继承的Fragment将获取到一个字典管理的能力
 * <br/>
 * <br/></b>
 */
@NBSInstrumented
public class FCBaseFragment extends FCBaseViewFragment implements IViewDictAction {

    public NBSTraceUnit _nbs_trace;
    /**
     * Obtained once per fragment from the static getINSTANCE accessor and used by getDict and
     * onStop.
     */
    private FCViewDataActionIMP mFCViewDataActionIMP = FCViewDataActionIMP.getINSTANCE();//字典存取

    @Override
    public List<DictModel> getDict(DictType dictType) {
        // Returns whatever the helper holds for that type; no filtering or caching happens here.
        return mFCViewDataActionIMP.getDictDataByType(dictType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The proxy is notified after super, so it sees the fragment already attached.
        FragmentLifeIMP.getProxyInstance().onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.lanvitor.fengche.lib.base.FCBaseFragment", container);
        // The proxy sees onCreateView before super builds the view, so it has no access to that
        // view.
        FragmentLifeIMP.getProxyInstance().onCreateView(inflater, container, savedInstanceState);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.lanvitor.fengche.lib.base.FCBaseFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentLifeIMP.getProxyInstance().onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentLifeIMP.getProxyInstance().onDestroyView();
    }

    @Override
    public void onPause() {
        // Records the pause with isVisible() read before super.onPause() runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        FragmentLifeIMP.getProxyInstance().onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.lanvitor.fengche.lib.base.FCBaseFragment");
        super.onResume();
        FragmentLifeIMP.getProxyInstance().onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.lanvitor.fengche.lib.base.FCBaseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.lanvitor.fengche.lib.base.FCBaseFragment");
        super.onStart();
        FragmentLifeIMP.getProxyInstance().onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.lanvitor.fengche.lib.base.FCBaseFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentLifeIMP.getProxyInstance().onStop();
        // Runs on every stop, not only on destroy, and after the proxy's onStop, so dictionary
        // data is released each time the fragment stops.
        mFCViewDataActionIMP.dataInstanceDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the span includes the parent's creation work.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported before super applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
