/*
 * Shows the whole-order reject screen for one report code and lets the user resubmit retaken
 * photos. goGetData loads the reject data from a locally saved draft JSON if there is one,
 * otherwise from the server; setUi then fills the RecyclerView and changeBottomUi sets the bottom
 * bar. Camera results posted on RxBus2 with id 31119 merge new photo data into the matching group,
 * refresh the list and recompute the bar. Back presses save the bean as a draft under
 * "new_reject_mode_photo/" plus reportCode while its status is 0, and a successful upload clears
 * that key. Bus registration in onCreate is undone in onDestroy.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.NewRejectModeRecyclerAdapter;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;
import com.velvimex.socialdetection.checks.bean.NewRejectModePhotoSubmitBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.dialogutils.RingCarUploadDialogUtils;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.model.NewRejectModeModel;
import com.velvimex.socialdetection.checks.utils.NewRejectModePhotoUploadUtils;
import com.velvimex.socialdetection.checks.utils.ScrollViewWrapper;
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

/**
 * 新驳回模式, RouterPath: /cloudcheck/new_reject_photo
 */
@Route(path = "/cloudcheck/new_reject_photo")
@Instrumented
@NBSInstrumented
public class NewRejectModeActivity extends BaseActivity {

    /**
     * The reject data being edited, shared by every method here. It stays null until the draft or
     * the server response arrives, so most methods check it before use.
     */
    private NewRejectModeBean newRejectModeBean;
    /**
     * Built in setUi. It is still null if data never arrived, so the camera handler checks it
     * before refreshing.
     */
    private NewRejectModeRecyclerAdapter recyclerAdapter;

    @Override
    public int bindLayoutID() {
        return R.layout.activity_new_reject_mode;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of a back press saves, so one press writes the draft once. The
        // event still goes to super, so normal back handling runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                saveDraftJson(newRejectModeBean);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void init() {
        setToolBarTitle("整单驳回");
        setRightViewStatus(false);
        // reportCode must be read before goGetData, because both the draft key and the server
        // request are built from it. requestCode defaults to 0 and is only forwarded when routing
        // to the next screen.
        reportCode = getIntent().getStringExtra("reportCode");
        requestCode = getIntent().getIntExtra("requestCode", 0);

        // Created here so the submit listener can show it before the upload and dismiss it in
        // uploadEnd.
        uploadDialogUtils = new RingCarUploadDialogUtils(this);

        goGetData();
        onClick();
    }

    private int requestCode;
    private String reportCode;

    @Override
    public void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        // The bean is still in memory after super returns, so the draft can be saved after the
        // base back handling.
        saveDraftJson(newRejectModeBean);
    }

    /**
     * 获取数据
     */
    private void goGetData() {
        String json = getDraftJson();
        // No stored draft reads as the empty default, and the literal text "null" is also treated
        // as no draft; both cases fall back to the server request.
        if (TextUtils.isEmpty(json) || json == null || json.equals("null")) {
            goData();
        } else {

            // Restoring the draft skips the server, so local photo paths and statuses set before
            // leaving the screen are kept.
            newRejectModeBean = NBSGsonInstrumentation.fromJson(new Gson(), json, NewRejectModeBean.class);
            setUi();
        }
    }

    /**
     * 根据状态刷新底部按钮与提示
     */
    private void changeBottomUi() {
        if (newRejectModeBean == null) {
            return;
        }
        Integer status = newRejectModeBean.getData().getStatus();
        Integer isRejectVideo = newRejectModeBean.getData().getRejectVideo();
        // Status 1 hides both the header and the bottom bar, leaving a read-only list. Any other
        // status shows the submit bar, and the scroll view gets a 64dp bottom margin so the bar
        // does not cover the last items.
        if (status == 1) {
            new_reject_mode_head.setVisibility(View.GONE);
            new_reject_bottom_layout.setVisibility(View.GONE);
        } else {
            new_reject_mode_head.setVisibility(View.VISIBLE);
            new_reject_bottom_layout.setVisibility(View.VISIBLE);
            new_reject_submit_layout.setVisibility(View.VISIBLE);
            new_reject_video_tip_layout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, DeviceUtils.dp2px(64));
            new_reject_mode_scroll.setLayoutParams(layoutParams);

            // Submit is enabled only when isCheck finds at least one photo with status 1.
            // Otherwise it gets the dark background and cannot be clicked or focused.
            if (!isCheck()) {
                new_reject_submit_layout.setBackgroundResource(R.drawable.ring_car_list_next_button_background_dark);
                new_reject_submit_layout.setEnabled(false);
                new_reject_submit_layout.setFocusable(false);
            }else {
                new_reject_submit_layout.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
                new_reject_submit_layout.setEnabled(true);
                new_reject_submit_layout.setFocusable(true);
            }

            // A rejectVideo value that is non-null and non-zero turns the button into "下一步" and
            // shows the video tip. The width is measured with a fresh TextPaint, not the
            // TextView's own paint. A tip measuring 300 px exceeds 235 and gets a 128dp bottom
            // margin; one measuring 200 px gets 108dp.
            if (isRejectVideo != null && isRejectVideo != 0) {
                new_reject_submit.setText("下一步");
                new_reject_video_tip_layout.setVisibility(View.VISIBLE);
                new_reject_video_tip_text.setText(newRejectModeBean.getData().getRejectVideoText());

                TextPaint textPaint = new TextPaint();
                float textWidth = Layout.getDesiredWidth(new_reject_video_tip_text.getText(), textPaint);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (textWidth > 235f) {
                    layoutParams.setMargins(0, 0, 0, DeviceUtils.dp2px(128));
                } else {
                    layoutParams.setMargins(0, 0, 0, DeviceUtils.dp2px(108));
                }
                new_reject_mode_scroll.setLayoutParams(layoutParams);
            } else {
                // Without a video step the label is "提交" and the tip is hidden. The margin goes
                // back to 64dp for the shorter bar.
                new_reject_submit.setText("提交");
                new_reject_video_tip_layout.setVisibility(View.GONE);

                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, DeviceUtils.dp2px(64));
                new_reject_mode_scroll.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 是否存在状态为1的照片
     */
    private boolean isCheck() {
        // Scans every group's photos and returns at the first photo with status 1. Empty lists
        // give false. Callers must make sure newRejectModeBean is not null, as changeBottomUi
        // does.
        List<NewRejectModeBean.NewRejectModeData.RejectDataBean> rejectList = newRejectModeBean.getData().getRejectList();
        for (int i = 0; i < rejectList.size(); i++) {
            List<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> photoList = rejectList.get(i).getPhotoList();
            for (int j = 0; j < photoList.size(); j++) {
                Integer status = photoList.get(j).getStatus();
                if (status == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 提交
     */
    private void onClick() {
        new_reject_submit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NewRejectModeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tracking parameters for the log event. The event type below is chosen from the
                // current button label, which changeBottomUi set.
                HashMap<String, String> params = new HashMap();
                params.put("reportCode", reportCode);
                params.put("appCode", CypAppUtils.getAppCode());

                if ("提交".equals(new_reject_submit.getText().toString())) {
                    SocialdDetectionPoints.uploadLogWithTypeId(NewRejectModeActivity.this, "CHECK_BHHZ_SUBMITTED", params);
                } else if ("下一步".equals(new_reject_submit.getText().toString())) {
                    SocialdDetectionPoints.uploadLogWithTypeId(NewRejectModeActivity.this, "CHECK_BHHZ_NEXT", params);
                }

                uploadDialogUtils.setImageId(R.mipmap.ring_car_uploading);
                uploadDialogUtils.setContent("正在上传");
                uploadDialogUtils.show();

                // Hands the whole bean to the upload helper, which calls back once with "fail" or
                // another name, plus a submit bean for the server result.
                NewRejectModePhotoUploadUtils.getInstance().isCheck(newRejectModeBean, new NewRejectModePhotoUploadUtils.UploadListener() {
                    @Override
                    public void uploadEnd(String name, NewRejectModePhotoSubmitBean bean) {

                        if (uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                            uploadDialogUtils.dismiss();
                        }

                        // Both events are posted on every outcome, failure included, before the
                        // result is checked.
                        RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.NEW_REJECT_MODE_FAIL_PHOTO_EVENT);
                        RxBus2.get().post(ringCarEvent);

                        RingCarEvent ringCarEvent2 = new RingCarEvent(FlagBase.NEW_REJECT_MODE_BACK_EVENT);
                        RxBus2.get().post(ringCarEvent2);

                        if ("fail".equals(name)) {
                            RingCarBlackToastUtils.showCenterLoading(NewRejectModeActivity.this, R.mipmap.ring_car_uploading_fail, "上传失败", 0);
                        } else {
                            // Overwriting the draft with an empty string makes goGetData treat it
                            // as absent, so the next visit loads fresh server data.
                            SharedPrefersUtils.putValue(NewRejectModeActivity.this, "new_reject_mode_photo/" + reportCode, "");

                            RingCarBlackToastUtils.showCenterLoading(NewRejectModeActivity.this, R.mipmap.ring_car_uploading_success, "上传成功", 0);
                            // The server code picks the next step. 0 asks whether to continue, 1
                            // closes the screen, 2 closes it and opens the next detection screen.
                            // Any other value only leaves the success toast.
                            Integer data = bean.getData();
                            // 根据返回结果决定后续操作
                            if (data == 0) {

                                // "继续" finishes the activity. "取消" only runs the click hooks, so
                                // the user stays on this screen.
                                DialogUtilsNew.showTwoButtonDialog(NewRejectModeActivity.this, "照片未处理完成", "若继续提交或退出，无法进入下一步操作", "继续", "取消", new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        MethodInfo.onClickEventEnter(v, NewRejectModeActivity.class);
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        finish();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        NBSActionInstrumentation.onClickEventExit();
                                        MethodInfo.onClickEventEnd();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        MethodInfo.onClickEventEnter(v, NewRejectModeActivity.class);
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        NBSActionInstrumentation.onClickEventExit();
                                        MethodInfo.onClickEventEnd();
                                    }
                                });

                            } else if (data == 1) {
                                // The 1500 ms delay leaves the success toast visible before the
                                // screen closes.
                                new_reject_submit_layout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //退出
                                        finish();
                                    }
                                }, 1500);


                            } else if (data == 2) {
                                new_reject_submit_layout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        finish();

                                        // Arguments for the next detection screen: the report code
                                        // from the loaded data, vType "2", flagback 101, an empty
                                        // uu_id, and the requestCode received at launch.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("uu_id", "");
                                        bundle.putString("mReportCode", newRejectModeBean.getData().getReportCode());
                                        bundle.putString("vType", "2");
                                        bundle.putInt("flagback", 101);
                                        bundle.putInt("requestCode", requestCode);


                                        IntentUtil.aRouterIntent(NewRejectModeActivity.this,
                                                "/socialdetection/detection_second",
                                                bundle);

                                    }
                                }, 1500);
                            }
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so camera events are no longer delivered to
        // this destroyed activity.
        RxBus2.get().unregister(this);
    }

    /**
     * 存储草稿的json
     */
    private void saveDraftJson(NewRejectModeBean bean) {
        // Only a status 0 bean is saved, so a read-only status 1 report never writes a draft. The
        // key includes reportCode, so each report keeps its own draft.
        if (bean == null) {
            return;
        }
        if (bean.getData().getStatus() == 0) {
            String draftJson = NBSGsonInstrumentation.toJson(new Gson(), bean);
            SharedPrefersUtils.putValue(this, "new_reject_mode_photo/" + reportCode, draftJson);
        }
    }

    /**
     * 获取草稿的json
     */
    private String getDraftJson() {
        // Returns the empty default when no draft is stored, which goGetData treats as no draft.
        String json = SharedPrefersUtils.getValue(this, "new_reject_mode_photo/" + reportCode, "");
        return json;
    }

    private void goData() {
        if (reportCode == null) {
            RingCarBlackToastUtils.show(this, "报告号不能为空！");
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportCode", reportCode);
        // Null responses and responses of any other type are ignored, so the screen stays empty
        // and newRejectModeBean stays null.
        NewRejectModeModel.geRejectModeList(this, hashMap, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int id, Object object) {
                if (object == null) {
                    return;
                }
                if (!(object instanceof NewRejectModeBean)) {
                    return;
                }
                newRejectModeBean = (NewRejectModeBean) object;

                setUi();
            }
        });
    }

    private void setUi() {
        // Each call builds a new adapter with the reject list and status; nothing is shown if the
        // list is null. changeBottomUi runs last, so the bar matches the data just bound.
        if (newRejectModeBean != null && newRejectModeBean.getData().getRejectList() != null) {
            recyclerAdapter = new NewRejectModeRecyclerAdapter(R.layout.activity_new_reject_mode_list_item_layout, newRejectModeBean.getData().getRejectList(), newRejectModeBean.getData().getStatus());
            LinearLayoutManager layout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            big_recyclerView.setLayoutManager(layout);
            big_recyclerView.setAdapter(recyclerAdapter);
            changeBottomUi();
        }
    }

    /**
     * Receives camera results from RxBus2 while the activity is registered. Only event id 31119 is
     * handled; other ids are ignored.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        if (event == null) {
            return;
        }
        if (event.getId() == null) {
            return;
        }

        if (event.getId() == 31119) {
            List<CameraBean> newCameraBeanList = event.getCameraBeanList();

            if (newRejectModeBean == null || newRejectModeBean.getData().getRejectList() == null) {
                return;
            }

            List<NewRejectModeBean.NewRejectModeData.RejectDataBean> rejectList = newRejectModeBean.getData().getRejectList();

            HashMap<String, Object> attrs = event.getAttrs();

            // modeId stays "" unless both the camera list and the attrs map are present; then it
            // is read from attrs under "modeId".
            String modeId = "";

            if (newCameraBeanList != null && attrs != null) {
                modeId = (String) attrs.get("modeId");
            }

            // Groups are matched by modeId, then photos by photoId against each camera photo's
            // photoOnlyCode. A matched photo gets its four URLs and status replaced. Its defect
            // items are cleared before the new ones are added, so old items do not pile up. Camera
            // photos with no matching id are skipped.
            for (int i = 0; i < rejectList.size(); i++) {
                NewRejectModeBean.NewRejectModeData.RejectDataBean rejectDataBean = rejectList.get(i);
                if (rejectDataBean.getModeId().equals(modeId)) {

                    List<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> photoRejectList = rejectList.get(i).getPhotoList();
                    for (int j = 0; j < newCameraBeanList.size(); j++) {
                        for (int k = 0; k < photoRejectList.size(); k++) {

                            if (photoRejectList.get(k).getPhotoId().equals(newCameraBeanList.get(j).getPhotoOnlyCode())) {
                                photoRejectList.get(k).setPhotoLocalURL(newCameraBeanList.get(j).getPhotoLocalPath());
                                photoRejectList.get(k).setPhotoFullURL(newCameraBeanList.get(j).getPhotoNetPath());
                                photoRejectList.get(k).setPhotoURL(newCameraBeanList.get(j).getPhotoNetHalfPath());
                                photoRejectList.get(k).setPhotoSmallURL(newCameraBeanList.get(j).getSmallPhotoPath());

                                photoRejectList.get(k).setStatus(newCameraBeanList.get(j).getRejectModeStatus());

                                photoRejectList.get(k).getDefectItems().clear();
                                photoRejectList.get(k).getDefectItems().addAll(newCameraBeanList.get(j).getRejectModeDefectItemList());
                            }
                        }
                    }
                }
            }

            // The existing adapter is refreshed with the changed list. changeBottomUi then runs
            // again, since a photo now at status 1 can enable submit.
            if (recyclerAdapter != null) {
                recyclerAdapter.updateListView(newRejectModeBean.getData().getRejectList());
            }

            changeBottomUi();
        }
    }

    /**
     * Public so the generated binding class can assign these views directly. They are null until
     * binding and again after unbind.
     */
    @BindView(R2.id.new_reject_mode_scroll)
    public ScrollViewWrapper new_reject_mode_scroll;
    @BindView(R2.id.new_reject_mode_head)
    public RelativeLayout new_reject_mode_head;
    @BindView(R2.id.big_recyclerView)
    public RecyclerView big_recyclerView;
    @BindView(R2.id.new_reject_bottom_layout)
    public LinearLayout new_reject_bottom_layout;
    @BindView(R2.id.new_reject_submit_layout)
    public RelativeLayout new_reject_submit_layout;
    @BindView(R2.id.new_reject_submit)
    public TextView new_reject_submit;
    @BindView(R2.id.new_reject_video_tip_layout)
    public LinearLayout new_reject_video_tip_layout;
    @BindView(R2.id.new_reject_video_tip_text)
    public TextView new_reject_video_tip_text;
    private RingCarUploadDialogUtils uploadDialogUtils;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate. Registering on RxBus2 after super lets camera
        // events reach onRxBusCameraEvent for the whole life of the activity.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with tracing hooks; they
     * add no screen behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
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

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
