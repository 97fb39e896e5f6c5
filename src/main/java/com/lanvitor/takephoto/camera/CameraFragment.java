/*
 * Runs a full-screen camera screen: it opens a camera into a SurfaceView preview, sizes the
 * preview and photo to the widest 4:3 size, and hands each captured JPEG to an edit fragment. The
 * camera is opened in surfaceCreated and in onResume and released in onStop, and
 * mIsSafeToTakePhoto gates capture between those points. An orientation listener feeds a Handler
 * that rotates a guide overlay, and it records the phone angle used to rotate each photo. The
 * finish button passes CameraActivity.picPathList to the callbacks held by ConfigManager, then
 * closes the activity.
 */
package com.lanvitor.takephoto.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调取相机的fragment
 */

public class CameraFragment extends Fragment implements SurfaceHolder.Callback, Camera.PictureCallback, View.OnClickListener {

    /**
     * 相机及其id
     */
    private Camera mCamera;
    /**
     * Id passed to Camera.open; set once in onCreate from getBackCameraId.
     */
    private int mCameraID;

    /**
     * Shown whenever the camera cannot be opened or previewed; its only button closes the
     * activity.
     */
    private ConfirmDialog confirmDialog;


    /**
     * Last right-angle orientation sent to the handler. It is static and starts at 0, so an
     * initial reading of 0 posts no rotation message.
     */
    private static int curDegree = 0;


    /**
     * 手机方向的监听
     */
    private CameraOrientationListener mOrientationListener;

    // 是否可以拍照
    private boolean mIsSafeToTakePhoto = false;

    /**
     * 参数设置，包含预览大小、生成图片大小、手机显示角度
     */
    private static ImageParameters mImageParameters;


    //------界面上的add   onclickLiser
    private TextView tvFinish; //完成
    private ImageView ivFlash;
    private ImageView ivTakePic;

    private TextView tvEgInfo;
    private ImageView ivEg;

    //自拍角度提示的
    private RelativeLayout rl_eg;
    private RelativeLayout rl_over_tip;//选择的图片够了

    /**
     * 预览用的SurfaceHolder
     */
    private SurfaceHolder mSurfaceHolder;

    /**
     * 相机的预览view
     */
    private CameraPreView mCameraPreview;

    /**
     * 上下文，activity
     */
    private static Context mContext;

    //-----设置的闪光灯是否开启
    private String mFlashMode;

    /**
     * Log tag built from the class name.
     */
    public final static String TAG = CameraFragment.class.getSimpleName();

    /**
     * Created in onViewCreated. Sensor callbacks post to it, and it rotates rl_eg on the main
     * thread.
     */
    private Handler handler;

    /**
     * Guide entries keyed by EgCar.getIndex(), filled in onCreate and read by initLeadPic with the
     * current picture index.
     */
    private Map<Integer, EgCar> map = new HashMap<>();

    /**
     * Per-instance flag, so the orientation toast appears at most once for each fragment.
     */
    private boolean isPopTips = false;//只需要提醒一次就行了

    /**
     * Photo limit read from the "takephoto_max_num" argument; takePic treats a negative value as
     * no limit.
     */
    private int maxPicNum = -1;

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The listener must exist before onViewCreated and onResume call enable on it.
        mOrientationListener = new CameraOrientationListener(activity);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored in a static field so the inner listener and takePic can show toasts; onDestroy
        // clears it.
        mContext = getActivity();

    }

    /*
初始化相机id和示例图
 */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraID = getBackCameraId();
        // Shared statically; the layout listener, the orientation setup and onPictureTaken all
        // write or read it.
        mImageParameters = new ImageParameters();
        for (EgCar o : EgCar.values()) {
            map.put(o.getIndex(), o);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        confirmDialog = new ConfirmDialog(getActivity());
        // getInt returns 0 when the key is absent, and with maxPicNum 0 takePic refuses every
        // shot.
        maxPicNum = getArguments().getInt("takephoto_max_num");
        initConfirmDialog();

        // The dialog is shown when neither fine nor coarse location permission has been granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            confirmDialog.show();
        }
        try {
            rl_eg = (RelativeLayout) view.findViewById(R.id.rl_eg);


            // Message 1 carries a normalized angle. 270 becomes 90, 90 becomes -90, and 0 and 180
            // pass through unchanged, so the overlay turns the opposite way to the phone.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        int rotation = (int) msg.obj;
                        if (rotation == 270) {
                            rotation = 90;
                        } else if (rotation == 90) {
                            rotation = -90;
                        }
                        rl_eg.setRotation(rotation);
                    }
                }
            };


            mOrientationListener.enable();

            mCameraPreview = (CameraPreView) view.findViewById(R.id.camera_preview);
            mCameraPreview.getHolder().addCallback(this);
            // Runs once after layout to capture the real preview width and height, then
            // unregisters itself so later layouts do not overwrite them.
            mCameraPreview.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override

                        public void onGlobalLayout() {
                            mImageParameters.mPreviewWidth = mCameraPreview.getWidth();
                            mImageParameters.mPreviewHeight = mCameraPreview.getHeight();
                            // removeOnGlobalLayoutListener exists only from JELLY_BEAN on; older
                            // releases use the older name.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                mCameraPreview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                mCameraPreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
            ivFlash = (ImageView) view.findViewById(R.id.iv_flash);
            ivTakePic = (ImageView) view.findViewById(R.id.iv_takepic);
            tvFinish = (TextView) view.findViewById(R.id.tv_compelete);
            tvEgInfo = (TextView) view.findViewById(R.id.tv_eg_text);
            ivEg = (ImageView) view.findViewById(R.id.iv_eg_pic);
            rl_over_tip = (RelativeLayout) view.findViewById(R.id.rl_over_tip);

            if (!ConfigManager.getInstence().isShowCarGuide()) {
                rl_eg.setVisibility(View.INVISIBLE);

            }

            // Needs map from onCreate and the views found above, because it sets the guide image
            // and text.
            initLeadPic();


            addListener();
        } catch (Exception e) {

        }

    }

    /**
     * 为闪光灯按钮.，
     *
     * @param context
     */
    public void initFlashView(Context context) {
        //检查是否有闪光灯硬件
        boolean hasFlash = context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Without flash hardware the button is hidden, and setFlashView then returns early because
        // of that visibility.
        if (!hasFlash) {
            ivFlash.setVisibility(View.GONE);
        } else {
            try {
                ivFlash.setVisibility(View.VISIBLE);
                // Any mode other than off, such as auto, is shown and stored as on, so the next
                // toggle switches it to off.
                if (mCamera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
                    ivFlash.setImageResource(R.drawable.light_close);

                } else {
                    mFlashMode = Camera.Parameters.FLASH_MODE_ON;
                    ivFlash.setImageResource(R.drawable.light_open);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化自拍牌照片的显示和文字信息
     */

    public void initLeadPic() {
        int curnum = ConfigManager.getInstence().getPicIndex();
        if (ConfigManager.getInstence().isShowCarGuide()) {
            // Indexes 0 to 11 have guide entries; any other index hides the guide. For example,
            // index 12 hides rl_eg.
            if (curnum < 12 && curnum >= 0) {
                EgCar egCar = map.get(curnum);
                ivEg.setImageResource(egCar.getRes());
                tvEgInfo.setText(egCar.getText());
                rl_eg.setVisibility(View.VISIBLE);
                rl_over_tip.setVisibility(View.GONE);
            } else {
                rl_eg.setVisibility(View.GONE);
                rl_over_tip.setVisibility(View.GONE);
            }
        } else {
            rl_eg.setVisibility(View.GONE);
            rl_over_tip.setVisibility(View.GONE);
        }
    }


    /**
     * 对按钮添加响应事件
     */
    public void addListener() {
        tvFinish.setOnClickListener(this);
        ivTakePic.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
    }


    /**
     * surface创建调用的方法
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // SURFACE_TYPE_PUSH_BUFFERS was needed by older Android releases for camera preview
        // surfaces; newer releases ignore it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder = holder;
        getCamera(mCameraID);
        // The check reads mCamera rather than the boolean from getCamera, so an open that fails
        // leaves the dialog up and skips the preview.
        if (mCamera == null) {  //打开相机失败
            if (!confirmDialog.isShowing()) confirmDialog.show();
            return;
        }

        startCameraPreview();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 设置相机参数
     */
    public void setCamera() {
        try {
            if (mCamera != null) {
                Camera.Parameters params = mCamera.getParameters();
                if (params == null) return; //一旦调取失败，就不浪费时间了
                // Both sizes come from detemiBestSize, so preview and photo share the 4:3
                // preference.
                Camera.Size previewSize = detemiBestPreViewSize(params);
                Camera.Size pictureSize = detemiBestPictureSize(params);
                params.setPreviewSize(previewSize.width, previewSize.height);
                params.setPictureSize(pictureSize.width, pictureSize.height);

                // 设置持续聚焦模式
                if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                List<String> list = params.getSupportedFlashModes();
                // mFlashMode is null until initFlashView first runs, so the first call leaves the
                // camera's default flash mode in place.
                if (list != null && list.contains(mFlashMode)) {
                    params.setFlashMode(mFlashMode);
                }


                mCamera.setParameters(params);

                // Re-reads the applied parameters, so the icon and mFlashMode match the flash mode
                // the camera actually accepted.
                initFlashView(getActivity());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从所有图片尺寸中拿到宽高比4:3且宽度最大的拍照图片大小
     *
     * @param params
     * @return
     */
    private Camera.Size detemiBestPictureSize(Camera.Parameters params) {
        List<Camera.Size> pictureSize = params.getSupportedPictureSizes();

        return detemiBestSize(pictureSize);
    }

    /**
     * 从所有预览尺寸中拿到宽高比4:3且宽度最大的预览大小
     *
     * @param params
     * @return
     */

    private Camera.Size detemiBestPreViewSize(Camera.Parameters params) {
        List<Camera.Size> previewSize = params.getSupportedPreviewSizes();
        return detemiBestSize(previewSize);
    }

    /**
     * 方法获取最佳图片尺寸，没有4:3的尺寸时取列表最后一个
     *
     * @param previewSize
     * @return
     */

    private Camera.Size detemiBestSize(List<Camera.Size> previewSize) {
        Camera.Size result = null;
        int size = previewSize.size();
        for (int i = 0; i < size; i++) {
            Camera.Size point = previewSize.get(i);
            // Integer division: 1600x1200 gives 400-400=0, a match, while 1920x1080 gives
            // 480-360=120, not a match. Widths within 3 pixels of an exact 4:3 size also give 0.
            int x_y = (point.width / 4) - (point.height / 3);
            boolean isFourByThree = x_y == 0;

            boolean widerThanResult = false;
            if (result == null) {
                widerThanResult = true;
            } else {
                widerThanResult = point.width > result.width;
            }
            // Only 4:3 sizes can replace result, and each one must be strictly wider. Among
            // 1600x1200 and 2048x1536, the result is 2048x1536.
            if (isFourByThree && widerThanResult) {
                result = point;
            }
        }
        // With no 4:3 entry the last supported size is returned; an empty list throws here, and
        // setCamera catches the exception.
        if (result == null)
            result = previewSize.get(previewSize.size() - 1);
        return result;
    }

    /**
     * 方法用来设置camera 预览界面显示角度
     *
     * @return
     */

    private boolean detemineDisPlayOrientation() {
        Camera.CameraInfo camerInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, camerInfo);
        // The sensor's mounting angle is used directly as the preview rotation and saved in
        // mImageParameters for the edit screen's copy.
        int rotation = camerInfo.orientation;
        mImageParameters.setmDisplayOrientation(rotation);

        try {
            mCamera.setDisplayOrientation(mImageParameters.getmDisplayOrientation());
        } catch (Exception e) {
            e.printStackTrace();
            // A false return makes startCameraPreview show the confirm dialog instead of starting
            // the preview.
            return false;
        }
        return true;
    }

    //得到前置或者后置相机的id 0表示后置相机，1表示前置相机

    private int getBackCameraId() {
        // Always 0, the id that onCreate stores and every later Camera.open uses.
        return 0;
    }

    /**
     * 获取相机
     *
     * @param id
     * @return
     */
    private boolean getCamera(int id) {
        try {
            mCamera = Camera.open(id);
            // The preview view gets the same camera instance, so its focus handling acts on the
            // open camera.
            mCameraPreview.setmCarmera(mCamera);
        } catch (Exception e) {
            String logMessage = "打不开 id = " + id + "的相机";


            return false;
        }
        // Returns false when Camera.open throws or returns null; callers check mCamera directly
        // instead.
        return (mCamera != null) ? true : false;
    }

    /**
     * 开启预览
     *
     * @return
     */

    private boolean startCameraPreview() {
        boolean result = true;
        // Order matters: rotation first, then parameters, then the surface, then startPreview.
        // Capture and focus are enabled only after the preview is running.
        if (detemineDisPlayOrientation()) {
//            一是打开相机报错，二是预览相机报错


            try {
                if (mCamera != null) {
                    setCamera();
                    mCamera.setPreviewDisplay(mSurfaceHolder);
                    mCamera.startPreview();
                    setmIsSafeToTakePhoto(true);
                    setCameraFocusReady(true);
                }
            } catch (IOException e) {
                // setPreviewDisplay throws IOException when the surface cannot be used; the dialog
                // then offers to close the screen.
                result = false;
                if (!confirmDialog.isShowing()) confirmDialog.show();
            }
        } else {
            result = false;
            if (!confirmDialog.isShowing()) confirmDialog.show();

        }
        return result;
    }

    /**
     * 停止预览
     */
    private void stopCameraPreview() {
        // The flags are cleared before stopPreview, so taps arriving during shutdown neither
        // capture nor focus.
        setmIsSafeToTakePhoto(false);
        setCameraFocusReady(false);
        if (mCamera != null ) {
            mCamera.stopPreview();
        }
        // Detaches the camera from the preview view so it no longer refers to a camera about to be
        // released.
        mCameraPreview.setmCarmera(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 重新启动预览
     */
    private void restartCameraPreview() {
        try {
            if (mCamera != null) {
                // Any camera still open is stopped and released first, because a camera id can be
                // held by only one open instance.
                stopCameraPreview();
                mCamera.release();
                mCamera = null;
            }
            getCamera(mCameraID);
            startCameraPreview();
        } catch (Exception e) {
            String logMessage = "restartCameraPreView:" + e.getMessage();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reopens the camera each time the fragment resumes; onStop releases it.
        restartCameraPreview();
        mOrientationListener.enable();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops sensor callbacks while the screen is not visible; onResume turns them back on.
        mOrientationListener.disable();

        try {
            stopCameraPreview();
            // When no camera is open this throws, and the catch below absorbs the exception.
            mCamera.release();
            mCamera = null;
        } catch (Exception e) {
            String logMessage = "onstop:" + e.getMessage();

        }
    }


    /**
     * 设置相机是否可以聚焦 防止聚焦异常
     *
     * @param mIsFocusReady
     */
    private void setCameraFocusReady(boolean mIsFocusReady) {
        if (this.mCameraPreview != null) {
            mCameraPreview.setmIsFocusReady(mIsFocusReady);
        }
    }

    public void setmIsSafeToTakePhoto(boolean mIsSafeToTakePhoto) {
        this.mIsSafeToTakePhoto = mIsSafeToTakePhoto;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_takepic) {
            takePic();
        } else if (id == R.id.tv_compelete) {
            OperaterCompleteInf operaterCompleteInf = ConfigManager.getInstence().getOperaterCompleteInf();
            // The callbacks run only when at least one photo path exists, but the activity is
            // finished in either case.
            if (CameraActivity.picPathList.size() > 0 && operaterCompleteInf != null) {

                operaterCompleteInf.operateSucess(
                        CameraActivity.picPathList);

                if (ConfigManager.getInstence().getIVideoAndPhotoOperation() != null) {
                    List<ImageItem> imageItems = new ArrayList<>();
                    for (String path : CameraActivity.picPathList) {

                        ImageItem imageItem = new ImageItem();
                        // Each path becomes an ImageItem of type 1 stamped with the current time
                        // and is passed to onSelect along with the others.
                        imageItem.type = 1;
                        imageItem.localPath = path;
                        imageItem.addTime = System.currentTimeMillis();
                        imageItems.add(imageItem);
                        String logMessage = "addTime: " + String.valueOf(imageItem.addTime);

                    }
                    ConfigManager.getInstence().getIVideoAndPhotoOperation().onSelect(imageItems);
                }
            }
            getActivity().finish();
        } else if (id == R.id.iv_flash) {
            // The toggle updates only mFlashMode and the icon; setCamera then applies mFlashMode
            // through setParameters.
            setFlashView();
            setCamera();
        }

    }

    /**
     * 给自定义的dialog添加方法
     */
    public void initConfirmDialog() {
        // Both the message and the button come from here, and the button closes the whole activity
        // instead of retrying.
        confirmDialog.setMessage(ConfigManager.getInstence().getAlertTipString()).setConfirmTitle("无法启动相机").setRightButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                getActivity().finish();
            }
        });
    }

    /**
     * 拍照完成后，跳转到图片编辑页面;
     *
     * @param data
     * @param camera
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Read before switching fragments, using the angle remembered when takePic ran.
        int rotation = getPhotoRotation();

        // data is the JPEG buffer, since this fragment is the fourth takePicture callback.
        // commitAllowingStateLoss keeps the replace from throwing if the activity state has
        // already been saved.
        getFragmentManager().beginTransaction().replace(
                R.id.fragment_root, ImageEditFragment.newInstance(
                        data, rotation, mImageParameters.crateCopy())).addToBackStack(null).commitAllowingStateLoss();

        // Re-arms capture, which takePic disarmed, so another shot is possible after returning
        // from the edit screen.
        setmIsSafeToTakePhoto(true);
    }

    /**
     * 将图片旋转正确的角度
     *
     * @return
     */

    public int getPhotoRotation() {
        int phoneOritation = mOrientationListener.getRememberedNormalOrientation();
        Camera.CameraInfo camerInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, camerInfo);
        // Adds sensor and phone angles modulo 360. For example, a sensor at 90 and a phone at 270
        // gives 360 % 360 = 0.
        return (camerInfo.orientation + phoneOritation) % 360;
    }

    /**
     * 切换闪光灯模式并改变闪光灯按钮的图标
     */
    public void setFlashView() {
        // A hidden button means no flash hardware, so nothing is toggled.
        if (ivFlash.getVisibility() != View.VISIBLE) return;
        try {
            if (TextUtils.equals(mFlashMode, Camera.Parameters.FLASH_MODE_OFF)) {
                mFlashMode = Camera.Parameters.FLASH_MODE_ON;
                mCamera.getParameters().setFlashMode(mFlashMode);
                ivFlash.setImageResource(R.drawable.light_open);
            } else {
                mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
                mCamera.getParameters().setFlashMode(mFlashMode);
                ivFlash.setImageResource(R.drawable.light_close);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    private void takePic() {
        int pic_index = ConfigManager.getInstence().getPicIndex();
        // A negative limit allows any number of shots; otherwise the index must be below the
        // limit. With maxPicNum 3, index 2 passes and index 3 shows the toast.
        if ((pic_index < maxPicNum && maxPicNum > 0) || maxPicNum < 0) {//只要大于0 或者只要是小于0 的都可以过来 -1 表示不限制
            if (mIsSafeToTakePhoto) {
                // Cleared before takePicture so a second tap cannot start another capture before
                // onPictureTaken re-arms it.
                setmIsSafeToTakePhoto(false);
                // Records the phone angle at capture time, which getPhotoRotation reads later.
                mOrientationListener.rememberOrientation();
                mCamera.takePicture(null, null, null, CameraFragment.this);
            }
        } else {
            if (mContext != null) {
                Toast.makeText(mContext, "最多可以拍摄" + maxPicNum + "张照片", Toast.LENGTH_SHORT).show();
            }
        }


    }


    /**
     * OrientationListener 用来监听手机的方向，角度
     */
    @Instrumented
    public class CameraOrientationListener extends OrientationEventListener {
        /**
         * Latest sensor angle rounded to 0, 90, 180 or 270 by normalize.
         */
        private int mCurrentNormalizedOrientation;
        /**
         * Angle captured by rememberOrientation and returned by getRememberedNormalOrientation.
         */
        private int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int Orientation) {
            // ORIENTATION_UNKNOWN arrives when the device lies flat; those readings change
            // nothing.
            if (Orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(Orientation);
                if (!isPopTips) {
                    // The toast fires the first time the rounded angle is 0 or 90 and then sets
                    // isPopTips.
                    if (mCurrentNormalizedOrientation == 0 || mCurrentNormalizedOrientation == 90) {
                        showToast();
                        isPopTips = true;
                    }
                }
                // A message is posted only when the rounded angle differs from curDegree, so small
                // tilts that round to the same angle do not re-rotate the overlay.
                if (mCurrentNormalizedOrientation % 90 == 0) {
                    if (curDegree != mCurrentNormalizedOrientation) {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        curDegree = mCurrentNormalizedOrientation;
                        message.obj = curDegree;
                        handler.sendMessage(message);
                    }
                }
            }

        }

        public void rememberOrientation() {
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }

        public void showToast() {
            // Returns silently once onDestroy has cleared mContext.
            if (mContext != null) {
                Toast toast = new Toast(mContext);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View view = inflater.inflate(R.layout.toast_item, null);
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        }


        /**
         * 主要用来处理180,-90,0,135,90这一类不规则的角度
         *
         * @param degree
         * @return 角度
         */
        private int normalize(int degree) {


            // Each range is 90 degrees wide and centred on a right angle. For example, 350 and 30
            // give 0, 100 gives 90, 200 gives 180, and 300 gives 270.
            if (degree > 315 || degree <= 45) {
                return 0;
            }

            if (degree > 45 && degree <= 135) {
                return 90;
            }

            if (degree > 135 && degree <= 225) {
                return 180;
            }

            if (degree > 225 && degree <= 315) {
                return 270;
            }
            throw new RuntimeException("抱歉 没有检测出手机的方向");
        }

        public int getRememberedNormalOrientation() {
            // Copies the current angle into the remembered field before returning it, so the
            // result is the angle at the time of this call.
            rememberOrientation();
            return mRememberedNormalOrientation;
        }
    }


}
