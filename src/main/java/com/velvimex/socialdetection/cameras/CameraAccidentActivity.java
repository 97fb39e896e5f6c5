/*
 * Runs a full-screen, landscape camera screen where the user photographs damage and binds each
 * photo to a defect item. Launch extras fill mCameraBeanLists (the photo slots),
 * mdefectItemsBeans, mCameraFlag and mStatusType. The list adapter's highlighted row is the
 * current selection, and nearly every method reads or moves it. A shot goes from
 * CameraView.onPictureTaken to a rotated JPEG on disk, then through cameraCallBack into
 * updateBasicCameraBean, which refreshes the defect grid through showdefectItems. When the screen
 * stops, the edited list is posted back on RxBus2; when it is destroyed, it is handed to
 * CheckSDKUtils' camera callback if one is set.
 */
package com.velvimex.socialdetection.cameras;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsChecker;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.checks.adapter.OneSelectDefectItemAdapter;
import com.velvimex.socialdetection.checks.adapter.OneSelectWaterDefectItemAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * One activity serves several inspection flows, chosen by mCameraFlag: 31004, 31111, 31112, 31015
 * and 31113 share the defect list passed in as mdefectItemsBeans, and 31016 uses each slot's own
 * defectitems list. mStatusType (31006, 31007, 31008 and others) separately decides whether
 * capturing and defect editing are allowed for a slot.
 */
@NBSInstrumented
public class CameraAccidentActivity extends CameraBaseActivity {
    /**
     * Used only in the receiver register and unregister log lines.
     */
    private static final String TAG = CameraAccidentActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    /**
     * These three overlay images and film_detection_flayout form the step-by-step guide that
     * initAddtionGuideVisible shows and hides.
     */
    @BindView(R2.id.film_detection_one_iv)
    public ImageView film_detection_one_iv;
    @BindView(R2.id.film_detection_two_iv)
    public ImageView film_detection_two_iv;
    @BindView(R2.id.film_detection_three_iv)
    public ImageView film_detection_three_iv;
    @BindView(R2.id.film_detection_flayout)
    public FrameLayout film_detection_flayout;
    private static final int REQUEST_CODE = 0;
    /**
     * The camera and external-storage permissions, exposed as a public constant next to the
     * checker built in initCameraInfo.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Created in initCameraInfo each time the activity is created.
     */
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    @BindView(R2.id.example_diagram_right_arrow_iv)
    public ImageView example_diagram_right_arrow_iv;

    /**
     * Grid of defect choices for the selected slot; showdefectItems replaces its adapter every
     * time the selection changes.
     */
    @BindView(R2.id.cloud_defect_item_type_bgv)
    public BaseGridView cloud_defect_item_type_bgv; // 拍照问题
    @BindView(R2.id.camera_preview)
    public FrameLayout camera_preview;
    /**
     * The live preview; initCameraMethod hands it to Camera2Utils2 and attaches the listener that
     * receives orientation changes and finished pictures.
     */
    @BindView(R2.id.camera_preview_new)
    public CameraView camera_preview_new;
    @BindView(R2.id.camera_take_picture_iv)
    public ImageView camera_take_picture_iv;
    /**
     * Shown only when the selected slot's photo type is "PT01" and the status type allows it (see
     * setNotSeeIsVisible); tapping it stores a placeholder picture instead of a real shot.
     */
    @BindView(R2.id.camera_impl_not_see_iv)
    public ImageView camera_impl_not_see_iv; // 未拍到图标
    @BindView(R2.id.camera_impl_guide_iv)
    public ImageView camera_impl_guide_iv;
    @BindView(R2.id.camera_switch_iv)
    public ImageView camera_switch_iv; // 切换相机
    /**
     * Shows one row per CameraBean; mCameraBaseAdapter's highlighted row (getSelectHeightLight) is
     * the "selected slot" that capture, album import and defect binding all write into.
     */
    @BindView(R2.id.camera_impl_image_lv)
    public ListView camera_impl_image_lv;
    @BindView(R2.id.camera_impl_up_iv)
    public ImageView camera_impl_up_iv; // 闪光灯
    @BindView(R2.id.camera_impl_down_iv)
    public ImageView camera_impl_down_iv; // 下按钮
    @BindView(R2.id.camera_impl_back_fl)
    public FrameLayout camera_impl_back_fl;
    @BindView(R2.id.camera_impl_album_fl)
    public FrameLayout camera_impl_album_fl; // 相册
    @BindView(R2.id.camera_impl_guide_info_tv)
    public TextView camera_impl_guide_info_tv;
    /**
     * Overlay showing one photo full size; showBigpic opens it and the back icon or a defect
     * selection closes it.
     */
    @BindView(R2.id.camera_see_big_img_layout)
    public RelativeLayout camera_see_big_img_layout;
    @BindView(R2.id.camera_see_big_img_pv)
    public PhotoView camera_see_big_img_pv;
    @BindView(R2.id.camera_see_big_img_back_iv)
    public ImageView camera_see_big_img_back_iv;
    @BindView(R2.id.camera_impl_fv)
    public FocusView camera_impl_fv;
    @BindView(R2.id.camera_impl_photo_complete_layout)
    public RelativeLayout camera_impl_photo_complete_layout;
    @BindView(R2.id.camera_impl_photo_complete_tv)
    public TextView camera_impl_photo_complete_tv;
    @BindView(R2.id.camera_impl_photo_layout)
    public RelativeLayout camera_impl_photo_layout;
    @BindView(R2.id.camera_edit_iv)
    public ImageView camera_edit_iv;
    @BindView(R2.id.camera_impl_example_hvp)
    public HackyViewPager camera_impl_example_hvp;
    @BindView(R2.id.camera_impl_example_explain_tv)
    public TextView camera_impl_example_explain_tv;
    @BindView(R2.id.camera_impl_example_ll)
    public LinearLayout camera_impl_example_ll;
    @BindView(R2.id.camera_impl_example_close_iv)
    public ImageView camera_impl_example_close_iv;
    @BindView(R2.id.camera_impl_up_iv_type)
    public LinearLayout camera_impl_up_iv_type;
    @BindView(R2.id.camera_impl_up_iv_type_open)
    public Button camera_impl_up_iv_type_open;
    @BindView(R2.id.camera_impl_up_iv_type_close)
    public Button camera_impl_up_iv_type_close;
    @BindView(R2.id.camera_impl_up_iv_type_long)
    public Button camera_impl_up_iv_type_long;
    /**
     * Rebuilt by showdefectItems on every call for the flags that use mdefectItemsBeans, so
     * listeners from an earlier selection are dropped with the old adapter.
     */
    public OneSelectDefectItemAdapter oneSelectBaseAdapter;
    /**
     * Used only for flag 31016; it wraps the selected slot's own defectitems list, so a click
     * edits that slot's items in place.
     */
    public OneSelectWaterDefectItemAdapter oneSelectWaterDefectItemAdapter;
    /**
     * Timestamp of the last guarded tap. The shutter and the not-seen icon share it, so a tap on
     * one within a second of the other is ignored too.
     */
    private long lastClickTime;
    /**
     * Preference string read once in initCameraMethod; only the exact value "1" turns on
     * orientation tracking.
     */
    private String cameraRotation;
    /**
     * Last orientation reported by CameraView, or 0 when tracking is off; onFileReady compares it
     * with 180 to decide whether to flip the saved file.
     */
    private int currentOrientation;
    @Override
    public int bindLayoutID() {
        // Layout resource this screen is built from.
        return R.layout.check_activity_camera_accident;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Window features must be requested before the content view is set, so this and the
        // full-screen flags come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        LogComUtil.e("cloudCheck", " -> " + CameraAccidentActivity.class.getSimpleName() + "-> onCreate()");
        setActivity(CameraAccidentActivity.this);
        // The camera listener does not depend on launch extras, so it can be attached before
        // initCameraInfo runs.
        initCameraMethod();
        // Must run before initCameraList, because the adapter is built from mCameraBeanLists,
        // mCameraFlag, mStatusType and mPhotoPosition read here.
        initCameraInfo();
        initCameraList();
        initPageLayout();
        setListener();
        // Runs after the adapter exists, so the not-seen icon matches the slot highlighted from
        // mPhotoPosition.
        setNotSeeIsVisible();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 读取启动参数
     */
    private void initCameraInfo() {
        // Registers the home-key receiver and this activity as an RxBus2 subscriber; onDestroy
        // undoes both, so each creation needs a matching destruction.
        mPermissionsChecker = new PermissionsChecker(this);
        registerHomeKeyReceiver(this);
        RxBus2.get().register(this);
        // With no extras nothing is assigned here, and the lists keep whatever value they already
        // had.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent flag or position falls to 0
            // and takes the default branches of every switch below.
            mCameraFlag = extras.getInt("mCameraFlag");
            mCameraCode = extras.getString("mCameraCode");
            // An unchecked cast of the serialized list; getSerializable gives null when the key is
            // absent, and the checks below replace that null.
            mCameraBeanLists = (ArrayList<CameraBean>) extras.getSerializable("mCameraBeanLists");
            mdefectItemsBeans = (ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean>) extras.getSerializable("mdefectItemsBeans");
            mPhotoPosition = extras.getInt("mPhotoPosition");
            mStatusType = extras.getInt("mType");
            mLineshow = extras.getInt("lineshow");
            // Swapping null for empty lists lets later size() checks and loops run without null
            // guards; only the launch paths that omit a list reach this.
            if (mCameraBeanLists == null) {
                mCameraBeanLists = new ArrayList<>();
            }
            if (mdefectItemsBeans == null) {
                mdefectItemsBeans = new ArrayList<>();
            }
        }
    }

    private void initPageLayout() {
        // The edit button starts hidden, so intentEditPhoto only runs if something makes it
        // visible again.
        camera_edit_iv.setVisibility(View.GONE);
    }

    /**
     * 补充拍照引导
     */
    private void initAddtionGuideVisible() {
        // The "addtion_picture" preference records that the guide was finished; once it is true
        // the whole overlay stays hidden.
        if (SharedPrefersUtils.getValue(this, "addtion_picture", false)) {
            film_detection_flayout.setVisibility(View.GONE);
        } else {
            film_detection_flayout.setVisibility(View.VISIBLE);
        }
        film_detection_one_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The first two taps each hide only their own image, revealing the next step
                // underneath.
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
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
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
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The last step hides the whole overlay and stores the preference, so the guide is
                // not shown on later visits.
                film_detection_flayout.setVisibility(View.GONE);
                film_detection_three_iv.setVisibility(View.GONE);
                SharedPrefersUtils.putValue(CameraAccidentActivity.this, "addtion_picture", true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * 示例图片显示
     */
    private void initExampleImageVisibility() {
        // The example layer keeps opening until the user closes it, because the close button sets
        // "is_example_image" to true.
        if (!SharedPrefersUtils.getValue(this, "is_example_image", false)) {
            camera_impl_example_ll.setVisibility(View.VISIBLE);
            if (mCameraBaseAdapter != null) {
                // Opens the example for the slot currently highlighted; without an adapter the
                // layer is shown but nothing is loaded into it.
                int initPosition = mCameraBaseAdapter.getSelectHeightLight();
                showExampleDiagram(mCameraBeanLists, initPosition);
            }
        }
    }

    /**
     * 相机方法
     */
    private void initCameraMethod() {
        // The default is an empty string, which the listener treats the same as any value other
        // than "1".
        cameraRotation = SharedPrefersUtils.getValue(CameraAccidentActivity.this, "social_detection_cameraRotation", "");
        // Camera2Utils2 is bound to this preview here; the flash, switch and shutter handlers
        // later act through it.
        Camera2Utils2.INSTANCE.init(this, camera_preview_new);
        camera_preview_new.addCameraListener(new CameraListener() {
            @Override
            public void onOrientationChanged(int orientation) {
                super.onOrientationChanged(orientation);
                // With tracking off, currentOrientation is pinned to 0, so a captured photo is
                // never flipped 180 degrees.
                if (TextUtils.isEmpty(cameraRotation) || !"1".equals(cameraRotation)) {
                    currentOrientation = 0;
                } else {
                    currentOrientation = orientation;
                    // At 90 the icons keep their last rotation; any other reported value, such as
                    // 0, 180 or 270, rotates all seven controls to that angle.
                    if (orientation != 90) {
                        camera_impl_up_iv.setRotation(orientation);
                        camera_switch_iv.setRotation(orientation);
                        camera_impl_down_iv.setRotation(orientation);
                        camera_impl_guide_iv.setRotation(orientation);
                        camera_impl_not_see_iv.setRotation(orientation);
                        camera_impl_back_fl.setRotation(orientation);
                        camera_impl_album_fl.setRotation(orientation);
                    }
                }
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                // The captured size is read before the file is written; it later decides whether
                // the saved image needs turning from portrait to landscape.
                Size s = result.getSize();
                int w = s.getWidth();
                int h = s.getHeight();
                long times = System.currentTimeMillis();
                // The name uses a 17-digit timestamp down to milliseconds, so two captures in the
                // same millisecond would write the same file.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                String timeStr = formatter.format(times);
                final String fileName = "CYP_IMG_" + timeStr + ".jpg";
                final String path = PathManagerBase.SDCARD_FJ_PATH + fileName;
                // toFile writes asynchronously and calls onFileReady afterwards; the callback uses
                // the captured path string instead of the File argument.
                result.toFile(new File(path), new FileCallback() {
                    @Override
                    public void onFileReady(@Nullable File file) {
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        // For a 180-degree device orientation the file is decoded, rotated half a
                        // turn and written back over itself at JPEG quality 100.
                        if (currentOrientation == 180) {
                            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
                            Matrix matrix = new Matrix();
                            matrix.setRotate(180f, bitmap.getWidth(), bitmap.getHeight());
                            Bitmap reBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            File outputFile = new File(path);
                            try {
                                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile));
                                reBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                bos.flush();
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // A portrait capture (width below height) is turned -90 degrees and
                        // written over the same file. For example, 3000x4000 becomes 4000x3000.
                        // When both checks pass, this step decodes the file the 180-degree step
                        // has just rewritten, but w and h still describe the original capture.
                        if (w < h) {
                            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
                            Matrix matrix = new Matrix();
                            matrix.setRotate(-90, bitmap.getWidth(), bitmap.getHeight());
                            Bitmap reBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            File outputFile = new File(path);
                            try {
                                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile));
                                reBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                bos.flush();
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // On Android Q and newer, the picture is registered with the media store
                        // through the ContentResolver; on older versions a path-only helper is
                        // used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            InsertImageUtils.insertImage(getContentResolver(), path, System.currentTimeMillis(), path);
                        } else {
                            InsertImageUtils.insertImageLow(path);
                        }
                        // Runs on whatever thread delivers the file callback; the methods it
                        // reaches post their view updates through runOnUiThread.
                        cameraCallBack(path);
                    }
                });
            }
        });
    }

    /**
     * 定义广播接收器
     *
     */
    private HomeReceiver mHomeKeyReceiver = null;

    /**
     * Listens for the system-dialog close broadcast and reads its "reason" extra. Home,
     * recent-apps and assist set CommonData.isHomeKey to true, while lock only logs; nothing here
     * sets the flag back to false.
     */
    public class HomeReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        /**
         * A private constructor, so only this activity creates the receiver.
         */
        private HomeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.i(LOG_TAG, "onReceive: action: " + action);
            // Any other action that reaches the receiver is only logged.
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                LogComUtil.i(LOG_TAG, "reason: " + reason);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    LogComUtil.i(LOG_TAG, SYSTEM_DIALOG_REASON_HOME_KEY);
                    CommonData.isHomeKey = true;
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    LogComUtil.i(LOG_TAG, "long press home key or activity switch");
                    CommonData.isHomeKey = true;
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    LogComUtil.i(LOG_TAG, "lock");
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    LogComUtil.i(LOG_TAG, "assist");
                    CommonData.isHomeKey = true;
                }
            }
        }
    }

    /**
     * 注册广播
     *
     * @param context
     */
    private void registerHomeKeyReceiver(Context context) {
        LogComUtil.i(TAG, "registerHomeKeyReceiver");
        mHomeKeyReceiver = new HomeReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered on the context passed in, which is this activity, so onDestroy must
        // unregister it through the same activity.
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * 解除广播
     *
     * @param context
     */
    private void unregisterHomeKeyReceiver(Context context) {
        LogComUtil.i(TAG, "unregisterHomeKeyReceiver");
        // The null check covers a destroy that happens before the receiver was ever registered.
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Each resume forces landscape and scrolls the list so the highlighted slot is visible.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        LogComUtil.e("cloudCheck", " -> " + CameraAccidentActivity.class.getSimpleName() + "-> onResume()");
        // 横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 列表定位
        setListSelectPosition();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        LogComUtil.e("cloudCheck", " -> " + CameraAccidentActivity.class.getSimpleName() + "-> onStop()");
        // A portrait request left by an earlier screen is turned back into landscape while this
        // one stops.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // 使用 rn callback 传值
        if (CheckSDKUtils.getCameraCallBack() != null) {
            LogComUtil.i("cloudCheck", " -> " + "RnCallBack");
        } else {
            // Without an external camera callback, every stop posts the current list on RxBus2
            // with sendFlag false; this includes leaving for the album picker or the background,
            // so subscribers can receive the list many times.
            rxJavaSendCameraInfo(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogComUtil.e("cloudCheck", " -> " + CameraAccidentActivity.class.getSimpleName() + "-> onPause()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the list has items, back is handled here and super is skipped in both outcomes. If
        // the first slot has a local photo but no defect description, a toast asks the user to
        // choose one; in every case the activity does not close, and leaving goes through
        // camera_impl_back_fl. Only slot 0 is checked.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()
                && mCameraBeanLists.size() > 0) {
            if (mCameraBeanLists.get(0).getPhotoLocalPath() != null && !mCameraBeanLists.get(0).getPhotoLocalPath().equals("")) {
                if (mCameraBeanLists.get(0).getPhotoDesc() == null || mCameraBeanLists.get(0).getPhotoDesc().equals("")) {
                    Toast.makeText(CameraAccidentActivity.this.activity, "第" + 1 + "张照片请先选择缺陷项", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        LogComUtil.e("cloudCheck", " -> " + CameraAccidentActivity.class.getSimpleName() + "-> onDestroy()");
        // An external callback receives the final list before teardown; RxBus2 and the receiver
        // are then unregistered, and the Glide cache and CheckSDKUtils' photo list are cleared.
        if (CheckSDKUtils.getCameraCallBack() != null) {
            rnCallBackCameraInfo();
        }
        RxBus2.get().unregister(this);
        unregisterHomeKeyReceiver(this);
        // 清除glide加载图片缓存
        GlideUtils.getInstance().clearCache(this);
        CheckSDKUtils.setCallBackCameraPhotoList(null);
        super.onDestroy();
    }

    @Override
    public void init() {
        super.init();
        // The base init runs first, and only then is the toolbar hidden for the full-screen
        // camera.
        setToolBarVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only forwarded; album picks come back through the RxBus event handled in
        // onRxBusCameraEvent.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图片编辑
     */
    private void intentEditPhoto() {
        // Position 0 is used when there is no adapter or the list is empty, and in that case
        // nothing is launched.
        int selectPosition = 0;
        if (mCameraBaseAdapter != null && mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
            selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (mCameraFlag == 31002) {
                // For flag 31002, slots that have a photo code but neither a local nor a network
                // photo are dropped before the list is handed to PhotoSeeActivity. The iterator's
                // remove allows deletion during the loop without ConcurrentModificationException.
                Iterator<CameraBean> it = mCameraBeanLists.iterator();
                while (it.hasNext()) {
                    CameraBean cameraBean = it.next();
                    String photoOnlyCode = cameraBean.getPhotoOnlyCode();
                    String photoLocalPath = cameraBean.getPhotoLocalPath();
                    String photoNetPath = cameraBean.getPhotoNetPath();
                    if (!TextUtils.isEmpty(photoOnlyCode) && TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoNetPath)) {
                        it.remove();
                    }
                }
            }
            PhotoSeeActivity.startPhotoSeeActivity(this, mCameraBeanLists, selectPosition, mCameraFlag, mStatusType);
            // This screen closes after starting the viewer, so the viewer becomes the next screen
            // in the back stack.
            finish();
        }
    }

    /**
     * 快速点击
     */
    private boolean isFastMaxDrop() {
        // Returns true when the previous call was under 1000 ms ago, and it records the time on
        // every call, rejected ones included. Example: taps at t=0, 900 and 1800 ms give allowed,
        // rejected, rejected, because each gap is measured from the tap just before.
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
     * 初始化点击监听事件
     */
    private void setListener() {
        camera_impl_up_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The icon is picked after the switch, from the flash state Camera2Utils2 reports,
                // so it follows the real state rather than counting taps.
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
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Camera2Utils2.INSTANCE.switchCamera();
                // The icon is chosen from the camera that is active after the switch.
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
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 进入编辑图片界面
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
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                    // For flag 31016 the button opens the example layer with the water example for
                    // the highlighted slot; every other flag routes to "/additional/guide"
                    // instead.
                    if (mCameraFlag == 31016) {
                        camera_impl_example_ll.setVisibility(View.VISIBLE);
                        if (mCameraBaseAdapter != null) {
                            int initPosition = mCameraBaseAdapter.getSelectHeightLight();
                            showExampleDiagramWater(mCameraBeanLists, initPosition);
                        }
                    } else {
                        IntentUtil.aRouterIntent(CameraAccidentActivity.this, "/additional/guide");
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        camera_impl_back_fl.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The screen closes only if every slot that needs a defect has one; showFlag turns
                // false at the first slot that fails.
                boolean showFlag = true;
                switch (mCameraFlag) {
                    // For these flags, each slot with a local photo must have a non-empty
                    // photoDesc. The loop stops at the first gap and reports it with a 1-based
                    // number, so index 2 shows as photo 3.
                    case 31004:
                    case 31015:
                        // 火烧
                    case 31111:
                    case 31112:
                    case 31113:
                        // 电器
                        String photoLocalPath;
                        String photoNetPath;
                        for (int i = 0; i < mCameraBeanLists.size(); i++) {
                             if ((mCameraBeanLists.get(i).getPhotoLocalPath() == null || mCameraBeanLists.get(i).getPhotoLocalPath().equals(""))
                                     && mCameraBeanLists.get(i).getPhotoNetPath() != null) {
                                 mCameraBeanLists.get(i).getPhotoNetPath().equals("");
                             }
                             if (mCameraBeanLists.get(i).getPhotoLocalPath() != null && !mCameraBeanLists.get(i).getPhotoLocalPath().equals("")) {
                                    if (mCameraBeanLists.get(i).getPhotoDesc() == null || mCameraBeanLists.get(i).getPhotoDesc().equals("")) {
                                        Toast.makeText(CameraAccidentActivity.this.activity, "第" + (i + 1) + "张照片请先选择缺陷项", Toast.LENGTH_SHORT).show();
                                        showFlag = false;
                                        break;
                                    }
                            }
                        }
                        break;
                    case 31016:
                        // 泡水
                        for (int i = 0; i < mCameraBeanLists.size(); i++) {
                            // Copies the code of a selected water defect into defectValueCode; if
                            // several are marked, the last one in the list wins, and a slot with
                            // none keeps its previous code.
                            for (WaterDefecterBean.DataBean.DefectValuesBean defectValuesBean : mCameraBeanLists.get(i).defectitems) {
                                if (defectValuesBean.selected) {
                                    mCameraBeanLists.get(i).defectValueCode = defectValuesBean.getDefectValueCode();
                                }
                            }

                        }
                        // Any slot holding a network or a local photo must then carry a non-empty
                        // defectValueCode.
                        for (int i = 0; i < mCameraBeanLists.size(); i++) {
                            photoLocalPath = mCameraBeanLists.get(i).getPhotoLocalPath();
                            photoNetPath = mCameraBeanLists.get(i).getPhotoNetPath();
                            if ((photoNetPath != null && !TextUtils.isEmpty(photoNetPath) || (photoLocalPath != null && !TextUtils.isEmpty(photoLocalPath)))) {
                                if (mCameraBeanLists.get(i).defectValueCode == null || (mCameraBeanLists.get(i).defectValueCode.equals(""))) {
                                    Toast.makeText(CameraAccidentActivity.this.activity, "第" + (i + 1) + "张照片请先选择缺陷项", Toast.LENGTH_SHORT).show();
                                    showFlag = false;
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                if (showFlag) {
                    // The marker file is written only on a successful exit; the list itself is
                    // reported later by onStop and onDestroy.
                    CheckFilePutUtils.writeFile("cloud_detection_return_one");
                    CameraAccidentActivity.this.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // 拍摄
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A rejected tap still runs the three exit hooks before returning, so every enter
                // hook keeps a matching exit.
                if (isFastMaxDrop()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Only starts the capture; the photo arrives later in onPictureTaken.
                Camera2Utils2.INSTANCE.takePhoto();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // 相册
        camera_impl_album_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The album marker is written for every tap, even when the status type then
                    // opens nothing.
                    CheckFilePutUtils.writeFile("cloud_detection_album_one");
                    switch (mStatusType) {
                        case 31006:
                            // Under status 31006 the picker opens only for a slot that has a
                            // reject reason; 31007 and 31008 never open it. The picker starts with
                            // an empty selection and the value 1, and its result returns as RxBus
                            // event 31005.
                            if (!TextUtils.isEmpty(mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectReason())) {
                                ArrayList<ImageItem> selectImages = new ArrayList<>();
                                ImageGridActivity.startIntentImgsActivity(CameraAccidentActivity.this, selectImages, 1);
                            }
                            break;
                        case 31007:
                        case 31008:
                            break;
                        default: {
                            ArrayList<ImageItem> selectImages = new ArrayList<>();
                            ImageGridActivity.startIntentImgsActivity(CameraAccidentActivity.this, selectImages, 1);
                            break;
                        }
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // 示例图片
        camera_impl_example_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                camera_impl_example_ll.setVisibility(View.GONE);
                // Storing the preference here stops initExampleImageVisibility from showing the
                // example again.
                SharedPrefersUtils.putValue(CameraAccidentActivity.this, "is_example_image", true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // 关闭大图
        camera_see_big_img_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                camera_see_big_img_layout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // 未拍到图标
        camera_impl_not_see_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CameraAccidentActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Shares the shutter's debounce, then writes a marker and stores the placeholder
                // picture in the selected slot.
                if (isFastMaxDrop()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                CheckFilePutUtils.writeFile("cloud_detection_not");
                setNotSeeImage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        if (event != null && event.getId() != null) {
            switch (event.getId()) {
                // 相册获取
                case 31005:
                    final List<CameraBean> mAlbumBeanList = event.getCameraBeanList();
                    if (mAlbumBeanList != null && mAlbumBeanList.size() > 0) {
                        if (mCameraBaseAdapter != null) {
                            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                            if (mCameraBeanLists != null && mCameraBeanLists.size() > selectPosition) {
                                mCameraBeanLists.get(selectPosition).getPhotoOnlyCode();
                                mCameraBeanLists.get(selectPosition).setPhotoLocalPath(mAlbumBeanList.get(0).getPhotoLocalPath());
                                mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
                                mCameraBeanLists.get(selectPosition).setPhotoNetPath("");
                                mCameraBeanLists.get(selectPosition).setRemarksInfo("");
                                // runOnUiThread runs at once when already on the UI thread and
                                // queues otherwise, so the adapter refresh below may run either
                                // before or after this block.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                                        camera_impl_image_lv.smoothScrollToPosition(selectPosition);
                                        showdefectItems(selectPosition);
                                        showBigpic(mAlbumBeanList.get(0).getPhotoLocalPath());
                                        setNotSeeIsVisible();
                                    }
                                });
                                if (mCameraBaseAdapter != null) {
                                    mCameraBaseAdapter.updateListView(mCameraBeanLists);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化listview
     */
    private void initCameraList() {
        // Builds the slot list from the launch data, highlights mPhotoPosition and hides the
        // big-image overlay.
        mCameraBaseAdapter = new CameraBaseAdapter(CameraAccidentActivity.this,
                mCameraBeanLists, mCameraFlag, mStatusType, false);
        camera_impl_image_lv.setAdapter(mCameraBaseAdapter);
        mCameraBaseAdapter.setSelectHeightLight(mPhotoPosition);
        camera_see_big_img_layout.setVisibility(View.GONE);
        // For status types 31006, 31007 and 31008 the selected slot's existing photo opens full
        // size. The network photo is tried first and the local one second, each only if
        // CheckImageUtils accepts it. A reject reason hides the overlay again so the camera stays
        // usable for a retake.
        switch (mStatusType) {
            case 31006:
            case 31007:
            case 31008:
                // A start position at or beyond the list size skips the preview and the defect
                // grid.
                if (mCameraBeanLists != null && mPhotoPosition < mCameraBeanLists.size()) {
                    CameraBean cameraBean = mCameraBeanLists.get(mPhotoPosition);
                    String rejectReason = mCameraBeanLists.get(mPhotoPosition).getRejectReason();
                    String photoLocalPath = cameraBean.getPhotoLocalPath();
                    String photoNetPath = cameraBean.getPhotoNetPath();
                    if (photoNetPath != null && !TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
                        camera_see_big_img_layout.setVisibility(View.VISIBLE);
                        camera_see_big_img_pv.setImageString(photoNetPath);
                    } else if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                        camera_see_big_img_layout.setVisibility(View.VISIBLE);
                        camera_see_big_img_pv.setImageString(photoLocalPath);
                    }
                    if (rejectReason != null && !rejectReason.equals("")) {
                        camera_see_big_img_layout.setVisibility(View.GONE);
                    }
                    // 缺陷项集合
                    showdefectItems(mPhotoPosition);
                }
                break;
            default:
                break;
        }

    }

    // 未拍图像处理
    private void setNotSeeImage() {
        // Decoding and saving run on a pool thread; the update methods called afterwards post
        // their view work through runOnUiThread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.not_seen_img);
                if (bitmap == null) {
                    return;
                }

                // The placeholder goes into an "attachment/" folder, created when missing, and is
                // named by Utils.getFolderName with ".jpg" added.
                String path = PathManagerBase.SDCARD_PHOTO_PATH + "attachment/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageFullPath = path + Utils.getFolderName() + ".jpg";
                // Saved at quality 80; if saving fails, the slot is left unchanged. Status 31006
                // uses the reject update, which keeps the slot's defect binding.
                if (Utils.saveBitmapToSDCard(bitmap, 80, 0, imageFullPath)) {
                    // set photo for bean
                    if (mStatusType != 31006) {
                        updateBasicCameraBean(imageFullPath);
                    } else {
                        updateRejectCameraBean(imageFullPath);
                    }
                }
            }
        });
    }

    /**
     * 删除图片（媒体库中存在则从媒体库删除）
     */
    private boolean deleteImage(String imgPath) {
        // Looks up the path in the media store's _data column. If a row is found it is deleted by
        // id, and success means exactly one row was removed; otherwise the file is deleted
        // directly from disk.
        ContentResolver resolver = getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        boolean result = true;
        Cursor cursor = MediaStore.Images.Media.query(resolver, uri, new String[]{"_id"}, "_data=?",
                new String[]{imgPath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            if (getContentResolver().delete(contentUri, null, null) != 1) {
                result = false;
            }
        } else {
            result = new File(imgPath).delete();
        }
        return result;
    }

    private int getphotonumFromList(int selectPosition) {
        // Counts slots whose photoDesc equals the defect code at the given index. Example:
        // descriptions "A", "B", "A" and an item code "A" give 2. The count includes the selected
        // slot if it is already bound to that code.
        int photoNum = 0;
        for (CameraBean cameraBean : mCameraBeanLists) {
            if (cameraBean.getPhotoDesc() != null && cameraBean.getPhotoDesc().equals(mdefectItemsBeans.get(selectPosition).getDefectValueCode())) {
                photoNum++;
            }
        }
        return photoNum;
    }

    /**
     * 显示大图
     * */
    private void showBigpic(String path) {
        // Opens the overlay and loads the given path into the zoomable view.
        camera_see_big_img_layout.setVisibility(View.VISIBLE);
        camera_see_big_img_pv.setImageString(path);
    }

    /**
     * 追加拍照项，最后一项时在当前位置插入新照片
     */
    private void setAdditionalCameraBean(String fileName) {
        // When the selection is the last slot, a new bean is inserted at the selection instead of
        // overwriting it, so the old last slot moves down one place. Example: size 3, selection 2
        // puts the new photo at 2, shifts the old slot to 3, and highlights 3.
        if (mCameraBaseAdapter != null) {
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (mCameraBeanLists != null && mCameraBeanLists.size() == selectPosition + 1) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(fileName);
                if (mCameraBeanLists.get(selectPosition) != null) {
                    // The new bean copies the voice-remark, report code and check-item settings of
                    // the slot it is inserted before; any other index overwrites through
                    // updateBasicCameraBean.
                    int voiceTextRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                    String reportCode = mCameraBeanLists.get(selectPosition).getReportCode();
                    int enableSelectCheckItem = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                    int enableSearchCheckItem = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                    cameraBean.setVoiceTextRemarks(voiceTextRemarks);
                    cameraBean.setReportCode(reportCode);
                    cameraBean.setEnableSelectCheckItem(enableSelectCheckItem);
                    cameraBean.setEnableSearchCheckItem(enableSearchCheckItem);
                }
                cameraBean.setSignPhotoPath("");
                cameraBean.setRemarksInfo("");
                cameraBean.setAddDefectDataBean(null);
                if (!TextUtils.isEmpty(mCameraCode)) {
                    cameraBean.setPhotoGroupCode(mCameraCode);
                }
                if (mCameraBeanLists != null) {
                    mCameraBeanLists.add(selectPosition, cameraBean);
                    if (mCameraBaseAdapter != null) {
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
                updateBasicCameraBean(fileName);
            }
        }
    }

    /**
     * 驳回拍照项，最后一项时在当前位置插入新照片
     */
    private void setRejectCameraBean(String fileName) {
        // The same insert-before-last rule as setAdditionalCameraBean, except that other positions
        // go through updateRejectCameraBean and keep their defect binding.
        if (mCameraBaseAdapter != null) {
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (mCameraBeanLists != null && mCameraBeanLists.size() == selectPosition + 1) {
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoLocalPath(fileName);
                if (mCameraBeanLists.get(selectPosition) != null) {
                    int voiceTextRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                    String reportCode = mCameraBeanLists.get(selectPosition).getReportCode();
                    int enableSelectCheckItem = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                    int enableSearchCheckItem = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                    cameraBean.setVoiceTextRemarks(voiceTextRemarks);
                    cameraBean.setReportCode(reportCode);
                    cameraBean.setEnableSelectCheckItem(enableSelectCheckItem);
                    cameraBean.setEnableSearchCheckItem(enableSearchCheckItem);
                }
                cameraBean.setSignPhotoPath("");
                cameraBean.setRemarksInfo("");
                cameraBean.setAddDefectDataBean(null);
                if (!TextUtils.isEmpty(mCameraCode)) {
                    cameraBean.setPhotoGroupCode(mCameraCode);
                }
                if (mCameraBeanLists != null) {
                    mCameraBeanLists.add(selectPosition, cameraBean);
                    if (mCameraBaseAdapter != null) {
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
                updateRejectCameraBean(fileName);
            }
        }
    }

    /**
     * 更新当前选中项的照片
     *
     * @param fileName
     */
    private void updateBasicCameraBean(final String fileName) {
        // Stores a new photo in the selected slot. For each known flag it first clears the slot's
        // defect binding (photoDesc, or defectValueCode for 31016), because a new picture needs a
        // new choice. It then posts a ChildSubmitToParentEvent with that flow's edit flag; 31004,
        // 31111 and 31112 also carry the first slot's pointposition.
        if (mCameraBaseAdapter != null) {
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
                if (mCameraBeanLists.size() > selectPosition) {
                    if (mCameraFlag == 31004) {
                        mCameraBeanLists.get(selectPosition).setPhotoDesc("");
                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                        finishedEvent.accentposition = mCameraBeanLists.get(0).pointposition;
                        RxBus2.get().post(finishedEvent);
                    } else if (mCameraFlag == 31111) {
                        mCameraBeanLists.get(selectPosition).setPhotoDesc("");
                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                        finishedEvent.accentposition = mCameraBeanLists.get(0).pointposition;
                        RxBus2.get().post(finishedEvent);
                    } else if (mCameraFlag == 31112) {
                        mCameraBeanLists.get(selectPosition).setPhotoDesc("");
                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                        finishedEvent.accentposition = mCameraBeanLists.get(0).pointposition;
                        RxBus2.get().post(finishedEvent);
                    } else if (mCameraFlag == 31015) {
                        mCameraBeanLists.get(selectPosition).setPhotoDesc("");
                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                        RxBus2.get().post(finishedEvent);
                    } else if (mCameraFlag == 31113) {
                        mCameraBeanLists.get(selectPosition).setPhotoDesc("");
                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                        RxBus2.get().post(finishedEvent);
                    } else if (mCameraFlag == 31016) {
                        mCameraBeanLists.get(selectPosition).defectValueCode = "";
                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT, true);
                        RxBus2.get().post(finishedEvent);
                    }
                    // These three values are read before the setters below and written back, so
                    // they survive the reset of the slot's other photo fields.
                    int voiceTextRemarks = mCameraBeanLists.get(selectPosition).getVoiceTextRemarks();
                    int enableSelectCheckItem = mCameraBeanLists.get(selectPosition).getEnableSelectCheckItem();
                    int enableSearchCheckItem = mCameraBeanLists.get(selectPosition).getEnableSearchCheckItem();
                    mCameraBeanLists.get(selectPosition).setPhotoLocalPath(fileName);
                    mCameraBeanLists.get(selectPosition).setVoiceTextRemarks(voiceTextRemarks);
                    mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
                    mCameraBeanLists.get(selectPosition).setRemarksInfo("");
                    mCameraBeanLists.get(selectPosition).setAddDefectDataBean(null);
                    mCameraBeanLists.get(selectPosition).setEnableSelectCheckItem(enableSelectCheckItem);
                    mCameraBeanLists.get(selectPosition).setEnableSearchCheckItem(enableSearchCheckItem);
                    // Marks the slot with the value 2 and clears the network path and example
                    // address, so the slot now refers only to the new local file.
                    mCameraBeanLists.get(selectPosition).setFromPanoramicPhoto(2);
                    mCameraBeanLists.get(selectPosition).setPhotoNetPath("");
                    mCameraBeanLists.get(selectPosition).setExampleImageAddress("");
                    // Highlighting, scrolling, the defect grid, the big image and the not-seen
                    // icon are all refreshed on the UI thread, because captures and placeholders
                    // reach here from other threads.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // selectPosition 是list位置，不是缺陷集合位置
                            mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                            camera_impl_image_lv.smoothScrollToPosition(selectPosition);
                            showdefectItems(selectPosition);
                            showBigpic(fileName);
                            setNotSeeIsVisible();
                        }
                    });
                    // 遍历是否拍摄完成
                    if (ergodicBasicPhoto(mCameraBeanLists)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                camera_impl_photo_complete_layout.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }
    }

    // 设置notsee图标是否显示
    public void setNotSeeIsVisible() {
        // Reads the photo type on the calling thread and applies visibility on the UI thread:
        // hidden for status types 31006 to 31009, and otherwise visible only for type "PT01". A
        // selection outside the list leaves the icon as it is.
        if (mCameraBaseAdapter != null) {
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
                if (mCameraBeanLists.size() > selectPosition) {
                    final String photoType = mCameraBeanLists.get(selectPosition).getPhotoType();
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
                                    TextUtils.isEmpty("");
                                    if (!TextUtils.isEmpty(photoType) && photoType.equals("PT01")) {
                                        camera_impl_not_see_iv.setVisibility(View.VISIBLE);
                                    } else {
                                        camera_impl_not_see_iv.setVisibility(View.GONE);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * 选择展示的缺陷项   遍历
     */
    public void showdefectItems(final int selectPosition) {
        // Refreshes the defect grid for the given slot. The flags that share mdefectItemsBeans get
        // a new single-select adapter, with the item whose code equals the slot's photoDesc
        // pre-marked; a null photoDesc leaves nothing marked. Flag 31016 uses the slot's own
        // items.
        switch (mCameraFlag) {
            case 31004:
            case 31111:
            case 31015:
                // 火烧
            case 31113:
                // 电器
            case 31112:
                if (mdefectItemsBeans != null && mdefectItemsBeans.size() > 0) {
                    oneSelectBaseAdapter = new OneSelectDefectItemAdapter(this, mdefectItemsBeans,
                            true);
                    // 遍历选中
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean bean : mdefectItemsBeans) {
                        if (bean.getDefectValueCode().equals(mCameraBeanLists.get(selectPosition).getPhotoDesc())) {
                            bean.selected = 1;
                        } else {
                            bean.selected = 0;
                        }
                    }
                    cloud_defect_item_type_bgv.setAdapter(oneSelectBaseAdapter);
                    oneSelectBaseAdapter.setOnGridItemClickListener(new OneSelectDefectItemAdapter.OnGridItemClickListener() {
                        @Override
                        public void onItemClick(View v, final int position) {
                            int photoNum;
                            // Under 31006 and 31007 a click counts only when the slot was added by
                            // gotonextposition (rejecttype 2) or carries a reject reason, and it
                            // advances only for rejecttype 2; 31008 ignores clicks.
                            switch (mStatusType) {
                                case 31006:
                                case 31007:
                                    if (mCameraBeanLists.get(selectPosition).rejecttype == 2 || (mCameraBeanLists.get(selectPosition).getRejectReason() != null) && !mCameraBeanLists.get(selectPosition).getRejectReason().equals("")) {
                                        // The edit event is posted before the photo-limit check,
                                        // so the parent hears of the edit even when the choice is
                                        // then rejected.
                                        photoNum = getphotonumFromList(position);
                                        if (mCameraFlag == 31004) {
                                            //发送到orderfragmment事件  使完成标记改变
                                            ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                                            finishedEvent.accentposition = mCameraBeanLists.get(0).pointposition;
                                            RxBus2.get().post(finishedEvent);
                                        } else if (mCameraFlag == 31111) {
                                            //发送到orderfragmment事件  使完成标记改变
                                            ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                                            finishedEvent.accentposition = mCameraBeanLists.get(0).pointposition;
                                            RxBus2.get().post(finishedEvent);
                                        } else if (mCameraFlag == 31112) {
                                            //发送到orderfragmment事件  使完成标记改变
                                            ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                                            finishedEvent.accentposition = mCameraBeanLists.get(0).pointposition;
                                            RxBus2.get().post(finishedEvent);
                                        } else if (mCameraFlag == 31015) {
                                            ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                                            RxBus2.get().post(finishedEvent);
                                        } else if (mCameraFlag == 31113) {
                                            ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                                            RxBus2.get().post(finishedEvent);
                                        }
                                        // Example: with a limit of 2 and two slots already bound
                                        // to this code, the click shows a toast and changes
                                        // nothing. Re-clicking the code the slot already holds
                                        // counts that slot too.
                                        if (photoNum >= mdefectItemsBeans.get(position).getPhotoLimit()) {
                                            Toast.makeText(CameraAccidentActivity.this.activity, "绑定的缺陷已经达到照片数量限制", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean defectItemsBean : mdefectItemsBeans) {
                                            defectItemsBean.selected = 0;
                                        }
                                        // Exactly one item stays marked, and its code and name are
                                        // written into the slot as photoDesc and photoTypeDesc.
                                        mdefectItemsBeans.get(position).selected = 1;
                                        // 缺陷项描述赋值
                                        mCameraBeanLists.get(selectPosition).setPhotoDesc(mdefectItemsBeans.get(position).getDefectValueCode());
                                        mCameraBeanLists.get(selectPosition).setPhotoTypeDesc(mdefectItemsBeans.get(position).getDefectValueName());
                                        oneSelectBaseAdapter.notifyDataSetChanged();
                                        // 跳转下一个
                                        if (mCameraBeanLists.get(selectPosition).rejecttype == 2) {
                                            gotonextposition(selectPosition);
                                            camera_see_big_img_layout.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                case 31008:
                                    break;
                                default:
                                    // In the normal status every accepted choice advances to the
                                    // next slot and closes the big image, with the same limit
                                    // check as above.
                                    photoNum = getphotonumFromList(position);
                                    if (mCameraFlag == 31004) {
                                        //发送到orderfragmment事件  使完成标记改变
                                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                                        finishedEvent.accentposition = mCameraBeanLists.get(0).pointposition;
                                        RxBus2.get().post(finishedEvent);
                                    } else if (mCameraFlag == 31111) {
                                        //发送到orderfragmment事件  使完成标记改变
                                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                                        finishedEvent.accentposition = mCameraBeanLists.get(0).pointposition;
                                        RxBus2.get().post(finishedEvent);
                                    } else if (mCameraFlag == 31112) {
                                        //发送到orderfragmment事件  使完成标记改变
                                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                                        finishedEvent.accentposition = mCameraBeanLists.get(0).pointposition;
                                        RxBus2.get().post(finishedEvent);
                                    } else if (mCameraFlag == 31015) {
                                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                                        RxBus2.get().post(finishedEvent);
                                    } else if (mCameraFlag == 31113) {
                                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                                        RxBus2.get().post(finishedEvent);
                                    }
                                    if (photoNum >= mdefectItemsBeans.get(position).getPhotoLimit()) {
                                        Toast.makeText(CameraAccidentActivity.this.activity, "绑定的缺陷已经达到照片数量限制", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean defectItemsBean : mdefectItemsBeans) {
                                        defectItemsBean.selected = 0;
                                    }
                                    mdefectItemsBeans.get(position).selected = 1;
                                    // 缺陷项描述赋值
                                    mCameraBeanLists.get(selectPosition).setPhotoDesc(mdefectItemsBeans.get(position).getDefectValueCode());
                                    mCameraBeanLists.get(selectPosition).setPhotoTypeDesc(mdefectItemsBeans.get(position).getDefectValueName());
                                    oneSelectBaseAdapter.notifyDataSetChanged();
                                    // 跳转下一个
                                    gotonextposition(selectPosition);
                                    camera_see_big_img_layout.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    });
                }
                break;
            case 31016:
                // The water grid appears only when the selected slot has defect items; otherwise
                // the previous adapter stays in the grid.
                if (mCameraBeanLists.get(selectPosition) != null && mCameraBeanLists.get(selectPosition).defectitems.size() > 0) {
                    oneSelectWaterDefectItemAdapter = new OneSelectWaterDefectItemAdapter(this, mCameraBeanLists.get(selectPosition).defectitems,
                            true);
                    cloud_defect_item_type_bgv.setAdapter(oneSelectWaterDefectItemAdapter);
                    oneSelectWaterDefectItemAdapter.setOnGridItemClickListener(new OneSelectWaterDefectItemAdapter.OnGridItemClickListener() {
                        @Override
                        public void onItemClick(View v, final int position) {
                            switch (mStatusType) {
                                case 31006:
                                    // Under status 31006 a choice counts only for a slot with a
                                    // reject reason, and it does not advance the selection; 31007
                                    // and 31008 ignore clicks.
                                    if (mCameraBeanLists.get(selectPosition).getRejectReason() != null && !mCameraBeanLists.get(selectPosition).getRejectReason().equals("")) {
                                        mCameraBeanLists.get(selectPosition).defectValueCode = mCameraBeanLists.get(selectPosition).defectitems.get(position).getDefectValueCode();
                                        ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT, true);
                                        RxBus2.get().post(finishedEvent);
                                        // 缺陷项描述赋值
                                        for (WaterDefecterBean.DataBean.DefectValuesBean defectItemsBean : mCameraBeanLists.get(selectPosition).defectitems) {
                                            defectItemsBean.selected = false;
                                        }
                                        mCameraBeanLists.get(selectPosition).defectitems.get(position).selected = true;
                                        oneSelectWaterDefectItemAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case 31007:
                                case 31008:
                                    break;
                                default:
                                    // The chosen code is written to defectValueCode at once, and
                                    // only the clicked item in the slot's list stays selected.
                                    mCameraBeanLists.get(selectPosition).defectValueCode = mCameraBeanLists.get(selectPosition).defectitems.get(position).getDefectValueCode();
                                    ChildSubmitToParentEvent finishedEvent = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT, true);
                                    RxBus2.get().post(finishedEvent);
                                    // 缺陷项描述赋值
                                    for (WaterDefecterBean.DataBean.DefectValuesBean defectItemsBean : mCameraBeanLists.get(selectPosition).defectitems) {
                                        defectItemsBean.selected = false;
                                    }
                                    mCameraBeanLists.get(selectPosition).defectitems.get(position).selected = true;
                                    oneSelectWaterDefectItemAdapter.notifyDataSetChanged();
                                    // 跳转下一个
                                    gotonextpositionInWaterdefect(selectPosition);
                                    camera_see_big_img_layout.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 跳转到下一个
     */
    private void gotonextposition(final int selectPosition) {
        // At the last slot an empty bean with rejecttype 2 is appended first, copying the answer,
        // question and point positions from slot 0 and the photo code from the current slot, so a
        // next slot always exists. Example: size 4, selection 3 gives size 5 with 4 highlighted.
        if (mCameraBeanLists.size() == selectPosition + 1) {
            CameraBean cameraBean = new CameraBean();
            cameraBean.answerposition = mCameraBeanLists.get(0).answerposition;
            cameraBean.questionposition = mCameraBeanLists.get(0).questionposition;
            cameraBean.pointposition = mCameraBeanLists.get(0).pointposition;
            cameraBean.rejecttype = 2;
            cameraBean.setPhotoOnlyCode(mCameraBeanLists.get(selectPosition).getPhotoOnlyCode());
            if (mCameraBeanLists != null) {
                mCameraBeanLists.add(cameraBean);
            }
        }
        if (mCameraBaseAdapter != null) {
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

    /**
     * 跳转到下一个
     */
    private void gotonextpositionInWaterdefect(final int selectPosition) {
        // The water flow never appends: at the last slot the selection stays where it is.
        if (mCameraBeanLists.size() > selectPosition + 1) {
            if (mCameraBaseAdapter != null) {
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

    }

    /**
     * 改变被驳回图片
     *
     * @param fileName
     */
    private void updateRejectCameraBean(final String fileName) {
        // 被驳回选中状态更改
        if (mCameraBaseAdapter != null) {
            // A retaken rejected photo replaces only the local path, sign network path and example
            // address, and the slot's defect binding is kept.
            final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
                if (mCameraBeanLists.size() > selectPosition) {
                    mCameraBeanLists.get(selectPosition).setPhotoLocalPath(fileName);
                    mCameraBeanLists.get(selectPosition).setSignPhotoNetPath("");
                    mCameraBeanLists.get(selectPosition).setExampleImageAddress("");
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
    // 列表定位
    private void setListSelectPosition() {
        if (mCameraBaseAdapter != null) {
            // Only selections beyond index 3 trigger a scroll: 5 scrolls and 2 does not, since the
            // first rows fit without it.
            int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            if (selectPosition > 3) {
                scrollListViewToBottom(selectPosition);
            }
        }
    }

    public void exceptionSend(boolean exceptionFlag) {
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        switch (mCameraFlag) {
            case 31001:
                if (!activityStack.empty()) {
                    for (int i = 0; i < activityStack.size(); i++) {
                        FragmentActivity activity = activityStack.get(i);
                    }
                }
                break;
            case 31002:
                activityStack.empty();
                break;
        }
    }

    /**
     * 拍照完成回调，按状态更新照片
     */
    private void cameraCallBack(final String fileName) {
        // Decides, by status type, whether a finished capture is stored. 31006 stores it only for
        // a rejecttype-2 slot or one with a reject reason, clearing that slot's water selections
        // first. 31007 needs rejecttype 2. 31008 stores nothing, although the file was already
        // written and added to the media store.
        switch (mStatusType) {
            case 31006:
                int position = mCameraBaseAdapter.getSelectHeightLight();
                if (mCameraBeanLists.get(position).rejecttype == 2 || (mCameraBeanLists
                        .get(position).getRejectReason() != null) &&
                        !(mCameraBeanLists.get(position).getRejectReason().equals(""))) {
                    int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                    if (mCameraBeanLists.get(selectPosition).defectitems != null && mCameraBeanLists.get(selectPosition).defectitems.size() > 0) {
                        for (WaterDefecterBean.DataBean.DefectValuesBean defectItemsBean : mCameraBeanLists.get(selectPosition).defectitems) {
                            defectItemsBean.selected = false;
                        }
                    }
                    updateBasicCameraBean(fileName);
                }
                break;
            case 31007:
                int position2 = mCameraBaseAdapter.getSelectHeightLight();
                if (mCameraBeanLists.get(position2).rejecttype == 2) {
                    updateBasicCameraBean(fileName);
                }
                break;
            case 31008:
                break;
            default:
                updateBasicCameraBean(fileName);
                break;
        }
    }

    // rn 回调相机回传值
    public void rnCallBackCameraInfo() {
        // Only flags 31001 and 31002 hand the list to the external callback, passing 1 and 2
        // respectively; other flags send nothing.
        LogComUtil.i("cloudCheck", " -> " + "rnCallBackCameraInfo()");
        if (CheckSDKUtils.getCameraCallBack() != null) {
            switch (mCameraFlag) {
                case 31001:
                    CheckSDKUtils.getCameraCallBack().onCameraList(mCameraBeanLists, 1);
                    break;
                case 31002:
                    CheckSDKUtils.getCameraCallBack().onCameraList(mCameraBeanLists, 2);
                    break;
            }
        }
    }
    // 通过 RxBus 回传相机数据
    private void rxJavaSendCameraInfo(boolean sendFlag) {
        LogComUtil.i("cloudCheck", " -> " + "rxJavaSendCameraInfo()");
        // Posts an RxBusCameraEvent whose id equals the current flag, for the six flags the
        // launchers here set; any other flag posts nothing.
        switch (mCameraFlag) {
            case 31015:
                RxBusCameraEvent rxBusCameraEvent7 = new RxBusCameraEvent(31015, mCameraBeanLists, sendFlag);
                RxBus2.get().post(rxBusCameraEvent7);
                break;
            case 31111:
                RxBusCameraEvent rxBusCameraEvent2 = new RxBusCameraEvent(31111, mCameraBeanLists, sendFlag);
                RxBus2.get().post(rxBusCameraEvent2);
                break;
            case 31004:
                RxBusCameraEvent rxBusCameraEvent3 = new RxBusCameraEvent(31004, mCameraBeanLists, sendFlag);
                RxBus2.get().post(rxBusCameraEvent3);
                break;
            case 31112:
                RxBusCameraEvent rxBusCameraEvent4 = new RxBusCameraEvent(31112, mCameraBeanLists, sendFlag);
                RxBus2.get().post(rxBusCameraEvent4);
                break;
            case 31113:
                RxBusCameraEvent rxBusCameraEvent5 = new RxBusCameraEvent(31113, mCameraBeanLists, sendFlag);
                RxBus2.get().post(rxBusCameraEvent5);
                break;
            case 31016:
                RxBusCameraEvent rxBusCameraEvent6 = new RxBusCameraEvent(31016, mCameraBeanLists, sendFlag);
                RxBus2.get().post(rxBusCameraEvent6);
                break;
        }
    }
    // 泡水
    public static void startCameraImplActivity(Activity activity, ArrayList<CameraBean> mAlbumBeanList,
                                               int photoPosition, int statusType) {
        // Starts the 31016 flow without a shared defect list; mdefectItemsBeans then ends up
        // empty, and each slot's own defectitems drive the grid.
        Intent intent = new Intent(activity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mAlbumBeanList);
        bundle.putInt("mCameraFlag", 31016);
        bundle.putInt("mPhotoPosition", photoPosition);
        bundle.putInt("mType", statusType);
        bundle.putInt("lineshow", 1);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    /**
     * Starts flag 31004 with the shared defect list; like every launcher here it sets "lineshow"
     * to 1, which initCameraInfo reads into mLineshow.
     */
    public static void startCameraImplActivity(Activity activity, ArrayList<CameraBean> mAlbumBeanList,
                                               ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> mdefectItemsBeans
            , int photoPosition, int statusType) {
        Intent intent = new Intent(activity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mAlbumBeanList);
        bundle.putSerializable("mdefectItemsBeans", mdefectItemsBeans);
        bundle.putInt("mPhotoPosition", photoPosition);
        bundle.putInt("mType", statusType);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31004);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    /**
     * Starts flag 31111; the defect list, start position and status type pass through the same
     * keys as the other launchers.
     */
    public static void startAppearanceCameraActivity(Activity activity, ArrayList<CameraBean> mAlbumBeanList, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> mdefectItemsBeans, int photoPosition, int statusType) {
        Intent intent = new Intent(activity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mAlbumBeanList);
        bundle.putSerializable("mdefectItemsBeans", mdefectItemsBeans);
        bundle.putInt("mPhotoPosition", photoPosition);
        bundle.putInt("mType", statusType);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31111);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    /**
     * Starts flag 31112; its defect selections post the interior edit event with slot 0's
     * pointposition.
     */
    public static void startInteriorCameraActivity(Activity activity, ArrayList<CameraBean> mAlbumBeanList, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> mdefectItemsBeans, int photoPosition, int statusType) {
        Intent intent = new Intent(activity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mAlbumBeanList);
        bundle.putSerializable("mdefectItemsBeans", mdefectItemsBeans);
        bundle.putInt("mPhotoPosition", photoPosition);
        bundle.putInt("mType", statusType);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31112);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    // 火烧
    public static void startFireCameraImplActivity(Activity activity, ArrayList<CameraBean> mAlbumBeanList, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> mdefectItemsBeans, int photoPosition, int statusType) {
        // Starts flag 31015, whose edit events carry no point position.
        Intent intent = new Intent(activity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mAlbumBeanList);
        bundle.putSerializable("mdefectItemsBeans", mdefectItemsBeans);
        bundle.putInt("mPhotoPosition", photoPosition);
        bundle.putInt("mType", statusType);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31015);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    // 电器
    public static void startPowerCameraActivity(Activity activity, ArrayList<CameraBean> mAlbumBeanList, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> mdefectItemsBeans, int photoPosition, int statusType) {
        // Starts flag 31113, whose edit events also carry no point position.
        Intent intent = new Intent(activity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", mAlbumBeanList);
        bundle.putSerializable("mdefectItemsBeans", mdefectItemsBeans);
        bundle.putInt("mPhotoPosition", photoPosition);
        bundle.putInt("mType", statusType);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31113);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
