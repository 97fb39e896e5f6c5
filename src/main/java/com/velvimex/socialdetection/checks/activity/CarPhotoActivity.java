/*
 * Shows the photo slots for one inspection report in a grid, lets the user fill them from the
 * camera or the album, and passes the result on for upload. init reads the launch extras and calls
 * setData, which either restores a JSON draft from shared preferences or fetches the slot list
 * through CarPhotoModel; setUi then builds or refreshes the adapter and the toolbar. Camera
 * results arrive over RxBus2 in refreshPhotoGrid, which copies paths into matching slots and, for
 * vType "1", "4" or "5", saves the draft again. Leaving the screen posts completion events through
 * isCheckPhotoStatus, and the submit button runs UploadImageUtil.checkImages.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.BasicPhotoUpload;
import com.velvimex.socialdetection.checks.model.CarPhotoModel;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车辆照片
 */
@Route(path = "/cloudcheck/car_photo")
@Instrumented
@NBSInstrumented
public class CarPhotoActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.car_photo_have_data)
    public RelativeLayout have_data_layout;
    @BindView(R2.id.check_empty_view_layout)
    public RelativeLayout no_data_layout;
    @BindView(R2.id.car_photo_submit_layout)
    public LinearLayout car_photo_submit_layout;
    @BindView(R2.id.car_photo_list)
    public BaseGridView car_photo_list;
    @BindView(R2.id.car_photo_submit)
    public Button car_photo_submit;
    @BindView(R2.id.car_photo_reject_message_layout)
    public RelativeLayout car_photo_reject_message_layout;
    @BindView(R2.id.car_photo_reject_suggest)
    public TextView car_photo_reject_suggest;
    @BindView(R2.id.car_photo_reject_remark)
    public TextView car_photo_reject_remark;

    /**
     * Launch extras read once in init: reportCode also keys the saved draft, vType selects which
     * branches run, and rejectRemark is shown only for vType "2".
     */
    private String reportCode;
    private String vType;
    private String rejectRemark;

    /**
     * Current slot list shared by the grid, the toolbar state, the draft and the status check; it
     * stays null until a draft is parsed or the server replies, and the methods that walk it check
     * for null first.
     */
    private ProcessPhotoBean.ProcessData processData;
    private ProcessPhotoAdapter adapter;

    private BasicPhotoUpload basicPhotoUpload;

    /**
     * Stays empty until submit sets it from vType; onPause checks photo status only while it is
     * still empty, so after a submit attempt pausing posts nothing.
     */
    private String submitType = "";

    /**
     * Slots that have neither a local nor a small photo path; changeRightStatus and
     * onClickToolbarRightText each clear it and rebuild it from processData.
     */
    private ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList = new ArrayList<>();

    @Override
    public void init() {
        setToolBarTitle("车辆照片");
        setRightViewStatus(false);
        // Extras may be absent, so reportCode and vType can be null; every vType test in this
        // class calls TextUtils.isEmpty before equals.
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        rejectRemark = getIntent().getStringExtra("rejectRemark");


        // Only vType "7" hides the submit bar; any other value, including a missing one, shows it.
        if (!TextUtils.isEmpty(vType) && vType.equals("7")){
            car_photo_submit_layout.setVisibility(View.GONE);
        }else{
            car_photo_submit_layout.setVisibility(View.VISIBLE);
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("reportCode",reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(CarPhotoActivity.this,"CHECK_SECOND_VEHICLE_ENTRY",map);

        basicPhotoUpload = new BasicPhotoUpload(this, "car_photo");

        setData();
        setlistener();
    }

    @Override
    public int bindLayoutID() {
        return R.layout.activity_car_photo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers this activity on RxBus2 so the @Subscribe method onRxBusCameraEvent receives
        // camera results; onDestroy unregisters it.
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus2.get().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // For vType "1", "4" or "5", going to the background before any submit attempt reports
        // photo status to the parent through isCheckPhotoStatus.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5")) && TextUtils.isEmpty(submitType)) {
            isCheckPhotoStatus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    @Override
    public void onClickToolbarLeft() {
        super.onClickToolbarLeft();

        HashMap<String,String> map = new HashMap<>();
        map.put("back","top_left");
        map.put("reportCode",reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(CarPhotoActivity.this,"CHECK_SECOND_VEHICLE_BACK",map);

        // vType is checked for emptiness here, as in init and onPause, so a launch without the
        // "vType" extra simply finishes on toolbar back press.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            isCheckPhotoStatus();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled, so one press logs one event; the key
        // event is still passed to super either way.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {

            HashMap<String,String> map = new HashMap<>();
            map.put("back","phone_back");
            map.put("reportCode",reportCode);
            map.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(CarPhotoActivity.this,"CHECK_SECOND_VEHICLE_BACK",map);

            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                isCheckPhotoStatus();
            } else {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);

    }

    public void exceptionGlobalPhoto(RxBusCameraEvent event) {
        if (event != null && event.getId() != null && event.getId() == 31001) {
            refreshPhotoGrid(event);

        }
    }


    /**
     * 刷新高清相机拍照之后的多张图片
     *
     * @param event
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        // Id 31001 refreshes even with a null or empty bean list, which still updates the toolbar,
        // adapter and draft; id 31005 refreshes only when the list has entries, and other ids are
        // ignored.
        if (event != null && event.getId() != null && event.getId() == 31001) {
            //          更新列表中拍照的大图

            refreshPhotoGrid(event);
        } else if (event != null && event.getId() != null && event.getId() == 31005
                && event.getCameraBeanList() != null && event.getCameraBeanList().size() > 0) {


            refreshPhotoGrid(event);

        }
    }

    /**
     * 拍照后刷新页面
     *
     * @param event
     */
    private void refreshPhotoGrid(RxBusCameraEvent event) {

        // Each camera bean is matched to slots by comparing photoOnlyCode with photoCode; a match
        // receives the local, half, full and small paths plus the delete flag. For example, a bean
        // with code "X" overwrites every slot whose photoCode is "X", while a bean with an empty
        // code matches nothing.
        List<CameraBean> cameraBeanList = event.getCameraBeanList();
        if (cameraBeanList != null && cameraBeanList.size() > 0) {
            for (int i = 0; i < cameraBeanList.size(); i++) {
                String photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
                String photoOnlyCode = cameraBeanList.get(i).getPhotoOnlyCode();
                String photoNetHalfPath = cameraBeanList.get(i).getPhotoNetHalfPath();
                String photoNetPath = cameraBeanList.get(i).getPhotoNetPath();
                String smallPhotoPath = cameraBeanList.get(i).getSmallPhotoPath();

                // With no slot data yet, this returns before the toolbar, adapter or draft are
                // touched; it is reached only for a non-empty bean list, otherwise the code below
                // runs with processData null.
                if (processData == null) {
                    return;
                }
                List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = processData.getPhotoes();
                if (photoes != null && photoes.size() > 0) {
                    for (int y = 0; y < photoes.size(); y++) {


                        String photoCode = photoes.get(y).getPhotoCode();

                        if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(photoCode) && photoOnlyCode.equals(photoCode)) {
                            photoes.get(y).setLocalPhotoPath(photoLocalPath);
                            photoes.get(y).setPhotoPath(photoNetHalfPath);
                            photoes.get(y).setFullPhotoPath(photoNetPath);
                            photoes.get(y).setSmallPhotoPath(smallPhotoPath);
                            photoes.get(y).setDelete(cameraBeanList.get(i).isDelete());
                        }
                    }

                }
            }
        }

//        界面右上角可点设置
        changeRightStatus();
//刷新adapter
        if (adapter != null && processData != null) {
            adapter.updateListView(processData);
        }
        // Only these vTypes save the draft, but setData restores it only for "1" and "4", so with
        // "5" the draft is written yet the screen fetches from the server when opened.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            saveProcessDraft(processData);
        }

    }

    @Override
    public void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        // Recomputes the empty slots at click time and passes that list to
        // ProcessPhotoAlbumActivity.
        emptyPitsList.clear();
        if (processData != null && processData.getPhotoes() != null && processData.getPhotoes().size() > 0) {
            for (int i = 0; i < processData.getPhotoes().size(); i++) {
                if (TextUtils.isEmpty(processData.getPhotoes().get(i).getLocalPhotoPath()) && TextUtils.isEmpty(processData.getPhotoes().get(i).getSmallPhotoPath())) {
                    emptyPitsList.add(processData.getPhotoes().get(i));
                }
            }
        }
        ProcessPhotoAlbumActivity.startIntentImgsActivity(this, emptyPitsList);
    }

    private void setlistener() {
        // Tapping the empty view retries setData, which rereads the draft or sends the request
        // again.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CarPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                setData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        car_photo_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CarPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // With vType "3" the submit button does nothing; the tracking exit calls are
                // repeated before return so each enter call keeps its matching exit.
                if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                submit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

    }


    private void setData() {

        // A stored text of "null" is treated the same as no draft.
        String data = getProcessDraft();
        if (!TextUtils.isEmpty(data) && data != null && !data.equals("null")) {
            // The draft is used only for vType "1" and "4"; every other vType, and any missing
            // draft, loads from the server.
            if (((!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))))) {
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                processData = NBSGsonInstrumentation.fromJson(new Gson(), data, ProcessPhotoBean.ProcessData.class);
                setUi(processData);
            } else {
                goGetData();
            }

        } else {
            goGetData();
        }

    }

    private void goGetData() {
        if (reportCode == null) {
            Toast.makeText(CarPhotoActivity.this,"报告号不能为空！",Toast.LENGTH_SHORT).show();
        }
        LogUtils.setShowLog(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // A null response shows the empty view, which can be tapped to retry; otherwise the grid
        // is shown and, when the bean carries data, processData is replaced and redrawn, so a bean
        // without data leaves the grid area empty.
        CarPhotoModel.getInstance().getCarPhotoList(CarPhotoActivity.this, map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int code, Object object) {
                if (object == null) {
                    have_data_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);

                } else {

                    have_data_layout.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    ProcessPhotoBean processPhotoBean = (ProcessPhotoBean) object;
                    if (processPhotoBean != null && processPhotoBean.getData() != null) {


                        processData = processPhotoBean.getData();
                        setUi(processData);

                    }
                }
            }
        });
    }

    private void setUi(ProcessPhotoBean.ProcessData processData) {
        // vType "2" shows the reject banner with fixed suggestion text, and hides the remark line
        // when rejectRemark is empty.
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            car_photo_reject_message_layout.setVisibility(View.VISIBLE);
            car_photo_reject_suggest.setText("驳回意见：整单驳回");
            car_photo_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                car_photo_reject_remark.setVisibility(View.GONE);
            }
        } else {
            car_photo_reject_message_layout.setVisibility(View.GONE);
        }


        if (processData != null) {
            // The first call creates the adapter with the activity's vType; later calls reuse it,
            // set its vType to "1" and refresh it.
            if (adapter == null) {
                adapter = new ProcessPhotoAdapter(CarPhotoActivity.this, processData);
                adapter.setvType(vType);
                car_photo_list.setAdapter(adapter);

            } else {
                adapter.setvType("1");
                adapter.updateListView(processData);
            }

        }
        changeRightStatus();
    }

    /**
     * Sets the album button: for vType "1", "2", "4" or "5" with at least one slot, it is enabled
     * with dark text when some slot lacks both local and small paths, and grey and disabled
     * otherwise; other vTypes always get grey and disabled. If vType is in that set but there are
     * no slots, the toolbar is left unchanged. Example: 5 slots with 2 unfilled give an enabled
     * button.
     */
    private void changeRightStatus() {
        emptyPitsList.clear();
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("2") || vType.equals("4") || vType.equals("5"))) {
            if (processData != null && processData.getPhotoes() != null && processData.getPhotoes().size() > 0) {
                for (int i = 0; i < processData.getPhotoes().size(); i++) {
                    if (TextUtils.isEmpty(processData.getPhotoes().get(i).getLocalPhotoPath()) && TextUtils.isEmpty(processData.getPhotoes().get(i).getSmallPhotoPath())) {
                        emptyPitsList.add(processData.getPhotoes().get(i));
                    }
                }
                if (emptyPitsList != null && emptyPitsList.size() > 0) {
                    setRightViewStatus(true);
                    setToolbarRightTvText("相册");
                    setToolbarRightTvTextColor("#1A1A1A");
                    setRightViewClickStatus(true);
                } else {
                    setRightViewStatus(true);
                    setToolbarRightTvText("相册");
                    setToolbarRightTvTextColor("#999999");
                    setRightViewClickStatus(false);
                }
            }
        } else {
            setRightViewStatus(true);
            setToolbarRightTvText("相册");
            setToolbarRightTvTextColor("#999999");
            setRightViewClickStatus(false);
        }

    }

    /**
     * 查看有没有必拍照片没拍
     */
    private void isCheckPhotoStatus() {

        // Posts one ChildSubmitToParentEvent with CAR_PHOTO_FINISHED_FLAG and false for each slot
        // that has a local path, is required (getRequire() == 1) with neither a local nor a server
        // path, or is marked deleted; the continue statements keep it to one post per slot.
        // Nothing is posted when no slot matches or processData is null, and the activity is not
        // finished here. Example: three slots, one with a local path and one deleted, post two
        // events.
        if (processData != null && processData.getPhotoes() != null) {
            List<ProcessPhotoBean.ProcessData.ProcessPhotos> processPhotosList = processData.getPhotoes();
            ChildSubmitToParentEvent childSubmitToParentEvent;

            for (ProcessPhotoBean.ProcessData.ProcessPhotos item : processPhotosList) {
                if (!TextUtils.isEmpty(item.getLocalPhotoPath())) {
                    childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, false);
                    RxBus2.get().post(childSubmitToParentEvent);
                    continue;
                }

                if (item.getRequire() == 1 && TextUtils.isEmpty(item.getLocalPhotoPath()) && TextUtils.isEmpty(item.getPhotoPath())) {
                    childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, false);
                    RxBus2.get().post(childSubmitToParentEvent);
                    continue;
                }

                if (item.isDelete()) {
                    childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, false);
                    RxBus2.get().post(childSubmitToParentEvent);

                }

            }


        }
    }

    private void submit() {

        // vType "1" or "4" gives "1", and "2", "5" or "6" gives "2"; any other value leaves
        // submitType as it was. The screen closes only when checkImages returns true.
        if ("1".equals(vType) || "4".equals(vType)) {
            submitType = "1";
        } else if ("2".equals(vType) || "5".equals(vType) || "6".equals(vType)) {
            submitType = "2";
        }

        boolean flag = UploadImageUtil.getInstance().checkImages("car_photo", submitType, processData);
        if (flag) {
            finish();
        }
    }

    /**
     * 保存草稿
     *
     * @param processData
     */
    private void saveProcessDraft(ProcessPhotoBean.ProcessData processData) {
        // Stored under "car_photo/" plus reportCode, the key getProcessDraft reads; a null
        // reportCode gives the key "car_photo/null".
        if (processData == null) {
            return;
        }
        String json = NBSGsonInstrumentation.toJson(new Gson(), processData);
        SharedPrefersUtils.putValue(this, "car_photo/" + reportCode, json);

    }

    /**
     * 获得存在记录
     *
     * @return
     */
    private String getProcessDraft() {
        // Returns "" when no draft is stored, which setData treats as no draft.
        return SharedPrefersUtils.getValue(this, "car_photo/" + reportCode, "");
    }

}
