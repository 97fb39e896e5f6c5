/*
 * Runs a full-screen camera screen that captures or picks one licence photo and hands its path to
 * the rest of the app through an event bus. onCreate measures the screen, registers with the bus
 * and wires the buttons. onResume creates the CameraSurfaceView once, sizes the side panels and
 * the preview from the screen height, and adds the view to the preview container. A capture
 * arrives through cameraCallBack, which stores the path in mFileName and shows the review overlay;
 * confirming passes the file to NativeUtil.b and posts a RxBusLicenceEvent before finishing.
 * Picking from the gallery instead saves a copy under a timestamped name and posts the same event.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.UriUtil;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.cameras.view.TouchEventLayout;
import com.velvimex.cypcloudcheck.checks.bean.RxBusLicenceEvent;
import com.velvimex.cypcloudcheck.checks.camera.FocusView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.bither.util.NativeUtil;

public class CameraLicenceActivity extends BaseActivity {
    private static final String TAG = CameraLicenceActivity.class.getSimpleName();
    @BindView(R2.id.camera_licence_album_tv)
    TextView mCameraLicenceAlbumTv;
    @BindView(R2.id.camera_licence_album_fl)
    FrameLayout mCameraLicenceAlbumFl;
    @BindView(R2.id.camera_licence_preview)
    FrameLayout mCameraLicencePreview;
    @BindView(R2.id.camera_licence_up_iv)
    ImageView mCameraLicenceUpIv;
    @BindView(R2.id.camera_licence_fv)
    FocusView mCameraLicenceFv;
    @BindView(R2.id.camera_licence_guide_iv)
    ImageView mCameraLicenceGuideIv;
    @BindView(R2.id.camera_licence_back_tv)
    TextView mCameraLicenceBackTv;
    @BindView(R2.id.camera_take_picture_iv)
    ImageView mCameraTakePictureIv;
    @BindView(R2.id.licence_img_preview)
    ImageView mLicenceImgPreview;
    @BindView(R2.id.camera_licence_retake_tv)
    TextView mCameraLicenceRetakeTv;
    @BindView(R2.id.camera_ensure_picture_iv)
    ImageView mCameraEnsurePictureIv;
    @BindView(R2.id.camera_licence_example_ll)
    TouchEventLayout mTouchEventLayout;
    @BindView(R2.id.camera_licence_back_fl)
    FrameLayout mCameraLicenceBackFl;
    @BindView(R2.id.camera_licence_retake_fl)
    FrameLayout mCameraLicenceRetakeFl;
    @BindView(R2.id.camera_licence_take_photo_layout)
    RelativeLayout cameraBtnLayout;
    @BindView(R2.id.camera_licence_retake_photo_layout)
    RelativeLayout reTakeLayout;
    /**
     * Created in initCamera and kept for the activity's life. It stays null until the first
     * onResume, which the flash, capture and light methods check.
     */
    protected CameraSurfaceView mCameraSurfaceView;
    protected int mScreenWidth;  //屏幕宽度
    protected int mScreenHeight; //屏幕高度
    /**
     * Tracks only what this screen last toggled. It starts false on each launch, whatever
     * flashStatus value was saved earlier.
     */
    protected boolean isOpenFlash = false;  //默认不开启闪光灯
    /**
     * Null until a capture callback arrives. onResume uses it to choose between hiding the review
     * overlay and reloading the image, and while it is null the confirm button only finishes.
     */
    private String mFileName; //拍照的初始图片地址
    private MediaView mMediaView;
    private final String drivingLicensePath = PathManagerBase.SDCARD_FJ_PATH;  //图片文件夹的地址
    private String drivingLicenseFolderName = "drivingLicenseFolder"; //默认文件夹的名称
    /**
     * Set from getFolderName when the gallery button is pressed, then read in onActivityResult to
     * name the saved copy.
     */
    private String drivingLicenseFileName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature and full-screen flags are set before super.onCreate because Android
        // accepts requestWindowFeature only before content is added to the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The screen size is read here, before onResume calls initCamera, which derives every
        // camera and panel size from it.
        getScreenMetrics(this);
        initCameraLicence();
        setListener();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_camera_licence;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initCamera does nothing when the surface view already exists, so repeated resumes reuse
        // the same view.
        initCamera();//初始化相机
        // With no capture yet, the review overlay stays hidden. After a capture, the stored path
        // and mLicenceImgPreview are passed again through Glide's a(...) chain, for example when
        // returning from another screen.
        if (mFileName == null) {
            mTouchEventLayout.setVisibility(View.GONE);
        } else {
            Glide.a(this)
                    .a(mFileName)
                    .a(mLicenceImgPreview);
        }

    }

    @Override
    protected void onDestroy() {
        // Undoes the register call made in initCameraLicence so the bus drops this activity.
        RxBus2.get().unregister(this);
        GlideUtils.getInstance().clearCache(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        setToolBarStatus(4);
    }

    /**
     * 响应控件的事件
     */
    private void setListener() {
        // Each handler first calls DisplayUtil.isFastDoubleClick and ignores the click when it
        // returns true.
        mCameraLicenceUpIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                } else {
                    // The branch depends on isOpenFlash, and flashStatus is written with the value
                    // the toggle moves to: true when it was off, false when it was on.
                    if (!isOpenFlash) {
                        SharedPrefersUtils.putValue(CameraLicenceActivity.this, "flashStatus", true);
                        openLight();
                    } else {
                        SharedPrefersUtils.putValue(CameraLicenceActivity.this, "flashStatus", false);
                        closeLight();
                    }
                }
            }
        });
        /**
         * 返回功能
         */
        mCameraLicenceBackFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                } else {
                    finish();
                }
            }
        });
        /**
         * 重拍按钮
         */
        mCameraLicenceRetakeFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                } else {
                    // Retake only hides the overlay. mFileName keeps the old path until the next
                    // capture replaces it.
                    mTouchEventLayout.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 拍照功能
         */
        mCameraTakePictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                } else {
                    // The result is not returned by this call; it arrives later through the
                    // take-photo callback registered in initCamera.
                    if (mCameraSurfaceView != null) {
                        mCameraSurfaceView.takePhotoListener();
                    }
                }
            }
        });
        /**
         * 确定照片按钮
         */
        mCameraEnsurePictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                } else {
                    // Without a captured path the screen closes without posting. With one,
                    // NativeUtil.b gets the decoded bitmap and the path, and the path is posted
                    // with code 31010, the same code the gallery branch uses.
                    if (mFileName != null) {
                        NativeUtil.b(BitmapFactory.decodeFile(mFileName),mFileName);
                        RxBusLicenceEvent cameraEvent = new RxBusLicenceEvent(31010, mFileName);
                        RxBus2.get().post(cameraEvent);
                    }
                    finish();
                }
            }
        });
        /**
         * 图册按钮
         */
        mCameraLicenceAlbumFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                } else {
                    // The name is fixed now, before the picker opens, and kept in a field because
                    // onActivityResult needs it later.
                    drivingLicenseFileName = getFolderName();
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 10062 is the value onActivityResult matches.
                    CameraLicenceActivity.this.startActivityForResult(intent, 10062);
                }
            }
        });
    }

    private void initCamera() {
        // The preview width is 4/3 of the screen height. On a 1920x1080 landscape screen the
        // preview is 1440x1080, and each button panel gets 1920 - 1440 - 44 = 436 pixels of width.
        if (mCameraSurfaceView == null) {
            //实例化相机
            mCameraSurfaceView = new CameraSurfaceView(this, 4 * mScreenHeight / 3, mScreenHeight);
            //按屏幕尺寸调整按钮区域和预览图的大小
            RelativeLayout.LayoutParams cameraBtnLayoutParam = (RelativeLayout.LayoutParams)cameraBtnLayout.getLayoutParams();
            cameraBtnLayoutParam.width = mScreenWidth - 4 * mScreenHeight / 3 - 44;
            cameraBtnLayout.setLayoutParams(cameraBtnLayoutParam);
            RelativeLayout.LayoutParams reTakeLayoutParam = (RelativeLayout.LayoutParams)reTakeLayout.getLayoutParams();
            reTakeLayoutParam.width = mScreenWidth - 4 * mScreenHeight / 3 - 44;
            reTakeLayout.setLayoutParams(reTakeLayoutParam);
            RelativeLayout.LayoutParams mLicenceImgPreviewParam = (RelativeLayout.LayoutParams)mLicenceImgPreview.getLayoutParams();
            // The review image gets the same box as the preview (1440x1080 in the example above),
            // so the photo fills the area the preview showed.
            mLicenceImgPreviewParam.width = 4 * mScreenHeight / 3;
            mLicenceImgPreviewParam.height = mScreenHeight;
            mLicenceImgPreview.setLayoutParams(mLicenceImgPreviewParam);
            // Touches on the surface view come back here so the focus marker is moved to the touch
            // point.
            mCameraSurfaceView.setCameraFocusCallBack(new CameraSurfaceView.ICameraFocusCallBack() {
                @Override
                public void onCameraFocusCallBack(MotionEvent event) {
                    setFocusView(event, mCameraLicenceFv);
                }
            });
            mCameraSurfaceView.setCameraTakePhotoCallBack(new CameraSurfaceView.ICameraTakePhotoCallBack() {
                @Override
                public void onCameraTakePhotoCallBack(String strPath) {
                    cameraCallBack(strPath);
                }
            });
            // Adding the view to the container puts the preview on screen. This happens only once,
            // because the whole block runs only while the surface view is null.
            if (mCameraLicencePreview != null) {
                mCameraLicencePreview.addView(mCameraSurfaceView);
            }
        }
    }

    /**
     * 获取屏幕尺寸
     */
    private void getScreenMetrics(Context context) {
        WindowManager WM = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        // Without a window manager the method returns early and both size fields keep their
        // default of 0.
        if (WM == null) return;
        DisplayMetrics outMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(outMetrics);

        // initCamera takes width minus 4/3 of height minus 44 as the panel width, so it expects
        // the width to be the longer side.
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
    }

    /**
     * 回调拍摄图片的地址
     *
     * @param strPath 拍摄的图片地址
     */
    private void cameraCallBack(String strPath) {
        // The path is stored before the UI update is posted, so the Runnable, the confirm button
        // and later onResume calls all read this value.
        mFileName = strPath;
        Log.e(TAG, mFileName);
        // The visibility change and the image load are posted with runOnUiThread so they run on
        // the UI thread, whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTouchEventLayout.setVisibility(View.VISIBLE);
                Glide.a(CameraLicenceActivity.this)
                        .a(mFileName)
                        .a(mLicenceImgPreview);
            }
        });
    }

    /**
     * 设置对焦区域坐标
     *
     * @param event
     * @param focusView
     */
    protected void setFocusView(MotionEvent event, FocusView focusView) {
        final float x = event.getX();
        final float y = event.getY();

        int width = focusView.getWidth();
        int height = focusView.getHeight();

        // Centres the marker on the touch. A touch at x=500 with a 100-pixel-wide marker sets X to
        // 450; width/2 is integer division, so a 101-pixel marker also shifts by 50.
        focusView.setX(x - width / 2);
        focusView.setY(y - height / 2);
        focusView.beginFocus();
    }

    /**
     * 关闭闪光灯
     */
    private void closeLight() {
        // isOpenFlash changes only when the surface view exists. A press before onResume leaves
        // the state unchanged, but the listener has already written flashStatus.
        if (mCameraSurfaceView != null) {
            isOpenFlash = false;
            mCameraSurfaceView.openLightOn(mCameraLicenceUpIv);
        }
    }

    /**
     * 开启闪光灯
     */
    private void openLight() {
        if (mCameraSurfaceView != null) {
            isOpenFlash = true;
            mCameraSurfaceView.closeLightOff(mCameraLicenceUpIv);
        }
    }

    /**
     * 初始化用到的参数
     */
    private void initCameraLicence() {
        // This registration pairs with the unregister call in onDestroy.
        RxBus2.get().register(this);
        mMediaView = MediaView.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 10062 that carry a data Uri are handled. Any other result,
        // including a cancelled pick, leaves the screen open.
        if (requestCode == 10062 && data != null && data.getData() != null) {
            if (data == null) {
                return;
            } else {
                //确保文件夹存在
                File file = new File(drivingLicensePath + drivingLicenseFolderName + "/");
                // mkdirs creates every missing folder on the path under drivingLicensePath.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // UriUtil turns the picked Uri into a file path. That file is decoded and written
                // to strFileName, which is drivingLicensePath, then drivingLicenseFolder/, then
                // the 13-digit name and .jpg.
                String imagePath = UriUtil.getImageAbsolutePath(this, data.getData());
                String strFileName = drivingLicensePath + drivingLicenseFolderName + "/" + drivingLicenseFileName + ".jpg";
                Bitmap mBitmap = BitmapFactory.decodeFile(imagePath);
                final boolean isSaved = mMediaView.compressSaveBitmap(mBitmap, 80, 0, strFileName);
                // If the save fails, nothing is posted and the screen stays open. On success, the
                // saved copy rather than the gallery file goes through NativeUtil.b and is posted.
                if (isSaved) {
                    NativeUtil.b(BitmapFactory.decodeFile(strFileName),strFileName);
                    RxBusLicenceEvent cameraEvent = new RxBusLicenceEvent(31010, strFileName);
                    RxBus2.get().post(cameraEvent);
                    finish();
                }
            }
        }
    }
    /**
     * 根据时间戳命名照片
     *
     * @return
     */
    public String getFolderName(){
        // The pattern yields a 13-digit string of month, day, hours, minutes, seconds and
        // milliseconds with no year. Two picks in the same millisecond, or at the same moment a
        // year apart, get the same name.
        Date date= new Date();
        SimpleDateFormat dateFormat=new SimpleDateFormat("MMddHHmmssSSS");
        String folderName=dateFormat.format(date);
        return folderName;
    }
}
