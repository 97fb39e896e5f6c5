/*
 * Runs the interior inspection screen: it reads its report code, view type, starting point code
 * and reject remark from the intent, loads the inspection items, and shows them one at a time in a
 * single InteriorFragment. Items come from a JSON draft in shared preferences when vtype is "1" or
 * "4" and such a draft exists; otherwise they come from SocialDetectionPhotoModel.getInteriorData.
 * Once loaded, setupDate keeps the result in bean, indexes the items in imagelistEdit and adds the
 * fragment. The AccidentMultiEditObserver callbacks store edited items in imagelistEdit and point
 * that same fragment at another item. Leaving by the toolbar back button or the hardware back key
 * logs the exit and writes bean back as the draft that initdata reads.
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
import com.velvimex.socialdetection.checks.fragment.InteriorFragment;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This path must match the one startIntentdetect passes to IntentUtil.aRouterIntent, or that
 * launcher will not reach this screen.
 */
@Route(path = "/socialdetection/interior")
@Instrumented
@NBSInstrumented
public class InteriorActivity extends BaseActivity implements AccidentMultiEditObserver {

    public NBSTraceUnit _nbs_trace;

    /**
     * vtype decides whether a saved draft may be used ("1" or "4") and how the "all normal"
     * toolbar button looks and acts.
     */
    @Autowired
    public String vtype;
    @Autowired
    public String reportcode;
    /**
     * Point code of the item to open first; setupDate compares it with each item's point code, and
     * it is also sent in the log maps.
     */
    public String pointcode;
    public String rejectRemark;
    /**
     * Index into bean.getData() of the item shown first; getinitdata resets it to 0, so it stays 0
     * unless an item's point code matches.
     */
    public int position;
    @BindView(R2.id.fill_rl)
    public RelativeLayout fill_rl;
    public InteriorFragment fragment;
    public SocialDetectionPhotoModel model;
    /**
     * Maps list index to item; setupDate refills it from bean, and the observer callbacks
     * overwrite entries with edited items.
     */
    public HashMap<Integer, AccidentDefecterBean.DataBean> imagelistEdit = new HashMap<>();
    public HashMap<Integer, AccidentDefecterBean.DataBean> imagelistEdit2 = new HashMap<>();
    public ArrayList<AccidentDefecterBean.DataBean> imagelist = new ArrayList<>();
    @BindView(R2.id.check_empty_view_img)
    public ImageView checkEmptyViewImg;
    @BindView(R2.id.check_empty_reload)
    public TextView checkEmptyReload;
    @BindView(R2.id.check_empty_view_layout)
    public RelativeLayout checkEmptyViewLayout;
    /**
     * The loaded inspection data; setupDate sets it and savedraft serializes it, so it is null
     * until loading succeeds.
     */
    public AccidentDefecterBean bean;


    @Override
    public int bindLayoutID() {
        return R.layout.interior_defect;
    }


    @Override
    public void onBack() {
        finish();
    }


    private void getinitdata() {
        // Reads the same keys that startIntentdetect writes, and replaces the injected vtype and
        // reportcode with the values from the bundle.
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        position = 0;
        // The default of "" keeps pointcode from being null when the extra is absent.
        pointcode = bundle.getString("interior_position", "");
        rejectRemark = bundle.getString("interior_rejectRemark");
    }

    @Override
    public void init() {
        setToolBarTitle("内饰检测");
        // The model must exist before initdata runs, because every load path except a good draft
        // calls it.
        model


                = new SocialDetectionPhotoModel();
        // Must run before the vtype checks and the entry log, which read the fields it fills.
        getinitdata();
        // Types "1", "4" and "2" get an orange "all normal" button that works (see
        // onClickToolbarRightText); "3", "6" and "7" get it in grey, and clicking it only logs;
        // any other type hides it with empty text.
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
        map.put("appCode", com.velvimex.core.base.utils.CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_INTERIOR_ENTRY", map);
        initdata();
    }



    @Override
    public void statuEdit() {
        // full width, height from the base activity's calculation
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(linearParams);
    }

    /**
     * Picks where the items come from: a parsed draft goes straight to setupDate; otherwise the
     * model's callback either hides the empty page and calls setupDate, or shows the empty page
     * with its retry button.
     */
    private void initdata() {

        // This key is the same one savedraft writes, so each report code has its own draft.
        String videoinformaton = SharedPrefersUtils.getValue(getBaseContext(), "interior_accident_" + reportcode, "");

        // Only types "4" and "1" may reuse a draft; all other types always fetch.
        if (vtype.equals("4") || vtype.equals("1")) {
            if (videoinformaton != null && !videoinformaton.equals("")) {
                try {
                    bean = NBSGsonInstrumentation.fromJson(new Gson(), videoinformaton, AccidentDefecterBean.class);
                    setupDate(bean);
                } catch (Exception e) {
                    model.getInteriorData(this, this.reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            showNoDataPage(false);
                            setupDate(object);
                        }

                        @Override
                        public void onFailure(String errMsg, Exception e) {
                            showNoDataPage(true);
                        }
                    });
                }
            } else {
                try {
                    model.getInteriorData(this, this.reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            showNoDataPage(false);
                            setupDate(object);
                        }

                        @Override
                        public void onFailure(String errMsg, Exception e) {
                            showNoDataPage(true);
                        }
                    });
                } catch (Exception e) {
                    showNoDataPage(true);
                }
            }
        } else {
            try {
                model.getInteriorData(this, this.reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        showNoDataPage(false);
                        setupDate(object);
                    }

                    @Override
                    public void onFailure(String errMsg, Exception e) {
                        showNoDataPage(true);
                    }
                });
            } catch (Exception e) {
                showNoDataPage(true);
            }
        }
    }

    /**
     * Takes the loaded object as an AccidentDefecterBean, indexes its items, picks the starting
     * index and adds a new InteriorFragment that holds everything it needs in its arguments.
     */
    private void setupDate(Object object) {
        bean = (AccidentDefecterBean) object;
        imagelistEdit.clear();

        // The last item whose point code equals pointcode wins. For example, with codes [A, B, C]
        // and pointcode "B", position becomes 1 and interior_total becomes 3.
        for (int i = 0; i < bean.getData().size(); i++) {
            imagelistEdit.put(i, bean.getData().get(i));
            if (bean.getData().get(i).getPointCode().equals(pointcode)) {
                position = i;
            }
        }


        fragment = new InteriorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("interior_position", position);
        bundle.putInt("interior_total", imagelistEdit.size());
        bundle.putString("reportcode", reportcode);
        bundle.putString("type", vtype);
        bundle.putString("interior_rejectRemark", rejectRemark);
        // The fragment gets the chosen item and the whole bean, both as Serializable values.
        bundle.putSerializable("interior_item", (Serializable) bean.getData().get(position));//entity需要序列化
        bundle.putSerializable("interiorBigData", bean);
        fragment.setArguments(bundle);

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fl_fire_defect, fragment, "");
        // commitAllowingStateLoss lets the fragment be added even when the load returns after the
        // activity has saved its state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void Onselect(boolean isSelect, int position, AccidentDefecterBean.DataBean datebean) {
        imagelistEdit.put(position, datebean);
    }

    @Override
    public void OnsendNextStep(int position, int positiondatapoi, AccidentDefecterBean.DataBean datebean) {

        imagelistEdit.put(positiondatapoi, datebean);
        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
        childSubmitToParentEvent.accentposition = bean.getData().get(positiondatapoi).getPointCode();
        RxBus2.get().post(childSubmitToParentEvent);

        // Closes the screen only when the submitted item is the last one and the
        // "interior_six_index_click_up" preference is empty. With 5 items and positiondatapoi 4,
        // an empty preference finishes, while a non-empty one shows item position instead.
        if (positiondatapoi == bean.getData().size() - 1 && TextUtils.isEmpty(SharedPrefersUtils.getValue(this, "interior_six_index_click_up", ""))) {
            finish();
        } else {
            fragment.position = position;
            fragment.item = bean.getData().get(position);
            fragment.reCover();
            // Clears the preference, so the next submit of the last item finishes the screen.
            SharedPrefersUtils.putValue(this, "interior_six_index_click_up", "");
        }
    }

    @Override
    public void OnsendLastStep(int position, int positiondatapoi, AccidentDefecterBean.DataBean datebean) {
        imagelistEdit.put(positiondatapoi, datebean);
        fragment.position = position;
        fragment.item = bean.getData().get(position);
        fragment.reCover();
        EventBus.getDefault().post(new JsMyBackEvent(116, position));
    }

    @Override
    public void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        HashMap<String, String> map = new HashMap<>();
        map.put("back", "top_left");
        map.put("position", pointcode);
        map.put("reportCode", reportcode);
        map.put("appCode", com.velvimex.core.base.utils.CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_INTERIOR_BACK", map
        );
        savedraft();
    }



    /**
     * true shows the empty layout and makes its reload button re-run initdata; false hides the
     * layout and makes the button unclickable.
     */
    private void showNoDataPage(boolean issee) {
        if (issee) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, InteriorActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The tracking calls around this retry come in enter/exit pairs, so keep
                    // initdata between them.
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
     * Builds the extras that getinitdata reads (reportcode, vtype, interior_position,
     * interior_rejectRemark) and routes to this screen's path.
     */
    public static void startIntentdetect(Context context, String reportcode, String vtype, String position, String interior_rejectRemark) {
        Bundle b = new Bundle();
        b.putString("reportcode", reportcode);
        b.putString("vtype", vtype);
        b.putString("interior_position", position);
        b.putString("interior_rejectRemark", interior_rejectRemark);
        IntentUtil.aRouterIntent(context, "/socialdetection/interior", b);
    }

    @Override
    public void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        HashMap<String, String> map = new HashMap<>();
        map.put("position", pointcode);
        map.put("reportCode", reportcode);
        map.put("appCode", com.velvimex.core.base.utils.CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_INTERIOR_ALLCONFIRM", map);

        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            if (fragment != null) {
                fragment.setAllTrue();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    HashMap<String, String> map = new HashMap<>();
                    map.put("back", "phone_back");
                    map.put("reportCode", reportcode);
                    map.put("appCode", com.velvimex.core.base.utils.CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_INTERIOR_BACK", map
                    );
                    savedraft();
                    break;
            }
        }

        // The event still goes to super, so normal back handling goes on after the draft is saved.
        return super.dispatchKeyEvent(event);

    }

    /**
     * 保存草稿
     */
    private void savedraft() {
        // Writes bean as JSON under the key initdata reads, so reopening with type "1" or "4"
        // restores this state.
        String toDraft = NBSGsonInstrumentation.toJson(new Gson(), bean);

        SharedPrefersUtils.putValue(getBaseContext(), "interior_accident_" + reportcode, toDraft);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps the super call in the monitoring agent's begin and end
        // calls, so the measured time covers exactly that lifecycle step.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
