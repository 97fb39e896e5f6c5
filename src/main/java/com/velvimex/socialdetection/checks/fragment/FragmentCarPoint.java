/*
 * Lists car locations under a parent code and reports the picked row to the host activity.
 * initList reads the code from the arguments of the fragment tagged "fcPoint" and builds a request
 * carrying the sid and its MD5 digest. It hands the request to the SignModel singleton, whose
 * callback caches the result and fills the list. A row click passes that row's name and code to
 * the host if it implements CallBackCarPoint.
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
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.MD5;
import com.velvimex.socialdetection.checks.adapter.CarPtAdapter;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;
import com.velvimex.socialdetection.checks.model.SignModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
@NBSInstrumented
public class FragmentCarPoint extends Fragment {
	public NBSTraceUnit _nbs_trace;
	private SignModel signModel = null;
	private List<CarLocationBean> carLocations = null;

	/**
	 * Implemented by the host activity to receive the chosen point's name and code.
	 */
	public interface CallBackCarPoint {
		void getCallBackCarPoint(String carPoint, String code);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_location_carpoint, null);
		// The request is issued from view creation, so each new view of this fragment asks for the
		// list again.
		initList(view);
		NBSTraceEngine.exitMethod();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
		super.onPause();
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
		super.onStart();
	}

	private void initList(View view) {
		signModel = SignModel.getInstance();
		signModel.setContext(getActivity());
		final ListView listView = (ListView) view
				.findViewById(R.id.fragment_lv_contnet);
		// The code is read through a tag lookup instead of getArguments(), so the fragment must be
		// added under the tag "fcPoint" with a "CantCode" argument before its view is created.
		String CantCode = getFragmentManager().findFragmentByTag("fcPoint")
				.getArguments().getString("CantCode");
		HashMap<String, String> parameters = new HashMap<>();
		parameters.put("parentCode", CantCode);
		parameters.put("flag", "4");
		String sid = DisplayUtil.getSid();
		// request signature: MD5 of sid plus salt
		String optStatusCode = MD5.getMD5(sid + "SIGN_SALT_PLACEHOLDER");
		parameters.put("sid", sid);
		parameters.put("optStatusCode", optStatusCode);
		signModel.requestCarLocationsWithCallback(parameters, new InterfaceManage.CallBackCommon() {
			@Override
			public void getCallBackCommon(Object object) {
				List<CarLocationBean> carLocationBeans = (List<CarLocationBean>) object;
				// A null or empty result changes nothing: carLocations and any adapter already set
				// stay as they were.
				if (carLocationBeans != null && carLocationBeans.size() > 0) {
					// The cache lets the click listener map a position back to a bean. Position
					// indexes it directly because the adapter is built from this same list.
					carLocations = carLocationBeans;
					CarPtAdapter cardAdapter = new CarPtAdapter(getActivity(), carLocationBeans);
					listView.setAdapter(cardAdapter);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/*
			 * @param view 被点击的view
             * @param position listvie子项的位置
             * @param id 被点击的行的id
             */
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// A host without CallBackCarPoint gets nothing, and clicks before data arrive are
				// ignored by the size check below.
				if (getActivity() instanceof CallBackCarPoint) {
					if (carLocations != null && carLocations.size() > 0) {
						String name = (carLocations.get(position))
								.getName();
						String code = (carLocations.get(position))
								.getCode();
						((CallBackCarPoint) getActivity())
								.getCallBackCarPoint(name, code);
					}
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});

	}

}
