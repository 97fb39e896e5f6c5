/*
 * Lets the user pick either an examiner or a car source from a row of recent-history labels or
 * from a keyword search list. The "people_car_type" extra ("1" or "2") sets which one, and from it
 * the title, the hint, the dictionary type sent with both requests and the flag carried by the
 * result. The history request is made in init, and a search runs each time the keyboard's search
 * action or Enter fires. Picking a label or a list row posts an RxBusLicenceEvent with the flag,
 * the entry's dictValue and dictName, then finishes the activity, so the choice reaches
 * subscribers of that bus rather than coming back as an activity result.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.adapter.FollowPeopleCarSourceAdapter;
import com.velvimex.socialdetection.checks.bean.FollowPeopleCarSourceBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.model.FollowPeopleCarSourceModel;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opened through the router at this path; callers must put "people_car_type" in the extras,
 * because init reads it and calls equals on it directly.
 */
@Route(path = "/cloudcheck/people_car")
@NBSInstrumented
public class FollowPeopleCarSourceActivity extends BaseActivity{

    /**
     * Held for the tracing instrumentation; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set back to null on unbind,
     * so they are only usable between those two points.
     */
    @BindView(R.id.iv_mycyp_back)
    public ImageView back;
    @BindView(R.id.back_layout)
    public RelativeLayout backLayout;
    @BindView(R.id.back_layout_title)
    public TextView backLayoutTitle;
    @BindView(R.id.people_car_edit)
    public EditText edit;
    @BindView(R.id.people_car_history)
    public LabelsView historyView;
    @BindView(R.id.people_car_history_title)
    public TextView historyTitle;
    @BindView(R.id.people_car_list_data)
    public ListView listDataView;

    /**
     * Either "1" (examiner) or "2" (car source); any other value leaves the title and hint
     * unchanged and sends both requests with no type key.
     */
    private String type;

    /**
     * Replaced whole by each history response; a selected label's position indexes into this list,
     * so it must match the labels on screen in order.
     */
    private List<FollowPeopleCarSourceBean.Data> historyData = new ArrayList<>();

    /**
     * Replaced by each search response and handed to a fresh adapter; list row positions index
     * into it.
     */
    private List<FollowPeopleCarSourceBean.Data> searchData = new ArrayList<>();

    private FollowPeopleCarSourceAdapter listAdapter;

    /**
     * Event code for the posted result: 31013 for type "1", 31014 for type "2", and it stays null
     * for any other type.
     */
    private Integer flag;

    @Override
    public int bindLayoutID() {
        return R.layout.activity_follow_people_car_source;
    }

    @Override
    public void init() {
        // The screen uses its own back bar (backLayout) instead of the base toolbar.
        setToolBarVisible(false);
        type = getIntent().getExtras().getString("people_car_type");
        if (type.equals("1")){
            backLayoutTitle.setText("从检人");
            edit.setHint("请输入姓名");
        } else if (type.equals("2")){
            backLayoutTitle.setText("车辆来源");
            edit.setHint("请输入卖家名称");
        }
        setData();
    }

    private void setData() {
        // The heading stays hidden until a history response arrives, and is then shown even if
        // that response carries no data.
        historyTitle.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        if ("1".equals(type)) {
            map.put("dictType", "fromExaminer");
        } else if ("2".equals(type)) {
            map.put("dictType", "carSource");
        }
        // Inside onResponse the callback's type parameter shadows the type field.
        FollowPeopleCarSourceModel.getInstance().getPeopleCarHistory(this, map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int type, Object data) {
                historyTitle.setVisibility(View.VISIBLE);
                FollowPeopleCarSourceBean bean = (FollowPeopleCarSourceBean) data;
                // A null bean or null data list leaves the previous historyData and labels as they
                // were.
                if (bean != null && bean.getData() != null){
                    historyData = bean.getData();
                    setHistoryViev(historyData);
                }
            }
        });
        // Any selection change counts as a pick, whether the label is being selected or
        // deselected, since isSelect is not read.
        historyView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if ("1".equals(type)) {
                    flag = 31013;
                } else if ("2".equals(type)) {
                    flag = 31014;
                }
                // Both the value and the display name must be non-empty; otherwise the user stays
                // on the screen and sees a retry toast.
                if (historyData != null
                        && !TextUtils.isEmpty(historyData.get(position).getDictValue())
                        && !TextUtils.isEmpty(historyData.get(position).getDictName())){
                    // For example, type "2" with a label whose dictValue is "A" and dictName is
                    // "B" posts an event of (31014, "A", "B") and closes the screen.
                    RxBusLicenceEvent event = new RxBusLicenceEvent(flag,historyData.get(position).getDictValue(),historyData.get(position).getDictName());
                    RxBus2.get().post(event);
                    finish();
                } else {
                    Toast.makeText(FollowPeopleCarSourceActivity.this, "标签数据异常，请稍候重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setHistoryViev(List<FollowPeopleCarSourceBean.Data> data) {
        // Each label's text is the entry's dictName, in list order, which is why a selected
        // position maps straight back into historyData.
        historyView.setLabels(data, new LabelsView.LabelTextProvider<FollowPeopleCarSourceBean.Data>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, FollowPeopleCarSourceBean.Data data) {
                return data.getDictName();
            }
        });
    }

    @Override
    public void statuEdit() {
        // 设置view状态栏占位
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,SystemUtils.dip2Px(this, 50.0F));
        // The bar is 50 dp tall, converted to pixels, and pushed down from the top by
        // calculheight() pixels.
        params.setMargins(0,calculheight(),0,0);
        backLayout.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is timed, and the end marker
        // is placed after binding and listener setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate, and setlistener needs back and edit to be bound
        // already.
        ButterKnife.bind(this);
        setlistener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 设置监听
     */
    private void setlistener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, FollowPeopleCarSourceActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME search action or an Enter key; event is null for a plain
                // soft-keyboard action, hence the null check, and returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    KeyBoardUtils.closeSoftKeyboard(FollowPeopleCarSourceActivity.this);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // Search uses the key commonDictType, not the history request's dictType, with the same
        // two values per type.
        HashMap<String, String> map = new HashMap<>();
        if ("1".equals(type)) {
            map.put("commonDictType", "fromExaminer");
        } else if ("2".equals(type)) {
            map.put("commonDictType", "carSource");
        }
        // The client URL-encodes the keyword. An empty box sends an empty keyword.
        map.put("keyWords", edit.getText().toString());
        FollowPeopleCarSourceModel.getInstance().getPeopleCarList(this, map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int type, Object data) {
                FollowPeopleCarSourceBean bean = (FollowPeopleCarSourceBean) data;
                // Each usable response builds a new adapter over the new list; a null bean or data
                // keeps the previous results on screen.
                if (bean != null && bean.getData() != null){
                    searchData = bean.getData();
                    listAdapter = new FollowPeopleCarSourceAdapter(FollowPeopleCarSourceActivity.this,searchData);
                    listDataView.setAdapter(listAdapter);
                }
            }
        });
        // Installed again on every search, replacing the previous listener; it reads searchData at
        // click time, so it always uses the latest results.
        listDataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, FollowPeopleCarSourceActivity.class);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if ("1".equals(type)) {
                    flag = 31013;
                } else if ("2".equals(type)) {
                    flag = 31014;
                }
                // Same rule as for history labels: an entry needs both a value and a name before
                // it is posted and the screen closes.
                if (searchData != null
                        && !TextUtils.isEmpty(searchData.get(position).getDictValue())
                        && !TextUtils.isEmpty(searchData.get(position).getDictName())){
                    RxBusLicenceEvent event = new RxBusLicenceEvent(flag,searchData.get(position).getDictValue(),searchData.get(position).getDictName());
                    RxBus2.get().post(event);
                    finish();
                } else {
                    Toast.makeText(FollowPeopleCarSourceActivity.this, "标签数据异常，请稍候重试！", Toast.LENGTH_SHORT).show();
                }
                // The tracking exit calls come after both branches, so they run whether the pick
                // was posted or rejected.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                NBSActionInstrumentation.onItemClickExit();
                MethodInfo.onItemClickEnd();
            }
        });
    }

    /**
     * This and the following lifecycle overrides wrap the super call with begin and end markers
     * for the tracing library and otherwise keep the base behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop, and no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
