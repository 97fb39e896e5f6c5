/*
 * Runs a QR scanner inside a fragment. The camera opens on the preview surface once the fragment
 * is resumed and the surface exists; a CaptureHandler then drives decoding, and handleDecode hands
 * each result to the AnalyzeCallback. onResume and surfaceCreated both lead to initCamera, with
 * hasSurface deciding which one does it. onPause shuts down the handler and the camera, so the
 * next resume starts fresh. A camera that fails to open is reported as onAnalyzeFailed.
 */
package com.lanvitor.android.sdk.scanguy.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.SGUtils;
import com.lanvitor.android.sdk.scanguy.camera.CameraManager;
import com.lanvitor.android.sdk.scanguy.decoding.CaptureHandler;

import java.io.IOException;

/**
 * The QR scan: the camera's preview with the viewfinder; a code read in a frame goes to the
 * analyze callback.
 */
public class ScanFragment extends Fragment implements SurfaceHolder.Callback {
    /**
     * Created only after the camera opens; null while paused or after a failed open.
     */
    private CaptureHandler handler;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to open the camera at
     * once instead of waiting for the surface.
     */
    private boolean hasSurface;
    private SGUtils.AnalyzeCallback analyzeCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CameraManager.get() is used from here on, so init has to run before the first resume.
        CameraManager.init(getActivity().getApplication());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_scanguy_frag_capture, container, false);
        surfaceView = (SurfaceView) view.findViewById(R.id.lib_scanguy_preview_view);
        viewfinderView = (ViewfinderView) view.findViewById(R.id.lib_scanguy_viewfinder_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        // After a pause in which the surface was kept, surfaceCreated won't fire again, so the
        // camera must be opened here.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped and dropped before the driver closes; initCamera then builds
            // a new one on the next resume.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException | RuntimeException e) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
            return;
        }
        if (handler == null) {
            handler = new CaptureHandler(this);
        }
        viewfinderView.drawViewfinder();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the camera from being opened twice when onResume already did it.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * A code was read in a frame.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        if (analyzeCallback == null) {
            return;
        }
        // A null result or empty text counts as a failed read.
        if (result == null || TextUtils.isEmpty(result.getText())) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(barcode, result.getText());
        }
    }

    public void setAnalyzeCallback(SGUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
