/*
 * Lists the provinces and hands the tapped one to the host activity. init sends a type 1 request
 * through SignModel, keeps the returned list in mList and shows it with a CarLocationAdapter. The
 * click listener maps a row position back to that list and passes the name and code unchanged,
 * unlike the city and county fragments, which prefix a parent name.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.CarLocationAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBean;
import com.velvimex.cypcloudcheck.checks.model.SignModel;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentLocationProv extends Fragment {

    private SignModel mSignModel = null;
    /**
     * Null until a non-empty response arrives; item clicks are ignored while it is null.
     */
    private List<CarLocationBean> mList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);

        init(view);
        return view;
    }

    private void init(View view) {
        mSignModel = SignModel.getInstance();
        // The model receives this fragment's activity as its context before the request is made.
        mSignModel.setCtx(getActivity());

        final ListView fragmentLv = (ListView) view
                .findViewById(R.id.fragment_lv_contnet);

        HashMap<String, String> params = new HashMap<String, String>();
        // Only the type is sent, since the province level needs no parent code.
        params.put("type", "1");

        mSignModel.getCarLocationData(params, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int which, Object obj) {
                List<CarLocationBean> list = (List<CarLocationBean>) obj;
                // A null or empty response leaves the list without an adapter and mList null.
                if (list != null && list.size() > 0) {
                    mList = list;
                    CarLocationAdapter carLocAdapter = new CarLocationAdapter(
                            getActivity(), list);

                    fragmentLv.setAdapter(carLocAdapter);
                }
            }
        });

        fragmentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The host must implement CallBackLocationProv. Otherwise taps are ignored instead
                // of causing a cast error.
                if (getActivity() instanceof CallBackLocationProv && mList != null && mList.size() > 0) {
                    String sysName = mList.get(position).getName();
                    String sysCode = mList.get(position).getCode();
                    ((CallBackLocationProv)getActivity()).getCallBackLocationProv(sysName, sysCode);
                }
            }
        });
    }

    /** 回调省份数据接口 **/
    public interface CallBackLocationProv {
        public void getCallBackLocationProv(String sysName, String sysCode);
    }
}
