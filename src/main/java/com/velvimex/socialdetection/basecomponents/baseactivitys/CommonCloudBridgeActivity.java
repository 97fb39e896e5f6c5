/*
 * Shows a report page in a JsBridge web view and lets the user confirm it, dispute it or copy it,
 * then hands the outcome back to the caller. Launch extras reach the fields through ARouter
 * injection in onCreate. init then resolves the report code and URL, loads the page, asks the
 * server for copy permission and registers the appCommFun handler. When that permission call
 * fails, or succeeds with data, setArgue shows either the bottom confirm/dispute bar or the
 * toolbar copy button and attaches the click listeners. A successful action calls
 * Router.invokeCallback with the launch requestCode and a backVaule tag, then finishes the page.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisguseResponse;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.GetReportCopyPermission;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.model.ReportCopyModel;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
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
 * @desc 常用Web加载
 */
@Route(path = "/cloudcheckcommonWeb/CommBridge")
public class CommonCloudBridgeActivity extends BaseJsCloudBridgeActivity {
    /**
     * Filled by the ARouter injector; startCloudBridgeIntent sends -1 here when it has no bean.
     */
    @Autowired
    public int serviceType;
    @Autowired
    public String evalNo;
    @Autowired
    public String webTitle;
    /**
     * Used as the report code when the Intent has no mReportCode extra.
     */
    @Autowired
    public String reportNo;
    /**
     * Used as the page URL when the Intent has no reportURL extra.
     */
    @Autowired
    public String webUrl;
    @Autowired
    public String carTitle;
    @Autowired
    public String carContent;
    @Autowired
    public String imageUrl;
    @Autowired
    public boolean isReadConfig;
    @Autowired
    public boolean isShowToolBar;
    @Autowired
    public boolean isShowBottomBtn;
    @Autowired
    public int flagConfig;

    /**
     * Set to true by an "open" message from the page and back to false by "close".
     */
    private boolean isH5Open = false;
    private Dialog mCopyReportDialog = null;
    /**
     * h5回调javaFun方法
     */
    private CallBackFunction callfuction;
    /**
     * When true, the bottom confirm/dispute bar is shown and the toolbar copy button stays hidden,
     * whatever reportCopy is.
     */
    private boolean isToBeConfirmed;
    /**
     * Report identifier sent with every server call in this class. An empty value stops both
     * initConfig and the copy action with a toast.
     */
    private String mReportCode;
    private String reportURL;
    /**
     * Copy permission from the server. Only the value 1 enables the copy button, and it stays 0
     * when the permission call fails.
     */
    private int reportCopy;
    private int choosePurpose;
    /**
     * The value "1" sends confirmation to the yizhihuan_confirmReport URL. Any other value,
     * including null after init reads the extra, uses check_lable_report_comfirm.
     */
    private String sourceType = "";
    private List<CarSourceBean.DataBean> mDataBeanList;
    /**
     * Key handed to Router.invokeCallback so that each result reaches the caller that opened this
     * page; it is 0 when the extra is absent.
     */
    private int requestCode;

    @Override
    public void onCreate(Bundle bundle) {
        // Fills the annotated fields from the Intent before the superclass onCreate runs.
        ARouter.getInstance().inject(this);
        super.onCreate(bundle);
    }

    /**
     * 用于handle参数初始化
     */
    @Override
    public void init() {
        super.init();
        // Resets the stored backVaule preference to an empty string each time the page
        // initialises.
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "backVaule", "");
        // Explicit extras take priority over the injected values. For example, a launch that
        // carries only reportNo=R1 ends with mReportCode equal to R1, and reportURL falls back to
        // webUrl in the same way.
        isToBeConfirmed = getIntent().getBooleanExtra("isToBeConfirmed", false);
        mReportCode = getIntent().getStringExtra("mReportCode");
        reportURL = getIntent().getStringExtra("reportURL");
        // startCloudBridgeIntent (the business lines' start) hands them on as reportNo and webUrl.
        if (TextUtils.isEmpty(mReportCode)) {
            mReportCode = reportNo;
        }
        if (TextUtils.isEmpty(reportURL)) {
            reportURL = webUrl;
        }
        sourceType = getIntent().getStringExtra("sourceType");
        requestCode = getIntent().getIntExtra("requestCode", 0);

        // init always makes the toolbar visible and gives it a fixed title.
        setToolBarVisible(true);
        setToolBarTitle("报告详情页");
        //加载WebView
        setWebViewURL(reportURL);

        //初始化配置状态
        initConfig();
        //初始化接受摄像头数据
        cameraInit();
    }

//--------------------------------------------------------------------------------------//

    /**
     * =======常用操作=====
     */

    private void cameraInit() {
        // The page sends JSON with a type field. "sm" opens the plate scanner, "closeCwz" closes
        // this page, and "open" or "close" toggles isH5Open. Data that has no type key throws
        // JSONException, which is only logged.
        JsBridgeWebView.registerHandler("appCommFun", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject object = new JSONObject(data);
                        String type = object.getString("type");
                        if (type.equals("sm")) {
                            Intent intent = new Intent(CommonCloudBridgeActivity.this, CameraActivity.class);
                            intent.putExtra("nMainId", 6);
                            intent.putExtra("devcode", "YOUR_WINTONE_DEVCODE");
                            // Request code 10075 is the value that onActivityResult matches to
                            // pick up the scan result.
                            startActivityForResult(intent, 10075);
                        } else if (type.equals("closeCwz")) {
                            CommonCloudBridgeActivity.this.finish();
                        } else if (type.equals("open")) {
                            isH5Open = true;
                        } else if (type.equals("close")) {
                            isH5Open = false;
                        } else if (type.equals("toDetail")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback is stored after every message, not only after "sm".
                // onActivityResult answers whichever callback was stored last.
                CommonCloudBridgeActivity.this.callfuction = function;
            }
        });
    }

    /**
     * =======报告确认=====
     */

    //初始化订阅报告复制权限
    private void initConfig() {
        // With no report code, setArgue is never called, so no click listeners are attached to the
        // confirm bar buttons.
        if (TextUtils.isEmpty(mReportCode)) {
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        ReportCopyModel.getInstance().getReportCopyPermission(this, mReportCode,
                new InterfaceManage.ICallBack() {
                    // A failed lookup still lays out the page, with reportCopy left at 0, so no
                    // copy button appears.
                    @Override
                    public void onCallBackFailure(String error) {
                        //获取失败按默认进行
                        setArgue();
                    }

                    @Override
                    public void onCallBackSuccess(Object o) {
                        GetReportCopyPermission.GetReportCopyData object = (GetReportCopyPermission.GetReportCopyData) o;
                        // A null payload skips setArgue entirely, unlike the failure path.
                        if (object != null) {
                            reportCopy = object.getReportCopy();
                            choosePurpose = object.getChoosePurpose();
                            setArgue();
                        }
                    }
                });
    }

    /**
     * 初始化对应的设置
     */
    private void setArgue() {
        // In confirmation mode the web view gets a 48dp bottom margin, converted to pixels, so
        // that the bar sits below the page instead of over it.
        if (isToBeConfirmed) {
            reportBottomLl.setVisibility(View.VISIBLE);
            // Builds new params from the current width and height, then sets only the bottom
            // margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(JsBridgeWebView.getLayoutParams());
            params.setMargins(0, 0, 0, DeviceUtils.dp2px(this, 48));
            JsBridgeWebView.setLayoutParams(params);
        } else {
            reportBottomLl.setVisibility(View.GONE);
        }

        // The copy button needs both conditions. For example, isToBeConfirmed=false with
        // reportCopy=1 shows it, while reportCopy=0 or isToBeConfirmed=true hides it.
        if (!isToBeConfirmed && reportCopy == 1) {
            setRightViewStatus(true);
            setToolbarRightTvText("复制报告");
        } else {
            setRightViewStatus(false);
        }

        // setOnClickListener replaces any earlier listener, so calling setArgue again does not
        // stack handlers.
        reportPutargue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConflictTabs();
            }

        });
        reportComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //文件统计
                CheckFilePutUtils.writeFile("cloud_detection_confirm");

                // Confirmation goes through a dialog, and the request is sent only from the second
                // listener.
                DialogUtils.showMessageDialog(CommonCloudBridgeActivity.this, "", "已确认报告信息？", "取消"
                        , "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String url;
                                    // The "1".equals form keeps a null sourceType on the default
                                    // URL.
                                    if ("1".equals(sourceType)) {
                                        url = getString(R.string.yizhihuan_confirmReport);
                                    } else {
                                        url = getString(R.string.check_lable_report_comfirm);
                                    }
                                    JSONObject object = new JSONObject();
                                    object.put("reportCode", mReportCode);

                                    //确认报告时不显示loading
                                    RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this)
                                            .setRetrofitLoading(false)
                                            .newRetrofitClient().postJsonObject(url, object,
                                            new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                                @Override
                                                public void onFailure(Throwable throwable) {
                                                    DialogUtils.showToast(CommonCloudBridgeActivity.this, "确认报告失败，请稍候重试!");
                                                }

                                                @Override
                                                public void onSucceess(ResponseBody responseBody) {
                                                    try {
                                                        // Reads the whole body as text in the platform
                                                        // default charset before Gson parses it.
                                                        String string = new String(responseBody.bytes());
                                                        DisguseResponse disguseResponse = new Gson().fromJson(string, DisguseResponse.class);

                                                        // Success requires the body's code to be the string
                                                        // "200". Any other code shows the server's msg.
                                                        if (disguseResponse != null && "200".equals(disguseResponse.getCode())) {
                                                            // Event 113 with PageType 4 marks a confirmation;
                                                            // the dispute path posts the same event with
                                                            // PageType 2.
                                                            JsMyBackEvent jsMyBackEvent = new JsMyBackEvent(113, null);
                                                            jsMyBackEvent.PageType = 4;
                                                            EventBus.getDefault().post(jsMyBackEvent);

                                                            Map<String, Object> map = new HashMap<>();
                                                            map.put("backVaule", "confirm");
                                                            // Hands backVaule=confirm to the caller registered
                                                            // under requestCode before the page closes.
                                                            Router.invokeCallback(requestCode, map);

                                                            Toast.makeText(CommonCloudBridgeActivity.this, "报告确认成功！", Toast.LENGTH_SHORT).show();

                                                            CommonCloudBridgeActivity.this.finish();
                                                        } else {
                                                            // Reached when disguseResponse is null as well, and
                                                            // in that case a generic failure message is shown.
                                                            DialogUtils.showToast(CommonCloudBridgeActivity.this,
                                                                    disguseResponse != null ? disguseResponse.getMsg() : "确认报告失败，请稍候重试!");
                                                        }


                                                    } catch (IOException | JsonParseException e) {
                                                        // A read or parse failure at this point is logged
                                                        // but shows no toast.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Reached when building the reportCode JSON fails, before any
                                    // request is sent.
                                    DialogUtils.showToast(CommonCloudBridgeActivity.this, "确认报告失败，请稍候重试!");
                                }
                            }
                        });
            }
        });
    }

    /**
     * 请求接口获取标签数据
     */
    private void getConflictTabs() {
        // Requests the dispute labels for this report with labelType 0. When mReportCode is null,
        // no request is made and nothing is shown.
        Map<String, String> map = new HashMap<>();
        if (mReportCode != null) {
            map.put("reportCode", mReportCode);
            map.put("labelType", "0");
            RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true)
                    .newRetrofitClient().getL(getString(R.string.check_lable_get_conflict_report_lable_api),
                    map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            if (throwable != null) {
                                LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                            }
                            DialogUtils.showToast(CommonCloudBridgeActivity.this, "信息获取失败");
                        }

                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                String string = new String(responseBody.bytes());
                                LogComUtil.i("showGetConflictReport->", string);

                                Gson gson = new Gson();
                                Type type = new TypeToken<GetConflictReportLableResponse>() {
                                }.getType();
                                GetConflictReportLableResponse disguseResponse = gson.fromJson(string, type);

                                // A code of "200" passes the label list to comeUpConflict, which
                                // opens the dispute dialog.
                                if (disguseResponse != null && "200".equals(disguseResponse.getCode())) {

                                    ArrayList<GetConflictReportLableResponse.DataBean> data
                                            = disguseResponse.getData();
                                    comeUpConflict(data);
                                } else {
                                    // Reached when disguseResponse is null as well, and in that
                                    // case a generic failure message is shown.
                                    DialogUtils.showToast(CommonCloudBridgeActivity.this,
                                            disguseResponse != null ? disguseResponse.getMsg() : "信息获取失败");
                                }


                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                                // Both a body read failure and a Gson parse failure end here with
                                // the same generic message.
                                DialogUtils.showToast(CommonCloudBridgeActivity.this, "信息获取失败");
                            }
                        }
                    });
        }
    }

    /**
     * 发起争议弹框
     *
     * @param data
     */
    private void comeUpConflict(ArrayList<GetConflictReportLableResponse.DataBean> data) {
        // Opens the dispute form built from the labels. Of the ClickCallBack overloads, only the
        // one that receives a DataBean and a Dialog sends a request.
        DialogUtils.showFormMessageDialog(this, "争议原因", "争议原因", "取消",
                "确认", data, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new DialogUtils.ClickCallBack() {

                    /**
                     * 发起争议接口
                     */
                    @Override
                    public void onSelectClick(final String comeUpThing, String msg, TextView chooseTips, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog) {
                        // The body holds reportCode, a selectedList with at most the one chosen
                        // label, and the typed reason. A label with an empty name leaves
                        // selectedList as an empty array.
                        try {
                            //封装标签参数
                            JSONObject object = new JSONObject();
                            object.put("reportCode", mReportCode);
                            //封装标签
                            JSONArray array = new JSONArray();
                            if (!TextUtils.isEmpty(dataBean.getLabelName())) {
                                JSONObject json = new JSONObject();
                                json.put("reportCode", dataBean.getReportCode());
                                json.put("labelID", dataBean.getLabelID());
                                json.put("labelTypeName", dataBean.getLabelTypeName());
                                json.put("labelName", dataBean.getLabelName());
                                json.put("labelOrder", dataBean.getLabelOrder());
                                json.put("checked", dataBean.getChecked());
                                array.put(json);
                            }
                            object.put("selectedList", array);//标签数组
                            object.put("disputeReason", comeUpThing);

                            LogComUtil.e("tag--", object.toString());

                            RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(true).newRetrofitClient().
                                    postJsonObject(getString(R.string.check_lable_dispute), object, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            DialogUtils.showToast(CommonCloudBridgeActivity.this, "发起争议失败，请稍候重试！");
                                        }

                                        @Override
                                        public void onSucceess(ResponseBody responseBody) {
                                            try {
                                                String string = new String(responseBody.bytes());
                                                LogComUtil.i("showDosguse->", string);

                                                Gson gson = new Gson();
                                                DisguseResponse disguseResponse = gson.fromJson(string, DisguseResponse.class);

                                                // On code "200" it posts event 113 with PageType 2,
                                                // returns backVaule=controversy to the caller and
                                                // closes the page.
                                                if (disguseResponse != null && "200".equals(disguseResponse.getCode())) {
                                                    JsMyBackEvent jsMyBackEvent = new JsMyBackEvent(113, null);
                                                    jsMyBackEvent.PageType = 2;
                                                    EventBus.getDefault().post(jsMyBackEvent);

                                                    Map<String, Object> map = new HashMap<>();
                                                    map.put("backVaule", "controversy");
                                                    Router.invokeCallback(requestCode, map);

                                                    ToastHelper.getInstance().showToast("发起争议成功!");

                                                    CommonCloudBridgeActivity.this.finish();
                                                } else if (disguseResponse != null) {
                                                    ToastHelper.getInstance().showToast(disguseResponse.getMsg());
                                                }


                                            } catch (IOException | JsonParseException e) {
                                                e.printStackTrace();
                                                DialogUtils.showToast(CommonCloudBridgeActivity.this, "发起争议失败，请稍候重试！");
                                            }
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(CommonCloudBridgeActivity.this, "发起争议失败，请稍候重试！");
                        }
                    }

                    @Override
                    public void onSelectClick(String comeUpThing, String msg, String chooseTip, int type, Boolean isProve) {

                    }

                    @Override
                    public void onSelectClick(String comeUpThing, String msg, String chooseTip, TextView chooseText, Dialog dialog) {

                    }

                    @Override
                    public void onSelectClick(String card, String proportion, String buy,
                                              String sell, String buyTime, TextView chooseText, Dialog dialog, Boolean noChooseCar) {

                    }

                    @Override
                    public void onSelectClick(String s, String pass, TextView chooseText, Dialog dialog) {

                    }
                });
    }

    /**
     * =======Toolbar操作=====
     */

    //复制报告回调方法
    @Override
    public void onClickToolbarRightText() {
        super.onClickToolbarRightText();

        // Same guard as initConfig: without a report code, no copy request is made.
        if (TextUtils.isEmpty(mReportCode)) {
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the server to copy the report. On success the new report code from
        // GoCopyReport.getData goes back to the caller as reportCode together with
        // backVaule=copyReport, and the page closes.
        ReportCopyModel.getInstance().getShop(this, mReportCode,
                new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String error) {
                        // The error text from the model is shown as it is.
                        Toast.makeText(CommonCloudBridgeActivity.this, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCallBackSuccess(Object o) {
                        GoCopyReport object = (GoCopyReport) o;
                        // A null result neither calls back nor closes the page.
                        if (object != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("backVaule", "copyReport");
                            map.put("reportCode", object.getData());
                            Router.invokeCallback(requestCode, map);
                            CommonCloudBridgeActivity.this.finish();
                        }
                    }
                });

    }


//--------------------------------------------------------------------------------------//


    /**
     * 可用于业务线调用
     */
    public static void startCloudBridgeIntent(Activity activity, CloudBridgeBean bizBean
            , boolean isReadConfig, boolean isShowToolBar, boolean isShowBottomBtn, int flagConfig) {
        // Without a bean every string extra goes out as null and serviceType goes out as -1.
        String webUrl = null, title = null, carTitle = null, carContent = null,
                imageURL = null, evalNo = null, reportNo = null;
        int serviceType = -1;
        if (bizBean != null) {
            webUrl = bizBean.getWebURL();
            title = bizBean.getTitle();
            carTitle = bizBean.getCarTitle();
            carContent = bizBean.getCarContent();
            imageURL = bizBean.getImageURL();
            evalNo = bizBean.getEvaluationNo();
            reportNo = bizBean.getReportNo();
            serviceType = bizBean.getServiceType();
        }

        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageURL);
        bundle.putString("evalNo", evalNo);
        bundle.putString("reportNo", reportNo);
        bundle.putInt("serviceType", serviceType);

        bundle.putBoolean("isReadConfig", isReadConfig);
        bundle.putBoolean("isShowToolBar", isShowToolBar);
        bundle.putBoolean("isShowBottomBtn", isShowBottomBtn);

        bundle.putInt("flagConfig", flagConfig);

        // Opens this class through its route path. The bundle keys match the field names that the
        // ARouter injector reads back.
        IntentUtil.aRouterIntent(activity, "/cloudcheckcommonWeb/CommBridge", bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner request is handled, and a scan that returns no data sends nothing to
        // the page.
        if (requestCode == 10075) {
            if (data != null) {
                //recogResult：识别号
                //numPlate：车牌号
                //engineNum：发动机号

                String recogResult = data.getStringExtra("recogResult");
                String numPlate = data.getStringExtra("numPlate");
                String engineNum = data.getStringExtra("engineNum");

                // The page receives recogNo, plateNo and engineNo. JSONObject.put with a null
                // value removes the key, so any missing extra is simply left out of the JSON.
                JSONObject object = new JSONObject();
                try {
                    object.put("recogNo", recogResult);
                    object.put("plateNo", numPlate);
                    object.put("engineNo", engineNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String scanResultJson = object.toString();
                // With no stored callback the scan result is dropped.
                if (callfuction != null) {
                    callfuction.onCallBack(scanResultJson);
                }
            }
        }
    }

    // The business lines open the bridge page under these names too.
    public static void start(Activity activity, CloudBridgeBean bizBean, boolean isReadConfig,
                             boolean isShowToolBar, boolean isShowBottomBtn, int flagConfig) {
        startCloudBridgeIntent(activity, bizBean, isReadConfig, isShowToolBar, isShowBottomBtn, flagConfig);
    }

    /**
     * Passes its arguments through unchanged to startCloudBridgeIntent, as start and
     * startBridgeActivity also do.
     */
    public static void launch(Activity activity, CloudBridgeBean bizBean, boolean isReadConfig,
                              boolean isShowToolBar, boolean isShowBottomBtn, int flagConfig) {
        startCloudBridgeIntent(activity, bizBean, isReadConfig, isShowToolBar, isShowBottomBtn, flagConfig);
    }

    public static void startBridgeActivity(Activity activity, CloudBridgeBean bizBean, boolean isReadConfig,
                                           boolean isShowToolBar, boolean isShowBottomBtn, int flagConfig) {
        startCloudBridgeIntent(activity, bizBean, isReadConfig, isShowToolBar, isShowBottomBtn, flagConfig);
    }
}
