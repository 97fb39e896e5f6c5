/*
 * Runs the appearance check for one report. It reads the report code, vtype and starting point
 * code, then loads an AccidentDefecterBean either from a saved draft or from
 * SocialDetectionPhotoModel, and hands the chosen item to a single AppearanceFragment. The
 * fragment calls back through the AccidentMultiEditObserver methods, which record edited items in
 * imagelistEdit and either move the fragment to another item or close the screen. Leaving by the
 * toolbar back arrow or the back key serializes bean as a draft, which the next visit with vtype
 * "1" or "4" restores. The lifecycle overrides only wrap the base calls with tracing hooks.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.fragment.AppearanceFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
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
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 外观缺陷
 */
@Route(path = "/socialdetection/appearance")
@Instrumented
@NBSInstrumented
public class AppearanceActivity extends BaseActivity implements AccidentMultiEditObserver {

    public NBSTraceUnit _nbs_trace;
    /**
     * Set by the ARouter injector from the intent extras, then read again from the extras in
     * getinitdata; init and initdata branch on its string value.
     */
    @Autowired
    public String vtype;
    @Autowired
    public String reportcode;
    public SocialDetectionPhotoModel model;
    @BindView(R2.id.fill_rl)
    public RelativeLayout fill_rl;

    /**
     * Reset to 0 in getinitdata; setupDate changes it only when an item's point code equals
     * pointcode.
     */
    public int position;//第一个显示的界面的POSITION
    public AppearanceFragment fragment;
    public String pointcode;
    public AccidentDefecterBean bean;
    public String rejectRemark;
    /**
     * Keyed by index into bean.getData(). setupDate refills it with the loaded items, and the
     * observer callbacks overwrite single entries with the fragment's edited item.
     */
    public HashMap<Integer, AccidentDefecterBean.DataBean> imagelistEdit = new HashMap<Integer, AccidentDefecterBean.DataBean>();//用于修改时b备份原来的数据
    public HashMap<Integer, AccidentDefecterBean.DataBean> imagelistEdit2 = new HashMap<Integer, AccidentDefecterBean.DataBean>();
    public ArrayList<AccidentDefecterBean.DataBean> imagelist = new ArrayList<>();


    @Override
    public int bindLayoutID() {
        return R.layout.appearance_defect;
    }

    /**
     * The order matters: getinitdata must run before the vtype checks and the log map, and model
     * must exist before initdata calls it.
     */
    @Override
    public void init() {
        setToolBarTitle("外观检测");
        model = new SocialDetectionPhotoModel();
        getinitdata();
        // vtype "1", "4" and "2" get an orange right-hand action, the same set for which
        // onClickToolbarRightText calls setAllTrue. "3", "6" and "7" show the label in grey, and a
        // tap there only logs; any other vtype clears the label.
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#FF5833");
        } else if ("3".equals(vtype) || "6".equals(vtype) || "7".equals(vtype)) {
            setToobarRightText("全部正常");

            setToolbarRightTvTextColor("#999999");
        } else {
            setToobarRightText("");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("position", pointcode);
        map.put("reportCode", reportcode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_ASPECT_ENTRY", map);

        initdata();
    }


    /**
     * Reads straight from the intent extras, overwriting the injected vtype and reportcode.
     * pointcode falls back to "" when no point was passed, and rejectRemark may stay null.
     */
    private void getinitdata() {
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        position = 0;
        pointcode = bundle.getString("appearance_position", "");
        rejectRemark = bundle.getString("appearance_rejectRemark");
    }

    /**
     * Only vtype "4" or "1" looks for a draft under "appearance_accident_" plus reportcode, the
     * key savedraft writes. Other types, an empty draft, or a draft Gson cannot parse all go to
     * the network load. The reload button of the empty page calls this method again.
     */
    private void initdata() {

        String v = SharedPrefersUtils.getValue(getBaseContext(), "appearance_accident_" + reportcode, "");
        if (vtype.equals("4") || vtype.equals("1")) {
            if (v != null && !v.equals("")) {
                try {
                    // A parsed draft goes straight to setupDate without touching the empty page,
                    // so no request is made.
                    setupDate(NBSGsonInstrumentation.fromJson(new Gson(), v, AccidentDefecterBean.class));
                } catch (Exception e) {
                    // Reached when the stored JSON fails to parse. The server data then replaces
                    // the broken draft in memory, but the stored string stays until the next
                    // savedraft.
                    model.getAppearanceData(AppearanceActivity.this, reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            showNoDataPage(false);

                            setupDate(data);
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            showNoDataPage(true);

                        }
                    });
                }
            } else {
                try {
                    model.getAppearanceData(this, reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            showNoDataPage(false);

                            setupDate(data);
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            showNoDataPage(true);
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown by the getAppearanceData call itself; errors it
                    // reports through the callback land in onFailure instead.
                    showNoDataPage(true);
                }
            }
        } else {
            try {
                model.getAppearanceData(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        showNoDataPage(false);

                        setupDate(data);
                    }

                    @Override
                    public void onFailure(String msg, Exception e) {
                        showNoDataPage(true);
                    }
                });
            } catch (Exception e) {
                showNoDataPage(true);
            }
        }


    }


    /**
     * Always logs the all-confirm event. setAllTrue runs only for the editable vtypes and only
     * once setupDate has created the fragment, so a tap before data arrives does nothing further.
     */
    @Override
    public void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        HashMap<String, String> map = new HashMap<>();
        map.put("position", pointcode);
        map.put("reportCode", reportcode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_ASPECT_ALLCONFIRM", map);
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            if (fragment != null) {
                fragment.setAllTrue();
            }
        }

    }

    /**
     * Closes without savedraft, unlike the toolbar back arrow and the back key.
     */
    @Override
    public void onBack() {
        finish();
    }

    /**
     * After the base handling, logs the back event with back=top_left and then saves the draft.
     */
    @Override
    public void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        HashMap<String, String> map = new HashMap<>();
        map.put("back", "top_left");
        map.put("position", pointcode);
        map.put("reportCode", reportcode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_ASPECT_BACK", map);
        savedraft();
    }

    /**
     * Serializes whatever bean holds at this moment under the same key initdata reads, so the next
     * visit with vtype "1" or "4" starts from it instead of the server.
     */
    private void savedraft() {
        String json = NBSGsonInstrumentation.toJson(new Gson(), bean);
        SharedPrefersUtils.putValue(getBaseContext(), "appearance_accident_" + reportcode, json);
    }


    /**
     * 刷新界面
     */
    private void setupDate(Object data) {
        // The callback data must be an AccidentDefecterBean with at least one item, since
        // get(position) is read below. position ends at the last index whose point code equals
        // pointcode: with codes A, B, C and pointcode "B" it becomes 1 and total is 3. With no
        // match it keeps its earlier value, which is 0 on first load.
        bean = (AccidentDefecterBean) data;
        imagelistEdit.clear();
        for (int i = 0; i < bean.getData().size(); i++) {
            imagelistEdit.put(i, bean.getData().get(i));
            if (bean.getData().get(i).getPointCode().equals(pointcode)) {
                position = i;
            }
        }
        // The fragment gets the start index, item count, report code, type and the whole bean
        // through its arguments. This field keeps the instance so the callbacks below can steer
        // it.
        fragment = new AppearanceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("appearance_position", position);
        bundle.putInt("appearance_total", imagelistEdit.size());
        bundle.putString("reportcode", reportcode);
        bundle.putString("type", vtype);
        bundle.putString("appearance_rejectRemark", rejectRemark);

        bundle.putSerializable("appearance_item", bean.getData().get(position));
        bundle.putSerializable("appearanceBigData", bean);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(R.id.fl_fire_defect, fragment, "");
        // commitAllowingStateLoss lets the add go through even when the data callback arrives
        // after the activity saved its state, where commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Stores the edited item at index p; the select flag is not used.
     */
    @Override
    public void Onselect(boolean select, int p, AccidentDefecterBean.DataBean item) {

        imagelistEdit.put(p, item);

    }

    /**
     * Here total is the index of the item being left, and its edited copy is stored there. The
     * fragment is then pointed at item p of the loaded list and redrawn via reCover, and a
     * JsMyBackEvent with code 115 and p is posted on EventBus.
     */
    @Override
    public void OnsendLastStep(int p, int total, AccidentDefecterBean.DataBean item) {
        imagelistEdit.put(total, item);
        fragment.position = p;
        fragment.item = bean.getData().get(p);
        fragment.reCover();
        EventBus.getDefault().post(new JsMyBackEvent(115, p));
    }

    /**
     * Stores the finished item at index total and posts its point code to RxBus2 as a
     * ChildSubmitToParentEvent. With 4 items, total 3 and an empty "appearance_six_index_click_up"
     * preference, the screen closes. Otherwise, for example with total 1 and p 2, the fragment
     * moves to item 2 and the preference is cleared, so a later submit of the last item does
     * close.
     */
    @Override
    public void OnsendNextStep(int p, int total, AccidentDefecterBean.DataBean item) {
        imagelistEdit.put(total, item);
        ChildSubmitToParentEvent e = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
        e.accentposition = bean.getData().get(total).getPointCode();
        RxBus2.get().post(e);
        String v = SharedPrefersUtils.getValue(AppearanceActivity.this, "appearance_six_index_click_up", "");
        if (total == bean.getData().size() - 1 && TextUtils.isEmpty(v)) {
            finish();
        } else {
            fragment.position = p;
            fragment.item = bean.getData().get(p);
            fragment.reCover();

            SharedPrefersUtils.putValue(AppearanceActivity.this, "appearance_six_index_click_up", "");
        }

    }

    /**
     * Sets fill_rl to full width and to the height calculheight() returns.
     */
    @Override
    public void statuEdit() {
        final RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(layoutParams1);
    }


    @BindView(R2.id.check_empty_view_img)
    public ImageView checkEmptyViewImg;
    @BindView(R2.id.check_empty_reload)
    public TextView checkEmptyReload;
    @BindView(R2.id.check_empty_view_layout)
    public RelativeLayout checkEmptyViewLayout;

    /**
     * true shows the empty page and wires its reload text to run initdata again; false hides it
     * and turns clicks off. Each call with true installs a new listener, replacing the old one.
     */
    private void showNoDataPage(boolean showNodata) {
        if (showNodata) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The agent enter calls open before initdata and the exit calls close after it
                    // in reverse order, so the reload runs inside the tracked click.
                    MethodInfo.onClickEventEnter(v, AppearanceActivity.class);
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
     * 进入外观缺陷检测
     */
    public static void startIntentdetect(Context c, String code, String type, String position, String rejectRemark) {
        Bundle bd = new Bundle();
        bd.putString("reportcode", code);
        bd.putString("vtype", type);
        bd.putString("appearance_position", position);
        bd.putString("appearance_rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(c, "/socialdetection/appearance", bd);
    }

    /**
     * Acts only on ACTION_DOWN of the back key, so one press logs and saves once; unlike the
     * toolbar path, the log map has no position. The event still goes to super, so normal back
     * handling follows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("back", "phone_back");
                map.put("reportCode", reportcode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_ASPECT_BACK", map);
                savedraft();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Tracing starts before super.onCreate and is closed after it, so the base activity's creation
     * work falls inside the traced span; the other lifecycle overrides bracket their super call
     * the same way.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * Only reports the stop to the state monitor before the base call; there is no matching end
     * hook.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
