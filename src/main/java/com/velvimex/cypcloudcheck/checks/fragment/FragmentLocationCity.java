/*
 * Lists the cities of one province and reports the tapped city to the host activity. init reads
 * the province name and code from the arguments of the fragment tagged flCity and requests type 2
 * data through SignModel. It fills the list with a CarLocationAdapter once a non-empty response
 * arrives. A click joins the province name with the city name, so the host receives a combined
 * label together with the city code.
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
import com.velvimex.cypcloudcheck.basecomponents.utils.CarLocationAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBean;
import com.velvimex.cypcloudcheck.checks.model.SignModel;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentLocationCity extends Fragment {

    /**
     * Province name taken from the arguments; it becomes the prefix of the label passed on click.
     */
    private String CantNamePro;
    private SignModel mSignModel = null;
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
        Fragment fragment = fm.findFragmentByTag("flCity");

        // Precondition: the flCity fragment must exist, and its arguments must hold CantNamePro
        // and CantCode.
        Bundle provinceInfo = fragment.getArguments();
        CantNamePro = provinceInfo.getString("CantNamePro");
        String provinceCode = provinceInfo.getString("CantCode");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("provincesCode", provinceCode);
        // Type 2 with provincesCode selects the city level, the same pairing FragmentLocationPoint
        // sends for its STATUTE_CITY level.
        params.put("type", "2");

        mSignModel.getCarLocationData(params, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int which, Object obj) {
                List<CarLocationBean> list = (List<CarLocationBean>) obj;
                // A null or empty response keeps mList null, so no row can be tapped.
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
                // Clicks count only when the host implements CallBackLocationCity and data has
                // loaded.
                if (getActivity() instanceof CallBackLocationCity
                        && mList != null && mList.size() > 0) {
                    String sysName = mList.get(position).getName();
                    String sysCode = mList.get(position).getCode();
                    // Example: province name "A" and city name "B" give the label "A B".
                    String CantNamePro_All = CantNamePro + " " + sysName;
                    ((CallBackLocationCity)getActivity()).getCallBackLocationCity(CantNamePro_All,
                            sysCode);
                }

            }
        });
    }

    /** 回调城市数据接口 **/
    public interface CallBackLocationCity {
        public void getCallBackLocationCity(String sysName, String sysCode);
    }
}
