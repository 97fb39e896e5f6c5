/*
 * Shows a two-step region picker in one ListView. Provinces load when the view is built. Tapping a
 * province loads its cities, and tapping a city returns the chosen names and codes to the hosting
 * activity and closes it. The field level records which list is shown and drives both click
 * handling and how replies are routed. loadingLevel tags the latest province or city request so
 * that the reply handler can ignore a stale one. setLevel changes the shown level from outside and
 * reuses the cached list with no new request. A separate county path fills the list through
 * another adapter and falls back to one placeholder entry.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.CarLocationAdapter;
import com.velvimex.socialdetection.checks.activity.LocationCarPointActivity;
import com.velvimex.socialdetection.checks.adapter.CarPtAdapter;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;
import com.velvimex.socialdetection.checks.model.SignModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地区选择：省、市
 */
@NBSInstrumented
public class FragmentLocationPoint extends Fragment {
    private ListView listView;
    /**
     * Cached replies for each level, kept so setLevel can show a list again without another
     * request; cityList is cleared whenever a new province is tapped.
     */
    private List<CarLocationBean> provList = null;
    private List<CarLocationBean> cityList = null;
    private List<CarLocationBean> countyList = null;
    /**
     * Current list depth: 1 shows provinces and 2 shows cities; setLevel also reacts to 3.
     */
    private int level = 1;
    /** The level of the last list request; a reply for another level than the shown one is dropped. */
    private int loadingLevel = 1;
    private CarLocationAdapter adapter = null;
    private SignModel signModel = null;
    /**
     * Selection so far: the province fields are set on a province tap and read back when a city is
     * tapped, so both pairs land in the returned result together.
     */
    private String provName;
    private String cityName;
    private String provCode;
    private String cityCode;
    /**
     * Filled in onCreateView by casting getActivity(), so the host must be a
     * LocationCarPointActivity or the cast throws.
     */
    private LocationCarPointActivity activity;

    /**
     * The response is routed by the level at arrival time. It is taken only while that level is
     * the one last requested, so a city reply landing after the user stepped back to provinces is
     * dropped.
     */
    private InterfaceManage.UICallBack listCallback = new InterfaceManage.UICallBack() {
        @Override
        public void onResponse(int code, Object object) {
            List<CarLocationBean> list = (List<CarLocationBean>) object;
            // A null or empty reply leaves whatever list is on screen unchanged.
            if (list != null && list.size() > 0 && loadingLevel == level) {
                switch (level) {
                    case 1:
                        provList = list;
                        // Each accepted reply gets a new adapter set on the view rather than an
                        // update of the old adapter's data.
                        adapter = new CarLocationAdapter(getActivity(), list);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        cityList = list;
                        adapter = new CarLocationAdapter(getActivity(), list);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    /**
     * County replies skip the loadingLevel check and are shown through a CarPtAdapter instead of a
     * CarLocationAdapter.
     */
    private InterfaceManage.CallBackCommon countyCallback = new InterfaceManage.CallBackCommon() {
        @Override
        public void getCallBackCommon(Object object) {
            List<CarLocationBean> list = (List<CarLocationBean>) object;
            if (list != null && list.size() > 0) {
                countyList = list;
                CarPtAdapter adapter = new CarPtAdapter(getActivity(), list);
                listView.setAdapter(adapter);
            } else {
                // When the reply is null or empty, a one-entry list with code "0" is shown so the
                // list is not blank, and countyList holds that same entry.
                List<CarLocationBean> placeholderList = new ArrayList<CarLocationBean>();
                CarLocationBean bean = new CarLocationBean();
                bean.setCode("0");
                bean.setName("无");
                placeholderList.add(bean);
                countyList = placeholderList;
                CarPtAdapter adapter = new CarPtAdapter(getActivity(), placeholderList);
                listView.setAdapter(adapter);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);
        activity = (LocationCarPointActivity) getActivity();
        initView(view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    private void initView(View view) {
        signModel = SignModel.getInstance();
        signModel.setContext(getActivity());
        // Resets to provinces each time the view is built; the code "1" passed next is ignored by
        // loadData at level 1.
        level = 1;
        listView = (ListView) view.findViewById(R.id.fragment_lv_contnet);
        listView.setOnItemClickListener(itemClickListener);
        loadData(level, "1");
    }

    public int getLevel() {
        return level;
    }

    /**
     * Switches the shown level without a request. Levels 1 and 2 show their cached list again if
     * it exists, and otherwise the current list stays. Level 2 also resets the host's header
     * title, and level 3 only shows a toast.
     */
    public void setLevel(int level) {
        this.level = level;
        switch (level) {
            case 1:
                if (provList != null) {
                    adapter = new CarLocationAdapter(getActivity(), provList);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                activity.setHeaderTitle(R.string.location_select);
                if (cityList != null) {
                    adapter = new CarLocationAdapter(getActivity(), cityList);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                DialogUtils.showToast(getActivity(), "shaos");
                break;
        }
    }

    /**
     * Builds the request as type=level plus the parent code. For example, loadData(2, provCode)
     * sends {type: "2", provincesCode: provCode} and loadData(3, c) sends {type: "3", cityCode:
     * c}. Level 3 replies go to countyCallback, and any other level goes to listCallback.
     */
    private void loadData(int level, String code) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "" + level);
        if (level == 2) {
            map.put("provincesCode", code);
        }
        if (level == 3) {
            map.put("cityCode", code);
        }
        if (level == 3) {
            signModel.requestCarLocationsWithCallback(map, countyCallback);
        } else {
            // Recorded before the request so that even an immediate reply is matched against this
            // level.
            loadingLevel = level;
            signModel.requestCarLocations(map, listCallback);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            switch (level) {
                case 1:
                    // Indexes provList by the tapped position. level moves to 2 and cityList is
                    // cleared before the city request, so tapping the still-shown provinces while
                    // cities load does nothing.
                    if (provList != null && provList.size() > 0) {
                        provName = provList.get(position).getName();
                        provCode = provList.get(position).getCode();
                        level = 2;
                        cityList = null;
                        loadData(level, provCode);
                    }
                    break;
                case 2:
                    // A city tap puts the province and city names and codes into the result under
                    // the keys below, sets result code 10082, and finishes the host activity.
                    if (cityList != null && cityList.get(position) != null) {
                        cityName = cityList.get(position).getName();
                        cityCode = cityList.get(position).getCode();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("CantName_prov", provName);
                        bundle.putString("CantName_city", cityName);
                        bundle.putString("provCode", provCode);
                        bundle.putString("cityCode", cityCode);
                        intent.putExtras(bundle);
                        getActivity().setResult(10082, intent);
                        getActivity().finish();

                    }
                    break;
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };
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
