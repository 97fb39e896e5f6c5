/*
 * Drives a two-step province-then-city picker within one list and returns the choice to the
 * calling activity as its result. STAUTE holds the current level. init loads provinces; a province
 * tap moves to the city level and requests that province's cities. A city tap packs both names and
 * codes into an Intent, sets it as the activity result and finishes. Province and city lists are
 * cached per level, so setStaute can redraw an earlier level without a new request. mLoadingLevel
 * lets the shared response callback drop answers for a level the user has already left.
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
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.CarLocationAdapter;
import com.velvimex.cypcloudcheck.checks.activity.LocationCarPointActivity;
import com.velvimex.cypcloudcheck.checks.adapter.CarPtAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBean;
import com.velvimex.cypcloudcheck.checks.model.SignModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentLocationPoint extends Fragment {
	private String CantName_prov;
	private String CantName_city;
	private String CantName_point;



	private String CantCode_prov;
	private String CantCode_city;
	private String CantCode_point;

	private LocationCarPointActivity activity;// 停放点地区选择页面

	// 当前状态(停放点页面的状态机)
	private int STAUTE = STATUTE_PROV;
	/**
	 * These values double as the request type: loadProv sends "" + level, so 1, 2 and 3 select
	 * province, city and point data.
	 */
	public static final int STATUTE_PROV = 0x001;// 省
	public static final int STATUTE_CITY = 0x002;// 市
	public static final int STATUTE_POINT = 0x003;// 停放点

	private ListView fragmentLv;

	private List<CarLocationBean> mList_province = null; // 省数据
	private List<CarLocationBean> mList_city = null; // 市数据
	private List<CarLocationBean> mList_point = null; // 点数据集合

	private CarLocationAdapter mCarLocationAdapter = null; // 省市地区Adapter
	/**
	 * Level of the last getCarLocationData request. Point requests leave it unchanged because they
	 * use a separate callback that never reads it.
	 */
	private int mLoadingLevel = STATUTE_PROV; // 最近一次请求的级别
	private SignModel mSignModel = null;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_location_carpoint, null);

		// The cast means this fragment can only be hosted by LocationCarPointActivity; any other
		// host throws a ClassCastException.
		activity = (LocationCarPointActivity) getActivity();
		init(view);
		return view;
	}

	private void init(View view) {
		mSignModel = SignModel.getInstance();
		mSignModel.setCtx(getActivity());

		STAUTE = STATUTE_PROV;

		fragmentLv = (ListView) view.findViewById(R.id.fragment_lv_contnet);

        fragmentLv.setOnItemClickListener(onItemClickListener);

		// 先加载服务器的省数据
		loadProv(STAUTE,"1");
	}

	private InterfaceManage.UICallBack uiCallBack = new InterfaceManage.UICallBack() {
		@Override
		public void onResponse(int which, Object obj) {
			List<CarLocationBean> list = (List<CarLocationBean>) obj;
			// Example: a city request is pending (mLoadingLevel 2) when setStaute(STATUTE_PROV)
			// runs. When the city list arrives, STAUTE is 1, so the list is dropped instead of
			// replacing the province list.
			if (list != null && list.size() > 0 && mLoadingLevel == STAUTE) {

				switch (STAUTE) {
				// 省级Adapter
				case STATUTE_PROV:
					mList_province = list;
					mCarLocationAdapter = new CarLocationAdapter(getActivity(),
							list);
					fragmentLv.setAdapter(mCarLocationAdapter);
					mCarLocationAdapter.notifyDataSetChanged();
					break;

				// 市级Adapter
				case STATUTE_CITY:
					mList_city = list;
					mCarLocationAdapter = new CarLocationAdapter(getActivity(),
							list);
					fragmentLv.setAdapter(mCarLocationAdapter);
					mCarLocationAdapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
			}
		}
	};

    //停放点数据回调
	private InterfaceManage.CallBackCommon callBackCommon = new InterfaceManage.CallBackCommon() {
		@Override
		public void getCallBackCommon(Object tag) {

			List<CarLocationBean> list = (List<CarLocationBean>) tag;
			if (list != null && list.size() > 0) {
				mList_point = list;
				CarPtAdapter carPtAdapter = new CarPtAdapter(getActivity(),
						list);
				fragmentLv.setAdapter(carPtAdapter);
			} else {
				List<CarLocationBean> mList_point_default = new ArrayList<CarLocationBean>();
				CarLocationBean bean = new CarLocationBean();
				bean.setCode("0");
				bean.setName("无");
				mList_point_default.add(bean);
				mList_point = mList_point_default;
				CarPtAdapter carPtAdapter = new CarPtAdapter(getActivity(),
						mList_point_default);
				fragmentLv.setAdapter(carPtAdapter);
			}
		}
	};

    //列表点击事件
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			switch (STAUTE) {
			case STATUTE_PROV:
				// A province tap records its name and code, switches to the city level and clears
				// mList_city. Taps made before the new cities arrive are therefore ignored rather
				// than reading the previous province's list.
				if (mList_province != null && mList_province.size() > 0) {
					CantName_prov = mList_province.get(position).getName();
					CantCode_prov = mList_province.get(position).getCode();
                    STAUTE = STATUTE_CITY;
					mList_city = null;
					loadProv(STAUTE, CantCode_prov);
				}
				break;
			case STATUTE_CITY:
				// A city tap returns both levels' names and codes under the bundle keys below,
				// sets result code 10082 on the activity, and closes it.
				if (mList_city != null && mList_city.get(position) != null) {
					CantName_city = mList_city.get(position).getName();
					CantCode_city = mList_city.get(position).getCode();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("CantName_prov", CantName_prov);
					bundle.putString("CantName_city", CantName_city);
					bundle.putString("provCode",CantCode_prov);
					bundle.putString("cityCode",CantCode_city);
					intent.putExtras(bundle);

			    	 //返回车辆列表页面
					getActivity().setResult(10082, intent);
					getActivity().finish();
				}
				break;

			default:
				break;
			}

		}
	};

	public int getStaute() {
		return STAUTE;
	}

	/**
	 * 设置数据状态
	 * 
	 * @param staute
	 */
	public void setStaute(int staute) {
		// Sets the level directly and redraws from that level's cached list without a network
		// request. Nothing is redrawn if that level has not been loaded yet.
		STAUTE = staute;
		switch (STAUTE) {
		case STATUTE_PROV:
			if (mList_province != null) {
				mCarLocationAdapter = new CarLocationAdapter(getActivity(),
						mList_province);
				fragmentLv.setAdapter(mCarLocationAdapter);
				mCarLocationAdapter.notifyDataSetChanged();
			}
			break;

		// Returning to the city level also resets the header title through the host activity.
		case STATUTE_CITY:
			// 如果是城市，加载相应的市级数据
            activity.setGrayTitleTv(R.string.location_select);
            if (mList_city != null) {
				mCarLocationAdapter = new CarLocationAdapter(getActivity(),
						mList_city);
				fragmentLv.setAdapter(mCarLocationAdapter);
				mCarLocationAdapter.notifyDataSetChanged();
			}
			break;

		case STATUTE_POINT:
			DialogUtils.showToast(getActivity(), "shaos");
			break;

		default:
			break;
		}

	}

	/**
	 * 加载服务器数据
	 * 
	 * @param location
	 */
	private void loadProv(int location, String Code) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "" + location);
		// Code is sent as provincesCode for the city level and as cityCode for the point level.
		// The province level sends only the type, so the "1" passed from init is unused.
		if (location == STATUTE_CITY) {
			params.put("provincesCode", Code);
		}
		if (location == STATUTE_POINT) {
			params.put("cityCode", Code);
		}
		if (location == STATUTE_POINT) {
			mSignModel.getCarPtData(params, callBackCommon);

		} else {
			mLoadingLevel = location;
			mSignModel.getCarLocationData(params, uiCallBack);
		}

	}

}
