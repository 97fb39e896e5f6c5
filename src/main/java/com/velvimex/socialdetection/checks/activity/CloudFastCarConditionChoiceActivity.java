/*
 * Screen that fetches the car-condition labels for one report code, lists them for selection, and
 * uploads the chosen ones. init first fills reportCode from the intent, then requests labels with
 * labelType 1; a "200" reply builds the list adapter, and the submit button is wired up. On
 * submit, the adapter's selected entries are written into a "selectedList" JSON body and also kept
 * in mList. mList is shared state between the click handler and the upload callback: when the
 * upload returns "200", the list built by that tap is posted as bus event 50004 and the screen
 * closes. Every other reply, failure or exception ends in a toast and leaves the screen open.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisguseResponse;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.adapter.CloudFastCarConditionChoiceAdapter;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This path must equal the one passed to the router in startCloudFastCarConditionActivity, or that
 * helper cannot reach this screen.
 */
@Route(path = "/cloudcheck/fast_car_condition_tips_choice")
@NBSInstrumented
public class CloudFastCarConditionChoiceActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Set by ARouter injection from the "reportCode" extra and still null when that extra is
     * missing; in that case getCarConditionTabs shows a toast and sends no request.
     */
    @Autowired
    public String reportCode;

    /**
     * Both views are assigned by the view binding class through findRequiredViewAsType and set
     * back to null by its unbind.
     */
    @BindView(R.id.check_fast_car_condition_choice)
    public RecyclerView checkFastCarConditionChoice;
    @BindView(R.id.check_fast_car_condition_submit)
    public Button submit;

    //选中的标签集合
    private List<GetConflictReportLableResponse.DataBean> mList;

    /**
     * Stays null until the label request returns "200"; a submit tap before that goes to the
     * "empty label list" toast branch.
     */
    public CloudFastCarConditionChoiceAdapter mCloudFastCarConditionChoiceAdapter;

    /**
     * The bundle key "reportCode" must match the extra name that the injector reads.
     */
    public static void startCloudFastCarConditionActivity(Activity activity,String reportCode) {
        Bundle bundle = new Bundle();
        bundle.putString("reportCode",reportCode);
        IntentUtil.aRouterIntent(activity,"/cloudcheck/fast_car_condition_tips_choice",bundle);
    }

    @Override
    public int bindLayoutID() {
        return R.layout.check_fast_car_condition_choice;
    }

    @Override
    public void init() {
        // Must run before getCarConditionTabs, because that method reads reportCode and stops
        // early when it is null.
        ARouter.getInstance().inject(this);
        RxBus2.get().register(this);
        getCarConditionTabs();
        setlistener();
    }

    private void setlistener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // These enter calls pair with the exit and end calls at the bottom of onClick,
                // which both branches of the if reach.
                MethodInfo.onClickEventEnter(v, CloudFastCarConditionChoiceActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mCloudFastCarConditionChoiceAdapter!=null && (mCloudFastCarConditionChoiceAdapter.getArrayList()!=null)) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsarray = new JSONArray();
                    // Recreated on every tap, so entries from an earlier submit never carry over
                    // into the event posted after this upload.
                    mList = new ArrayList<>();
                    try {
                        jsonObject.put("reportCode",reportCode);
                        // The same label type 1 that getCarConditionTabs requested, so the upload
                        // targets the category that was shown.
                        jsonObject.put("labelType",1);

                        // Loops over the indices of getArrayList and reads the entry at the same
                        // index in getSelectedTips, skipping null entries. For example, with three
                        // labels whose selected entries are [A, null, C], the loop produces two
                        // JSON objects and mList becomes [A, C].
                        for (int i=0;i<mCloudFastCarConditionChoiceAdapter.getArrayList().size();i++){
                            if (mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i)!=null){
                                JSONObject object = new JSONObject();
                                object.put("reportCode",mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getReportCode());
                                object.put("labelID",mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getLabelID());
                                object.put("labelType",mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getLabelType());
                                object.put("labelTypeName",mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getLabelTypeName());
                                object.put("labelName",mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getLabelName());
                                object.put("isChecked",mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getChecked());
                                object.put("createCode",mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getCreateCode());
                                object.put("creator",mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getCreator());
                                object.put("labelOrder",mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getLabelOrder());

                                jsarray.put(object);

                                mList.add(mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i));
                            }
                        }

                        // If no entry is selected, an empty array is sent, and on success the
                        // event carries an empty list.
                        jsonObject.put("selectedList", jsarray);
                        LogComUtil.e("tag",NBSJSONObjectInstrumentation.toString(jsonObject));

                        uploadSelectTabs(jsonObject);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this,"标签列表为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    //上传选中的车况标签
    public void uploadSelectTabs(JSONObject jsonObject) {
        // Shows the loading indicator and posts the JSON body to the endpoint named in string
        // resources; exactly one of the two callbacks below handles the outcome.
        RetrofitClinetImpl
                .getInstance(this)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(getString(R.string.check_lable_upload_lable_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, getString(R.string.toast_port_error));
                    }

                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            // The body bytes are decoded with the platform default charset before
                            // Gson parses them.
                            String json = new String(response.bytes());
                            Gson gson = new Gson();
                            DisguseResponse mDatabean = NBSGsonInstrumentation.fromJson(gson, json, DisguseResponse.class);
                            // Success is the code string "200" and nothing else. The event is
                            // posted before finish, so listeners receive mList while this screen
                            // is closing.
                            if(mDatabean != null && "200".equals(mDatabean.getCode())){
                                RxBusDefectEvent event = new RxBusDefectEvent(50004, mList);
                                RxBus2.get().post(event);
                                finish();
                            }else {
                                // The server's msg is shown if it is non-empty or data is present.
                                // Only when both are absent does the code fall back to reading
                                // "ErrorMessage" from the raw body.
                                if(!TextUtils.isEmpty(mDatabean.getMsg()) || mDatabean.getData()!=null){
                                    Toast.makeText(CloudFastCarConditionChoiceActivity.this,mDatabean.getMsg(),Toast.LENGTH_SHORT).show();
                                }else {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(json);
                                        // optString with a "" default means a missing key leads to
                                        // the generic empty-message toast, not an exception.
                                        String ErrorMessage = jsonObject.optString("ErrorMessage","");
                                        if(!TextUtils.isEmpty(ErrorMessage)){
                                            Toast.makeText(CloudFastCarConditionChoiceActivity.this,ErrorMessage,Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(CloudFastCarConditionChoiceActivity.this,getString(R.string.toast_msg_null),Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(CloudFastCarConditionChoiceActivity.this,getString(R.string.toast_exception),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, getString(R.string.toast_exception));
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Trace start comes before super.onCreate, and the create-end hook runs last, so the
        // measured span covers the base class setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setToolBarVisible(true);
        setRightViewStatus(true);
        setRightViewStatus(false);
        // The title means "quick car-condition selection".
        setToolBarTitle("快速选择车况");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getCarConditionTabs(){//获取车况标签tab
        // Request parameters. reportCode is required, so when it is null the method toasts "report
        // code cannot be empty" and returns without calling the server.
        Map<String, String> map = new HashMap();
        if(reportCode != null){
            map.put("reportCode",reportCode);
        }else {
            DialogUtils.showToast(this,"报告号不能为空");
            return;
        }

        // The string "1" matches the numeric labelType 1 that the submit body sends.
        map.put("labelType","1");
        // Loading indicator on; sends the parameter map to the label endpoint and handles the
        // reply in the callback below.
        RetrofitClinetImpl
                .getInstance(this)
                .setRetrofitLoading(true)
                .newRetrofitClient().getL(getString(R.string.check_lable_get_conflict_report_lable_api),map,new CoreRetrofitClient.ResponseCallBack<ResponseBody>(){
                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, getString(R.string.toast_port_error));
                    }

                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            String json = new String(response.bytes());

                            // A TypeToken gives Gson the full type of the response class,
                            // including its nested DataBean list.
                            Type type = new TypeToken<GetConflictReportLableResponse>() {}.getType();
                            Gson gson = new Gson();
                            GetConflictReportLableResponse mDatabean = (GetConflictReportLableResponse) NBSGsonInstrumentation.fromJson(gson, json, type);
                            // On "200" the returned data list goes straight to the adapter; any
                            // other code leads to a toast.
                            if(mDatabean != null && "200".equals(mDatabean.getCode())){
                                ArrayList<GetConflictReportLableResponse.DataBean> dataBeans = mDatabean.getData();
                                goToSelectCarConditionTabs(dataBeans);
                            }else {
                                // The inverse of the upload callback's check: the raw-body
                                // "ErrorMessage" fallback is used only when msg is empty and data
                                // is null; otherwise msg is shown.
                                if(TextUtils.isEmpty(mDatabean.getMsg()) && mDatabean.getData()==null){
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(json);
                                        String ErrorMessage = jsonObject.optString("ErrorMessage","");
                                        if(!TextUtils.isEmpty(ErrorMessage)){
                                            Toast.makeText(CloudFastCarConditionChoiceActivity.this,ErrorMessage,Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(CloudFastCarConditionChoiceActivity.this,getString(R.string.toast_msg_null),Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(CloudFastCarConditionChoiceActivity.this,getString(R.string.toast_exception),Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(CloudFastCarConditionChoiceActivity.this,mDatabean.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, getString(R.string.toast_exception));
                        }
                    }
                });

    }

    /**
     * Each call makes a new adapter, so selections held by an earlier adapter are dropped. The
     * list is laid out vertically and nested scrolling is turned off, so the RecyclerView does not
     * take part in nested scrolling with its parent.
     */
    public void goToSelectCarConditionTabs(List<GetConflictReportLableResponse.DataBean> dataBeanList){
        mCloudFastCarConditionChoiceAdapter = new CloudFastCarConditionChoiceAdapter(this,dataBeanList);
        checkFastCarConditionChoice.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        checkFastCarConditionChoice.setNestedScrollingEnabled(false);
        checkFastCarConditionChoice.setAdapter(mCloudFastCarConditionChoiceAdapter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the registration made in init before base teardown, so the bus keeps no
        // reference to the destroyed activity.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then defers to the default handling, so back-key behaviour is
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        // Each lifecycle override wraps its super call in monitoring hooks: "begin" or state calls
        // come before super, and "end" calls come after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
