/*
 * Shows one inspection part of a multi-part interior check as a list of questions, with previous
 * and next buttons that step through the parts. The arguments bundle supplies the part, the full
 * set of parts, its zero-based position, the part count, a report code, a type and a rejection
 * remark, and init reads them each time the view is created. Moving in either direction goes
 * through sendNextStep, which asks InteriorUploadUtils to validate the current part, starts its
 * upload, and then hands the move to the hosting activity acting as AccidentMultiEditObserver.
 * reCover rebuilds the list adapter and the button states; it runs from init, from every onResume,
 * and on an EventBus event of type 116 for this position.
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
import android.widget.Toast;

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
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultidefectChangeListener;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.InteriorItemRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.InteriorUploadUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Implements MultidefectChangeListener only to forward steps to the observer; the lifecycle
 * overrides below mostly wrap super calls in tracing hooks.
 */
@Instrumented
@NBSInstrumented
public class InteriorFragment extends Fragment implements MultidefectChangeListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * A new adapter replaces this one on every reCover, so setAllTrue always pushes data into the
     * newest one; it stays null until the first reCover.
     */
    private InteriorItemRecyclerViewAdapter garageListAdapter;
    @BindView(R.id.defect_detection_item_xr)
    public XRecyclerView defect_detection_item_xr;
    /**
     * Comes from the bind in init and is released in onDestroyView.
     */
    public Unbinder unbinder;
    public View view;
    /**
     * Number of parts; position is zero-based, so the last part is total - 1.
     */
    public int total = 0;
    public int position = 0;
    /**
     * Compared with InteriorUploadUtils' report code to decide whether the neighbour's upload
     * status is checked before moving.
     */
    public String reportcode = "";
    public AccidentMultiEditObserver observer;
    public SocialDetectionPhotoModel model;
    /**
     * The shown part; its question list is handed to the adapter and changed in place by
     * setAllTrue.
     */
    public AccidentDefecterBean.DataBean item;
    @BindView(R.id.ll_myProgressBar)
    public RelativeLayout llMyProgressBar;
    @BindView(R.id.defect_reject_message_layout)
    public RelativeLayout defect_reject_message_layout;
    @BindView(R.id.defect_reject_suggest)
    public TextView defect_reject_suggest;
    @BindView(R.id.defect_reject_remark)
    public TextView defect_reject_remark;
    @BindView(R.id.cancelrl)
    public RelativeLayout cancelrl;
    @BindView(R.id.cancelBtn)
    public TextView cancelBtn;
    @BindView(R.id.doneBtn)
    public TextView doneBtn;
    @BindView(R.id.btnlay)
    public LinearLayout btnlay;

    /**
     * 内外页，整单驳回时传入的描述
     */
    public String rejectRemark;
    /**
     * All parts; the click guards read the neighbouring part's point code from it at position + 1
     * or position - 1.
     */
    public AccidentDefecterBean bigData;

    public InteriorFragment() {
    }

    /**
     * Holds the Unbinder from the bind in onCreateView, made after init already bound the same
     * view.
     */
    public Unbinder unbinder1;

    /**
     * Order matters: views must be bound before reCover touches them, and item and type must be
     * read from the arguments first because reCover builds the adapter from them.
     */
    private void init(LayoutInflater inflater) {
        // Both branches inflate the same layout with no parent; a non-null inflater takes the
        // instrumented path.
        view = inflater instanceof LayoutInflater ? XMLParseInstrumentation.inflate(inflater, R.layout.app_fragment_defecter_item, null) : inflater.inflate(R.layout.app_fragment_defecter_item, null);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null here, so the fragment has to be created with a bundle
        // holding these keys.
        position = getArguments().getInt("interior_position");
        total = getArguments().getInt("interior_total");
        item = (AccidentDefecterBean.DataBean) getArguments().getSerializable("interior_item");
        bigData = (AccidentDefecterBean) getArguments().getSerializable("interiorBigData");
        reportcode = getArguments().getString("reportcode");
        // Assigns the type field declared further down; "2" selects the whole-order rejection
        // banner below.
        type = getArguments().getString("type");
        rejectRemark= getArguments().getString("interior_rejectRemark");
        // The hosting activity must implement AccidentMultiEditObserver, otherwise this cast
        // throws ClassCastException.
        setObserver((AccidentMultiEditObserver) getActivity());
        // Paired with unregister in onDestroyView, so each created view holds exactly one
        // registration.
        EventBus.getDefault().register(this);
        model = new SocialDetectionPhotoModel();
        reCover();
        setListener();

        // With type "2" the banner shows a fixed suggestion plus the remark, and the remark line
        // is hidden when the remark is empty; for example type "2" with a null remark shows only
        // the suggestion. Any other type hides the banner.
        if(!TextUtils.isEmpty(type)&&type.equals("2")){//整单驳回
            defect_reject_message_layout.setVisibility(View.VISIBLE);
            defect_reject_suggest.setText("驳回意见：整单驳回");
            defect_reject_remark.setText(rejectRemark);
            if(TextUtils.isEmpty(rejectRemark)){
                defect_reject_remark.setVisibility(View.GONE);
            }
        }else{
            defect_reject_message_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Both handlers follow the same steps: ignore fast repeat taps, block the move while the
     * target part is still uploading, log the move, then call sendNextStep. Every early return
     * also calls the exit tracking hooks so each enter has a matching exit.
     */
    private void setListener() {
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, InteriorFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                //点击下一步时，判断内页外页多页提交是否上传完成
                if(!doneBtn.getText().equals("确定")&&bigData!=null&&reportcode.equals(InteriorUploadUtils.getInstance().getReportCode())){
                    String pointCode = bigData.getData().get(position+1).getPointCode();
                    UploadStatus status = InteriorUploadUtils.getInstance().getBigUploadStatus(pointCode);
                    if (status.equals(UploadStatus.UPLOADING)){
                        Toast.makeText(getActivity(), "照片正在上传中，请稍侯！",Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                }
                // Logged position is the target index, not the current one.
                HashMap<String,String> map = new HashMap<>();
                map.put("position",String.valueOf(position+1));
                map.put("item_data_pointCode",item.getPointCode());
                map.put("reportCode",reportcode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(getContext(),"CHECK_SECOND_INTERIOR_NEXT",map);
                // sendNextStep may still stop the move if validation of the current part fails.
                sendNextStep(position + 1, position, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, InteriorFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                //点击上一步时，判断内页外页多页提交是否上传完成
                if(!doneBtn.getText().equals("确定")&&bigData!=null&&reportcode.equals(InteriorUploadUtils.getInstance().getReportCode())) {
                    String pointCode = bigData.getData().get(position - 1).getPointCode();
                    UploadStatus status = InteriorUploadUtils.getInstance().getBigUploadStatus(pointCode);
                    if (status.equals(UploadStatus.UPLOADING)) {
                        Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                }
                HashMap<String,String> map = new HashMap<>();
                map.put("position",String.valueOf(position-1));
                map.put("item_data_pointCode",item.getPointCode());
                map.put("reportCode",reportcode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(getContext(),"CHECK_SECOND_INTERIOR_PREVIOUS",map);
                // Stepping back from the last part stores "yes" under this preference key.
                if (position == total - 1) {
                    SharedPrefersUtils.putValue(getActivity(), "interior_six_index_click_up", "yes");
                }
                // Going back also uses sendNextStep, so the current part is validated and uploaded
                // before moving to position - 1.
                sendNextStep(position - 1, position, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * The button text doubles as the last-part marker that both click guards compare against; with
     * total 6, position 5 shows "确定" and positions 0 to 4 show "下一部位".
     */
    private void setNextButton() {
        if (position == total - 1) {
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }

    }

    /**
     * The first part has no previous part, so the whole previous-button row is hidden.
     */
    private void setToolState() {
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Defaults to "" and is replaced from the arguments in init.
     */
    public String type = "";
    /**
     * init runs on every call, so a recreated view re-reads the arguments and gets fresh bindings;
     * the tracing calls bracket the whole creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.InteriorFragment",container);

        init(inflater);
        unbinder1 = ButterKnife.bind(this, view);
        View frag=view;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.InteriorFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return frag;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview", "ondestory:" + "");
    }

    /**
     * Releases the bindings made in init, setting the bound view fields to null, so no view method
     * may run after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Clears Fragment's private mChildFragmentManager field by reflection; if the field is missing
     * or access is denied, detaching throws a RuntimeException.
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
     * Only events of type 116 whose position equals this fragment's position rebuild the list; for
     * example, an event with position 3 affects only the fragment showing part 3.
     */
    public void onEvent(JsMyBackEvent event) {
        if(event.EventType==116){
            if(event.position==position){
                reCover();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.InteriorFragment");
        super.onResume();
        // Rebuilds the list and buttons each time the fragment resumes, so changes made to item
        // while it was paused show up.
        reCover();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.InteriorFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    /**
     * Builds a new vertical layout manager and a new adapter from the part's questions, point code
     * and type, turns off pull refresh and load more, then re-enables the done button and
     * refreshes both buttons. Needs item set and the views bound, so it can only run between init
     * and onDestroyView.
     */
    public void reCover() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(manager);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        garageListAdapter = new InteriorItemRecyclerViewAdapter(getActivity(), item.getQuestions(), item.getPointCode(),type);
        defect_detection_item_xr.setAdapter(garageListAdapter);
        defect_detection_item_xr.setItemAnimator(new DefaultItemAnimator());

        doneBtn.setEnabled(true);
        setToolState();
        setNextButton();
    }

    /**
     * Passes straight to the observer with no validation or upload, unlike sendNextStep.
     */
    @Override
    public void sendLastStep(int position, int currentPosition, AccidentDefecterBean.DataBean item) {
        observer.OnsendLastStep(position, currentPosition, item);
    }

    /**
     * position is the target part and currentPosition the part being left.
     */
    @Override
    public void sendNextStep(int position, int currentPosition, AccidentDefecterBean.DataBean item) {

        /**
         * 各部位驳回条件检测
         */
        if (!InteriorUploadUtils.getInstance().isCheck(item.getPointCode(),type, reportcode,item,bigData)) {
            return;
        }
        // The point code passed here is the same key that a neighbouring part's click guard later
        // passes to getBigUploadStatus.
        InteriorUploadUtils.getInstance().doUpload(item.getPointCode());

        observer.OnsendNextStep(position, currentPosition, item);
    }

    /**
     * In each question, when an answer whose code starts with "E_" is unchecked and the answer
     * just before it starts with "N_", that earlier answer is checked. For example, answers [N_a
     * unchecked, E_b unchecked] end with N_a checked. j > 0 keeps j - 1 in range, and a null or
     * empty question list returns without touching the adapter.
     */
    public void setAllTrue() {
        if(item.getQuestions()==null||item.getQuestions().size()<=0){
            return;
        }
        for(AccidentDefecterBean.DataBean.QuestionsBean question:item.getQuestions()){
            for(int j=0;j<question.getAnswers().size();j++){
                boolean startsWithE=question.getAnswers().get(j).getAnswerCode().startsWith("E_");
                boolean notChecked=question.getAnswers().get(j).getChecked()==0;

                if(startsWithE&&notChecked&&j>0){//选项以E_开头而且为0未选择
                    if(question.getAnswers().get(j-1).getAnswerCode().startsWith("N_")){//上一个选项如果以N_开头则将其默认选上
                        question.getAnswers().get(j-1).setChecked(1);
                    }
                }
            }
        }


        // Skipped when reCover has not run yet, since no adapter exists then.
        if(garageListAdapter!=null)
            garageListAdapter.updateData(item.getQuestions());
    }

    public void setObserver(AccidentMultiEditObserver observer1) {
        observer = observer1;
    }

    /**
     * Adds only tracing around the default creation; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    /**
     * Changes no fragment state; tracing calls run before and after super.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    /**
     * Tracing calls bracket super.onPause; the visibility flag is passed to the pause session.
     */
    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    /**
     * Only tracing calls around super.onStart.
     */
    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.InteriorFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.InteriorFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Only tracing calls around super.setUserVisibleHint; the hint does not trigger a reload here.
     */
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
