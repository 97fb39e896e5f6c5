/*
 * Hosts an H5 page in a JS-bridge web view and adds native actions around it: a share icon, a
 * copy-report button, dispute and confirm buttons, and a camera recognizer that the page can call.
 * onCreate first injects the launch extras into the fields. init then sets up the toolbar, loads
 * the URL, registers the bridge handler and, when asked, requests a server config. That config's
 * callback runs setArgue, which chooses the visible buttons and attaches the dispute and confirm
 * listeners. Results come back to the page through the stored bridge callback in onActivityResult.
 * Confirm, dispute and a successful copy each end by finishing this activity.
 */
package com.velvimex.cypcloudcheck.basecomponents.baseactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.CopyReportBean;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisguseRequest;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisguseResponse;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.SimpleResponseBean;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionConfigBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.fragment.CarDetailShareFragment;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionConfigModel;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ypy.eventbus.EventBus;

import java.io.IOException;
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
 *简单交互的h5页面
 * */
public class CommonCloudBridgeActivity extends BaseJsCloudBridgeActivity {

    private static final String TAG = "CommonCloudBridgeActivity";

    /**
     * Set to true or false by the page through the "open" and "close" bridge messages.
     */
    private boolean isH5Open = false;  //验车按钮默认关闭

    //支持验车需要声明的js通信方法
    private CallBackFunction callfuction;

    //页面地址
    String webUrl;
    //标题
    String webTitle;
    //分享车辆的标题
    String carTitle;
    //分享车辆的内容
    String carContent;
    //分享车辆的图片链接
    String imageUrl;
    //评估师主键
    String evalNo;
    //报告主键
    String reportNo;
    /**
     * Sent with copy-report requests. startCloudBridgeIntent passes -1 when it gets no bean, and
     * the injector yields 0 when the extra is missing.
     */
    int serviceType;
    /**
     * Service type used for the config request. initConfig treats 0 as 102, so a caller passing
     * flag 0 gets the 102 config.
     */
    int flagConfig;
    /**
     * Car-source entries filled by initCarSourceData. It is reset to an empty list first and
     * replaced only by a non-empty server list.
     */
    private List<CarSourceBean.DataBean> mDataBeanList;

    /**
     * When true, init requests the server config that decides the share, copy-report and
     * dispute/confirm controls.
     */
    boolean isReadConfig;

    /**
     * When false, init hides the toolbar. A missing extra counts as false, so the toolbar is
     * hidden unless the caller asks for it.
     */
    boolean isShowToolBar;

    /**
     * Caller-side switch for the dispute/confirm bar. setArgue shows the bar only when this and
     * the server's DisputeAndConfirm flag are both true.
     */
    boolean isShowBottomBtn;

    //判断是否显示
    private boolean isConfigBottombuttonShow;
    /**
     * Set from the config's "Share" and "CopyReport" fields. Both stay false when the config is
     * not read, fails, or lacks those names.
     */
    private boolean isShareReport = false;
    private boolean isCopyReport = false;


    @Override
    protected void init() {
        // The toolbar and web-view calls below are base-class methods, so the base setup runs
        // before them.
        super.init();

        if (!isShowToolBar) {
            setToolBarVisible(false);

        }
        //web页面初始标题
        if (!TextUtils.isEmpty(webTitle)) {
            setToolBarTitle(webTitle);
        }
        //设置网址
        if (!TextUtils.isEmpty(webUrl)) {
            setWebViewURL(webUrl);
        }

        //清空标题栏右侧文字
        setToolbarRightTvText("");

        // setArgue is reached only through initConfig's callbacks. Without isReadConfig, the share
        // icon, copy button and dispute/confirm listeners are never set up here.
        if (isReadConfig) {
            initConfig();
        }


        // The bridge handler is registered on every launch, whatever the config says.
        cameraInit();
    }

    /**
     * The right icon is made visible only by setArgue when the Share flag is true. Tapping it
     * opens a share sheet with the page URL, the car title and content, and the image link.
     */
    @Override
    protected void onClickToolbarRightIcon() {
        //分享
        CarDetailShareFragment fragment = new CarDetailShareFragment(webUrl, carTitle, carContent, imageUrl);
        fragment.show(getSupportFragmentManager(), "CarDetailShareFragment");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate so the fields hold the extras before any
        // base-class creation code reads them.
        ARouter.a().a(this);
        super.onCreate(savedInstanceState);


    }

    /**
     * Fetches the config for the chosen service type and maps its named boolean fields onto
     * isCopyReport, isShareReport and isConfigBottombuttonShow. It then calls setArgue on failure
     * and on any non-null result.
     */
    private void initConfig() {
        // For example, flagConfig 0 requests 102 and flagConfig 5 requests 5. This local shadows
        // the serviceType field, which stays untouched.
        final int serviceType = this.flagConfig == 0 ? 102 : this.flagConfig;
        CloudDetectionConfigModel.getInstance().getCloudDetectionConfig(this, serviceType, new InterfaceManage.ICallBack() {

            @Override
            public void onCallBackSuccess(Object data) {
                CloudDetectionConfigBean.DataBean dataBean = (CloudDetectionConfigBean.DataBean) data;
                // A null data bean returns before setArgue, so no button visibility changes and no
                // dispute or confirm listener is attached.
                if (dataBean == null) {
                    return;
                }
                List<CloudDetectionConfigBean.DataBean.FieldConfigBean> fieldConfig = dataBean.getFieldConfig();
                if (fieldConfig != null && fieldConfig.size() > 0) {
                    // Each known name sets its flag, and unknown names are ignored. If a name
                    // repeats, the last entry wins.
                    for (int i = 0; i < fieldConfig.size(); i++) {
                        String configName = fieldConfig.get(i).getConfigName();
                        boolean value = fieldConfig.get(i).isConfigValue();
                        //判断复制报告是否显示
                        if (!TextUtils.isEmpty(configName) && configName.equals("CopyReport")) {
                            isCopyReport = value;
                        }

                        //判断分享是否显示
                        if (!TextUtils.isEmpty(configName) && configName.equals("Share")) {
                            isShareReport = value;
                        }

                        //判断争议和确认按钮是否显示
                        if (!TextUtils.isEmpty(configName) && configName.equals("DisputeAndConfirm")) {
                            isConfigBottombuttonShow = value;
                        }
                    }
                }

                setArgue();
            }

            @Override
            public void onCallBackFailure(String errorMsg) {
                // The failure path still runs setArgue, with every flag at its earlier value
                // (false unless already set), so only the listeners get attached.
                DialogUtils.showToast(errorMsg);
                setArgue();
            }
        });

    }

    /**
     * Decides the right-side mode and wires the bottom buttons. For example, with
     * DisputeAndConfirm true and isShowBottomBtn true, the copy button is hidden and the bottom
     * bar shows. With isShowBottomBtn false, CopyReport true and a title without "Ecu", the copy
     * text button shows instead.
     */
    private void setArgue() {

        // The bottom bar takes priority over copy report. The copy branch also needs a non-empty
        // title that does not contain "Ecu".
        if (isConfigBottombuttonShow && isShowBottomBtn) {
            //隐藏复制报告
            setRightViewStatus(false);
            //显示争议
            reportBottomLl.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(webTitle) && !webTitle.contains("Ecu") && isCopyReport) {
            //显示复制报告按钮
            setRightViewStatus(true);
            // The copy action itself lives in onClickToolbarRightText below.
            setToolbarRightTvText("复制报告");
            //获取车源平台
            initCarSourceData();
        }

        // The share icon is decided on its own, whichever mode was chosen above.
        if (isShareReport) {
            setRightImageViewStatus(true);
            setToolbarRightImge(R.drawable.share);
        } else {
            setRightImageViewStatus(false);
        }

        //争议操作
        reportPutargue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispute first loads the selectable reasons. The form dialog opens only after
                // they arrive, in comeUpConflict.
                getConflictTabs();
            }
        });
        //争议确认
        reportComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm tap is recorded before the dialog appears, so it is logged even when
                // the user cancels.
                CheckFilePutUtils.writeFile("cloud_detection_confirm");
                // The cancel listener is empty. Only the confirm listener sends the request.
                DialogUtils.showMessageDialog(CommonCloudBridgeActivity.this, "", "已确认报告信息？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            DisguseRequest request = new DisguseRequest();
                            // The request is optType "1" with the evaluation number and the stored
                            // member code. The member code falls back to an empty string.
                            request.optType = "1";
                            request.setEvaluationNo(evalNo);
                            request.memberCode = SharedPrefersUtils.getValue(getApplicationContext(), "mbCode", "");
                            //结构体对象转json
                            Gson gson = new Gson();
                            // The bean goes through Gson to a string and then into a JSONObject,
                            // because postJsonObject takes an org.json object.
                            String requestJson = gson.a(request);
                            JSONObject obj = new JSONObject(requestJson); // 转换为JSON对象
                            RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(false).newRetrofitClient()
                                    .postJsonObject(getString(R.string.car_put_disgus_confirm), obj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                        @Override
                                        public void onSucceess(ResponseBody body) {
                                            try {
                                                String json = new String(body.bytes());

                                                SimpleResponseBean simpleResponseBean = new Gson().a(json, SimpleResponseBean.class);

                                                int code = simpleResponseBean.getCode();

                                                // Only code 0 counts as success here. It posts an
                                                // event with PageType 4 on the EventBus and closes
                                                // the page. Any other code, a parse error or a
                                                // network failure leaves the page open with no
                                                // message.
                                                if (code == 0) {
                                                    JsMyBackEvent event = new JsMyBackEvent(113, null);
                                                    event.PageType = 4;
                                                    EventBus.a().d(event);
                                                    CommonCloudBridgeActivity.this.finish();
                                                }
                                            } catch (IOException | JsonParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {

                                        }
                                    });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

            }
        });

    }

    /**
     * 报告争议
     */
    private void getConflictTabs() {

        // With a null reportNo nothing is requested and no message is shown.
        Map<String, String> map = new HashMap<>();

        if (reportNo != null) {
            map.put("reportCode", reportNo);
            map.put("labelType", "0");

            // Asks for the report's dispute labels with labelType "0".
            RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(true).newRetrofitClient()
                    .getL(getString(R.string.check_lable_get_conflict_report_lable_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                String json = new String(body.bytes());
                                Log.i("showGetConflictReport->", json);

                                Type userType = new TypeToken<GetConflictReportLableResponse>() {
                                }.getType();
                                GetConflictReportLableResponse responseBean = new Gson().a(json, userType);
                                // Code "1" passes the label list on to comeUpConflict. Any other
                                // code shows the server's message, and a read or parse error shows
                                // a generic failure toast.
                                if (!TextUtils.isEmpty(responseBean.getCode()) && responseBean.getCode().equals("1")) {
                                    //争议处理
                                    ArrayList<GetConflictReportLableResponse.DataBean> dataBeans = responseBean.getData();
                                    comeUpConflict(dataBeans);

                                } else {
                                    DialogUtils.showToast(CommonCloudBridgeActivity.this, responseBean.getMessage());
                                }
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                                DialogUtils.showToast(CommonCloudBridgeActivity.this, "信息获取失败");
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (throwable != null) {
                                Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                            }
                            DialogUtils.showToast(CommonCloudBridgeActivity.this, "信息获取失败");
                        }
                    });
        }

    }

    /**
     * Opens the dispute-reason form over the fetched labels. Only the callback that receives a
     * label bean does anything: it uploads the chosen label and the reason, then closes the page
     * on success.
     */
    private void comeUpConflict(ArrayList<GetConflictReportLableResponse.DataBean> dataBeans) {

        //上传争议
        CheckFilePutUtils.writeFile("cloud_detection_dispute");
        DialogUtils.showFormMessageDialog(CommonCloudBridgeActivity.this, "争议原因", "争议原因", "取消", "确认", dataBeans,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new DialogUtils.ClickCallBack() {

                    @Override
                    public void onSelectClick(String option1Text, String option2Text, TextView etSelectReason, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog) {
                        // The body has this shape: {reportCode, labelType 0, selectedList:[label],
                        // carDataDispute:{reportCode, evaluationNo, disputeReason, creatorCode "",
                        // creator ""}}.
                        try {

                            JSONObject mainBody = new JSONObject();
                            mainBody.put("reportCode", reportNo);
                            mainBody.put("labelType", 0);

                            //selectedList
                            JSONArray selectedList = new JSONArray();
                            // A label with an empty name leaves selectedList empty, so only the
                            // reason text is sent.
                            if (!TextUtils.isEmpty(dataBean.getLabelName())) {
                                JSONObject labellist = new JSONObject();

                                labellist.put("reportCode", dataBean.getReportCode());
                                labellist.put("labelID", dataBean.getLabelID());
                                labellist.put("labelType", dataBean.getLabelType());
                                labellist.put("labelTypeName", dataBean.getLabelTypeName());
                                labellist.put("labelName", dataBean.getLabelName());
                                labellist.put("isChecked", dataBean.getIsChecked());
                                labellist.put("createCode", dataBean.getCreateCode());
                                labellist.put("creator", dataBean.getCreator());

                                selectedList.put(labellist);
                            }
                            mainBody.put("selectedList", selectedList);

                            //carDataDispute
                            JSONObject carDataDispute = new JSONObject();
                            carDataDispute.put("reportCode", reportNo);
                            carDataDispute.put("evaluationNo", evalNo);
                            // The first option text from the form is taken as the dispute reason.
                            carDataDispute.put("disputeReason", option1Text);
                            carDataDispute.put("creatorCode", "");
                            carDataDispute.put("creator", "");
                            mainBody.put("carDataDispute", carDataDispute);

                            Log.e("tag--", mainBody.toString());

                            RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(true).newRetrofitClient()
                                    .postJsonObject(getString(R.string.check_lable_upload_lable_api), mainBody, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {


                                        @Override
                                        public void onSucceess(ResponseBody body) {
                                            try {
                                                String json = new String(body.bytes());
                                                Log.i("showDosguse->", json);
                                                DisguseResponse disguseResponse = new Gson().a(json, DisguseResponse.class);
                                                // Success is code "1": it posts an event with
                                                // PageType 2, shows the server message and closes
                                                // the page. Any other code shows the message and
                                                // stays open.
                                                if (disguseResponse != null && disguseResponse.getCode().equals("1")) {

                                                    JsMyBackEvent event = new JsMyBackEvent(113, null);
                                                    event.PageType = 2;
                                                    EventBus.a().d(event);
                                                    ToastHelper.getInstance().showToast(disguseResponse.getMessage());
                                                    finish();
                                                } else if (disguseResponse != null) {
                                                    ToastHelper.getInstance().showToast(disguseResponse.getMessage());
                                                }

                                            } catch (IOException | JsonParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            DialogUtils.showToast(CommonCloudBridgeActivity.this, "网络请求失败！");
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The remaining ClickCallBack variants do nothing here.
                    @Override
                    public void onSelectClick(String option1Text, String option2Text, TextView etSelectReason, Dialog dialog) {

                    }

                    @Override
                    public void onSelectClick(String option1Text, String option2Text, String option3Text, int opt1, Boolean isState) {

                    }

                    @Override
                    public void onSelectClick(String option1Text, String option2Text, String option3Text, TextView tvdialogshuoming, Dialog dialog) {

                    }

                    @Override
                    public void onSelectClick(String option1Text, String option2Text, String option3Text, String option4Text, String option5Text, TextView tvdialogshuoming, Dialog dialog, Boolean isState) {

                    }
                });
    }


    /**
     * Registers "appCommFun", through which the page sends JSON with a "type". "sm" opens the
     * camera recognizer, "closeCwz" closes the page, "open" and "close" toggle isH5Open, and
     * "toDetail" does nothing.
     */
    private void cameraInit() {

        JsBridgeWebView.a("appCommFun", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing "type" throws JSONException. It is caught below, and the
                        // callback is still stored.
                        String type = jsonObject.getString("type");
                        //验车
                        if (type.equals("sm")) {
                            Intent intent = new Intent(CommonCloudBridgeActivity.this, CameraActivity.class);
                            intent.putExtra("nMainId", 6);
                            intent.putExtra("devcode", "5YYX5LQS5BEF5BO");
                            // The request code 10075 is the one onActivityResult matches to route
                            // the result back to the page.
                            startActivityForResult(intent, 10075);
                            //关闭页面
                        } else if (type.equals("closeCwz")) {
                            finish();
                            //开启验车按钮
                        } else if (type.equals("open")) {
                            isH5Open = true;
                            //关闭验车按钮
                        } else if (type.equals("close")) {
                            isH5Open = false;

                        } else if (type.equals("toDetail")) {
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback of the latest message is kept, even for empty or malformed
                // messages, so onActivityResult replies to whichever message came last.
                callfuction = function;
            }
        });
    }

    /**
     * Only a 10075 result with data is handled. Its three recognition extras become {recogNo,
     * plateNo, engineNo} and are sent to the stored page callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10075 && data != null) {
            String snResults = data.getStringExtra("recogResult");
            String numPlate = data.getStringExtra("numPlate");
            String engineNum = data.getStringExtra("engineNum");

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("recogNo", snResults);
                jsonObject.put("plateNo", numPlate);
                // A null extra leaves its key out of the JSON, because JSONObject.put with a null
                // value removes the mapping.
                jsonObject.put("engineNo", engineNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonstring = jsonObject.toString();
            // If the page never sent a bridge message, there is no callback and the result is
            // dropped.
            if (callfuction != null) {
                callfuction.a(jsonstring);
            }
        }

    }


    //复制报告
    @Override
    protected void onClickToolbarRightText() {
        // The tap is logged, then the copy runs with empty car-source, name, uid and member code.
        CheckFilePutUtils.writeFile("cloud_detection_copy_report_one");
        copyReport(reportNo, serviceType, "", "", "", "");
    }

    /**
     * Resets the list to empty, then loads car-source platforms only when a member code is stored.
     * A failure leaves the list empty.
     */
    private void initCarSourceData() {
        mDataBeanList = new ArrayList<>();
        String value = com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        CommonModel.getInstance().requestCarSourceApi(this, value, new InterfaceManage.ICallBackCarSource() {
            @Override
            public void onSuccessCarSourceResult(Object result) {
                List<CarSourceBean.DataBean> list = (List<CarSourceBean.DataBean>) result;
                if (list != null && list.size() > 0) {
                    mDataBeanList = list;
                }
            }

            @Override
            public void onFailureCarSourceResult(String errorMsg) {
            }
        });

    }

    /**
     * Created lazily on the first copy and then reused. While it is showing, copyReport refuses a
     * second request.
     */
    private Dialog mCopyReportDialog = null;

    private void copyReport(String rptNo,//报告编号
                            int serviceType,
                            String carSourceId,//车源号
                            String longName,
                            String uid,//uid
                            String userMemberCode
    ) {
        // An empty report number stops here with a toast, before any dialog or request.
        if (TextUtils.isEmpty(rptNo)) {
            DialogUtils.showLongToast(this, "报告号不能为空！");
            return;
        }

        // Guards against double taps: while the loading dialog is showing, further calls return at
        // once.
        if (mCopyReportDialog != null && mCopyReportDialog.isShowing()) {
            return;
        }
        if (mCopyReportDialog == null) {
            mCopyReportDialog = copyReportLoading();
        }
        mCopyReportDialog.show();


        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", rptNo);
        // Every value is sent as a string, so serviceType -1 becomes "-1". noEvaluation is always
        // "1".
        map.put("serviceType", serviceType + "");
        map.put("sCarSourceID", carSourceId + "");
        map.put("sLongName", longName);
        map.put("uid", uid + "");
        map.put("userMemberCode", userMemberCode + "");
        map.put("noEvaluation", "1");


        RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(false).newRetrofitClient()
                .postL(CommonCloudBridgeActivity.this.getString(R.string.copy_report_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {


                    // The dialog is cancelled before parsing, so a later tap can start a new copy
                    // whatever the outcome.
                    @Override
                    public void onSucceess(ResponseBody body) {


                        //复制报告结束
                        if (mCopyReportDialog != null && mCopyReportDialog.isShowing()) {
                            mCopyReportDialog.cancel();
                        }
                        String json = "";
                        try {
                            json = new String(body.bytes());

                            Log.i("copyReport->", json);

                            Type userType = new TypeToken<CopyReportBean>() {
                            }.getType();

                            CopyReportBean copyReportBean = new Gson().a(json, userType);


                            // Only code "1" with a data bean and a non-empty report code opens
                            // CloudDetectionEntryActivity for the new report, passing "6" and 102,
                            // and closes this page. Every other case shows a failure toast with
                            // the raw JSON or the missing field.
                            if (copyReportBean != null) {
                                String code = copyReportBean.getCode();
                                String message = copyReportBean.getMessage();
                                CopyReportBean.DataBean dataBean = copyReportBean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("1")) {

                                    if (dataBean != null) {
                                        String reportCode = dataBean.getReportCode();
                                        String evaluationNo = dataBean.getEvaluationNo();

                                        if (!TextUtils.isEmpty(reportCode)) {
                                            //智能鉴定入口
                                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(CommonCloudBridgeActivity.this, "", reportCode, 6 + "", 102);
                                            //关闭当前页
                                            finish();


                                        } else {
                                            DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告失败 \n" + "报告号返回值为空！");
                                        }
                                    } else {
                                        DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告失败 \n" + "dataBean 返回值为空！");

                                    }


                                } else {
                                    DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告失败 \n" + json);
                                }
                            } else {
                                DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告失败 \n" + json);
                            }


                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            // json holds whatever was read before the error. It is empty when
                            // reading the body itself failed.
                            DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告接口异常 \n" + json);

                            //复制报告结束
                            if (mCopyReportDialog != null && mCopyReportDialog.isShowing()) {
                                mCopyReportDialog.cancel();
                            }

                        }


                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A network failure also closes the loading dialog, so the user can retry.
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告请求接口异常 ");

                        //复制报告结束
                        if (mCopyReportDialog != null && mCopyReportDialog.isShowing()) {
                            mCopyReportDialog.cancel();
                        }
                    }
                });
    }


    /**
     * Builds the copy-report loading dialog from its layout. Taps outside it do not dismiss it.
     */
    private Dialog copyReportLoading() {

        Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_copy_report_layout, null);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }


    /**
     * A confirmation prompt whose confirm listener runs the same copy as the toolbar text button.
     */
    private void copyReportDialog() {

        DialogUtils.showNoTitleDialog(this,
                getString(R.string.dialog_prompt_copy_report_info),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyReport(reportNo, serviceType, "", "", "", "");
                    }
                });

    }


    /**
     * 静态方法intent，将web标题，web链接等参数传过来
     */
    public static void startCloudBridgeIntent(Activity context, CloudBridgeBean cloudBridgeBean, boolean isReadConfig, boolean isShowToolBar, boolean isShowBottomBtn, int flag) {

        // Entry point for other screens. It unpacks the bean into a Bundle keyed as the injector
        // expects, then routes to the bridge page. With a null bean every string is null and
        // serviceType is -1.
        String webUrl = null;

        String webTitle = null;

        //标题
        String carTitle = null;
        String carContent = null;
        String imageUrl = null;
        String evalNo = null;
        String reportNo = null;
        int serviceType = -1;

        if (cloudBridgeBean != null) {
            webUrl = cloudBridgeBean.getWebURL();
            webTitle = cloudBridgeBean.getTitle();
            carTitle = cloudBridgeBean.getCarTitle();
            carContent = cloudBridgeBean.getCarContent();
            imageUrl = cloudBridgeBean.getImageURL();
            evalNo = cloudBridgeBean.getEvaluationNo();
            reportNo = cloudBridgeBean.getReportNo();
            serviceType = cloudBridgeBean.getServiceType();
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("webUrl", webUrl);
        mBundle.putString("webTitle", webTitle);
        mBundle.putBoolean("toolbarHide", false);
        mBundle.putString("carTitle", carTitle);
        mBundle.putString("carContent", carContent);
        mBundle.putString("imageUrl", imageUrl);
        mBundle.putString("evalNo", evalNo);
        mBundle.putString("reportNo", reportNo);
        mBundle.putInt("serviceType", serviceType);
        mBundle.putBoolean("isReadConfig", isReadConfig);
        mBundle.putBoolean("isShowToolBar", isShowToolBar);


        mBundle.putBoolean("isShowBottomBtn", isShowBottomBtn);

        // The flag becomes flagConfig, which initConfig uses as the config service type, with 0
        // falling back to 102.
        mBundle.putInt("flagConfig", flag);


        // The keys in this Bundle are the ones the generated injector reads from the launching
        // Intent.
        IntentUtil.aRouterIntent(context, "/cloudcheckcommonWeb/CommBridge", mBundle);
    }


}
