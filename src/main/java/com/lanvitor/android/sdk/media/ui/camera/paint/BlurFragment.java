/*
 * Shows one image in a BlurView for blur editing. Back and forward arrows are enabled or disabled
 * to match what BlurView reports about earlier and later steps. The image path comes from the
 * KEY_FILE_IN_PATH argument. onViewCreated loads it, either from a network URL sized to the screen
 * or as a reduced local bitmap, hands it to BlurView and then wires the listeners. BlurView calls
 * lastOrNext when its steps change, and the fragment then re-queries both arrows. On finish,
 * BlurView saves the edited image and the saved path goes to the host's OnPictureEditListener.
 */
package com.lanvitor.android.sdk.media.ui.camera.paint;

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
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.listener.LastOrNextStepListener;
import com.lanvitor.android.sdk.media.ui.camera.OnPictureEditListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.widget.camera.blur.BlurView;

/**
 * 模糊处理
 */
@Instrumented
@NBSInstrumented
public class BlurFragment extends Fragment implements View.OnClickListener, LastOrNextStepListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * Found in onViewCreated; it holds the image and answers the step queries behind both arrow
     * buttons.
     */
    private BlurView blurView;
    /**
     * The bitmap loaded from the argument path and handed to blurView; this class never reads it
     * again after that.
     */
    private Bitmap mBitmap;
    private TextView tvFinish;
    private TextView tvCancel;
    /**
     * Must be set through setOnPictureEditListener before finish is tapped, because onClick calls
     * it without a null check whenever a URI is saved.
     */
    private OnPictureEditListener onPictureEditListener;
    private ImageView iv_pre;
    private ImageView iv_next;


    public BlurFragment() {
        // Required empty public constructor
    }

    /**
     * Runs only after every view has been found in onViewCreated. Both arrows start disabled, with
     * their inactive drawables, until last or next gets a true answer from blurView.
     */
    private void addListener() {
        blurView.setLastOrNextStepListener(this);
        iv_next.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        iv_next.setClickable(false);
        iv_next.setImageResource(R.drawable.phoenix_next_inval);
        iv_pre.setImageResource(R.drawable.phoenix_pre_grey);
        iv_pre.setClickable(false);
    }


    /**
     * @return A new instance of fragment BlurFragment.
     */
    public static BlurFragment newInstance() {
        return new BlurFragment();
    }

    /**
     * Enables the back arrow and shows its active drawable when blurView.lastStep returns true;
     * otherwise it greys the arrow and makes it unclickable. isEdit is passed straight to
     * BlurView.
     */
    public void last(boolean isEdit) {
        if (blurView.lastStep(isEdit)) {
            iv_pre.setClickable(true);
            iv_pre.setImageResource(R.drawable.phoenix_pre_val);
        } else {
            iv_pre.setImageResource(R.drawable.phoenix_pre_grey);
            iv_pre.setClickable(false);
        }
    }

    /**
     * Callback from BlurView through LastOrNextStepListener. It refreshes both arrows with isEdit
     * false, unlike the arrow clicks, which pass true for the arrow that was tapped.
     */
    @Override
    public void lastOrNext() {
        last(false);
        next(false);
    }

    /**
     * Mirror of last for the forward arrow, driven by blurView.nextStep, with the white drawable
     * when enabled and the invalid one when not.
     */
    public void next(boolean isEdit) {
        if (blurView.nextStep(isEdit)) {
            iv_next.setClickable(true);
            iv_next.setImageResource(R.drawable.phoenix_next_white);
        } else {
            iv_next.setClickable(false);
            iv_next.setImageResource(R.drawable.phoenix_next_inval);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Edit mode is switched on first. The tapped arrow's query then runs with true, and the
        // other arrow is re-queried with false, so its state is read after the first call has run.
        // Tapping back, for example, calls last(true) and then next(false).
        if (id == R.id.iv_pre) {
            blurView.setEditMode(true);
            last(true);
            next(false);
        } else if (id == R.id.iv_next) {
            blurView.setEditMode(true);
            next(true);
            last(false);
        } else if (id == R.id.mark_tv_finish) {
            // Disabled first so that a second tap cannot start another save while the fragment is
            // leaving.
            tvFinish.setClickable(false);
            // The back stack is popped before saving. popBackStack is asynchronous, so blurView is
            // still in place for savePicture on the next line.
            getActivity().getSupportFragmentManager().popBackStack();
            Uri uri = blurView.savePicture(getActivity());
            // If the URI is null, the listener is not called. Otherwise only the URI's path
            // component is passed on, not the full URI string.
            if (uri != null) {
                onPictureEditListener.onEditSucess(uri.getPath());
            }
        } else if (id == R.id.mark_tv_cancel) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment", container);
        int layout = R.layout.fragment_blur;
        // Any non-null inflater passes the instanceof test, so the layout is inflated through the
        // instrumented helper. Passing false leaves attaching the view to the fragment manager.
        View view = !(inflater instanceof LayoutInflater) ? inflater.inflate(layout, container, false)
                : XMLParseInstrumentation.inflate(inflater, layout, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold KEY_FILE_IN_PATH. getArguments() is dereferenced without a
        // check, so a fragment created without arguments fails here.
        String filePath = getArguments().getString("KEY_FILE_IN_PATH");

        blurView = ((BlurView) view.findViewById(R.id.mark_bv_blur));
        iv_pre = ((ImageView) view.findViewById(R.id.iv_pre));
        iv_next = ((ImageView) view.findViewById(R.id.iv_next));
        tvFinish = ((TextView) view.findViewById(R.id.mark_tv_finish));
        tvCancel = ((TextView) view.findViewById(R.id.mark_tv_cancel));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Network paths are loaded with the screen's width and height as the target size; any
        // other path goes through BitmapUtils.getSmallBitmap.
        if (MimeType.isHttp(filePath)) {
            mBitmap = ImageUtils.loadBitmap(filePath, getActivity(), dm.widthPixels, dm.heightPixels);
        } else {
            mBitmap = BitmapUtils.getSmallBitmap(filePath, getActivity());
        }
        // The image is set before addListener runs, so the step listener and arrow states are
        // wired only after BlurView holds a bitmap.
        blurView.setImage(mBitmap);
        addListener();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setOnPictureEditListener(OnPictureEditListener onPictureEditListener) {
        this.onPictureEditListener = onPictureEditListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the framework call with paired start and end tracing
        // hooks. The end hooks run after super, so the traced span includes the framework work.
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
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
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
