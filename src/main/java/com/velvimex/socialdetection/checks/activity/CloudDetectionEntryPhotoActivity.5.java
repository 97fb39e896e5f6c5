package com.velvimex.socialdetection.checks.activity;

import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.basecomponents.application.ActivityController;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;
import com.lanvitor.app.yizhihuan.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import org.json.JSONObject;

/**
 * Function: 云检测照片录入页
 */
@NBSInstrumented
@Route(path = "/cloudcheck/detection_second")
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {

    /**
     * Shared by every log call from this screen, so output can be filtered on the class's simple
     * name.
     */
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private final int requestCodePhoto;
    private final int requestCodeVideo;

    //车辆基本信息女神选中image
    @BindView(R.id.cloud_detection_basic_iv)
    public ImageView cloud_detection_basic_iv;
    //车辆基本信息女神模板列表
    @BindView(R.id.cloud_detection_basic_layout)
    public RelativeLayout cloud_detection_basic_layout;
    //车辆基本信息女神模板标准图片
    @BindView(R.id.cloud_detection_photo_ll)
    public LinearLayout cloud_detection_photo_ll;
    //车辆基本信息创新服务模板选中image
    @BindView(R.id.cloud_detection_extend_iv)
    public ImageView cloud_detection_extend_iv;
    //车辆基本信息创新服务模板列表
    @BindView(R.id.cloud_detection_extend_layout)
    public RelativeLayout cloud_detection_extend_layout;
    //图片列表
    @BindView(R.id.cloud_detection_photo_belv)
    public BaseExpandableListView cloud_detection_photo_belv;
    //模板布局
    @BindView(R.id.cloud_detection_model_title_layout)
    public RelativeLayout cloud_detection_model_title_layout;
    //上传按钮
    @BindView(R.id.cloud_detection_photo_upload_btn)
    public Button cloud_detection_photo_upload_btn;
    //拍照布局
    @BindView(R.id.cloud_detection_take_photo_ll)
    public RelativeLayout cloud_detection_take_photo_ll;
    //车辆服务费用
    @BindView(R.id.cloud_detection_service_price_ll)
    public LinearLayout cloud_detection_service_price_ll;
    //服务费用
    @BindView(R.id.cloud_detection_service_price_tv)
    public TextView cloud_detection_service_price_tv;
    //服务原价费用
    @BindView(R.id.cloud_detection_service_original_price_tv)
    public TextView cloud_detection_service_original_price_tv;
    //估价服务请求
    @BindView(R.id.cloud_detection_service_valuation_cb)
    public CheckBox cloud_detection_service_valuation_cb;
    //车辆备注输入
    @BindView(R.id.car_remarks_edt)
    public EditText car_remarks_edt;
    //专家建议附带标签列表
    @BindView(R.id.car_remarks_single_selection_ll)
    public LinearLayout car_remarks_single_selection_ll;
    //急速评级
    @BindView(R.id.fast_grading_parent_ll)
    public LinearLayout fast_grading_parent_ll;
    //急速评级列表
    @BindView(R.id.fast_grading_bgv)
    public BaseGridView fast_grading_bgv;
    //多种车况
    @BindView(R.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;
    //维保查询
    @BindView(R.id.wei_bao_search_iv)
    public ImageView wei_bao_search_iv;
    //视频
    @BindView(R.id.video_title)
    public TextView video_title;
    //是否需要ECU清识别 父布局
    @BindView(R.id.ecu_parent_ll)
    public LinearLayout ecu_parent_ll;
    //是否需要ECU清识别数据
    @BindView(R.id.ecu_bgv)
    public BaseGridView ecu_bgv;
    //追加图片LinearLayout
    @BindView(R.id.cloud_detection_additional_photo_ll)
    public LinearLayout cloud_detection_additional_photo_ll;
    //驳回理由
    @BindView(R.id.cloud_detection_edit_dismiss_reason_ll)
    public LinearLayout cloud_detection_edit_dismiss_reason_ll;
    //驳回理由TextView
    @BindView(R.id.cloud_detection_edit_dismiss_reason_tv)
    public TextView cloud_detection_edit_dismiss_reason_tv;

    /**
     * The same 0/1 selects which bean (basicDataBean or expendDataBean) upload, draft save and
     * video updates read and write. Any other value makes those paths do nothing.
     */
    private int photoMode;//0: 基础模板；1：扩展模板
    private String selectedCarSituationId;
    private String selectedEcuId;
    public String afterDiscountPrice;//折扣后价格
    public String dataSourceType;
    @Autowired
    String detectionFlag;//为"1"时通过 CommonModel 提交

    //基础模板预览数据
    private CloudDetectionInfoBean.DataBean basicDataBean;
    //扩展模板预览数据
    private CloudDetectionInfoBean.DataBean expendDataBean;
    //是否完成录入
    private boolean finishEdit;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    @Autowired
    String mReportCode;
    private CommonModel commonModel;
    private DataUtil dataUtil;
    private List<String> selectedTags;
    private MultiSelectBaseAdapter multiSelectAdapter;
    private EcuCheckBaseAdapter ecuAdapter;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;
    @Autowired
    String vType;
    //视频
    private MediaView mediaView;
    @Autowired
    String uu_id;
    //估值图片
    private ValuationAddPhotoAdapter valuationAddPhotoAdapter;
    private CYPDBHelper dbHelper;
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;

    /**
     * Maps the maintenance-record lookup state to an icon. Both 0 and 2 show the "searching" icon.
     * A status outside -1..3 leaves whatever icon is already shown.
     */
    private void updateWeiBaoSearchIcon(WeiBaoSearchBean.DataBean dataBean) {
        if (null == dataBean) {
            return;
        }
        //  -1 = 查询失败||未查询到数据
        //  0  = 查询中
        //  1  = 有维保，需展示
        int resultStatus = dataBean.getResultStatus();
        if (resultStatus == 0) {
            wei_bao_search_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 1) {
            wei_bao_search_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.check_wei_bao_look_icon);
        } else if (resultStatus == -1) {
            wei_bao_search_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.check_wei_bao_no_data_icon);
        } else if (resultStatus == 2) {
            wei_bao_search_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 3) {//未查询
            wei_bao_search_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.check_wei_bao_click_search_icon);
        }
    }

    /**
     * A null bean is ignored, so the screen keeps its previous state instead of being cleared.
     */
    @Override
    public void showCloudInfoView(CloudDetectionInfoBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        setModelTexts(bean);
        loadPhotoModelInfo(bean);
        postDataBeans(bean);
    }

    @Override
    public void failureCloudInfoView(String msg) {
        DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, msg);
    }

    @Override
    public void upLoadForm() {
        // Stays null when photoMode is neither 0 nor 1, and then nothing is sent on either path.
        JSONObject request = null;
        // detectionFlag "1" goes through CommonModel directly and reports success locally. Any
        // other value, including null or empty, goes through the presenter, which calls back into
        // saveCloudPhotoInfoSuccessView or saveCloudPhotoInfoFailure.
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            if (photoMode == 0) {
                request = buildDetectionJson(basicDataBean);
            } else if (photoMode == 1) {
                request = buildDetectionJson(expendDataBean);
            }
            LogComUtil.log("upLoadForm->", "" + request);
            if (request != null) {
                CommonModel.getInstance().upLoadDetectionData(CloudDetectionEntryPhotoActivity.this, request,
                        new InterfaceManage.CallBackUpLoadDetectionData() {
                            @Override
                            public void onCallBackUpLoadDetectionData(String result) {
                                // Passes an empty evaluation number, so the posted RxBus event
                                // carries no evaluation number on this path.
                                saveCloudPhotoInfoSuccessView("");
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "提交成功！");
                            }
                        });
            }
        } else {
            if (photoMode == 0) {
                request = buildUploadParams(basicDataBean);
            } else if (photoMode == 1) {
                request = buildUploadParams(expendDataBean);
            }
            LogComUtil.log("upLoadForm->", "" + request);
            if (request != null) {
                ((CloudDetectionPhotoPresenter) presenter).saveCloudDetectionPresenter(CloudDetectionEntryPhotoActivity.this, request);
            }
        }
    }

    @Override
    public void saveCloudPhotoInfoSuccessView(String evaluateNumber) {
        // Marks entry as complete before the page closes. Lifecycle code can use this to tell a
        // finished submit from an abandoned one.
        finishEdit = true;
        PanoramicManager.getInstance().closePanoramicCamera();
        finishAndPostResult(evaluateNumber);
        // Draft cleanup runs off the main thread after the page has started closing. It reads
        // uu_id and mReportCode from this instance, which is finishing by then.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //删除行驶证草稿
                if (TextUtils.isEmpty(uu_id)) return;
                ArrayList<HashMap<String, Object>> LicenseDraftDataList = queryLicenseDraft(uu_id);
                if (LicenseDraftDataList != null && LicenseDraftDataList.size() > 0) {
                    deleteLicenseDraft(uu_id);
                }

                //删除照片草稿
                if (TextUtils.isEmpty(mReportCode)) return;
                ArrayList<HashMap<String, Object>> photoDraftsList = queryPhotoDrafts(mReportCode);
                if (photoDraftsList != null && photoDraftsList.size() > 0) {
                    deletePhotoDrafts(mReportCode);
                }
            }
        });

    }

    /**
     * On a failed save, the current mode's bean is kept as a draft so the entered data can be
     * restored later.
     */
    @Override
    public void saveCloudPhotoInfoFailure() {
        if (photoMode == 0) {
            ((CloudDetectionPhotoPresenter) presenter).saveDraftData(basicDataBean);
        } else if (photoMode == 1) {
            ((CloudDetectionPhotoPresenter) presenter).saveDraftData(expendDataBean);
        }
    }


    @Override
    public void showCarValuationStatusView(CarValuationStatusBean.DataBean dataBean) {
        // Only "2" checks the valuation box, and "0" or any other non-empty value unchecks it. A
        // null bean or an empty serviceType closes the page, because the price and service state
        // cannot be shown.
        if (dataBean != null) {
            String serviceType = dataBean.getServiceType();
            if (!TextUtils.isEmpty(serviceType)) {
                if (!TextUtils.isEmpty(serviceType) && serviceType.equals("0")) {
                    cloud_detection_service_valuation_cb.setChecked(false);
                } else if (!TextUtils.isEmpty(serviceType) && serviceType.equals("2")) {
                    cloud_detection_service_valuation_cb.setChecked(true);
                } else {
                    cloud_detection_service_valuation_cb.setChecked(false);
                }
            } else {
                DialogUtils.showLongToast(this, "serviceType 返回值为: " + serviceType);
                finish();
            }
        } else {
            DialogUtils.showLongToast(this, "dataBean 返回值为: " + dataBean);
            finish();
        }
    }

    @Override
    public void failureCarValuationStatusView(String msg) {
        DialogUtils.showLongToast(this, "" + msg);
        finish();
    }

    /**
     * Closes this page, the first CloudDetectionEntryActivity found in the app stack, and the
     * draft box if it is open. This mirrors the 21051 branch of finishAndPostResult.
     */
    private void closeDetectionActivities() {
        finish();
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        if (!activityStack.empty()) {
            // Only the first matching entry activity is finished. Later instances in the stack
            // stay open.
            for (int i = 0; i < activityStack.size(); i++) {
                FragmentActivity fragmentActivity = activityStack.get(i);
                if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                    fragmentActivity.finish();
                    break;
                }
            }
        }
        if (DraftBoxActivity.instance != null) {
            DraftBoxActivity.instance.finish();
        }
    }


    /**
     * 关闭相关页面，并通过 RxBus 发送结果
     */
    private void finishAndPostResult(String evaluateNumber) {
        // When the app flag is 21051, only the detection pages are closed. Any other flag finishes
        // every activity that ActivityController tracks.
        int logFlag = CheckSDKUtils.getAppRxFlag();
        if (logFlag != 21051) {
            ActivityController.finishAllActivities();
        } else {
            finish();
            Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
            if (!activityStack.empty()) {
                for (int i = 0; i < activityStack.size(); i++) {
                    FragmentActivity fragmentActivity = activityStack.get(i);
                    if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                        fragmentActivity.finish();
                        break;
                    }
                }
            }
            if (DraftBoxActivity.instance != null) {
                DraftBoxActivity.instance.finish();
            }
        }
        // The event is posted after the pages are finished, so subscribers see the app flag as the
        // id, plus the report code and evaluation number when they are non-empty.
        RxBusEventBean rxBusEventBean = new RxBusEventBean(logFlag);
        if (!TextUtils.isEmpty(mReportCode)) {
            rxBusEventBean.setmReportCode(mReportCode);
        }
        if (!TextUtils.isEmpty(evaluateNumber)) {
            rxBusEventBean.setEvaluationNo(evaluateNumber);
        }
        RxBus2.get().post(rxBusEventBean);
    }

    @Subscribe
    public void onRxBusEventBean(RxBusEventBean rxBusEventBean) {

        // Id 1111 carries the edited video list in obj. The current list is replaced rather than
        // appended to, so removals made on the video page are kept.
        if (rxBusEventBean.getId() == 1111) {//视频
            if (photoMode == 0 && basicDataBean != null) {
                if (basicDataBean.videoList == null) {
                    basicDataBean.videoList = new ArrayList<>();
                }
                basicDataBean.videoList.clear();
                // The unchecked cast assumes the sender always puts an ArrayList of vedioItem in
                // obj for id 1111.
                basicDataBean.videoList.addAll((ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) rxBusEventBean.obj);
            } else if (photoMode == 1 && expendDataBean != null) {
                if (expendDataBean.videoList == null) {
                    expendDataBean.videoList = new ArrayList<>();
                }
                expendDataBean.videoList.clear();
                expendDataBean.videoList.addAll((ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) rxBusEventBean.obj);
            }
            refreshVideoTitle();
        }

    }

    //刷新视频标题
    private void refreshVideoTitle() {
        LogComUtil.log(logTag, "vedioText:---------------------------- ");
        // An empty list is the default, so a missing bean hides the title instead of failing.
        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> tempVedio = new ArrayList<>();
        if (photoMode == 0 && basicDataBean != null) {
            tempVedio = basicDataBean.videoList;
        } else if (photoMode == 1 && expendDataBean != null) {
            tempVedio = expendDataBean.videoList;
        }
        // Shows the video count, e.g. "3" for three videos. If any video has a reject reason and
        // has not been re-shot, the text becomes "重拍", whatever the count.
        if (tempVedio != null && tempVedio.size() > 0) {
            LogComUtil.log(logTag, "vedioText:   size()>0 ");
            video_title.setTextColor(getResources().getColor(com.velvimex.socialdetection.R.color.color_538eeb));
            video_title.setVisibility(View.VISIBLE);
            video_title.setText(tempVedio.size() + "");
            for (int i = 0; i < tempVedio.size(); i++) {
                CloudDetectionInfoBean.DataBean.vedioItem vedio = tempVedio.get(i);
                //驳回
                if (!vedio.isReCareme && vedio.rejectReason != null && !vedio.rejectReason.equals("")) {
                    video_title.setText("重拍");
                }
            }
        } else {
            video_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSkuInfoView(SkuBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        String afterTheDiscount = dataBean.getAfterTheDiscount() + "";
        String marketPrice = "原价:" + dataBean.getMarketPrice() + "元";
        cloud_detection_service_price_tv.setText(afterTheDiscount);
        cloud_detection_service_original_price_tv.setText(marketPrice);
        // Kept as a String; with no discount value this becomes "null", because string
        // concatenation does not check for null.
        afterDiscountPrice = dataBean.getAfterTheDiscount() + "";
        int statementType = dataBean.getStatementType();
        // Both known statement types hide the price row. For other values the row keeps its
        // current visibility.
        if (statementType == 0) {
            cloud_detection_service_price_ll.setVisibility(View.GONE);
        } else if (statementType == 1) {
            cloud_detection_service_price_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReportInfoView(ShowCloudDetectionInfoBean.DataBean data) {
        if (null == data) {
            return;
        }
        CloudDetectionInfoBean reportImageInfo = data.getReportImageInfo();
        if (null != data.getRejectReason() && !data.getRejectReason().equals("")) {
            cloud_detection_edit_dismiss_reason_tv.setVisibility(View.VISIBLE);
            cloud_detection_edit_dismiss_reason_tv.setText("驳回理由 :" + data.getRejectReason());
        } else {
            cloud_detection_edit_dismiss_reason_tv.setVisibility(View.GONE);
            // This reads getReportImageInfo().getData() without a null check, so a report without
            // image data fails here even before the code check below.
            if (data.getReportImageInfo().getData().getPanoramicPhotoRejectReason() != null && !TextUtils.isEmpty(data.getReportImageInfo().getData().getPanoramicPhotoRejectReason())) {//全景照片驳回理由
                cloud_detection_edit_dismiss_reason_ll.setVisibility(View.VISIBLE);
            } else {
                cloud_detection_edit_dismiss_reason_ll.setVisibility(View.GONE);
            }
        }
        // The report is only applied when its code is "1". Otherwise only the reject-reason views
        // above change.
        if (!TextUtils.isEmpty(reportImageInfo.getCode()) && reportImageInfo.getCode().equals("1")) {
            final CloudDetectionInfoBean.DataBean dataBean = reportImageInfo.getData();
            int modelType = dataBean.getModel();
            // Models 1 and 3 both load into the basic slot (photoMode 0), and model 2 into the
            // extended slot. Any other model leaves photoMode and both beans unchanged.
            if (modelType == 1) {
                photoMode = 0;
                basicDataBean = dataBean;
            } else if (modelType == 2) {
                photoMode = 1;
                expendDataBean = dataBean;
            } else if (modelType == 3) {
                photoMode = 0;
                basicDataBean = dataBean;
            }
            if (dataBean.getLableList() != null && dataBean.getLableList().size() > 0) {
                showConflictLabels(dataBean.getLableList());
            }
            // The steps below all read the same dataBean. restoreMultipleCarSituation runs after
            // showMultipleCarSituation, and refreshVideoTitle runs last so it sees the bean
            // assigned above.
            bindPanoramicPhoto(dataBean);
            saveImagePaths(dataBean);
            setModelTexts(dataBean);
            showModelLayout(dataBean);
            showPhotoList(dataBean, null);
            setupAdditionalPhotos(dataBean);
            bindValuationService(dataBean);
            applyDetectionFlags(dataBean);
            bindCarRemarkAndFastGrading(dataBean);
            showMultipleCarSituation(dataBean);
            bindLabelLayout(dataBean);
            restoreMultipleCarSituation(dataBean);
            bindUrgentInfo(dataBean);
            showEditPrompt(dataBean);
            bindAdditionalPhotos(dataBean);
            refreshVideoTitle();
            // Remark cleanup runs on a pool thread after the UI binding, so it must not touch
            // views directly.
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    clearRemarkInfo(dataBean);
                }
            });
        }
    }

    //模板布局  初始化
    private void showModelLayout(CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) {
            return;
        }
        // This sets the selected-template views by model, but the lines after it always hide both
        // templates and the title. The net effect is fixed: templates hidden and the
        // additional-photo area shown.
        int modelType = dataBean.getModel();
        if (modelType == 1) {//1：基础模板
            cloud_detection_basic_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_layout.setVisibility(View.GONE);
            cloud_detection_basic_iv.setImageResource(com.velvimex.socialdetection.R.drawable.model_selected_icon);
        } else if (modelType == 2) {//2：创新服务模板
            cloud_detection_basic_layout.setVisibility(View.GONE);
            cloud_detection_extend_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_iv.setImageResource(com.velvimex.socialdetection.R.drawable.model_selected_icon);
        } else if (modelType == 3) {//3. 女神模板-基础版
            cloud_detection_basic_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_layout.setVisibility(View.GONE);
            cloud_detection_basic_iv.setImageResource(com.velvimex.socialdetection.R.drawable.model_selected_icon);
        }
        //屏蔽模板
        cloud_detection_basic_layout.setVisibility(View.GONE);
        cloud_detection_extend_layout.setVisibility(View.GONE);
        cloud_detection_model_title_layout.setVisibility(View.GONE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    //只读视图
    private void showReadOnlyView() {
        // This makes the page read-only: upload and take-photo are hidden, and remarks, fast
        // grading, ECU and car-situation inputs are disabled. The adapters get vType so their
        // items can render without selection.
        cloud_detection_photo_belv.setEnabled(false);
        cloud_detection_photo_upload_btn.setVisibility(View.GONE);
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        car_remarks_edt.setEnabled(false);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (multiSelectAdapter != null) {
            multiSelectAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(false);
        if (ecuAdapter != null) {
            ecuAdapter.setCheckType(vType);
        }
        multiple_car_situation_bgv.setEnabled(false);
        // An empty listener replaces any click handling, so taps on car-situation items do
        // nothing. multipleCarSituationAdapter must already exist when this runs.
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    //修改报告布局
    private void showEditableView() {
        // Editing a report keeps the remark text and ECU grid enabled and keeps upload visible.
        // Tags, fast grading and car situation stay locked, and new photos cannot be taken.
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (multiSelectAdapter != null) {
            multiSelectAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(true);
        if (ecuAdapter != null) {
            ecuAdapter.setCheckType(vType);
        }
        multiple_car_situation_bgv.setEnabled(false);
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }


}
