/*
 * Shows one image in a PhotoView and lets the user turn it in fixed steps, then either save the
 * result or close without saving. The path comes from the KEY_FILE_IN_PATH argument read in
 * onCreate. onCreateView finds the PhotoView and wires the rotate, finish and cancel buttons, and
 * onViewCreated loads the bitmap and displays it. Each rotation replaces the held bitmap, so the
 * saved image carries every turn made. The host must register an OnPictureEditListener to receive
 * the saved URI.
 */
package com.lanvitor.android.sdk.media.ui.camera.rotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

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
import com.lanvitor.android.sdk.media.ui.BaseFragment;
import com.lanvitor.android.sdk.media.ui.camera.OnPictureEditListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 图片旋转
 */
@Instrumented
@NBSInstrumented
public class RotateFragment extends BaseFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private PhotoView photoView;
    private String mParam1;
    /**
     * Stays null when no arguments were supplied, because onCreate reads it only when
     * getArguments() is non-null.
     */
    private String path;
    private OnPictureEditListener onPictureEditListener;
    /**
     * The current image. rotate() replaces it with the result of ImageUtils.roatePicture, and
     * save() writes whatever it holds at that moment.
     */
    private Bitmap bitmap;
    /**
     * Set to -90 before every use, so it holds the size of one turn rather than a running total.
     */
    private int rotate;

    public RotateFragment() {

    }


    /**
     * @return A new instance of fragment RotateFragment.
     */
    public static RotateFragment newInstance() {
        return new RotateFragment();
    }


    /**
     * Turns add up because each rotated bitmap becomes the input of the next call. Two taps give
     * -90 and then -180 relative to the loaded image, and four taps return it to its starting
     * orientation.
     */
    private void rotate() {
        rotate = -90;
        bitmap = ImageUtils.roatePicture(rotate, bitmap);
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Pops the fragment first and then saves. String.valueOf turns the URI into text, so the
     * listener gets the full URI string, or the text "null" if saving returns null.
     * onPictureEditListener must already be set, or this call fails.
     */
    private void save() {
        getActivity().getSupportFragmentManager().popBackStack();
        new ArrayList<>();
        Uri uri = ImageUtils.savePicture(getActivity(), bitmap, false);
        onPictureEditListener.onEditSucess(String.valueOf(uri));
    }


    /**
     * Closes the screen without saving or notifying the listener, so any turns made are not
     * written anywhere.
     */
    private void cancel() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * photoView is captured here so that onViewCreated, which runs after this returns, can show
     * the bitmap. All three buttons share this fragment as their click listener, and onClick tells
     * them apart by id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment", container);
        int layout = R.layout.fragment_rotate;
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(layout, container, false);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, layout, container, false);
        }
        photoView = (PhotoView) view.findViewById(R.id.mark_image);
        view.findViewById(R.id.iv_rotate).setOnClickListener(this);
        view.findViewById(R.id.mark_tv_finish).setOnClickListener(this);
        view.findViewById(R.id.mark_tv_cancel).setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This tracing hook gets the class object, not the instance; the tap itself is routed by
        // view id below.
        MethodInfo.onClickEventEnter(v, RotateFragment.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_rotate) {
            rotate();
        } else if (id == R.id.mark_tv_finish) {
            save();
        } else if (id == R.id.mark_tv_cancel) {
            cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // A guarded read: without arguments, path stays null instead of failing here.
        if (getArguments() != null) {
            path = getArguments().getString("KEY_FILE_IN_PATH");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Same loading rule as the blur screen: http paths are loaded with the screen's width and
        // height as the target size, and other paths go through BitmapUtils.getSmallBitmap.
        if (MimeType.isHttp(path)) {
            bitmap = ImageUtils.loadBitmap(path, getActivity(), dm.widthPixels, dm.heightPixels);
        } else {
            bitmap = BitmapUtils.getSmallBitmap(path, getActivity());
        }


        photoView.setImageBitmap(bitmap);
    }
    public void setOnPictureEditListener(OnPictureEditListener onPictureEditListener) {
        this.onPictureEditListener = onPictureEditListener;
    }

    /**
     * These overrides only report lifecycle events to the tracing session around the framework
     * call. Begin hooks run before super and end hooks after it.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
