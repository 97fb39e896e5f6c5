/*
 * Shows one inspected part of an appearance check as a list of questions and answers, with back
 * and next buttons that move through the parts. The arguments supply the part, its index, the part
 * count, the full part list, the report code, a type and a rejection remark. init reads them,
 * binds views, registers with EventBus and builds the list through reCover. Each button click
 * passes a double-click guard and an upload-in-progress check and logs an event. It then calls
 * sendNextStep, which validates and uploads the current part before asking the host activity to
 * switch.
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
import com.velvimex.socialdetection.checks.adapter.AppearanceRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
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

@Instrumented
@NBSInstrumented
public class AppearanceFragment extends Fragment implements MultidefectChangeListener {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.defect_detection_item_xr)
    public XRecyclerView defect_detection_item_xr;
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
    public String rejectRemark;//不通过意见
    private AppearanceRecyclerViewAdapter garageListAdapter;
    public int total = 0;//列表总数
    /**
     * Zero-based, so valid values run from 0 to total - 1; it picks the button label, decides
     * whether the back row shows, and indexes bigData for the neighbouring part.
     */
    public int position = 0;//当前位置
    /**
     * The report this fragment belongs to; upload status is only checked when it equals the
     * uploader's current report code, and it is passed into validation.
     */
    public String reportcode = "";
    /**
     * "2" turns on the rejection panel; the value is also handed to the adapter and to validation.
     */
    public String type = "";
    public SocialDetectionPhotoModel model;
    public View view;
    /**
     * Set by the bind in init and released in onDestroyView; after that the bound view fields are
     * null until the next onCreateView.
     */
    public Unbinder unbinder;
    public Unbinder unbinder1;
    /**
     * The host activity, which receives the switch requests made by the buttons.
     */
    public AccidentMultiEditObserver observer;
    /**
     * The part shown here; its question objects feed the adapter, and setAllTrue changes their
     * answers in place.
     */
    public AccidentDefecterBean.DataBean item;
    /**
     * The whole list of parts, indexed at position + 1 or position - 1 to read a neighbouring
     * part's point code.
     */
    public AccidentDefecterBean bigData;

    public AppearanceFragment() {
    }

    /**
     * Order matters: views must be bound before reCover touches them, and item and type must be
     * read before reCover builds the adapter. getArguments() must be non-null here or the first
     * read throws NullPointerException.
     */
    private void init(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against a
        // container.
        view = XMLParseInstrumentation.inflate(inflater, R.layout.app_fragment_defecter_item, null);
        unbinder = ButterKnife.bind(this, view);
        position = getArguments().getInt("appearance_position");
        total = getArguments().getInt("appearance_total");
        item = (AccidentDefecterBean.DataBean) getArguments().getSerializable("appearance_item");
        bigData = (AccidentDefecterBean) getArguments().getSerializable("appearanceBigData");//大数据初始化
        reportcode = getArguments().getString("reportcode");//当前数据的reportcode
        type = getArguments().getString("type");
        rejectRemark = getArguments().getString("appearance_rejectRemark");
        // The host activity must implement AccidentMultiEditObserver, or this cast throws
        // ClassCastException.
        setObserver((AccidentMultiEditObserver) getActivity());
        // Lets onEvent receive JsMyBackEvent; undone in onDestroyView, so each created view
        // registers once and unregisters once.
        EventBus.getDefault().register(this);
        model = new SocialDetectionPhotoModel();
        reCover();
        setListener();

        // Only type "2" shows the panel, with the fixed text meaning "rejection opinion: whole
        // order rejected"; a null or other type hides it, and an empty remark hides just the
        // remark line.
        if (!TextUtils.isEmpty(type) && type.equals("2")) {
            defect_reject_message_layout.setVisibility(View.VISIBLE);
            defect_reject_suggest.setText("驳回意见：整单驳回");
            defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                defect_reject_remark.setVisibility(View.GONE);
            }
        } else {
            defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps inside the window DisplayUtil measures are dropped, but the exit hooks
                // still run so each enter hook gets its matching exit.
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                //点击“下一页”进行上传判断
                if (!doneBtn.getText().equals("确定")) {//下一页，要判断照片上传状态
                    // When the uploader is working on another report, or bigData is null, the
                    // click is not held back by upload status.
                    if (bigData != null && reportcode.equals(AppearanceUploadUtils.getInstance().getReportCode())) {
                        String pointcode = bigData.getData().get(position + 1).getPointCode();//判断下一项目
                        // If the next part's photos are still uploading, the move is refused with
                        // a toast and the click ends here.
                        if (AppearanceUploadUtils.getInstance().getBigUploadStatus(pointcode).equals(UploadStatus.UPLOADING)) {//正在上传
                            Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                            return;
                        }
                    }
                }
                // The logged position is the target, one past the current part.
                HashMap<String, String> mapBury = new HashMap<>();
                mapBury.put("position", String.valueOf(position + 1));
                mapBury.put("item_data_pointCode", item.getPointCode());
                mapBury.put("reportCode", reportcode);
                mapBury.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_ASPECT_NEXT", mapBury);

                // On the last part the target passed is equal to total.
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
                MethodInfo.onClickEventEnter(v, AppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // On the last part the previous part's upload is not checked. Elsewhere position -
                // 1 is at least 0, because setToolState hides the back row at position 0.
                if (!doneBtn.getText().equals("确定")) {//非最后一页，要判断照片上传状态
                    if (bigData != null && reportcode.equals(AppearanceUploadUtils.getInstance().getReportCode())) {
                        String pointcode = bigData.getData().get(position - 1).getPointCode();//判断上一项目
                        if (AppearanceUploadUtils.getInstance().getBigUploadStatus(pointcode).equals(UploadStatus.UPLOADING)) {//正在上传
                            Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                            return;
                        }
                    }
                }
                HashMap<String, String> mapBury = new HashMap<>();
                mapBury.put("position", String.valueOf(position - 1));
                mapBury.put("item_data_pointCode", item.getPointCode());
                mapBury.put("reportCode", reportcode);
                mapBury.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_ASPECT_PREVIOUS", mapBury);

                // Going back from the last part stores "yes" under this preference key.
                if (position == total - 1){
                    SharedPrefersUtils.putValue(getActivity(), "appearance_six_index_click_up", "yes");
                }

                // Going back also goes through sendNextStep, so the current part must pass
                // validation and is uploaded before moving to position - 1.
                sendNextStep(position - 1, position, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Example with total 6: positions 0 to 4 show "下一部位" (next part) and position 5 shows "确定".
     * Both listeners compare this text to tell whether this is the last part, so changing the
     * strings changes that check.
     */
    private void setNextButton() {
        if (position == total - 1) {
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }
    }

    /**
     * Hides the back row on the first part, which keeps the back button from producing -1.
     */
    private void setToolState() {
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        NBSTraceEngine.startTracingInFragment(AppearanceFragment.this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    /**
     * Runs init on every view creation, so arguments are read again and the list is rebuilt from
     * item each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(AppearanceFragment.this.getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(AppearanceFragment.this.getClass().getName(),"com.velvimex.socialdetection.checks.fragment.AppearanceFragment",container);
        init(inflater);

        this.unbinder1 = ButterKnife.bind(this, this.view);
        View localView = this.view;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.AppearanceFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return localView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview", "ondestory:");
    }

    /**
     * Pairs with init: after this the bound view fields are null, so reCover must not run until
     * the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    //清除子 FragmentManager 的引用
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
     * EventBus finds this handler by the method name onEvent. Only type 115 events carrying this
     * fragment's position rebuild the list; events for other positions are ignored.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event.EventType == 115 && event.position == position) {
            reCover();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(AppearanceFragment.this.getClass().getName(),"com.velvimex.socialdetection.checks.fragment.AppearanceFragment");
        super.onResume();
        // Rebuilds the list on every resume, so changes made elsewhere to item's question objects
        // show up.
        reCover();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.AppearanceFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    /**
     * Builds a new layout manager and adapter on each call rather than refreshing the old one,
     * then resets the buttons. It needs bound views and a non-null item. Pull refresh and
     * load-more are off, so the list only shows item's questions.
     */
    public void reCover() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(layoutManager);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        garageListAdapter = new AppearanceRecyclerViewAdapter(getActivity(),
                item.getQuestions(),
                item.getPointCode(), type);
        defect_detection_item_xr.setAdapter(garageListAdapter);
        defect_detection_item_xr.setItemAnimator(new DefaultItemAnimator());
        // Buttons start enabled after every rebuild.
        doneBtn.setEnabled(true);
        setToolState();
        setNextButton();
    }

    @Override
    public void sendLastStep(int position, int cancelPosition, AccidentDefecterBean.DataBean item) {
        observer.OnsendLastStep(position, cancelPosition, item);
    }

    /**
     * isCheck gets the point code, type, report code, the part and the full list. A false result
     * returns with nothing else done in this method.
     */
    @Override
    public void sendNextStep(int position, int cancelPosition, AccidentDefecterBean.DataBean item) {
        //校验通过后上传当前部位并切换
        if (!AppearanceUploadUtils.getInstance().isCheck(item.getPointCode(), type, reportcode, item, bigData)) {
            return;
        } else {
            // The upload for this part is started before the observer is told to switch pages.
            AppearanceUploadUtils.getInstance().doUpload(item.getPointCode());
            observer.OnsendNextStep(position, cancelPosition, item);
            return;
        }
    }

    /**
     * For each question, any unchecked answer whose code starts with "E_" causes the answer just
     * before it to be checked if that code starts with "N_". Example: answers [N_a, E_b] with E_b
     * unchecked end with N_a checked. Nothing is ever unchecked, and a first-position "E_" answer
     * has no neighbour to change.
     */
    public void setAllTrue() {
        if (item.getQuestions() != null && item.getQuestions().size() > 0) {
            for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : item.getQuestions()) {
                for (int i = 0; i < questionsBean.getAnswers().size(); i++) {
                    if (questionsBean.getAnswers().get(i).getAnswerCode().startsWith("E_") &&
                            questionsBean.getAnswers().get(i).getChecked() == 0) {
                        if (i > 0 && questionsBean.getAnswers().get(i - 1).getAnswerCode().startsWith("N_")) {
                            questionsBean.getAnswers().get(i - 1).setChecked(1);
                        }
                    }
                }
            }
            // The adapter is null only if reCover never ran; the answers in item are changed
            // either way.
            if (garageListAdapter != null) {
                garageListAdapter.updateData(item.getQuestions());
            }
        }
    }

    public void setObserver(AccidentMultiEditObserver observer) {
        this.observer = observer;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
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
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this.isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.AppearanceFragment");
        super.onStart();

        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.AppearanceFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }
}
