/*
 * Runs a portrait camera preview on a SurfaceView, with the torch on and continuous-picture focus,
 * tied to the surface's life. The holder callback opens the default camera when the surface is
 * created, runs an autofocus pass when the surface changes, and stops and releases the camera when
 * the surface is destroyed. configureCamera applies the shared settings (JPEG pictures, torch,
 * continuous focus, a 90-degree turn) and restarts the preview, so it runs once at startup and
 * again after each successful focus. The camera field is shared by all three callbacks, which rely
 * on the framework calling surfaceCreated before the other two.
 */
package com.velvimex.socialdetection.checks.activity;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Method;

@NBSInstrumented
public class AutoFoucsCameraActivity extends BaseActivity{

    /**
     * Public trace-unit slot for the tracing instrumentation; nothing in this class reads or
     * writes it.
     */
    public NBSTraceUnit _nbs_trace;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    //声明相机类
    private Camera camera;
    /**
     * Holds the parameter set last read in configureCamera; it is replaced on every call.
     */
    private Camera.Parameters parameters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by exitMethod at the end, so the
        // whole create, layout included, falls inside one trace.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.check_activity_auto_foucs_camera);
        surfaceView = (SurfaceView) findViewById(R.id.auto_foucs_camera_sfv);
        ImageView iv = (ImageView) findViewById(R.id.auto_foucs_camera_take_photo_iv);

        //初始化surfaceHolder
        surfaceHolder = surfaceView.getHolder();
        //设置surfaceHolder类型

        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true); //设置SurfaceView持续保持高亮，屏幕在SurfaceView上一直不会变的暗。

        surfaceView.setFocusable(true);
        surfaceView.setBackgroundColor(40);

        //监听surfaceView事件
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface can be created again after surfaceDestroyed has nulled the field, so
                // this check opens a new camera then but never opens a second one while one is
                // held.
                if (camera == null) {
                    camera = Camera.open();//打开系统默认相机
                    try {
                        // The preview display must be set before startPreview. If this throws
                        // IOException, configuration and preview are skipped and the camera stays
                        // open without a preview.
                        camera.setPreviewDisplay(surfaceHolder);  //setPreviewDisplay:设置预览视图
                        configureCamera();
                        camera.startPreview();//开始预览
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                // Each size or format change starts one autofocus pass. On success the settings
                // are applied again and focusing is cancelled; on failure nothing more happens.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            configureCamera();//实现相机的参数初始化
                            camera.cancelAutoFocus();
                        }
                    }
                });
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The preview is stopped before release. Nulling the field lets a later
                // surfaceCreated reopen the camera.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        });

        NBSTraceEngine.exitMethod();
    }

    @Override
    public int getLayoutId() {
        return R.layout.check_activity_auto_foucs_camera;
    }

    @Override
    public void initView() {

    }


    /**
     * Works read-modify-write: it takes the camera's current parameters, changes them, then writes
     * them back. "torch" keeps the flash lit for as long as the preview runs.
     */
    private void configureCamera() {
        parameters = camera.getParameters();  //获得相机参数
        parameters.setPictureFormat(ImageFormat.JPEG);  //设置图片格式
        parameters.setFlashMode("torch");   // 相机闪关灯
        parameters.setFocusMode("continuous-picture");
        //设置旋转角度
        applyOrientation(parameters,camera);
        //设置相机参数
        camera.setParameters(parameters);
        //开启预览
        camera.startPreview();
        //取消自动对焦
        camera.cancelAutoFocus();
    }

    /**
     * 设置相机拍摄角度,默认竖屏拍摄即可
     */
    private void applyOrientation(Camera.Parameters parameters,Camera camera){
        // 90 degrees turns the sensor's landscape output to match portrait use.
        int rotation = 90;
        // Build.VERSION.SDK is the API level as a string. For level 8 and above, the preview
        // display itself is rotated. Below that, only the rotation of saved pictures is recorded
        // in the parameters.
        if(Integer.parseInt(Build.VERSION.SDK)>=8){
            setOrientation(camera,rotation);
        }else{
            parameters.setRotation(rotation);
        }
    }

    /**
     * setDisplayOrientation is looked up at runtime. If the lookup or the call fails for any
     * reason, the error is logged and orientation is left as it was.
     */
    private void setOrientation(Camera camera,int rotation){
        try {
            Method downPolymorphic = camera.getClass().getMethod("setDisplayOrientation",int.class);
            if(downPolymorphic!=null) {
                downPolymorphic.invoke(camera,rotation);
            }
        }catch (Exception e){
            LogComUtil.logError("Came_e","图像出错");
        }
    }


    /**
     * Each lifecycle override below reports its event to the tracing agent before calling the
     * superclass; onRestart also closes its trace after super returns.
     */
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

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());

        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }
}
