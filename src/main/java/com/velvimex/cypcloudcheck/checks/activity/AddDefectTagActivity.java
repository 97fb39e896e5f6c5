/*
 * Shows the add-defect screen. init requests the defect base data for reportCode, and the fragment
 * array and bottom tabs are built only when the server answers with code "1". Selecting a tab
 * swaps that tab's fragment into home_container, restyles all tabs and writes a marker through
 * CheckFilePutUtils. The defect bean passed in the intent is kept separately and handed out by
 * getDefectDataBean, while the tabs are built from the server data.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/*添加缺陷tag的容器类*/
public class AddDefectTagActivity extends BaseActivity {
    /**
     * Static, so other classes can reach the most recently initialised activity through it.
     */
    public static AddDefectTagActivity instance = null;
    private static final String TAG = "AddDefectTagActivity";
    @BindView(R.id.home_container)
    public FrameLayout cloud_fragment_container;

    /**
     * Filled from the tabIndex extra by AddDefectTagActivity$$ARouter$$Autowired. It must be 0 to
     * 2, since initView selects getTabAt(tabIndex) and an out-of-range index gives null.
     */
    int tabIndex;

    @BindView(R.id.bottom_tab_layout)
    public TabLayout cloud_defect_tab_layout;

    String reportCode;

    /**
     * Read once in init; getExtras() must not be null, or init throws.
     */
    private CloudAddDefectDataBean.DataBean mDefectDataBean;
    /**
     * Null until the request succeeds, so the tab listener that reads it is only attached
     * afterwards.
     */
    private Fragment[] mFragments;


    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_add_defect_tag;
    }

    @Override
    protected void init() {
        ARouter.a().a(this);
        setToolBarTitle(getString(R.string.check_add_defect_tag_title));
        instance = this;
        mDefectDataBean = (CloudAddDefectDataBean.DataBean) getIntent().getExtras().getSerializable("defectInfo");
        // On a server error the callback only shows a toast; on read, parse or network errors
        // nothing is shown. Either way the screen stays without tabs.
        getDefectDataBase(iCallBackCode);
    }

    private void initView() {
        // The listener is attached before any tab exists, so TabLayout's automatic selection of
        // the first added tab already runs onTabSelected for position 0. The select() below fires
        // it again only when tabIndex is not 0.
        cloud_defect_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                Fragment fragment = mFragments[pos];
                // A null slot leaves the previous fragment showing, but the tab styling below
                // still moves to the picked tab.
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
                }
                setTabIconAndText(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        for (int i = 0; i < AddDefectDataGenerator.mTabResPressed.length; i++) {
            cloud_defect_tab_layout.addTab(cloud_defect_tab_layout.newTab().setCustomView(AddDefectDataGenerator.getTabView(AddDefectTagActivity.this, i)));
        }
        cloud_defect_tab_layout.getTabAt(tabIndex).select();
    }


    /**
     * 根据位置设置tab的状态
     *
     * @param index
     */
    private void setTabIconAndText(int index) {
        // This loop writes only the marker for the chosen tab on every selection.
        for (int i = 0; i < cloud_defect_tab_layout.getTabCount(); i++) {
            View view = cloud_defect_tab_layout.getTabAt(i).getCustomView();
            ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_content_image);
            TextView tab_text = (TextView) view.findViewById(R.id.tab_content_text);
            View top = view.findViewById(R.id.top);
            // Index 0 writes the exterior marker, 1 the interior one, and any other selected index
            // the skeleton one.
            if (i == index && i == 0) {
                CheckFilePutUtils.writeFile("cloud_detection_exterior");
            } else if (i == index && i == 1) {
                CheckFilePutUtils.writeFile("cloud_detection_interior");
            } else if (i == index) {
                CheckFilePutUtils.writeFile("cloud_detection_skeleton");
            }
            // Every tab is restyled on each call, so only the tab at index shows the top view, the
            // pressed icon and the selected text colour.
            if (i == index) {
                top.setVisibility(View.VISIBLE);
                tabIcon.setImageResource(AddDefectDataGenerator.mTabResPressed[i]);
                tab_text.setTextColor(getResources().getColor(R.color.add_defect_tab_text_select));
            } else {
                tabIcon.setImageResource(AddDefectDataGenerator.mTabRes[i]);
                top.setVisibility(View.INVISIBLE);
                tab_text.setTextColor(getResources().getColor(R.color.add_defect_tab_text_unselect));
            }
        }
    }
    /**
     * 获取车辆缺陷种类接口方法
     */
    InterfaceManage.ICallBack iCallBackCode = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackSuccess(Object data) {
            // data must be a non-null DataBean; a null reaches getFragments and fails there.
            CloudAddDefectDataBean.DataBean o = (CloudAddDefectDataBean.DataBean) data;
            //创建fragment数组
            mFragments = AddDefectDataGenerator.getFragments(o);
            initView();
        }

        @Override
        public void onCallBackFailure(String description) {
            DialogUtils.showToast(AddDefectTagActivity.this, description);
        }
    };

     /*获取缺陷数据基础*/
    public void getDefectDataBase(final InterfaceManage.ICallBack iCallBack){
        // A missing reportCode is sent as an empty string rather than omitted.
        if (reportCode==null){
            reportCode="";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode",reportCode);
         RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().getL(getString(R.string.get_defect_data_base_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
             @Override
             public void onSucceess(ResponseBody responseBody) {
                 try {
                     // Bytes are turned into text with the platform default charset.
                     String result = new String(responseBody.bytes());
                     Type type = new TypeToken<CloudAddDefectDataBean>(){}.getType();
                     CloudAddDefectDataBean defectBean = new Gson().a(result, type);

                     // Only a non-empty code equal to "1" counts as success; any other code sends
                     // the server message to onCallBackFailure.
                     if (!TextUtils.isEmpty(defectBean.getCode())&&defectBean.getCode().equals("1")){
                         CloudAddDefectDataBean.DataBean defect = defectBean.getData();
                         if (iCallBack!=null){
                             iCallBack.onCallBackSuccess(defect);
                         }
                     }else{
                         if (iCallBack!=null){
                             iCallBack.onCallBackFailure(defectBean.getMessage());
                         }
                     }
                 } catch (IOException | JsonParseException e) {
                     e.printStackTrace();
                 }
             }

             @Override
             public void onFailure(Throwable throwable) {
                 // Network failures are only logged and never reach iCallBack.
                 if (throwable!=null){
                     Log.i("throwable-->", "onFailure: "+throwable.getMessage());
                 }
             }
         });

    }
    /**
     * Returns the bean read from the intent in init, not the server data.
     */
    public CloudAddDefectDataBean.DataBean getDefectDataBean() {
        return mDefectDataBean;
    }
}
