/*
 * Shows one step of a multi-step defect editor: a vertical list of the questions in item.data,
 * built by reCover into a PowerDefectItemRecyclerViewAdapter, with a done button and a cancel row.
 * The fields item, type, position, total and rejectRemark are read once when the view is created,
 * so they must be assigned before then, and item must be non-null because reCover reads item.data.
 * The list is rebuilt on creation, on every resume, and when an EventBus JsMyBackEvent of type 117
 * names this fragment's position. The done button passes type, reportcode and item to
 * PowerUploadUtils.isCheck and finishes the host activity when that returns true, while backward
 * steps are forwarded to the host through FireMultiEditObserver.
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
import com.velvimex.socialdetection.checks.adapter.PowerDefectItemRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.PowerUploadUtils;
import com.velvimex.socialdetection.checks.utils.UploadDialogUtils;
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
public class PowerFragment extends Fragment implements FireDefectChangeListener {

    public NBSTraceUnit _nbs_trace;
    public View view;
    /**
     * Number of steps in the sequence. Together with position, it decides the done button's label
     * in setNextButton.
     */
    public int total = 0;//部位总数
    /**
     * Zero-based index of this step. It controls whether the cancel row shows and which
     * JsMyBackEvent messages trigger a rebuild.
     */
    public int position = 0;

    /**
     * The host activity, cast in init. It receives sendLastStep calls.
     */
    public FireMultiEditObserver observer;
    /**
     * Step data whose data list backs the adapter and is edited in place by setAllTrue. It is also
     * what the done button submits.
     */
    public FireDefecterBean item;

    @BindView(R.id.btnlay)
    public LinearLayout btnlay;
    @BindView(R.id.cancelrl)
    public RelativeLayout cancelrl;
    @BindView(R.id.cancelBtn)
    public TextView cancelBtn;
    @BindView(R.id.doneBtn)
    public TextView doneBtn;
    @BindView(R.id.defect_reject_message_layout)
    public RelativeLayout fire_defect_reject_message_layout;
    @BindView(R.id.defect_reject_suggest)
    public TextView fire_defect_reject_suggest;
    @BindView(R.id.defect_reject_remark)
    public TextView fire_defect_reject_remark;
    public String reportcode = "";
    /**
     * Compared with "2" in init to show the rejection banner. It is also passed to the adapter and
     * to the upload check.
     */
    public String type = "";
    private UploadDialogUtils mProgress;
    public SocialDetectionPhotoModel model;
    public String rejectRemark;
    private PowerDefectItemRecyclerViewAdapter garageListAdapter;
    @BindView(R.id.defect_detection_item_xr)
    public XRecyclerView defect_detection_item_xr;

    @BindView(R.id.ll_myProgressBar)
    public RelativeLayout llMyProgressBar;
    public boolean isCancleUpLoadPhoto = false;
    private long lastClickTime;
    /**
     * The binding made in init. Only this one is released in onDestroyView; unbinder1 holds the
     * second binding made in onCreateView.
     */
    public Unbinder unbinder;
    public Unbinder unbinder1;




    /**
     * Debounce check: returns true when less than 1000 ms have passed since the previous call, and
     * records the current time either way. With lastClickTime starting at 0, the first call
     * returns false. Calls at t, t+500 and t+1400 then give false, true, true, because each call
     * resets the reference time, so steady tapping faster than once a second keeps being rejected.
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
     * Locks or unlocks both bottom buttons and shows or hides the progress overlay. It does
     * nothing if any of the three views is null, as happens after the bindings are cleared.
     */
    private void setBottomEnable(boolean enable) {
        if (doneBtn == null || cancelBtn == null) {
            return;
        }
        if (llMyProgressBar == null) {
            return;
        }
        if (enable) {
            doneBtn.setClickable(true);
            cancelBtn.setClickable(true);
            llMyProgressBar.setVisibility(View.GONE);
        } else {
            llMyProgressBar.setVisibility(View.VISIBLE);
            doneBtn.setClickable(false);
            cancelBtn.setClickable(false);
        }
    }

    public PowerFragment() {

    }



    /**
     * Passes the step change straight to the host observer. There is no debounce here, and
     * observer must already be set by init.
     */
    @Override
    public void sendLastStep(int position, int op, FireDefecterBean item) {
        observer.OnsendLastStep(position, op, item);
    }

    @Override
    public void sendNextStep(int position, int op, FireDefecterBean item) {
        // Taps within 1000 ms of the previous one are ignored.
        if (isFastMaxDrop()) {
            return;
        }
    }

    private void setListener() {
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PowerFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PowerUploadUtils  fireUploadUtils=PowerUploadUtils.getInstance();
                // isCheck receives the current item, so edits made in the list are what get
                // checked. The activity is closed only on a true result; otherwise the user stays
                // on this step.
                if (fireUploadUtils.isCheck(type,reportcode,item)){
                    getActivity().finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    private void setNextButton() {

        // The last step gets the confirm label and every other step gets the next-part label. For
        // example, with total 3, position 2 is last. With total 0, position 0 never equals -1, so
        // the next-part label shows.
        if (position == total - 1) {
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }
    }

    private void setToolState() {

        // The cancel row is hidden on the first step, since there is no earlier step to return to.
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }

    }

    private void init(LayoutInflater inflater) {
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.app_fragment_defecter_item, null);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.app_fragment_defecter_item, null);
        }
        // Binding must happen before reCover and the set-up calls below, because they all use the
        // bound views.
        unbinder = ButterKnife.bind(this,view);
        // Throws ClassCastException if the host activity does not implement FireMultiEditObserver.
        setObserver((FireMultiEditObserver) getActivity());
        // Paired with the unregister in onDestroyView, so the registration lasts as long as this
        // view does.
        EventBus.getDefault().register(this);
        model = new SocialDetectionPhotoModel();
        reCover();

        setToolState();
        setNextButton();
        setListener();
        mProgress = new UploadDialogUtils(getActivity());
        // Type "2" shows the rejection banner with a fixed reject-suggestion text. The remark line
        // is hidden when rejectRemark is null or empty.
        if (!TextUtils.isEmpty(type) && type.equals("2")) {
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
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        
            NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.PowerFragment",container);
        
        init(inflater);
        // Binds the same view a second time and keeps the result in unbinder1, which is never
        // released here.
        unbinder1 = ButterKnife.bind(this,view);
        View rootView = view;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.velvimex.socialdetection.checks.fragment.PowerFragment");
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview","ondestory: " +"      ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery before the views are cleared, so onEvent cannot reach a list that
        // has been unbound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Uses reflection to set the framework Fragment's private mChildFragmentManager field to null
     * after detaching. A missing or inaccessible field is rethrown as a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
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
     * EventBus delivers events to this method. Only type 117 events carrying this step's position
     * rebuild the list, so the other steps in the sequence ignore them.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event.EventType == 117 &&
                event.position == position) {
            reCover();
        }
    }


    @SensorsDataInstrumented
    @Override
    public void onResume() {
        ActivityInfo.startOnResumeFragment(this.getActivity(), this);
        
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.PowerFragment");
        
        super.onResume();
        // Rebuilding on every resume shows any changes made to item.data while the fragment was
        // off screen.
        reCover();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.velvimex.socialdetection.checks.fragment.PowerFragment");
        ActivityInfo.endOnResumeFragment(this.getActivity(), this);
    }

    /**
     * Creates a new layout manager and a new adapter over item.data on each call, rather than
     * refreshing the existing adapter. Pull-to-refresh and load-more are turned off, so the list
     * shows only what item.data holds.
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
        garageListAdapter = new PowerDefectItemRecyclerViewAdapter(getActivity(), item.data,type);
        defect_detection_item_xr.setAdapter(garageListAdapter);
        defect_detection_item_xr.setItemAnimator(new DefaultItemAnimator());
    }

    public void setObserver(FireMultiEditObserver observer) {
        this.observer = observer;
    }

    /**
     * For each question, every answer whose code starts with "E_" and is unchecked causes the
     * answer just before it to be checked, but only if that earlier answer's code starts with
     * "N_". For example, answers [N_a unchecked, E_a unchecked] become [N_a checked, E_a
     * unchecked]. An "E_" answer at index 0 has no predecessor and is skipped. Nothing happens
     * when item.data is null or empty.
     */
    public void setAllTrue() {
        if (item.data != null && item.data.size() > 0) {
            for (final AccidentDefecterBean.DataBean.QuestionsBean question : item.data) {
                for (int i = 0; i < question.getAnswers().size(); i++) {
                    if (question.getAnswers().get(i).getAnswerCode().startsWith("E_") && question.getAnswers().get(i).getChecked() == 0) {
                        if (i > 0 && question.getAnswers().get(i - 1).getAnswerCode().startsWith("N_")) {
                            question.getAnswers().get(i - 1).setChecked(1);
                        }
                    }
                }
            }

            // The adapter is null until reCover has run, so edits made before the view exists are
            // only shown once the list is built.
            if (garageListAdapter != null) {
                garageListAdapter.updateData(item.data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(this.getActivity(), this);
        
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        ActivityInfo.endCreateFragment(this.getActivity(), this);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(this.getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(this.getActivity(), this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        ActivityInfo.startOnPauseFragment(this.getActivity(), this);
        // The session is told whether the fragment was visible at the moment it paused.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(this.getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(this.getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.PowerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.PowerFragment");
        ActivityInfo.endOnStartFragment(this.getActivity(), this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(this.getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(this.getActivity(), this, isVisibleToUser);
    }
}
