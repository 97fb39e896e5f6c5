/*
 * County-level list of car locations for a chosen city. initList reads the city name and code from
 * the fragment tagged "flCounty" and asks SignModel for locations under that cityCode. The
 * response caches the list and fills the view. A row click sends the city name joined with the
 * county name, plus the county's code, to a host implementing CallBackLocationCounty.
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
public class FragmentLocationCounty extends Fragment {
	public NBSTraceUnit _nbs_trace;
	private SignModel signModel;
	private List<CarLocationBean> locations;
	/**
	 * Kept from the arguments so the click handler can prefix it to the chosen county's name.
	 */
	private String cityName;

	/**
	 * Implemented by the host activity to receive the combined "city county" label and the
	 * county's code.
	 */
	public interface CallBackLocationCounty {
		void getCallBackLocationCounty(String carcarcounty, String code);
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
		// Both values come from a tag lookup, so this fragment must be added under "flCounty" with
		// "CantNameCity" and "CantCode" arguments before its view is created.
		cityName = getFragmentManager().findFragmentByTag("flCounty")
				.getArguments().getString("CantNameCity");
		String CantCode = getFragmentManager().findFragmentByTag("flCounty")
				.getArguments().getString("CantCode");
		HashMap<String, String> parameters = new HashMap<>();
		parameters.put("cityCode", CantCode);
		parameters.put("type", "3");
		signModel.requestCarLocations(parameters, new InterfaceManage.UICallBack() {

			@Override
			public void onResponse(int requestCode , Object object) {
				List<CarLocationBean> carLocationBeans = (List<CarLocationBean>) object;
				// A null or empty result leaves locations and the current adapter unchanged. The
				// request code passed to onResponse is not used.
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

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// A host without CallBackLocationCounty receives nothing, and clicks before data
				// arrive are skipped by the size check.
				if (getActivity() instanceof CallBackLocationCounty) {
					if (locations != null && locations.size() > 0) {
						String name = (locations.get(position))
								.getName();
						String code = (locations.get(position))
								.getCode();
						// Example: city "Shijiazhuang" and row "Luquan" give "Shijiazhuang
						// Luquan". A missing city argument would make the prefix the text "null".
						String carcarcounty = cityName + " " + name;
						((CallBackLocationCounty) getActivity())
								.getCallBackLocationCounty(carcarcounty, code);
					}
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}
}
