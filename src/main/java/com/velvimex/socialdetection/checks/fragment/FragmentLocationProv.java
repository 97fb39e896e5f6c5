/*
 * Lists provinces in a ListView and reports the tapped one to the host activity. The province
 * request is sent as soon as the view is built. Its reply fills provList and sets the adapter, and
 * the click listener reads provList by position. A tap is passed on only when the host implements
 * CallBackLocationProv and the list has loaded, so taps before the reply or in other hosts do
 * nothing.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.CarLocationAdapter;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;
import com.velvimex.socialdetection.checks.model.SignModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

/**
 * 地区定位：省
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class FragmentLocationProv extends Fragment {
    private SignModel signModel = null;
    /**
     * Null until the first non-empty reply; the click listener treats null or empty as not yet
     * loaded.
     */
    private List<CarLocationBean> provList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);
        initView(view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    private void initView(View view) {
        signModel = SignModel.getInstance();
        signModel.setContext(getActivity());
        // Final so that both the reply callback and the click listener can use it.
        final ListView listView = (ListView) view.findViewById(R.id.fragment_lv_contnet);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        // Only type 1 is sent, so no parent code is needed; a null or empty reply leaves the list
        // with no adapter.
        signModel.requestCarLocations(map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int flag, Object object) {
                List<CarLocationBean> list = (List<CarLocationBean>) object;
                if (list != null && list.size() > 0) {
                    provList = list;
                    CarLocationAdapter adapter = new CarLocationAdapter(getActivity(), list);
                    listView.setAdapter(adapter);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The host is checked on every tap rather than cast once, so another host activity
                // is allowed but its taps go nowhere.
                if (getActivity() instanceof CallBackLocationProv) {
                    if (provList != null && provList.size() > 0) {
                        String name = provList.get(position).getName();
                        String code = provList.get(position).getCode();
                        ((CallBackLocationProv) getActivity()).getCallBackLocationProv(name, code);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * Implemented by the host activity to receive the chosen province's name and code.
     */
    public interface CallBackLocationProv {
        void getCallBackLocationProv(String name, String code);
    }

    /**
     * Trace handle field used by the instrumentation library; this class never reads it.
     */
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
