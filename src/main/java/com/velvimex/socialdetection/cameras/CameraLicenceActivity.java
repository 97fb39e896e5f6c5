/*
 * An Android screen that captures the front of a document with a custom camera view, or takes it
 * from the gallery, and then hands the saved image path to other screens. The "photo_functionCode"
 * intent extra picks the guide text and the event code. onCreate reads the screen size and wires
 * the click handlers, and onResume lazily builds a CameraSurfaceView whose capture callback stores
 * the photo path in mFileName and shows it in a preview overlay. Confirming a photo, or picking
 * one from the gallery, compresses the image into a new file, posts an RxBusLicenceEvent carrying
 * that file's path on RxBus2, and finishes the activity.
 */
package com.velvimex.socialdetection.cameras;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.UriUtil;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.cameras.view.TouchEventLayout;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 行驶证拍摄界面
 */
@Route(path = "/camera/ocr/licence")
@NBSInstrumented
public class CameraLicenceActivity extends BaseActivity {

    /**
     * Log tag used by cameraCallBack when it logs each captured file path.
     */
    private static final String TAG = CameraLicenceActivity.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    /**
     * Confirm button: saves the current capture in the background, posts its path and closes the
     * screen.
     */
    @BindView(R2.id.ensure_picture_and_next_step_iv)
    public ImageView mCameraEnsurePictureIv;

    @BindView(R2.id.take_picture_iv)
    public ImageView mCameraTakePictureIv;
    @BindView(R2.id.camera_licence_back_fl)
    public FrameLayout mCameraLicenceBackFl;
    @BindView(R2.id.camera_licence_back_tv)
    public TextView mCameraLicenceBackTv;
    @BindView(R2.id.camera_licence_fv)
    public FocusView mCameraLicenceFv;
    /**
     * Overlay holding the captured-photo preview and retake controls; GONE means the live camera
     * is in use, VISIBLE means a capture is being shown.
     */
    @BindView(R2.id.touchEventLayout)
    public TouchEventLayout mTouchEventLayout;
    @BindView(R2.id.camera_licence_retake_fl)
    public FrameLayout mCameraLicenceRetakeFl;
    @BindView(R2.id.camera_licence_retake_tv)
    public TextView mCameraLicenceRetakeTv;
    @BindView(R2.id.camera_licence_img_preview)
    public ImageView mLicenceImgPreview;
    @BindView(R2.id.camera_licence_album_fl)
    public FrameLayout mCameraLicenceAlbumFl;
    @BindView(R2.id.camera_licence_album_tv)
    public TextView mCameraLicenceAlbumTv;
    @BindView(R2.id.camera_licence_preview)
    public FrameLayout mCameraLicencePreview;
    @BindView(R2.id.camera_licence_guide_info_tv)
    public TextView camera_licence_guide_info_tv;
    @BindView(R2.id.camera_licence_guide_iv)
    public ImageView mCameraLicenceGuideIv;
    @BindView(R2.id.camera_licence_up_iv)
    public ImageView mCameraLicenceUpIv;
    @BindView(R2.id.cameraBtnLayout)
    public RelativeLayout cameraBtnLayout;
    @BindView(R2.id.reTakeLayout)
    public RelativeLayout reTakeLayout;
    /**
     * Built on the first onResume and kept for later resumes; it is null before that, so the flash
     * and shutter handlers check it first.
     */
    public CameraSurfaceView mCameraSurfaceView;

    /**
     * Filled by getScreenMetrics during onCreate, before onResume's initCamera sizes the views
     * from them; both stay 0 if no WindowManager is available.
     */
    public int mScreenHeight;
    public int mScreenWidth;
    /**
     * Flash toggle state; it only changes when the camera view exists, so a tap before initCamera
     * leaves it false.
     */
    public boolean isOpenFlash = false;
    private MediaView mMediaView;
    /**
     * Path of the last photo reported by the camera view; null until the first capture, and it is
     * not reset by retake, so confirm still uses the previous photo until a new one arrives.
     */
    private String mFileName;

    /**
     * Chooses guide text and event code: "lincenseRecogenize" gives 31010, "Registration" 31030,
     * "collection_body_card" 31031; any other value, or null, shows the layout's default text and
     * posts no event.
     */
    private String photo_functionCode;
    /**
     * Set to a new timestamp on each album tap and used as the saved file name when the gallery
     * result comes back.
     */
    private String drivingLicenseFileName;//相册选择的图片名称

    /**
     * Gallery picks are saved under this base path plus drivingLicenseFolderName.
     */
    private final String drivingLicensePath = PathManagerBase.SDCARD_FJ_PATH;
    private String drivingLicenseFolderName = "drivingLicenseFolder";

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_camera_licence;
    }

    @Override
    public void init() {
        setToolBarStatus(4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate because requestWindowFeature throws once
        // content has been set on the window.
        NBSTraceEngine.startTracing(this.getClass().getName());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The extra must be read before initCameraLicence, which picks the guide text from it, and
        // the metrics before onResume builds the camera view.
        photo_functionCode = getIntent().getStringExtra("photo_functionCode");
        getScreenMetrics(this);
        initCameraLicence();
        setListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initCameraLicence so the bus no longer holds this
        // activity.
        RxBus2.get().unregister(this);
        GlideUtils.getInstance().clearCache(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Builds the camera view only on the first resume; later resumes reuse it.
        initCamera();
        // With no capture yet the overlay stays hidden; otherwise the previous capture is reloaded
        // into the preview after returning to the screen.
        if (mFileName == null) {
            mTouchEventLayout.setVisibility(View.GONE);
        } else {
            Glide.with(CameraLicenceActivity.this)
                    .load(mFileName)
                    .into(mLicenceImgPreview);
        }
		NBSAppInstrumentation.activityResumeEndIns();
    }


    /**
     * 聚焦(autoFocus)
     *
     * @param event
     * @param focusView
     */
    public void setFocusView(MotionEvent event, FocusView focusView) {
        // Centres the focus marker on the touch point: a 100-pixel-wide marker tapped at x=500
        // gets setX(450); the half size uses integer division.
        int x1 = focusView.getWidth();
        int y1 = focusView.getHeight();
        focusView.setX(event.getX() - (x1 / 2));
        focusView.setY(event.getY() - (y1 / 2));
        focusView.beginFocus();
    }

    /**
     * 获取屏幕宽和高
     */
    private void getScreenMetrics(Context context) {
        WindowManager windowManager = ((WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE));
        // Leaves mScreenWidth and mScreenHeight at 0 when the service is missing.
        if (windowManager == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * Called from the camera view's photo callback; the UI work is posted with runOnUiThread so
     * the callback may arrive on any thread, and Glide reads the field when the runnable runs, so
     * the newest path wins.
     */
    private void cameraCallBack(String fileName) {

        this.mFileName = fileName;
        LogComUtil.e(TAG, fileName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTouchEventLayout.setVisibility(View.VISIBLE);
                Glide.with(CameraLicenceActivity.this)
                        .load(CameraLicenceActivity.this.mFileName)
                        .into(mLicenceImgPreview);
            }
        });
    }

    /**
     * 初始化拍摄属性
     */
    private void initCamera() {
        if (mCameraSurfaceView == null) {
            // The camera view is a 4:3 area as tall as the screen: a 1080-pixel-high screen gives
            // a 1440 by 1080 view.
            mCameraSurfaceView = new CameraSurfaceView(this, mScreenHeight * 4 / 3, mScreenHeight);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraBtnLayout.getLayoutParams();
            // The button column takes the width left beside the camera area minus 44 pixels: on a
            // 2340 by 1080 screen that is 2340 - 1440 - 44 = 856; the retake column below gets the
            // same width.
            layoutParams.width = mScreenWidth - mScreenHeight * 4 / 3 - 44;
            cameraBtnLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) reTakeLayout.getLayoutParams();
            layoutParams1.width = mScreenWidth - mScreenHeight * 4 / 3 - 44;
            reTakeLayout.setLayoutParams(layoutParams1);
            // The preview image is sized like the camera view, so a shown capture covers the same
            // area as the live camera.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mLicenceImgPreview.getLayoutParams();
            layoutParams2.width = mScreenHeight * 4 / 3;
            layoutParams2.height = mScreenHeight;
            mLicenceImgPreview.setLayoutParams(layoutParams2);
            // Taps on the camera view move the focus marker to the touch point and start its focus
            // animation.
            mCameraSurfaceView.setCameraFocusCallBack(new CameraSurfaceView.ICameraFocusCallBack() {
                @Override
                public void onCameraFocusCallBack(MotionEvent event) {
                    setFocusView(event, mCameraLicenceFv);
                }
            });

            // A finished capture reports the saved file path, which cameraCallBack stores and
            // displays.
            mCameraSurfaceView.setCameraTakePhotoCallBack(new CameraSurfaceView.ICameraTakePhotoCallBack() {
                @Override
                public void onCameraTakePhotoCallBack(String filePath) {
                    cameraCallBack(filePath);
                }
            });

            // The view is only attached if the preview container was bound.
            if (mCameraLicencePreview != null) {
                mCameraLicencePreview.addView(mCameraSurfaceView);
            }
        }
    }

    /**
     * 初始化相关组件
     */
    private void initCameraLicence() {
        RxBus2.get().register(this);
        mMediaView = MediaView.getInstance();
        // Only the ID-card mode also swaps the guide image; the other two modes change just the
        // text.
        if ("lincenseRecogenize".equals(photo_functionCode)) {
            camera_licence_guide_info_tv.setText("将行驶证正面置于此区域");
        } else if ("Registration".equals(photo_functionCode)) {
            camera_licence_guide_info_tv.setText("将登记证正面置于此区域");
        } else if ("collection_body_card".equals(photo_functionCode)) {
            camera_licence_guide_info_tv.setText("将身份证正面置于此区域");
            mCameraLicenceGuideIv.setImageResource(R.mipmap.camera_body_card_guide);
        }
    }


    /**
     * 闪光灯功能
     */
    private void openLight() {
        // Marks the flash on and passes the flash icon to the camera view's closeLightOff; the
        // surface view method names are used as they stand.
        if (mCameraSurfaceView != null) {
            isOpenFlash = true;
            mCameraSurfaceView.closeLightOff(mCameraLicenceUpIv);
        }
    }

    /**
     * Marks the flash off and passes the flash icon to the camera view's openLightOn.
     */
    private void closeLight() {
        if (mCameraSurfaceView != null) {
            isOpenFlash = false;
            mCameraSurfaceView.openLightOn(mCameraLicenceUpIv);
        }
    }

    /**
     * 事件绑定
     */
    private void setListener() {
        // Stores the new "flashStatus" preference before switching; the preference is written even
        // when the camera view is null and the switch itself does nothing.
        mCameraLicenceUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraLicenceActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!isOpenFlash) {
                    SharedPrefersUtils.putValue(CameraLicenceActivity.this, "flashStatus", true);
                    openLight();
                } else {
                    SharedPrefersUtils.putValue(CameraLicenceActivity.this, "flashStatus", false);
                    closeLight();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // 返回界面
        mCameraLicenceBackFl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraLicenceActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Back closes the screen without posting any event.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // 重拍
        mCameraLicenceRetakeFl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraLicenceActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Retake only hides the overlay to return to the live camera; mFileName keeps the
                // old path until the next capture replaces it.
                mTouchEventLayout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // 拍照
        mCameraTakePictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraLicenceActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                if (mCameraSurfaceView != null) {
                    // Starts a capture; the result comes back through onCameraTakePhotoCallBack,
                    // not from this call.
                    mCameraSurfaceView.takePhotoListener();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // 确认，下一步
        mCameraEnsurePictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraLicenceActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // With no capture yet the click skips saving and only finishes the activity.
                if (mFileName != null) {
                    // 保存图片
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {

                            // A random UUID name means each confirm writes a new file rather than
                            // overwriting an earlier one.
                            String fileName = UUID.randomUUID().toString() + ".jpg";
                            final String dirPath = PathManagerBase.SDCARD_PHOTO_PATH + "velvimex/images/";
                            final String filepath = dirPath + fileName;

                            File dir = new File(dirPath);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }

                            // Decodes the file named by mFileName when the worker runs, not when
                            // the button was tapped.
                            Bitmap orgBitmap = NBSBitmapFactoryInstrumentation.decodeFile(mFileName);

                            // Re-encodes the photo with quality 80 into the new file; when this
                            // returns false no event is posted.
                            boolean isSaveBitmap = mMediaView.compressSaveBitmap(orgBitmap, 80, 0, filepath);
                            if (isSaveBitmap) {
                                // The event is posted from the UI thread because the save runs on
                                // a ThreadPoolUtils worker.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ("lincenseRecogenize".equals(photo_functionCode)) {
                                            RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31010, filepath);
                                            RxBus2.get().post(rxBusLicenceEvent);
                                        } else if ("Registration".equals(photo_functionCode)) {
                                            RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31030, filepath);
                                            RxBus2.get().post(rxBusLicenceEvent);
                                        } else if ("collection_body_card".equals(photo_functionCode)) {
                                            RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31031, filepath);
                                            RxBus2.get().post(rxBusLicenceEvent);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                // finish() runs at once, before the background save ends; the event is posted
                // later, after this activity has closed.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        mCameraLicenceAlbumFl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraLicenceActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A second tap in quick succession returns early, still running the same exit
                // tracking calls as a normal click.
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The name is taken now so onActivityResult can build the target file path when
                // the picker returns.
                drivingLicenseFileName = getFolderName();
                Intent intent = new Intent();
                intent.setType("image/*");//这个表示搜索所有图片类型
                intent.setAction(Intent.ACTION_PICK);//图库
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 10062 is the value onActivityResult checks to recognise this
                // gallery pick.
                startActivityForResult(intent, 10062);//这里，意思是启动图库
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * 获取系统时间
     *
     * @return
     */
    public String getFolderName() {
        // Formats month, day, hour, minute, second and milliseconds, so 5 March at 14:07:09.123
        // gives "0305140709123"; there is no year, so names can repeat across years.
        Date date = new Date();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmssSSS");
        return sdf.format(date);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the gallery request; a cancelled pick returns no Uri and is ignored here.
        if (requestCode == 10062 && data != null && data.getData() != null) {
            //用户点击了取消
            if (data == null) {
                return;
            }
            // Creates the target folder on first use so the compressed file can be written.
            File toFolder = new File(drivingLicensePath + drivingLicenseFolderName + "/");
            if (!toFolder.exists()) {
                toFolder.mkdirs();
            }
            Uri uri = data.getData();
            Bitmap origin;
            String mFilePath = drivingLicensePath + drivingLicenseFolderName + "/" + drivingLicenseFileName + ".jpg";
            // From Android 10 the bitmap is read from the content Uri; older versions resolve the
            // Uri to a file path and decode that file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                origin = InsertImageUtils.getBitmapFromUri(this, uri);
            } else {
                String fileImg = UriUtil.getImageAbsolutePath(this, uri);
                origin = NBSBitmapFactoryInstrumentation.decodeFile(fileImg);
            }

            // An unreadable pick shows a toast and keeps the screen open so the user can choose
            // again.
            if (origin == null || TextUtils.isEmpty(mFilePath)) {
                Toast.makeText(this, "选择的文件异常，请重新选择!", Toast.LENGTH_SHORT).show();
                return;
            }
            //压缩图片并保存
            boolean isSaveBitmap = mMediaView.compressSaveBitmap(origin, 80, 0, mFilePath);
            if (isSaveBitmap) {
                origin = NBSBitmapFactoryInstrumentation.decodeFile(mFilePath);

                // Uses the same function-code-to-event-code mapping as the confirm button.
                if ("lincenseRecogenize".equals(photo_functionCode)) {
                    RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31010, mFilePath);
                    RxBus2.get().post(rxBusLicenceEvent);
                } else if ("Registration".equals(photo_functionCode)) {
                    RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31030, mFilePath);
                    RxBus2.get().post(rxBusLicenceEvent);
                } else if ("collection_body_card".equals(photo_functionCode)) {
                    RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31031, mFilePath);
                    RxBus2.get().post(rxBusLicenceEvent);
                }
                // Closes only after a successful save; a failed compression leaves the screen open
                // with no message.
                finish();
            }
        }
    }

    @Override
    public void onRestart() {
		// The restart, start, key and stop overrides only add tracking calls around the framework
		// methods and change no behaviour.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
