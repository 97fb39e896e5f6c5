/*
 * Hosts the licence-scanning camera screen. It inflates the layout, wires the overlay's shutter
 * button to the camera preview, and gives the preview a LicenceImageHandler that points back at
 * this fragment. The preview's worker thread posts loading, error and result messages through that
 * handler. The handler is built here in onCreateView, so it calls the ILicenceHandlerAction
 * methods below on the main thread. Preview start and stop follow onResume and onPause. A
 * recognised result moves on to the result screen only when the host intent carries a non-zero
 * router id.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.fengche.android.sdk.scanlicence.R;
import com.lanvitor.fengche.android.sdk.scanlicence.ScanLicenceManager;
import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.camera.view.CameraPreview;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.camera.view.ScanBackgroundLayout;

/**
 * 照片扫描辆行驶证fragment
 */
@NBSInstrumented
public class CameraScanLicenceFragment extends Fragment implements ILicenceHandlerAction {
    public static final int REQ_CODE = 273;
    public NBSTraceUnit _nbs_trace;
    private CameraPreview cameraPreview;
    private String nextText;
    private ScanBackgroundLayout scanLayout;
    /**
     * Built on the first showLoading and reused after that; cancelLoading checks it for null.
     */
    private FCLoadingDialog loadingDialog;

    /**
     * @param next 下一步按钮文字
     * @return CameraScanLicenceFragment
     */
    public static CameraScanLicenceFragment getInstance(String next) {
        CameraScanLicenceFragment cameraScanLicenceFragment = new CameraScanLicenceFragment();
        Bundle args = new Bundle();
        args.putString("CameraScanLicenceFragment.Next", next);
        cameraScanLicenceFragment.setArguments(args);
        return cameraScanLicenceFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nextText = getArguments().getString("CameraScanLicenceFragment.Next");
            // A null or empty label falls back to the default text; with no arguments bundle at
            // all, nextText stays null.
            if (TextUtils.isEmpty(nextText)) {
                nextText = "下一步";
            }
        }
    }

    /**
     * Does nothing until onCreateView has set cameraPreview, and the preview ignores it until a
     * camera is open.
     */
    public void onConfigScanLight(boolean isScanLight) {
        if (cameraPreview != null) {
            cameraPreview.configLight(isScanLight);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_scan_licen, container, false);
        bindViews(view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    private void bindViews(View view) {
        scanLayout = (ScanBackgroundLayout) view.findViewById(R.id.sll_scan_bg_layout);
        // The overlay reports the screen size and the scan-mask rectangle in pixels, and they are
        // passed on unchanged so the saved photo can be cropped to the mask.
        scanLayout.setTakePhotoListener(new ScanBackgroundLayout.TakePhotoListener() {
            @Override
            public void onTakePhotoBtnClick(int screenWidth, int screenHeight, int maskWidth, int maskHeight, int maskLeft, int maskTop) {
                if (cameraPreview != null) {
                    cameraPreview.onTakePic(screenWidth, screenHeight, maskWidth, maskHeight, maskLeft, maskTop);
                }
            }
        });
        // The listener removes itself, so it fires only once, after the first layout pass; it then
        // posts one more layout and redraw of the overlay.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        //重新绘制
                        scanLayout.requestLayout();
                        scanLayout.postInvalidate();
                    }
                });
            }
        });
        // This has to happen before the preview's surface is created, because startPreview runs
        // through the action that setHandler creates.
        initCameraPreview(view);
    }

    private void initCameraPreview(View view) {
        cameraPreview = (CameraPreview) view.findViewById(R.id.camera_preview);
        // The handler keeps this fragment only through a weak reference.
        cameraPreview.setHandler(new LicenceImageHandler(this));
    }

    /**
     * Does nothing before onCreateView; a start that is already flagged is also skipped inside the
     * preview.
     */
    private void resumePreview() {
        if (cameraPreview != null) {
            cameraPreview.resumePreview();
        }
    }

    private void pausePreview() {
        if (cameraPreview != null) {
            cameraPreview.onPausePreview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePreview();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
        pausePreview();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new FCLoadingDialog(getContext(), "识别中,请耐心等待");
            loadingDialog.setCancelable(false);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    @Override
    public void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showErrorInfo(String msg) {
        if (!isAdded()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            FCToast.toast(getContext(), msg, 0, 0);
        } else {
            resumePreview();
        }
    }

    @Override
    public void handleResultData(RecognizeModel data) {
        if (!isAdded()) {
            return;
        }
        if (data == null) {
            resumePreview();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        //获取调用者的路由id
        int routeId = intent.getIntExtra("__RouterId__", 0);
        if (routeId == 0) {
            return;
        }
        ScanLicenceManager.go2ResultInfoAct(activity, routeId, data);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
