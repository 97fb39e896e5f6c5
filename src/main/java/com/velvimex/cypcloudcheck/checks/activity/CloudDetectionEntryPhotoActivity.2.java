/*
 * Builds a photo-entry screen for a cloud detection report. It fills three grids (multiple-car
 * situation, ECU check and fast grading) from lists served by mDataUtil and keeps each grid's
 * current pick in fields. It sends report, SKU and valuation-status requests through the
 * presenter. The ECU grid carries most of the logic: a tap writes a marker through
 * CheckFilePutUtils and, for ids "3" and "2", asks mCommonModel either for account data that
 * CheckDiagnoseManager uses to run a check, or for a result URL opened in
 * CommonCloudBridgeActivity. Each grid init returns early while mDataUtil is null, and the ECU
 * grid also needs mReportCode set first.
 */
package com.velvimex.cypcloudcheck.checks.activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.cypcloudcheck.checks.bean.EcuAccountBean;
import com.velvimex.cypcloudcheck.checks.bean.EcuResultBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.velvimex.cypcloudcheck.checks.utils.UILayoutUtils;
import com.velvimex.cypcloudcheck.diagnose.CheckDiagnoseManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the View of CloudDetectionPhotoContract, so the inherited presenter field is what the
 * request methods below call.
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {
    private final String TAG = CloudDetectionEntryPhotoActivity.class.getSimpleName();


    @BindView(R2.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;

    @BindView(R2.id.ecu_bgv)
    public BaseGridView ecu_bgv;

    @BindView(R2.id.cloud_detection_service_valuation_cb)
    public CheckBox cloud_detection_service_valuation_cb;

    @BindView(R2.id.fast_grading_bgv)
    public BaseGridView fast_grading_bgv;

    @BindView(R2.id.car_condition_label_ll)
    public LinearLayout car_condition_label_ll;

    /**
     * Report number shared by the ECU grid, the condition-label click and the report-info request;
     * each of these stops when it is empty. It has package access, so code outside this class can
     * set it.
     */
    String mReportCode;


    /**
     * Source of the three grid lists; while it is null every grid init returns without creating an
     * adapter.
     */
    private DataUtil mDataUtil;

    private MultipleCarSituationBaseAdapter mMultipleCarSituationBaseAdapter;

    /**
     * Holds the "id" value of the last tapped multiple-car item and stays null until the first
     * tap.
     */
    private String mMultipleCarSituationId;

    private EcuCheckBaseAdapter mEcuAdapter;

    /**
     * Set on each ECU tap to "-1" when the tapped item was already selected, otherwise to that
     * item's "id"; the click branches compare it with "0" to "3".
     */
    private String mEcuId;

    /**
     * Created by initCarConditionLabel; setCarConditionLabelLists adds nothing while it is still
     * null.
     */
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;

    private MultiSelectBaseAdapter fastGradingAdapter;
    /**
     * Replaced by the adapter's position list on every tap, so it holds the current
     * multi-selection rather than a running history.
     */
    private List<String> fastGradingIdList;
    private CommonModel mCommonModel;
    /**
     * Set to true once initECUGrid has registered the diagnose receiver.
     */
    private boolean isEcuRegister;


    /**
     * 初始化  ECU grid view view
     */
    private void initECUGrid() {
        if (mDataUtil == null) {
            return;
        }
        // The report number is required because the receiver is registered per report and
        // seeEcuDataApi queries with it.
        if (TextUtils.isEmpty(mReportCode)) {
            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "报告号不能为空！");
            return;
        }
        // Registers the diagnose receiver for this report before the adapter is attached, so it is
        // in place before any tap can start an ECU check.
        CheckDiagnoseManager.getDiagnoseManagerInstance().initReceiver(getApplicationContext(), mReportCode);
        isEcuRegister = true;
        // Kept final so the click listener can map a tapped position back to its "id".
        final ArrayList<HashMap<String, String>> arrayList = mDataUtil.getEcuList();
        mEcuAdapter = new EcuCheckBaseAdapter(this, arrayList);
        ecu_bgv.setAdapter(mEcuAdapter);
        mEcuAdapter.setOnGridItemClickListener(new EcuCheckBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isSelect) {
                // A tap on an already selected item yields "-1", which matches none of the
                // branches below, so only the grid redraw happens. For example, tapping the id "0"
                // item twice writes the marker file once.
                if (isSelect) {
                    mEcuId = "-1";
                } else {
                    mEcuId = arrayList.get(position).get("id");
                }
                Log.i(TAG, "ecuId->" + mEcuId);
                // The adapter gets the tapped position and is redrawn in both cases; what a
                // repeated position does to its selection depends on the adapter.
                mEcuAdapter.setSelection(position);
                mEcuAdapter.notifyDataSetChanged();

                // The isEmpty guard keeps equals from being called on a null id, for example a map
                // without an "id" key. Ids "0" and "1" only write a marker file; "3" starts a
                // device check and "2" opens the results.
                if (!TextUtils.isEmpty(mEcuId) && mEcuId.equals("0")) {
                    CheckFilePutUtils.writeFile("cloud_detection_no_device");
                } else if (!TextUtils.isEmpty(mEcuId) && mEcuId.equals("1")) {
                    CheckFilePutUtils.writeFile("cloud_detection_no_ecu");
                } else if (!TextUtils.isEmpty(mEcuId) && mEcuId.equals("3")) {
                    CheckFilePutUtils.writeFile("cloud_detection_start_two");

                    // Fetches the device number, account and password that the diagnose manager
                    // needs; onSuccess casts the message to EcuAccountBean.DataBean.
                    mCommonModel.getEcuAccountDataApi(CloudDetectionEntryPhotoActivity.this, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object message) {
                            EcuAccountBean.DataBean dataBean = (EcuAccountBean.DataBean) message;
                            final String deviceNumber = dataBean.getDeviceNumber();
                            String serviceAccounts = dataBean.getServiceAccounts();
                            String servicePwd = dataBean.getServicePwd();
                            // The three values are checked in order, and the first empty one shows
                            // a toast and stops, so the check starts only when all are present.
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
                            CheckDiagnoseManager.getDiagnoseManagerInstance().gotoCheckEcu(deviceNumber, serviceAccounts, servicePwd, new CheckDiagnoseManager.EcuCallBackLisener() {
                                @Override
                                public void ecuUpLoadCheckDataSuccess() {
                                    if (mEcuAdapter != null) {
                                        // On upload success, grid position 3 (not the tapped
                                        // position) is marked with check result 1 and its select
                                        // flag cleared. The null check skips the grid update if no
                                        // adapter exists, while the success toast still shows.
                                        mEcuAdapter.setSelection(3);
                                        mEcuAdapter.setSelect(false);
                                        mEcuAdapter.setCheckResult(1);
                                        mEcuAdapter.notifyDataSetChanged();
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
                        public void onFailure(String message, Exception e) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, message);
                        }
                    });
                } else if (!TextUtils.isEmpty(mEcuId) && mEcuId.equals("2")) {
                    CheckFilePutUtils.writeFile("cloud_detection_result");

                    // Asks for the ECU result of this report; the answer is expected to carry a
                    // page URL in getData.
                    mCommonModel.seeEcuDataApi(CloudDetectionEntryPhotoActivity.this, mReportCode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object message) {
                            EcuResultBean ecuResultBean = (EcuResultBean) message;
                            // Either a null bean or empty data leads to the failure toast instead
                            // of opening a page.
                            if (ecuResultBean != null && !TextUtils.isEmpty(ecuResultBean.getData())) {
                                CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                                cloudBridgeBean.setWebURL(ecuResultBean.getData());
                                cloudBridgeBean.setTitle("查看Ecu结果");

                                // Opens the result URL in the shared web bridge screen, with the
                                // title set just above.
                                CommonCloudBridgeActivity.startCloudBridgeIntent(CloudDetectionEntryPhotoActivity.this, cloudBridgeBean, false, true, false, 0);
                            } else {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "查看Ecu结果失败！");
                            }
                        }

                        @Override
                        public void onFailure(String message, Exception e) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, message);
                        }
                    });
                }
            }
        });

    }

    /**
     * 初始化  快速分级 grid view view
     */
    private void initFastGradingGrid() {
        if (mDataUtil == null) {
            return;
        }
        // Reset on each init, so a rebuilt grid starts with no fast-grading selection.
        fastGradingIdList = new ArrayList<>();
        final ArrayList<HashMap<String, String>> arrayListFastGrading = mDataUtil.getFastGradingList();
        fastGradingAdapter = new MultiSelectBaseAdapter(this, arrayListFastGrading);
        fast_grading_bgv.setAdapter(fastGradingAdapter);
        fastGradingAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, List<String> positionList) {
                fastGradingIdList = positionList;
            }
        },true);
    }

    /**
     * 初始化  多车情 grid view view
     */
    private void initMultipleCarSituationGrid() {
        if (mDataUtil == null) {
            return;
        }
        final ArrayList<HashMap<String, String>> arrayList = mDataUtil.getMultipleCarSituationList();
        mMultipleCarSituationBaseAdapter = new MultipleCarSituationBaseAdapter(this, arrayList);
        multiple_car_situation_bgv.setAdapter(mMultipleCarSituationBaseAdapter);
        mMultipleCarSituationBaseAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the latest tap is kept, so this grid acts as single-select: the id is
                // stored and the adapter redraws around the new position.
                mMultipleCarSituationId = arrayList.get(position).get("id");
                mMultipleCarSituationBaseAdapter.setSelection(position);
                mMultipleCarSituationBaseAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initCarConditionLabel() {
        // Must run before setCarConditionLabelLists; otherwise labels are never stored or drawn.
        mCarConditionLabelBeanLists = new ArrayList<>();
    }

    private void setCarConditionLabelLists(List<GetConflictReportLableResponse.DataBean> dataBeanList) {
        // Clearing first makes a new response replace the old labels instead of adding to them. A
        // null dataBeanList would make addAll throw a NullPointerException.
        if (mCarConditionLabelBeanLists != null && mCarConditionLabelBeanLists.size() > 0) {
            mCarConditionLabelBeanLists.clear();
        }

        if (mCarConditionLabelBeanLists != null) {
            mCarConditionLabelBeanLists.addAll(dataBeanList);
            // Lays the labels out inside car_condition_label_ll with the selected-tip background
            // and blue text colour #538EEB.
            UILayoutUtils.getInstance().automaticFitText(CloudDetectionEntryPhotoActivity.this, car_condition_label_ll, mCarConditionLabelBeanLists, R.drawable.check_conflict_tips_selected_bg, Color.parseColor("#538EEB"), new UILayoutUtils.CallBackLableOnClickListener() {
                @Override
                public void labelOnClickListener(View v, int position) {
                    // Every label opens the same choice screen for the report, whatever position
                    // was tapped; nothing happens without a report number.
                    if (TextUtils.isEmpty(mReportCode)) {
                        return;
                    }

                    CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(CloudDetectionEntryPhotoActivity.this, mReportCode);
                }
            });
        }

    }

    //获取sku
    private void initSkuInfoApi() {
        // A checked service-valuation box sends "2", an unchecked one "0".
        String reEvaluationState = "";
        if (cloud_detection_service_valuation_cb.isChecked()) {
            reEvaluationState = "2";
        } else if (!cloud_detection_service_valuation_cb.isChecked()) {
            reEvaluationState = "0";
        }
        String spMbCode = "";
        // Each login field is read separately; with no logged-in user bean, all four go out as
        // empty strings.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            spMbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        String uid = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            uid = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }
        // Level is always sent as "0".
        String level = "0";
        String sessionId = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            sessionId = CypGlobalBaseInfo.getLoginUserDataBean().getSsionId();
        }
        String agCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            agCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        }

        // The result comes back through this activity's contract View callbacks, not a return
        // value.
        presenter.getSkuPresenter(CloudDetectionEntryPhotoActivity.this, reEvaluationState, spMbCode, uid, level, sessionId, agCode);
    }

    private void requestReportInfoApi() {
        // Returns without any toast when there is no report number, unlike initECUGrid.
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        presenter.getReportInfoPresenter(CloudDetectionEntryPhotoActivity.this, mReportCode);
    }

    //读取估值单状态
    private void requestCarValuationStatusApi() {
        //估值单号
        String evaluationNo = DataUtil.getGlobalEvaluationNo();
        //店铺code
        String spOrgCode = "";
        // Uses the same getSpMbCode value that initSkuInfoApi sends as spMbCode.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            spOrgCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        // The evaluation number is checked before the shop code. A missing value shows a long
        // toast and closes this screen rather than sending a partial request.
        if (TextUtils.isEmpty(evaluationNo)) {
            DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "估值单号为空!");
            this.finish();
            return;
        }
        if (TextUtils.isEmpty(spOrgCode)) {
            DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "店铺为空!");
            this.finish();
            return;
        }
        // Sent only when both the evaluation number and the shop code are non-empty.
        presenter.getCarValuationStatusPresenter(CloudDetectionEntryPhotoActivity.this, evaluationNo, spOrgCode);
    }





}
