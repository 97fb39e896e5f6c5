/*
 * Hosts an android.hardware.Camera preview inside a SurfaceView and adds touch or sensor-triggered
 * focus, a torch toggle and JPEG capture to external storage. The constructor checks for a camera,
 * wires touch events into a GestureDetector and registers the surface callbacks. surfaceCreated
 * opens the camera, surfaceChanged configures it and starts the preview plus the orientation
 * listener and SensorControl, and surfaceDestroyed releases all of them. A capture runs from
 * takePhotoListener through mPictureCallback into saveBitmap, which scales, optionally rotates and
 * writes the file, and the gallery entry and ICameraTakePhotoCallBack follow. mCamera, mCameraId
 * and the snapped device orientation are shared by these paths.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.velvimex.socialdetection.checks.camera.CameraLevelActivity;
import com.velvimex.socialdetection.checks.camera.SensorControl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Touches reach the GestureDetector through onTouch, and the detector calls back the
 * OnGestureListener methods on this same object; only onDown does any work.
 */
public class CameraSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback,
        View.OnTouchListener,
        GestureDetector.OnGestureListener {
    private final static String TAG = "CameraSurfaceView";

    /**
     * Camera对象
     */
    private Camera mCamera;

    /**
     * 手势识别
     */
    private GestureDetector mGestureDetector;

    /**
     * 摄像头设备
     */
    public int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Height-to-width ratio a camera size must match exactly in getCameraSize: 3/4 = 0.75, so
     * 1600x1200 or 800x600 qualify while 1280x720 (0.5625) does not.
     */
    public final static float SIZE_RATE = 3.0f / 4.0f;
    /**
     * Smallest width getCameraSize accepts for both preview and picture sizes.
     */
    public final static int MIN_WIDTH = 800;

    /**
     * 屏幕宽
     */
    private int mScreenWidth;

    /**
     * 屏幕高
     */
    private int mScreenHeight;

    /**
     * 方向改变的监听
     */
    private AlbumOrientationEventListener mAlbumOrientationEventListener;
    /**
     * 水平方向
     */
    private int mDevicesDisplayOrientation = -1;

    /**
     * Becomes true after the first portrait prompt and is never reset, so that prompt appears at
     * most once per view instance.
     */
    private boolean isVerticalScreen = false;

    /**
     * Shown while a capture is being taken and saved; takePhotoListener refuses a new capture
     * while it is showing, and it is closed by imageSaveSuccess or imageSaveFailed.
     */
    private Dialog mLoadingDialog;

    private MediaPlayer mShootSound;

    /**
     * 重力感应器监听
     */
    private SensorControl mSensorControl;
    /**
     * 相机拍照回调；
     */
    private ICameraTakePhotoCallBack iCameraTakePhotoCallBack;
    /* 聚焦回调 */
    private ICameraFocusCallBack iCameraFocusCallBack;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    /**
     * Runs the full initialisation first, then replaces the layout params with the given fixed
     * size.
     */
    public CameraSurfaceView(Context context, int width, int height) {
        this(context, null);
        setCameraDisplaySize(width, height);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored before initCamera because initCamera returns at once when mContext is
     * null.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initCamera();
    }

    /**
     * 初始化相机相关埃控制器
     */
    public void initCamera() {
        // On either early return no gesture detector, touch listener or surface callback is
        // installed, so the camera is never opened by this view.
        if (mContext == null) {
            return;
        }
        if (!checkCameraHardware(mContext)) {
            DialogUtils.showLongToast(mContext, "\u5df2\u88ab\u7981\u6b62\u4f7f\u7528\u7167\u76f8\u673a\u6743\u9650,\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f!");
            return;
        }
        // The detector reports to this view's OnGestureListener methods; onTouch feeds it every
        // event.
        mGestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
        getScreenMetrics(mContext);
        initSurfaceHolder();
    }

    /**
     * 检测设备是否支持相机
     */
    protected boolean checkCameraHardware(Context context) {
        // FEATURE_CAMERA reports a camera facing away from the screen.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 2).设置SurfaceHolder
     */
    public void initSurfaceHolder() {
        SurfaceHolder surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);

        // Push buffers were required for camera preview surfaces on early Android versions; later
        // versions set this type automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Keeps the display awake while this surface is on screen.
        surfaceHolder.setKeepScreenOn(true);
    }

    /**
     * 3).设置相机拍照相机的宽高
     */
    private void setCameraDisplaySize() {
        int screenWidth = mScreenHeight * 4 / 3;
        /**
         *
         * 通过SurfaceView动态设置布局的大小,
         * 这个方法的意思是：比如说你的预览图像最佳是：640 X
         * 480的，然后你想让你的预览image的布局的大小为320 X 240的区域，就可以通过这个方法来设置。
         */
        this.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, mScreenHeight));
    }

    /**
     * Replaces any existing layout params, so the width and height are in pixels and take effect
     * on the next layout pass.
     */
    public void setCameraDisplaySize(int width, int height) {
        this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * 1).获取屏幕宽高
     */
    private void getScreenMetrics(Context context) {
        // When no WindowManager is available both screen fields stay 0, which the SensorControl
        // focus listener checks and then skips focusing.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics are in pixels for the display's current rotation.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        // The facing of the current id decides the new id, and the facing constant itself becomes
        // the id: a back camera leads to Camera.open(CAMERA_FACING_FRONT), that is id 1, and a
        // front camera leads back to id 0.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        // While the surface is still valid the newly chosen camera is opened and previewed here;
        // otherwise it is opened on the next surface callback that finds mCamera null.
        releaseCamera();
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            mCamera = getCameraInstance();
            if (mCamera != null) {
                // Parameters are applied before the surface is attached and the preview started,
                // the same order surfaceChanged uses.
                setCameraParams(mCamera);
                try {
                    mCamera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startPreviewCamera();
            }
        }
    }

    /**
     * 获取Camera实例
     */
    public Camera getCameraInstance() {
        // Returns null when the camera cannot be opened, for example when it is in use or access
        // is denied; every caller checks for null.
        Camera c = null;
        try {
            c = Camera.open(mCameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (iCameraFocusCallBack != null) {
            iCameraFocusCallBack.onCameraFocusCallBack(e);
        }
        // Camera焦点判断
        isCameraFocus(new Point((int) e.getX(), (int) e.getY()), CameraSurfaceView.this, new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                Log.i("cloudCheck", " -> onAutoFocus \uff1a" + success);
                // The autofocus result is stored in SensorControl, which exists only between
                // surfaceChanged and surfaceDestroyed, hence the null checks.
                if (success) {
                    if (mSensorControl != null) {
                        mSensorControl.setCameraFocusStatus(true);
                    }
                } else {
                    if (mSensorControl != null) {
                        mSensorControl.setCameraFocusStatus(false);
                    }
                }
            }
        });
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.i("cloudCheck", "-> surfaceCreated");

        // Only opens the camera; parameters and preview wait for surfaceChanged, which supplies
        // the surface size.
        if (mCamera == null) {
            mCamera = getCameraInstance();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.i("cloudCheck", "-> surfaceChanged");
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        if (mCamera == null) {
            mCamera = getCameraInstance();
        }
        try {
            // The preview is stopped before parameters change because preview size cannot be
            // changed while a preview runs; a null camera makes both preview calls no-ops.
            stopPreviewCamera();
            if (mCamera != null) {
                setCameraParams(mCamera);
                mCamera.setPreviewDisplay(surfaceHolder);
            }
            startPreviewCamera();
        } catch (IOException e) {
            // An IOException from setPreviewDisplay skips startPreviewCamera, leaving the preview
            // stopped.
            e.printStackTrace();
        }

        // 方向识别
        initAlbumOrientation();
        initSensorControl();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.i("cloudCheck", "-> surfaceDestroyed");
        // The listener fields are nulled so the next surfaceChanged creates fresh ones.
        releaseCamera();
        if (mAlbumOrientationEventListener != null) {
            mAlbumOrientationEventListener.disable();
            mAlbumOrientationEventListener = null;
        }
        if (mSensorControl != null) {
            mSensorControl.onSensorStop();
            mSensorControl = null;
        }
    }

    /**
     * Clearing the preview callback and stopping the preview come before release; nulling mCamera
     * lets later surface callbacks or the torch methods open a new instance.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            stopPreviewCamera();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开启预览
     */
    private void startPreviewCamera() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    /**
     * 停止预览
     */
    private void stopPreviewCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * 设置相机参数
     */
    private void setCameraParams(Camera mCamera) {
        // The parameter shadows the field of the same name, so everything below acts on the camera
        // passed in.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        if (params == null) {
            return;
        }
        try {
            // 1).设置图片格式
            params.setPictureFormat(ImageFormat.JPEG);
            //2).预览图片
            Camera.Size mPreviewSize = getCameraSize(params.getSupportedPreviewSizes(), MIN_WIDTH, SIZE_RATE);
            if (mPreviewSize != null) {
                System.out.println("\u9884\u89c8\uff1a" + mPreviewSize.width + "x" + mPreviewSize.height);
                params.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
            }
            //3).输出图片
            Camera.Size mPictureSize = getCameraSize(params.getSupportedPictureSizes(), MIN_WIDTH, SIZE_RATE);
            if (mPictureSize != null) {
                params.setPictureSize(mPictureSize.width, mPictureSize.height);
                System.out.println("\u8f93\u51fa\uff1a" + mPictureSize.width + "x" + mPictureSize.height);
            }
            // 4).设置拍照的质量
            params.setJpegQuality(100);
            // 5).设置曝光补偿
            params.setExposureCompensation(0);

            // mContext must be an Activity: otherwise the cast throws, the catch below swallows it
            // and setParameters is never reached, so none of these settings take effect.
            setCameraDisplayOrientation((Activity) mContext, mCameraId, mCamera);

            // Any running focus cycle is cancelled before the focus mode is changed.
            mCamera.cancelAutoFocus();
            List<String> supportedFocusModes = params.getSupportedFocusModes();
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            // All changes are applied in one call; if the driver rejects the set, the exception is
            // caught below and the camera keeps its previous parameters.
            mCamera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取给定的最接近屏幕的宽高比相机大小
     */
    public Camera.Size getCameraSize(List<Camera.Size> sizes, int minWidth, float screenRate) {
        // Scans from the end of the list and returns the first exact match, so with both 1600x1200
        // and 800x600 supported the one later in the device's list wins; null is returned when
        // nothing matches, and a null list throws inside setCameraParams' try.
        for (int i = sizes.size() - 1; i >= 0; i--) {
            Camera.Size size = sizes.get(i);
            System.out.println("w:" + size.width + " h:" + size.height);

            // 1200f/1600 gives exactly 0.75, so the exact float comparison works for true 3:4
            // sizes.
            float actualRate = 1.0f * size.height / size.width;
            if (actualRate == screenRate && size.width >= minWidth) {
                return size;
            }
        }
        return null;
    }


    /**
     * 解决拍摄后，预览界面旋转90度
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera mCamera) {
        // Combines the sensor's mounting angle with the current display rotation. Back camera
        // mounted at 90 with display at ROTATION_90: (90 - 90 + 360) % 360 = 0. Front camera
        // mounted at 270 with display at ROTATION_0: (270 + 0) % 360 = 270, then (360 - 270) % 360
        // = 90.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotateDegree = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        switch (rotation) {
            case Surface.ROTATION_0:
                rotateDegree = 0;
                break;
            case Surface.ROTATION_90:
                rotateDegree = 90;
                break;
            case Surface.ROTATION_180:
                rotateDegree = 180;
                break;
            case Surface.ROTATION_270:
                rotateDegree = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + rotateDegree) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - rotateDegree + 360) % 360;
        }
        // 设置预览显示的角度
        Log.i(TAG, "CameraDisplayOrientation->" + result);
        // The angle is computed and logged even when no camera is given; it is applied only to a
        // non-null camera.
        if (mCamera != null) {
            mCamera.setDisplayOrientation(result);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's return value decides whether the touch counts as consumed.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * The remaining gesture callbacks do nothing, and those that return a value report the event
     * as not handled.
     */
    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }


    /**
     * 方向改变的监听
     */
    private class AlbumOrientationEventListener extends OrientationEventListener {

        public AlbumOrientationEventListener(Context context) {
            super(context);
        }

        /**
         * This constructor is the one initAlbumOrientation uses, with SENSOR_DELAY_NORMAL as the
         * rate.
         */
        AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // Snaps to the nearest multiple of 90: 44 gives 89/90*90 = 0, 46 gives 91/90*90 = 90,
            // and 350 gives 395/90*90 = 360, which the modulo turns into 0.
            orientation = (orientation + 45) / 90 * 90;
            int rotation = orientation % 360;
            // The field starts at -1, so the first reading always counts; later readings act only
            // when the snapped value changes.
            if (rotation != mDevicesDisplayOrientation) {
                mDevicesDisplayOrientation = rotation;
                Log.i(TAG, "DevicesDisplayOrientation->" + mDevicesDisplayOrientation);
                // Readings 0 and 180 mean the device is in its natural orientation or upside down;
                // the prompt is shown once, guarded by isVerticalScreen.
                if (!isVerticalScreen && (mDevicesDisplayOrientation == 0 || mDevicesDisplayOrientation == 180)) {
                    DialogUtils.showLongToast(mContext, "\u8bf7\u6a2a\u5c4f\u62cd\u7167\uff01");
                    isVerticalScreen = true;
                }
            }
        }
    }

    /**
     * 聚焦 -------
     */
    protected boolean isCameraFocus(Point point, SurfaceView surfaceView, Camera.AutoFocusCallback autoFocusCallback) {
        // Returns false for missing inputs or a failure and true once an autofocus request has
        // been issued; the focus result itself arrives later in the AutoFocusCallback.
        if (mCamera == null) {
            return false;
        }
        if (surfaceView == null) {
            return false;
        }
        if (point == null) {
            return false;
        }

        Camera.Parameters parameters = null;
        try {
            parameters = mCamera.getParameters();
        } catch (Exception e) {
            Log.i("cloudCheck", " -> onCameraFocus: exception");
            e.printStackTrace();
            return false;
        }
        // Below KitKat, or without parameters, this falls through to plain autofocus with no focus
        // area.
        if (parameters != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int maxNumFocusAreas = parameters.getMaxNumFocusAreas();
            // Devices without focus-area support get plain autofocus straight away.
            if (maxNumFocusAreas <= 0) {
                return cameraFocus(autoFocusCallback);
            }
            Log.i(TAG, "onCameraFocus:" + point.x + "," + point.y);
            // focusOnTouch writes its own Parameters object. The parameters fetched above are
            // applied first, so the focus area it sets afterwards is kept.
            try {
                mCamera.setParameters(parameters);
                // The point is in this view's pixel coordinates; focusOnTouch converts it to the
                // camera's area space.
                focusOnTouch(point.x, point.y);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("cloudCheck", " -> onCameraFocus: exception");
                return false;
            }
        }
        return cameraFocus(autoFocusCallback);
    }

    private boolean cameraFocus(Camera.AutoFocusCallback autoFocusCallback) {
        // Returns true even when mCamera is null and no request was made; an exception from
        // autoFocus, such as one thrown when no preview runs, yields false.
        try {
            if (mCamera != null) {
                mCamera.autoFocus(autoFocusCallback);
            }
            return true;
        } catch (Exception e) {
            Log.d("cloudCheck", " -> cameraFocus\uff1a" + e);
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 相机聚焦
     */
    private void focusOnTouch(int x, int y) {
        // Maps a 200-pixel square around the touch from view pixels to the camera's -1000..1000
        // area space. View 1200x900 touched at (600,450): the rect is 500..700 by 350..550, giving
        // left 500*2000/1200-1000 = -167, right 166, top 350*2000/900-1000 = -223 and bottom 222.
        // A view of width or height 0 causes division by zero, which isCameraFocus catches.
        Rect rect = new Rect(x - 100, y - 100, x + 100, y + 100);
        int left = rect.left * 2000 / this.getWidth() - 1000;
        int top = rect.top * 2000 / this.getHeight() - 1000;
        int right = rect.right * 2000 / this.getWidth() - 1000;
        int bottom = rect.bottom * 2000 / this.getHeight() - 1000;
        // 限制在(-1000,-1000)到(1000,1000)的范围内
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        focusOnRect(new Rect(left, top, right, bottom));
    }

    private void focusOnRect(Rect rect) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters != null) {
                parameters.setFocusMode(parameters.getFocusMode());
                Log.d("cloudCheck", " -> parameters.getMaxNumFocusAreas() : " + parameters.getMaxNumFocusAreas());
                Log.d("cloudCheck", " -> parameters.getFocusMode() : " + parameters.getFocusMode());
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> mAreas = new ArrayList<Camera.Area>();
                    // A single focus area with weight 100 on the camera's 1..1000 scale.
                    mAreas.add(new Camera.Area(rect, 100));
                    parameters.setFocusAreas(mAreas);
                }
                mCamera.setParameters(parameters);
            }
            // Cancelling here stops any pending focus cycle, so the autoFocus call that follows in
            // isCameraFocus uses the new area.
            mCamera.cancelAutoFocus();
        }
    }

    public void setCameraFocusCallBack(ICameraFocusCallBack iCameraFocusCallBack) {
        this.iCameraFocusCallBack = iCameraFocusCallBack;
    }

    /**
     * 灯光栏
     */
    public void openLightOn(ImageView ivSetting) {
        // The icon changes first, whether or not the torch can be switched on.
        ivSetting.setImageResource(R.mipmap.shanguangdeng_open_img);
        if (mCamera == null) {
            // Opens the selected camera when none is open; mCamera stays null if it cannot be
            // opened.
            mCamera = getCameraInstance();
        }
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters != null) {
                // Torch mode keeps the flash lit continuously rather than firing at capture.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
            }
        }
        // startPreviewCamera does nothing when no camera could be opened.
        startPreviewCamera();
    }

    public void closeLightOff(ImageView ivSetting) {
        // Mirrors openLightOn: icon first, then flash off, then preview start.
        ivSetting.setImageResource(R.mipmap.shanguangdeng_close_img);
        if (mCamera == null) {
            // Same as in openLightOn: this opens the selected camera and may leave mCamera null.
            mCamera = getCameraInstance();
        }
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters != null) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            }
        }
        startPreviewCamera();
    }

    // 防重复点击
    private long lastClickTime;

    private boolean isFastMaxDrop() {
        long currentTime = System.currentTimeMillis();
        long t = currentTime - lastClickTime;
        if (t < 500) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 手机内存检测
     * getAppAvailableMemory ：app可以占用的手机内存空间大小，不一定是手机的所有剩余空间。
     */
    public boolean isUnAvailable(Context context, int alertForSize) {
        // Converts to megabytes so alertForSize is in MB. At 40 MB with a limit of 50 the Glide
        // cache is cleared and the value read again; 60 MB then returns false, while 45 MB shows a
        // toast with the remaining MB and returns true.
        long availableMemory = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
        if (availableMemory < alertForSize) {
            // 实现清理内存
            GlideUtils.getInstance().clearCache(context);
            availableMemory = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
            if (availableMemory < alertForSize) {
                DialogUtils.showToast(context, "\u624b\u673a\u53ef\u7528\u5185\u5b58\u4e0d\u8db3\uff0c\u65e0\u6cd5\u4f7f\u7528\u76f8\u673a\u529f\u80fd\uff0c\u53ef\u7528\u5185\u5b58\u5269\u4f59\uff1a" + availableMemory + "MB");
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public void takePhotoListener() {
        // The checks run before the loading dialog opens, so a low-memory refusal leaves no dialog
        // behind.
        if (mCamera == null) {
            return;
        }
        if (mContext == null) {
            return;
        }

        if (isUnAvailable(mContext, 50)) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        // The dialog stays up until mPictureCallback calls imageSaveSuccess or imageSaveFailed.
        mLoadingDialog = DialogUtils.showLoadingDialog(mContext);
        // Shutter and raw callbacks are null; only the JPEG callback receives data.
        mCamera.takePicture(null, null, mPictureCallback);
    }

    //图片拍摄成功，关闭加载框体
    private void imageSaveSuccess() {
        // Closes the loading dialog only; the success path shows no message.
        DialogUtils.closeDialog(mLoadingDialog);
    }

    //图片拍照前，或者保存失败后，关闭加载框；
    private void imageSaveFailed() {
        // Used for every failure inside the picture callback, so the dialog always closes before
        // the toast.
        DialogUtils.closeDialog(mLoadingDialog);
        if (mContext != null) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.check_photo_save_failed));
        }
    }

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            try {
                AudioManager mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                if (mgr == null) {
                    return;
                }
                // Nothing plays when the notification stream is muted; otherwise the player is
                // created once and reused on later calls.
                if (mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0) {
                    return;
                } else {
                    if (mShootSound == null) {
                        mShootSound = MediaPlayer.create(mContext, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
                    }
                    if (mShootSound != null) {
                        mShootSound.start();
                    }
                }

            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    };
    private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = null;
            try {
                // 保存拍摄下来的图片
                startPreviewCamera();
                String rootPath = PathManagerBase.SDCARD_PHOTO_PATH + "attachment/";
                File myDirectory = new File(rootPath);
                if (!myDirectory.exists()) {
                    myDirectory.mkdirs();
                }
                // The name is the capture time as month, day, hour, minute, second and
                // millisecond, with no year, plus .jpg.
                String filename = rootPath + getFolderName() + ".jpg";
                // Memory is checked before and after decoding because the decoded bitmap holds the
                // full camera resolution.
                if (isUnAvailable(mContext, 50)) {  //创建bitmap 消耗很大
                    imageSaveFailed();
                    return;
                }
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    imageSaveFailed();
                    return;
                }
                if (isUnAvailable(mContext, 50)) {  //创建bitmap 消耗很大
                    imageSaveFailed();
                    return;
                }
                // Quality 85 with target width 0 makes saveBitmap produce a fixed 1600x1200 JPEG.
                if (saveBitmap(bitmap, 85, 0, filename)) {
                    imageSaveSuccess();
                    // From Android 10 the gallery refuses a row that names the file (_data): the
                    // picture is copied in there, as the other cameras of the module do.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        InsertImageUtils.insertImage(mContext.getContentResolver(), filename, System.currentTimeMillis(), filename);
                    } else {
                        // Before Android 10 the row points at the saved file through its path; the
                        // returned Uri is not used.
                        insertImage(mContext.getContentResolver(), filename, System.currentTimeMillis(), filename);
                    }
                    // Only a successfully written file reaches the callback, as its absolute path.
                    if (iCameraTakePhotoCallBack != null) {
                        iCameraTakePhotoCallBack.onCameraTakePhotoCallBack(filename);
                    }
                } else {
                    imageSaveFailed();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception in decoding, saving or inserting closes the dialog with the
                // failure toast.
                imageSaveFailed();
            } finally {
                // 保证一定会被释放
                if (bitmap != null && !bitmap.isRecycled()) {
                    // saveBitmap may already have recycled this bitmap when no scaling happened,
                    // so the isRecycled check prevents a second recycle.
                    bitmap.recycle();
                }
            }
        }
    };

    private String getFolderName() {
        Date date = new Date();
        // A new formatter per call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmssSSS");
        return sdf.format(date);
    }

    /**
     * TITLE receives the name argument and DISPLAY_NAME and DATA the file path; returns the new
     * row's Uri from the resolver, or whatever insert yields on failure.
     */
    private Uri insertImage(ContentResolver cr, String name, long dateTaken, String filePath) {
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filePath);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, filePath);
        return cr.insert(CameraLevelActivity.externalImageUri, values);
    }

    /**
     * 保存bitmap图片
     */
    public boolean saveBitmap(Bitmap sourceBitmap, int quality, int targetBitMapWidth, String path) {
        // Target width 0 forces 1600x1200 whatever the aspect ratio. Otherwise the
        // longer-than-target side is capped with proportional scaling: 4000x3000 with target 2000
        // gives 2000x1500, and 1000x3000 gives 666x2000 after the cast.
        float width = sourceBitmap.getWidth();
        float height = sourceBitmap.getHeight();
        float targetWidth = width;
        float targetHeight = height;

        if (targetBitMapWidth == 0) {
            targetWidth = 1600;
            targetHeight = 1200;
        } else {
            if (width > targetBitMapWidth) {
                targetWidth = targetBitMapWidth;
                // 按照比例计算高度
                targetHeight = height / (width / targetWidth);
            } else if (height > targetBitMapWidth) {
                targetHeight = targetBitMapWidth;
                // 按照比例计算宽度
                targetWidth = width / (height / targetHeight);
            }
        }
        // Scaling yields a new bitmap; the unscaled one stays with the caller, which recycles it.
        if (width != targetWidth || height != targetHeight) {
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) targetWidth, (int) targetHeight, true);
        }

        if (sourceBitmap == null)
            return false;
        // sourceBitmap still holds a strong reference, so get() returns that same bitmap here.
        SoftReference<Bitmap> softRef = new SoftReference<>(sourceBitmap);
        Bitmap outputBitmap = softRef.get();
        if (outputBitmap == null) {
            return false;
        }
        File myCaptureFile = new File(path);
        try {
            //前置拍摄图片需要反转，以免颠倒
            if ((mDevicesDisplayOrientation == 0 || mDevicesDisplayOrientation == 180) && mCameraId == 1) {
                // rotateBitmapByDegree recycles its input when it returns a new bitmap, so
                // sourceBitmap may already be recycled when it is checked below.
                outputBitmap = rotateBitmapByDegree(outputBitmap, 180);
            }

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // An exception while writing returns false before the recycle calls run.
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();

            // 保证一定会被释放
            if (!sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
            }
            if (!outputBitmap.isRecycled()) {
                outputBitmap.recycle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 翻转图片
     *
     * @param origin 原始图片
     * @param degree 旋转的角度，可正可负
     * */
    public static Bitmap rotateBitmapByDegree(Bitmap origin, int degree) {
        // Returns a rotated copy and recycles origin; on OutOfMemoryError origin itself is
        // returned unrotated and unrecycled. The reference comparison keeps origin alive whenever
        // createBitmap hands back origin itself.
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap bitmap = null;
        try {
             bitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = origin;
        }
        if (origin != bitmap) {
            origin.recycle();
        }
        return bitmap;
    }

    public void setCameraTakePhotoCallBack(ICameraTakePhotoCallBack iCameraTakePhotoCallBack) {
        this.iCameraTakePhotoCallBack = iCameraTakePhotoCallBack;
    }

    // 监听相机拍摄生成图片回调
    public interface ICameraTakePhotoCallBack {
        /**
         * Receives the absolute path of the saved JPEG after it has been written and added to the
         * gallery.
         */
        void onCameraTakePhotoCallBack(String photoSavePath);
    }


    public interface ICameraFocusCallBack {
        /**
         * Receives each down event on the preview before focusing is requested.
         */
        void onCameraFocusCallBack(MotionEvent motionEvent);
    }

    /**
     * SensorControl calls onCameraFocus, which focuses at the centre of a 4:3 area sized from the
     * screen height: height 1080 gives width 1440 and the point (720,540). The stored status
     * reflects whether the request was issued; the AutoFocusCallback here only logs.
     */
    private void initSensorControl() {
        if (mSensorControl == null) {
            Log.d("cloudCheck", "-> initSensorControl()");
            mSensorControl = new SensorControl();
            mSensorControl.setCameraFocusListener(new SensorControl.ICameraFocusListener() {
                @Override
                public void onCameraFocus() {
                    if (mScreenWidth == 0 || mScreenHeight == 0) {
                        return;
                    }
                    int screenWidth = mScreenHeight * 4 / 3;
                    Point point = new Point(screenWidth / 2, mScreenHeight / 2);
                    boolean cameraFocus = isCameraFocus(point, CameraSurfaceView.this, new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            Log.i("cloudCheck", " -> onAutoFocus \uff1a" + success);
                        }
                    });
                    if (cameraFocus) {
                        mSensorControl.setCameraFocusStatus(true);
                    } else {
                        mSensorControl.setCameraFocusStatus(false);
                    }

                }
            });


        }

    }

    /**
     * When orientation cannot be detected the listener stays disabled, mDevicesDisplayOrientation
     * remains -1, and neither the portrait prompt nor the front-camera rotation in saveBitmap
     * happens.
     */
    private void initAlbumOrientation() {
        if (mAlbumOrientationEventListener == null) {
            Log.d("cloudCheck", "-> initAlbumOrientation()");
            mAlbumOrientationEventListener = new AlbumOrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL);
            if (mAlbumOrientationEventListener.canDetectOrientation()) {
                mAlbumOrientationEventListener.enable();
            } else {
                Log.d(TAG, "albumOrientationEventListener->Can't Detect Orientation");
            }
        }

    }


}
