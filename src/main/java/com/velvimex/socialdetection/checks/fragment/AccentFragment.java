/*
 * Shows one part of an accident damage-assessment flow as a list of questions, with buttons to
 * move to the next or previous part. init reads the part index, the part count, the part data and
 * the report code from the arguments, binds the views, then builds the list adapter through
 * reCover. Both buttons call sendNextStep with the new index. It forwards the switch to the host
 * activity, which must implement AccidentMultiEditObserver, only after AccentUploadUtils.isCheck
 * accepts the part and its big-point upload has been started. reCover runs again on every resume
 * and on a matching EventBus event, and onDestroyView undoes the EventBus registration made in
 * init.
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
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultidefectChangeListener;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.AccentRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * description: 定损fragment
 */
@Instrumented
@NBSInstrumented
public class AccentFragment extends Fragment implements MultidefectChangeListener {

	public NBSTraceUnit _nbs_trace;

	@BindView(R2.id.defect_detection_item_xr)
	public XRecyclerView defect_detection_item_xr;  //定损列表
	@BindView(R2.id.ll_myProgressBar)
	public RelativeLayout llMyProgressBar;  //加载中
	@BindView(R2.id.defect_reject_message_layout)
	public RelativeLayout defect_reject_message_layout;  // 驳回整单意见底层
	@BindView(R2.id.defect_reject_suggest)
	public TextView defect_reject_suggest;  // 驳回整单意见
	@BindView(R2.id.defect_reject_remark)
	public TextView defect_reject_remark;  //事故定损驳回意见	
	@BindView(R2.id.cancelrl)
	public RelativeLayout cancelrl;
	@BindView(R2.id.cancelBtn)
	public TextView cancelBtn;
	@BindView(R2.id.doneBtn)
	public TextView doneBtn;
	@BindView(R2.id.btnlay)
	public LinearLayout btnlay;

	/**
	 * Data for this part: its questions feed the adapter, and its point code keys the uploads and
	 * the logged events.
	 */
	public AccidentDefecterBean.DataBean item;
	/**
	 * Number of parts in the flow, so position == total - 1 marks the last part.
	 */
	public int total = 0;
	/**
	 * Zero-based index of this part; 0 hides the back row in setToolState.
	 */
	public int position = 0;
	public SocialDetectionPhotoModel model;
	/**
	 * Full list of parts, used to look up the neighbouring part's point code before a switch.
	 */
	public AccidentDefecterBean accentBigData;
	public String rejectRemark;
	/**
	 * Overwritten from the arguments in init, and compared with the report code held by the upload
	 * singleton.
	 */
	public String reportcode = "";
	public String type = "";

	/**
	 * Recreated on each reCover; the previous instance is unregistered from RxBus2 first.
	 */
	private AccentRecyclerViewAdapter garageListAdapter;

	public Unbinder unbinder;
	public View view;
	public AccidentMultiEditObserver observer;
	public boolean isCancleUpLoadPhoto = false;

	public Unbinder unbinder1;

	/**
	 * Must run before any view field is used: it inflates and binds the layout, then reads the
	 * arguments. reCover depends on item, and setListener on the bound buttons.
	 */
	private void init(LayoutInflater inflate) {
		// For any non-null inflater the instanceof test holds, so the instrumented inflate path is
		// taken; the layout is inflated without a parent.
		view = ((inflate instanceof LayoutInflater)?XMLParseInstrumentation.inflate(inflate, R.layout.app_fragment_defecter_item, null):inflate.inflate(R.layout.app_fragment_defecter_item, null));
		unbinder = ButterKnife.bind(this, view);
		// getArguments() must be non-null here, so whoever creates the fragment has to supply
		// these keys.
		position = getArguments().getInt("accent_position");
		total = getArguments().getInt("accent_total");
		item = (AccidentDefecterBean.DataBean) getArguments().getSerializable("accent_item");
		accentBigData = (AccidentDefecterBean) getArguments().getSerializable("accentBigData");
		reportcode = getArguments().getString("reportcode");
		type = getArguments().getString("type");
		rejectRemark = getArguments().getString("accent_rejectRemark");

		// The host activity is cast to the observer, so a host that does not implement it fails
		// here with a ClassCastException.
		setObserver((AccidentMultiEditObserver) this.getActivity());

		// Registers onEvent(JsMyBackEvent) with EventBus; onDestroyView removes this registration.
		EventBus.getDefault().register(this);
		model = new SocialDetectionPhotoModel();

		// Builds the list and sets the button label and back-row visibility before the click
		// handlers are attached.
		reCover();
		setListener();

		// Type "2" shows the whole-order rejection banner, and the remark line inside it is hidden
		// when the remark is empty.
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

	/**
	 * Both handlers follow the same path: ignore a fast double tap, block the switch while the
	 * neighbouring part's big-point photo is uploading for this report, log an event, then call
	 * sendNextStep with the new index.
	 */
	private void setListener() {
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// Each return path calls the matching click-exit hooks, so every early return
				// below repeats them.
				MethodInfo.onClickEventEnter(view, AccentFragment.class);
				NBSActionInstrumentation.onClickEventEnter(view, this);
				if (DisplayUtil.isFastDoubleClick()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					NBSActionInstrumentation.onClickEventExit();
					MethodInfo.onClickEventEnd();
					return;
				}
				//下一部位的大点位照片正在上传时不允许切换
				if (!doneBtn.getText().equals("确定")) {
					if (accentBigData != null) {
						// The check applies only when the upload singleton is currently tracking
						// this same report.
						if (reportcode.equals(AccentUploadUtils.getInstance().getReportCode())) {
							// Example: on position 2 this reads the point code of part 3.
							String next_pointCode = accentBigData.getData().get(position + 1).getPointCode();
							if (AccentUploadUtils.getInstance().getBigUploadStatus(next_pointCode).equals(UploadStatus.UPLOADING)) {
								Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
								NBSActionInstrumentation.onClickEventExit();
								MethodInfo.onClickEventEnd();
								return;
							}
						}
					}
				}

				// The logged position is the target index, while the point code is this part's
				// own.
				HashMap<String, String> pro = new HashMap<>();
				pro.put("position", String.valueOf(position + 1));
				pro.put("item_data_pointCode", item.getPointCode());
				pro.put("reportCode", reportcode);
				pro.put("appCode", CypAppUtils.getAppCode());
				SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_INCIDENT_NEXT", pro);
				// Moving forward still passes through sendNextStep, which may refuse the switch.
				sendNextStep(position + 1, position, item);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				NBSActionInstrumentation.onClickEventExit();
				MethodInfo.onClickEventEnd();
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				MethodInfo.onClickEventEnter(view, AccentFragment.class);
				NBSActionInstrumentation.onClickEventEnter(view, this);
				if (DisplayUtil.isFastDoubleClick()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					NBSActionInstrumentation.onClickEventExit();
					MethodInfo.onClickEventEnd();
					return;
				}
				//上一部位的大点位照片正在上传时不允许切换
				if (!doneBtn.getText().equals("确定")) {
					if (accentBigData != null) {
						if (reportcode.equals(AccentUploadUtils.getInstance().getReportCode())) {
							// Example: going back from position 3 checks the upload status of part
							// 2.
							String pre_pointCode = accentBigData.getData().get(position - 1).getPointCode();
							if (AccentUploadUtils.getInstance().getBigUploadStatus(pre_pointCode).equals(UploadStatus.UPLOADING)) {
								Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
								NBSActionInstrumentation.onClickEventExit();
								MethodInfo.onClickEventEnd();
								return;
							}
						}
					}
				}

				HashMap<String, String> pro = new HashMap<>();
				pro.put("position", String.valueOf(position - 1));
				pro.put("item_data_pointCode", item.getPointCode());
				pro.put("reportCode", reportcode);
				pro.put("appCode", CypAppUtils.getAppCode());
				SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_SECOND_INCIDENT_PREVIOUS", pro);
				// Going back from the last part stores "yes" under "six_index_click_up" in shared
				// preferences.
				if (position == total - 1) {
					SharedPrefersUtils.putValue(getActivity(), "six_index_click_up", "yes");
				}
				// Going back also uses sendNextStep, with the lower index, so the same isCheck
				// gate and upload start apply; sendLastStep is not called here.
				sendNextStep(position - 1, position, item);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				NBSActionInstrumentation.onClickEventExit();
				MethodInfo.onClickEventEnd();
			}
		});
	}


	/**
	 * The last part (position total - 1) gets the confirm label and every other part the next-part
	 * label; the click handlers test this label.
	 */
	private void setNextButton() {
		if (position == total - 1) {
			doneBtn.setText("确定");
		} else {
			doneBtn.setText("下一部位");
		}
	}

	/**
	 * Hides the back row on the first part and shows it on every later part.
	 */
	private void setToolState() {
		//初始化状态
		if (this.position == 0) {
			cancelrl.setVisibility(View.GONE);
		} else {
			cancelrl.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Tracing hooks wrap init, which inflates and binds view; the view is then bound once more
		// before it is returned.
		ActivityInfo.startTraceFragment(getClass().getName());
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.AccentFragment",container);
		init(inflater);
		unbinder1 = ButterKnife.bind(this, view);
		View __fragmentView = view;
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.AccentFragment");
		ActivityInfo.endTraceFragment(getClass().getName());
		return __fragmentView;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		LogComUtil.i("cropview", "ondestory:");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in init and with the adapter's RxBus2 registration.
		EventBus.getDefault().unregister(this);
		RxBus2.get().unregister(garageListAdapter);

		// Releases the first binding, which sets the bound view fields to null.
		unbinder.unbind();
	}


	//通过反射清空 mChildFragmentManager
	@Override
	public void onDetach() {
		super.onDetach();
		// If the platform Fragment lacks this field or access is refused, the checked exception is
		// rethrown unchecked.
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


	public void onEvent(JsMyBackEvent event) {
		// Only an event of type 114 aimed at this part's position rebuilds the list; other parts
		// ignore it.
		if (event.EventType == 114 && event.position == position) {
			reCover();
		}
	}


	@Override
	@SensorsDataInstrumented
	public void onResume() {
		ActivityInfo.startOnResumeFragment(this.getActivity(), this);
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.AccentFragment");
		super.onResume();
		// Rebuilds the adapter and resets the upload counters on every resume.
		reCover();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.AccentFragment");
		ActivityInfo.endOnResumeFragment(this.getActivity(), this);
	}


	/**
	 * Can run many times: it rebuilds the list from item's current questions, sets the back row
	 * and button label, and clears the upload counters.
	 */
	public void reCover() {
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		defect_detection_item_xr.setLayoutManager(mLayoutManager);
		defect_detection_item_xr.setHasFixedSize(true);
		defect_detection_item_xr.setRefreshProgressStyle(22);
		defect_detection_item_xr.setLoadingMoreProgressStyle(7);
		defect_detection_item_xr.setPullRefreshEnabled(false);
		defect_detection_item_xr.setLoadingMoreEnabled(false);
		// Drops the old adapter's bus registration before it is replaced.
		RxBus2.get().unregister(garageListAdapter);
		garageListAdapter = new AccentRecyclerViewAdapter(getActivity(), item.getQuestions(), item.getPointCode(), type);
		defect_detection_item_xr.setAdapter(garageListAdapter);
		defect_detection_item_xr.setItemAnimator(new DefaultItemAnimator());

		setToolState();
		setNextButton();


		// Resets the per-part upload counters each time the list is rebuilt.
		this.taskDown = 0;
		this.taskCount.clear();
		this.uploadQuestion.clear();
	}

	private int taskDown = 0;
	private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> taskCount = new ArrayList<>();

	private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> uploadQuestion = new ArrayList<>();


	@Override
	public void sendLastStep(int position, int oldPosition, AccidentDefecterBean.DataBean item) {
		// Forwards straight to the host without the upload check that sendNextStep applies.
		observer.OnsendLastStep(position, oldPosition, item);
	}


	@Override
	public void sendNextStep(int position, int oldPosition, AccidentDefecterBean.DataBean item) {
		// The switch happens only when isCheck accepts this part; otherwise nothing is forwarded
		// and the fragment stays on this part.
		if (AccentUploadUtils.getInstance().isCheck(item.getPointCode(), type, reportcode, item, accentBigData)) {
			//首先开始大点位的上传
			AccentUploadUtils.getInstance().doUpload(item.getPointCode());
			observer.OnsendNextStep(position, oldPosition, item);
		}
	}

	/**
	 * 全部选择响应N节点变Y
	 */
	public void setAllTrue() {
		// Example: for answers [N_a, E_b] with E_b unchecked, N_a becomes checked. An E_ answer at
		// index 0, or one preceded by a non-N_ answer, changes nothing. The adapter is then
		// refreshed with the changed questions.
		if (item.getQuestions() != null && item.getQuestions().size() > 0) {
			ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions = item.getQuestions();
			for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : questions) {
				for (int j = 0; j < questionsBean.getAnswers().size(); j++) {
					if (questionsBean.getAnswers().get(j).getAnswerCode().startsWith("E_")
							&& questionsBean.getAnswers().get(j).getChecked() == 0) {
						if (j > 0) {
							if (questionsBean.getAnswers().get(j - 1).getAnswerCode().startsWith("N_")) {
								questionsBean.getAnswers().get(j - 1).setChecked(1);
							}
						}
					}
				}
			}
			if (garageListAdapter != null) {
				garageListAdapter.updateData(item.getQuestions());
			}
		}
	}


	public void setObserver(AccidentMultiEditObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This and the lifecycle overrides below only wrap the superclass call in tracing hooks.
		ActivityInfo.startCreateFragment(this.getActivity(), this);
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
		ActivityInfo.endCreateFragment(this.getActivity(), this);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		ActivityInfo.startOnHiddenChanged(this.getActivity(), this, hidden);
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
		ActivityInfo.endOnHiddenChanged(this.getActivity(), this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onPause() {
		ActivityInfo.startOnPauseFragment(this.getActivity(), this);
		// Reports whether the fragment is visible at the moment it pauses.
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
		super.onPause();
		SensorsDataAutoTrackHelper.trackFragmentPause(this);
		ActivityInfo.endOnPauseFragment(this.getActivity(), this);
	}

	@Override
	public void onStart() {
		ActivityInfo.startOnStartFragment(this.getActivity(), this);
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.AccentFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.AccentFragment");
		ActivityInfo.endOnStartFragment(this.getActivity(), this);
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
		ActivityInfo.startUserVisibleHint(this.getActivity(), this, isVisibleToUser);
		// Passes the visibility change to the tracers around the superclass call; no fragment
		// state is changed here.
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
		ActivityInfo.endUserVisibleHint(this.getActivity(), this, isVisibleToUser);
	}
}
