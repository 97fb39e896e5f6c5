package com.velvimex.socialdetection.checks.activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.velvimex.socialdetection.diagnose.CheckDiagnoseManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.app.yizhihuan.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
@Route(path = "/cloudcheck/detection_second")
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private final int basicModelType;
    private final int requestCode;

    private String selectedEcuId;

    private EcuCheckBaseAdapter ecuAdapter;
    private MultiSelectBaseAdapter multiSelectAdapter;
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;
    private String selectedCarSituationId;
    private List<String> selectedTags;


    @Autowired
    String EvaNo;
    public String afterDiscountPrice;
    @Autowired
    String mReportCode;
    private final String reportCodeSource;
    private final String reportKeySource;


    private CommonModel commonModel;

    private CloudDetectionInfoBean.DataBean basicDataBean;
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;


    @Autowired
    String vType;
    @Autowired
    String uu_id;

    public String dataSourceType;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private boolean diagnoseEnabled;
    private int currentStep;
    private boolean isSpecialMode;
    private DataUtil dataUtil;
    private boolean hasInitialized;

    private int photoMode;

    @BindView(2131493720)
    public BaseGridView fast_grading_bgv;
    @BindView(R.layout.check_dialog_select_car_source_lable)
    public LinearLayout car_condition_label_ll;
    @BindView(2131493984)
    public BaseGridView multiple_car_situation_bgv;


    @BindView(R.layout.layout_dialog)
    public Button cloud_detection_photo_upload_btn;
    @BindView(R.layout.widget_item_dialog_list)
    public BaseGridView ecu_bgv;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;

    private void startDetectionFlow() {
        LogComUtil.debug("cloudCheck", " -> vType: " + this.vType);
        LogComUtil.debug("cloudCheck", " -> uu_id: " + this.uu_id);
        LogComUtil.debug("cloudCheck", " -> reportCode: " + this.mReportCode);
        CheckFilePutUtils.writeLog("cloud_detection_next_step$" + this.mReportCode);

        int spMbType = DataUtil.getSpMbType();
        // Only vType "2" is rewritten, and only when the stored SP MB type is 20951; the rewritten
        // "5-9" then selects the read-only branch that also shows the close button. Any other SP
        // MB type keeps the plain "2" editable flow.
        if (!TextUtils.isEmpty(this.vType) && this.vType.equals("2") && spMbType == 20951) {
            this.vType = "5-9";
        }

        // vType comes from routing and may be null; switching on a null String throws
        // NullPointerException, so this line relies on the caller always supplying it.
        switch (vType) {
            case "2":
                // 直接显示编辑模式
                initViewMode(false);
                showEditableView();
                requestReportInfo();
                requestCarValuationStatus();
                break;
            case "3":
                // 只读模式
                initViewMode(false);
                showReadOnlyView();
                requestReportInfo();
                requestCarValuationStatus();
                break;
            case "5-9":
                initViewMode(false);
                showReadOnlyView();
                requestReportInfo();
                requestCarValuationStatus();

                // 显示关闭按钮
                cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
                cloud_detection_photo_upload_btn.setText("关闭");
                break;
            case "5":
                // The stored eval number is cleared before the draft is restored, so this flow
                // does not reuse a value left by an earlier report. Branch "5" differs from "4"
                // only in not calling showPhotoOnlyView.
                DataUtil.setEvalNo("");
                loadDataSourceType(uu_id);
                restoreDraftByReport(mReportCode);
                break;
            case "6":
                // 走二手车逻辑，显示编辑模式
                this.vType = "2";
                isSpecialMode = true;
                initViewMode(false);
                showEditableView();
                requestReportInfo();
                requestCarValuationStatus();
                break;
            case "8":
                initViewMode(false);
                resetPhotoUploadView();
                requestReportInfo();
                requestCarValuationStatus();
                break;
            case "4":
                DataUtil.setEvalNo("");
                loadDataSourceType(uu_id);
                restoreDraftByReport(mReportCode);
                showPhotoOnlyView();
                break;
            default:
                DataUtil.setEvalNo("");
                restoreDraftByReport(mReportCode);
                showPhotoOnlyView();
                break;
        }

        // This runs after every branch, including the draft-restore ones. It is a no-op when
        // mReportCode is empty.
        loadWeiBaoSearch(this.mReportCode);
    }

    /**
     * 获取云检测信息
     */
    private void loadCloudInfo(String mReportCode) {
        // Both loaders skip the presenter call when there is no report code, so no request is sent
        // with an empty key.
        if (TextUtils.isEmpty(mReportCode)) return;
        ((CloudDetectionPhotoPresenter) presenter).initCloudInfoPresenter(this, mReportCode);
    }

    /**
     * 获取维保信息
     */
    private void loadWeiBaoSearch(String mReportCode) {
        if (TextUtils.isEmpty(mReportCode)) return;
        ((CloudDetectionPhotoPresenter) presenter).getWeiBaoSearchPresenter(this, mReportCode);
    }

    /**
     * 初始化 ECU 检测项网格布局
     */
    private void initEcuGrid() {
        // Every grid initializer returns early when dataUtil is not yet set, leaving its adapter
        // null.
        if (dataUtil == null) return;
        if (TextUtils.isEmpty(mReportCode)) {
            DialogUtils.showToast(this, "报告号不能为空！");
            return;
        }
        // The diagnose manager is bound to this report code before any ECU item can launch a
        // diagnosis, so later launchDiagnose calls upload against it.
        CheckDiagnoseManager.getInstance().init(getApplicationContext(), mReportCode);
        diagnoseEnabled = true;

        final ArrayList<HashMap<String, String>> ecuList = dataUtil.getEcuList();
        ecuAdapter = new EcuCheckBaseAdapter(this, ecuList);
        ecu_bgv.setAdapter(ecuAdapter);
        ecuAdapter.setOnItemClickListener(new EcuCheckBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean selected) {
                // The adapter passes selected=true when a tapped item was already chosen, and "-1"
                // then stands for no choice. None of the id branches below match "-1", so
                // deselecting only logs.
                if (selected) {
                    selectedEcuId = "-1";
                } else {
                    selectedEcuId = ecuList.get(position).get("id");
                }
                LogComUtil.debug(logTag, "ecuId->" + selectedEcuId);
                ecuAdapter.setSelectedPosition(position);
                ecuAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("0")) {
                    CheckFilePutUtils.writeLog("cloud_detection_no_device");
                } else if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("1")) {
                    CheckFilePutUtils.writeLog("cloud_detection_no_ecu");
                } else if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("3")) {
                    CheckFilePutUtils.writeLog("cloud_detection_start_two");
                    commonModel.getEcuAccount(CloudDetectionEntryPhotoActivity.this, new ICommonDataCallBack() {

                        @Override
                        public void onSuccess(Object data) {
                            EcuAccountBean.DataBean ecuAccountBean = (EcuAccountBean.DataBean) data;
                            String deviceNumber = ecuAccountBean.getDeviceNumber();
                            String serviceAccounts = ecuAccountBean.getServiceAccounts();
                            String servicePwd = ecuAccountBean.getServicePwd();

                            // All three credentials must be non-empty. The first empty one shows
                            // its toast and stops, so the diagnosis starts only with a complete
                            // set.
                            if (TextUtils.isEmpty(deviceNumber)) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "设备号不能为空！");
                                return;
                            }
                            if (TextUtils.isEmpty(serviceAccounts)) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "ecu帐号不能为空！");
                                return;
                            }
                            if (TextUtils.isEmpty(servicePwd)) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "ecu密码不能为空！");
                                return;
                            }
                            //启动ecu诊断
                            CheckDiagnoseManager.getInstance().launchDiagnose(deviceNumber, serviceAccounts, servicePwd, new CheckDiagnoseManager.EcuCallBackLisener() {
                                @Override
                                public void ecuUpLoadCheckDataSuccess() {
                                    if (ecuAdapter != null) {
                                        // After a successful upload, position 3 is marked selected
                                        // and the grid's enable state is changed. This assumes the
                                        // ECU list has an item at index 3.
                                        ecuAdapter.setSelectedPosition(3);
                                        ecuAdapter.setToggled(false);
                                        ecuAdapter.setEnableState(1);
                                        ecuAdapter.notifyDataSetChanged();
                                    }
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu检测成功！");
                                }

                                @Override
                                public void ecuCheckFailed() {
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu检测失败！");
                                }

                                @Override
                                public void ecuUpLoadCheckDataFailed() {
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu上传失败！");
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, msg);
                        }
                    });
                } else if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("2")) {
                    CheckFilePutUtils.writeLog("cloud_detection_result");
                    commonModel.getEcuResult(CloudDetectionEntryPhotoActivity.this, mReportCode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                            EcuResultBean ecuResultBean = (EcuResultBean) data;
                            // A null bean or empty data string both count as failure. Otherwise
                            // the data string is opened as the web page URL.
                            if (ecuResultBean == null || TextUtils.isEmpty(ecuResultBean.getData())) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "查看Ecu结果失败！");
                            } else {
                                CloudBridgeBean bean = new CloudBridgeBean();
                                bean.setWebURL(ecuResultBean.getData());
                                bean.setTitle("查看Ecu结果");
                                CommonCloudBridgeActivity.start(CloudDetectionEntryPhotoActivity.this, bean, false, true, false, 0);
                            }
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化快速定损网格
     */
    private void initFastGradingGrid() {
        if (dataUtil == null) return;
        selectedTags = new ArrayList<>();
        ArrayList<HashMap<String, String>> fastGradingList = dataUtil.getFastGradingList();
        multiSelectAdapter = new MultiSelectBaseAdapter(this, fastGradingList);
        fast_grading_bgv.setAdapter(multiSelectAdapter);
        multiSelectAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> tagList) {
                // The adapter hands over its whole current selection each time, so this reference
                // replaces the list rather than appending to it.
                selectedTags = tagList;
            }
        }, true);
    }

    /**
     * 初始化车况标签选择网格
     */
    private void initCarSituationGrid() {
        if (dataUtil == null)
            return;
        final ArrayList<HashMap<String, String>> carSituationList = dataUtil.getCarSituationList();
        multipleCarSituationAdapter = new MultipleCarSituationBaseAdapter(this, carSituationList);
        multiple_car_situation_bgv.setAdapter(multipleCarSituationAdapter);
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single choice: each tap overwrites the previous id and moves the highlight to
                // the tapped cell.
                selectedCarSituationId = carSituationList.get(position).get("id");
                multipleCarSituationAdapter.setSelectedPosition(position);
                multipleCarSituationAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 初始化冲突标签列表
     */
    private void initConflictLabels() {
        conflictLabelList = new ArrayList<>();
    }

    /**
     * 显示冲突标签
     */
    private void showConflictLabels(List<GetConflictReportLableResponse.DataBean> mList) {
        // The old labels are cleared so that repeated calls show only the newest set. mList must
        // not be null, or addAll throws.
        if (conflictLabelList != null && conflictLabelList.size() > 0) {
            conflictLabelList.clear();
        }
        // conflictLabelList is null until initConflictLabels has run, so before that labels are
        // silently skipped.
        if(conflictLabelList != null){
            conflictLabelList.addAll(mList);
            UILayoutUtils.getInstance().addLabelViews(this, car_condition_label_ll, conflictLabelList, com.velvimex.socialdetection.R.drawable.check_conflict_tips_selected_bg, Color.parseColor("#538EEB"), new UILayoutUtils.CallBackLableOnClickListener() {

                //点击标签进入车况选择页
                @Override
                public void labelOnClickListener(View view, int position) {
                    // Without a report code the tap does nothing, since the condition page needs
                    // one.
                    if (TextUtils.isEmpty(mReportCode)) return;
                    CloudFastCarConditionChoiceActivity.start(CloudDetectionEntryPhotoActivity.this, mReportCode);
                }
            });
        }

    }

    /**
     * 请求报告信息
     */
    private void requestReportInfo() {
        if (TextUtils.isEmpty(mReportCode)) return;
        ((CloudDetectionPhotoPresenter) presenter).getReportInfoPresenter(this, mReportCode);
    }

    /**
     * 请求车辆估值状态，估值单号或店铺为空时关闭页面
     */
    private void requestCarValuationStatus() {
        String evalNo = DataUtil.getEvalNo();
        String mbCode = "";
        // getLoginUserDataBean() is read up to three times; mbCode stays "" when the user or the
        // code is absent.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null &&
                CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            mbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        // The evalNo != null check is redundant next to TextUtils.isEmpty. The toast fires only
        // when both the routed EvaNo and the stored eval number are empty.
        if (TextUtils.isEmpty(this.EvaNo) && evalNo != null && TextUtils.isEmpty(evalNo)) {
            DialogUtils.showLongToast(this, "估值单号为空!");
            // finish() does not return from this method, so the mbCode check and the presenter
            // request below still run after the page starts closing.
            this.finish();
        }
        if(TextUtils.isEmpty(mbCode)){
            DialogUtils.showLongToast(this, "店铺为空!");
            this.finish();
        }
        ((CloudDetectionPhotoPresenter) presenter).getCarValuationStatusPresenter(this, evalNo, mbCode);
    }
}
