/*
 * Shows a grid of trace photos for one report and keeps it in step with photos taken elsewhere.
 * The grid is filled either from a locally saved JSON draft or from a server request keyed by
 * reportCode. init reads reportCode, vType and rejectRemark from the launching intent, then
 * setData picks the draft or the network; both paths end in setUi, which builds the adapter on
 * first use and refreshes it afterwards. Camera results arrive on the RxBus2 bus, which onCreate
 * joins and onDestroy leaves; they patch processData in place, refresh the adapter and may rewrite
 * the draft. vType drives most branches: draft reads and writes, the reject panel, the submit bar,
 * what submit sends, and whether leaving posts status events to a parent instead of finishing.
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

import androidx.recyclerview.widget.RecyclerView;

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
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.TracePhotoAdapter;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.TracePhotoModel;
import com.velvimex.socialdetection.checks.utils.TraceUploadImageUtil;
import com.velvimex.socialdetection.checks.view.MyGridLayoutManager;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached through this ARouter path; callers pass reportCode, vType and rejectRemark as string
 * extras, which init reads.
 */
@Route(path = "/cloudcheck/trace_photo")
@Instrumented
@NBSInstrumented
public class TracePhotoActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Bound by ButterKnife in onCreate; have_data_layout and no_data_layout are always toggled as
     * a pair, so only one of them is visible.
     */
    @BindView(R2.id.trace_photo_have_data)
    public RelativeLayout have_data_layout;
    @BindView(R2.id.check_empty_view_layout)
    public RelativeLayout no_data_layout;
    @BindView(R2.id.trace_photo_submit_layout)
    public LinearLayout car_photo_submit_layout;
    @BindView(R2.id.trace_photo_list)
    public RecyclerView car_photo_list;
    @BindView(R2.id.trace_photo_submit)
    public Button car_photo_submit;
    @BindView(R2.id.trace_photo_reject_message_layout)
    public RelativeLayout car_photo_reject_message_layout;
    @BindView(R2.id.trace_photo_reject_suggest)
    public TextView car_photo_reject_suggest;
    @BindView(R2.id.trace_photo_reject_remark)
    public TextView car_photo_reject_remark;
    

    /**
     * Keys both the server request and the draft stored under "trace_photo/" + reportCode.
     */
    private String reportCode;
    private TracePhotoAdapter adapter;
    /**
     * Single in-memory copy of the report's photo list; refreshPhotoGrid mutates it in place, and
     * the adapter and the draft both read from it.
     */
    private TracePhotoBean.TraceData processData;
    /**
     * Mode string from the intent, compared only against the literals "1" to "7"; a null or empty
     * value matches none of them.
     */
    private String vType;
    private String rejectRemark;
    /**
     * Stays empty until submit() runs with a known vType; onPause uses an empty value to tell that
     * nothing has been submitted yet.
     */
    private String submitType = "";

    /**
     * Returns the saved JSON draft for this report, or "" when none was stored, which setData
     * treats as having no draft.
     */
    private String getProcessDraft() {
        return SharedPrefersUtils.getValue(TracePhotoActivity.this,
                "trace_photo/" + reportCode,
                "");
    }

    /**
     * Requests the photo list from TracePhotoModel. The callback swaps the empty and data layouts
     * and, when the response carries data, stores it in processData and hands it to setUi.
     */
    private void goGetData() {
        if (reportCode == null) {
            RingCarBlackToastUtils.show(this, "报告号不能为空！");
        }
        LogUtils.setShowLog(true);
        Map<String, String> param = new HashMap<>();
        param.put("reportCode", reportCode);
        TracePhotoModel.getInstance()
                .getTracePhotoList(TracePhotoActivity.this,
                        param,
                        new InterfaceManage.UICallBack() {
                    @Override
                    public void onResponse(int flagCode, Object responseData) {
                        // A null response shows the empty layout; tapping that layout calls
                        // setData again, so it doubles as a retry.
                        if (responseData == null){
                            have_data_layout.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                            return;
                        }else {
                            have_data_layout.setVisibility(View.VISIBLE);
                            no_data_layout.setVisibility(View.GONE);
                        }
                        TracePhotoBean tracePhotoBean = (TracePhotoBean) responseData;
                        // A response whose getData() is null still shows the data layout but
                        // leaves processData and the grid unchanged.
                        if (tracePhotoBean.getData() != null) {
                            processData = tracePhotoBean.getData();
                            setUi(processData);
                        }
                    }
                });
    }

    //判断照片是否完已经成
    private void isCheckPhotoStatus() {
        // Posts one ChildSubmitToParentEvent with the finished flag and false for each photo that
        // has a local path, is required (getRequire() == 1) with neither a local nor a server
        // path, or is marked deleted. A list where none match posts nothing; three photos of which
        // one is freshly shot and one is an empty required slot post two events.
        if (processData != null && processData.getPhotoes() != null) {
            List<TracePhotoBean.TraceData.TracePhotos> tracePhotoPropertiesData = processData.getPhotoes();
            for (TracePhotoBean.TraceData.TracePhotos data : tracePhotoPropertiesData) {
                // The local path is tested first, so a newly shot photo posts only once even if it
                // is also required or deleted.
                if (!TextUtils.isEmpty(data.getLocalPhotoPath())) {
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.TRACE_PHOTO_FINISHED_FLAG, false);
                    RxBus2.get().post(event);
                } else if (data.getRequire() == 1
                        && TextUtils.isEmpty(data.getLocalPhotoPath()) && TextUtils.isEmpty(data.getPhotoPath())) {
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.TRACE_PHOTO_FINISHED_FLAG, false);
                    RxBus2.get().post(event);
                } else if (data.isDelete()) {
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.TRACE_PHOTO_FINISHED_FLAG, false);
                    RxBus2.get().post(event);
                }
            }
        }
    }

    /**
     * Copies each camera result onto every photo whose photoCode equals the result's
     * photoOnlyCode, then refreshes the adapter and, in modes 1, 4 and 5, saves the draft. A bean
     * with code "A" gives the matching photo its local path, getPhotoNetHalfPath as photoPath,
     * getPhotoNetPath as fullPhotoPath, the small path and the delete flag.
     */
    private void refreshPhotoGrid(RxBusCameraEvent event) {
        List<CameraBean> cameraBeanList = event.getCameraBeanList();
        if (cameraBeanList != null && cameraBeanList.size() > 0) {
            for (int i = 0; i < cameraBeanList.size(); i++) {
                String photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
                String photoOnlyCode = cameraBeanList.get(i).getPhotoOnlyCode();
                String photoNetHalfPath = cameraBeanList.get(i).getPhotoNetHalfPath();
                //真实图的部分
                String photoNetPath = cameraBeanList.get(i).getPhotoNetPath();
                String smallPhotoPath = cameraBeanList.get(i).getSmallPhotoPath();
                // With no processData yet the method returns here, skipping the adapter refresh
                // and the draft save as well.
                if(processData == null){
                    return;
                }
                List<TracePhotoBean.TraceData.TracePhotos> photos = processData.getPhotoes();
                if (photos != null && photos.size() > 0) {
                    for (int j = 0; j < photos.size(); j++) {
                        String photocode = photos.get(j).getPhotoCode();
                        // An empty code on either side never matches, so beans without a code
                        // change nothing.
                        if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(photocode) && photoOnlyCode.equals(photocode)) {
                            photos.get(j).setLocalPhotoPath(photoLocalPath);
                            photos.get(j).setPhotoPath(photoNetHalfPath);
                            photos.get(j).setFullPhotoPath(photoNetPath);
                            photos.get(j).setSmallPhotoPath(smallPhotoPath);
                            photos.get(j).setDelete(cameraBeanList.get(i).isDelete());
                        }
                    }
                }
            }
        }
        // An empty or null camera list still reaches this point, refreshing the adapter and
        // rewriting the draft unchanged.
        if(adapter != null){
            if(processData != null){
                adapter.updateListView(processData);
            }
        }
        // Only modes 1, 4 and 5 persist the draft.
        if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))){
            saveProcessDraft(processData);
        }

    }


    /**
     * Serialises the whole TraceData with Gson and overwrites the draft under the same key that
     * getProcessDraft reads; a null argument leaves any earlier draft in place.
     */
    private void saveProcessDraft(TracePhotoBean.TraceData processData) {
        if (processData == null) {
            return;
        }
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, processData);
        SharedPrefersUtils.putValue(TracePhotoActivity.this,
                "trace_photo/" + reportCode,
                json);
    }


    /**
     * Uses the draft only when one exists and vType is "1" or "4". Mode 5 writes drafts in
     * refreshPhotoGrid but still reloads from the server here, as does any load with no draft or
     * with the stored text "null".
     */
    private void setData() {
        String processDraft = getProcessDraft();
        if (TextUtils.isEmpty(processDraft) || processDraft == null || processDraft.equals("null")) {
            goGetData();
        } else {
            if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))){
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                Gson gson = new Gson();
                // The parsed draft replaces processData, so local paths set before the screen was
                // left reappear without a request.
                processData = NBSGsonInstrumentation.fromJson(gson, processDraft, TracePhotoBean.TraceData.class);
                setUi(processData);
            }else {
                goGetData();
            }
        }
    }

    /**
     * Shows the reject panel only for vType "2", hiding the remark line when rejectRemark is
     * empty, then binds the given data to the grid.
     */
    private void setUi(TracePhotoBean.TraceData processData) {
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            car_photo_reject_message_layout.setVisibility(View.VISIBLE);
            car_photo_reject_suggest.setText("驳回意见：整单驳回");
            car_photo_reject_remark.setText(rejectRemark);
            if(TextUtils.isEmpty(rejectRemark)){
                car_photo_reject_remark.setVisibility(View.GONE);
            }
        } else {
            car_photo_reject_message_layout.setVisibility(View.GONE);
        }
        if(processData != null) {
            // The first call creates the adapter with the current vType and a three-column
            // vertical grid with scrolling turned off. Later calls keep that adapter, set its mode
            // to "1" and swap in the new data.
            if (adapter == null) {
                adapter = new TracePhotoAdapter(processData, processData.getPhotoes());
                adapter.setvType(vType);
                MyGridLayoutManager ms = new MyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
                ms.setScrollEnabled(false);
                car_photo_list.setLayoutManager(ms);
                car_photo_list.setAdapter(adapter);
            } else {
                adapter.setvType("1");
                adapter.updateListView(processData);
            }
        }

    }

    /**
     * Wires the empty-view retry and the submit button; the tracking calls around each body
     * bracket the click and run on both exits.
     */
    private void setlistener() {
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TracePhotoActivity.class);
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
                MethodInfo.onClickEventEnter(v, TracePhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // In mode 3 the submit button does nothing beyond the tracking calls.
                if(!TextUtils.isEmpty(vType) && vType.equals("3")){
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

    /**
     * Modes 1 and 4 submit as type "1"; modes 2, 5 and 6 submit as type "2". Any other vType,
     * including none, keeps the previous submitType, which starts as "".
     */
    private void submit() {
        if("1".equals(vType)|| "4".equals(vType)){
            submitType = "1";
        }else if("2".equals(vType) || "5".equals(vType)|| "6".equals(vType)){
            submitType = "2";
        }
        // The screen closes only when checkImages returns true; otherwise it stays open with
        // submitType already set, which also stops onPause from posting status events.
        if(TraceUploadImageUtil.getInstance().checkImages(submitType,processData)){
            finish();
        }
    }

    @Override
    public int bindLayoutID() {
        return R.layout.activity_trace_photo;
    }

    /**
     * Reads the intent extras before calling setData, because setData, setUi and the draft key all
     * depend on reportCode and vType.
     */
    @Override
    public void init() {
        setToolBarTitle("留痕照片");
        setRightViewStatus(false);
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        rejectRemark = getIntent().getStringExtra("rejectRemark");
        // Mode 7 hides the submit bar; every other value, including none, shows it.
        if(!TextUtils.isEmpty(vType) && vType.equals("7")){
            car_photo_submit_layout.setVisibility(View.GONE);
        }else {
            car_photo_submit_layout.setVisibility(View.VISIBLE);
        }
        Map<String, String> pointMap = new HashMap<>();
        pointMap.put("reportCode", reportCode);
        pointMap.put("appCode", CypAppUtils.getAppCode());
        // Logs an entry event carrying the report code and app code before any data is loaded.
        SocialdDetectionPoints.uploadLogWithTypeId(this,
                "CHECK_LHZ_ENTRY",
                pointMap);
        setData();
        setlistener();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the back key's down event. In modes 1, 4 and 5 it posts status events
        // through isCheckPhotoStatus instead of calling finish; in every case the event is still
        // passed on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4")|| vType.equals("5"))){
                        isCheckPhotoStatus();
                    }else {
                        finish();
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickToolbarRightText() {
        super.onClickToolbarRightText();
    }

    @Override
    public void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        // Same branching as the back key; without a vType the screen finishes.
        if(!TextUtils.isEmpty(vType) && (vType.equals("1")|| vType.equals("4") || vType.equals("5"))){
            isCheckPhotoStatus();
        }else {
            finish();
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        // In modes 1, 4 and 5, pausing posts status events only while submitType is empty, so once
        // submit() has set it, leaving the screen no longer reports.
        if(!TextUtils.isEmpty(vType) && (vType.equals("1")|| vType.equals("4") || vType.equals("5"))){
            if(TextUtils.isEmpty(submitType)){
                isCheckPhotoStatus();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the bus that onCreate joined, so camera events stop reaching a destroyed screen.
        RxBus2.get().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding comes before bus registration, so the view fields are already set by the time
        // this activity is subscribed.
        ButterKnife.bind(this);
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Only events with id 31020 refresh the grid; a null event or a null id is ignored.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        if (event != null && event.getId() != null) {
            switch (event.getId().intValue()) {
                case 31020:
                    refreshPhotoGrid(event);
                    break;
            }
        }
    }

    /**
     * Routes events with id 31001 to refreshPhotoGrid; other ids and null input are ignored.
     */
    public void exceptionGlobalPhoto(RxBusCameraEvent event) {
        if (event != null && event.getId() != null) {
            switch (event.getId().intValue()) {
                case 31001:
                    refreshPhotoGrid(event);
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
