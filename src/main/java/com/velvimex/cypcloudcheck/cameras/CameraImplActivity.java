/*
 * Runs a full-screen landscape camera screen that fills a list of CameraBean photo slots,
 * overwriting the highlighted slot or inserting a new one before the last slot, depending on the
 * flag (31001 or 31002) and status (31006 and others) passed in the launching Intent. onCreate
 * reads the extras, builds the list adapter and wires the buttons; the adapter's highlighted
 * position is the shared cursor that every handler reads. onResume adds the CameraSurfaceView,
 * whose capture callback feeds cameraCallBack. Album picks arrive through the RxBus subscription,
 * and a generated placeholder image takes the same update path from a worker thread. On stop the
 * list is posted on RxBus unless an SDK camera callback is set; in that case onDestroy hands the
 * list to the callback.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.application.CheckSDKUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.permission.PermissionsChecker;
import com.velvimex.cypcloudcheck.basecomponents.view.ImageGridActivity;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.bean.CommonData;
import com.velvimex.cypcloudcheck.checks.camera.FocusView;
import com.velvimex.cypcloudcheck.checks.photoview.PhotoView;
import com.velvimex.cypcloudcheck.checks.utils.Utils;
import com.velvimex.cypcloudcheck.checks.view.HackyViewPager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * The screen state used here, such as mCameraBeanLists, mCameraFlag, mStatusType, mCameraCode,
 * mCameraBaseAdapter and mCameraSurfaceView, is declared in CameraBaseActivity; this class fills
 * it from the Intent and changes it on each capture or album pick.
 */
public class CameraImplActivity extends CameraBaseActivity {
    private static final int REQUEST_CODE = 0;
    private static final String TAG = CameraImplActivity.class.getSimpleName();
    static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    @BindView(R2.id.camera_preview)
    public FrameLayout camera_preview;//相机view
    @BindView(R2.id.camera_impl_photo_layout)
    public RelativeLayout camera_impl_photo_layout;//点击预览进入图片预览页
    @BindView(R2.id.camera_switch_iv)
    public ImageView camera_switch_iv;//切换摄像头
    @BindView(R2.id.camera_impl_up_iv)
    public ImageView camera_impl_up_iv;//切换闪光灯
    @BindView(R2.id.camera_edit_iv)
    public ImageView camera_edit_iv;//编辑
    @BindView(R2.id.camera_impl_down_iv)
    public ImageView camera_impl_down_iv;//拍照样图提示
    @BindView(R2.id.camera_impl_fv)
    public FocusView camera_impl_fv;//聚焦view
    @BindView(R2.id.camera_impl_not_see_iv)
    public ImageView camera_impl_not_see_iv;//不可见
    @BindView(R2.id.camera_see_big_img_layout)
    public RelativeLayout camera_see_big_img_layout;//大图预览
    @BindView(R2.id.camera_see_big_img_pv)
    public PhotoView camera_see_big_img_pv;//大图预览photoview
    @BindView(R2.id.camera_see_big_img_back_iv)
    public ImageView camera_see_big_img_back_iv;//大图预览返回
    @BindView(R2.id.camera_impl_photo_complete_layout)
    public RelativeLayout camera_impl_photo_complete_layout;
    @BindView(R2.id.camera_impl_photo_complete_tv)
    public TextView camera_impl_photo_complete_tv;
    @BindView(R2.id.camera_impl_back_fl)
    public FrameLayout camera_impl_back_fl;//返回
    @BindView(R2.id.camera_take_picture_iv)
    public ImageView camera_take_picture_iv;
    @BindView(R2.id.camera_impl_album_fl)
    public FrameLayout camera_impl_album_fl;
    @BindView(R2.id.camera_impl_guide_iv)
    public ImageView camera_impl_guide_iv;//拍照引导图
    @BindView(R2.id.camera_impl_guide_info_tv)
    public TextView camera_impl_guide_info_tv;
    @BindView(R2.id.camera_impl_image_lv)
    public ListView camera_impl_image_lv;
    @BindView(R2.id.camera_impl_example_ll)
    public LinearLayout camera_impl_example_ll;//拍照样图展示
    @BindView(R2.id.camera_impl_example_close_iv)
    public ImageView camera_impl_example_close_iv;
    @BindView(R2.id.camera_impl_example_explain_tv)
    public TextView camera_impl_example_explain_tv;
    @BindView(R2.id.camera_impl_example_hvp)
    public HackyViewPager camera_impl_example_hvp;
    @BindView(R2.id.film_detection_flayout)
    public FrameLayout film_detection_flayout;
    @BindView(R2.id.film_detection_three_iv)
    public ImageView film_detection_three_iv;
    @BindView(R2.id.film_detection_two_iv)
    public ImageView film_detection_two_iv;
    @BindView(R2.id.film_detection_one_iv)
    public ImageView film_detection_one_iv;
    @BindView(R2.id.example_diagram_right_arrow_iv)
    public ImageView example_diagram_right_arrow_iv;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Created in registerHomeKeyReceiver and null until then, which unregisterHomeKeyReceiver
     * checks before unregistering.
     */
    private HomeReceiver mHomeKeyReceiver = null;
    /**
     * Time in milliseconds of the last tap on the placeholder button, rejected or not; it starts
     * at 0, so the first tap always passes isFastMaxDrop.
     */
    private long lastClickTime;

    @Override
    protected void init() {
        super.init();
        // The base toolbar is hidden because the screen runs full screen with no title.
        setToolBarVisible(false);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_camera_impl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and full-screen flag are set before super.onCreate because Android
        // requires requestWindowFeature to run before any content view is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Log.e("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onCreate()");
        // The init calls that follow depend on their order. initCameraInfo fills the flag, status
        // and list before initCameraList builds the adapter from them. The adapter must exist
        // before initPageLayout and setNotSeeIsVisible read its highlighted position.
        setActivity(this);
        //初始化相机信息
        initCameraInfo();
        //初始化图片列表
        initCameraList();
        //初始化界面显示
        initPageLayout();
        //设置监听
        setListener();
        //设置不可见图片是否显示
        setNotSeeIsVisible();
    }

    @Override
    protected void onResume() {
        // Landscape is forced on every resume and set back to portrait in onStop. initCameraMethod
        // builds the preview only once, so repeated resumes reuse the same surface view.
        super.onResume();
        Log.e("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onResume()");
        //设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //设置列表选中position
        setListSelectPosition();
        //初始化相机方法管理
        initCameraMethod();
    }

    /**
     * 初始化相机信息
     */
    private void initCameraInfo() {
        // The home-key receiver and the RxBus subscriber are registered here; onDestroy undoes
        // both registrations.
        mPermissionsChecker = new PermissionsChecker(CameraImplActivity.this);
        //初始化监听Home键的广播
        registerHomeKeyReceiver(this);
        //注册rxjava
        RxBus2.get().register(this);
        // With no extras, the flag, code, list, position and status keep their defaults from
        // CameraBaseActivity. Only the second start overload puts mCameraCode, so after the first
        // overload getString returns null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mCameraFlag = bundle.getInt("mCameraFlag");
            mCameraCode = bundle.getString("mCameraCode");
            mCameraBeanLists = (List<CameraBean>) bundle.getSerializable("mCameraBeanLists");
            mPhotoPosition = bundle.getInt("mPhotoPosition");
            mStatusType = bundle.getInt("mType");
            // A missing list extra becomes an empty list, so the later size checks work on a real
            // list.
            if (null == mCameraBeanLists) {
                mCameraBeanLists = new ArrayList<CameraBean>();
            }
        }
    }

    /**
     * 初始化界面显示
     */
    private void initPageLayout() {
        // With an SDK camera callback registered, the edit button is hidden whatever the flag.
        // Without one, 31001 shows the example panel with edit hidden, and any other flag shows
        // the additional-photo guide overlay with edit visible.
        if (null != CheckSDKUtils.getCameraCallBack()) {
            camera_edit_iv.setVisibility(View.GONE);
        } else {
            if (mCameraFlag == 31001) {
                //初始化拍照样例
                initExampleImageVisibility();
                camera_edit_iv.setVisibility(View.GONE);
            } else {
                initAddtionGuideVisible();
                camera_edit_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        //设置切换闪光灯
        camera_impl_up_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged through writeFile before the double-click check, so rejected
                // taps are still recorded.
                CheckFilePutUtils.writeFile("cloud_detection_flashlight_one");
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // The chosen state is saved under flashStatus before openLight or closeLight runs;
                // this listener does not change isOpenFlash itself.
                if (!isOpenFlash) {
                    SharedPrefersUtils.putValue(CameraImplActivity.this, "flashStatus", true);
                    openLight();
                } else {
                    SharedPrefersUtils.putValue(CameraImplActivity.this, "flashStatus", false);
                    closeLight();
                }
            }
        });
        //设置切换摄像头
        camera_switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCameraSurfaceView) {
                    // The camera ID is read before switchCamera changes it, so the icon and flash
                    // button describe the camera being switched to. Leaving the back camera
                    // disables the flash button, and leaving the front camera enables it again.
                    if (mCameraSurfaceView.mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        //后置
                        camera_impl_up_iv.setEnabled(false);
                        camera_switch_iv.setImageResource(R.mipmap.postposition_camera_icon);
                    } else if (mCameraSurfaceView.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        //前置
                        camera_impl_up_iv.setEnabled(true);
                        camera_switch_iv.setImageResource(R.mipmap.preposition_camera_icon);
                    }
                    switchCamera();
                }
            }
        });
        //设置编辑
        camera_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentEditPhoto();
            }
        });
        //设置是否展开拍摄引导窗口
        camera_impl_down_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_examples_one");
                // 31001 opens the example panel at the highlighted slot, and 31002 routes to the
                // guide page. Any other flag only logs the tap.
                switch (mCameraFlag) {
                    case 31001:
                        camera_impl_example_ll.setVisibility(View.VISIBLE);
                        if (null != mCameraBaseAdapter) {
                            int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                            //初始化拍照样例
                            showExampleDiagram(mCameraBeanLists, selectPosition);
                        }
                        break;
                    case 31002:
                        IntentUtil.aRouterIntent(CameraImplActivity.this, "/additional/guide");
                        break;
                }
            }
        });
        //设置退出
        camera_impl_back_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_return_one");
                finish();
            }
        });
        //设置拍照
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture happens inside CameraSurfaceView. The saved path comes back through the
                // take-photo callback set in initCameraMethod, which passes it to cameraCallBack.
                if (null != mCameraSurfaceView) {
                    mCameraSurfaceView.takePhotoListener();
                }
            }
        });
        //设置相册
        camera_impl_album_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_album_one");
                // Both branches open the picker with an empty preselection. The two-argument form
                // is used when the highlighted slot's photoOnlyCode is CAMERA_ADD_ICON; otherwise
                // the form with an extra argument of 1 is used. If the highlight lies past the end
                // of the list, nothing opens. onRxBusCameraEvent applies the same CAMERA_ADD_ICON
                // test when event 31005 carries album items.
                if (null != mCameraBaseAdapter) {
                    int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                    if (null != mCameraBeanLists && mCameraBeanLists.size() > selectPosition) {
                        String photoOnlyCode = mCameraBeanLists.get(selectPosition).getPhotoOnlyCode();
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            ArrayList<ImageItem> imgs = new ArrayList<>();
                            ImageGridActivity.startIntentImgsActivity(CameraImplActivity.this, imgs);
                        } else {
                            ArrayList<ImageItem> imgs = new ArrayList<>();
                            ImageGridActivity.startIntentImgsActivity(CameraImplActivity.this, imgs, 1);
                        }
                    }
                }
            }
        });
        //设置关闭拍照样图展示
        camera_impl_example_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_impl_example_ll.setVisibility(View.GONE);
                // Saving is_example_image stops initExampleImageVisibility from opening the panel
                // by itself on later launches; the down icon can still open it.
                SharedPrefersUtils.putValue(CameraImplActivity.this, "is_example_image", true);
            }
        });
        //设置大图预览返回
        camera_see_big_img_back_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the large-image layer is hidden; the list and highlight are left as they
                // are.
                camera_see_big_img_layout.setVisibility(View.GONE);
            }
        });
        //设置不可见的图片
        camera_impl_not_see_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps less than one second apart are dropped before logging. Each accepted tap
                // starts a thread that writes a file and replaces the highlighted slot's photo.
                if (isFastMaxDrop()) {
                    return;
                }
                CheckFilePutUtils.writeFile("cloud_detection_not");
                setNotSeeImage();
            }
        });
    }

    /**
     * 初始化相机方法管理
     */
    private void initCameraMethod() {
        // The null check stops onResume from creating and adding a second preview each time the
        // screen resumes.
        if (null == mCameraSurfaceView) {
            mCameraSurfaceView = new CameraSurfaceView(this);
            mCameraSurfaceView.setCameraFocusCallBack(new CameraSurfaceView.ICameraFocusCallBack() {
                @Override
                public void onCameraFocusCallBack(MotionEvent event) {
                    //聚焦
                    setFocusView(event, camera_impl_fv);
                }
            });
            // Every saved capture path goes to cameraCallBack, which decides from status and flag
            // how the list changes.
            mCameraSurfaceView.setCameraTakePhotoCallBack(new CameraSurfaceView.ICameraTakePhotoCallBack() {
                @Override
                public void onCameraTakePhotoCallBack(String cameraBeanUrl) {
                    cameraCallBack(cameraBeanUrl);
                }
            });
            if (null != camera_preview) {
                camera_preview.addView(mCameraSurfaceView);
            }
        }
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        // CameraSurfaceView.switchCamera runs before initCamera. The view is detached from the
        // layout and added back around initCamera, so the layout shows the reinitialised preview.
        if (null != mCameraSurfaceView) {
            mCameraSurfaceView.switchCamera();
            if (null != camera_preview) {
                camera_preview.removeAllViews();
                mCameraSurfaceView.initCamera();
                if (null != camera_preview) {
                    camera_preview.addView(mCameraSurfaceView);
                }
            }
        }
    }

    /**
     * 初始化图片列表
     */
    private void initCameraList() {
        // The adapter is built from the list, flag and status read in initCameraInfo, with its
        // highlight at the position the caller passed. Later updates hand the changed list back
        // through updateListView.
        mCameraBaseAdapter = new CameraBaseAdapter(this, mCameraBeanLists, mCameraFlag, mStatusType);
        camera_impl_image_lv.setAdapter(mCameraBaseAdapter);
        mCameraBaseAdapter.setSelectHeightLight(mPhotoPosition);
    }

    /**
     * 设置列表选中position
     */
    private void setListSelectPosition() {
        if (null != mCameraBaseAdapter) {
            int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            // The list scrolls only when the highlighted slot is past index 3. Position 2 leaves
            // the list as it is, while position 6 calls scrollListViewToBottom from the base
            // class.
            if (selectPosition > 3) {
                scrollListViewToBottom(selectPosition);
            }
        }
    }

    /**
     * 初始化附加信息拍照引导
     */
    private void initAddtionGuideVisible() {
        // The overlay shows until its third image is tapped once, which saves addtion_picture as
        // true. Tapping the first or second image hides only that image and leaves the rest of the
        // overlay.
        if (SharedPrefersUtils.getValue(this, "addtion_picture", false)) {
            film_detection_flayout.setVisibility(View.GONE);
        } else {
            film_detection_flayout.setVisibility(View.VISIBLE);
        }
        film_detection_one_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                film_detection_one_iv.setVisibility(View.GONE);
            }
        });
        film_detection_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                film_detection_two_iv.setVisibility(View.GONE);
            }
        });
        film_detection_three_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                film_detection_flayout.setVisibility(View.GONE);
                film_detection_three_iv.setVisibility(View.GONE);
                SharedPrefersUtils.putValue(CameraImplActivity.this, "addtion_picture", true);
            }
        });
    }

    /**
     * 初始化拍照样例
     */
    private void initExampleImageVisibility() {
        // The example panel opens by itself only until the user closes it once, which saves
        // is_example_image.
        if (!SharedPrefersUtils.getValue(this, "is_example_image", false)) {
            camera_impl_example_ll.setVisibility(View.VISIBLE);
            if (null != mCameraBaseAdapter) {
                int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                //初始化拍照样例
                showExampleDiagram(mCameraBeanLists, selectPosition);
            }
        }
    }

    /**
     * 相机拍照回调数据
     */
    private void cameraCallBack(String cameraBeanUrl) {
        // Status 31006 uses the reject-recheck updates, and 31007 and 31008 ignore the capture.
        // Every other status uses the basic updates. Within each, flag 31001 overwrites the
        // highlighted slot, while 31002 inserts a new slot when the last slot is highlighted. An
        // unknown flag drops the capture.
        switch (mStatusType) {
            case 31006:
                /**退回重新检测点击进入相机*/
                switch (mCameraFlag) {
                    case 31001:
                        /**退回重新检测之基础拍照*/
                        updateRejectCameraBean(cameraBeanUrl);
                        break;
                    case 31002:
                        /**退回重新检测之附加信息拍照*/
                        setRejectCameraBean(cameraBeanUrl);
                        break;
                }
                break;
            case 31007:
            case 31008:
                /**不处理拍照结果*/
                break;
            default:
                /**云检车*/
                switch (mCameraFlag) {
                    case 31001:
                        /**基础拍照*/
                        updateBasicCameraBean(cameraBeanUrl);
                        break;
                    case 31002:
                        /**附加信息拍照*/
                        setAdditionalCameraBean(cameraBeanUrl);
                        break;
                }
                break;
        }
    }

    /**
     * 拍照结束之后更新当前基础拍照信息
     */
    private void updateBasicCameraBean(String cameraBeanUrl) {
        // Overwrites the highlighted slot in place. It keeps the voice remark and both check-item
        // flags, replaces the photo path, and clears the sign path, remarks and defect data. The
        // highlight then moves one forward unless the slot is the last one. For 5 slots, position
        // 2 moves to 3 and scrolls, while position 4 stays at 4.
        if (null != mCameraBaseAdapter) {
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (null != mCameraBeanLists && mCameraBeanLists.size() > 0 && mCameraBeanLists.size() > selectPosition) {
                int enableVoiceRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                int pickUpOn = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                int moveLeft = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                mCameraBeanLists.get(selectPosition).setPhotoLocalPath(cameraBeanUrl);
                mCameraBeanLists.get(selectPosition).setVoiceTextRemarks(enableVoiceRemarks);
                mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
                mCameraBeanLists.get(selectPosition).setRemarksInfo("");
                mCameraBeanLists.get(selectPosition).setAddDefectDataBean(null);
                mCameraBeanLists.get(selectPosition).setEnableSelectCheckItem(pickUpOn);
                mCameraBeanLists.get(selectPosition).setEnableSearchCheckItem(moveLeft);
                // List and highlight changes are posted with runOnUiThread because this method is
                // also called from the worker thread in setNotSeeImage.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraBeanLists.size() == selectPosition + 1) {
                            mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                        } else {
                            mCameraBaseAdapter.setSelectHeightLight(selectPosition + 1);
                            camera_impl_image_lv.smoothScrollToPosition(selectPosition + 1);
                        }
                        mCameraBaseAdapter.updateListView(mCameraBeanLists);
                        setNotSeeIsVisible();
                    }
                });
                // ergodicBasicPhoto runs on the calling thread against the already updated list.
                // When it returns true, the completion layout is shown for flag 31001 and hidden
                // for any other flag.
                if (ergodicBasicPhoto(mCameraBeanLists)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCameraFlag == 31001) {
                                camera_impl_photo_complete_layout.setVisibility(View.VISIBLE);
                            } else {
                                camera_impl_photo_complete_layout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置相机图片信息（用于附加信息拍照）
     *
     * @param cameraBeanUrl 图片路径
     */
    private void setAdditionalCameraBean(String cameraBeanUrl) {
        // A new slot is created only when the highlighted slot is the last one. At any other
        // position the capture falls back to an in-place overwrite through updateBasicCameraBean.
        if (null != mCameraBaseAdapter) {
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (null != mCameraBeanLists && mCameraBeanLists.size() == selectPosition + 1) {
                // The new bean copies the voice remark, report code and both check-item flags from
                // the last slot, so the captured photo takes over its settings.
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(cameraBeanUrl);
                if (null != mCameraBeanLists.get(selectPosition)) {
                    int enableVoiceRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                    String reportCode = mCameraBeanLists.get(selectPosition).getReportCode();
                    int pickUpOn = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                    int moveLeft = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                    cameraBean.setVoiceTextRemarks(enableVoiceRemarks);
                    cameraBean.setReportCode(reportCode);
                    cameraBean.setEnableSelectCheckItem(pickUpOn);
                    cameraBean.setEnableSearchCheckItem(moveLeft);
                }
                cameraBean.setSignPhotoPath("");
                cameraBean.setRemarksInfo("");
                cameraBean.setAddDefectDataBean(null);
                // The group code is set only when a non-empty code came in through the second
                // start overload.
                if (!TextUtils.isEmpty(mCameraCode)) {
                    cameraBean.setPhotoGroupCode(mCameraCode);
                }
                if (null != mCameraBeanLists) {
                    // Inserting at selectPosition pushes the existing last slot to selectPosition
                    // + 1, and the highlight follows it. With 3 slots and position 2, the photo
                    // lands at index 2 and the highlight moves to index 3, ready for the next
                    // capture.
                    mCameraBeanLists.add(selectPosition, cameraBean);
                    if (null != mCameraBaseAdapter) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCameraBaseAdapter.setSelectHeightLight(selectPosition + 1);
                                camera_impl_image_lv.smoothScrollToPosition(selectPosition + 1);
                                mCameraBaseAdapter.updateListView(mCameraBeanLists);
                            }
                        });
                    }
                }
            } else {
                updateBasicCameraBean(cameraBeanUrl);
            }
        }
    }

    /**
     * 更新退回重新检测拍照信息
     *
     * @param cameraBeanUrl 当前拍照图片返回路径
     */
    private void updateRejectCameraBean(String cameraBeanUrl) {
        // Works like updateBasicCameraBean with one difference: the highlight stays on the same
        // slot and is scrolled into view. Neither the completion check nor setNotSeeIsVisible runs
        // here.
        if (null != mCameraBaseAdapter) {
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (null != mCameraBeanLists && mCameraBeanLists.size() > 0 && mCameraBeanLists.size() > selectPosition) {
                int enableVoiceRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                int pickUpOn = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                int moveLeft = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                mCameraBeanLists.get(selectPosition).setPhotoLocalPath(cameraBeanUrl);
                mCameraBeanLists.get(selectPosition).setVoiceTextRemarks(enableVoiceRemarks);
                mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
                mCameraBeanLists.get(selectPosition).setRemarksInfo("");
                mCameraBeanLists.get(selectPosition).setAddDefectDataBean(null);
                mCameraBeanLists.get(selectPosition).setEnableSelectCheckItem(pickUpOn);
                mCameraBeanLists.get(selectPosition).setEnableSearchCheckItem(moveLeft);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                        camera_impl_image_lv.smoothScrollToPosition(selectPosition);
                        mCameraBaseAdapter.updateListView(mCameraBeanLists);
                    }
                });
            }
        }
    }

    /**
     * 设置相机图片信息（用于退回重新检测拍照）
     *
     * @param cameraBeanUrl 图片路径
     */
    private void setRejectCameraBean(String cameraBeanUrl) {
        // Mirrors setAdditionalCameraBean for status 31006. When the highlighted slot is not the
        // last, it falls back to updateRejectCameraBean.
        if (null != mCameraBaseAdapter) {
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (null != mCameraBeanLists && mCameraBeanLists.size() == selectPosition + 1) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(cameraBeanUrl);
                if (null != mCameraBeanLists.get(selectPosition)) {
                    int enableVoiceRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                    String reportCode = mCameraBeanLists.get(selectPosition).getReportCode();
                    int pickUpOn = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                    int moveLeft = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                    cameraBean.setVoiceTextRemarks(enableVoiceRemarks);
                    cameraBean.setReportCode(reportCode);
                    cameraBean.setEnableSelectCheckItem(pickUpOn);
                    cameraBean.setEnableSearchCheckItem(moveLeft);
                }
                cameraBean.setSignPhotoPath("");
                cameraBean.setRemarksInfo("");
                cameraBean.setAddDefectDataBean(null);
                if (!TextUtils.isEmpty(mCameraCode)) {
                    cameraBean.setPhotoGroupCode(mCameraCode);
                }
                if (null != mCameraBeanLists) {
                    mCameraBeanLists.add(selectPosition, cameraBean);
                    if (null != mCameraBaseAdapter) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCameraBaseAdapter.setSelectHeightLight(selectPosition + 1);
                                camera_impl_image_lv.smoothScrollToPosition(selectPosition + 1);
                                mCameraBaseAdapter.updateListView(mCameraBeanLists);
                            }
                        });
                    }
                }
            } else {
                updateRejectCameraBean(cameraBeanUrl);
            }
        }
    }

    /**
     * 设置不可见的图片是否显示
     */
    public void setNotSeeIsVisible() {
        // Statuses 31006 to 31009 always hide the placeholder button. For any other status, the
        // button shows only when the entry screen's data source is not "1" and the highlighted
        // slot's photo type is PT01. Nothing changes when the highlight lies outside the list.
        if (null != mCameraBaseAdapter) {
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (null != mCameraBeanLists && mCameraBeanLists.size() > 0 && mCameraBeanLists.size() > selectPosition) {
                // photoType is read before posting, so the runnable uses the slot that was
                // highlighted when this method was called.
                final String photoType = mCameraBeanLists.get(selectPosition).getPhotoType();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (mStatusType) {
                            case 31006:
                                /**退回重新检测*/
                            case 31007:
                            case 31008:
                            case 31009:
                                camera_impl_not_see_iv.setVisibility(View.GONE);
                                break;
                            default:
                                /**云检车*/
                                String bussinessSource = "";
                                Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
                                if (!activityStack.empty()) {
                                    // The whole activity stack is scanned, and the last
                                    // CloudDetectionEntryPhotoActivity found wins. With none on
                                    // the stack the source stays empty, and only the photo type
                                    // decides.
                                    for (int i = 0; i < activityStack.size(); i++) {
                                        FragmentActivity fragmentActivity = activityStack.get(i);
                                        if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                                            bussinessSource = ((CloudDetectionEntryPhotoActivity) fragmentActivity).dataSourceType;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(bussinessSource) && bussinessSource.equals("1")) {
                                    /**手动发起*/
                                    camera_impl_not_see_iv.setVisibility(View.GONE);
                                } else {
                                    /**非手动发起*/
                                    if (!TextUtils.isEmpty(photoType) && photoType.equals("PT01")) {
                                        /**OA任务*/
                                        camera_impl_not_see_iv.setVisibility(View.VISIBLE);
                                    } else {
                                        /**非OA任务*/
                                        camera_impl_not_see_iv.setVisibility(View.GONE);
                                    }
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置不可见的数据源
     */
    private void setNotSeeImage() {
        // Decoding and writing the file run on a new thread; the update methods called from it
        // post their UI work back with runOnUiThread. If decoding or saving fails, the list stays
        // unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.not_seen_img);
                if (null == bitmap) {
                    return;
                }
                // The attachment folder is created on demand, and the file name is
                // Utils.getFolderName followed by .jpg.
                String thumbPath = PathManagerBase.SDCARD_PHOTO_PATH + "attachment/";
                File f1 = new File(thumbPath);
                if (!f1.exists()) {
                    f1.mkdirs();
                }
                String cameraBeanUrl = thumbPath + Utils.getFolderName() + ".jpg";
                if (Utils.saveBitmapToSDCard(bitmap, 80, 0, cameraBeanUrl)) {
                    // Status 31006 overwrites through the reject path and every other status
                    // through the basic path. The flag is not checked, so the placeholder only
                    // overwrites the highlighted slot and never inserts one.
                    if (mStatusType != 31006) {
                        updateBasicCameraBean(cameraBeanUrl);
                    } else {
                        updateRejectCameraBean(cameraBeanUrl);
                    }
                }
            }
        }).start();
    }

    /**
     * 功能：rxjava相机信息方法
     */
    private void rxJavaSendCameraInfo(boolean isClickFinish) {
        Log.i("cloudCheck", " -> rxJavaSendCameraInfo()");
        // The event id equals the flag, so subscribers can tell a basic list from an additional
        // one; other flags post nothing. isClickFinish is passed on in the event as given.
        switch (mCameraFlag) {
            case 31002:
                /**附加信息拍照*/
                RxBusCameraEvent rxBusEventCollect = new RxBusCameraEvent(31002, mCameraBeanLists, isClickFinish);
                RxBus2.get().post(rxBusEventCollect);
                break;
            case 31001:
                /**基础拍照*/
                RxBusCameraEvent rxBusEvent = new RxBusCameraEvent(31001, mCameraBeanLists, isClickFinish);
                RxBus2.get().post(rxBusEvent);
                break;
            default:
                break;
        }
    }

    /**
     * 进入查看异常流程
     */
    public void exceptionSend(boolean isClickFinish) {
        // Every CloudDetectionEntryPhotoActivity on the activity stack receives a fresh event with
        // the current list and an id of 31001 or 31002 to match the flag. Other flags, or an empty
        // stack, do nothing. Unlike rxJavaSendCameraInfo, the call goes directly to the activity
        // instead of through RxBus.
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        switch (mCameraFlag) {
            case 31001:
                /**基础拍照*/
                if (!activityStack.empty()) {
                    for (int i = 0; i < activityStack.size(); i++) {
                        FragmentActivity fragmentActivity = activityStack.get(i);
                        if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                            RxBusCameraEvent rxBusEventCollect = new RxBusCameraEvent(31001, mCameraBeanLists, isClickFinish);
                            ((CloudDetectionEntryPhotoActivity) fragmentActivity).exceptionGlobalPhoto(rxBusEventCollect);
                        }
                    }
                }
                break;
            case 31002:
                /**附加信息拍照*/
                if (!activityStack.empty()) {
                    for (int i = 0; i < activityStack.size(); i++) {
                        FragmentActivity fragmentActivity = activityStack.get(i);
                        if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                            RxBusCameraEvent rxBusEventCollect = new RxBusCameraEvent(31002, mCameraBeanLists, isClickFinish);
                            ((CloudDetectionEntryPhotoActivity) fragmentActivity).exceptionGlobalPhoto(rxBusEventCollect);
                        }
                    }
                }
                break;
            default: {
                break;
            }
        }
    }

    /**
     * 功能：当前activity关闭，原生回调相机信息方法
     */
    public void rnCallBackCameraInfo() {
        Log.i("cloudCheck", " -> rnCallBackCameraInfo()");
        // Does nothing without an SDK callback. With one, it passes the list with 1 for flag 31001
        // and 2 for 31002, and nothing for any other flag.
        if (null != CheckSDKUtils.getCameraCallBack()) {
            switch (mCameraFlag) {
                case 31001:
                    /**基础拍照*/
                    CheckSDKUtils.getCameraCallBack().onCameraList(mCameraBeanLists, 1);
                    break;
                case 31002:
                    /**附加信息拍照*/
                    CheckSDKUtils.getCameraCallBack().onCameraList(mCameraBeanLists, 2);
                    break;
            }
        }
    }

    /**
     * 功能：监听更新相机图片
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        // Only id 31005, which carries album picks, is handled, and only when the picks are
        // non-empty and the highlight lies inside the list. Events arrive only while the register
        // call from initCameraInfo is in effect.
        if (null != event && null != event.getId()) {
            switch (event.getId()) {
                case 31005:
                    List<CameraBean> albumList = event.getCameraBeanList();
                    if (null != albumList && albumList.size() > 0) {
                        if (null != mCameraBaseAdapter) {
                            int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                            if (null != mCameraBeanLists && mCameraBeanLists.size() > selectPosition) {
                                String photoOnlyCode = mCameraBeanLists.get(selectPosition).getPhotoOnlyCode();
                                // On the CAMERA_ADD_ICON slot, every pick gets the group code and
                                // goes in just before the last element. With 4 slots and 2 picks,
                                // they land at indexes 3 and 4, and the old last slot moves to 5.
                                // Otherwise only the first pick's path replaces the highlighted
                                // slot, clearing its sign path and remarks. The highlight does not
                                // move in either case.
                                if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                                    for (int i = 0; i < albumList.size(); i++) {
                                        albumList.get(i).setPhotoGroupCode(mCameraCode);
                                    }
                                    mCameraBeanLists.addAll(mCameraBeanLists.size() - 1, albumList);
                                } else {
                                    mCameraBeanLists.get(selectPosition).setPhotoLocalPath(albumList.get(0).getPhotoLocalPath());
                                    mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
                                    mCameraBeanLists.get(selectPosition).setRemarksInfo("");
                                }
                                if (null != mCameraBaseAdapter) {
                                    mCameraBaseAdapter.updateListView(mCameraBeanLists);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 编辑图片
     */
    private void intentEditPhoto() {
        // Opens PhotoSeeActivity at the highlighted slot and finishes this screen; with an empty
        // list nothing happens.
        if (null != mCameraBaseAdapter) {
            if (null != mCameraBeanLists && mCameraBeanLists.size() > 0) {
                int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                // For flag 31002, slots that have a photoOnlyCode but neither a local nor a
                // network path are removed from mCameraBeanLists itself, and the position shifts
                // back by the removals before it. Example: [A, B empty, C, D empty] at position 2
                // removes B and D, leaving [A, C] at position 1, still on C. A position left past
                // the end is clamped to the last index, or to 0 for an empty list.
                if (mCameraFlag == 31002) {
                    int index = 0;
                    int removedBefore = 0;
                    Iterator<CameraBean> iterator = mCameraBeanLists.iterator();
                    while (iterator.hasNext()) {
                        CameraBean cameraBean = iterator.next();
                        String photoOnlyCode = cameraBean.getPhotoOnlyCode();
                        String photoLocalPath = cameraBean.getPhotoLocalPath();
                        String photoNetPath = cameraBean.getPhotoNetPath();
                        if (!TextUtils.isEmpty(photoOnlyCode)
                                && TextUtils.isEmpty(photoLocalPath)
                                && TextUtils.isEmpty(photoNetPath)) {
                            iterator.remove();
                            if (index < selectPosition) {
                                removedBefore++;
                            }
                        }
                        index++;
                    }
                    selectPosition -= removedBefore;
                    if (selectPosition >= mCameraBeanLists.size()) {
                        selectPosition = Math.max(0, mCameraBeanLists.size() - 1);
                    }
                }
                PhotoSeeActivity.startPhotoSeeActivity(this, mCameraBeanLists, selectPosition, mCameraFlag, mStatusType);
                this.finish();
            }
        }
    }

    /**
     * 连续点击防止
     */
    private boolean isFastMaxDrop() {
        // A tap less than 1000 ms after the previous one is rejected, and the time is still
        // stored, so steady rapid tapping stays blocked. With the last tap at 5000, a tap at 5600
        // is rejected and stored; a tap at 6700 passes.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 注册home键广播
     */
    private void registerHomeKeyReceiver(Context context) {
        Log.i(TAG, "registerHomeKeyReceiver");
        mHomeKeyReceiver = new HomeReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example on Home,
        // recent apps or lock. The receiver is registered on the passed context and unregistered
        // in onDestroy.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * 解注册home键广播
     */
    private void unregisterHomeKeyReceiver(Context context) {
        Log.i(TAG, "unregisterHomeKeyReceiver");
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * home键的监听器
     */
    private class HomeReceiver extends BroadcastReceiver {

        /**
         * The reason values are compared against the extra stored under the key reason in the
         * close-system-dialogs broadcast.
         */
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(LOG_TAG, "onReceive: action: " + action);
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    // android.intent.action.CLOSE_SYSTEM_DIALOGS
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    Log.i(LOG_TAG, "reason: " + reason);

                    // homekey, recentapps and assist set the shared CommonData.isHomeKey flag to
                    // true, while lock is only logged. Nothing in this receiver sets the flag back
                    // to false.
                    if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                        Log.i(LOG_TAG, "homekey");
                        // 短按Home键
                        CommonData.isHomeKey = true;

                    } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                        // 长按Home键 或者 activity切换键
                        Log.i(LOG_TAG, "long press home key or activity switch");
                        CommonData.isHomeKey = true;
                    } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                        // 锁屏
                        Log.i(LOG_TAG, "lock");
                    } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                        // 长按Home键
                        Log.i(LOG_TAG, "assist");
                        CommonData.isHomeKey = true;
                    }
                }
            }
        }
    }

    /**
     * This overload passes no camera code. The cast means the list must be Serializable at
     * runtime, or a ClassCastException is thrown. initCameraInfo reads every extra back under the
     * same keys.
     */
    public static void startCameraImplActivity(Activity activity, int flag, List<CameraBean> cameraBeanList, int position, int statusType) {
        Intent intent = new Intent(activity, CameraImplActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mCameraFlag", flag);
        bundle.putSerializable("mCameraBeanLists", (Serializable) cameraBeanList);
        bundle.putInt("mPhotoPosition", position);
        bundle.putInt("mType", statusType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same as the other overload, but it also passes mCameraCode, which becomes the group code of
     * slots added on this screen.
     */
    public static void startCameraImplActivity(Activity activity, int flag, List<CameraBean> cameraBeanList, String cameraCode, int position, int statusType) {
        Intent intent = new Intent(activity, CameraImplActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mCameraFlag", flag);
        bundle.putString("mCameraCode", cameraCode);
        bundle.putSerializable("mCameraBeanLists", (Serializable) cameraBeanList);
        bundle.putInt("mPhotoPosition", position);
        bundle.putInt("mType", statusType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onStop()");
        // Portrait is restored when the screen stops, undoing the landscape forced in onResume;
        // the next resume forces landscape again.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Without an SDK callback, the list is posted on RxBus on every stop with isClickFinish
        // false. With a callback, delivery waits until onDestroy.
        if (null != CheckSDKUtils.getCameraCallBack()) {
            /**rn回调*/
            Log.i("cloudCheck", " -> RnCallBack");
        } else {
            /**rxjava发送*/
            rxJavaSendCameraInfo(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        Log.e("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onDestroy()");
        // The callback gets the list before any cleanup. Then RxBus and the receiver are
        // unregistered, the Glide cache is cleared, and null is passed to
        // setCallBackCameraPhotoList before super.onDestroy.
        if (null != CheckSDKUtils.getCameraCallBack()) {
            /**rn回调*/
            rnCallBackCameraInfo();
        }
        RxBus2.get().unregister(this);
        unregisterHomeKeyReceiver(this);
        GlideUtils.getInstance().clearCache(CameraImplActivity.this);
        CheckSDKUtils.setCallBackCameraPhotoList(null);
        super.onDestroy();
    }
}
