/*
 * Shows a grid of a report's additional defect photos so the user can select several and delete
 * them, or open one in the photo viewer. init reads the list and report code from the launch
 * extras, and setData builds the adapter. The click handlers then change each item's isSelected
 * flag, which findSelected and setDeleteUi read to enable or disable the delete button. Results
 * leave over RxBus2: a confirmed delete posts the remaining list, and a change flag when the count
 * dropped, then closes. Viewer updates return through onRxBusCameraEvent while the activity is
 * registered, from init until onDestroy.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.OtherDefectEditAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.JumpSeePhotoJsonUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他缺陷照片编辑界面
 */
@Route(path = "/socialdetection/edit_check")
@NBSInstrumented
public class OtherDefectEditPhotoActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Views are injected by the _ViewBinding class, which fails if any of these IDs is missing
     * from the layout, so the fields must stay non-private for it to assign them.
     */
    @BindView(R.id.other_edit_cancle)
    public TextView other_edit_cancle;//取消
    @BindView(R.id.other_edit_delete)
    public TextView other_edit_delete;//删除
    @BindView(R.id.other_edit_all)
    public TextView other_edit_all;//全选
    @BindView(R.id.other_edit_no_data_tip)
    public TextView other_edit_no_data_tip;//没有照片提示
    @BindView(R.id.other_edit_list)
    public BaseGridView other_edit_list;//图片的列表布局

    /**
     * Replaced in init by the deserialized extra; its data list is passed to the adapter and read
     * by every handler, and each item's isSelected flag is the whole selection state.
     */
    private OtherDefecterBean dataBean = new OtherDefecterBean();//其他缺陷的数据类
    private OtherDefectEditAdapter adapter;//适配器
    /**
     * Scratch copy used only while deleting, so items can be removed from dataBean.data while
     * iterating a list whose indices do not shift.
     */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> indexList = new ArrayList<>();//当子条目被删除的时候所需的索引容器
    /**
     * Count at launch; after a delete, a smaller size means photos were removed and the parent
     * must be told.
     */
    private int dataNum = 0;//进入Edit进来的时候所有的图片总数量
    /**
     * Passed with the items when they are converted for the photo viewer.
     */
    private String reportCode;//报告编号

    @Override
    public int bindLayoutID() {
        return R.layout.activity_other_defect_edit_photo;
    }

    @Override
    public void init() {
        // Registration here is paired with the unregister in onDestroy; without it
        // onRxBusCameraEvent never receives viewer results.
        RxBus2.get().register(this);
        setToolBarVisible(false);
        setToolBarTitle("");
        setToolBarBackShow(false);
        setRightViewStatus(false);

        // The Intent must carry a Serializable OtherDefecterBean under "data_list" with a non-null
        // data list, since its size is read here without checks.
        Bundle bundle = getIntent().getExtras();
        dataBean = (OtherDefecterBean) bundle.getSerializable("data_list");
        reportCode = bundle.getString("reportCode");
        dataNum = dataBean.data.size();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate to cover it. setData must run after onClick:
        // View.setOnClickListener makes the delete view clickable, and setDeleteUi inside setData
        // then resets that state from the selection.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        //绑定点击事件
        onClick();
        //设置页面数据
        setData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a destroyed
        // activity.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    /**
     * 点击事件
     */
    private void onClick() {

        other_edit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enter calls here and the exit calls at the end bracket the handler for the
                // tracing hooks; each return path repeats the exit calls so every enter stays
                // paired.
                MethodInfo.onItemClickEnter(view, position, OtherDefectEditPhotoActivity.class);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The bounds check ignores a position beyond the current list. The viewer gets the
                // whole list converted to CameraBean with reportCode, the tapped position and two
                // codes; 31114 is also the only event id onRxBusCameraEvent handles.
                if (dataBean.data != null && dataBean.data.size() > position) {
                    ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBeenList = dataBean.data;
                    List<CameraBean> cameraBeanList = JumpSeePhotoJsonUtils.additionalTypeListItemBeanToCameraBean(reportCode, additionalTypeListItemBeenList, position);
                    PhotoSeeActivity.startPhotoSeeActivity(OtherDefectEditPhotoActivity.this, cameraBeanList, position, 31002, 31114);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                NBSActionInstrumentation.onItemClickExit();
                MethodInfo.onItemClickEnd();
            }
        });

        other_edit_all.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, OtherDefectEditPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A rapid repeat tap is ignored; the early return still emits the tracking and
                // exit calls.
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (dataBean != null && dataBean.data != null && dataBean.data.size() > 0) {
                    // The label doubles as the toggle state. While it reads 全不选, every item is
                    // cleared and the label becomes 全选; otherwise every item is selected and the
                    // label becomes 全不选.
                    if ("全不选".equals(other_edit_all.getText())) {//全不选
                        other_edit_all.setText("全选");
                        for (int i = 0; i < dataBean.data.size(); i++) {
                            dataBean.data.get(i).isSelected = false;
                        }
                    } else {// 全选
                        other_edit_all.setText("全不选");
                        for (int i = 0; i < dataBean.data.size(); i++) {
                            dataBean.data.get(i).isSelected = true;
                        }
                    }
                    // Redraws the grid from the changed flags, then updates the delete button to
                    // match.
                    adapter.notifyDataSetChanged();
                    setDeleteUi();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        other_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, OtherDefectEditPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The confirm dialog opens only when the list has items. The first listener does
                // nothing but tracking, so all the work is in the second.
                if (dataBean != null && dataBean.data != null && dataBean.data.size() > 0) {
                    DialogUtils.showNoTitleDialog(OtherDefectEditPhotoActivity.this, "是否确定删除已选中的缺陷照片？", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            MethodInfo.onClickEventEnter(view, OtherDefectEditPhotoActivity.class);
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            MethodInfo.onClickEventEnter(view, OtherDefectEditPhotoActivity.class);
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            //删除确认弹窗
                            indexList.clear();
                            indexList.addAll(dataBean.data);
                            //遍历副本，按对象删除选中项，避免删除时索引错位
                            for (int i = 0; i < indexList.size(); i++) {
                                if (indexList.get(i).isSelected) {
                                    dataBean.data.remove(indexList.get(i));
                                }
                            }
                            // The list shown is refreshed first; setDeleteUi then disables delete,
                            // since no selected item remains.
                            adapter.updateListView(dataBean.data);
                            setDeleteUi();
                            if (dataBean.data == null || dataBean.data.size() == 0) {
                                other_edit_no_data_tip.setVisibility(View.VISIBLE);
                            }
                            // dataNum still holds the launch count, so in the example 3 ≠ 1 and
                            // the flag event goes to the parent with false.
                            if (dataNum != dataBean.data.size()) {
                                ChildSubmitToParentEvent cloudDetectionInfoBeanDataBeanChildSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
                                RxBus2.get().post(cloudDetectionInfoBeanDataBeanChildSubmitToParentEvent);
                            }
                            // The remaining list, even if empty, is posted under id 31018 before
                            // the screen closes.
                            RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(31018, dataBean.data);
                            RxBus2.get().post(rxBusCameraEvent);
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Cancel asks first, and only the second listener finishes. No bus event is posted, so the
        // caller gets no updated list from this screen.
        other_edit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, OtherDefectEditPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                DialogUtils.showNoTitleDialog(OtherDefectEditPhotoActivity.this, "当前页面所有操作都会被取消，\n是否退出？", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, OtherDefectEditPhotoActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                }, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, OtherDefectEditPhotoActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Every flag is cleared so the screen opens with nothing selected. With null or empty data
        // no adapter is created, and adapter stays null.
        if (dataBean != null && dataBean.data != null && dataBean.data.size() > 0) {
            //遍历初始化数据
            for (int i = 0; i < dataBean.data.size(); i++) {
                dataBean.data.get(i).isSelected = false;
            }
            adapter = new OtherDefectEditAdapter(OtherDefectEditPhotoActivity.this, dataBean.data);
            other_edit_list.setAdapter(adapter);
            setDeleteUi();
            // The adapter passes the tapped view and its item. Flipping the flag and the
            // background here keeps view and data in step without a full redraw.
            adapter.setPhotoOnClickListener(new OtherDefectEditAdapter.OtherDefectEditPhotoOnClickListener() {
                @Override
                public void onClickSelected(View view, CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean bean) {
                    if (bean.isSelected) {
                        view.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                        bean.isSelected = false;
                    } else {
                        view.setBackgroundResource(R.mipmap.cloudchck_selected);
                        bean.isSelected = true;
                    }
                    setDeleteUi();
                }
            });
        }
    }

    //修改删除图标，使其被点击时或者不能被点击时都能显示
    private void setDeleteUi() {
        // Delete is clickable and highlighted only while at least one item is selected.
        if (findSelected()) {
            other_edit_delete.setClickable(true);
            other_edit_delete.setBackgroundResource(R.drawable.other_defect_edit_background_light);
        } else {
            other_edit_delete.setClickable(false);
            other_edit_delete.setBackgroundResource(R.drawable.other_defect_edit_background);
        }
    }

    /*
     * 查询是否有图片被选中
     */
    private boolean findSelected() {
        // Stops at the first selected item; null or empty data gives false.
        if (dataBean != null && dataBean.data != null && dataBean.data.size() > 0) {
            for (int i = 0; i < dataBean.data.size(); i++) {
                if (dataBean.data.get(i).isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 接收从PhotoSeeActivity中传出的数据
     * 更新UI
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        // Events without an id are dropped, which also keeps the unboxing into int below from
        // failing.
        if (event == null || event.getId() == null) {
            return;
        }
        int id = event.getId();
        // The converted list replaces dataBean.data entirely rather than being merged. It does not
        // pass through setData, so the viewer's flags are kept rather than cleared.
        if (id == 31114) {
            List<CameraBean> photoList = event.getCameraBeanList();
            ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBeen = JumpSeePhotoJsonUtils.cameraBeanToAdditionalTypeListItemBean(this, photoList);
            dataBean.data = additionalTypeListItemBeen;
            // adapter is null when the screen opened with no photos, because setData creates it
            // only for a non-empty list.
            if (adapter != null) {
                adapter.updateListView(additionalTypeListItemBeen);
            }
            setDeleteUi();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the super call with tracing hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end hooks bracket super.onRestart so the span covers just the base call.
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
        // Start and stop are reported to the state monitor before the base call runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
