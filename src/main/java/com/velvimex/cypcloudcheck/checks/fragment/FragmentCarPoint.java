/*
 * Shows the vehicle parking points under one area code and reports the tapped point to the host
 * activity. init reads the area code from the arguments of the fragment tagged fcPoint and sends a
 * signed request through SignModel. Once a non-empty list arrives, it installs a CarPtAdapter. The
 * same list is kept in mList so the click listener can map a row position back to its name and
 * code.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MD5;
import com.velvimex.cypcloudcheck.checks.adapter.CarPtAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBean;
import com.velvimex.cypcloudcheck.checks.model.SignModel;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentCarPoint extends Fragment {

    private SignModel mSignModel = null;
    /**
     * Last non-empty list received. It stays null until the response arrives, and item clicks are
     * ignored while it is null.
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
        mSignModel.setCtx(getActivity());

        final ListView fragmentLv = (ListView) view
                .findViewById(R.id.fragment_lv_contnet);
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag("fcPoint");
        // Precondition: a fragment tagged fcPoint must be registered, and its arguments must carry
        // a CantCode string. Otherwise getArguments or getString is called on null.
        Bundle cityInfo = fragment.getArguments();
        String cityCode = cityInfo.getString("CantCode");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parentCode", cityCode);
        params.put("flag", "4");

        String sid = DisplayUtil.getSidFlag();
        // The check value is the MD5 of the sid followed by a fixed suffix, and it is sent
        // alongside the sid itself.
        String optStatusCode = MD5.GetMD5Code(sid + "cyp*#*");
        params.put("sid", sid);
        params.put("optStatusCode", optStatusCode);

        mSignModel.getCarPtData(params, new InterfaceManage.CallBackCommon() {

            @Override
            public void getCallBackCommon(Object tag) {
                List<CarLocationBean> list = (List<CarLocationBean>) tag;
                // A null or empty response leaves mList and the list view unchanged.
                if (list != null && list.size() > 0) {

                    mList = list;

                    CarPtAdapter carPtAdapter = new CarPtAdapter(getActivity(),
                            list);
                    fragmentLv.setAdapter(carPtAdapter);
                }

            }
        });

        fragmentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only hosts implementing CallBackCarPoint receive the selection. The position
                // indexes mList directly because the adapter was built from that same list.
                if (getActivity() instanceof CallBackCarPoint
                        && mList != null && mList.size() > 0) {
                    String sysName = mList.get(position).getName();
                    String sysCode = mList.get(position).getCode();
                    ((CallBackCarPoint)getActivity()).getCallBackCarPoint(sysName, sysCode);
                }
            }
        });
    }

    /** 回调车辆停放点数据接口 **/
    public interface CallBackCarPoint {
        public void getCallBackCarPoint(String sysName, String sysCode);
    }
}
