/*
 * Opens the device camera into a full-screen SurfaceView preview and writes a JPEG each time the
 * shutter image is tapped. onResume calls setupPreview, which opens the camera and attaches a new
 * SurfaceView whose callback starts, restarts and releases the preview, and a tap calls
 * takePicture with pictureCallback. That callback restarts the preview and creates the folder. It
 * then passes decoding, the media-store insert and saveBitmap to ThreadPoolUtils.a, with the
 * result shown on the UI thread. The camera field is shared by these callbacks and onDestroy, and
 * both releasing paths set it to null.
 */
package com.velvimex.socialdetection.checks.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * Describe: 相机自适应大小的功能展示界面
 */

@SuppressWarnings("deprecation") @NBSInstrumented public class DemoCameraActivity extends Activity
{
    public static final String tag = CameraAdditionalPhotoActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    private FrameLayout previewContainer;
    private ImageView takePictureView;
    /**
     * The SurfaceView currently inside previewContainer, kept so the next setupPreview can remove
     * it before adding a new one; null before the first resume or when opening failed.
     */
    private SurfaceView previewView;
    /**
     * The open camera, or null when none is open; set by setupPreview and cleared right after
     * release by the surface callback or onDestroy.
     */
    private Camera camera;
    /**
     * Used as a prefix with no separator added, so the file ends up at storagePath +
     * "demoCamera/demoPhoto.jpg"; the value has to end with a path separator for the folder to be
     * created inside it.
     */
    private final String storagePath = PathManagerBase.d;// 照片存储路径

    // 文件夹名称
    private String folderName = "demoCamera";
    // 照片名称
    private String photoName = "demoPhoto";
    // 原始大小的大图
    private Bitmap bitmap = null;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView or the platform throws; the
        // fullscreen flag then hides the status bar over the preview.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.check_activity_demo_camera);

        initViews();
        bindClickListener();
        NBSTraceEngine.exitMethod();
    }


    private void initViews()
    {
        previewContainer = (FrameLayout) findViewById(R.id.camera_fl);
        takePictureView = (ImageView) findViewById(R.id.camera_take_picture_iv);
    }

    private void bindClickListener()
    {
        takePictureView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The camera is null before the first open, after a failed open, or after the
                // surface callback released it; the tap is then ignored, with the instrumentation
                // exit still called.
                if (camera == null)
                {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                else
                {
                    // The shutter and raw callbacks are null, so only the JPEG data reaches
                    // pictureCallback. Preview stops after the shot and is restarted in
                    // pictureCallback, so a second tap takes a new frame.
                    camera.takePicture(null, null, pictureCallback);// 调用摄像头提供的拍摄方法(拍照方法)，第3个参数为要执行的回调方法，系统在得到JPEG数据后会调用该方法。
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The camera is opened on every resume, and a new SurfaceView replaces the previous one. The
        // surface callback releases the camera when the view's surface goes away, so camera is
        // normally null again by the next resume.
        setupPreview();
    }

    // 打开摄像头，并配置预览图像
    private void setupPreview()
    {
        // Without the camera feature only a toast appears; no camera or preview is set up, so
        // later taps do nothing.
        if (!hasCamera(this))
        {
            Toast.makeText(this, "相机不支持", Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (previewView != null)
            {
                previewContainer.removeView(previewView);
                previewView = null;
            }
            if (camera == null)
            {
                camera = openCamera();
            }
            // openCamera returns null when opening fails; no preview view is added then, and
            // previewView was already cleared above.
            if (camera == null)
                return;

            final SurfaceView preview = new SurfaceView(this);
            SurfaceHolder holder = preview.getHolder();
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.setKeepScreenOn(true);
            holder.addCallback(new SurfaceHolder.Callback()
            {

                @Override public void surfaceCreated(SurfaceHolder holder)
                {
                    // setPreviewDisplay has to bind the surface before startPreview; if binding
                    // throws, the error is only printed and startPreview still runs.
                    try
                    {
                        camera.setPreviewDisplay(holder);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    camera.startPreview();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
                {
                    if (holder.getSurface() == null)
                    {
                        return;
                    }
                    if (camera == null)
                    {
                        return;
                    }
                    // A change of size or format needs the preview restarted, so it is stopped
                    // before being re-bound; stopping a preview that is not running can throw,
                    // which is printed and ignored.
                    try
                    {
                        camera.stopPreview();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        camera.setPreviewDisplay(holder);
                        camera.startPreview();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override public void surfaceDestroyed(SurfaceHolder holder)
                {
                    // Releasing here and nulling the field lets the next onResume open a fresh
                    // camera and lets onDestroy skip its own release. The preview callback is
                    // cleared before stopping so no frame arrives after release.
                    if (camera != null)
                    {
                        camera.setPreviewCallback(null);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                }
            });
            previewContainer.addView(preview);
            previewView = preview;
        }
    }
    private boolean hasCamera(Context context)
    {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
        {
            return true;
        }

        return false;
    }

    /**
     * Returns null instead of throwing when the camera cannot be opened, for example when another
     * app holds it, so every caller has to check the result.
     */
    public static Camera openCamera()
    {
        Camera camera = null;

        try
        {
            camera = Camera.open();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return camera;
    }

    /**
     * ----------------------------------------------------------*
     * 拍摄处理，并保存成文件 <br>
     * ----------------------------------------------------------*
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback()
    {
        @Override public void onPictureTaken(final byte[] data, Camera camera)
        {
            camera.startPreview();
            /* 1.提前创建图片路径 */
            final String fullFolderPath = storagePath + folderName + "/";
            File file = new File(fullFolderPath);
            // The folder is made before the work is handed on so the save finds it; a failed
            // mkdirs is not checked and surfaces later as a failed save.
            if (!file.exists())
            {
                file.mkdirs();
            }
            // 在线程池中处理图片，避免阻塞回调线程
            ThreadPoolUtils.a(new Runnable()
            {
                // Every shot uses the same fullImagePath, so each new picture overwrites the
                // previous demoPhoto.jpg.
                @Override public void run()
                {
                    /* 1.提前创建图片路径 */
                    final String fullImagePath = storagePath + folderName + "/" + photoName + ".jpg";
                    /* 2.将原始图片加载到内存 */
                    bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                    // decodeByteArray yields null for data it cannot decode; the shot is then
                    // dropped with no toast.
                    if (bitmap == null)
                    {
                        return;
                    }
                    // Apart from the file below, the full-size decoded image is inserted into the
                    // media store with an empty title and description; the returned URI string,
                    // null if the insert failed, is only logged.
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                    LogComUtil.b("insertImage->",url);
                    /* 3.压缩并保存图片 */
                    if (saveBitmap(bitmap, 80, 0, fullImagePath))
                    {
                        // saveBitmap gets quality 80 and type 0, so the saved JPEG is always
                        // 1600x1200 whatever the shot's aspect ratio; the outcome goes through
                        // runOnUiThread because toasts and finish need the UI thread.
                        runOnUiThread(new Runnable()
                        {
                            @Override public void run()
                            {
                                DialogUtils.showToast(DemoCameraActivity.this, "图片生成成功!");
                            }
                        });
                    }
                    else
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override public void run()
                            {
                                finish();
                                DialogUtils.showToast(DemoCameraActivity.this, "图片生成失败!");
                            }
                        });
                    }
                    /* 4.回收原图占用的内存，否则很容易OOM */
                    if (bitmap != null && !bitmap.isRecycled())
                    {
                        // Recycling frees the full-size pixels at once; the field is nulled so
                        // nothing later touches a recycled bitmap.
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            });
        }
    };

    /**
     * ----------------------------------------------------------*
     * 保存图片文件，如果需要则进行调整图片大小和压缩处理<br>
     * @param bmp 自适应手机型号的大图
     * @param qality 压缩比例 （0~100）
     * @param type 最大边长，0 表示使用默认尺寸 1600x1200
     * @param fullImagePath 要保存的图片文件路径
     * ----------------------------------------------------------*
     */
    public boolean saveBitmap(final Bitmap bmp, int qality, int type, String fullImagePath)
    {

        int bmpWidth;
        int bmpHeight;
        bmpWidth = bmp.getWidth();
        bmpHeight = bmp.getHeight();

        Float wScale;
        Float hScale;
        // Four cases pick the target size, truncated later by intValue. Type 0 always gives
        // 1600x1200. If the width exceeds type, width becomes type and height keeps the ratio:
        // 4000x3000 with 1024 gives 3000/(4000/1024) = 768, so 1024x768. Else if the height
        // exceeds it, 800x2000 with 1024 gives width 800/(2000/1024) = 409.6, so 409x1024.
        // Otherwise the size stays unchanged.
        if (type == 0) // 未指定最大边长，使用默认尺寸
        {
            wScale = 1600f;
            hScale = 1200f;
        }
        else if (bmpWidth > type)
        {
            wScale = (float) type;
            hScale = bmpHeight / (bmpWidth / wScale);
        }
        else if (bmpHeight > type)
        {
            hScale = (float) type;
            wScale = bmpWidth / (bmpHeight / hScale);
        }
        else
        {
            wScale = (float) bmpWidth;
            hScale = (float) bmpHeight;
        }
        // 根据以上计算得出具体压缩尺寸
        Bitmap bmp1 = Bitmap.createScaledBitmap(bmp, wScale.intValue(), hScale.intValue(), true);
        // bmp1 still holds a strong reference, so get returns the same bitmap at once and bmp1Copy
        // and bmp1 are one object.
        SoftReference<Bitmap> softRef = new SoftReference<>(bmp1);
        Bitmap bmp1Copy = softRef.get();
        BufferedOutputStream bos;

        File file = new File(fullImagePath);
        try
        {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bmp1Copy.compress(Bitmap.CompressFormat.JPEG, qality, bos);
            bos.flush();
            bos.close();
            bmp1.recycle();
        }
        catch (Exception e)
        {

            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override protected void onDestroy()
    {
        // Releases the camera only if surfaceDestroyed has not already done so.
        if (camera != null)
        {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }

    /**
     * These lifecycle overrides only report events to the tracing instrumentation around the super
     * calls and add no camera behaviour.
     */
    @Override protected void onPostCreate(Bundle savedInstanceState)
    {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override protected void onPostResume()
    {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override protected void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override protected void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override protected void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
