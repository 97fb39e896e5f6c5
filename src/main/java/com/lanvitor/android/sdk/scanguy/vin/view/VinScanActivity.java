/*
 * Shows a full-screen camera preview, takes sampled preview frames, crops each one to the
 * viewfinder rectangle and passes it to a VIN recognition service, then opens VinConfirmActivity
 * with the first non-empty result. onCreate builds the views and starts loading the service on a
 * single-thread executor. onResume registers the surface callback and starts an "inference"
 * handler thread, and surfaceCreated then opens the camera and installs VinPreviewCallback. Frames
 * are converted and recognized on the handler thread, and isProcessingFrame keeps no more than one
 * frame queued or running. onPause, surfaceDestroyed and onDestroy each stop the preview and close
 * the camera driver.
 */
package com.lanvitor.android.sdk.scanguy.vin.view;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.chobits.VinRecognitionService;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.vin.camera.VinCameraManager;
import com.lanvitor.android.sdk.scanguy.vin.camera.VinFocusHandler;
import com.lanvitor.android.sdk.scanguy.vin.utils.VinUtil;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@NBSInstrumented
public class VinScanActivity extends Activity
        implements
        SurfaceHolder.Callback,View.OnClickListener {

    public  NBSTraceUnit _nbs_trace;
    /**
     * Static, so it is shared by every instance; each onCreate reassigns it from
     * VinCameraManager.get() after init.
     */
    private static  VinCameraManager mCameraManager;
    private VinFocusHandler mHandler;
    private VinViewfinderView viewfinderView;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mHolder;
    private ImageView backIv;
    private ImageView lightIv;               //闪光灯
    private RelativeLayout rootRl;

    private boolean hasSurface;
    private boolean isLight;                 //闪光灯是否打开
    private String enterType;                   //从哪个入口进入该界面的标记
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate when a VIN is found.
     */
    private final int VIBRATE_TIME = 100;      //扫描成功后震动时间
    /**
     * Holds {left, top, right, bottom} in screen pixels from the viewfinder. It is refreshed on
     * each accepted frame and used directly as the crop rectangle inside the preview bitmap.
     */
    private int[] borders;                      //取景框的四个边框
    private int widthPixels;                   //屏幕宽
    private int heightPixels;                  //屏幕高
    private String bmpPath;                    //扫描到的bitmap保存路径
    private int requestCode;                   //请求码

    /**
     * Written on the executor thread and read on the inference thread, hence volatile. It stays
     * null until the model has loaded.
     */
    private volatile VinRecognitionService mVinRecognitionService;//识别VIN码的识别服务
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Time of the last accepted frame, set first in onCreate. A frame is only taken when more than
     * 500 ms have passed since this value.
     */
    private long time;
    /**
     * Set on the camera callback thread when a frame is accepted, and cleared through
     * postInferenceCallback once that frame is done.
     */
    private boolean isProcessingFrame = false;
    private Runnable postInferenceCallback;
    /**
     * Bound to the "inference" HandlerThread. It is created in each onResume and set back to null
     * in onPause.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    @Override
    protected void onCreate(Bundle icicle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止锁屏
        setContentView(R.layout.lib_scanguy_vin_scan_activity);
        // Both extras are passed on unchanged to the confirm screen; requestCode defaults to 0
        // when absent.
        enterType = this.getIntent().getStringExtra("vinEnterType");
        requestCode = this.getIntent().getIntExtra("requestCode",0);
        assignView();
        setListener();
        // init has to run before get returns the manager used by every camera call below.
        VinCameraManager.init(this);
        mCameraManager = VinCameraManager.get();
        // Loading runs in the background, so frames that arrive earlier are dropped by the null
        // check in the frame task.
        initTensorFlowAndLoadModel();
        time = System.currentTimeMillis();
        NBSTraceEngine.exitMethod();
    }



    private void initTensorFlowAndLoadModel() {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The service reads its model through the AssetManager on the executor
                            // thread.
                            mVinRecognitionService = new VinRecognitionService(getAssets());

                        } catch (Exception e) {
                            // Rethrown on the executor thread, so onCreate never sees it and
                            // mVinRecognitionService stays null.
                            throw new RuntimeException("Error initializing VinRecognitionService!", e);
                        }
                    }
                });
        // Only clears the busy flag, so the next preview frame can be accepted. readyForNextImage
        // runs it after every frame task.
        postInferenceCallback =
                new Runnable() {
                    @Override
                    public void run() {
                        isProcessingFrame = false;
                    }
                };
    }



    private void assignView(){
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size in pixels sizes the viewfinder, so its borders come in these same units.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        mSurfaceView = (SurfaceView)findViewById(R.id.lib_scanguy_vin_self_sv);
        rootRl = (RelativeLayout)findViewById(R.id.lib_scanguy_vin_root_rl);
        lightIv = (ImageView) findViewById(R.id.lib_scanguy_vin_light_iv);
        backIv = (ImageView) findViewById(R.id.lib_scanguy_vin_back_iv);
        // The overlay is built in code and added on top of the root layout, above the SurfaceView.
        viewfinderView = new VinViewfinderView(this,widthPixels,heightPixels);
        rootRl.addView(viewfinderView);
    }

    private void setListener(){
        lightIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v){
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.lib_scanguy_vin_back_iv) {
            finish();
        } else if (id == R.id.lib_scanguy_vin_light_iv) {
            // isLight records the last state set here; the torch state is never read back from the
            // camera.
            if (!isLight){
                VinUtil.isLightEnable(mCameraManager.getCamera(),true);
                isLight = true;
                lightIv.setBackgroundResource(R.drawable.lib_scanguy_light_open_black_bg);
            }else{
                VinUtil.isLightEnable(mCameraManager.getCamera(),false);
                isLight = false;
                lightIv.setBackgroundResource(R.drawable.lib_scanguy_light_closed_black_bg);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    @Override
    public synchronized void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }


    @Override
    protected synchronized void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        mHolder = mSurfaceView.getHolder();
        // surfaceCreated, which opens the camera, only runs once this callback is registered.
        mHolder.addCallback(this);
        // A fresh thread is started on every resume because onPause quits and drops the previous
        // one.
        handlerThread = new HandlerThread("inference");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }


    @Override
    public synchronized void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    // -------------------------实现Surface的三个回调函数，用来处理改变预览界面大小响应通知---------------------------

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the camera from being opened twice for one surface; surfaceDestroyed resets it.
        if (!hasSurface) {
            hasSurface = true;
            try {
                // Preview has to be started before requestPreviewCallback, which only installs the
                // callback while isPreview() is true.
                mCameraManager.openLandscapeDriver(mHolder);
                mCameraManager.startPreview();
                requestPreviewCallback();
                mHandler = new VinFocusHandler();
                mCameraManager.requestFocus(mHandler, R.id.auto_focus);

            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (RuntimeException e) {
                FCToast.toast(this,"请检查是否有相机权限",Toast.LENGTH_SHORT, 0);
                viewfinderView.setRepeatDrawVinView(true);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCameraManager.stopPreview();
        mCameraManager.closeDriver();
        hasSurface = false;

    }
    //-------------------------------------------------------------------------------------------------------
    @Override
    protected void onPause() {
        // Leaving the screen also finishes it, so the scan screen is not resumed later with a
        // closed camera.
        mCameraManager.stopPreview();
        mCameraManager.closeDriver();
        if (!isFinishing()){
            finish();
        }
        try {
            // quit followed by join waits for the inference thread to end. Clearing handler makes
            // runInBackground drop any later frames.
            handlerThread.quit();
            handlerThread.join();
            handlerThread = null;
            handler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Repeats the camera shutdown already done in onPause.
        mCameraManager.stopPreview();
        mCameraManager.closeDriver();
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_TIME);
    }
    /**
     * 获取Camera实例并设置预览回调。
     */
    private void requestPreviewCallback() {
        Camera mCamera = mCameraManager.getCamera();
        // No callback is installed if the camera is missing or the preview is not running, so no
        // frames reach recognition.
        if (mCamera != null && mCameraManager.isPreview()) {
            mCamera.setPreviewCallback(new VinPreviewCallback());
        }
    }

    /**
     * 进入确认界面。
     * @param vinString 识别出的VIN码
     */
    private void goConfirmActivity(String vinString){

        // bmpPath was set by the frame task just before this call, so the confirm screen gets the
        // saved crop.
        Intent intent = new Intent(VinScanActivity.this, VinConfirmActivity.class);
        intent.putExtra("vinEnterType",enterType);
        intent.putExtra("vinCode",vinString);
        intent.putExtra("requestCode",requestCode);
        intent.putExtra("bmpPath",bmpPath);
        startActivity(intent);
        // Finishing here means going back from the confirm screen does not return to this scanner.
        finish();
    }

    class VinPreviewCallback implements Camera.PreviewCallback{

        @Override
        public void onPreviewFrame(final byte[] data, final Camera camera) {
            // Drops every frame while an earlier one is still queued or being recognized.
            if (isProcessingFrame) {
                return;
            }
            // Throttle example: if the last frame was taken at t=1000 ms, frames up to t=1500 are
            // skipped and the first one after that is taken.
            if (data != null && data.length > 0 && System.currentTimeMillis() - time > 500) {
                borders = viewfinderView.getBorders();
                // Both borders are still 0 until the viewfinder's first onDraw computes the frame,
                // so there is nothing to crop yet.
                if (borders[0] == 0 && borders[2] == 0) {
                    return;
                }
                // Set before posting, so later callbacks return early until readyForNextImage
                // clears it.
                isProcessingFrame = true;
                time = System.currentTimeMillis();

                runInBackground(
                        new Runnable() {
                          @Override
                          public void run() {
                              // The preview may have stopped between posting and running. The flag
                              // is reset so a restarted preview can still deliver frames.
                              if (!mCameraManager.isPreview()){
                                  readyForNextImage();
                                  return ;
                              }
                              // The model may still be loading on the executor; skip this frame.
                              final VinRecognitionService service = mVinRecognitionService;
                              if (service == null) {
                                  readyForNextImage();
                                  return;
                              }

                              // Preview size is read from the camera when the task runs, giving
                              // the dimensions of the NV21 data.
                              final Camera.Size size = camera.getParameters().getPreviewSize();
                              //截取预览界面中选中部分
                              int[] argbPixels = VinUtil.convertYUV420_NV21toARGB888(data,size.width,size.height);
                              Bitmap bitmap = Bitmap.createBitmap(argbPixels,size.width,size.height,Bitmap.Config.ARGB_8888);
                              // Crop width is right-left and height is bottom-top. With borders
                              // {459,462,1461,618} the result is a 1002x156 bitmap starting at
                              // (459,462).
                              bitmap = Bitmap.createBitmap(bitmap,borders[0],borders[1],borders[2]-borders[0],borders[3]-borders[1]);

                              //调用识别服务识别VIN码
                              final String vinString = service.parseVin(bitmap);

                              // The flag is cleared before the result is handled. On success
                              // stopPreview makes isPreview() false, so any later task returns
                              // early.
                              readyForNextImage();
                              if (!TextUtils.isEmpty(vinString)){
                                  // The cropped bitmap is saved, and its path travels to the
                                  // confirm screen as "bmpPath".
                                  bmpPath =   VinUtil.saveBitmap(VinScanActivity.this,bitmap);
                                  // Stops the viewfinder's redraw loop so the overlay freezes on
                                  // success.
                                  viewfinderView.setRepeatDrawVinView(true);
                                  mCameraManager.stopPreview();
                                  vibrate();
                                  goConfirmActivity(vinString);
                                  return;
                              }

                          }
                      });
            }

        }

        private void readyForNextImage() {
            if (postInferenceCallback != null) {
                postInferenceCallback.run();
            }
        }

    }

    /**
     * Posts only while the handler exists. After onPause the task is silently dropped.
     */
    private synchronized void runInBackground(final Runnable r) {
        if (handler != null) {
            handler.post(r);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
