/*
 * Lets the user pick car-condition labels for one report and submit them. After injection supplies
 * reportCode, init requests that report's labels with labelType "1". A reply with code "1" becomes
 * the RecyclerView's adapter. Tapping the toolbar's right text gathers every non-null selected
 * entry from that adapter into both a JSON body and mList, then posts the body. When the upload
 * answers code "1", mList goes out over RxBus2 as a RxBusDefectEvent with id 50004 and the screen
 * closes; other replies and failures only show a toast.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisguseResponse;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.checks.adapter.CloudFastCarConditionChoiceAdapter;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.event.RxBusDefectEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudFastCarConditionChoiceActivity extends BaseActivity {

    private static final String TAG = CloudFastCarConditionChoiceActivity.class
            .getSimpleName();
    @BindView(R.id.check_fast_condition_choice_tip)
    TextView checkFastConditionChoiceTip;
    @BindView(R.id.check_fast_car_condition_choice)
    RecyclerView checkFastCarConditionChoice;
    /**
     * Created only once labels load and null until then, which the submit handler checks before
     * reading selections.
     */
    CloudFastCarConditionChoiceAdapter mCloudFastCarConditionChoiceAdapter;

    /**
     * Set by ARouter injection from the "reportCode" extra; null when the extra is absent, which
     * stops the label fetch.
     */
    String reportCode;
    /**
     * Selections captured by the last submit; the upload callback sends this list, so it is
     * rebuilt before each post.
     */
    private List<GetConflictReportLableResponse.DataBean> mList;

    @Override
    protected void init() {
        // Must run before getCarConditionTabs, which reads the reportCode this injection fills.
        ARouter.a().a(this);
        //注册订阅事件
        RxBus2.get().register(this);
        getCarConditionTabs();
    }


    @Override
    protected void onDestroy() {
        // Pairs with the register call in init and runs before super.onDestroy.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Without a reportCode this shows a toast and sends no request, leaving the adapter null so
     * submit later reports an empty list.
     */
    private void getCarConditionTabs() {
        Map<String, String> map = new HashMap<>();
        if (reportCode != null) {
            map.put("reportCode", reportCode);
            map.put("labelType", "1");
        } else {
            DialogUtils.showToast(this, "报告会不能为空");
            return;
        }
        RetrofitClinetImpl.getInstance(this)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(getString(R.string.check_lable_get_conflict_report_lable_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            // Decodes the raw body with the platform default charset before Gson
                            // parses it.
                            String json = new String(body.bytes());
                            Log.i("showGetConflictReport->", json);
                            Type type = new TypeToken<GetConflictReportLableResponse>() {
                            }.getType();
                            Gson gson = new Gson();
                            GetConflictReportLableResponse response = gson.a(json, type);
                            // Only code "1" counts as success; an empty or other code shows the
                            // server's message and leaves the list unbuilt.
                            if (TextUtils.isEmpty(response.getCode()) || (!response.getCode().equals("1"))) {
                                DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, response.getMessage());
                                return;
                            }
                            ArrayList<GetConflictReportLableResponse.DataBean> data = response.getData();
                            goToSelectCarConditionTabs(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "信息获取失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // throwable is null-checked only for logging; the toast is shown either
                        // way.
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "信息获取失败");
                    }
                });
    }

    /**
     * Replaces any previous adapter with one over the given list, laid out vertically.
     */
    public void goToSelectCarConditionTabs(List<GetConflictReportLableResponse.DataBean> list) {
        mCloudFastCarConditionChoiceAdapter = new CloudFastCarConditionChoiceAdapter(this, list);
        checkFastCarConditionChoice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        checkFastCarConditionChoice.setAdapter(mCloudFastCarConditionChoiceAdapter);

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_fast_car_condition_choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarVisible(true);
        setRightViewStatus(true);
        setToolbarRightTvText("提交");
        setToolBarTitle("快速选择车况");
    }

    @Override
    protected void onClickToolbarRightText() {
        // Labels must have loaded, so both the adapter and its list exist; otherwise only an
        // empty-list toast appears and nothing is sent.
        if (mCloudFastCarConditionChoiceAdapter != null && (mCloudFastCarConditionChoiceAdapter.getArrayList() != null)) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Fresh list on each submit, so an earlier attempt's selections do not reach this
            // upload's event.
            mList = new ArrayList<>();
            try {
                jsonObject.put("reportCode", reportCode);
                jsonObject.put("labelType", 1);
                for (int i = 0; i < mCloudFastCarConditionChoiceAdapter.getArrayList().size(); i++) {
                    // Indices run over the adapter list's size, and an entry is included only when
                    // the selected-tips entry at that index is non-null. For example, a four-row
                    // list with entries 0 and 2 non-null yields two objects in selectedList and
                    // two items in mList.
                    if (mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i) != null) {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("reportCode", mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getReportCode());
                        jsonObject1.put("labelID", mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getLabelID());
                        jsonObject1.put("labelType", mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getLabelType());
                        jsonObject1.put("labelTypeName", mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getLabelTypeName());
                        jsonObject1.put("labelName", mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getLabelName());
                        jsonObject1.put("isChecked", mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getIsChecked());
                        jsonObject1.put("createCode",
                                mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getCreateCode());
                        jsonObject1.put("creator", mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getCreator());
                        jsonObject1.put("labelOrder", mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i).getLabelOrder());
                        jsonArray.put(jsonObject1);
                        // The same entry goes into mList right after its JSON copy, so mList and
                        // selectedList keep the same order.
                        mList.add(mCloudFastCarConditionChoiceAdapter.getSelectedTips().get(i));
                    }
                }
                jsonObject.put("selectedList", jsonArray);
                Log.e("tag", jsonObject.toString());
                uploadSelectTabs(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogUtils.showToast(this, "标签列表为空！");
        }
    }

    public void uploadSelectTabs(JSONObject jsonObject) {
        RetrofitClinetImpl.getInstance(this)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(getString(R.string.check_lable_upload_lable_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            Log.i("showDosguse->", json);
                            Gson gson = new Gson();
                            DisguseResponse response = gson.a(json, DisguseResponse.class);
                            // Success needs a non-null response with code "1"; a non-null response
                            // with another code shows its message, and a null one does nothing.
                            if (response != null && "1".equals(response.getCode())) {
                                // Id 50004 tags this event for RxBus2 subscribers; it carries
                                // mList as built by the last submit.
                                RxBusDefectEvent rxBusEventBean = new RxBusDefectEvent(50004, mList);
                                RxBus2.get().post(rxBusEventBean);
                                // finish comes after the post, so the event is published before
                                // the screen closes.
                                finish();
                            } else if (response != null) {
                                ToastHelper.getInstance().showToast(response.getMessage());
                            }
                        } catch (IOException e) {
                            DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "信息获取失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failures only show a toast; the screen stays open so the user
                        // can submit again.
                        DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "网络请求失败！");
                    }
                });
    }

    /**
     * The "reportCode" key is the one the injector reads, so renaming it leaves reportCode null
     * and blocks the label fetch.
     */
    public static void startCloudFastCarConditionActivity(Activity activity, String reportCode) {
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", reportCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/fast_car_condition_tips_choice", bundle);
    }
}
