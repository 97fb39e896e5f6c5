/*
 * Runs a full-screen panoramic capture screen: it records a video through CameraTextureView, then
 * shows stitching progress, failure dialogs or the finished panorama. A PanoramicManager singleton
 * supplies the config, preferences and a shared state object. Every UI branch (initScene, onClick,
 * closePanoramicCamera, onStop, onDestroy) first asks that state whether it is unused, filming,
 * processing, completed or failed. The activity registers a state callback in onCreate and
 * unregisters it in onDestroy, and initScene runs once, from the first onResume in which every
 * permission in PERMISSIONS is granted. Callbacks from the manager and camera post their view
 * changes through runOnUiThread.
 */
package com.lanvitor.android.sdk.panoramiccamera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.panoramiccamera.camera.AutoFitView;
import com.lanvitor.android.sdk.panoramiccamera.camera.CameraTextureView;
import com.lanvitor.android.sdk.panoramiccamera.camera.ICamera;
import com.lanvitor.android.sdk.panoramiccamera.help.PanoramicHelpView;
import com.lanvitor.android.sdk.panoramiccamera.manager.IPanoramicManager;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicConfig;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;
import com.lanvitor.android.sdk.panoramiccamera.show.PanoramicDialog;
import com.lanvitor.android.sdk.panoramiccamera.show.PanoramicShowView;

@NBSInstrumented
public class PanoramicCameraActivity extends AppCompatActivity implements View.OnClickListener, ICamera.OnRecordingCallback {

    /**
     * SharedPreferences key that initScene sets to true right after it first shows the help
     * overlay, so help opens automatically only once per preferences store.
     */
    public static final String PANORAMIC_CAMERA_FIRST_OPEN = "panoramic_camera_first_open";

    /**
     * checkPermission requires both of these; if either is missing, onResume requests the whole
     * array again under REQUEST_CAMERA_PERMISSION.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Recording time limit in seconds
    private static final int COUNTDOWN = 60;
    private static final int REQUEST_CAMERA_PERMISSION = 10;

    public NBSTraceUnit _nbs_trace;
    private TextView mTimeTv;
    private CameraTextureView mCameraTextureView;
    private AutoFitView mLeftRlyt;
    private View mTimeLlyt, mProgressLlyt;
    private PanoramicManager mInstance;
    private ImageView mVideoIv;
    private TextView mProgressTv;
    private PanoramicHelpView mPanoramicHelpView;
    private PanoramicShowView mPanoramicShowView;
    private ImageView mProcessingIv;
    /**
     * Makes initScene run only on the first resume that has all permissions, so later resumes
     * (returning from another screen) do not rebuild the scene or reopen dialogs.
     */
    private boolean isFirst = true;
    /**
     * Wall-clock milliseconds when recording began, set in onRecordStart and read by
     * onFrameAvailable to work out the remaining seconds.
     */
    private long mStartTime;
    /**
     * Kept in a field so onDestroy can unregister the exact instance registered in initCallback.
     */
    private IPanoramicManager.OnPanoramicStateCallback mStateCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the layout must be set before initView looks up views, and mInstance
        // must be assigned before initCameraView and initCallback read config and state from it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initWindowFlag();
        setContentView(R.layout.panoramic_activity_camera_video);
        initView();
        mInstance = PanoramicManager.getInstance();
        initCameraView();
        initCallback();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Time stitching began, set in stop(); onCompleted logs the elapsed processing time from it.
     * For example, a 45300 ms difference logs 45s through integer division.
     */
    private long mStart;

    private void initCallback() {
        // Only progress, failure and completion change the UI; onStarting and onDelete are left
        // empty on purpose for this screen.
        mStateCallback = new IPanoramicManager.OnPanoramicStateCallback() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The percent goes into the progress panel text, which also tells the user
                        // they may go back and continue while stitching runs.
                        mProgressTv.setText("合成中（" + progress + "%），点击返回继续添加其他照片信息");
                    }
                });
            }

            @Override
            public void onFailed(final int ret) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFailed(ret);
                    }
                });
            }

            @Override
            public void onCompleted(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long end = System.currentTimeMillis();
                        long use = end - mStart;
                        Log.e("panoramic_dev", "处理用时 " + use / 1000 + "s");
                        // Completion switches straight to the result view, which then loads or
                        // shows the cached panorama for the current task.
                        showResult();
                    }
                });
            }

            @Override
            public void onDelete() {

            }
        };
        // Registered on the shared state object, so events for processing that began before this
        // activity existed still reach this screen.
        mInstance.getPanoramicState().registerPanoramicStateCallback(mStateCallback);
    }

    /**
     * A ret of 1 is handled as a stitching failure and offers a reshoot. Any other value is
     * handled as an upload failure and offers either a reshoot or an upload retry. Both branches
     * first set the progress text, then show a two-button dialog.
     */
    private void showFailed(int ret) {
        if (ret == 1) {
            mProgressTv.setText("合成失败，请重新拍摄");
            final PanoramicDialog dialog = new PanoramicDialog(this);
            dialog.setContent("是否需要重新拍摄？")
                    .setLeftTv("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setRight("重新拍摄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            reopenCamera();
                        }
                    });
            dialog.show();
        } else {
            mProgressTv.setText("上传失败，请重新上传");
            final PanoramicDialog dialog = new PanoramicDialog(this);
            dialog.setContent("是否需要重新上传？")
                    .setLeftTv("重新拍摄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            reopenCamera();
                        }
                    })
                    .setRight("重新上传", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Retries only the upload through the manager's processor, keeping the
                            // recorded data instead of filming again.
                            mInstance.getProcesser().uploadZip();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Rebuilds the screen from the manager's state, which can outlive this activity because the
     * manager is a singleton. Unused opens the camera, after showing help the first time.
     * Processing shows the progress panel. Filming leaves the views untouched. Completed shows the
     * result, and failed shows progress plus the matching failure dialog.
     */
    private void initScene() {
        if (mInstance.getPanoramicState().isUnused()) {
            SharedPreferences preferences = mInstance.getPreferences();
            boolean helpShownBefore = preferences.getBoolean(PANORAMIC_CAMERA_FIRST_OPEN, false);
            if (!helpShownBefore) {
                openHelp(helpShownBefore);
                // The flag is written right after the overlay opens, so even if the user leaves at
                // once, help will not open automatically again.
                preferences.edit().putBoolean(PANORAMIC_CAMERA_FIRST_OPEN, true).apply();
            }
            // The camera opens behind the help overlay, so the overlay's start button only has to
            // hide itself.
            mCameraTextureView.openCamera();
            return;
        }
        if (mInstance.getPanoramicState().isProcessing()) {
            showProgress();
            return;
        }
        if (mInstance.getPanoramicState().isFilming()) {
            return;
        }
        if (mInstance.getPanoramicState().isCompleted()) {
            showResult();
        } else if (mInstance.getPanoramicState().isFailed()) {
            showProgress();
            int ret = mInstance.getPanoramicState().getFailedRet();
            showFailed(ret);
        }
    }


    /**
     * Keeps the display awake for the up-to-60-second recording and the processing wait that
     * follows, and hides the status bar.
     */
    private void initWindowFlag() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @SuppressLint("WrongViewCast")
    private void initView() {
        mCameraTextureView = (CameraTextureView) findViewById(R.id.panoramic_camera_texture);
        mVideoIv = (ImageView) findViewById(R.id.panoramic_camera_video_iv);
        mTimeTv = (TextView) findViewById(R.id.panoramic_camera_time_tv);
        mTimeLlyt = findViewById(R.id.panoramic_camera_time_llyt);
        mProgressLlyt = findViewById(R.id.panoramic_camera_progress_llyt);
        mProgressTv = (TextView) findViewById(R.id.panoramic_camera_progress_tv);
        mPanoramicHelpView = (PanoramicHelpView) findViewById(R.id.panoramic_camera_help);
        mPanoramicShowView = (PanoramicShowView) findViewById(R.id.panoramic_camera_panoramic_show);
        mProcessingIv = (ImageView) findViewById(R.id.panoramic_camera_processing_iv);
        mVideoIv.setOnClickListener(this);
        findViewById(R.id.panoramic_camera_help_iv).setOnClickListener(this);
        findViewById(R.id.panoramic_camera_flashlight_iv).setOnClickListener(this);
        findViewById(R.id.panoramic_camera_back_tv).setOnClickListener(this);
        mLeftRlyt = (AutoFitView) findViewById(R.id.left_rlyt);
    }

    /**
     * The capture size comes from the manager config; start() passes the same width and height to
     * startRecording, so the preview and the recording agree.
     */
    private void initCameraView() {
        PanoramicConfig config = mInstance.getConfig();
        int resultWidth = config.getResultWidth();
        int resultHeight = config.getResultHeight();
        mCameraTextureView.setVideoSize(resultWidth, resultHeight);
        mCameraTextureView.setOnRecordingCallback(this);
    }

    /**
     * Returns false at the first permission that is not granted, so the result is true only when
     * all entries in PERMISSIONS are granted.
     */
    private boolean checkPermission() {
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Completed state is reset with set(0) so the next launch does not show an old result. A
     * camera still filming is torn down here. Both callbacks are unregistered, the load callback
     * by task id, so the singleton stops calling into this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance.getPanoramicState().isCompleted()) {
            mInstance.getPanoramicState().set(0);
        }
        if (mInstance.getPanoramicState().isFilming()) {
            mCameraTextureView.onDestroy();
        }
        mInstance.getPanoramicState().unregisterPanoramicStateCallback(mStateCallback);
        mInstance.unregisterPanoramicLoadStateCallback(mInstance.getTaskId());
    }

    @Override
    public void onBackPressed() {
        closePanoramicCamera();
    }

    /**
     * Shared by the back key, the back text view and the result view's back and delete actions.
     * While filming it asks for confirmation first; in any other state it finishes at once,
     * leaving the state as it is.
     */
    private void closePanoramicCamera() {
        if (mInstance.getPanoramicState().isFilming()) {
            PanoramicDialog dialog = new PanoramicDialog(this);
            dialog.setContent("当前正在拍摄中，是否放弃本次拍摄？")
                    .setLeftTv("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setRight("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The state is reset before finishing, so the abandoned take is not
                            // treated as filming the next time initScene runs.
                            mInstance.getPanoramicState().set(0);
                            finish();
                        }
                    });
            dialog.show();
        } else {
            finish();
        }
    }


    @Override
    public void onRecordStart() {
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onRecordFailure() {
        Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Recomputes the remaining seconds on every frame with integer division. Example: 12500 ms
     * elapsed gives 60 - 12 = 48, shown as "48S". Once 60000 ms or more have elapsed, time is 0 or
     * less and recording stops.
     */
    @Override
    public void onFrameAvailable() {
        final long time = COUNTDOWN - ((System.currentTimeMillis() - mStartTime) / 1000);
        if (time <= 0) {
            // stop() runs on the callback's thread; it calls stopRecording directly and posts only
            // its view updates to the UI thread.
            stop();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the state may have left filming
                    // between posting and running, and the label should not change after recording
                    // stops.
                    if (mInstance.getPanoramicState().isFilming()) {
                        mTimeTv.setText(time + "S");
                    }
                }
            });
        }
    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.panoramic_camera_video_iv) {
            // The record button toggles between stop and start. In processing, completed or failed
            // state a press does nothing, so a new take is possible only after the state returns
            // to unused.
            if (mInstance.getPanoramicState().isFilming()) {
                stop();
            } else if (mInstance.getPanoramicState().isUnused()) {
                start();
            }
        } else if (i == R.id.panoramic_camera_back_tv) {
            closePanoramicCamera();
        } else if (i == R.id.panoramic_camera_help_iv) {
            // Help stays closed during filming so the overlay cannot cover an active recording.
            if (!mInstance.getPanoramicState().isFilming()) {
                openHelp(false);
            }
        } else if (i == R.id.panoramic_camera_flashlight_iv) {
            mCameraTextureView.switchFlashlight();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Stops the recording, then shows the progress panel with the cover image and restores the
     * start icon. It also stamps mStart, from which onCompleted measures processing time.
     */
    private void stop() {
        mCameraTextureView.stopRecording();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress();
                mStart = System.currentTimeMillis();
                mVideoIv.setImageResource(R.drawable.panoramic_icon_start);
            }
        });
    }

    /**
     * Cached data from the previous take is deleted before recording begins, then the recording is
     * written to the config's temp path at the configured size.
     */
    private void start() {
        mInstance.detelePrevCacheData();
        PanoramicConfig config = mInstance.getConfig();
        mCameraTextureView.startRecording(config.getTempFile(), config.getResultWidth(), config.getResultHeight());
        mVideoIv.setImageResource(R.drawable.panoramic_icon_stop);
    }

    /**
     * Hides the timer and shows the progress panel. The preview image is cover.jpg inside the same
     * temp path that start() gives to startRecording.
     */
    private void showProgress() {
        mTimeLlyt.setVisibility(View.GONE);
        mProgressLlyt.setVisibility(View.VISIBLE);
        mProcessingIv.setVisibility(View.VISIBLE);
        Bitmap decodeFile = NBSBitmapFactoryInstrumentation
                .decodeFile(mInstance.getConfig().getTempFile() + "/" + "cover.jpg");
        mProcessingIv.setImageBitmap(decodeFile);
    }


    /**
     * Wires the result view's back, delete and reshoot actions, then shows it. A URL cached for
     * the current task id is shown at once; otherwise a load starts, and its progress, failure and
     * completion are forwarded to the view on the UI thread.
     */
    private void showResult() {
        // Editing is allowed unless the launching intent passes canEdit as false.
        boolean canEdit = getIntent().getBooleanExtra("canEdit", true);
        mPanoramicShowView.setCanEdit(canEdit);
        mPanoramicShowView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                closePanoramicCamera();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mPanoramicShowView.setDeleteClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deleting resets the state, raises onDelete on the shared state object so
                // registered listeners hear of it, and then closes the screen. Because the state
                // is no longer filming, the close finishes without a dialog.
                mInstance.getPanoramicState().set(0);
                PanoramicManager.getInstance().getPanoramicState().onDelete();
                dialog.dismiss();
                closePanoramicCamera();
            }
        });
        mPanoramicShowView.setResetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mPanoramicShowView.setVisibility(View.GONE);
                reopenCamera();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mPanoramicShowView.setVisibility(View.VISIBLE);
        // The cache is keyed by the manager's current task id, so this result belongs to the task
        // registered with the manager, not to a value stored in the activity.
        String url = PanoramicManager.getInstance().getConfig().getCache(PanoramicManager.getInstance().getTaskId());
        if (url != null) {
            mPanoramicShowView.loaded(url);
        } else {
            mPanoramicShowView.loading(0);
            mInstance.startLoadProcesser(mInstance.getTaskId(), new IPanoramicManager.OnPanoramicLoadStateCallback() {
                @Override
                public void onProgress(final int progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPanoramicShowView.loading(progress);
                        }
                    });
                }

                @Override
                public void onFailed(final int ret) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPanoramicShowView.loadFailed(ret);
                        }
                    });
                }

                @Override
                public void onCompleted() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cache is read again after completion; if it still holds no URL,
                            // -2 is passed to loadFailed as this method's own code for a load that
                            // finished without a result.
                            String url = PanoramicManager.getInstance().getConfig().getCache(PanoramicManager.getInstance().getTaskId());
                            if (url != null) {
                                mPanoramicShowView.loaded(url);
                            } else {
                                mPanoramicShowView.loadFailed(-2);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns the screen to a fresh unused capture: the timer is reset, the progress and cover
     * views are hidden, the state is set to 0, the start icon is restored and the preview is
     * reopened. The "60S" text matches COUNTDOWN and must change along with it.
     */
    private void reopenCamera() {
        mTimeTv.setText("60S");
        mTimeLlyt.setVisibility(View.VISIBLE);
        mProgressLlyt.setVisibility(View.GONE);
        mProcessingIv.setVisibility(View.GONE);
        mInstance.getPanoramicState().set(0);
        mVideoIv.setImageResource(R.drawable.panoramic_icon_start);
        mCameraTextureView.openCamera();
    }

    /**
     * backClosesCamera true means this is the first-open help page, where back closes the whole camera screen.
     * Otherwise back only hides the overlay.
     */
    private void openHelp(boolean backClosesCamera) {
        if (backClosesCamera) {
            mPanoramicHelpView.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    closePanoramicCamera();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            mPanoramicHelpView.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    mPanoramicHelpView.setVisibility(View.GONE);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // In both modes the start button only hides the overlay, since initScene has already
        // opened the camera behind it.
        mPanoramicHelpView.setStartCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mPanoramicHelpView.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mPanoramicHelpView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    /**
     * Leaving the screen during a recording abandons the take. The state is reset, the camera view
     * is torn down and reopenCamera restores a fresh preview and timer, so returning shows an
     * unused capture screen instead of a half-finished recording.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (mInstance.getPanoramicState().isFilming()) {
            mInstance.getPanoramicState().set(0);
            mCameraTextureView.onDestroy();
            reopenCamera();
        }
    }

    /**
     * Permissions are checked on every resume, so a permission revoked while the activity was in
     * the background is requested again. initScene runs only once, guarded by isFirst.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (checkPermission()) {
            if (isFirst) {
                isFirst = false;
                initScene();
            }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
