/*
 * Blur editing as a fragment. It uses the same layout and BlurView as the activity version, but
 * the image path arrives in the arguments bundle and the result goes to an EditSuccessInf
 * callback. onViewCreated loads the bitmap and sets it on the view at once. addListener wires the
 * buttons and greys out both arrows. BlurView's notice() callback re-queries undo and redo
 * availability through pre/next. Finish and cancel both pop the fragment back stack, and finish
 * also saves the picture and passes its path in a one-element list. Lifecycle methods are wrapped
 * by tracing and analytics hooks.
 */
package com.lanvitor.takephoto.paint;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.camera.EditSuccessInf;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模糊
 */
@Instrumented
@NBSInstrumented
public class BlurFragment extends Fragment implements View.OnClickListener, NoticeNextAndPre {
    /**
     * Public trace handle read by the monitoring library; nothing in this class assigns it.
     */
    public NBSTraceUnit _nbs_trace;
    private BlurView blurView;
    private Bitmap mBitmap;
    private ImageView iv_pre, iv_next;
    private TextView tvFinish, tvCancel;
    /**
     * Receiver of the saved path. It must be set through setEditSuccessInf before finish is
     * tapped, because onClick calls it without a null check.
     */
    private EditSuccessInf editSuccessInf;

    /**
     * Returns a fragment without arguments. The caller must still attach a bundle holding
     * "file_path" before the view is created, because onViewCreated reads it from getArguments().
     */
    public static BlurFragment newInstance() {
        return new BlurFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tracing brackets view creation; the matching end calls run just before the view is
        // returned.
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.lanvitor.takephoto.paint.BlurFragment",
                container);
        int layoutId = R.layout.blur_fragment;
        // With a non-null inflater the instanceof test is true, so inflation goes through
        // XMLParseInstrumentation.inflate.
        View view = !(inflater instanceof LayoutInflater) ? inflater.inflate(layoutId, container, false)
                : XMLParseInstrumentation.inflate(inflater, layoutId, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.lanvitor.takephoto.paint.BlurFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The path comes from the arguments bundle. As in BlurActivity, http paths are decoded at
        // screen size and other paths go through getSmallBitmap.
        Bundle args = getArguments();
        String path = args.getString("file_path");
        blurView = (BlurView) view.findViewById(R.id.iv_blur);
        iv_pre = (ImageView) view.findViewById(R.id.iv_pre);
        iv_next = (ImageView) view.findViewById(R.id.iv_next);
        tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (Utils.isHttp(path)) {
            mBitmap = ImageUtils.loadBitmap(path, getActivity(), displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            mBitmap = BitmapUtils.getSmallBitmap(path, getActivity());
        }
        // Unlike BlurActivity, the image is set right away instead of waiting for a pre-draw
        // listener.
        blurView.setImage(mBitmap);
        addListener();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void addListener() {
        // Listener registration and the initial arrow state live together here. Both arrows start
        // grey and unclickable instead of being queried from BlurView, as the activity does.
        blurView.setNoticeNextAndPre(this);
        iv_next.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        iv_next.setClickable(false);
        iv_next.setImageResource(R.drawable.next_inval);
        iv_pre.setImageResource(R.drawable.pre_grey);
        iv_pre.setClickable(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Undo calls pre(true) and then refreshes redo; redo calls next(true) before refreshing
        // undo, the reverse of BlurActivity's order.
        if (id == R.id.iv_pre) {
            blurView.setEditMode(true);
            pre(true);
            next(false);
        } else if (id == R.id.iv_next) {
            blurView.setEditMode(true);
            next(true);
            pre(false);
        } else if (id == R.id.tv_finish) {
            //回到上一层
            tvFinish.setClickable(false);
            getActivity().getSupportFragmentManager().popBackStack();
            Uri uri = blurView.savePic(getActivity());
            if (uri != null) {
                List<String> paths = new ArrayList<>();
                paths.add(uri.getPath());
                editSuccessInf.editSuccess(paths);
            }
        } else if (id == R.id.tv_cancel) {
            // Cancel only leaves the screen; nothing is saved and the callback is not called.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    /**
     * The argument is true only from the undo click and false on refreshes; the returned boolean
     * sets the back arrow's icon and clickability.
     */
    public void pre(boolean pre) {
        if (blurView.preStep(pre)) {
            //可以上一步
            iv_pre.setClickable(true);
            iv_pre.setImageResource(R.drawable.pre_val);
        } else {
            //不可以上一步
            iv_pre.setImageResource(R.drawable.pre_grey);
            iv_pre.setClickable(false);
        }
    }

    /**
     * Same scheme as pre, using nextStep for the forward arrow.
     */
    public void next(boolean next) {
        if (blurView.nextStep(next)) {
            //可以下一步
            iv_next.setClickable(true);
            iv_next.setImageResource(R.drawable.next_white);
        } else {
            //不可以下一步
            iv_next.setClickable(false);
            iv_next.setImageResource(R.drawable.next_inval);
        }
    }

    /**
     * Must be called before the user can tap finish, since the save path calls the receiver
     * directly.
     */
    public void setEditSuccessInf(EditSuccessInf editSuccessInf) {
        this.editSuccessInf = editSuccessInf;
    }

    /**
     * Called by BlurView when its history changes; both arrows are re-queried with false.
     */
    @Override
    public void notice() {
        pre(false);
        next(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The create, hidden-change, pause, resume, start and visibility callbacks each call the
        // superclass between matching start and end tracing hooks; keep that order when editing
        // them.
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
        // The session tracker also receives whether the fragment is currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.lanvitor.takephoto.paint.BlurFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.lanvitor.takephoto.paint.BlurFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.lanvitor.takephoto.paint.BlurFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.lanvitor.takephoto.paint.BlurFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        // The visibility change goes to three hooks, two before the superclass call and one after,
        // before the closing end hook.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }
}
