/*
 * City-level list of car locations for a chosen province. initList reads the province name and
 * code from the fragment tagged "flCity" and asks SignModel for locations under that
 * provincesCode. The response caches the list and fills the view. A row click sends the province
 * name joined with the city name, plus the city's code, to a host implementing
 * CallBackLocationCity.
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

@SuppressLint("NewApi")
@NBSInstrumented
public class FragmentLocationCity extends Fragment {
	public NBSTraceUnit _nbs_trace;
	private SignModel signModel = null;
	private List<CarLocationBean> locations = null;
	/**
	 * Kept from the arguments so the click handler can prefix it to the chosen city's name.
	 */
	private String provinceName;

	/**
	 * Implemented by the host activity to receive the combined "province city" label and the
	 * city's code.
	 */
	public interface CallBackLocationCity {
		void getCallBackLocationCity(String carcity, String code);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_location_carpoint, null);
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
		// Both values come from a tag lookup, so this fragment must be added under "flCity" with
		// "CantNamePro" and "CantCode" arguments before its view is created.
		provinceName = getFragmentManager().findFragmentByTag("flCity")
				.getArguments().getString("CantNamePro");
		String CantCode = getFragmentManager().findFragmentByTag("flCity")
				.getArguments().getString("CantCode");
		HashMap<String, String> parameters = new HashMap<>();
		parameters.put("provincesCode", CantCode);
		parameters.put("type", "2");

		// Unlike the car point list, no sid or digest is added here, and the request code passed
		// to onResponse is not used.
		signModel.requestCarLocations(parameters, new InterfaceManage.UICallBack() {

			@Override
			public void onResponse(int requestCode , Object object) {
				List<CarLocationBean> carLocationBeans = (List<CarLocationBean>) object;

				// A null or empty result leaves locations and the current adapter untouched, so
				// clicks keep mapping to whatever list is shown.
				if (carLocationBeans != null && carLocationBeans.size() > 0) {
					// Position indexes this cached list directly because the adapter is built from
					// the same list.
					locations = carLocationBeans;
					CarLocationAdapter cardAdapter = new CarLocationAdapter(
							getActivity(), carLocationBeans);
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
				// A host without CallBackLocationCity receives nothing, and clicks before any data
				// arrive are skipped by the size check.
				if (getActivity() instanceof CallBackLocationCity) {
					if (locations != null && locations.size() > 0) {
						String name = (locations.get(position))
								.getName();
						String code = (locations.get(position))
								.getCode();
						// Example: province "Hebei" and row "Shijiazhuang" give "Hebei
						// Shijiazhuang". A missing province argument would make the prefix the
						// text "null".
						String carcity = provinceName + " " + name;
						((CallBackLocationCity) getActivity())
								.getCallBackLocationCity(carcity, code);
					}
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});

	}

}
