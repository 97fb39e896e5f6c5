/*
 * Runs a full-screen landscape camera page that fills a list of CameraBean rows with photos and
 * reports the edited list back to the pages that opened it. Callers launch it through
 * startCameraImplActivity, which packs a flag (31001, 31002 or 31020), a status type, a start
 * position and the list into extras. onCreate reads those extras, builds the side list adapter and
 * wires the camera. A captured shot, the not-found placeholder or a 31005 bus event supplies a
 * file path. That path reaches an update method, which edits the row at the adapter's highlighted
 * position and refreshes the list on the UI thread. On stop the list is posted on RxBus2; when an
 * SDK camera callback is set, the list is instead handed to that callback in onDestroy.
 */
package com.velvimex.socialdetection.cameras;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsChecker;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.checks.activity.CarPhotoActivity;
import com.velvimex.socialdetection.checks.activity.ProcessPhotoActivity;
import com.velvimex.socialdetection.checks.activity.TracePhotoActivity;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.Size;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * 拍照页面
 */
@NBSInstrumented
public class CameraImplActivity extends CameraBaseActivity {

    /**
     * Runtime permissions the page depends on: camera access plus external storage read and write,
     * since shots and placeholder copies are written under shared photo paths before being added
     * to the media store.
     */
    public static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Log tag for the home-key receiver registration messages; the lifecycle logs use the literal
     * "cloudCheck" tag instead.
     */
    private static final String TAG = CameraImplActivity.class.getSimpleName();

    private static final int REQUEST_CODE = 0;

    /**
     * Public trace unit field expected by the tracing instrumentation used in onCreate, the
     * lifecycle methods and every click handler.
     */
    public NBSTraceUnit _nbs_trace;

    private PermissionsChecker mPermissionsChecker;

    /*** 是否可以返回，默认是可以返回 */
    private boolean isBack = true;
    /*** 是否通过点击返回按钮结束页面 */
    private boolean isFinshClick = false;
    /*** 上一次点击的时间 */
    private long lastClickTime;
    /*** 是否点击了我没找到图片这张照片 */
    private boolean isClickNotSeeIv = false;
    /*** 取的镜头旋转角度，依据角度判断是否进行图片角度角度 */
    private String cameraRotation;
    /*** 当前摄像头角度 */
    private int currentOrientation;

    @BindView(2131427586)
    public TextView camera_impl_back_tv;
    @BindView(2131427596)
    public ImageView camera_impl_guide_iv;
    @BindView(2131427602)
    public ImageView camera_impl_not_see_iv;
    @BindView(2131427603)
    public RelativeLayout camera_impl_photo_complete_layout;
    @BindView(2131427604)
    public TextView camera_impl_photo_complete_tv;
    @BindView(2131427583)
    public FrameLayout camera_impl_album_fl;
    @BindView(2131427605)
    public RelativeLayout camera_impl_photo_layout;
    @BindView(2131427601)
    public ListView camera_impl_image_lv;
    @BindView(2131427641)
    public FrameLayout camera_preview;
    @BindView(2131427595)
    public TextView camera_impl_guide_info_tv;
    @BindView(2131427585)
    public FrameLayout camera_impl_back_fl;
    @BindView(2131427587)
    public ImageView camera_impl_down_iv;
    @BindView(2131427650)
    public ImageView camera_take_picture_iv;
    @BindView(2131427607)
    public ImageView camera_impl_up_iv;
    @BindView(2131427578)
    public ImageView camera_edit_iv;
    @BindView(2131427593)
    public FocusView camera_impl_fv;
    @BindView(2131427649)
    public ImageView camera_switch_iv;
    @BindView(2131428021)
    public ImageView example_diagram_right_arrow_iv;
    @BindView(2131427588)
    public ImageView camera_impl_example_close_iv;
    @BindView(2131427577)
    public ImageView camera_edit_change180;
    @BindView(2131427591)
    public HackyViewPager camera_impl_example_hvp;
    @BindView(2131427592)
    public LinearLayout camera_impl_example_ll;
    @BindView(2131427590)
    public TextView camera_impl_example_explain_tv;
    @BindView(2131427648)
    public PhotoView camera_see_big_img_pv;
    @BindView(2131427643)
    public CameraView camera_preview_new;
    @BindView(2131427647)
    public RelativeLayout camera_see_big_img_layout;
    @BindView(2131427646)
    public ImageView camera_see_big_img_back_iv;
    @BindView(2131427598)
    public LinearLayout camera_impl_guide_layout_trace;
    @BindView(2131427609)
    public LinearLayout camera_impl_up_iv_type;
    @BindView(2131427612)
    public Button camera_impl_up_iv_type_open;
    @BindView(2131427610)
    public Button camera_impl_up_iv_type_close;
    @BindView(2131427611)
    public Button camera_impl_up_iv_type_long;
    @BindView(2131428038)
    public FrameLayout film_detection_flayout;
    @BindView(2131428042)
    public ImageView film_detection_one_iv;
    @BindView(2131428044)
    public ImageView film_detection_two_iv;
    @BindView(2131428043)
    public ImageView film_detection_three_iv;

    /**
     * Read from the "accidentphotoslist" extra in initCameraInfo. None of the three start helpers
     * below put that extra, so it is null unless another caller adds it.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> accidentphotoslist;

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_camera_impl;
    }

    /**
     * Hides the shared toolbar after base initialisation; the page shows its own back control,
     * camera_impl_back_tv.
     */
    @Override
    public void init() {
        super.init();
        setToolBarVisible(false);
    }

    /**
     * 发送异常事件给前台
     *
     * @param isException
     */
    public void exceptionSend(boolean isException) {
        // Instead of posting on the bus, this delivers the event directly to matching activities
        // still on the application's activity stack. Each match gets its own RxBusCameraEvent, all
        // carrying the same list reference and exception flag.
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        int cameraFlag = this.mCameraFlag;
        switch (cameraFlag) {
            case 31020:
                if (!activityStack.empty()) {
                    for (int i = 0; i < activityStack.size(); i++) {
                        FragmentActivity activity = activityStack.get(i);
                        if (activity instanceof TracePhotoActivity) {
                            ((TracePhotoActivity) activity).exceptionGlobalPhoto(new RxBusCameraEvent(31020, this.mCameraBeanLists, isException));
                        }
                    }
                }
                break;
            case 31002:
                boolean empty = activityStack.empty();
                break;
            case 31001:
                if (!activityStack.empty()) {
                    for (int i = 0; i < activityStack.size(); i++) {
                        FragmentActivity activity = activityStack.get(i);
                        if (activity instanceof ProcessPhotoActivity) {
                            ((ProcessPhotoActivity) activity).exceptionGlobalPhoto(new RxBusCameraEvent(31001, this.mCameraBeanLists, isException));
                        }
                        // Process and car photo pages are both checked for flag 31001, so when
                        // both are on the stack the list is delivered to each of them.
                        if (activity instanceof CarPhotoActivity) {
                            ((CarPhotoActivity) activity).exceptionGlobalPhoto(new RxBusCameraEvent(31001, this.mCameraBeanLists, isException));
                        }
                    }
                }
                break;
            default:
        }
    }

    /**
     * Defers entirely to the base class; nothing page-specific is done with results here,
     * including those from the album picker opened below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The annotation only affects lint checks; the platform calls onCreate on every API level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before anything else so the whole creation is measured; the matching end
        // call is the last statement.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Window features must be requested before any content view is set, so the no-title
        // request and the full-screen flags come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        LogComUtil.e("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onCreate()");
        setActivity(this);
        // Order matters. The camera is wired first, then the extras are read. The list adapter is
        // built from those extras before initPageLayout and setNotSeeIsVisible run, because both
        // read the adapter's highlighted position.
        initCameraMethod();
        initCameraInfo();
        //初始化相机界面
        initCameraList();
        initPageLayout();
        setListener();
        setNotSeeIsVisible();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化数据
     */
    private void initCameraInfo() {
        // This method also registers the home-key receiver and subscribes this activity on RxBus2;
        // both are undone in onDestroy.
        mPermissionsChecker = new PermissionsChecker(this);
        registerHomeKeyReceiver(this);
        RxBus2.get().register(this);
        // Missing int extras read as 0, so a launch without "lineshow" takes the mLineshow == 0
        // adapter branch. Inside a present bundle, a missing list becomes an empty one, so later
        // size checks never meet null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mCameraFlag = bundle.getInt("mCameraFlag");
            mCameraCode = bundle.getString("mCameraCode");
            mCameraBeanLists = (ArrayList<CameraBean>) bundle.getSerializable("mCameraBeanLists");
            accidentphotoslist = (ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean>) bundle.getSerializable("accidentphotoslist");
            mPhotoPosition = bundle.getInt("mPhotoPosition");
            mStatusType = bundle.getInt("mType");
            mLineshow = bundle.getInt("lineshow");
            if (mCameraBeanLists == null) {
                mCameraBeanLists = new ArrayList<>();
            }
        }
        // The example-guide button is hidden for flag 31020; its click handler has no case for
        // that flag either.
        if (mCameraFlag == 31020) {
            camera_impl_down_iv.setVisibility(View.GONE);
        } else {
            camera_impl_down_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化相机界面 mPhotoPosition
     */
    private void initCameraList() {
        // A lineshow of 0 selects the five-argument adapter constructor with false as its last
        // argument. Any other value, including the 1 set by the first two start helpers, uses the
        // four-argument constructor.
        if (mLineshow == 0) {
            mCameraBaseAdapter = new CameraBaseAdapter(this, mCameraBeanLists, mCameraFlag, mStatusType, false);
        } else {
            mCameraBaseAdapter = new CameraBaseAdapter(this, mCameraBeanLists, mCameraFlag, mStatusType);
        }
        // mPhotoPosition becomes the adapter's highlighted position, and every update method later
        // uses that position as the row index into mCameraBeanLists.
        camera_impl_image_lv.setAdapter(mCameraBaseAdapter);
        //点击条目变蓝
        mCameraBaseAdapter.setSelectHeightLight(mPhotoPosition);
    }

    /**
     * 根据来源设置编辑按钮、样例图和附加照片教程的显示
     */
    private void initPageLayout() {
        // A set SDK camera callback overrides the flag-specific layout: the edit button is hidden,
        // and neither the example panel nor the additional-photo tutorial is prepared.
        if (null != CheckSDKUtils.getCameraCallBack()) {
            camera_edit_iv.setVisibility(View.GONE);
        } else {
            // Flag 31001 gets the example panel, 31020 gets nothing extra, and any other flag gets
            // the tutorial overlay plus a visible edit button.
            if (mCameraFlag == 31001) {
                initExampleImageVisibility();
                camera_edit_iv.setVisibility(View.GONE);
            } else if (mCameraFlag == 31020) {
                camera_edit_iv.setVisibility(View.GONE);
            } else {
                initAddtionGuideVisible();
                camera_edit_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 样例图未被关闭过时显示样例图
     */
    private void initExampleImageVisibility() {
        // The "is_example_image" preference defaults to false and is set true only by the example
        // close button, so the panel reappears on every launch until it has been closed once.
        if (!SharedPrefersUtils.getValue(this, "is_example_image", false)) {
            camera_impl_example_ll.setVisibility(View.VISIBLE);
            // The inherited showExampleDiagram receives the whole list and the highlighted index.
            if (mCameraBaseAdapter != null) {
                int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                showExampleDiagram(mCameraBeanLists, selectPosition);
            }
        }
    }

    /**
     * 创建相机
     */
    private void initCameraMethod() {
        //新增判断镜头方向
        cameraRotation = SharedPrefersUtils.getValue(this, "social_detection_cameraRotation", "");
        // The rotation preference read just above is set before the listener is added; only the
        // value "1" turns on orientation tracking below, and an unset preference reads as the
        // empty string. Camera2Utils2 is bound to the preview view here, and flash, lens switching
        // and capture all go through that singleton.
        Camera2Utils2.INSTANCE.init(this, camera_preview_new);
        // Two callbacks drive capture: orientation changes feed currentOrientation, and
        // onPictureTaken writes and post-processes the file.
        camera_preview_new.addCameraListener(new CameraListener() {

            @Override
            public void onOrientationChanged(int orientation) {
                super.onOrientationChanged(orientation);
                // CameraView reports orientation in multiples of 90. Every value except 90 rotates
                // the overlay controls to match; 90 only updates currentOrientation.
                if (!TextUtils.isEmpty(cameraRotation) && "1".equals(cameraRotation)) {
                    currentOrientation = orientation;
                    switch (orientation) {
                        case 90:
                            break;
                        default:
                            camera_switch_iv.setRotation(orientation);
                            camera_impl_guide_info_tv.setRotation(orientation);
                            camera_impl_down_iv.setRotation(orientation);
                            camera_impl_guide_iv.setRotation(orientation);
                            camera_impl_not_see_iv.setRotation(orientation);
                            camera_impl_album_fl.setRotation(orientation);
                            camera_impl_album_fl.setRotation(orientation);
                            camera_impl_back_tv.setRotation(orientation);
                    }
                } else {
                    // With tracking off, currentOrientation is pinned to 0, so the 180-degree
                    // rewrite in onFileReady never runs.
                    currentOrientation = 0;
                }
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                // Width and height are taken from the capture result before the file exists, so
                // the portrait test in onFileReady uses the size the camera reported, not the size
                // of the decoded file.
                Size size = result.getSize();
                int imageWidth = size.getWidth();
                int imageHeight = size.getHeight();
                long currentTime = System.currentTimeMillis();
                // The pattern yields a 17-digit stamp down to the millisecond. The file name is
                // "CYP_IMG_" plus that stamp plus ".jpg", under SDCARD_FJ_PATH.
                String sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(currentTime);
                String photoName = "CYP_IMG_" + sdf + ".jpg";
                String path = PathManagerBase.SDCARD_FJ_PATH + photoName;
                // toFile completes later; the rotation fixes, media store insert and list update
                // all happen inside onFileReady.
                result.toFile(new File(path), new FileCallback() {
                    @Override
                    public void onFileReady(@Nullable File file) {
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        // When tracking reported 180, the saved JPEG is decoded, rotated 180
                        // degrees and written back to the same path at quality 100.
                        if (currentOrientation == 180) {
                            Bitmap sd = NBSBitmapFactoryInstrumentation.decodeFile(path);
                            Matrix m = new Matrix();
                            m.setRotate(180, (float) sd.getWidth(), (float) sd.getHeight());
                            Bitmap bm1 = Bitmap.createBitmap(sd, 0, 0, sd.getWidth(), sd.getHeight(), m, true);
                            File f = new File(path);
                            try {
                                BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f));
                                bm1.compress(Bitmap.CompressFormat.JPEG, 100, os);
                                os.flush();
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Independently of the 180 case, a capture reported taller than wide is
                        // rotated by -90 degrees and rewritten. For example, a 3000x4000 shot is
                        // stored as 4000x3000. Both rewrites can apply to the same file, each
                        // decoding what the previous step wrote.
                        if (imageWidth < imageHeight) {
                            Bitmap sd = NBSBitmapFactoryInstrumentation.decodeFile(path);
                            Matrix m = new Matrix();
                            m.setRotate(-90, (float) sd.getWidth(), (float) sd.getHeight());
                            Bitmap bm1 = Bitmap.createBitmap(sd, 0, 0, sd.getWidth(), sd.getHeight(), m, true);
                            File f = new File(path);
                            try {
                                BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f));
                                bm1.compress(Bitmap.CompressFormat.JPEG, 100, os);
                                os.flush();
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The finished file is registered with the media store before the list
                        // changes. Android 10 (Q) and later use the content-resolver variant;
                        // older versions use the low-level helper.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            InsertImageUtils.insertImage(getContentResolver(), path, System.currentTimeMillis(), path);
                        } else {
                            InsertImageUtils.insertImageLow(path);
                        }
                        // cameraCallBack runs on whichever thread delivers onFileReady; the update
                        // methods it reaches post their view changes through runOnUiThread.
                        cameraCallBack(path);
                    }
                });
            }

        });
    }

    /**
     * 相机创建完后将返回结果
     *
     * @param path
     */
    private void cameraCallBack(String path) {
        // Routing goes by status first, then by flag. Status 31006 sends 31001/31020 shots to
        // updateRejectCameraBean and 31002 shots to setRejectCameraBean. Statuses 31007 and 31008
        // leave the list untouched, although the file is already saved and registered. Every other
        // status uses updateBasicCameraBean or setAdditionalCameraBean. A flag outside these three
        // changes nothing.
        switch (mStatusType) {
            case 31006://复检
                switch (mCameraFlag) {
                    case 31001:
                    case 31020:
                        updateRejectCameraBean(path);//加入更新重拍的对象中
                        break;
                    case 31002:
                        setRejectCameraBean(path);
                        break;
                }
                break;
            case 31007:
            case 31008:
                break;
            default:
                switch (mCameraFlag) {
                    case 31001:
                    case 31020:
                        updateBasicCameraBean(path);//加入更新重拍的对象中
                        break;
                    case 31002:
                        setAdditionalCameraBean(path);
                        break;
                }
                break;
        }
    }

    /**
     * 更新重拍的相机对象
     */
    private void updateRejectCameraBean(String path) {
        // Overwrites the highlighted row in place with the new path. It clears the row's
        // signature, remark, network and thumbnail paths plus its defect and point data, and the
        // highlight stays on the same row.
        if (null != mCameraBaseAdapter) {
            int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
                if (mCameraBeanLists.size() > selectPosition) {
                    // Voice remark and the two enable flags are read before the reset and written
                    // back after the other fields are cleared.
                    int voiceRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                    int enableSelectCheckItem = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                    int enableSearchCheckItem = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                    // The not-found mark is applied, and the pending flag cleared, before the
                    // reject-reason checks below. Both therefore take effect even when the method
                    // returns early.
                    if (isClickNotSeeIv) {
                        mCameraBeanLists.get(selectPosition).setNotFound(1);
                        isClickNotSeeIv = false;
                    }
                    // Flags 31001 and 31020 require a reject reason on the row. Flag 31002
                    // proceeds if either a reject reason or an existing local path is present, so
                    // a 31002 row with no reason but an earlier photo is still replaced.
                    if (mCameraFlag == 31001 || mCameraFlag == 31020) {
                        if (TextUtils.isEmpty(mCameraBeanLists.get(selectPosition).getRejectReason())) {
                            return;
                        }
                    } else if (mCameraFlag == 31002) {
                        if (TextUtils.isEmpty(mCameraBeanLists.get(selectPosition).getRejectReason()) && TextUtils.isEmpty(mCameraBeanLists.get(selectPosition).getPhotoLocalPath())) {
                            return;
                        }
                    }
                    mCameraBeanLists.get(selectPosition).setPhotoLocalPath(path);
                    mCameraBeanLists.get(selectPosition).setVoiceTextRemarks(voiceRemarks);
                    mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
                    mCameraBeanLists.get(selectPosition).setSignPhotoNetPath("");
                    mCameraBeanLists.get(selectPosition).setRemarksInfo("");//由于重拍，暂时将备注信息清空
                    mCameraBeanLists.get(selectPosition).setPhotoNetHalfPath("");
                    mCameraBeanLists.get(selectPosition).setSmallPhotoPath("");
                    mCameraBeanLists.get(selectPosition).setPhotoNetPath("");
                    mCameraBeanLists.get(selectPosition).setAddDefectDataBean(null);
                    mCameraBeanLists.get(selectPosition).setPointBeans(null);
                    mCameraBeanLists.get(selectPosition).setEnableSelectCheckItem(enableSelectCheckItem);
                    mCameraBeanLists.get(selectPosition).setEnableSearchCheckItem(enableSearchCheckItem);
                    // List fields are changed on the caller's thread; only the highlight, the
                    // scroll and the adapter refresh are posted to the UI thread.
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
    }

    /**
     * 给重拍这边进行赋值
     *
     * @param path
     */
    private void setRejectCameraBean(String path) {
        // A new row is added only when the highlighted row is the last one; otherwise the shot
        // overwrites the highlighted row through updateRejectCameraBean.
        if (null != mCameraBaseAdapter) {
            int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            // Example: with 3 rows and row 2 highlighted, the new bean is inserted at index 2. The
            // previous last row moves to index 3, and the highlight follows it to index 3, so the
            // same trailing row stays selected for the next shot.
            if (mCameraBeanLists != null && mCameraBeanLists.size() == selectPosition + 1) {//我可以把当前的对象传递过去
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(path);
                // The new bean inherits the voice remark, report code and both enable flags from
                // the current last row; it starts with empty derived paths and no defect or point
                // data.
                if (mCameraBeanLists.get(selectPosition) != null) {
                    int voiceRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                    String signPhotoPath = mCameraBeanLists.get(selectPosition).getReportCode();
                    int enableSelectCheckItem = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                    int enableSearchCheckItem = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                    cameraBean.setVoiceTextRemarks(voiceRemarks);
                    cameraBean.setReportCode(signPhotoPath);
                    cameraBean.setEnableSelectCheckItem(enableSelectCheckItem);
                    cameraBean.setEnableSearchCheckItem(enableSearchCheckItem);
                }
                cameraBean.setSignPhotoPath("");
                cameraBean.setSignPhotoNetPath("");
                cameraBean.setRemarksInfo("");//由于重拍，暂时将备注信息清空
                cameraBean.setPhotoNetHalfPath("");
                cameraBean.setSmallPhotoPath("");
                cameraBean.setPhotoNetPath("");
                cameraBean.setAddDefectDataBean(null);
                cameraBean.setPointBeans(null);
                // The group code is stamped only when the launcher passed one; the first start
                // helper never does.
                if (!TextUtils.isEmpty(mCameraCode)) {
                    cameraBean.setPhotoGroupCode(mCameraCode);//更新组名
                }
                if (mCameraBeanLists != null) {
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
                updateRejectCameraBean(path);
            }
        }
    }

    /**
     * 初始化附加照片的教程是否显示
     */
    private void initAddtionGuideVisible() {
        // The "addtion_picture" preference is written true only by the third tutorial step, so the
        // overlay shows on each launch until the user has stepped through it once.
        if (SharedPrefersUtils.getValue(this, "addtion_picture", false)) {
            film_detection_flayout.setVisibility(View.GONE);
        } else {
            film_detection_flayout.setVisibility(View.VISIBLE);
        }
        // The three step listeners are attached even when the overlay starts hidden. The first two
        // steps hide only their own image.
        film_detection_one_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                film_detection_one_iv.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        film_detection_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                film_detection_two_iv.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        film_detection_three_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The last step hides the whole overlay and persists completion, so
                // initAddtionGuideVisible keeps it hidden on later launches.
                film_detection_flayout.setVisibility(View.GONE);
                film_detection_three_iv.setVisibility(View.GONE);
                SharedPrefersUtils.putValue(CameraImplActivity.this, "addtion_picture", true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * 给附加照片那边进行赋值
     *
     * @param path
     */
    private void setAdditionalCameraBean(String path) {
        if (null != mCameraBaseAdapter) {
            //收到消息，进行赋值处理
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
            RxBus2.get().post(event);
            int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            // Uses the same insert-before-last rule as setRejectCameraBean. When the highlighted
            // row is not last, the photo instead overwrites that row through
            // updateBasicCameraBean, which also advances the highlight.
            if (mCameraBeanLists != null && mCameraBeanLists.size() == selectPosition + 1) {//我可以把当前的对象传递过去
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(path);
                if (mCameraBeanLists.get(selectPosition) != null) {
                    int voiceRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                    String signPhotoPath = mCameraBeanLists.get(selectPosition).getReportCode();
                    int enableSelectCheckItem = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                    int enableSearchCheckItem = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                    cameraBean.setVoiceTextRemarks(voiceRemarks);
                    cameraBean.setReportCode(signPhotoPath);
                    cameraBean.setEnableSelectCheckItem(enableSelectCheckItem);
                    cameraBean.setEnableSearchCheckItem(enableSearchCheckItem);
                }
                cameraBean.setSignPhotoPath("");
                cameraBean.setSignPhotoNetPath("");
                cameraBean.setRemarksInfo("");//由于重拍，暂时将备注信息清空
                cameraBean.setPhotoNetHalfPath("");
                cameraBean.setSmallPhotoPath("");
                cameraBean.setPhotoNetPath("");
                cameraBean.setAddDefectDataBean(null);
                cameraBean.setPointBeans(null);
                if (!TextUtils.isEmpty(mCameraCode)) {
                    cameraBean.setPhotoGroupCode(mCameraCode);//更新组名
                }
                if (mCameraBeanLists != null) {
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
                updateBasicCameraBean(path);
            }
        }
    }

    /**
     * Attaches all click handlers once from onCreate; each handler body sits between paired
     * instrumentation enter and exit calls.
     */
    private void setListener() {
        camera_impl_up_iv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The flash mode is switched first, and the icon is then chosen from the state
                // Camera2Utils2 reports afterwards rather than from a local toggle.
                Camera2Utils2.INSTANCE.switchFlashMode();
                if (Camera2Utils2.INSTANCE.isOpenLight()) {
                    camera_impl_up_iv.setImageResource(R.mipmap.shanguangdeng_open_img);
                } else {
                    camera_impl_up_iv.setImageResource(R.mipmap.shanguangdeng_close_img);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        camera_switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same pattern for the lens: switch first, then pick the icon from isBackCamera.
                Camera2Utils2.INSTANCE.switchCamera();
                if (Camera2Utils2.INSTANCE.isBackCamera()) {
                    camera_switch_iv.setImageResource(R.mipmap.preposition_camera_icon);
                } else {
                    camera_switch_iv.setImageResource(R.mipmap.postposition_camera_icon);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        camera_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // intentEditPhoto opens the photo viewer and then finishes this page.
                intentEditPhoto();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        camera_impl_down_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Records a marker file first. Flag 31001 opens the in-page example panel for the
                // highlighted row, 31002 routes to the "/additional/guide" page, and any other
                // flag does nothing.
                CheckFilePutUtils.writeFile("cloud_detection_examples_one");
                switch (mCameraFlag) {
                    case 31001: {
                        camera_impl_example_ll.setVisibility(View.VISIBLE);
                        if (mCameraBaseAdapter != null) {
                            int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                            showExampleDiagram(mCameraBeanLists, selectPosition);
                        }
                        break;
                    }
                    case 31002: {
                        IntentUtil.aRouterIntent(CameraImplActivity.this, "/additional/guide");
                        break;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Debounced through isFastMaxDrop. The early return still runs the instrumentation
                // exit calls, so enter and exit stay paired.
                if (isFastMaxDrop()) {
                    //处理多次点击进入一个界面的case
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The picture arrives later in onPictureTaken; nothing here waits for it.
                Camera2Utils2.INSTANCE.takePhoto();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        camera_impl_album_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckFilePutUtils.writeFile("cloud_detection_album_one");
                ArrayList<ImageItem> imageItems;
                // Flags 31001 and 31020 open the album picker with an extra argument of 1, while
                // 31002 uses the two-argument form; other flags open nothing. Each form is given a
                // fresh empty selection.
                switch (mCameraFlag) {
                    case 31001:
                    case 31020:
                        imageItems = new ArrayList<>();
                        ImageGridActivity.startIntentImgsActivity(CameraImplActivity.this, imageItems, 1);
                        break;
                    case 31002:
                        imageItems = new ArrayList<>();
                        ImageGridActivity.startIntentImgsActivity(CameraImplActivity.this, imageItems);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        camera_impl_example_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing the example panel persists that choice, so initExampleImageVisibility
                // will not show it on later launches.
                camera_impl_example_ll.setVisibility(View.GONE);
                //关闭样例图
                SharedPrefersUtils.putValue(CameraImplActivity.this, "is_example_image", true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        camera_see_big_img_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only hides the enlarged preview. The update methods and the 31005 handler still
                // refresh its image whenever the layout is visible.
                camera_see_big_img_layout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        camera_impl_not_see_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isFastMaxDrop()) {
                    //处理多次点击进入一个界面的case
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The flag set next is consumed by the next update method that runs, which marks
                // the highlighted row as not found and clears the flag.
                CheckFilePutUtils.writeFile("cloud_detection_not");
                isClickNotSeeIv = true;
                // setNotSeeImage works on a pool thread, so the flag is read only after this click
                // handler has returned.
                setNotSeeImage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        camera_impl_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraImplActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // isFinshClick is set before finish, so the 31002 event posted from onStop reports
                // that the page was left through the back text.
                isFinshClick = true;
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * 是否进行快速点击，防止连续点击进入一个页面
     *
     * @return
     */
    private boolean isFastMaxDrop() {
        // Every call stores the current time, including rejected calls. For example, clicks at
        // 1000, 1300 and 1700 ms return false, true, true: each gap (300, then 400) is measured
        // from the previous click rather than the last accepted one, so a steady run of quick taps
        // stays blocked.
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < 500) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 我没找到
     */
    private void setNotSeeImage() {
        // Decoding the placeholder and writing the file happen on a pool thread; the update method
        // called afterwards posts its own view changes to the UI thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.not_image_photo);
                // If the placeholder cannot be decoded, nothing is written and the pending
                // not-found flag stays set for the next update.
                if (bitmap == null) {
                    return;
                }
                // Placeholder copies go to an attachment folder created on demand, each named by
                // Utils.getFolderName() plus ".jpg".
                String photoPath = PathManagerBase.SDCARD_PHOTO_PATH + "attachment/";
                File fileDir = new File(photoPath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                String photoName = photoPath + Utils.getFolderName() + ".jpg";
                // Saved at quality 80. This path bypasses cameraCallBack and chooses the update by
                // status alone. Status 31006 takes the reject path; every other status, including
                // 31007 and 31008, takes the basic path whatever the flag.
                if (Utils.saveBitmapToSDCard(bitmap, 80, 0, photoName)) {
                    if (mStatusType != 31006) {
                        updateBasicCameraBean(photoName);
                    } else {
                        updateRejectCameraBean(photoName);
                    }
                }
            }
        });

    }

    /**
     * 更新基础的列表数据
     */
    private void updateBasicCameraBean(String path) {
        // Overwrites the highlighted row with the new path, clears its derived paths and data,
        // sets setFromPanoramicPhoto to 2, then moves the highlight forward.
        if (null != mCameraBaseAdapter) {
            int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
                if (mCameraBeanLists.size() > selectPosition) {
                    int voiceRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                    int enableSelectCheckItem = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                    int enableSearchCheckItem = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                    // Consumes a pending not-found click by setting notFound to 1 on this row.
                    if (isClickNotSeeIv) {
                        mCameraBeanLists.get(selectPosition).setNotFound(1);//我没找到
                        isClickNotSeeIv = false;
                    }
                    mCameraBeanLists.get(selectPosition).setPhotoLocalPath(path);
                    mCameraBeanLists.get(selectPosition).setVoiceTextRemarks(voiceRemarks);
                    mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
                    mCameraBeanLists.get(selectPosition).setSignPhotoNetPath("");
                    mCameraBeanLists.get(selectPosition).setRemarksInfo("");//由于重拍，暂时将备注信息清空
                    mCameraBeanLists.get(selectPosition).setPhotoNetHalfPath("");
                    mCameraBeanLists.get(selectPosition).setSmallPhotoPath("");
                    mCameraBeanLists.get(selectPosition).setPhotoNetPath("");
                    mCameraBeanLists.get(selectPosition).setAddDefectDataBean(null);
                    mCameraBeanLists.get(selectPosition).setPointBeans(null);
                    mCameraBeanLists.get(selectPosition).setEnableSelectCheckItem(enableSelectCheckItem);
                    mCameraBeanLists.get(selectPosition).setEnableSearchCheckItem(enableSearchCheckItem);
                    mCameraBeanLists.get(selectPosition).setFromPanoramicPhoto(2);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The highlight advances one row unless the photo filled the last row.
                            // For example, with 4 rows and row 1 highlighted, the highlight moves
                            // to row 2 and the list scrolls there; with row 3 highlighted it stays
                            // on row 3.
                            if (mCameraBeanLists.size() == selectPosition + 1) {//当前最后一个就不在向所以进行挪动
                                mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                            } else {
                                mCameraBaseAdapter.setSelectHeightLight(selectPosition + 1);
                                camera_impl_image_lv.smoothScrollToPosition(selectPosition + 1);
                            }

                            // An open enlarged preview is refreshed with the photo of the row just
                            // filled, not the newly highlighted one.
                            if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                                camera_see_big_img_pv.setImageString(mCameraBeanLists.get(selectPosition).getPhotoLocalPath());
                            }
                            mCameraBaseAdapter.updateListView(mCameraBeanLists);
                            // setNotSeeIsVisible runs again because the highlighted row, and with
                            // it the photo type, may have changed.
                            setNotSeeIsVisible();
                        }
                    });

                    // When the inherited ergodicBasicPhoto check on the whole list returns true,
                    // the completion layout is shown for flags 31001 and 31020 and hidden for any
                    // other flag.
                    if (ergodicBasicPhoto(mCameraBeanLists)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCameraFlag == 31001 || mCameraFlag == 31020) {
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
    }

    /**
     * 我没找到设置是否可见
     */
    public void setNotSeeIsVisible() {
        // Sets the not-found button for the highlighted row. It is hidden for statuses 31006
        // through 31009; otherwise it is visible only when the row's photo type is "PT01" and its
        // not-found switch reads "1".
        if (null != mCameraBaseAdapter) {
            int currentSelectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
                if (mCameraBeanLists.size() > currentSelectPosition) {
                    // photoType is captured now, but the not-found switch is read later on the UI
                    // thread from the same index.
                    String photoType = mCameraBeanLists.get(currentSelectPosition).getPhotoType();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (mStatusType) {
                                case 31006:
                                case 31007:
                                case 31008:
                                case 31009:
                                    camera_impl_not_see_iv.setVisibility(View.GONE);
                                    break;
                                default:
                                    BaseApplication.getApplication().getActivityStack().empty();
                                    String currentPageName = "";
                                    if (TextUtils.isEmpty(currentPageName)) {
                                        if (!TextUtils.isEmpty(photoType) && photoType.equals("PT01")) {
                                            if ("1".equals(mCameraBeanLists.get(currentSelectPosition).getNotFoundIsOpen())) {
                                                camera_impl_not_see_iv.setVisibility(View.VISIBLE);
                                            } else {
                                                camera_impl_not_see_iv.setVisibility(View.GONE);
                                            }
                                        } else {
                                            camera_impl_not_see_iv.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(photoType) && photoType.equals("PT01")) {
                                            if ("1".equals(mCameraBeanLists.get(currentSelectPosition).getNotFoundIsOpen())) {
                                                camera_impl_not_see_iv.setVisibility(View.VISIBLE);
                                            } else {
                                                camera_impl_not_see_iv.setVisibility(View.GONE);
                                            }
                                        } else {
                                            camera_impl_not_see_iv.setVisibility(View.GONE);
                                        }
                                    }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 重新拍摄
     *
     * @param activity
     * @param mCameraFlag
     * @param mCameraList
     * @param position
     */
    public static void startCameraImplActivity(Activity activity, int mCameraFlag, List<CameraBean> mCameraList, int position, int type) {
        // Variant without a group code: mCameraCode arrives null, so inserted rows keep no group
        // code, and lineshow is fixed to 1.
        Intent intent = new Intent(activity, CameraImplActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mCameraFlag", mCameraFlag);
        // The list must be Serializable at runtime; a List implementation that is not fails this
        // cast with a ClassCastException.
        bundle.putSerializable("mCameraBeanLists", (Serializable) mCameraList);
        bundle.putInt("mPhotoPosition", position);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 重新拍摄
     *
     * @param activity
     * @param mCameraFlag
     * @param mCameraList
     * @param position
     */
    public static void startCameraImplActivity(Activity activity, int mCameraFlag, List<CameraBean> mCameraList, String code, int position, int type) {
        // Same as the first overload, plus the group code that is stamped onto rows inserted by
        // the 31002 paths and by 31005 events.
        Intent intent = new Intent(activity, CameraImplActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mCameraFlag", mCameraFlag);
        bundle.putString("mCameraCode", code);
        bundle.putSerializable("mCameraBeanLists", (Serializable) mCameraList);
        bundle.putInt("mPhotoPosition", position);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", 1);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 重新拍摄
     *
     * @param activity
     * @param mCameraFlag
     * @param mCameraList
     * @param position
     */
    public static void startCameraImplActivity(Activity activity, int mCameraFlag, List<CameraBean> mCameraList, String code, int position, int type, int lineshow) {
        // Full form: lineshow lets callers choose the adapter, with 0 selecting the five-argument
        // constructor.
        Intent intent = new Intent(activity, CameraImplActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mCameraFlag", mCameraFlag);
        bundle.putString("mCameraCode", code);
        bundle.putSerializable("mCameraBeanLists", (Serializable) mCameraList);
        bundle.putInt("mPhotoPosition", position);
        bundle.putInt("mType", type);
        bundle.putInt("lineshow", lineshow);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        LogComUtil.e("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onResume()");
        //设置为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Landscape is requested on every resume; then the list is scrolled so a highlighted row
        // far down stays visible.
        setListSelectPosition();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 设置选中条目的位置
     */
    private void setListSelectPosition() {
        if (null != mCameraBaseAdapter) {
            // Only positions beyond 3 trigger scrolling. For example, position 5 calls
            // scrollListViewToBottom(5), while position 2 leaves the list where it is.
            int position = mCameraBaseAdapter.getSelectHeightLight();
            if (position > 3) {
                scrollListViewToBottom(position);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogComUtil.e("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onPause()");
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        LogComUtil.e("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onStop()");
        // A portrait request is switched back to landscape whenever the page stops.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // With an SDK callback set, nothing is posted here; that route is served by
        // rnCallBackCameraInfo in onDestroy. Otherwise the list is posted on every stop, including
        // going to the background, and not only when the page finishes.
        if (null != CheckSDKUtils.getCameraCallBack()) {
            LogComUtil.i("cloudCheck", " -> RnCallBack");
            return;
        }
        rxJavaSendCameraInfo(false);
    }

    /**
     * 通过 RxBus 将拍照结果发送给来源页面
     */
    private void rxJavaSendCameraInfo(boolean isException) {
        LogComUtil.i("cloudCheck", " -> rxJavaSendCameraInfo()");
        String sendInfo = "发送事件==" + isFinshClick;
        // Only flags 31001, 31002 and 31020 post an event. Only the 31002 event carries
        // isFinshClick, which stays false unless the back text was tapped.
        switch (mCameraFlag) {
            case 31001: {
                RxBusCameraEvent event = new RxBusCameraEvent(31001, mCameraBeanLists, isException);
                RxBus2.get().post(event);
                break;
            }
            case 31002: {
                RxBusCameraEvent event = new RxBusCameraEvent(31002, mCameraBeanLists, isException, isFinshClick);
                RxBus2.get().post(event);
                break;
            }
            case 31020: {
                RxBusCameraEvent event = new RxBusCameraEvent(31020, mCameraBeanLists, isException);
                RxBus2.get().post(event);
                break;
            }
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * RN那边因为页面退了就没了，采用主动发送的方式
     */
    public void rnCallBackCameraInfo() {
        LogComUtil.i("cloudCheck", " -> rnCallBackCameraInfo()");
        // Flag 31001 reports type 1 and 31002 reports type 2; 31020 and any other flag send
        // nothing.
        if (null != CheckSDKUtils.getCameraCallBack()) {
            if (mCameraFlag == 31001) {
                CheckSDKUtils.getCameraCallBack().onCameraList(mCameraBeanLists, 1);
            } else if (mCameraFlag == 31002) {
                CheckSDKUtils.getCameraCallBack().onCameraList(mCameraBeanLists, 2);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: the SDK callback is notified first. Then the bus subscription and the
        // home-key receiver registered in initCameraInfo are released, the image cache is cleared,
        // and the callback photo list is reset, all before super.onDestroy.
        LogComUtil.e("cloudCheck", " -> " + CameraImplActivity.class.getSimpleName() + "-> onDestroy()");
        //这里只需要进行 RN 通知即可
        if (null != CheckSDKUtils.getCameraCallBack()) {
            rnCallBackCameraInfo();
        }
        RxBus2.get().unregister(this);
        unregisterHomeKeyReceiver(this);
        GlideUtils.getInstance().clearCache(this);
        CheckSDKUtils.setCallBackCameraPhotoList(null);
        super.onDestroy();
    }

    /**
     * 按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key for instrumentation; the key itself is handled by the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听主页面按钮
     */
    private HomeReceiver mHomeKeyReceiver = null;

    /**
     * 系统自带的HomeReceiver广播
     */
    public class HomeReceiver extends BroadcastReceiver {

        private static final String LOG_TAG = "HomeReceiver";
        /**
         * Extra key read from the close-system-dialogs broadcast; its value is compared with the
         * reason constants below.
         */
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        /**
         * 点击Home键
         */
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        /**
         * 长按Home键 或者 activity切换键
         */
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        /**
         * 锁屏
         */
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        /**
         * 助理键
         */
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        /**
         * Private constructor: only this activity creates the receiver, in
         * registerHomeKeyReceiver. As an inner class, it holds a reference to the activity.
         */
        private HomeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.i(LOG_TAG, "onReceive: action: " + action);
            // Home, recent apps and assist reasons all set the shared CommonData.isHomeKey flag;
            // the lock reason is only logged. Nothing in this receiver resets the flag to false.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) { // 按下Home键
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    LogComUtil.i(LOG_TAG, "reason: " + reason);
                    if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) { // 短按Home键
                        LogComUtil.i(LOG_TAG, "homekey");
                        CommonData.isHomeKey = true;
                    } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) { // 长按Home键 或者 activity切换键
                        LogComUtil.i(LOG_TAG, "long press home key or activity switch");
                        CommonData.isHomeKey = true;
                    } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) { // 锁屏
                        LogComUtil.i(LOG_TAG, "lock");
                    } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) { // 助理键
                        LogComUtil.i(LOG_TAG, "assist");
                        CommonData.isHomeKey = true;
                    }
                }
            }
        }
    }

    /**
     * 注册home键监听广播
     */
    private void registerHomeKeyReceiver(Context context) {
        LogComUtil.i(TAG, "registerHomeKeyReceiver");
        // Each call replaces the stored receiver; it is called once from initCameraInfo and undone
        // in onDestroy.
        mHomeKeyReceiver = new HomeReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, intentFilter);
    }

    /**
     * 取消广播监听
     */
    private void unregisterHomeKeyReceiver(Context context) {
        LogComUtil.i(TAG, "unregisterHomeKeyReceiver");
        // The null check covers teardown without a prior registration.
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * 获取事件
     *
     * @param event
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        if (null == event) {
            return;
        }
        Integer id = event.getId();
        // Only events with id 31005 carrying a non-empty bean list are handled; every other event
        // is ignored.
        if (null != id && id == 31005) {
            //其他检测项进行发送
            List<CameraBean> cameraBeans = event.getCameraBeanList();
            if (null != cameraBeans && cameraBeans.size() > 0) {
                //替换照片
                if (null != mCameraBaseAdapter) {
                    int position = mCameraBaseAdapter.getSelectHeightLight();
                    if (mCameraBeanLists != null && mCameraBeanLists.size() > position) {
                        String photoOnlyCode = mCameraBeanLists.get(position).getPhotoOnlyCode();
                        // When the highlighted row is the "CAMERA_ADD_ICON" row, every incoming
                        // bean gets this page's group code and is inserted just before the last
                        // row. For example, [A, B, ADD] with incoming [X, Y] becomes [A, B, X, Y,
                        // ADD]; the highlight index is not changed.
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {//新增一条，在最后面
                            for (int i = 0; i < cameraBeans.size(); i++) {
                                cameraBeans.get(i).setPhotoGroupCode(mCameraCode);
                            }
                            mCameraBeanLists.addAll(mCameraBeanLists.size() - 1, cameraBeans);
                        } else {
                            // Otherwise only the first incoming bean's local path is used. It
                            // overwrites the highlighted row and clears the row's derived paths,
                            // remarks, defect and point data. Unlike the camera paths, this branch
                            // does not re-write voice remark or enable flags and does not consume
                            // the not-found flag.
                            mCameraBeanLists.get(position).setPhotoLocalPath(cameraBeans.get(0).getPhotoLocalPath());
                            mCameraBeanLists.get(position).setSignPhotoPath("");
                            mCameraBeanLists.get(position).setSignPhotoNetPath("");
                            mCameraBeanLists.get(position).setPhotoNetPath("");
                            mCameraBeanLists.get(position).setSmallPhotoPath("");
                            mCameraBeanLists.get(position).setPhotoNetHalfPath("");
                            mCameraBeanLists.get(position).setRemarksInfo("");
                            mCameraBeanLists.get(position).setAddDefectDataBean(null);
                            mCameraBeanLists.get(position).setPointBeans(null);
                            if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                                camera_see_big_img_pv.setImageString(mCameraBeanLists.get(position).getPhotoLocalPath());
                            }
                        }
                        if (null != mCameraBaseAdapter) {
                            mCameraBaseAdapter.updateListView(mCameraBeanLists);
                        }
                    }
                }
            }
        }
    }

    /**
     * 编辑照片
     */
    private void intentEditPhoto() {
        if (null != mCameraBaseAdapter) {
            if (null != mCameraBeanLists && mCameraBeanLists.size() > 0) {
                int currentPage = mCameraBaseAdapter.getSelectHeightLight();
                // For flag 31002, rows with an only-code but neither a local nor a network path
                // are removed from mCameraBeanLists itself. The list this page posts from onStop
                // after finishing therefore no longer contains those rows.
                if (mCameraFlag == 31002) {
                    int index = 0;
                    int removedBefore = 0;
                    Iterator<CameraBean> iterator = mCameraBeanLists.iterator();
                    while (iterator.hasNext()) {
                        CameraBean bean = iterator.next();
                        String onlyCode = bean.getPhotoOnlyCode();
                        String photoLocalPath = bean.getPhotoLocalPath();
                        String photoNetPath = bean.getPhotoNetPath();
                        if (!TextUtils.isEmpty(onlyCode) && TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoNetPath)) {
                            iterator.remove();
                            if (index < currentPage) {
                                removedBefore++;
                            }
                        }
                        index++;
                    }
                    // currentPage was read before the removal, so it moves back by the rows
                    // removed ahead of it.
                    currentPage -= removedBefore;
                    // Example: with 5 rows and current page 3, removing rows 1 and 4 leaves 3 rows
                    // and a current page of 2. If the removals leave the list empty, the current
                    // page becomes 0.
                    if (currentPage >= mCameraBeanLists.size()) {
                        currentPage = Math.max(0, mCameraBeanLists.size() - 1);
                    }
                }
                // The viewer receives the trimmed list and the adjusted index; this page then
                // finishes, which leads to the onStop event carrying the same trimmed list.
                PhotoSeeActivity.startPhotoSeeActivity(this, mCameraBeanLists, currentPage, mCameraFlag, mStatusType);
                finish();
            }
        }
    }
}
