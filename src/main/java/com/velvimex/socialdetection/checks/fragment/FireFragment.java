/*
 * Shows one page of a multi-page fire-defect check. The questions in item.data appear in a
 * vertical XRecyclerView through FireDefectItemRecyclerViewAdapter, and the page adds a done
 * button, a cancel area and an optional reject-message panel. The public fields item, type,
 * position, total, reportcode and rejectRemark must be set before onCreateView, because init reads
 * them while building the view. init binds the views, takes the hosting activity as the
 * FireMultiEditObserver, registers for EventBus events and builds the list. reCover rebuilds the
 * list on every onResume and on a matching JsMyBackEvent, and the lifecycle overrides wrap their
 * super calls in tracing and tracking hooks.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireDefectChangeListener;
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireMultiEditObserver;
import com.velvimex.socialdetection.checks.adapter.FireDefectItemRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.FireUploadUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;

@Instrumented
@NBSInstrumented
public class FireFragment extends Fragment implements FireDefectChangeListener{
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.defect_detection_item_xr)
    public XRecyclerView defect_detection_item_xr;
    @BindView(R.id.ll_myProgressBar)
    public RelativeLayout llMyProgressBar;
    @BindView(R.id.cancelrl)
    public RelativeLayout cancelrl;
    @BindView(R.id.cancelBtn)
    public TextView cancelBtn;
    @BindView(R.id.doneBtn)
    public TextView doneBtn;
    @BindView(R.id.btnlay)
    public LinearLayout btnlay;
    @BindView(R.id.defect_reject_message_layout)
    public RelativeLayout fire_defect_reject_message_layout;
    @BindView(R.id.defect_reject_suggest)
    public TextView fire_defect_reject_suggest;
    @BindView(R.id.defect_reject_remark)
    public TextView fire_defect_reject_remark;
    /**
     * Number of pages in the whole check; together with position it decides which of its two
     * labels doneBtn gets.
     */
    public int total = 0;
    /**
     * Zero-based index of this page; the cancel area is hidden at 0, and onEvent rebuilds the list
     * only when an event carries the same position.
     */
    public int position = 0;
    /**
     * Passed unchanged to FireUploadUtils.isCheck when doneBtn is clicked.
     */
    public String reportcode = "";
    /**
     * Holds the questions shown here; reCover and setAllTrue read item.data, so item must be
     * non-null before the view is created.
     */
    public FireDefecterBean item;
    private long lastClickTime;//防止多次点击
    public SocialDetectionPhotoModel model;
    public View view;
    public Unbinder unbinder, unbinder1;
    private FireDefectItemRecyclerViewAdapter garageListAdapter;
    /**
     * Passed to the adapter and to isCheck; the value "2" also turns on the reject-message panel
     * in init.
     */
    public String type = "";
    /**
     * Set in init from the hosting activity; sendLastStep forwards to it.
     */
    public FireMultiEditObserver observer;
    /**
     * Shown under the reject suggestion when type is "2"; an empty value hides that line.
     */
    public String rejectRemark;

    /**
     * Order matters: the views must be bound before reCover, setToolState, setNextButton and
     * setListener touch them. The activity cast throws ClassCastException if the host does not
     * implement FireMultiEditObserver.
     */
    private void init(LayoutInflater inflater) {
        int layoutId = R.layout.app_fragment_defecter_item;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(layoutId, null);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, layoutId, null);
        }
        unbinder = ButterKnife.bind(this, view);
        setObserver((FireMultiEditObserver) getActivity());
        EventBus.getDefault().register(this);
        model = new SocialDetectionPhotoModel();
        reCover();
        setToolState();
        setNextButton();
        setListener();
        // Only type "2" shows the reject panel with its fixed suggestion line; any other value,
        // including empty, hides the whole panel.
        if(!TextUtils.isEmpty(type) && type.equals("2")){
            fire_defect_reject_message_layout.setVisibility(View.VISIBLE);
            fire_defect_reject_suggest.setText("驳回意见：整单驳回");

            fire_defect_reject_remark.setText(rejectRemark);
            if(TextUtils.isEmpty(rejectRemark)){
                fire_defect_reject_remark.setVisibility(View.GONE);
            }
        }else{
            fire_defect_reject_message_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Debounce that returns true when called less than 1000 ms after the previous call, and
     * records the current time on every call, so a steady burst keeps being rejected. Example:
     * calls at 5000, 5600 and 6700 ms give false (lastClickTime starts at 0), true (600 ms gap)
     * and false (1100 ms gap).
     */
    private boolean isFastMaxDrop() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * @describe 事件监听
     */
    private void setListener() {
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, FireFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The activity is finished only when isCheck returns true; otherwise the page
                // stays open.
                if (FireUploadUtils.getInstance().isCheck(type, reportcode, item)) {
                    getActivity().finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    private void setNextButton() {
        // This is the last page when position equals total - 1. For example, with total 3,
        // position 2 gets the confirm label and positions 0 and 1 get the other label. With total
        // 0 no position matches, so the other label is used.
        if (position == total - 1) {
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }
    }

    private void setToolState() {
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.FireFragment",container);
        // init inflates and binds this.view, which is the view returned below.
        init(inflater);
        unbinder1 = ButterKnife.bind(this, this.view);
        View NBSFragmentSessionView = view;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.FireFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return NBSFragmentSessionView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview",
                "ondestory:       ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in init, so a destroyed view no longer receives
        // JsMyBackEvent.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the platform Fragment's private mChildFragmentManager field to null after
            // detach; if the field does not exist or cannot be written, detach ends in a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * EventBus calls this for JsMyBackEvent through its onEvent naming convention once init has
     * registered the fragment. Only EventType 114 addressed to this page's position rebuilds the
     * list.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event.EventType == 114 && event.position == position) {
            reCover();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.FireFragment");
        super.onResume();
        // Rebuilds the list after super.onResume so it reflects the current item.data each time
        // the page comes back.
        reCover();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.FireFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    /**
     * Each call installs a new vertical layout manager and a new adapter built from item.data and
     * type, with pull refresh and load-more switched off.
     */
    public void reCover() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(linearLayoutManager);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        garageListAdapter = new FireDefectItemRecyclerViewAdapter(getActivity(), this.item.data,type);
        defect_detection_item_xr.setAdapter(garageListAdapter);
        defect_detection_item_xr.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void sendLastStep(int status, int two, FireDefecterBean val) {
        // Hands the step straight to the hosting activity set in init; observer is still null if
        // this runs before init.
        observer.OnsendLastStep(status, two, val);
    }

    @Override
    public void sendNextStep(int status, int two, FireDefecterBean val) {
        // Runs the one-second debounce, which also records this call's time for the next check.
        if (isFastMaxDrop()) {

            return;
        }

    }

    /**
     * For each question, every answer whose code starts with "E_" and has checked == 0 sets the
     * answer just before it to checked = 1, if that one's code starts with "N_". Example: answers
     * N_a (0), E_a (0) become N_a (1), E_a (0). An "E_" answer at index 0 has no predecessor and
     * is skipped. Null or empty item.data changes nothing.
     */
    public void setAllTrue() {
        if (item.data != null && item.data.size() > 0) {
            for (AccidentDefecterBean.DataBean.QuestionsBean b : item.data) {
                for (int i = 0; i < b.getAnswers().size(); i++) {
                    if (b.getAnswers().get(i).getAnswerCode().startsWith("E_") && b.getAnswers().get(i).getChecked() == 0) {
                        if (i > 0 && b.getAnswers().get(i - 1).getAnswerCode().startsWith("N_")) {
                            b.getAnswers().get(i - 1).setChecked(1);
                        }
                    }
                }
            }
            // The adapter exists only after reCover has run, so before the view is created only
            // the data is changed.
            if (garageListAdapter != null) {
                garageListAdapter.updateData(item.data);
            }
        }

    }

    public void setObserver(FireMultiEditObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.FireFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.FireFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }

}
