/*
 * Runs a camera screen that takes or replaces one supplementary photo, saves it as a JPEG at
 * albumDir + folderName + "/" + fileName + ".jpg", and lets the user attach pen marks, dictated
 * voice text and repair text to it. onCreate binds the views, reads the target names and the
 * server photo list from the Intent, sizes the photo area and prepares the speech recognizer.
 * onResume opens the camera into a SurfaceView whose holder callbacks start, reconfigure and
 * release it. A capture goes from Camera.takePicture to a pool thread that rotates and writes the
 * file, and the shared generatingPhoto flag blocks leaving until that finishes. Remarks are stored
 * in a local table keyed by fileName, one row per drawn point, and are reloaded from there or from
 * the server entry once the photo area is laid out. The toolbars move between take, review and
 * edit states through layout methods that share the photoTaken, retaking and remarksPendingClear
 * flags.
 */
package com.velvimex.socialdetection.checks.camera;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.NoteGuideImageActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.utils.JsonParser;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Activity whose views are bound by ButterKnife in onCreate; the instrumentation marker and the
 * _nbs_trace field go with the tracing calls made in the lifecycle overrides below.
 */
@NBSInstrumented
public class SupplementaryPhotoActivity extends Activity {

    public static final String TAG = "SupplementaryPhotoActivity";
    @BindView(R.id.camera_header_edit_photo_back_iv)
    public ImageView camera_header_edit_photo_back_iv; // 顶部编辑返回
    @BindView(R.id.camera_edit_photo_layout)
    public RelativeLayout camera_edit_photo_layout; // 编辑工具条
    @BindView(R.id.camera_header_delete_photo_sure_iv)
    public ImageView camera_header_delete_photo_sure_iv; // 顶部删除确定按钮
    @BindView(R.id.camera_header_take_photo_layout)
    public RelativeLayout camera_header_take_photo_layout; // 顶部拍照
    @BindView(R.id.camera_header_edit_photo_layout)
    public RelativeLayout camera_header_edit_photo_layout; // 顶部编辑
    @BindView(R.id.camera_header_edit_photo_sure_iv)
    public ImageView camera_header_edit_photo_sure_iv; // 顶部编辑确定
    @BindView(R.id.camera_header_delete_photo_layout)
    public RelativeLayout camera_header_delete_photo_layout; // 顶部删除
    @BindView(R.id.camera_back_tv)
    public TextView camera_back_tv; // 左下角返回键
    @BindView(R.id.camera_supplementary_photo_layout)
    public RelativeLayout camera_supplementary_photo_layout; // 整个拍摄界面
    @BindView(R.id.camera_course_iv)
    public ImageView camera_course_iv; // 右上角教程
    @BindView(R.id.camera_take_picture_iv)
    public ImageView camera_take_picture_iv; // 拍摄进行中图标
    @BindView(R.id.camera_take_photo_layout)
    public RelativeLayout camera_take_photo_layout; // 拍摄图片
    @BindView(R.id.camera_sure_remake_tv)
    public TextView camera_sure_remake_tv; // 右下角完成（重新拍照）
    @BindView(R.id.camera_sure_photo_layout)
    public RelativeLayout camera_sure_photo_layout; // 拍照默认工具条布局
    @BindView(R.id.camera_left_iv)
    public ImageView camera_left_iv; // 编辑工具条-闪光灯
    @BindView(R.id.camera_next_tv)
    public TextView camera_next_tv; // 右下角下一步
    @BindView(R.id.camera_right_iv)
    public ImageView camera_right_iv; // 编辑工具条-关闭
    @BindView(R.id.camera_preview_ptl)
    public PictureTagLayout camera_preview_ptl; // 图片展示区域
    @BindView(R.id.voice_remarks_edt)
    public EditText voice_remarks_edt; // 语音备注
    @BindView(R.id.phonetic_remarks_tv)
    public TextView phonetic_remarks_tv; // 语音备注文本
    @BindView(R.id.phonetic_remarks_iv)
    public ImageView phonetic_remarks_iv; // 语音备注图标
    @BindView(R.id.phonetic_remarks_ll)
    public LinearLayout phonetic_remarks_ll; // 语音备注
    @BindView(R.id.mark_remarks_ll)
    public LinearLayout mark_remarks_ll; // 画笔备注
    @BindView(R.id.mark_remarks_tv)
    public TextView mark_remarks_tv; // 画笔备注文本
    @BindView(R.id.mark_remarks_iv)
    public ImageView mark_remarks_iv; // 画笔备注图标
    @BindView(R.id.camera_view_focus)
    public FocusView mFocusView;//对焦框
    @BindView(2131494528)
    public LinearLayout voice_remarks_input_ll; // 语音备注输入框容器
    @BindView(R.id.repair_remarks_tv)
    public TextView repair_remarks_tv; //  维修备注文本
    @BindView(R.id.repair_remarks_iv)
    public ImageView repair_remarks_iv; // 维修备注图标
    @BindView(R.id.repair_remarks_ll)
    public LinearLayout repair_remarks_ll; // 维修备注
    @BindView(R.id.repair_remarks_edt)
    public EditText repair_remarks_edt; // 维修备注
    @BindView(2131494256)
    public LinearLayout repair_remarks_input_ll; // 维修备注输入框容器
    @BindView(R.id.camera_preview)
    public FrameLayout mCameraLayout;
    /**
     * Created once in initCamera; its focus listener autofocuses on the screen centre and passes
     * the outcome to setCameraFocusStatus, and onDestroy stops it.
     */
    private SensorControl sensorControl;
    /**
     * The open camera, or null while none is held: openCameraById sets it, and releaseCamera and
     * surfaceDestroyed release it and set it back to null, so most methods test it before use.
     */
    private Camera camera;
    /**
     * Created on the first camera opening and added to mCameraLayout; later openings reuse it and
     * attach its holder callback again through setupSurfaceHolder.
     */
    private SurfaceView surfaceView;
    private AlbumOrientationEventListener albumOrientationListener; // 方向监听
    private int cameraId = 0; // 前置为1，后置为0
    /**
     * Device orientation snapped to 0, 90, 180 or 270 by AlbumOrientationEventListener; the
     * picture callback reads it on a pool thread to decide whether to rotate the saved photo.
     */
    private int photoOrientation;
    /**
     * True from the moment showPhotoConfirmLayout runs until the picture callback has written, or
     * failed to write, the file; while it is set, the back, confirm and next actions only show a
     * wait toast.
     */
    private boolean generatingPhoto = false;
    /**
     * Also set when a downloaded photo finishes; while it is true and retaking is false, leaving
     * by back deletes the local file and, for vType 2, 3 or 5, its remark rows.
     */
    private boolean photoTaken = false; // 是否拍摄完成,拍摄完成，可以点击保存按钮
    private boolean markRemarksSelected = false; // 画笔编辑按钮的选中状态
    private boolean repairRemarksSelected = false; // 维修备注按钮的选中状态
    /**
     * Set by retakePhoto and not cleared anywhere in this class, so once a retake starts, leaving
     * by back keeps the photo.
     */
    private boolean retaking = false; // 是否在重拍
    /**
     * Consumed by showEditMode, which empties both remark fields once and then resets this flag.
     */
    private boolean remarksPendingClear = false; // 重拍后首次编辑时清空输入栏
    /**
     * folderName and fileName come from the Intent and build the photo path used by capture,
     * delete, download and preview; fileName also serves as key_id for the remark rows.
     */
    private String folderName = null; // 目标文件夹名称
    private String fileName = null; // 目标文件名称，不包括后缀名
    private String fullPhotoPath = null; // 完整的文件路径
    private String vType = null; // 初始进入ImageShotActivity拍摄类型

    // 布局尺寸变量
    private int screenWidth;
    private int screenHeight;

    /**
     * Obtained through CYPDBHelper.getInstance in readIntentData, before any remark query runs.
     */
    private CYPDBHelper dbHelper;
    /**
     * Rows hold key_id, voice_remarks, repair_remarks, x_point and y_point, which insertRemark
     * writes as strings.
     */
    private final String remarksTableName = "tb_remarksInfo"; //备注保存表

    /**
     * Server photo list passed in the Intent; fillRemarksFromData and updateDeleteButton read the
     * entry at additionalPhotoPosition, which is 0 when the extra is absent.
     */
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList; // 在上一个页面拍过照片
    private int additionalPhotoPosition; // 照片位置

    /**
     * Mirrors the torch state shown by camera_left_iv; the flash click handler chooses on or off
     * from it.
     */
    private boolean flashOn = false;

    private ObjectAnimator animator = null;

    /**
     * Registered in readIntentData and unregistered in onDestroy; it records Home and recent-apps
     * presses in CommonData.isHomeKey.
     */
    private HomeReceiver homeKeyReceiver = null; // home按键广播

    private final String albumDir = PathManagerBase.albumPath;

    /**
     * Shared between the picture callback's pool task and rotateBitmap; the task recycles it and
     * sets it back to null when done.
     */
    private Bitmap bitmap = null;

    /**
     * Listens for DownloadManager completion of the photo fetched in downloadPhoto and unregisters
     * itself when the matching id arrives.
     */
    private BroadcastReceiver downloadReceiver; // 图片网络下载广播
    private CYPLoadingDialog loadingDialog;

    /**
     * Receives the JPEG bytes from camera.takePicture, checks storage and creates the folder on
     * the calling thread, then hands decoding, rotation and saving to ThreadPoolUtils.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // 拍摄（压缩）完成后的回调方法
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // 检测sd卡是否存在
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(SupplementaryPhotoActivity.this, "SDCard不存在!", Toast.LENGTH_SHORT).show();

                // Clearing the flag here lets the back, confirm and next buttons work again after
                // a capture that could not be stored.
                generatingPhoto = false;
                return;
            }
            // The folder is created before the pool task runs so the save can open its output
            // file; mkdirs also creates missing parent folders.
            String path = albumDir + folderName + "/";
            File file = new File(path);

            if (!file.exists()) {
                file.mkdirs();
            }

            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // Same path that deleteLocalPhoto, showEditMode and downloadPhoto use, so a
                    // save here replaces a downloaded or earlier photo of the same name.
                    String imageName = albumDir + folderName + "/" + fileName + ".jpg";
                    bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                    // 保存图片到sdcard
                    if (bitmap == null) {
                        // A failed decode ends the task with the flag cleared and no file written.
                        generatingPhoto = false;
                        return;
                    }

                    // 如果方向为0/180(竖屏状态)则旋转一下90°
                    if (photoOrientation == 0 || photoOrientation == 180) {
                        // Example: an orientation reading of 20 rounds to 0, so the bitmap is
                        // turned 90 degrees; a reading of 80 rounds to 90 and the bitmap is saved
                        // as decoded.
                        bitmap = rotateBitmap(bitmap, 90);
                    }
                    // A maxSize of 0 makes saveBitmap write the full-size JPEG at quality 80.
                    if (saveBitmap(bitmap, 80, 0, imageName)) {
                        // generatingPhoto is cleared here when the save succeeds, and in the
                        // failure branch below when it fails.
                        generatingPhoto = false;
                        // View and Toast work has to run on the main thread, so the preview stop
                        // and the success toast are posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopPreview();
                                DialogUtils.showToast(SupplementaryPhotoActivity.this, "图片生成成功!");
                            }
                        });
                    } else {
                        generatingPhoto = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showToast(SupplementaryPhotoActivity.this, "图片生成失败!");
                            }
                        });
                    }

                    // Runs after either branch so the decoded image is freed whether the save
                    // succeeded or not; the isRecycled test covers the case where saveBitmap
                    // already recycled this same object.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            });
        }
    };

    /**
     * Recognized text keyed by the sn field of each recognizer result; LinkedHashMap keeps the
     * keys in insertion order.
     */
    private HashMap<String, String> recognizedResults = new LinkedHashMap<String, String>();
    /**
     * Passed to the recognizer as engine_type by configureSpeechParams.
     */
    private String engineType = "cloud";
    private boolean translateEnabled = false;
    /**
     * Return code of startListening; a non-zero value makes startVoiceInput show a failure toast
     * carrying it.
     */
    private int listenResult = 0;
    private SpeechRecognizer speechRecognizer;
    //2.用户听写控件
    private RecognizerDialog recognizerDialog;
    //3.本地保存设置
    private SharedPreferences sharedPreferences;
    /**
     * Single Toast reused by showToast so a new message replaces the shown text instead of queuing
     * another toast; it stays null until initSpeechRecognizer runs.
     */
    private Toast toast;

    /**
     * Order matters: the window feature is requested before setContentView, ButterKnife.bind runs
     * before readIntentData and bindListeners touch views, and computeLayoutSize sets the preview
     * size that fillRemarksFromData later uses to scale server points.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and exitMethod closes it after setup, so the whole
        // screen setup falls inside one trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.check_activity_supplementary_photo_camera_horizontal);
        ButterKnife.bind(this);
        initScreenSize();
        readIntentData();
        bindListeners();
        computeLayoutSize();
        initSpeechRecognizer();
        setResultCode();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Stores the display size in pixels; the sensor focus callback uses half of each as its focus
     * point and skips focusing while either is 0.
     */
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }

    /**
     * 读取Intent数据
     */
    private void readIntentData() {
        // The Home receiver is registered before the extras are read, pairing with
        // unregisterHomeKeyReceiver in onDestroy.
        registerHomeKeyReceiver(this);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            folderName = bundle.getString("folderName");
            fileName = bundle.getString("fileName");
            fullPhotoPath = bundle.getString("fullPhotoPath");
            vType = bundle.getString("vType");
            // getSerializable returns null when the extra is absent, and the readers of this list
            // check for null before indexing it.
            additionalPhotoList = (List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean>) bundle.getSerializable("additionalPhotoList");
            additionalPhotoPosition = bundle.getInt("additionalPhotoPosition");
        }

        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getInstance(this);
        }

        // Types 2, 3 and 5 show a local photo when one exists and otherwise download
        // fullPhotoPath; other types show the local photo if present and may open the remarks
        // tutorial.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3") || vType.equals("5"))) { // 漏拍，多拍，额外拍照
            String localImagePath = albumDir + folderName + "/" + fileName + ".jpg";
            File localFile = new File(localImagePath);

            if (localFile.exists() && localFile.isFile()) {
                showExistingPhoto(); // 显示上次拍的照片
                // updateDeleteButton also decides from the server entry whether the confirm
                // toolbar stays visible.
                updateDeleteButton(); // 隐藏删除按钮
            } else { // 从网络加载
                if (!TextUtils.isEmpty(fullPhotoPath)) {
                    // 从服务器下载
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            // downloadPhoto does file and DownloadManager work, so it runs on the
                            // pool and posts its loading dialog back to the UI thread.
                            downloadPhoto(fullPhotoPath);
                        }
                    });
                }
            }
        } else {
            showExistingPhoto(); // 显示上次拍的照片
            // Only this branch can open the tutorial automatically; types 2, 3 and 5 skip the
            // check.
            checkCourseGuide();
        }

    }

    /**
     * Opens the tutorial when the remarks_course preference is false or missing; this class does
     * not write that preference.
     */
    private void checkCourseGuide() {
        // 检测用户是否使用过备注教程功能
        boolean isUsed = SharedPrefersUtils.getValue(this, "remarks_course", false);

        if (!isUsed) {
            openCourseNote();
        }

    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // 左上角点击闪光灯图标
        camera_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Rapid repeat taps are dropped, and with no open camera there is nothing to
                // switch.
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (SupplementaryPhotoActivity.this.camera == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (!flashOn) {
                    turnOnFlash();
                } else {
                    turnOffFlash();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击右上角关闭按钮
        camera_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击顶部返回按钮
        camera_header_edit_photo_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Returns from edit mode to the photo review state with the delete header shown.
                showPhotoPreviewLayout(); // 切换为拍照预览页面
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击顶部编辑框保存按钮
        camera_header_edit_photo_sure_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Remarks are written before finishing so the edits reach the table under
                // fileName.
                saveOrUpdateRemarks(); // 保存备注到数据库
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击顶部删除确定按钮
        camera_header_delete_photo_sure_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Deleting and finishing happen only from the dialog's own confirm click, not from
                // the header tap itself.
                DialogUtils.deleteDialog(SupplementaryPhotoActivity.this, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        deleteLocalPhoto(); // 删除拍摄成功后点退出的图片
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击拍照图标
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // showPhotoConfirmLayout sets generatingPhoto and clears stored remarks before
                // takePicture starts; without a camera the flag is cleared at once so navigation
                // is not blocked.
                showPhotoConfirmLayout(); // 显示拍照确定返回界面
                if (camera != null) {
                    camera.takePicture(null, null, pictureCallback);
                } else {
                    generatingPhoto = false;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击左下角返回按钮
        camera_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // While the pool task is still writing the photo, leaving is refused.
                if (generatingPhoto) {
                    Toast.makeText(SupplementaryPhotoActivity.this, "图片生成中...请稍候!", Toast.LENGTH_SHORT).show();

                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // A photo taken or downloaded during this visit, outside a retake, is discarded on
                // leaving; for types 2, 3 and 5 its remark rows are removed too.
                if (photoTaken && !retaking) { // 删除的时候，数据库的数据也要删除
                    // 删除拍摄后点击返回按钮的图片
                    deleteLocalPhoto();
                    if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3") || vType.equals("5"))) {
                        if (TextUtils.isEmpty(fileName)) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        ArrayList<HashMap<String, Object>> remarksInfo = queryRemarks(fileName);

                        if (remarksInfo != null && remarksInfo.size() > 0) { // 已经保存备注信息到数据库,则删除
                            deleteRemarkRecords(fileName);
                        }

                    }

                }

                // Reached after the cleanup above and also when nothing was taken.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击右下角确认并重拍
        camera_sure_remake_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (generatingPhoto) {
                    Toast.makeText(SupplementaryPhotoActivity.this, "图片生成中...请稍候!", Toast.LENGTH_SHORT).show();

                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // The same button confirms or retakes depending on its label: showRemakeMode sets
                // 重拍 and retakePhoto sets 确认.
                String tvText = camera_sure_remake_tv.getText().toString();

                // Confirm saves remarks and closes; a label matching neither text does nothing.
                if (!TextUtils.isEmpty(tvText) && tvText.equals("确认")) {
                    saveOrUpdateRemarks(); // 保存备注到数据库
                    finish();
                } else if (!TextUtils.isEmpty(tvText) && tvText.equals("重拍")) {
                    retakePhoto();
                }

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击右下角下一步并编辑
        camera_next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (generatingPhoto) {
                    Toast.makeText(SupplementaryPhotoActivity.this, "图片生成中...请稍候!", Toast.LENGTH_SHORT).show();

                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Edit mode loads the saved file into the photo area and shows any remark text.
                showEditMode(); // 显示编辑界面
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击画笔备注
        mark_remarks_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Pen and repair modes exclude each other and the voice box; tapping the already
                // selected pen button turns every mode off.
                if (!markRemarksSelected) {
                    selectMarkRemarks();
                    deselectPhoneticRemarks();
                    deselectRepairRemarks();
                } else {
                    deselectMarkRemarks();
                    deselectPhoneticRemarks();
                    deselectRepairRemarks();
                }
                // Runs after the toggles have hidden both input boxes, so a box whose field holds
                // text is shown again.
                updateRemarksInputVisibility();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击语音备注
        phonetic_remarks_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Voice input starts on every tap; the voice box is shown and enabled while the
                // recognizer runs.
                startVoiceInput();

                deselectMarkRemarks();
                selectPhoneticRemarks();
                deselectRepairRemarks();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击维修备注
        repair_remarks_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Same toggle shape as the pen button, with the repair box as the shown input.
                if (!repairRemarksSelected) {
                    deselectMarkRemarks();
                    deselectPhoneticRemarks();
                    selectRepairRemarks();
                } else {
                    deselectMarkRemarks();
                    deselectPhoneticRemarks();
                    deselectRepairRemarks();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击右上角教程
        camera_course_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openCourseNote(); // 点击教程
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Starts the tutorial screen through NoteGuideImageActivity.start.
     */
    private void openCourseNote() {
        NoteGuideImageActivity.start(this);
    }

    /**
     * Shows the box whose field has text, preferring voice when both have text; when both are
     * empty the current visibility is left unchanged.
     */
    private void updateRemarksInputVisibility() {
        String voiceStr = voice_remarks_edt.getText().toString();
        String repairStr = repair_remarks_edt.getText().toString();

        if (!TextUtils.isEmpty(voiceStr) && !TextUtils.isEmpty(repairStr)) { // 都有内容输入
            voice_remarks_input_ll.setVisibility(View.VISIBLE);
            repair_remarks_input_ll.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(voiceStr) && TextUtils.isEmpty(repairStr)) { // 语音备注有输入
            voice_remarks_input_ll.setVisibility(View.VISIBLE);
            repair_remarks_input_ll.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(voiceStr) && !TextUtils.isEmpty(repairStr)) { // 维修备注有输入
            voice_remarks_input_ll.setVisibility(View.GONE);
            repair_remarks_input_ll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches the flash to torch mode and restarts the preview, opening the default camera
     * through Camera.open when none is held.
     */
    private void turnOnFlash() {
        camera_left_iv.setImageResource(R.mipmap.check_open_plat_form_flash_on_icon);
        flashOn = true;

        if (camera == null) {
            camera = Camera.open();
        }

        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

        if (camera != null) {
            camera.setParameters(parameters);
        }

        startPreview();
    }

    /**
     * Sets FLASH_MODE_OFF and restarts the preview, opening the default camera first when none is
     * held.
     */
    private void turnOffFlash() {
        camera_left_iv.setImageResource(R.mipmap.check_open_plat_form_flash_off_icon);
        flashOn = false;

        if (camera == null) {
            camera = Camera.open();
        }

        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            startPreview();
        }
    }

    /**
     * Turns on drawing in PictureTagLayout and colours the pen button orange.
     */
    private void selectMarkRemarks() {
        markRemarksSelected = true;

        camera_preview_ptl.setSignSwitch(true); // 开启画笔标注
        mark_remarks_iv.setImageResource(R.mipmap.check_sign_remarks_checked_img); // 改变备注图标
        mark_remarks_tv.setTextColor(Color.parseColor("#f6a623"));
    }

    /**
     * Turns drawing off and restores the white pen label.
     */
    private void deselectMarkRemarks() {
        markRemarksSelected = false;

        camera_preview_ptl.setSignSwitch(false); // 关闭画笔标注
        mark_remarks_iv.setImageResource(R.mipmap.check_sign_remarks_unchecked_img); // 改变备注图标
        mark_remarks_tv.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Unlike the pen and repair pair, voice selection keeps no flag; it only shows and enables the
     * voice box.
     */
    private void selectPhoneticRemarks() {
        phonetic_remarks_iv.setImageResource(R.mipmap.check_voice_remarks_checked_img);
        phonetic_remarks_tv.setTextColor(Color.parseColor("#f6a623"));

        voice_remarks_input_ll.setVisibility(View.VISIBLE);
        voice_remarks_edt.setEnabled(true);
    }

    /**
     * Hides and disables the voice box even when it holds text.
     */
    private void deselectPhoneticRemarks() {
        phonetic_remarks_iv.setImageResource(R.mipmap.check_voice_remarks_unchecked_img);
        phonetic_remarks_tv.setTextColor(Color.parseColor("#ffffff"));

        voice_remarks_input_ll.setVisibility(View.GONE);
        voice_remarks_edt.setEnabled(false);
    }

    /**
     * Sets the repair flag, enables and shows the repair box, and colours the repair button
     * orange.
     */
    private void selectRepairRemarks() {
        repairRemarksSelected = true;

        repair_remarks_edt.setEnabled(true);
        repair_remarks_input_ll.setVisibility(View.VISIBLE);

        repair_remarks_iv.setImageResource(R.mipmap.check_repair_remarks_checked_img); // 改变备注图标
        repair_remarks_tv.setTextColor(Color.parseColor("#f6a623"));
    }

    /**
     * Clears the flag, disables and hides the repair box, and restores the white label.
     */
    private void deselectRepairRemarks() {
        repairRemarksSelected = false;

        repair_remarks_edt.setEnabled(false);
        repair_remarks_input_ll.setVisibility(View.GONE);

        repair_remarks_iv.setImageResource(R.mipmap.check_repair_remarks_unchecked_img); // 改变备注图标
        repair_remarks_tv.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 删除本地拍摄的照片
     */
    private void deleteLocalPhoto() {
        // Removes only the local JPEG; callers that also need the remark rows gone call
        // deleteRemarkRecords themselves.
        String localImagePath = albumDir + folderName + "/" + fileName + ".jpg";
        File localFile = new File(localImagePath);

        if (localFile.exists() && localFile.isFile()) {
            localFile.delete();
        }
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        // Checks the camera hardware feature; when it is missing a toast is shown and no camera
        // opens, but the sensor and orientation listeners are still set up.
        if (!hasCameraFeature(this)) {
            DialogUtils.showLongToast(this, "\"MGMS\" 已被禁止使用照相机权限,请在设置中开启!");
        } else {
            // openCamera does nothing while a camera is held, so repeated onResume calls do not
            // open a second one.
            openCamera(); // 开启相机预览页面
            // 设置预览的屏幕方向
            setCameraDisplayOrientation(this, cameraId, camera);
        }

        // The SensorControl is built once per activity; later onResume calls keep the first
        // instance.
        if (sensorControl == null) {
            sensorControl = new SensorControl();
            sensorControl.setCameraFocusListener(new SensorControl.ICameraFocusListener() {
                @Override
                public void onCameraFocus() {
                    // Guards against a display size that was never measured.
                    if (screenWidth == 0 || screenHeight == 0) {
                        return;
                    }
                    // Example: a 1920x1080 display gives a centre focus point of (960, 540).
                    Point p = new Point(screenWidth / 2, screenHeight / 2);
                    focusAt(p, new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success)
                                sensorControl.setCameraFocusStatus(true);
                            else
                                sensorControl.setCameraFocusStatus(false);

                        }
                    });
                }
            });

        }

        // initOrientationListener also creates and enables its listener only once.
        initOrientationListener();
    }

    /**
     * Reports whether the device declares the camera feature; it does not check the runtime
     * permission.
     */
    private boolean hasCameraFeature(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return false;
        }
        return true;
    }

    // 创建照相机预览界面
    public void openCamera() {
        // A camera is opened only when none is held; the SurfaceView is created and added to
        // mCameraLayout on the first opening, then its holder callback is attached.
        if (camera == null) {
            camera = openCameraById();
            if (surfaceView == null) {
                surfaceView = new SurfaceView(this);
                surfaceView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_UP triggers focusing: the focus frame moves to the touch and
                        // the camera focuses there, passing the outcome to sensorControl.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            focusAtTouch(event);
                            Point tfocusPoint = new Point((int) event.getX(), (int) event.getY());
                            focusAt(tfocusPoint, new Camera.AutoFocusCallback() {
                                @Override
                                public void onAutoFocus(boolean success, Camera camera) {
                                    if (success) {
                                        sensorControl.setCameraFocusStatus(true);
                                    } else {
                                        sensorControl.setCameraFocusStatus(false);
                                    }
                                }
                            });
                        }
                        // Returning true consumes the gesture from ACTION_DOWN on, which the view
                        // needs in order to receive the later ACTION_UP.
                        return true;
                    }
                });
                mCameraLayout.addView(surfaceView);
            }
            setupSurfaceHolder(surfaceView);
        }
    }

    /**
     * Skips the call while no camera is held; stopPreview below does the same.
     */
    private void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    private void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Detaches the preview callback before stopping and releasing, then sets the field to null so
     * the next onResume opens the camera again.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Opens the camera chosen by cameraId; any exception, such as a camera already in use, yields
     * null and is only printed.
     */
    public Camera openCameraById() {
        Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            camera = null;
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Moves the focus frame so the touch sits at its horizontal centre and its top edge; a
     * 200-pixel-wide frame touched at x 500 gets x 400.
     */
    private void focusAtTouch(MotionEvent event) {
        //获取焦点view的大小
        int viewWidth = mFocusView.getWidth();
        mFocusView.getHeight();
        //横向移动半个焦点框,使触摸点位于焦点框的水平中心
        float focusX = event.getX() - viewWidth / 2;
        mFocusView.setX(focusX);
        mFocusView.setY(event.getY());
        mFocusView.startFocus();
    }

    /**
     * 设置surfaceHolder的回调函数
     *
     * @param surfaceView
     */
    private void setupSurfaceHolder(SurfaceView surfaceView) {
        // Keeps the screen on while the surface is shown and ties the camera to the surface:
        // creation starts the preview, a change restarts it with fresh parameters, destruction
        // releases the camera.
        SurfaceHolder mHolder = surfaceView.getHolder();
        // setType is deprecated in the platform and newer versions set this type automatically.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mHolder.setKeepScreenOn(true);

        // 设置 SurfaceView 相关的回调函数
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (camera != null) {
                    try {
                        configureCameraParameters();
                        camera.setPreviewDisplay(holder);
                        startPreview();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Nothing is done before a surface exists or after the camera has been released.
                if (holder.getSurface() == null) {
                    return;
                }

                // 相机已释放则不处理
                if (camera == null) {
                    return;
                }

                // 停止使用预览,以便改变它
                try {
                    // The preview is stopped before the display and parameters change; a failure
                    // here is printed and the restart below still runs.
                    stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    configureCameraParameters();
                    camera.setPreviewDisplay(holder);
                    startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Pairs with releaseCamera in onDestroy: whichever runs first releases and nulls
                // camera, and the other skips it.
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        });
    }

    /**
     * 配置相机参数，如果支持摄像头的预览宽高则修改尺寸
     */
    private void configureCameraParameters() {
        // 重新获取相机参数
        if (camera == null) { return; }
        // Rebuilds the parameter set on each call: auto focus, auto scene, zero exposure
        // compensation, a GPS timestamp of now, JPEG at quality 100, and 4:3 preview and picture
        // sizes at least 800 wide when the camera offers one.
        Camera.Parameters params = camera.getParameters();
        params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

        //设置聚焦模式
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
        params.setExposureCompensation(0);
        params.setGpsTimestamp(new Date().getTime());
        params.setPictureFormat(ImageFormat.JPEG);
        params.setJpegQuality(100);

        //预览尺寸
        //getSupportedPreviewSizes()可以获得相机支持的所有预览尺寸
        Camera.Size previewSize;

        // 0.75f is height over width for 4:3; when no size matches, the preview size is left as
        // the camera had it.
        previewSize = chooseCameraSize(params.getSupportedPreviewSizes(), 800, 0.75f);

        if (previewSize != null) {
            System.out.println("预览：" + previewSize.width + "x" + previewSize.height);
            params.setPreviewSize(previewSize.width, previewSize.height);
        }

        // 照片尺寸
        Camera.Size pictureSize = chooseCameraSize(params.getSupportedPictureSizes(), 800, 0.75f);

        if (pictureSize != null) {
            params.setPictureSize(pictureSize.width, pictureSize.height);
            System.out.println("输出：" + pictureSize.width + "x" + pictureSize.height);
        }

        // 应用相机参数
        try {
            // A parameter set the camera rejects is printed and otherwise ignored.
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the list from its last entry to its first and returns the first size whose
     * height/width equals ratio and whose width is at least width; a matching but narrower size
     * resets the result to null and the scan continues. Example with ratio 0.75 and width 800:
     * [1280x960, 640x480] skips 640x480 and returns 1280x960; a list with no 4:3 entry returns
     * null.
     */
    public Camera.Size chooseCameraSize(List<Camera.Size> list, int width, float ratio) {
        Camera.Size real_size = null;

        for (int i = list.size() - 1; i >= 0; i--) {
            Camera.Size itemSize = list.get(i);
            System.out.println("w:" + itemSize.width + " h:" + itemSize.height);

            // Exact float comparison: 480/640 and 960/1280 both give 0.75, while a size such as
            // 1920x1080 gives 0.5625 and is passed over.
            float n = itemSize.height / (itemSize.width * 1.0f);

            if (n == ratio) {
                if (itemSize.width >= width) {
                    real_size = itemSize;

                    break;
                } else {
                    real_size = null;
                }
            }
        }

        return real_size;
    }

    /**
     * 设置预览的屏幕方向
     *
     * @param activity
     * @param cameraId 摄像机
     * @param camera
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
        // Computes the preview rotation from the sensor mount angle and the current display
        // rotation, as Camera.setDisplayOrientation expects.
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info); // 取得相机信息
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;

        // default shares the ROTATION_0 case, so an unexpected value counts as 0 degrees.
        switch (rotation) {
            default:
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;

        // compensate the mirror
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: add, then mirror. Example: sensor 270 with display 90 gives
            // (270+90)%360 = 0 and then (360-0)%360 = 0; with display 0 it gives 270 and then 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: subtract, adding 360 to stay non-negative. Example: sensor 90 with
            // display 0 gives 90; with display 90 it gives 0.
            result = (info.orientation - degrees + 360) % 360;
        }

        // initCamera calls this even when openCameraById returned null; this check covers that
        // case.
        if (camera != null) {
            camera.setDisplayOrientation(result);
        }
    }

    /**
     * 对焦
     *
     * @param focusPoint
     * @param callback
     * @return
     */
    private boolean focusAt(Point focusPoint, Camera.AutoFocusCallback callback) {
        // Returns false without focusing when there is no camera, no measured surface or no point.
        if (camera == null) { return false; }
        if (surfaceView == null) { return false; }
        if (surfaceView.getWidth() == 0) { return false; }
        if (surfaceView.getHeight() == 0) { return false; }
        if (focusPoint == null) { return false; }

        Camera.Parameters parameters;

        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Focus areas need API level 14; a device reporting zero areas falls back to a plain
        // autofocus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            int maxNumFocusAreas = parameters.getMaxNumFocusAreas();
            if (maxNumFocusAreas <= 0) {
                return autoFocus(callback);
            }

            LogComUtil.i(TAG, "onCameraFocus:" + focusPoint.x + "," + focusPoint.y);

            // focusAtCoordinates writes its own parameter set through setFocusArea. The parameters
            // fetched above do not carry the new area, so they are fetched again before being applied.
            focusAtCoordinates(focusPoint.x, focusPoint.y);

            try {
                parameters = camera.getParameters();
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // On older API levels, or once the area has been applied, autofocus runs with the given
        // callback.
        return autoFocus(callback);
    }

    /**
     * Reports false when camera.autoFocus throws, and true once the request has been handed to the
     * camera.
     */
    private boolean autoFocus(Camera.AutoFocusCallback callback) {
        try {
            camera.autoFocus(callback);
        } catch (Exception e) {
            // fail to focus for some phone
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 对焦
     *
     * @param x
     * @param y
     */
    private void focusAtCoordinates(int x, int y) {
        // Builds a 200x200-pixel box around the point and maps it from surface pixels to the
        // camera's -1000..1000 area space.
        int halfTouchWidth = 100;
        int halfTouchHeight = 100;
        Rect focusRect = new Rect(x - halfTouchWidth, y - halfTouchHeight, x + halfTouchWidth, y + halfTouchHeight);

        // Example on a 1600x1200 surface touched at (800, 600): the box 700..900 by 500..700 gives
        // left 700*2000/1600-1000 = -125, right 125, top 500*2000/1200-1000 = -167 and bottom 166.
        int left = focusRect.left * 2000 / surfaceView.getWidth() - 1000;
        int top = focusRect.top * 2000 / surfaceView.getHeight() - 1000;
        int right = focusRect.right * 2000 / surfaceView.getWidth() - 1000;
        int bottom = focusRect.bottom * 2000 / surfaceView.getHeight() - 1000;
        // 如果超出了(-1000,1000)到(1000, 1000)的范围,则会导致相机崩溃
        int left2 = left < -1000 ? -1000 : left;
        // Left and top get a lower bound and right and bottom an upper bound; a touch at (50, 50)
        // on the same surface gives left -1062, which becomes -1000.
        int top2 = top < -1000 ? -1000 : top;
        int right2 = right > 1000 ? 1000 : right;
        int bottom2 = bottom > 1000 ? 1000 : bottom;

        setFocusArea(new Rect(left2, top2, right2, bottom2));
    }

    /**
     * Writes one focus area with auto focus mode when the camera supports areas, then cancels any
     * running autofocus before the caller starts a new one.
     */
    private void setFocusArea(Rect focusRect) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            LogComUtil.d(TAG, "parameters.getMaxNumFocusAreas() : " + parameters.getMaxNumFocusAreas());

            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> mylist = new ArrayList<>();
                // The weight 1000 is the top of the 1..1000 range that Camera.Area accepts.
                mylist.add(new Camera.Area(focusRect, 1000));
                parameters.setFocusAreas(mylist);

            }

            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }

            camera.cancelAutoFocus();
        }
    }

    /**
     * 方向监听
     */
    private void initOrientationListener() {
        // 旋转监听
        if (albumOrientationListener == null) {
            // Samples orientation at SENSOR_DELAY_NORMAL; created once and disabled in onDestroy.
            albumOrientationListener = new AlbumOrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL);

            // Without a usable sensor photoOrientation stays 0, so captures take the 90-degree
            // rotation branch.
            if (albumOrientationListener.canDetectOrientation()) {
                albumOrientationListener.enable();
            } else {
                LogComUtil.d(TAG, "albumOrientationEventListener->Can't Detect Orientation");
            }
        }
    }

    /**
     * 在拍照上方监听home键 注册广播
     */
    private void registerHomeKeyReceiver(Context context) {
        LogComUtil.i(TAG, "registerHomeKeyReceiver");
        homeKeyReceiver = new HomeReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeKeyReceiver, homeFilter);
    }

    /**
     * 在拍照上方取消监听home键 取消广播
     */
    private void unregisterHomeKeyReceiver(Context context) {
        LogComUtil.i(TAG, "unregisterHomeKeyReceiver");

        // Skips the call when no receiver was registered.
        if (null != homeKeyReceiver) {
            context.unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * 照相方向变化监听
     */
    class AlbumOrientationEventListener extends OrientationEventListener {

        private AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN, reported for example when the device lies flat, leaves the last
            // value in place.
            if (orientation == ORIENTATION_UNKNOWN) return;
            // Rounds to the nearest multiple of 90: 44 gives 0, 46 gives 90, and 350 gives 360,
            // which the modulo turns into 0.
            orientation = (orientation + 45) / 90 * 90;
            orientation = orientation % 360;

            if (orientation != photoOrientation) {
                photoOrientation = orientation;
                LogComUtil.i(TAG, "mOrientation->" + photoOrientation);
            }
        }
    }

    /**
     * 旋转图片
     *
     * @param bm
     * @param orientationDegree
     * @return bitmap对象
     */
    public static Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {
        // Returns a rotated copy and recycles the source; when the copy cannot be allocated the
        // source is returned unrotated and not recycled.
        Matrix m = new Matrix();
        m.postRotate(orientationDegree);

        Bitmap bitmap = null;

        try {
            // Filtering is on to smooth the result; OutOfMemoryError is caught so a large photo
            // does not end the capture task.
            bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            bitmap = bm;
        }

        // Recycling only when a new bitmap was made keeps the returned object usable.
        if (bm != bitmap) {
            bm.recycle();
        }

        return bitmap;
    }

    /**
     * 把Bitmap 转换成file 并且自定义压缩比，压缩范围0---100
     *
     * @param bitmap     需要保存的bitmap图片
     * @param quality    压缩比例
     * @param maxSize    最大邊寬
     * @param localImage 保存文件名
     * @return
     */
    public boolean saveBitmap(Bitmap bitmap, int quality, int maxSize, String localImage) {
        // Scales the bitmap, writes it as JPEG to localImage, and returns false when any exception
        // is thrown on the way.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth;
        int newHeight;

        // maxSize 0 keeps the full size. Otherwise the longer offending side is scaled down to
        // maxSize and the ratio is kept. For example, 4000x3000 with maxSize 1000 gives scale 4
        // and 1000x750.
        if (maxSize == 0) { // 不限制尺寸，全尺寸
            newWidth = width;
            newHeight = height;
        } else if (width > maxSize) { // 递减
            float scale = width / (float) maxSize;
            newWidth = maxSize;
            newHeight = (int) (height / scale);
        } else if (height > maxSize) {
            // Example for a tall image: 1000x3000 with maxSize 1000 passes the width test, gives
            // scale 3 and 333x1000.
            float scale = height / (float) maxSize;
            newHeight = maxSize;
            newWidth = (int) (width / scale);
        } else {
            newWidth = width;
            newHeight = height;
        }

        // The scaled bitmap is read back through the SoftReference at once; when no scaling was
        // needed it may be the same object as the input, so the recycle below can free the
        // caller's bitmap.
        SoftReference<Bitmap> reference = new SoftReference<Bitmap>(Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true));
        bitmap = reference.get();
        File mFile = new File(localImage);
        boolean isSuccess = true;

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mFile));
            // quality runs from 0 to 100; the capture path passes 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
            bitmap.recycle();
        } catch (Exception e) {
            // Any exception, such as a file that cannot be opened, marks the save as failed.
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * 显示拍照之后的确定界面
     */
    private void showPhotoConfirmLayout() {
        // Entering the confirm state marks a capture as in progress and as taken; the picture
        // callback clears generatingPhoto once the file is done.
        generatingPhoto = true;
        photoTaken = true;

        camera_take_photo_layout.setVisibility(View.GONE); // 拍照-------隐藏
        camera_sure_photo_layout.setVisibility(View.VISIBLE); // 确认--------显示
        camera_edit_photo_layout.setVisibility(View.GONE); // 编辑-----隐藏
        camera_header_take_photo_layout.setVisibility(View.GONE); // 顶部拍照-----隐藏
        camera_header_edit_photo_layout.setVisibility(View.GONE); // 顶部编辑-----隐藏
        camera_header_delete_photo_layout.setVisibility(View.GONE); // 顶部删除-----隐藏

        voice_remarks_input_ll.setVisibility(View.GONE); // 隐藏输入框
        repair_remarks_input_ll.setVisibility(View.GONE); // 隐藏输入框

        // Without a fileName the remark cleanup below is skipped, and drawn points and texts stay
        // as they were.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        // A new capture discards remarks stored for the previous photo under the same fileName.
        ArrayList<HashMap<String, Object>> remarksInfo = queryRemarks(fileName);

        if (remarksInfo != null && remarksInfo.size() > 0) { // 已经保存备注信息到数据库,则删除
            deleteRemarkRecords(fileName);
        }

        if (camera_preview_ptl != null) {
            camera_preview_ptl.clearPoints(); // 清除画笔痕迹
        }

        voice_remarks_edt.setText(""); // 确认时，语音备注置空
        repair_remarks_edt.setText(""); // 确认时，维修备注置空
    }

    /**
     * 显示拍照之后的预览界面
     */
    private void showPhotoPreviewLayout() {
        // Review state after leaving edit mode: camera hidden, photo area and delete header shown.
        camera_take_photo_layout.setVisibility(View.GONE); // 拍照-------隐藏
        camera_sure_photo_layout.setVisibility(View.VISIBLE); // 确认--------显示
        camera_edit_photo_layout.setVisibility(View.GONE); // 编辑-----隐藏
        camera_header_take_photo_layout.setVisibility(View.GONE); // 顶部拍照-----隐藏
        camera_header_edit_photo_layout.setVisibility(View.GONE); // 顶部编辑-----隐藏
        camera_header_delete_photo_layout.setVisibility(View.VISIBLE); // 顶部删除-----显示

        mCameraLayout.setVisibility(View.GONE);
        camera_preview_ptl.setVisibility(View.VISIBLE);

        updateRemarksInputVisibility();
    }

    /**
     * 显示编辑界面
     */
    private void showEditMode() {
        // Edit state: edit toolbar and header shown, camera hidden, and the stored JPEG loaded
        // into the photo area when it exists.
        camera_take_photo_layout.setVisibility(View.GONE); // 拍照-------隐藏
        camera_sure_photo_layout.setVisibility(View.GONE); // 确认--------隐藏
        camera_edit_photo_layout.setVisibility(View.VISIBLE); // 编辑-----显示
        camera_header_take_photo_layout.setVisibility(View.GONE); // 顶部拍照-----隐藏
        camera_header_edit_photo_layout.setVisibility(View.VISIBLE); // 顶部编辑-----显示
        camera_header_delete_photo_layout.setVisibility(View.GONE); // 顶部删除-----隐藏

        // 隐藏相机，显示图片区域
        mCameraLayout.setVisibility(View.GONE);
        camera_preview_ptl.setVisibility(View.VISIBLE);

        // 显示已拍摄的图片
        String localFilePath = albumDir + folderName + "/" + fileName + ".jpg";
        // 检测文件是否存在
        File localFile = new File(localFilePath);

        if (localFile.exists() && localFile.isFile()) {
            loadPhotoPreview(localFilePath);
        }

        // 检测輸入框是否显示，若有默认输入显示，否则都不显示
        String voiceStr = voice_remarks_edt.getText().toString();
        String repairStr = repair_remarks_edt.getText().toString();
        // Same rules as updateRemarksInputVisibility, which runs again right below.
        if (!TextUtils.isEmpty(voiceStr) && !TextUtils.isEmpty(repairStr)) { // 都有内容输入
            voice_remarks_input_ll.setVisibility(View.VISIBLE);
            repair_remarks_input_ll.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(voiceStr) && TextUtils.isEmpty(repairStr)) { // 语音备注有输入
            voice_remarks_input_ll.setVisibility(View.VISIBLE);
            repair_remarks_input_ll.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(voiceStr) && !TextUtils.isEmpty(repairStr)) { // 维修备注有输入
            voice_remarks_input_ll.setVisibility(View.GONE);
            repair_remarks_input_ll.setVisibility(View.VISIBLE);
        }

        updateRemarksInputVisibility();

        // After a retake, the first entry into edit mode empties both fields, and dropping the
        // flag lets later entries keep what the user typed.
        if (retaking && remarksPendingClear) { // 如果重拍，输入栏置空
            voice_remarks_edt.setText("");
            repair_remarks_edt.setText("");
            remarksPendingClear = false;
        }

    }

    /**
     * 重新拍照
     */
    private void retakePhoto() {
        // Back to the live camera: take toolbar and header shown, review and edit hidden, preview
        // restarted.
        camera_take_photo_layout.setVisibility(View.VISIBLE); // 拍照-------显示
        camera_sure_photo_layout.setVisibility(View.GONE); // 确认--------隐藏
        camera_edit_photo_layout.setVisibility(View.GONE); // 编辑-----隐藏
        camera_header_take_photo_layout.setVisibility(View.VISIBLE); // 顶部拍照-----显示
        camera_header_edit_photo_layout.setVisibility(View.GONE); // 顶部编辑-----隐藏
        camera_header_delete_photo_layout.setVisibility(View.GONE); // 顶部删除-----隐藏

        voice_remarks_input_ll.setVisibility(View.GONE); // 隐藏输入框
        repair_remarks_input_ll.setVisibility(View.GONE); // 隐藏输入框

        // Changes the bottom-right button to confirm, so the next press saves remarks and closes.
        camera_sure_remake_tv.setText("确认");

        camera_preview_ptl.setVisibility(View.GONE);
        mCameraLayout.setVisibility(View.VISIBLE);

        // From here on back keeps the photo, and the next edit entry clears the remark fields.
        retaking = true;
        remarksPendingClear = true;

        startPreview(); // 启动预览

    }

    /**
     * 重拍模式
     */
    private void showRemakeMode() {
        // Review state for a photo that already exists: confirm toolbar and delete header shown,
        // camera hidden, button labelled for retaking.
        camera_take_photo_layout.setVisibility(View.GONE); // 拍照-------隐藏
        camera_sure_photo_layout.setVisibility(View.VISIBLE); // 确认--------显示
        camera_edit_photo_layout.setVisibility(View.GONE); // 编辑-----隐藏
        camera_header_take_photo_layout.setVisibility(View.GONE); // 顶部拍照-----隐藏
        camera_header_edit_photo_layout.setVisibility(View.GONE); // 顶部编辑-----隐藏
        camera_header_delete_photo_layout.setVisibility(View.VISIBLE); // 顶部删除-----显示

        updateRemarksInputVisibility();

        camera_sure_remake_tv.setText("重拍");

        camera_preview_ptl.setVisibility(View.VISIBLE);
        mCameraLayout.setVisibility(View.GONE);
    }

    /**
     * 显示之前拍摄的照片
     */
    private void showExistingPhoto() {
        // When no local JPEG exists nothing changes.
        String localImagePath = albumDir + folderName + "/" + fileName + ".jpg";
        File localFile = new File(localImagePath);

        if (localFile.exists() && localFile.isFile()) {
            showRemakeMode(); // 重拍模式
            loadPhotoPreview(localImagePath); // 默认图为已拍摄的图片

            // readIntentData runs before computeLayoutSize sets previewWidth and previewHeight, so
            // filling remarks after layout keeps server points from being scaled by zero.
            camera_preview_ptl.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener); // 画笔缩放
        }

    }

    /**
     * 加载图片到预览区域
     */
    private void loadPhotoPreview(final String photoPath) {
        // Accepts only .jpg or .png paths; anything else leaves the photo area as it is.
        if (!TextUtils.isEmpty(photoPath) && (photoPath.endsWith(".jpg") || photoPath.endsWith(".png"))) {
            loadImageInto(this, R.mipmap.loading_default_img, photoPath, camera_preview_ptl);
        }

    }

    /**
     * One-shot layout listener: it removes itself on the first layout pass and then loads remarks,
     * so fillRemarksFromData runs once per registration.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            camera_preview_ptl.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            fillRemarksFromData(); // 从数据库中读取备注
        }
    };

    /**
     * 加载图片作为布局背景
     *
     * @param context
     * @param defaultRes 默认图片
     * @param path
     * @param layout
     */
    public void loadImageInto(Context context, int defaultRes, String path, final RelativeLayout layout) {
        // Loads the image with Glide as the background of layout, using defaultRes as both
        // placeholder and error image.
        if (layout == null) {
            return;
        }

        // During a retake the child views of the photo area are removed before the new image is
        // shown.
        if (retaking) {
            layout.removeAllViews();
        }

        RequestOptions options = new RequestOptions();
        options.error(defaultRes);
        // Disk and memory caches are skipped because each capture rewrites the same path, and a
        // cached copy would show the old photo.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        options.placeholder(defaultRes);

        Glide.with(context).load(path)
                .apply(options)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        showDrawable((Drawable) resource, transition);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the error drawable, here defaultRes, becomes the background.
                        layout.setBackgroundDrawable(errorDrawable);
                    }

                    public void showDrawable(Drawable resource, Transition<? super Drawable> transition) {
                        layout.setBackground(resource);
                    }
                });

    }

    /**
     * Photo area size in pixels, set by computeLayoutSize; fillRemarksFromData multiplies server
     * fractions by it.
     */
    private int previewWidth = 0, previewHeight = 0;
    private float ratioX = 0f, ratioY = 0f;

    /**
     * 从数据库中读取备注信息
     */
    private void fillRemarksFromData() {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        ArrayList<HashMap<String, Object>> remarksInfo = queryRemarks(fileName);

        if (remarksInfo != null && remarksInfo.size() > 0) { // 数据库中已有备注信息
            // Rows written by saveRemarks and updateRemarks repeat both texts, so the first row
            // supplies them.
            String voice_remarks_str = remarksInfo.get(0).get("voice_remarks").toString();
            String repair_remarks_str = remarksInfo.get(0).get("repair_remarks").toString();
            voice_remarks_edt.setText(voice_remarks_str);
            repair_remarks_edt.setText(repair_remarks_str);

            updateRemarksInputVisibility();

            int x = 0,y = 0;
            // Each row contributes one point; an empty coordinate keeps the value from the
            // previous row, and (0, 0), which text-only rows store, adds no point.
            for (int i = 0; i < remarksInfo.size(); i++) {
                String x_point_str = remarksInfo.get(i).get("x_point").toString();

                if (!TextUtils.isEmpty(x_point_str)) {
                    x = Integer.parseInt(x_point_str);
                }

                String y_point_str = remarksInfo.get(i).get("y_point").toString();

                if (!TextUtils.isEmpty(y_point_str)) {
                    y = Integer.parseInt(y_point_str);
                }

                if (x > 0 || y > 0) {
                    camera_preview_ptl.addItem(x, y);

                }
            }

        } else { // 拍照过，但上一次未保存备注信息（使用服务器上的数据）
            // Falls back to the server entry when the table has no rows for fileName.
            if (additionalPhotoList != null && additionalPhotoList.size() > 0) {
                String remark = additionalPhotoList.get(additionalPhotoPosition).getRemark();
                String repairRemark = additionalPhotoList.get(additionalPhotoPosition).getRepairRemark();

                voice_remarks_edt.setText(remark);
                repair_remarks_edt.setText(repairRemark);

                updateRemarksInputVisibility();

                // 遍历画点，坐标为相对预览区域的比例
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = additionalPhotoList.get(additionalPhotoPosition).getAxisList();

                if (axisList != null && axisList.size() > 0) {
                    for (int i = 0; i < axisList.size(); i++) {
                        double xPer = axisList.get(i).getAxisX();
                        double yPer = axisList.get(i).getAxisY();
                        // Server points are fractions of the photo area. Example: a 1240x930 area
                        // and axis (0.5, 0.25) give (620, 232).
                        int x = (int) (xPer * previewWidth);
                        int y = (int) (yPer * previewHeight);

                        if (x > 0 || y > 0) {
                            camera_preview_ptl.addItem(x, y);
                        }
                    }

                }
            }

        }

    }

    /**
     * 计算布局控件大小
     * 图片区域比左右两侧面板宽，以便能够触屏
     */
    private void computeLayoutSize() {
        // The photo area is as high as the screen minus the 50dp leftWidth and 4/3 as wide.
        // Example: a 1080-pixel screen at density 3 gives 1080-150 = 930 high and 930*4/3 = 1240
        // wide.
        int screenHeight = DeviceUtils.getScreenHeight(this);
        int leftWidth = DeviceUtils.dp2px(this, 50);
        int rightWidth = DeviceUtils.dp2px(this, 100);
        int width = screenHeight - leftWidth;

        previewHeight = width; // 除去闪光灯和关闭按钮的距离
        previewWidth = previewHeight * 4 / 3;

        RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        fl.setMargins(leftWidth, 0, rightWidth, 0); // 除去闪光灯和关闭按钮的距离
        camera_preview_ptl.setLayoutParams(fl);

    }

    /**
     * Reports recognizer and dialog initialisation; a non-zero code is shown in a toast.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogComUtil.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Creates the recognizer, its dialog, the settings preferences and the shared Toast; the Toast
     * is created before the null check so showToast can report a failed recognizer.
     */
    private void initSpeechRecognizer() {
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        //1.创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
        speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
        //2.创建RecognizerDialog对象
        recognizerDialog = new RecognizerDialog(this, initListener);

        //3.本地保存设置
        sharedPreferences = getSharedPreferences("com.iflytek.setting",Context.MODE_PRIVATE);
        //初始化Toast
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        if (speechRecognizer == null) {
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
        }

    }

    /**
     * Configures the recognizer, then either shows the dictation dialog, whose dialogListener
     * handles results, or listens without UI through recognizerListener; a preference chooses,
     * defaulting to the dialog.
     */
    private void startVoiceInput() {
        if (speechRecognizer == null) {
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }

        //3.开始录音
        FlowerCollector.onEvent(this, "iat_recognize");
        //3.1 配置参数
        configureSpeechParams();

        //3.3 设置是否有界面
        boolean isShowDialog = sharedPreferences.getBoolean(getString(R.string.check_pref_key_iat_show), true);
        if (isShowDialog) {
            //显示听写对话框
            recognizerDialog.setListener(dialogListener);
            recognizerDialog.show();
            showToast(getString(R.string.check_text_begin));
        } else {
            //不显示听写对话框
            listenResult = speechRecognizer.startListening(recognizerListener);
            if (listenResult != 0) {
                showToast("听写失败,错误码：" + listenResult);
            } else {
                showToast(getString(R.string.check_text_begin));
            }

        }

    }

    /**
     * 4.配置SpeechRecognizer对象的参数
     */
    public void configureSpeechParams() {
        //1.清空参数
        speechRecognizer.setParameter("params", null);
        //2.设置听写引擎
        speechRecognizer.setParameter("engine_type", engineType);
        //3.设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");

        //4.设置是否开启翻译功能
        translateEnabled = sharedPreferences.getBoolean(getString(R.string.check_pref_key_translate), false);

        // With translation on, the recognizer is asked for translated results, which
        // showTranslatedResult later reads as src and dst.
        if (translateEnabled) { // 开启翻译时设置翻译参数
            LogComUtil.i(TAG, "translate enable");
            speechRecognizer.setParameter("asr_sch", "1");
            speechRecognizer.setParameter("addcap", "translate");
            speechRecognizer.setParameter("trssrc", "its");

        }
        //5.设置语言
        String lag = sharedPreferences.getString("iat_language_preference", "mandarin");
        // Any language value other than en_us is treated as Chinese and passed on as the accent,
        // mandarin by default.
        if (lag.equals("en_us")) {
            // 设置语言
            speechRecognizer.setParameter("language", "en_us");
            speechRecognizer.setParameter("accent", null);

            if (translateEnabled) {
                speechRecognizer.setParameter("orilang", "en");
                speechRecognizer.setParameter("translang", "cn");
            }

        } else {
            // 设置语言
            speechRecognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            speechRecognizer.setParameter("accent", lag);

            if (translateEnabled) {
                speechRecognizer.setParameter("orilang", "cn");
                speechRecognizer.setParameter("translang", "en");
            }

        }

        //6.设置语音前端点
        speechRecognizer.setParameter("vad_bos", sharedPreferences.getString("iat_vadbos_preference", "4000"));
        //7.设置语音后端点
        speechRecognizer.setParameter("vad_eos", sharedPreferences.getString("iat_vadeos_preference", "1000"));
        //8.设置标点符号
        speechRecognizer.setParameter("asr_ptt", sharedPreferences.getString("iat_punc_preference", "1"));
        //9.设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNALSTORAGE权限
        speechRecognizer.setParameter("audio_format", "wav");
        // Recorded audio is written as WAV to msc/iat.wav on external storage.
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * After a dialog result the voice box is shown and editable and the voice button returns to
     * its unselected look.
     */
    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            if (translateEnabled) {
                showTranslatedResult(recognizerResult);
            } else {

                appendVoiceResult(recognizerResult); // 听录成功将听录的结果添加到编辑框中

            }

            voice_remarks_input_ll.setVisibility(View.VISIBLE);
            voice_remarks_edt.setEnabled(true);
            phonetic_remarks_iv.setImageResource(R.mipmap.check_voice_remarks_unchecked_img);
            phonetic_remarks_tv.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onError(SpeechError speechError) {
            // Code 14002 while translating gets an extra hint about the translation service; other
            // errors show the SDK's plain description.
            if (translateEnabled && speechError.getErrorCode() == 14002) {
                showToast(speechError.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showToast(speechError.getPlainDescription(true));
            }

            voice_remarks_input_ll.setVisibility(View.VISIBLE);
            phonetic_remarks_iv.setImageResource(R.mipmap.check_voice_remarks_unchecked_img);
            phonetic_remarks_tv.setTextColor(Color.parseColor("#ffffff"));
        }
    };

    /**
     * Used when the dictation dialog is turned off; results go to the same handlers as the dialog
     * path, but the voice button look is not reset here.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Toasts on each volume change; bytes is the audio chunk whose length is logged.
            showToast("当前正在说话，音量大小：" + volume);
            LogComUtil.d(TAG, "返回音频数据：" + bytes.length);

        }

        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");

        }

        @Override
        public void onEndOfSpeech() {
            showToast("结束说话");
        }

        @Override
        public void onResult(final RecognizerResult results, boolean isLast) {
            // The raw JSON result is logged before it is parsed.
            LogComUtil.d(TAG, results.getResultString());

            if (translateEnabled) {
                showTranslatedResult(results);
            } else {

                appendVoiceResult(results); // 听录成功将听录的结果添加到编辑框中

            }

        }

        @Override
        public void onError(SpeechError speechError) {
            if (translateEnabled && speechError.getErrorCode() == 14002) {
                showToast(speechError.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showToast(speechError.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * 显示翻译结果
     *
     * @param results
     */
    private void showTranslatedResult(RecognizerResult results) {
        // Both the translated and the source text must parse, otherwise a toast is shown and the
        // field is unchanged; on success the field content is replaced.
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showToast("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            voice_remarks_edt.setText("原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }

    }

    /**
     * 听写成功将听录的结果添加到编辑框中
     *
     * @param results
     */
    private void appendVoiceResult(RecognizerResult results) {
        // Each result's text is appended to the field after a space, so consecutive results build
        // up in arrival order.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            sn = NBSJSONObjectInstrumentation.init(results.getResultString()).optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Results are stored under their sn; a repeated sn overwrites the earlier text for that
        // key.
        recognizedResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : recognizedResults.keySet()) {
            resultBuffer.append(recognizedResults.get(key));
        }

        String oldStr = voice_remarks_edt.getText().toString();
        voice_remarks_edt.setText(oldStr + " " + text);
        voice_remarks_edt.setSelection(voice_remarks_edt.length());

    }

    /**
     * Does nothing before initSpeechRecognizer has created the Toast.
     */
    private void showToast(String message) {
        if (toast == null) {
            return;
        }
        toast.setText(message);
        toast.show();
    }

    /**
     * 保存备注条数，备注信息都放到本地表中
     */
    private void saveRemarks() {
        // Inserts one row per drawn point, each carrying both texts, or one row at (0, 0) when
        // only text exists; nothing is written when points and both texts are empty. Example:
        // three points give three rows.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        String voice_remarks_str = voice_remarks_edt.getText().toString();
        String repair_remarks_str = repair_remarks_edt.getText().toString();
        ArrayList<HashMap<String, String>> remarksList = camera_preview_ptl.getPoints();

        if ((remarksList == null || remarksList.size() == 0) &&
                TextUtils.isEmpty(voice_remarks_str) &&
                TextUtils.isEmpty(repair_remarks_str)) {
            return;
        }

        if (remarksList != null && remarksList.size() > 0) {
            int x = 0, y = 0;

            for (int i = 0; i < remarksList.size(); i++) {
                String x_point_str = remarksList.get(i).get("x_point");
                String y_point_str = remarksList.get(i).get("y_point");

                // An empty coordinate keeps the previous point's value.
                if (!TextUtils.isEmpty(x_point_str)) {
                    x = Integer.parseInt(x_point_str);
                }

                if (!TextUtils.isEmpty(y_point_str)) {
                    y = Integer.parseInt(y_point_str);
                }

                insertRemark(voice_remarks_str, repair_remarks_str, x + "", y + "");
            }
        } else { // 没有画笔标注，只保存文字备注
            if (!TextUtils.isEmpty(voice_remarks_str) || !TextUtils.isEmpty(repair_remarks_str)) {
                insertRemark(voice_remarks_str, repair_remarks_str, 0 + "", 0 + "");
            }
        }
    }

    /**
     * 更新备注条数，备注信息都放到本地表中
     */
    private void updateRemarks() {
        // Replaces the rows for fileName: deletes them first, then writes the current state as
        // saveRemarks does, so clearing every mark and text leaves no rows.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        // 删除之前的备注信息，重新生成
        deleteRemarkRecords(fileName);

        String voice_remarks_str = voice_remarks_edt.getText().toString();
        String repair_remarks_str = repair_remarks_edt.getText().toString();
        ArrayList<HashMap<String, String>> remarksList = camera_preview_ptl.getPoints();

        if ((remarksList == null || remarksList.size() == 0) &&
                TextUtils.isEmpty(voice_remarks_str) &&
                TextUtils.isEmpty(repair_remarks_str)) {
            return;
        }

        if (remarksList != null && remarksList.size() > 0) {
            int x = 0, y = 0;

            for (int i = 0; i < remarksList.size(); i++) {
                String x_point_str = remarksList.get(i).get("x_point");
                String y_point_str = remarksList.get(i).get("y_point");

                if (!TextUtils.isEmpty(x_point_str)) {
                    x = Integer.parseInt(x_point_str);
                }

                if (!TextUtils.isEmpty(y_point_str)) {
                    y = Integer.parseInt(y_point_str);
                }

                insertRemark(voice_remarks_str, repair_remarks_str, x + "", y + "");
            }
        } else {
            if (!TextUtils.isEmpty(voice_remarks_str) || !TextUtils.isEmpty(repair_remarks_str)) {
                insertRemark(voice_remarks_str, repair_remarks_str, 0 + "", 0 + "");
            }
        }
    }

    /**
     * 添加备注信息
     *
     * @param voice_remarks_str
     * @param repair_remarks_str
     * @param x_point_str
     * @param y_point_str
     */
    private void insertRemark(String voice_remarks_str, String repair_remarks_str, String x_point_str, String y_point_str) {
        // key_id ties the row to fileName; coordinates arrive as decimal strings.
        ContentValues values = new ContentValues();
        values.put("key_id", fileName);
        values.put("voice_remarks", voice_remarks_str);
        values.put("repair_remarks", repair_remarks_str);
        values.put("x_point", x_point_str);
        values.put("y_point", y_point_str);

        long id = dbHelper.insert(values, remarksTableName);

        // A positive row id counts as success and is only logged.
        if (id > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogComUtil.i(TAG, "备注添加成功");
                }
            });

        }

    }

    /**
     * 删除备注记录
     *
     * @param fileName
     */
    private void deleteRemarkRecords(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        try {
            // Handed to CYPDBHelper.delete with the column name under key and the value under
            // keyValue.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("key", "key_id");
            map.put("keyValue", fileName);
            dbHelper.delete(map, remarksTableName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询备注信息
     *
     * @param fileName
     * @return
     */
    private ArrayList<HashMap<String, Object>> queryRemarks(String fileName) {
        // 转义单引号，防止SQL注入
        String safeFileName = String.valueOf(fileName).replace("'", "''");
        // Single quotes in fileName are doubled for the SQL literal; String.valueOf turns a null
        // fileName into the text null, though callers test for empty first.
        String querySQL = "SELECT * FROM '" + remarksTableName + "' WHERE key_id = '" + safeFileName + "'";

        return dbHelper.query(querySQL);
    }

    /**
     * 保存或更新备注信息到数据库中
     */
    private void saveOrUpdateRemarks() {
        // Updates when rows already exist for fileName, otherwise inserts.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        ArrayList<HashMap<String, Object>> remarksInfo = queryRemarks(fileName);

        if (remarksInfo != null && remarksInfo.size() > 0) { // 更新
            updateRemarks();
        } else { // 保存
            saveRemarks();
        }
    }

    /**
     * 更新删除按钮状态
     */
    private void updateDeleteButton() {
        // Hides the delete-confirm icon, then shows the confirm toolbar only when the server entry
        // at additionalPhotoPosition has image remarks.
        camera_header_delete_photo_sure_iv.setVisibility(View.GONE);

        if (additionalPhotoList != null && additionalPhotoList.size() > 0) {
            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = additionalPhotoList.get(additionalPhotoPosition).getImageRemarks(); // 是否拍照
            String fullPhotoPath = additionalPhotoList.get(additionalPhotoPosition).getFullPhotoPath(); // 图片的网络地址
            String localPhotoName = fullPhotoPath.substring(fullPhotoPath.lastIndexOf("/") + 1).replace(".jpg", "");

            if (imageRemarks != null && imageRemarks.size() > 0) {
                camera_sure_photo_layout.setVisibility(View.VISIBLE);
            } else {
                camera_sure_photo_layout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 下载图片
     *
     * @param fullPhotoPath
     */
    private void downloadPhoto(String fullPhotoPath) {
        //检测sd卡是否存在
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        // Without a folder or file name there is no destination path, so nothing is downloaded.
        if (TextUtils.isEmpty(folderName)) {
            return;
        }

        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        //创建路径
        File file = new File(albumDir + folderName);

        if (!file.exists()) {
            file.mkdirs();
        }

        if (TextUtils.isEmpty(fullPhotoPath)) {
            return;
        }

        // This method runs on a pool thread, so the loading dialog is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = DialogUtils.showLoadingDialog(SupplementaryPhotoActivity.this,
                        "正在加载图片...");
            }
        });

        // DownloadManager writes straight to the JPEG path the rest of the screen reads.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fullPhotoPath));
        request.setDestinationUri(Uri.fromFile(new File(albumDir + folderName + "/" + fileName + ".jpg")));
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        if (downloadManager == null) { return; }

        // The returned id identifies this download in completion broadcasts, which are sent for
        // other downloads as well.
        final long downloadId = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // Only the matching id reacts: the receiver unregisters, the dialog closes, the
                // photo counts as taken and is shown in review mode.
                if (id == downloadId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadReceiver != null) {
                                unregisterReceiver(downloadReceiver);
                            }

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            // Marking it taken means that leaving by back deletes the downloaded
                            // file too, unless a retake has started.
                            photoTaken = true;
                            loadDownloadedPhoto(); // 加载之前拍摄过的图片
                        }
                    });
                }

            }
        };
        // Registered from the pool thread; onReceive runs on the main thread, and its work is
        // posted there as well.
        registerReceiver(downloadReceiver, filter);
    }

    /**
     * 加载本地下载过的图片
     */
    private void loadDownloadedPhoto() {
        // Same steps as showExistingPhoto, plus updateDeleteButton for the server entry.
        String localImagePath = albumDir + folderName + "/" + fileName + ".jpg";
        File localFile = new File(localImagePath);

        if (localFile.exists() && localFile.isFile()) {
            showRemakeMode(); // 重拍模式
            loadPhotoPreview(localImagePath); // 默认图为已拍摄的图片

            updateDeleteButton();

            camera_preview_ptl.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener); // 画笔缩放
        }

    }

    /**
     * Sets the same result code on create and on destroy, so it holds however the screen closes.
     */
    private void setResultCode() {
        setResult(10063);
    }

    /**
     * 拍照过程中，点击了手机上的返回按钮，需要删除之前拍的照片
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles back on key down, before the default handling: blocked while a photo is being
        // written, otherwise the same cleanup as the bottom-left back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (generatingPhoto) {
                Toast.makeText(this, "图片生成中...请稍候!", Toast.LENGTH_SHORT).show();

                return true;
            }

            if (photoTaken && !retaking) { // 删除的时候，数据库的数据也要删除
                // 删除拍摄后点击返回按钮的图片
                deleteLocalPhoto();
                if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3") || vType.equals("5"))) {
                    if (TextUtils.isEmpty(fileName)) {
                        return super.dispatchKeyEvent(event);
                    }

                    ArrayList<HashMap<String, Object>> remarksInfo = queryRemarks(fileName);

                    if (remarksInfo != null && remarksInfo.size() > 0) { // 已经保存备注信息到数据库,则删除
                        deleteRemarkRecords(fileName);
                    }

                }

            }

        }

        // Other keys, and back after the cleanup, go to the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the listeners, reset the Home flag, unregister its receiver,
        // release the camera, then set the result.
        if (albumOrientationListener != null) {
            albumOrientationListener.disable();
        }

        if (sensorControl != null)
            sensorControl.onSensorStop();


        CommonData.isHomeKey = false; // 初始化home键
        unregisterHomeKeyReceiver(this);

        releaseCamera();

        setResultCode();
        super.onDestroy();

    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Camera setup runs on every resume; openCamera opens a camera only when none is held, and
        // the sensor and orientation listeners are created once.
        initCamera();
    }

    /**
     * Home键监听广播
     */
    class HomeReceiver extends BroadcastReceiver {
        private HomeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is checked even though the filter admits only
            // ACTION_CLOSE_SYSTEM_DIALOGS.
            String action = intent.getAction();
            LogComUtil.i("HomeReceiver", "onReceive: action: " + action);
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra("reason");
                LogComUtil.i("HomeReceiver", "reason: " + reason);

                // homekey, recentapps and assist set CommonData.isHomeKey; lock only logs.
                if ("homekey".equals(reason)) {
                    // 短按Home键
                    LogComUtil.i("HomeReceiver", "homekey");
                    CommonData.isHomeKey = true;
                } else if ("recentapps".equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    LogComUtil.i("HomeReceiver", "long press home key or activity switch");
                    CommonData.isHomeKey = true;
                } else if ("lock".equals(reason)) {
                    // 锁屏
                    LogComUtil.i("HomeReceiver", "lock");
                } else if ("assist".equals(reason)) {
                    // 长按Home键
                    LogComUtil.i("HomeReceiver", "assist");
                    CommonData.isHomeKey = true;
                }
            }

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below report their stage to the tracing instrumentation
        // around the framework call.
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

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
