/*
 * Lets the user pick a province and then a city, and hands the choice back to the hosting
 * activity. initView asks LocationModel for the level-1 list, and the shared callback shows it. At
 * level 1 the callback also builds a header: it shows the last saved choice with a grid of earlier
 * ones, or else a location fetched from the server. Tapping a province sets level 2 and requests
 * its cities. A city tap, the header text or a history entry calls returnResult, which returns the
 * four selection fields, stores the choice and finishes the activity. The level, selection and
 * headerAdded fields are shared by these paths, so level must be set before each response arrives.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.checks.activity.DetectionLocationActivity;
import com.velvimex.socialdetection.checks.adapter.CarLocationAdapter;
import com.velvimex.socialdetection.checks.adapter.CheckLocationHistoryAdapter;
import com.velvimex.socialdetection.checks.bean.CheckLocationHistoryBean;
import com.velvimex.socialdetection.checks.bean.CityAndProvinceBean;
import com.velvimex.socialdetection.checks.bean.DetectionLocationBaseBean;
import com.velvimex.socialdetection.checks.model.LocationModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所在地：选择列表界面
 */
@NBSInstrumented
public class LocationContentFragment extends Fragment {
    /**
     * 1 while provinces are listed and 2 while cities are listed. Both the click listener and the
     * callback read this field, not their own arguments, to decide what a tap or a response means.
     */
    private int level = 1;
    /**
     * Kept so that level-1 taps can index it and showProvinces can show the provinces again
     * without a new request.
     */
    private List<DetectionLocationBaseBean> provinceList = null;
    private List<DetectionLocationBaseBean> cityList = null;
    private ListView listView;
    private CarLocationAdapter adapter = null;
    private LocationModel locationModel;
    private DetectionLocationActivity activity;
    /**
     * The current selection: returnResult sends these four values. They can come from the last
     * history entry, the server-located position, a history tap or list taps.
     */
    private String provinceName;
    private String cityName;
    private String provinceCode;
    private String cityCode;
    /**
     * True while headerView is attached to listView. The header then takes row 0, so level-1 taps
     * shift their position by one.
     */
    private boolean headerAdded = false;
    /**
     * True once a city list is displayed and false again when provinces are displayed; read
     * through isCityLoaded.
     */
    private boolean cityLoaded = false;

    /**
     * 缓存历史定位
     */
    List<CheckLocationHistoryBean> historyList = new ArrayList<>();
    /**
     * UI_View_Header
     */
    private View headerView;
    /**
     * 列表历史定位
     */
    RecyclerView historyRecycler;
    /**
     * Stays null unless stored history exists; bindListeners checks for that.
     */
    CheckLocationHistoryAdapter historyAdapter;
    /**
     * 历史的省市
     */
    TextView historyTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root gets no layout params from the container.
        View view = inflater.inflate(R.layout.check_fragment_lv_detection_location, null);
        // initView starts the province request at once; the list is filled later by the callback.
        initView(view);

        NBSTraceEngine.exitMethod();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a DetectionLocationActivity host; any other host throws
        // ClassCastException here. The field serves as the Context for inflating, preferences,
        // requests and toasts.
        activity = (DetectionLocationActivity) context;
    }

    /**
     * Runs each time a level-1 list is shown, including through showProvinces. With stored history
     * it fills the selection from the last entry and attaches the header at once. Otherwise it
     * asks the server for the user's province and city, and attaches the header only when the
     * reply arrives with a city name.
     */
    private void setupHeader() {

        headerView = LayoutInflater.from(activity).inflate(R.layout.check_location_history_header, null);
        historyTv = (TextView) headerView.findViewById(R.id.check_location_history_tv);
        historyRecycler = (RecyclerView) headerView.findViewById(R.id.check_history_rv_his);
        LinearLayout layout ;
        layout=(LinearLayout)headerView.findViewById(R.id.check_history_container);
        if (SharedPreferencesUtils.getObject(activity, "location_histroy")!= null){
            historyList = (List<CheckLocationHistoryBean>) SharedPreferencesUtils.getObject(activity, "location_histroy");
            historyTv.setVisibility(View.VISIBLE);
            // The last entry is the newest one, because saveHistory appends. For stored [A, B, C],
            // the header shows C and C becomes the selection a header tap returns.
            historyTv.setText(historyList.get(historyList.size()-1).getCityName());
            cityCode = historyList.get(historyList.size()-1).getCityCode();
            cityName = historyList.get(historyList.size()-1).getCityName();
            provinceCode = historyList.get(historyList.size()-1).getProvinceCode();
            provinceName = historyList.get(historyList.size()-1).getProvinName();

            // History entries are laid out three per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,3);
            layout.setVisibility(View.VISIBLE);
            historyRecycler.setLayoutManager(gridLayoutManager);
            historyAdapter = new CheckLocationHistoryAdapter(activity,historyList);
            historyRecycler.setAdapter(historyAdapter);

            //添加进历史定位
            listView.addHeaderView(headerView);
            // Set together with attaching the header so that level-1 tap positions are shifted to
            // match.
            headerAdded = true;
        }else {
            //默认定位展示
            RetrofitClinetImpl
                    .getInstance(activity)
                    .setFlag(true)
                    .build()
                    .executeGet("Api/YscMisc/GetProvinceAndCity", new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<CityAndProvinceBean>() {
                        @Override
                        public void onSucceess(CityAndProvinceBean cityAndProvinceBean) {
                            handleCityAndProvince(cityAndProvinceBean);
                        }

                        // This reply is asynchronous. If the user has already opened a province's
                        // cities, the level check drops it so the reply does not overwrite that
                        // choice.
                        public void handleCityAndProvince(CityAndProvinceBean cityAndProvinceBean) {
                            // Either code being present is enough to accept the answer, while the
                            // provinces are still shown. The header itself is shown only when a
                            // city name exists.
                            if (level == 1 && (cityAndProvinceBean.getData().getProvinceCode() != null || cityAndProvinceBean.getData().getCityCode() != null)) {
                                provinceCode = cityAndProvinceBean.getData().getProvinceCode();
                                cityCode = cityAndProvinceBean.getData().getCityCode();
                                cityName = cityAndProvinceBean.getData().getCityName();
                                provinceName = cityAndProvinceBean.getData().getProvinceName();
                                if (cityName != null) {
                                    historyTv.setVisibility(View.VISIBLE);
                                    historyTv.setText(cityName);
                                    listView.addHeaderView(headerView);
                                    headerAdded = true;
                                }

                            }


                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // On failure no header is added and the selection fields stay as they
                            // were.
                            DialogUtils.showToast(activity, "所在地获取失败！");
                        }
                    });
        }


        // Runs before the server reply arrives; the header text's listener is already in place
        // when the header is attached later. In the request branch historyAdapter is null, so only
        // the header text gets a listener.
        bindListeners();

    }

    private void bindListeners() {
        // A tap on the header text returns whatever the selection fields currently hold, whichever
        // source last filled them.
        historyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                returnResult();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (historyAdapter!=null) {
            historyAdapter.setOnLocHistoryClickListener(new CheckLocationHistoryAdapter.onLocHistoryClickLisener() {
                @Override
                public void onClickLis(int p) {
                    // p indexes historyList, the same list given to the adapter, so adapter
                    // positions match list entries.
                    cityCode = historyList.get(p).getCityCode();
                    provinceCode = historyList.get(p).getProvinceCode();
                    cityName = historyList.get(p).getCityName();
                    provinceName = historyList.get(p).getProvinName();
                    returnResult();
                }
            });

        }
    }


    private void initView(View view) {
        locationModel = LocationModel.getInstance();
        level = 1;
        listView = (ListView) view.findViewById(R.id.fragment_location_content_lv);
        listView.setOnItemClickListener(itemClickListener);
        // At level 1 the code argument is not sent; loadLocations adds it only for levels 2 and 3.
        loadLocations(level, "1");
    }

    /**
     * Null fields are put into the bundle as they are. The result intent is set before saveHistory
     * and finish, so the choice is both returned and remembered.
     */
    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CantName_prov", provinceName);
        bundle.putString("CantName_city", cityName);
        bundle.putString("provCode", provinceCode);
        bundle.putString("cityCode", cityCode);
        intent.putExtras(bundle);
        getActivity().setResult(10099, intent);
        //保留历史定位
        saveHistory();

        getActivity().finish();
    }
    /**
     * 列表历史
     */
    public void saveHistory() {
        // Nothing is stored without a city code, for example when the server located only a
        // province and the header was tapped; the result is still returned.
        CheckLocationHistoryBean historyBean = new CheckLocationHistoryBean();
        if (cityCode == null){
            return;
        }
        historyBean.setCityCode(cityCode);
        historyBean.setProvinceCode(provinceCode);
        historyBean.setCityName(cityName);
        historyBean.setProvinName(provinceName);
        // Duplicates are found by city code only, and an existing entry keeps its place. With
        // stored [X, Y], choosing X again leaves the list unchanged, so the next header still
        // shows Y.
        if (SharedPreferencesUtils.getObject(activity, "location_histroy")!= null){
            List<CheckLocationHistoryBean> historyBeansTemp = (List<CheckLocationHistoryBean>) SharedPreferencesUtils.getObject(activity, "location_histroy");
            boolean equalist = false;
            for (CheckLocationHistoryBean historyBeBean : historyBeansTemp) {
                // Stored entries have a non-null city code, since the guard above returns before
                // any entry without one is saved.
                if (historyBeBean.getCityCode().equals(cityCode)){
                    equalist = true;
                }
            }
            if (!equalist) {
                historyBeansTemp.add(historyBean);
            }
            // The list is written back even when nothing was added.
            SharedPreferencesUtils.saveObject(activity, "location_histroy",historyBeansTemp);

        }else {
            List<CheckLocationHistoryBean> historyBeans  = new ArrayList<>();
            historyBeans.add(historyBean);
            SharedPreferencesUtils.saveObject(activity, "location_histroy",historyBeans);
        }

    }

    /**
     * Builds the request from the level. For example, level 2 with code "P" sends {type: "2",
     * provincesCode: "P"}. The reply goes to callback, which uses the field level rather than this
     * parameter.
     */
    private void loadLocations(int level, String code) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("type", "" + level);
        if (level == 2) {
            maps.put("provincesCode", code);
        }
        if (level == 3) {
            maps.put("cityCode", code);
        }
        locationModel.getCarLocationData(getActivity(), maps, callback);
    }

    /**
     * A level-1 tap selects a province and requests its cities. A level-2 tap completes the
     * selection and returns it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            switch (level) {
                case 1:
                    if (headerAdded) {
                        // With the header present, tapping row 3 selects provinceList index 2.
                        // Tapping the header row gives -1, which the check below ignores.
                        position -= 1;
                    }
                    if (position >= 0 && provinceList != null && provinceList.size() > 0) {
                        provinceName = provinceList.get(position).getName();
                        provinceCode = provinceList.get(position).getCode();
                        // level is switched before the request so that the callback treats the
                        // reply as cities.
                        level = 2;
                        loadLocations(level, provinceCode);
                    }
                    break;
                case 2:
                    // At level 2 the header has been removed, so the position indexes cityList
                    // directly.
                    if (cityList != null && cityList.get(position) != null) {
                        cityName = cityList.get(position).getName();
                        cityCode = cityList.get(position).getCode();
                        returnResult();
                    }
                    break;
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    /**
     * Shows the cached provinces again through the callback, with no network call; this also
     * rebuilds the header. If no provinces were loaded, the callback changes nothing.
     */
    public void showProvinces() {
        level = 1;
        callback.onResponse(level, provinceList);
    }

    public boolean isCityLoaded() {
        return cityLoaded;
    }

    /**
     * The identifier argument is ignored; the current level decides how the result is used. An
     * empty or null list leaves the screen unchanged, and at level 2 turns the level back to the
     * provinces still shown.
     */
    private InterfaceManage.UICallBack callback = new InterfaceManage.UICallBack() {
        @Override
        public void onResponse(int identifier, Object o) {
            List<DetectionLocationBaseBean> list = (List<DetectionLocationBaseBean>) o;
            if (list != null && list.size() > 0) {
                switch (level) {
                    case 1:
                        provinceList = list;
                        adapter = new CarLocationAdapter(getActivity(), list);
                        // setupHeader runs before setAdapter, so in the stored-history case the
                        // header is attached before the adapter is set.
                        setupHeader();
                        cityLoaded = false;
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        cityList = list;
                        adapter = new CarLocationAdapter(getActivity(), list);

                        //加载市级选项列表，即清楚最近定位选择部分
                        if (headerAdded) {
                            // Removing the header keeps city rows aligned with cityList indices.
                            listView.removeHeaderView(headerView);
                            headerAdded = false;
                        }
                        cityLoaded = true;
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                }
            } else if (level == 2) {
                level = 1;
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }

    public NBSTraceUnit _nbs_trace;
}
