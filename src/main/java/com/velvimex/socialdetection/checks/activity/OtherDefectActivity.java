/*
 * Screen where the user collects, reviews and submits a list of extra defect photos for one report
 * code. The list lives in bean.data. It is loaded from a stored draft or through
 * SocialDetectionPhotoModel, shown by the grid adapter, rebuilt from camera and viewer events
 * arriving on RxBus2, and saved back as a draft on pause or back for some vtype values. A camera
 * finish event starts an upload-with-AI pass that walks imageListSync one photo at a time. The
 * done button validates every photo, uploads those without a network path one by one through
 * imageList, then calls submit, which clears the draft and posts a finished event before closing.
 * RxBus2 registration in init is paired with unregistration in onDestroy.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoItemAdapter;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.OtherDefectGetAiStatusBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;
import com.velvimex.socialdetection.checks.bean.OtherSyncAiBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.OtherPhotoUploadDialogUtils;
import com.velvimex.socialdetection.checks.utils.UploadDialogUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Registered at the same route path that startIntentdetect opens. The ARouter injector fills only
 * vtype and reportcode; getinitdata reads all four extras again from the intent bundle during
 * init.
 */
@Route(path = "/socialdetection/other_check")
@Instrumented
@NBSInstrumented
public class OtherDefectActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Packs the four strings into one bundle and opens this screen by route path. Callers must
     * pass a non-null vtype, because initdata and onResume call vtype.equals on it directly.
     */
    public static void startIntentdetect(Context t, String reportcode, String vtype, String rejectRemark, String other_ismust) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", vtype);
        bundle.putString("rejectRemark", rejectRemark);
        bundle.putString("other_ismust", other_ismust);
        IntentUtil.aRouterIntent(t, "/socialdetection/other_check", bundle);
    }

    /**
     * Time in ms of the previous back press on the upload dialog, read and overwritten by
     * isFastMaxDrop. It starts at 0, so the first press always counts as slow.
     */
    private long lastClickTime;

    /**
     * Returns true when less than 1000 ms have passed since the previous call, and records the
     * current time either way. Example: calls at 5000 and 5600 ms give false, then true. A third
     * call at 7000 ms gives false, because the gap is measured from 5600.
     */
    private boolean isFastMaxDrop() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * Done control for the whole screen. Its listener from setListener runs validation, upload and
     * submit. setuploadenable and the oversize branch of uploadImage re-enable it.
     */
    @BindView(R.id.social_defect_waterz_doneBtn)
    public RelativeLayout social_defect_waterz_doneBtn;

    /**
     * Photo grid. setupDate gives it a fresh adapter and item click listener on every load.
     */
    @BindView(R.id.expand_lv_item_open_plat_form_child_bgv)
    public BaseGridView expand_lv_item_open_plat_form_child_bgv;

    /**
     * Reject banner, made visible by setupDate only when vtype is "2".
     */
    @BindView(R.id.fire_defect_reject_message_layout)
    public RelativeLayout fire_defect_reject_message_layout;
    @BindView(R.id.fire_defect_reject_remark)
    public TextView fire_defect_reject_remark;
    @BindView(R.id.fire_defect_reject_suggest)
    public TextView fire_defect_reject_suggest;
    /**
     * Label whose text follows the upload status of the last photo in bean.data each time the list
     * is redrawn.
     */
    @BindView(R.id.other_submit)
    public TextView other_submit;

    /**
     * Error page toggled by showNoDataPage when the remote load fails; its reload text reruns
     * initdata.
     */
    @BindView(R.id.check_empty_view_layout)
    public RelativeLayout checkEmptyViewLayout;
    @BindView(R.id.check_empty_view_img)
    public ImageView checkEmptyViewImg;
    @BindView(R.id.check_empty_reload)
    public TextView checkEmptyReload;

    /**
     * Progress dialog for the done-button upload in uploadImage. showProgress sets its counter,
     * and setDialogOnKeyListener lets the back key cancel it.
     */
    private UploadDialogUtils mProgress;
    /**
     * Shown before uploadImageSync starts, and dismissed by it once its index reaches the end of
     * imageListSync.
     */
    private OtherPhotoUploadDialogUtils oProgress;//同步上传文件进度条

    /**
     * AI banner. getAiStatus shows it only when the server reports displayStatus 1, and
     * changeAiToolbar keeps it only for analyseStatus 2; its button reruns getAiStatus.
     */
    @BindView(R.id.ai_message_layout)
    public RelativeLayout ai_message_layout;
    @BindView(R.id.ai_message_layout_content)
    public TextView ai_message_layout_content;
    @BindView(R.id.ai_message_layout_button)
    public TextView ai_message_layout_button;

    /**
     * Key for every request, log entry and stored value. The draft is stored under "other_defect_"
     * plus this code, and the unsaved-changes flag under "other_defect_left_back_" plus this code.
     */
    @Autowired
    public String reportcode;
    /**
     * bean.data is the photo list being edited. The grid adapter is given the same list object, so
     * in-place changes need notifyDataSetChanged, and replacing the list also needs the adapter's
     * mAdditionalTypeListItem reassigned.
     */
    public OtherDefecterBean bean = new OtherDefecterBean();
    /**
     * Decides draft use, the AI check, the reject banner, validation and the viewer and camera
     * codes. getinitdata overwrites the empty default with the intent extra.
     */
    @Autowired
    public String vtype = "";
    /**
     * Shown in the reject banner for vtype "2"; the remark view is hidden when this is empty.
     */
    public String rejectRemark;
    /**
     * Passed to submit. The value "2" lets the done button submit an empty photo list without
     * validation.
     */
    public String other_ismust;
    public CloudDetectionAdditionalPhotoItemAdapter mCloudDetectionAdditionalPhotoItemAdapter;
    /**
     * Position in imageList of the photo uploadImage is handling. When it reaches imageList.size()
     * the pass is over and submit runs.
     */
    private int imageIndex = 0;
    /**
     * Set by a slow back press on the upload dialog and cleared before each new pass. uploadImage
     * and its upload callback check it and stop without advancing imageIndex.
     */
    private boolean uploadCanceled;
    /**
     * Done-button queue: photos that passed validation but have no full network path yet.
     */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> imageList = new ArrayList();
    /**
     * Advanced on success and on every failure path, so the chain in uploadImageSync always moves
     * on to the next photo.
     */
    private int imageIndexSync = 0;//同步提交照片索引
    /**
     * Photos lacking a full network path when the camera finish flag arrives. Each one ends with
     * upload status 1 or 0.
     */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> imageListSync = new ArrayList();
    /**
     * Gateway for every network call made here: loading, AI status and results, both upload kinds
     * and submit.
     */
    public SocialDetectionPhotoModel model;

    @Override
    public int bindLayoutID() {
        return R.layout.social_check_other_defect_layout;
    }

    /**
     * Opens the edit screen with the whole bean as a serializable extra.
     * DisplayUtil.isFastDoubleClick drops repeated taps. The right text is made visible where
     * bean.data has photos: setupDate, setAdditionalPhotoList, getAiResult and onResume.
     */
    @Override
    public void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_list", bean);
        bundle.putString("reportCode", reportcode);
        IntentUtil.aRouterIntent(OtherDefectActivity.this, "/socialdetection/edit_check", bundle);
    }

    @Override
    public void statuEdit() {

    }

    /**
     * Order matters. Registration comes first so camera and child events are received. getinitdata
     * must fill vtype and reportcode before initdata reads them. initProgressDialog must follow
     * the creation of mProgress, because it attaches a key listener to that dialog.
     */
    @Override
    public void init() {
        RxBus2.get().register(this);
        setToolBarVisible(true);
        setToolBarTitle("其他缺陷");
        model = new SocialDetectionPhotoModel();
        getinitdata();
        initdata();
        setListener();
        mProgress = new UploadDialogUtils(this);
        oProgress = new OtherPhotoUploadDialogUtils(this);
        initProgressDialog();
    }

    /**
     * 上传进度对话框
     */
    private void initProgressDialog() {
        setDialogOnKeyListener();
    }

    /**
     * 显示上传图片进度
     */
    private void showProgress() {
        // One-based counter: with imageIndex 0 and three queued photos, the current index is set
        // to 1 and the maximum to 3.
        mProgress.setCurrentIndex(imageIndex + 1);
        mProgress.setMax(imageList.size());
        mProgress.show();
    }

    private void getinitdata() {
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle such as the one from startIntentdetect. Each getString overwrites its
        // field, including vtype's empty default.
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        rejectRemark = bundle.getString("rejectRemark");
        other_ismust = bundle.getString("other_ismust");
        // Records an entry event keyed by report code and app code.
        HashMap<String, String> mapsubmit = new HashMap<>();
        mapsubmit.put("reportCode", reportcode);
        mapsubmit.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(OtherDefectActivity.this, "CHECK_SECOND_OTHER_ENTRY", mapsubmit);
    }

    //优先读取本地草稿，没有则请求接口
    private void initdata() {
        // A draft is the Gson text of bean written by savedraft; the lookup default is an empty
        // string.
        String other_photo = SharedPrefersUtils.getValue(getBaseContext(), "other_defect_" + reportcode, "");
        // Only vtype "4" and "1" read a draft. Any other vtype, an empty draft, the literal
        // "null", or a draft whose list is missing or empty falls through to getData.
        if (vtype.equals("4") || vtype.equals("1")) {
            if (other_photo != null && !other_photo.equals("") && !other_photo.equals("null")) {
                OtherDefecterBean dss = NBSGsonInstrumentation.fromJson(new Gson(), other_photo, OtherDefecterBean.class);
                ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> data = dss.data;
                if (data == null || data.size() <= 0) {
                    getData();
                } else {
                    setupDate(dss);
                }
            } else {
                getData();
            }
        } else {
            getData();
        }
        // The AI check is skipped for vtype "3", "6" and "7", and their banner is hidden at once.
        if (vtype.equals("3") || vtype.equals("6") || vtype.equals("7")) {
            ai_message_layout.setVisibility(View.GONE);
        } else {
            getAiStatus();
        }
    }

    //网络是否异常交互界面
    private void showNoDataPage(boolean state) {
        // Each error sets a new click listener that replaces the previous one. A reload click
        // reruns initdata, which tries the draft again before the network and repeats the AI
        // check.
        if (state) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, OtherDefectActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    initdata();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });

        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            checkEmptyReload.setClickable(false);
        }
    }

    /**
     * Loads the photo list for the report. On success it hides the error page and passes the
     * result to setupDate, which casts it to OtherDefecterBean. Exceptions thrown while starting
     * the request are caught, and nothing is shown.
     */
    private void getData() {
        try {
            model.initotherdefectInfoMode(this, reportcode, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    showNoDataPage(false);
                    setupDate(object);
                }

                @Override
                public void onFailure(String msg, Exception e) {
                    showNoDataPage(true);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Stores bean as Gson text. initdata reads it back only for vtype "1" and "4", while onPause
     * and both back paths save it for "1", "4" and "5". submit clears it by writing an empty
     * string.
     */
    private void savedraft() {
        if (bean != null) {
            String other_photo = NBSGsonInstrumentation.toJson(new Gson(), bean);
            SharedPrefersUtils.putValue(getBaseContext(), (("other_defect_") + reportcode), other_photo);
        }
    }

    /**
     * Event ids compared in onRxBusCameraEvent. OTHER_TYPE is also handed to the camera and viewer
     * screens, which report back with it.
     */
    private static final int OTHER_TYPE = 31002;
    private static final int OTHER_TAKE_PHOTO_NOSAMPLE_ONLY_TYPE = 31017;

    /**
     * Ids for replacing and for appending to the photo list from an event's item list.
     */
    private static final int OTHER_NOTIFY_SYNC_TYPE = 31018;
    private static final int OTHER_NOTIFY_RESYNC_TYPE = 31019;

    /**
     * Receives camera, viewer and sync results. Events without an id are ignored. The id is
     * compared with == against int constants, which unboxes it.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent<?> mRxBusCameraEvent) {
        if (mRxBusCameraEvent == null || mRxBusCameraEvent.getId() == null) {
            return;
        }
        if (mRxBusCameraEvent.getId() == OTHER_TYPE) {//拍照以及隐患编辑
            List<CameraBean> listCameraBean = mRxBusCameraEvent.getCameraBeanList();
            if (listCameraBean != null && listCameraBean.size() > 0) {

                CameraBean cam = listCameraBean.get(0);
                String local = cam.getPhotoLocalPath();
                String net = cam.getPhotoNetPath();
                // Both branches pass the event's finish flag, so setAdditionalPhotoList starts the
                // AI upload pass only when isFinshClick is true.
                if (mRxBusCameraEvent.isFinshClick()) {
                    setAdditionalPhotoList(listCameraBean, mRxBusCameraEvent.isFinshClick());
                } else {
                    setAdditionalPhotoList(listCameraBean, false);
                }
            }
        } else if (mRxBusCameraEvent.getId() == OTHER_TAKE_PHOTO_NOSAMPLE_ONLY_TYPE) {//照片全部清空，只保留拍照入口
            // Builds the lone add-icon entry that setAdditionalPhotoList treats as an emptied
            // list. The report code comes from the event's first camera bean, so that list must
            // not be empty.
            List<CameraBean> listCameraBean = new ArrayList<>();
            CameraBean cam = new CameraBean();
            cam.setPhotoOnlyCode("CAMERA_ADD_ICON");
            cam.setReportCode(mRxBusCameraEvent.getCameraBeanList().get(0).getReportCode());
            cam.setRequire(0);
            cam.setVoiceTextRemarks(1);
            cam.setNumber(0);

            cam.setEnableSearchCheckItem(1);
            cam.setEnableSelectCheckItem(1);
            cam.answerposition = 0;
            cam.questionposition = 0;
            cam.setFromPanoramicPhoto(0);
            cam.rejecttype = 0;
            listCameraBean.add(cam);
            setAdditionalPhotoList(listCameraBean, false);
        } else if (mRxBusCameraEvent.getId() == OTHER_NOTIFY_SYNC_TYPE) {
            // Replaces the list outright and points the adapter at the new list so the grid shows
            // it.
            bean.data = mRxBusCameraEvent.getAdditionalTypeListItemBean();
            if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                mCloudDetectionAdditionalPhotoItemAdapter.mAdditionalTypeListItem = bean.data;
                mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
            }
        } else if (mRxBusCameraEvent.getId() == OTHER_NOTIFY_RESYNC_TYPE) {
            // Appends instead of replacing. bean.data must already be non-null, which setupDate
            // ensures after any load.
            bean.data.addAll(mRxBusCameraEvent.getAdditionalTypeListItemBean());
            if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                mCloudDetectionAdditionalPhotoItemAdapter.mAdditionalTypeListItem = bean.data;
                mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
            }
        }
    }

    //更新列表图片
    private void setAdditionalPhotoList(List<CameraBean> listCameraBean, boolean isSubmit) {
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> list = bean.data;
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> listnew = new ArrayList<>();


        if (listCameraBean.size() == 1 && "CAMERA_ADD_ICON".equals(listCameraBean.get(0).getPhotoOnlyCode())) {//图片全部删除只剩一个相机
            setRightViewStatus(false);
            bean.data = listnew;
            if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                mCloudDetectionAdditionalPhotoItemAdapter.mAdditionalTypeListItem = listnew;
                mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
            }
        } else {
            setRightViewStatus(true);
            setToolbarRightTvText("编辑");
            for (int i = 0; i < listCameraBean.size(); i++) {
                String group = listCameraBean.get(i).getPhotoGroupCode();
                String photoLocalPath = listCameraBean.get(i).getPhotoLocalPath();
                String local = listCameraBean.get(i).getSignPhotoPath();
                String net = listCameraBean.get(i).getSignPhotoNetPath();
                String photoNetPath = listCameraBean.get(i).getPhotoNetPath();
                String remark = listCameraBean.get(i).getRemarksInfo();
                CloudAddDefectDataBean.DataBean bb = listCameraBean.get(i).getAddDefectDataBean();
                String photoCode = listCameraBean.get(i).getPhotoOnlyCode();

                if (!TextUtils.isEmpty(photoNetPath) || !TextUtils.isEmpty(photoLocalPath)) {
                    CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean e = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                    e.setAdditionalPhotoLocalPath(photoLocalPath);
                    e.setFullPhotoLabelPath(listCameraBean.get(i).getSignPhotoNetPath());
                    e.setHelpPhotoUrl(listCameraBean.get(i).getGuideAddress());//缺陷指引图
                    e.setSignPhotoPath(local);
                    e.setFullPhotoLabelPath(net);//sign_photo_net_path照片网络路径(带坐标)
                    e.setRemark(remark);
                    e.setSourcePhotoId(listCameraBean.get(i).getPhotoOnlyCode());
                    e.setSamplePhotoUrl(listCameraBean.get(i).getExampleImageAddress());
                    e.setFullPhotoPath(photoNetPath);
                    // Pixel marks are stored as fractions of the screen width and of three
                    // quarters of that width; see getaxislist.
                    e.setAxisList(getaxislist(listCameraBean, i));
                    e.setPhotoDefect(bb);
                    e.setPhotoPath(listCameraBean.get(i).photourl);
                    e.setImageRemarks(listCameraBean.get(i).imageRemarks);//视频描述
                    // The index is the item's position in listnew. For example, the third kept
                    // photo gets 2 even if an earlier camera entry was dropped.
                    e.setIndex(listnew.size());
                    e.setCheckItemList(listCameraBean.get(i).getCheckItemList());
                    listnew.add(e);
                }
            }
            bean.data = listnew;
            if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                mCloudDetectionAdditionalPhotoItemAdapter.mAdditionalTypeListItem = listnew;
                mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();
            }
            // On a finish click, photos that already hold a full network path are marked 1. The
            // rest are marked -1 and queued in imageListSync, which restarts from index 0. Nothing
            // is uploaded when every photo is already online.
            if (isSubmit) {
                imageIndexSync = 0;
                imageListSync.clear();
                for (int i = 0; i < bean.data.size(); i++) {
                    if (TextUtils.isEmpty(bean.data.get(i).getFullPhotoPath())) {
                        bean.data.get(i).setUploadStatus(-1);
                        imageListSync.add(bean.data.get(i));
                    } else {
                        bean.data.get(i).setUploadStatus(1);
                    }
                }
                if (imageListSync.size() > 0) {
                    // The dialog must be shown before the chain starts, because uploadImageSync
                    // dismisses it when its index reaches the end.
                    oProgress.show();
                    uploadImageSync();
                }
            }
        }
    }

    //查看照片
    private void seePhotoIntent(CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean itemBean, int answerposition) {
        if (itemBean == null) {
            return;
        }
        String reportcode = this.reportcode;
        int gridwidth = DeviceUtils.getScreenWidth(this);
        // A width of 1080 gives 1080*3/4 = 810. The integer division floors, so 1081 also gives
        // 810.
        int gridhight = gridwidth * 3 / 4;//屏幕宽度的3/4
        List<CameraBean> listCameraBean = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> seelist = bean.data;
        if (seelist != null && seelist.size() > 0)
        for (int i = 0; i < seelist.size(); i++) {
            ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> listcheckcheckResultList = seelist.get(i).getCheckItemList();
            String quetionPhotopath = seelist.get(i).getAdditionalPhotoLocalPath();
            String samplePhotoUrl = seelist.get(i).getSamplePhotoUrl();
            String helpPhotoUrl = seelist.get(i).getHelpPhotoUrl();
            String photoNetPath = seelist.get(i).getFullPhotoPath();
            String signPhotoNetPath = seelist.get(i).getFullPhotoLabelPath();
            String photoDesc = seelist.get(i).getPhotoDesc();
            String photoCode = seelist.get(i).getPhotoCode();
            String signphotopath = seelist.get(i).getSignPhotoPath();
            String remarkinfo = seelist.get(i).getRemark();
            String photoOnlycode = seelist.get(i).getSourcePhotoId();//sourcePhotoId照片对应客户端唯一码
            CloudAddDefectDataBean.DataBean addDefectDataBean = seelist.get(i).getPhotoDefect();


            List<CameraBean.PointBean> pointBeans = new ArrayList<>();

            // This local bean shadows the field and holds the item's image remarks. Non-empty
            // remark texts are joined, each followed by a space: "a", "" and "b" give "a b ".
            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> bean = seelist.get(i).getImageRemarks();
            String textanay = "";
            if (bean != null && bean.size() > 0) {
                for (int ic = 0; ic < bean.size(); ic++) {
                    String rem = bean.get(ic).getRemark();
                    if (!TextUtils.isEmpty(rem)) {
                        textanay = textanay + rem + " ";
                    }
                }
            }
            // Stored fractions become pixels: axes 0.5 and 0.25 on a 1080-wide screen give the
            // point 540, 202, because 810*0.25 = 202.5 is truncated by the int cast.
            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> list = seelist.get(i).getAxisList();
            double xx = 0.00;
            double yy = 0.00;
            if (list != null) {
                if (list.size() > 0) {
                    for (int il = 0; il < list.size(); il++) {
                        CameraBean.PointBean bc = new CameraBean.PointBean();
                        xx = list.get(il).getAxisX();
                        yy = list.get(il).getAxisY();
                        int xxx = (int) (gridwidth * xx);
                        int yyy = (int) (gridhight * yy);

                        bc.setxPoint(xxx);
                        bc.setyPoint(yyy);
                        pointBeans.add(bc);
                    }
                }
            }

            CameraBean cam = new CameraBean();
            cam.setPhotoOnlyCode(photoOnlycode);
            cam.setPhotoGroupCode("");
            cam.setPhotoDesc(photoDesc);
            cam.setPhotoLocalPath(quetionPhotopath);
            cam.setExampleImageAddress(samplePhotoUrl);
            cam.setGuideAddress(helpPhotoUrl);
            cam.imageRemarks = seelist.get(i).getImageRemarks();
            cam.setPhotoNetPath(photoNetPath);
            cam.setSignPhotoNetPath(signPhotoNetPath);

            cam.setSignPhotoPath(signphotopath);
            cam.setRemarksInfo(remarkinfo);//缺陷文字说明
            cam.photourl = seelist.get(i).getPhotoPath();
            cam.setRejectReason(textanay);//驳回原因(视频描述)
            cam.setPointBeans(pointBeans);
            cam.setAddDefectDataBean(addDefectDataBean);
            cam.setVoiceTextRemarks(1);
            cam.setReportCode(reportcode);
            cam.setEnableSearchCheckItem(1);
            cam.setEnableSelectCheckItem(1);
            // Every bean gets the tapped position, not its own index.
            cam.answerposition = answerposition;
            cam.setCheckItemList(listcheckcheckResultList);
            listCameraBean.add(cam);
        }
        // Maps vtype to the viewer's extra code. "2" and "5" share one code, "3", "6" and "7" each
        // have their own, and any other or empty vtype gives 0.
        int newansy = 0;
        if (!TextUtils.isEmpty(vtype)) {
            switch (vtype) {
                case "2":
                case "5":
                    newansy = 31009;
                    break;
                case "3":
                    newansy = 31007;
                    break;
                case "6":
                    newansy = 31006;
                    break;
                case "7":
                    newansy = 31008;
                    break;
                default:
                    break;
            }
        }
        PhotoSeeActivity.startPhotoSeeActivity(OtherDefectActivity.this, listCameraBean, answerposition, OTHER_TYPE, newansy);
    }

    //相机坐标点换算为相对坐标
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> getaxislist(List<CameraBean> listCameraBean, int i) {

        int gridwidth = DeviceUtils.getScreenWidth(this);
        int gridhight = gridwidth * 3 / 4;
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> listAxisList = new ArrayList<>();
        if (listCameraBean.get(i).getPointBeans() != null && listCameraBean.size() > 0) {
            for (CameraBean.PointBean pointBean : listCameraBean.get(i).getPointBeans()) {
                CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean();
                Double pointBeanxPoint = pointBean.getxPoint() / Double.valueOf(gridwidth);
                Double pointBeanyPoint = pointBean.getyPoint() / Double.valueOf(gridhight);
                axisListBean.setAxisX(pointBeanxPoint.doubleValue());
                axisListBean.setAxisY(pointBeanyPoint.doubleValue());
                listAxisList.add(axisListBean);
            }
        }
        return listAxisList;
    }

    /**
     * 打开相机拍照
     */
    private void takePhotoIntent(boolean isPhotosee, int photoType, int position) {
        if (bean == null) {
            return;
        }
        // Hides the soft keyboard before switching to the camera.
        KeyBoardUtils.closeSoftKeyboard(this);

        String reportcode = this.reportcode;
        int gridwidth = DeviceUtils.getScreenWidth(this);
        int gridhight = gridwidth * 3 / 4;//屏幕宽度的3/4
        List<CameraBean> listCameraBean = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> seelist = bean.data;
        if (seelist != null && seelist.size() > 0)
            for (int i = 0; i < seelist.size(); i++) {
                ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> listcheckcheckResultList = seelist.get(i).getCheckItemList();
                String quetionPhotopath = seelist.get(i).getAdditionalPhotoLocalPath();
                String samplePhotoUrl = seelist.get(i).getSamplePhotoUrl();
                String helpPhotoUrl = seelist.get(i).getHelpPhotoUrl();
                String photoNetPath = seelist.get(i).getFullPhotoPath();
                String signPhotoNetPath = seelist.get(i).getFullPhotoLabelPath();
                String photoDesc = seelist.get(i).getPhotoDesc();
                String photoCode = seelist.get(i).getPhotoCode();
                String signphotopath = seelist.get(i).getSignPhotoPath();
                String remarkinfo = seelist.get(i).getRemark();
                String photoOnlycode = seelist.get(i).getSourcePhotoId();//sourcePhotoId照片对应客户端唯一码
                CloudAddDefectDataBean.DataBean addDefectDataBean = seelist.get(i).getPhotoDefect();


                List<CameraBean.PointBean> pointBeans = new ArrayList<>();

                // Same shadowing as in seePhotoIntent: this bean is the item's remark list, and
                // its texts are joined with trailing spaces.
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> bean = seelist.get(i).getImageRemarks();
                String textanay = "";
                if (bean != null && bean.size() > 0) {
                    for (int ic = 0; ic < bean.size(); ic++) {
                        String rem = bean.get(ic).getRemark();
                        if (!TextUtils.isEmpty(rem)) {
                            textanay = textanay + rem + " ";
                        }
                    }
                }
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> list = seelist.get(i).getAxisList();
                double xx = 0.00;
                double yy = 0.00;
                if (list != null) {
                    if (list.size() > 0) {
                        for (int il = 0; il < list.size(); il++) {
                            CameraBean.PointBean bc = new CameraBean.PointBean();
                            xx = list.get(il).getAxisX();
                            yy = list.get(il).getAxisY();
                            int xxx = (int) (gridwidth * xx);
                            int yyy = (int) (gridhight * yy);

                            bc.setxPoint(xxx);
                            bc.setyPoint(yyy);
                            pointBeans.add(bc);
                        }
                    }
                }

                CameraBean cam = new CameraBean();
                cam.setPhotoOnlyCode(photoOnlycode);
                cam.setCheckItemList(listcheckcheckResultList);
                cam.setPhotoDesc(photoDesc);
                cam.setPhotoLocalPath(quetionPhotopath);
                cam.setExampleImageAddress(samplePhotoUrl);
                cam.setGuideAddress(helpPhotoUrl);
                cam.setPhotoNetPath(photoNetPath);
                cam.setSignPhotoNetPath(signPhotoNetPath);

                cam.setSignPhotoPath(signphotopath);
                cam.setRemarksInfo(remarkinfo);//缺陷文字说明
                cam.setRejectReason(textanay);//驳回原因(视频描述)
                cam.setPointBeans(pointBeans);
                cam.setAddDefectDataBean(addDefectDataBean);
                cam.setVoiceTextRemarks(1);
                cam.setReportCode(reportcode);
                cam.photourl = seelist.get(i).getPhotoPath();
                cam.imageRemarks = seelist.get(i).getImageRemarks();//视频描述
                cam.answerposition = position;
                cam.setEnableSearchCheckItem(1);
                cam.setEnableSelectCheckItem(1);
                listCameraBean.add(cam);

            }
        // Trailing add-icon entry with no photo paths. The camera screen receives it as the final
        // element after all existing photos.
        CameraBean cam = new CameraBean();
        cam.answerposition = position;
        cam.setVoiceTextRemarks(1);
        cam.setEnableSearchCheckItem(1);
        cam.setEnableSelectCheckItem(1);

        cam.setReportCode(reportcode);
        cam.setPhotoOnlyCode("CAMERA_ADD_ICON");
        listCameraBean.add(cam);
        int newansy;
        // Same mapping as in seePhotoIntent but without the empty check, so vtype must be non-null
        // here; a switch on a null String throws.
        switch (vtype) {
            case "2":
            case "5":
                newansy = 31009;
                break;
            case "3":
                newansy = 31007;
                break;
            case "6":
                newansy = 31006;
                break;
            case "7":
                newansy = 31008;
                break;
            default:
                newansy = 0;
                break;
        }

        // The position tells the camera which slot the user tapped; "2222" and photoType are
        // passed through unchanged.
        CameraImplActivity.startCameraImplActivity(this, OTHER_TYPE, listCameraBean, "2222", position, newansy, photoType);

    }

    //是否取消上传照片
    private void setDialogOnKeyListener() {
        // Handles back on the upload dialog. A press more than a second after the previous one
        // cancels: uploadCanceled stops the chain, the done button is re-enabled and the dialog
        // closes. A press within a second only shows a toast. Returning false leaves the event
        // unconsumed.
        mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mProgress != null && mProgress.isShowing()) {
                        if (isFastMaxDrop()) {
                            Toast.makeText(OtherDefectActivity.this, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                        } else {
                            uploadCanceled = true;
                            setuploadenable(true);
                            mProgress.cancel();
                            LogComUtil.i("OnKeyListener->", "isCancleUpLoadPhoto");
                        }
                        LogComUtil.i("OnKeyListener->", "setDialogOnKeyListener");
                    }
                }
                return false;
            }
        });

    }

    private void setListener() {
        social_defect_waterz_doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, OtherDefectActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With other_ismust "2", an empty photo list is submitted at once, skipping
                // validation and upload.
                if ("2".equals(other_ismust)) {
                    if (bean == null || bean.data == null || bean.data.size() == 0) {
                        submit(other_ismust);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                }
                // In every other case an empty list is refused with a toast.
                if (bean.data == null || bean.data.size() <= 0) {
                    Toast.makeText(OtherDefectActivity.this, "照片信息不能为空", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                } else {
                    //判断备注
                    imageIndex = 0;
                    imageList.clear();
                    for (int i = 0; i < bean.data.size(); i++) {
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean questionsBean = bean.data.get(i);
                        // For vtype "2", "5" and "6", an item with image remarks but no local
                        // photo blocks the submit until it is retaken.
                        if (("2".equals(vtype) || "5".equals(vtype) || "6".equals(vtype)) &&
                                (TextUtils.isEmpty(questionsBean.getAdditionalPhotoLocalPath())
                                        && questionsBean.getImageRemarks() != null
                                        && questionsBean.getImageRemarks().size() > 0)) {
                            Toast.makeText(OtherDefectActivity.this, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                            return;
                        }
                        // An item passes when it has a non-empty remark, or a photo defect with at
                        // least one appearance, interior or skeleton entry; otherwise the submit
                        // stops. Passing items with a full network path are skipped, and the rest
                        // are queued for upload.
                        if ((questionsBean.getRemark() == null || questionsBean.getRemark().equals(""))
                                && (questionsBean.getPhotoDefect() == null || (!(questionsBean.getPhotoDefect().getAppearance() != null && questionsBean.getPhotoDefect().getAppearance().size() > 0)
                                && !(questionsBean.getPhotoDefect().getInterior() != null && questionsBean.getPhotoDefect().getInterior().size() > 0)
                                && !(questionsBean.getPhotoDefect().getSkeleton() != null && questionsBean.getPhotoDefect().getSkeleton().size() > 0)))
                                ) {
                            ToastHelper.getInstance().showToast("有缺陷项未备注");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                            return;
                        } else if (questionsBean.getFullPhotoPath() != null && !questionsBean.getFullPhotoPath().equals("")) {
                            //已有网络路径的照片不再上传
                        } else {
                            imageList.add(questionsBean);
                        }
                    }
                    // imageIndex is 0 here, so this holds exactly when nothing needs uploading,
                    // and submit then runs at once.
                    if (imageIndex == imageList.size()) {
                        // Each pass overwrites the label, so the last photo decides it: status 0
                        // gives the first text, and any other status the second.
                        for (int i = 0; i < bean.data.size(); i++) {
                            if (bean.data.get(i).getUploadStatus() == 0) {
                                other_submit.setText("再次上传");
                            } else {
                                other_submit.setText("确认");
                            }
                        }
                        if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                            mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();//重新绘制列表
                        }
                        submit(other_ismust);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                    // Clears a cancel left over from an earlier pass before starting the chain at
                    // index 0.
                    uploadCanceled = false;
                    uploadImage();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //刷新AI解析状态
        ai_message_layout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, OtherDefectActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Rerunning the check also reopens the AI photo screen whenever the server returns
                // analyses.
                getAiStatus();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Asks the server for the video AI state. A null reply, null data, a failure or a thrown
     * exception hides the banner. With displayStatus 1 the banner is shown, and changeAiToolbar
     * may hide it again.
     */
    private void getAiStatus() {
        try {
            model.getOtherVideoAiStatus(OtherDefectActivity.this, reportcode, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    OtherDefectGetAiStatusBean otherDefectGetAiStatusBean = (OtherDefectGetAiStatusBean) object;
                    if (otherDefectGetAiStatusBean == null || otherDefectGetAiStatusBean.getData() == null) {
                        ai_message_layout.setVisibility(View.GONE);
                        return;
                    }
                    if (otherDefectGetAiStatusBean.getData().getDisplayStatus() == 1) {
                        ai_message_layout.setVisibility(View.VISIBLE);
                        changeAiToolbar(otherDefectGetAiStatusBean.getData().getAnalyseStatus());
                        // When analyses exist, every check item of every analysis is flagged as AI
                        // data, and the AI photo screen opens with them on each such reply. Each
                        // analysis must carry a non-null check item list.
                        if (otherDefectGetAiStatusBean.getData() != null && otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS() != null
                                && otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS().size() > 0){
                            for (int i = 0 ; i < otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS().size() ; i++){
                                for (int j = 0 ; j < otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS().get(i).getCheckItemList().size() ; j++){
                                    otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS().get(i).getCheckItemList().get(j).setAiData(true);//标记为AI判定项
                                }
                            }
                            OtherDefectGetAiPhotosActivity.startIntentOtherGetAiPhotoActivity(OtherDefectActivity.this, reportcode, otherDefectGetAiStatusBean.getData().getVideoAnalyseVOS());
                        }
                    } else {
                        ai_message_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String msg, Exception e) {
                    ai_message_layout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            ai_message_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches AI-derived photos and appends them to bean.data; an empty or null result changes
     * nothing. Before appending, it posts the edit event, which onChildSubmitToParentEvent turns
     * into the stored unsaved-changes flag, and hides the AI button. A failure shows the server
     * message.
     */
    private void getAiResult() {
        try {
            model.getOtherVideoAiResult(OtherDefectActivity.this, reportcode, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    OtherDefecterBean otherDefecterBean = (OtherDefecterBean) object;
                    if (otherDefecterBean == null || otherDefecterBean.getData() == null || otherDefecterBean.getData().size() <= 0) {
                        return;
                    }

                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                    RxBus2.get().post(event);
                    ai_message_layout_button.setVisibility(View.GONE);
                    setRightViewStatus(true);
                    setToolbarRightTvText("编辑");
                    bean.data.addAll(otherDefecterBean.getData());
                    if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                        mCloudDetectionAdditionalPhotoItemAdapter.mAdditionalTypeListItem = bean.data;
                        mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();//重新绘制列表
                    }
                }

                @Override
                public void onFailure(String msg, Exception e) {
                    Toast.makeText(OtherDefectActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Only analyseStatus 2 keeps the banner, with its text and refresh label; any other value
     * hides it even though getAiStatus just showed it.
     */
    private void changeAiToolbar(Integer analyseStatus) {
        if (analyseStatus == 2) {
            ai_message_layout_content.setText("AI视频解析中");
            ai_message_layout_button.setText("刷新");
        } else {
            ai_message_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true re-enables the done button and dismisses the upload dialog. Passing false only
     * disables the button.
     */
    private void setuploadenable(boolean enable) {
        social_defect_waterz_doneBtn.setEnabled(enable);
        if (enable) {
            mProgress.dismiss();
        }
    }

    /**
     * Uploads imageList at imageIndex, then the next photo from its callback, so photos go one at
     * a time in list order until imageIndex reaches the end and submit runs. The caller must
     * ensure imageIndex is within the list. A missing local file stops the chain and reports the
     * photo's one-based position in bean.data.
     */
    private void uploadImage() {

        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean questionsBean = imageList.get(imageIndex);
        File file = new File(questionsBean.getAdditionalPhotoLocalPath());
        if (!file.exists() || !file.isFile()) {
            setuploadenable(true);
            for (int i = 0; i < bean.data.size(); i++) {
                if (questionsBean.getAdditionalPhotoLocalPath().equals(bean.data.get(i).getAdditionalPhotoLocalPath())) {
                    Toast.makeText(this, "第" + (i + 1) + "照片有问题，请重新拍摄!", Toast.LENGTH_SHORT).show();
                }
            }
            return;
        } else {
            // Luban writes the compressed file to the external cache dir, and files under the
            // ignoreBy threshold are left as they are. A result over 4096 KB stops the chain:
            // 5,000,000 bytes gives 4882 KB and is refused.
            Luban
                    .with(this).
                    load(questionsBean.getAdditionalPhotoLocalPath())
                    .ignoreBy(2048)
                    .setTargetDir(getExternalCacheDir().getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            String name = "" + imageIndex;
                            String size = file.length() / 1024 + "kb";

                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            String size = file.length() / 1024 + "kb";
                            if (file.length() / 1024 > 4096) {
                                social_defect_waterz_doneBtn.setEnabled(true);
                                for (int i = 0; i < bean.data.size(); i++) {
                                    if (questionsBean.getAdditionalPhotoLocalPath().equals(bean.data.get(i).getAdditionalPhotoLocalPath())) {
                                        Toast.makeText(OtherDefectActivity.this, "第" + (i + 1) + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // A cancel during compression stops before the progress dialog
                                // appears.
                                if (uploadCanceled) {
                                    return;
                                }
                                showProgress();
                                model.updateImage(OtherDefectActivity.this,
                                        file,
                                        new InterfaceManage.CallBackUpdateImageResult() {
                                            @Override
                                            public void getCallBackUpdateImageResult(String filePath, String oldPath) {
                                                // A cancel during the upload drops the result, and
                                                // imageIndex is not advanced.
                                                if (uploadCanceled) {
                                                    return;
                                                }
                                                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean itemBean = imageList.get(imageIndex);
                                                // A null path ends the chain and re-enables the
                                                // button, leaving later photos unsent.
                                                if (filePath == null || oldPath == null) {
                                                    setuploadenable(true);
                                                    return;
                                                }
                                                // The second callback argument becomes the full path
                                                // and the first the photo path. A non-empty full
                                                // path makes the next done click skip this item.
                                                itemBean.setFullPhotoPath(oldPath);
                                                itemBean.setPhotoPath(filePath);
                                                imageIndex++;
                                                if (imageIndex == imageList.size()) {
                                                    for (int i = 0; i < bean.data.size(); i++) {
                                                        if (bean.data.get(i).getUploadStatus() == 0) {
                                                            other_submit.setText("再次上传");
                                                        } else {
                                                            other_submit.setText("确认");
                                                        }
                                                    }
                                                    if (mCloudDetectionAdditionalPhotoItemAdapter != null) {
                                                        mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();//重新绘制列表
                                                    }
                                                    submit(other_ismust);
                                                    return;
                                                }
                                                uploadImage();
                                            }
                                        }, false);

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();
        }
    }

    //逐张上传图片并获取AI识别结果
    private void uploadImageSync() {
        // Each step ends by incrementing imageIndexSync and calling itself, directly or from a
        // callback, so only one photo is in flight. Status 0 marks a failure and 1 a success, and
        // failures never stop the chain. At the end the dialog closes, the label follows the last
        // photo and the grid is redrawn.
        if (imageIndexSync == imageListSync.size()) {
            if (oProgress != null && oProgress.isShowing()) {
                oProgress.dismiss();
            }
            //重绘列表
            for (int i = 0; i < bean.data.size(); i++) {
                if (bean.data.get(i).getUploadStatus() == 0) {
                    other_submit.setText("再次上传");
                } else {
                    other_submit.setText("确认");
                }
            }
            // Relies on setupDate having created the adapter before any finish event arrives.
            mCloudDetectionAdditionalPhotoItemAdapter.notifyDataSetChanged();//重新绘制列表
            return;
        }

        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean questionsBean = imageListSync.get(imageIndexSync);
        //没有本地图片的数据标记为上传失败，继续下一张
        if (TextUtils.isEmpty(questionsBean.getAdditionalPhotoLocalPath())) {
            questionsBean.setUploadStatus(0);
            imageIndexSync++;
            uploadImageSync();
            return;
        }

        File file = new File(questionsBean.getAdditionalPhotoLocalPath());
        if (!file.exists() || !file.isFile()) {
            questionsBean.setUploadStatus(0);
            imageIndexSync++;
            uploadImageSync();
            return;
        } else {
            Luban
                    .with(this).
                    load(questionsBean.getAdditionalPhotoLocalPath())
                    .ignoreBy(2048)
                    .setTargetDir(getExternalCacheDir().getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            String name = "" + questionsBean.getIndex();
                            String size = file.length() / 1024 + "kb";

                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            String size = file.length() / 1024 + "kb";
                            // Oversized results are marked as failed. The toast uses the item's
                            // stored index, unlike uploadImage, which uses the one-based list
                            // position.
                            if (file.length() / 1024 > 4096) {
                                questionsBean.setUploadStatus(0);
                                Toast.makeText(OtherDefectActivity.this, "第" + questionsBean.getIndex() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                                imageIndexSync++;
                                uploadImageSync();
                            } else {
                                // Uploads the file and receives the server paths and AI check
                                // items in one call; a null reply counts as a failure.
                                model.uploadImageAndAi(OtherDefectActivity.this, reportcode, file, new InterfaceManage.UICallBack() {
                                    @Override
                                    public void onResponse(int type, Object object) {
                                        if (object == null) {
                                            questionsBean.setUploadStatus(0);
                                            imageIndexSync++;
                                            uploadImageSync();
                                            return;
                                        } else {
                                            OtherSyncAiBean accidentUpLoadSyncBeanAIType = (OtherSyncAiBean) object;
                                            String imgUrlabsolute = accidentUpLoadSyncBeanAIType.getData().getAbsolutePath();
                                            String imgUrl = accidentUpLoadSyncBeanAIType.getData().getRelativePath();
                                            ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList = accidentUpLoadSyncBeanAIType.getData().getCheckItemList();
                                            //设置AI为true
                                            if (checkItemList != null && checkItemList.size() > 0) {
                                                for (CheckGetPhotoDefectFullInfoBean.DataBean dataBean : checkItemList) {
                                                    dataBean.setAiData(true);
                                                }
                                            }
                                            // Both paths must be non-empty for success; otherwise
                                            // the item is marked 0 and its check items stay
                                            // unchanged.
                                            if (TextUtils.isEmpty(imgUrlabsolute) || TextUtils.isEmpty(imgUrl)) {
                                                questionsBean.setUploadStatus(0);
                                            } else {
                                                questionsBean.setFullPhotoPath(imgUrlabsolute);
                                                questionsBean.setPhotoPath(imgUrl);
                                                questionsBean.setCheckItemList(checkItemList);
                                                questionsBean.setUploadStatus(1);
                                            }
                                            imageIndexSync++;
                                            uploadImageSync();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error also marks the item failed and moves on, so the
                            // pass still reaches its end.
                            questionsBean.setUploadStatus(0);
                            imageIndexSync++;
                            uploadImageSync();
                        }
                    }).launch();
        }
    }

    /**
     * Sends the whole bean with the ismust flag. On success it logs, clears the stored draft and
     * the unsaved-changes flag, posts the finished event and closes the screen. On failure it
     * logs, re-enables the done button and shows the message, keeping the screen and its data.
     */
    private void submit(String ismust) {
        // Closes the upload dialog before the request, even when submit is reached without any
        // upload.
        mProgress.dismiss();//通知进度条关闭
        model.otherupload(this, ismust, reportcode, bean, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object object) {
                HashMap<String, String> mapsubmit = new HashMap<>();
                mapsubmit.put("isSubmit", "yes");
                mapsubmit.put("reportCode", reportcode);
                mapsubmit.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(OtherDefectActivity.this, "CHECK_SECOND_OTHER_SUBMIT", mapsubmit);
                setuploadenable(true);
                ToastHelper.getInstance().showToast("提交成功");
                SharedPrefersUtils.putValue(getBaseContext(), (("other_defect_") + reportcode), "");//清理草稿
                SharedPrefersUtils.putValue(getBaseContext(), (("other_defect_left_back_") + reportcode), "");//退出标记
                //通知父类提交成功
                ChildSubmitToParentEvent mChildSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG, true);
                RxBus2.get().post(mChildSubmitToParentEvent);
                OtherDefectActivity.this.finish();
            }

            @Override
            public void onFailure(String msg, Exception e) {
                //记录提交结果到log
                HashMap<String, String> mapsubmit = new HashMap<>();
                mapsubmit.put("isSubmit", "no");
                mapsubmit.put("reportCode", reportcode);
                mapsubmit.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(OtherDefectActivity.this, "CHECK_SECOND_OTHER_SUBMIT", mapsubmit);
                setuploadenable(true);
                ToastHelper.getInstance().showToast("错误" + " :" + msg);
            }
        });
    }

    /**
     * A null argument keeps the current bean. A null photo list is replaced with an empty one.
     */
    private void setupDate(Object object) {
        if (object != null) {
            bean = (OtherDefecterBean) object;
        }
        if (bean.data == null) {
            bean.data = new ArrayList<>();
        }
        // The edit action follows whether any photo exists.
        if (bean.data.size() > 0) {
            setRightViewStatus(true);
            setToolbarRightTvText("编辑");
        } else {
            setRightViewStatus(false);
        }
        // The last photo decides the label, as in the done-button handler; an empty list leaves
        // the label as it was.
        for (int i = 0; i < bean.data.size(); i++) {
            if (bean.data.get(i).getUploadStatus() == 0) {
                other_submit.setText("再次上传");
            } else {
                other_submit.setText("确认");
            }
        }
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> list = bean.data;
        if (list == null) {
            list = new ArrayList<>();
        }
        // The adapter keeps the same list object as bean.data, so later in-place changes appear
        // after notifyDataSetChanged.
        mCloudDetectionAdditionalPhotoItemAdapter = new CloudDetectionAdditionalPhotoItemAdapter(getApplicationContext(), vtype, list);
        expand_lv_item_open_plat_form_child_bgv.setAdapter(mCloudDetectionAdditionalPhotoItemAdapter);

        expand_lv_item_open_plat_form_child_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                MethodInfo.onItemClickEnter(view, position, OtherDefectActivity.class);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Double taps are dropped but still pass through the tracking exit calls.
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    NBSActionInstrumentation.onItemClickExit();
                    MethodInfo.onItemClickEnd();
                    return;
                }
                ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> list = bean.data;
                // A cell with a local or network photo opens the viewer. A cell with neither, or a
                // position beyond bean.data, opens the camera at that position.
                if (list != null && list.size() > position) {
                    //获取到图片 查看图片
                    String answerPhoto_path = list.get(position).getFullPhotoPath();
                    String quetionPhotopath = list.get(position).getAdditionalPhotoLocalPath();
                    int remarkType = list.get(position).remarkType;
                    if (!TextUtils.isEmpty(quetionPhotopath)) {
                        seePhotoIntent(list.get(position), position);
                    } else if (!TextUtils.isEmpty(answerPhoto_path)) {
                        seePhotoIntent(list.get(position), position);
                    } else {
                        takePhotoIntent(true, 1, position);
                    }
                } else {
                    takePhotoIntent(true, 1, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                NBSActionInstrumentation.onItemClickExit();
                MethodInfo.onItemClickEnd();
            }
        });

        // The reject banner appears only for vtype "2"; the remark line inside it is hidden when
        // rejectRemark is empty.
        if (!TextUtils.isEmpty(vtype) && vtype.equals("2")) {
            fire_defect_reject_message_layout.setVisibility(View.VISIBLE);
            fire_defect_reject_suggest.setText("驳回意见：整单驳回");
            fire_defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                fire_defect_reject_remark.setVisibility(View.GONE);
            }
        } else {
            fire_defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onChildSubmitToParentEvent(ChildSubmitToParentEvent mChildSubmitToParentEvent) {
        // The edit event stores "true" as the unsaved-changes flag. Both back paths read it to ask
        // before leaving, and submit clears it. Other event ids are ignored.
        if (mChildSubmitToParentEvent.getId().equals(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT)) {
            SharedPrefersUtils.putValue(getBaseContext(), (("other_defect_left_back_") + reportcode), "true");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // ButterKnife.bind assigns the @BindView fields, which stay null until it returns.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Logs the toolbar back and saves a draft for vtype "1", "4" and "5". It then closes at once
     * unless the unsaved-changes flag is set. In that case a dialog asks first: its first button
     * only records the click, and its second closes the screen.
     */
    @Override
    public void onClickToolbarLeft() {
        HashMap<String, String> mapsubmit = new HashMap<>();
        mapsubmit.put("back", "top_left");
        mapsubmit.put("reportCode", reportcode);
        mapsubmit.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(OtherDefectActivity.this, "CHECK_SECOND_OTHER_BACK", mapsubmit);
        if (!TextUtils.isEmpty(vtype)) {
            if (vtype.equals("1") || vtype.equals("4") || vtype.equals("5"))
            {
                savedraft();
            }
        }
        //有未提交的修改时弹框确认
        if (!TextUtils.isEmpty(SharedPrefersUtils.getValue(getBaseContext(), (("other_defect_left_back_") + reportcode), ""))) {
            DialogUtils.showNoTitleDialog(OtherDefectActivity.this, "缺陷照片尚未提交，是否退出？", new
                    View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, OtherDefectActivity.class);
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, OtherDefectActivity.class);
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            OtherDefectActivity.this.finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                        }
                    });
        } else {
            OtherDefectActivity.this.finish();
        }
    }

    @Override
    public void onPause() {
        // Saves the draft whenever the screen leaves the foreground, including when it opens the
        // camera or viewer.
        super.onPause();
        if (!TextUtils.isEmpty(vtype)) {
            if (vtype.equals("1") || vtype.equals("4") || vtype.equals("5"))
            {
                savedraft();
            }
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // Refreshes the edit action on return from other screens. It is hidden for vtype "3", "6"
        // and "7", and otherwise shown when bean.data has photos, so bean.data must be non-null
        // here.
        super.onResume();
        if (vtype.equals("3") || vtype.equals("6") || vtype.equals("7"))
        {
            setRightViewStatus(false);
        } else {
            if (bean.data.size() > 0) {
                setRightViewStatus(true);
                setToolbarRightTvText("编辑");
            } else {
                setRightViewStatus(false);
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from init so the finished screen no longer receives bus events.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles a hardware back press on key down the same way as onClickToolbarLeft, logging
        // "phone_back" instead of "top_left". The event is then still passed to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            HashMap<String, String> mapsubmit = new HashMap<>();
            mapsubmit.put("back", "phone_back");
            mapsubmit.put("reportCode", reportcode);
            mapsubmit.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(OtherDefectActivity.this, "CHECK_SECOND_OTHER_BACK", mapsubmit);
            if (!TextUtils.isEmpty(vtype)) {
                if (vtype.equals("1") || vtype.equals("4") || vtype.equals("5"))
                {
                    savedraft();
                }
            }
            //有未提交的修改时弹框确认
            if (!TextUtils.isEmpty(SharedPrefersUtils.getValue(getBaseContext(), (("other_defect_left_back_") + reportcode), ""))) {
                DialogUtils.showNoTitleDialog(OtherDefectActivity.this, "缺陷照片尚未提交，是否退出？", new
                        View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, OtherDefectActivity.class);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, OtherDefectActivity.class);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                OtherDefectActivity.this.finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                            }
                        });
            } else {
                OtherDefectActivity.this.finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
