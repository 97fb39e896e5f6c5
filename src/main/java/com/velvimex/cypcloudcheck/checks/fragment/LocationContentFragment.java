/*
 * Lets the user pick a province and then a city from one list, and returns both names and codes to
 * the calling activity. STAUTE holds the current level: onCreateView requests level 1, and a
 * province tap stores that province, moves to level 2 and requests its cities. A city tap then
 * finishes the activity with the result. Requests go through LocationModel, and the shared
 * uiCallBack fills the list for whatever level STAUTE holds when the reply arrives, so the level
 * must change before each request is sent.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.checks.activity.DetectionLocationActivity;
import com.velvimex.cypcloudcheck.checks.adapter.CarLocationAdapter;
import com.velvimex.cypcloudcheck.checks.bean.DetectionLocationBaseBean;
import com.velvimex.cypcloudcheck.checks.model.LocationModel;

import java.util.HashMap;
import java.util.List;

public class LocationContentFragment extends Fragment {

    /**
     * 当前显示几级目录
     */
    private int STAUTE = 1;
    public static final int STATUTE_PROV = 1;
    public static final int STATUTE_CITY = 2;
    private ListView fragment_location_content_lv;
    /**
     * Each list is kept so that a tap can look up the bean at the tapped position; the latest
     * non-empty reply for that level replaces it.
     */
    private List<DetectionLocationBaseBean> mList_province = null;
    private List<DetectionLocationBaseBean> mList_city = null;

    private DetectionLocationActivity activity;

    /**
     * The province code and name are kept from the first tap because the later city tap puts them
     * into the result.
     */
    private String CantCode_prov;
    private String CantCode_city;

    private String CantName_prov;
    private String CantName_city;

    private LocationModel mLocationModel;
    private CarLocationAdapter mCarLocationAdapter = null;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (STAUTE) {
                case STATUTE_PROV:
                    if (mList_province != null && mList_province.size() > 0) {
                        CantName_prov = mList_province.get(position).getName();
                        CantCode_prov = mList_province.get(position).getCode();
                        // The level must switch before the request: replies are stored by the
                        // level current when they arrive, so without this the cities would
                        // overwrite the province list.
                        STAUTE = STATUTE_CITY;
                        requestLocationData(STAUTE,CantCode_prov);
                    }
                    break;
                case STATUTE_CITY:
                    if (mList_city != null && mList_city.get(position) != null) {
                        CantName_city = mList_city.get(position).getName();
                        CantCode_city = mList_city.get(position).getCode();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("CantName_prov", CantName_prov);
                        bundle.putString("CantName_city", CantName_city);
                        bundle.putString("provCode", CantCode_prov);
                        bundle.putString("cityCode", CantCode_city);
                        intent.putExtras(bundle);
                        // The result carries four string extras (CantName_prov, CantName_city,
                        // provCode and cityCode), and finish then closes the host so the caller
                        // receives them.
                        getActivity().setResult(10099, intent);
                        getActivity().finish();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View argsView = inflater.inflate(R.layout.check_fragment_lv_detection_location, null);
        activity = (DetectionLocationActivity) getActivity();
        init(argsView);
        return argsView;
    }

    private void init(View view) {
        mLocationModel = LocationModel.getInstance();
        // Every time the view is built, the level resets to provinces, so a recreated view starts
        // again from the province list.
        STAUTE = STATUTE_PROV;
        fragment_location_content_lv = (ListView) view.findViewById(R.id.fragment_location_content_lv);
        fragment_location_content_lv.setOnItemClickListener(onItemClickListener);
        requestLocationData( STAUTE,"1");
    }

    private void requestLocationData(final int statue, String code) {
        HashMap<String, String> param = new HashMap<>();
        // The level is sent as a string; for example, level 2 with a tapped province's code sends
        // type=2 and provincesCode set to that code, while at level 1 the passed "1" is not sent
        // at all.
        param.put("type", "" + statue);
        if (statue==STATUTE_CITY) {
            param.put("provincesCode", code);
        }
        if (statue==3) {
            param.put("cityCode", code);
        }
        mLocationModel.getCarLocationData(getActivity(), param, uiCallBack);
    }

    private InterfaceManage.UICallBack uiCallBack = new InterfaceManage.UICallBack() {
        @Override
        public void onResponse(int index, Object responseOjb) {
            // The list goes to whichever level STAUTE holds when the reply comes back, not the
            // level that was requested. An empty or null reply leaves the current list unchanged;
            // at the city level it turns the level back to the provinces still shown.
            List<DetectionLocationBaseBean> list = (List<DetectionLocationBaseBean>) responseOjb;
            if (list != null && list.size() > 0) {
                switch (STAUTE) {
                    case 1:
                        mList_province = list;
                        // Each reply gets a new adapter instead of updating the old one, so the
                        // list shows only the latest level's items.
                        mCarLocationAdapter = new CarLocationAdapter(getActivity(), list);
                        fragment_location_content_lv.setAdapter(mCarLocationAdapter);
                        mCarLocationAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        mList_city = list;
                        mCarLocationAdapter = new CarLocationAdapter(getActivity(), list);
                        fragment_location_content_lv.setAdapter(mCarLocationAdapter);
                        mCarLocationAdapter.notifyDataSetChanged();
                        break;
                }
            } else if (STAUTE == STATUTE_CITY) {
                STAUTE = STATUTE_PROV;
            }
        }
    };

}
