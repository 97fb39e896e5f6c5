/*
 * Shows the camera preview, samples preview frames, crops each sampled frame to the framing
 * rectangle and runs a VIN recognizer on it off the UI thread, then opens a confirmation screen
 * when a code is read. onCreate starts loading the recognizer on a single-thread executor and sets
 * the callback that clears the busy flag. onResume starts an "inference" handler thread and opens
 * the camera either at once or once the surface exists. onPreviewFrame lets a frame through only
 * when none is in flight and more than 500 ms have passed. onPause and onDestroy end the handler
 * thread before stopping preview and closing the camera driver.
 */
package com.lanvitor.android.sdk.scanguy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.chobits.VinRecognitionService;
import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.camera.CameraManager;
import com.lanvitor.android.sdk.scanguy.decoding.VinFocusHandler;
import com.lanvitor.android.sdk.scanguy.vin.utils.VinUtil;
import com.lanvitor.android.sdk.scanguy.vin.view.VinConfirmActivity;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@NBSInstrumented
public class VinScanFragment extends Fragment implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Key under which getInsance stores the fragment type in the arguments bundle; onCreate reads
     * it back into mFragmentType.
     */
    private static final String TYPE_VIN_TAG = "VinScanFragmentType";

    public NBSTraceUnit _nbs_trace;

    private Context mContext;
    private ViewfinderView mViewfinderView;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Created in each onResume and set back to null in onPause once the thread has ended, so
     * runInBackground only posts while the fragment is resumed.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Assigned on the executor thread when the model finishes loading; until then it is null and
     * frames are released without recognition.
     */
    private VinRecognitionService mVinRecognitionService;
    private Runnable postInferenceCallback;

    /**
     * Crop box in the rotated frame, read as left, top, right, bottom: width is borders[2] -
     * borders[0] and height is borders[3] - borders[1].
     */
    private int[] borders;
    /**
     * Time of the last accepted frame; set in onCreate, so the first frame is only taken once 500
     * ms have passed after creation.
     */
    private long time;
    private final int VIBRATE_TIME = 100;// 震动时间ms

    public static VinScanFragment getInsance(String type) {
        VinScanFragment vinScanFragment = new VinScanFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_VIN_TAG, type);
        vinScanFragment.setArguments(bundle);
        return vinScanFragment;
    }

    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * True from the moment a frame is accepted until postInferenceCallback runs, so at most one
     * frame is being recognized at a time.
     */
    private boolean isProcessingFrame = false;

    /**
     * Stays "scan" only when there are no arguments; if arguments exist without the key, getString
     * returns null.
     */
    private String mFragmentType = "scan";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFragmentType = getArguments().getString(TYPE_VIN_TAG);
        }

        // The camera manager must be initialized here, before initCamera calls
        // CameraManager.get().
        CameraManager.init(getActivity().getApplication());

        // Returns at once; the model loads on the executor while the view is being built.
        initTensorFlowAndLoadModel();
        time = System.currentTimeMillis();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lib_scanguy_vin_frag_capture, container, false);
        mSurfaceView = (SurfaceView) rootView.findViewById(R.id.lib_scanguy_vin_surface_view);
        mViewfinderView = (ViewfinderView) rootView.findViewById(R.id.lib_scanguy_vin_finder_view);
        NBSTraceEngine.exitMethod();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mSurfaceHolder = mSurfaceView.getHolder();
    }

    @Override
    public synchronized void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }


    @Override
    public synchronized void onResume() {
        super.onResume();
        // A fresh thread is needed on each resume because onPause quits the previous one and
        // clears the reference.
        handlerThread = new HandlerThread("inference");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // The surface can still exist from an earlier resume, in which case surfaceCreated will
        // not fire again and the camera must be opened here.
        if (hasSurface) {
            initCamera(mSurfaceHolder);
            drawViewfinder();
        } else {
            // Registering the callback defers opening the camera to surfaceCreated.
            mSurfaceHolder.addCallback(this);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a second surfaceCreated from opening the driver twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Order matters: requestPreviewCallback only registers while the camera is previewing, so it
     * must follow startPreview, and the crop borders come from the framing rect once the driver is
     * open. Exceptions are only printed, leaving the camera possibly unopened.
     */
    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
            CameraManager.get().startPreview();
            requestPreviewCallback();
            CameraManager.get().requestAutoFocus(new VinFocusHandler(), R.id.auto_focus);
            setVinROI();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surface before opening the
        // camera.
        hasSurface = false;
        CameraManager.get().stopVinPreview();
        CameraManager.get().closeDriver();
    }

    @Override
    public synchronized void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), isVisible());
        // quitSafely lets an inference run that is already queued finish before join returns;
        // below API 18 quit is used instead, which drops runs that are still queued.
        if (handlerThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
            try {
                // join blocks until the looper thread has ended, so no posted recognition run is
                // still executing when the camera is closed below.
                handlerThread.join();
                handlerThread = null;
                handler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        CameraManager.get().stopVinPreview();
        CameraManager.get().closeDriver();

        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public synchronized void onDetach() {
        super.onDetach();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        if (handlerThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread.quitSafely();
            }
            try {
                handlerThread.join();
                handlerThread = null;
                handler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        CameraManager.get().stopVinPreview();
        CameraManager.get().closeDriver();
    }

    /**
     * 闪光灯配置
     * @param openFlashLight 是否开闪光灯
     */
    public void configFlashLight(boolean openFlashLight) {
        // Does nothing when no camera is open, for example before initCamera or after onPause.
        Camera camera = CameraManager.get().getCamera();
        if (camera != null) {
            Camera.Parameters para = camera.getParameters();
            if (openFlashLight) {
                para.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                para.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(para);
        }
    }

    private void requestPreviewCallback() {
        // Without this registration onPreviewFrame never receives frames.
        if (CameraManager.get().getCamera() != null && CameraManager.get().isPreviewing()) {
            CameraManager.get().getCamera().setPreviewCallback(this);
        }
    }

    private void setVinROI() {
        borders = VinUtil.getBorders(CameraManager.get().getFramingRect());
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_TIME);
    }

    private void drawViewfinder() {
        mViewfinderView.drawViewfinder();
    }

    /**
     * The task is dropped when no handler thread exists, which is the case while the fragment is
     * paused.
     */
    private synchronized void runInBackground(final Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    /**
     * 接受Camera数据回调
     *
     * @param data   数据
     * @param camera camera对象
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // Frames arriving while a recognition is in flight are discarded rather than queued.
        if (isProcessingFrame) {
            return;
        }

        if (data == null || data.length <= 0) {
            return;
        }

        // Example: with the last frame accepted at 1000 ms, a frame at 1400 ms (duration 400) is
        // dropped, while one at 1600 ms (duration 600) is accepted and time becomes 1600.
        long duration = System.currentTimeMillis() - time;
        if (duration > 500) {
            isProcessingFrame = true;
            time = System.currentTimeMillis();
        } else {
            return;
        }

        runInBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        // Once preview has been stopped, for example after a successful read,
                        // queued frames are released without recognition.
                        if (!CameraManager.get().isPreviewing()) {
                            readyForNextImage();
                            return;
                        }
                        Camera.Parameters parameters = camera.getParameters();
                        Camera.Size previewSize = parameters.getPreviewSize();
                        // NV21 preview bytes become one ARGB int per pixel, width × height values.
                        int[] rgbData = VinUtil.convertYUV420_NV21toARGB888(data, previewSize.width, previewSize.height);

                        Bitmap sourceBitmap = Bitmap.createBitmap(rgbData, previewSize.width,
                                previewSize.height, Bitmap.Config.ARGB_8888);
                        Matrix matrix = new Matrix();
                        // createBitmap moves the rotated bounds back to the origin, so a 1280×720
                        // preview gives a 720×1280 portrait bitmap whatever the pivot.
                        matrix.setRotate(90, previewSize.width, previewSize.height); //旋转调整
                        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, previewSize.width, previewSize.height, matrix, true);
                        // Example: borders {40, 300, 680, 450} crops a 640×150 region starting at
                        // x 40, y 300.
                        bitmap = Bitmap.createBitmap(bitmap, borders[0], borders[1], borders[2] - borders[0], borders[3] - borders[1]);

                        // VIN识别
                        if (mVinRecognitionService == null) {
                            // The model is still loading; the frame is released so a later one can
                            // be tried.
                            readyForNextImage();
                            return;
                        }
                        String vinCode = mVinRecognitionService.parseVin(bitmap);

                        // The busy flag is cleared before the result is handled, so a later frame
                        // may start; the preview check at the top of the task then skips it once
                        // preview has been stopped.
                        readyForNextImage();

                        if (!TextUtils.isEmpty(vinCode)) {

                            // 停止预览
                            CameraManager.get().stopVinPreview();


                            // 震动，提示用户识别结果
                            vibrate();

                            // 保存识别区域图片
                            String path = VinUtil.saveBitmap(mContext, bitmap);

                            // 识别成功，显示vin识别结果

                            VinConfirmActivity.startConfirmActivity(getActivity(), mFragmentType, vinCode, path);
                        } else {
                            readyForNextImage();
                        }
                    }
                });

    }

    /**
     * postInferenceCallback is set in onCreate, so this is a no-op only if a frame arrives before
     * onCreate.
     */
    private void readyForNextImage() {
        if (postInferenceCallback != null) {
            postInferenceCallback.run();
        }
    }

    private void initTensorFlowAndLoadModel() {
        // The model loads on the single-thread executor; a failure is rethrown as a
        // RuntimeException on that executor thread, not in onCreate.
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mVinRecognitionService = new VinRecognitionService(mContext.getAssets());
                        } catch (final Exception e) {
                            throw new RuntimeException("Error initializing LineDetector!", e);
                        }
                    }
                });

        // Assigned synchronously in onCreate, before the camera can deliver any frame.
        postInferenceCallback =
                new Runnable() {
                    @Override
                    public void run() {
                        isProcessingFrame = false;
                    }
                };
    }
}
