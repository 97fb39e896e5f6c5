/*
 * Runs a full-screen landscape capture screen for a list of CameraBean entries that arrives in the
 * launch intent. The list view shows the entries and highlights one by its index. The highlight is
 * the shared cursor that the shutter, the album event, the defect panel and the back checks all
 * read. A new photo, taken or picked, replaces the highlighted entry's photo and clears its defect
 * choices. In mode "4" it then opens a panel where exactly one defect item must be chosen before
 * the cursor moves on; other modes mark the entry done and move on at once. Leaving the screen is
 * blocked while entries lack a checked defect, and each onStop posts the whole list on RxBus2
 * unless a camera callback is registered in CheckSDKUtils.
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsChecker;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.Size;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NewRejectModeCameraActivity extends NewRejectModeCameraBaseActivity {
    private static final String TAG = NewRejectModeCameraActivity.class.getSimpleName();
    @BindView(R.id.camera_preview)
    public FrameLayout camera_preview;
    @BindView(R.id.camera_switch_iv)
    public ImageView camera_switch_iv;
    @BindView(R.id.camera_preview_new)
    public CameraView camera_preview_new;
    @BindView(R.id.camera_impl_fv)
    public FocusView camera_impl_fv;
    @BindView(R.id.camera_impl_image_lv)
    public ListView camera_impl_image_lv;
    @BindView(R.id.camera_impl_up_iv)
    public ImageView camera_impl_up_iv;
    @BindView(R.id.camera_img_back_iv)
    public ImageView camera_img_back_iv;
    @BindView(R.id.camera_impl_album_fl)
    public FrameLayout camera_impl_album_fl;
    @BindView(R.id.camera_impl_back_fl)
    public FrameLayout camera_impl_back_fl;
    @BindView(R.id.camera_take_picture_iv)
    public ImageView camera_take_picture_iv;
    @BindView(R.id.camera_take_picture_tip)
    public TextView camera_take_picture_tip;
    @BindView(R.id.camera_take_picture_iv_tip)
    public ImageView camera_take_picture_iv_tip;
    @BindView(R.id.camera_see_big_img_pv)
    public PhotoView camera_see_big_img_pv;
    @BindView(R.id.camera_see_big_img_layout)
    public RelativeLayout camera_see_big_img_layout;
    @BindView(R.id.ring_car_add_defect_submit)
    public RelativeLayout ring_car_add_defect_submit;
    @BindView(R.id.ring_car_add_defect_submit_text)
    public TextView ring_car_add_defect_submit_text;
    @BindView(R.id.ring_car_add_defect_list)
    public RecyclerView ring_car_add_defect_list;
    @BindView(R.id.ring_car_add_defect_title)
    public TextView ring_car_add_defect_title;
    @BindView(R.id.ring_car_add_defect_dialog_close)
    public ImageView ring_car_add_defect_dialog_close;
    @BindView(R.id.ring_car_add_defect_layout)
    public RelativeLayout ring_car_add_defect_layout;
    @BindView(R.id.ring_car_big_img_defect_icon)
    public ImageView ring_car_big_img_defect_icon;
    @BindView(R.id.ring_car_big_img_defect_text)
    public TextView ring_car_big_img_defect_text;
    @BindView(R.id.ring_car_big_img_defect_layout)
    public RelativeLayout ring_car_big_img_defect_layout;
    @BindView(R.id.camera_impl_take_photo_layout)
    public RelativeLayout camera_impl_take_photo_layout;
    @BindView(R.id.camera_impl_image_layout)
    public RelativeLayout camera_impl_image_layout;
    @BindView(R.id.camera_impl_guide_image)
    public ImageView camera_impl_guide_image;
    @BindView(R.id.camera_impl_guide_text)
    public TextView camera_impl_guide_text;
    @BindView(R.id.camera_impl_guide_layout)
    public LinearLayout camera_impl_guide_layout;
    @BindView(R.id.camera_impl_back_tv)
    public TextView camera_impl_back_tv;
    @BindView(R.id.camera_impl_guide_iv)
    public View camera_impl_guide_iv;
    /**
     * Public constant listing the camera permission and the two external-storage permissions.
     */
    public final static String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private PermissionsChecker mPermissionsChecker;
    /**
     * Adapter for the defect panel. It is rebuilt on every showAddDefect call and stays null until
     * the first call, so the submit click handler that reads it relies on the panel having been
     * opened.
     */
    private NewRejectModeAddDefectAdapter addDefectAdapter;
    /**
     * Snapshot taken when the defect panel opens. It holds fresh copies of the items that were
     * checked at that moment, so toggles made in the panel do not change it, and abandoning the
     * panel uses it to restore the previous choice.
     */
    private ArrayList<DefectItemsBaseBean> oldDefectItemList = new ArrayList<>();
    /**
     * Time of the last shutter tap in milliseconds, read and updated by isFastMaxDrop.
     */
    private long lastClickTime;
    private String modeId;
    /**
     * Preference value read once in initCameraMethod; only the exact string "1" lets device
     * rotation reach the UI and the saved photo.
     */
    private String cameraRotation;
    /**
     * Last orientation reported by the camera listener, or 0 when rotation is disabled.
     * onFileReady turns the saved photo by 180 degrees only when this is 180.
     */
    private int currentOrientation;
    /**
     * Read from the extras only; the launcher below never puts this key, so it is 0 when started
     * that way.
     */
    private int modePosition;

    @Override
    public int bindLayoutID() {
        return R.layout.new_reject_mode_camera_activity;
    }

    @Override
    public void init() {
        super.init();
        setToolBarVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added to the window, so the title
        // and fullscreen flags are set ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        LogComUtil.e("cloudCheck", " -> " + NewRejectModeCameraActivity.class.getSimpleName() + "-> onCreate()");
        setActivity(this);
        // Order matters: initCameraMethod sets cameraRotation before the camera listener can read
        // it, initCameraInfo fills mCameraBeanLists, modeId and clickPosition, initCameraList
        // reads those values, and setListener wires the clicks last.
        initCameraMethod();
        initCameraInfo();
        initCameraList();
        setListener();
    }

    /**
     * Returns true only when leaving is allowed. While the defect panel is open it asks whether to
     * abandon the panel instead. Otherwise it refuses if any entry, with or without a photo, has
     * no checked defect item; an entry with an empty defect list also fails this test.
     */
    private boolean checkBack() {
        if (ring_car_add_defect_layout.getVisibility() == View.VISIBLE) {
            DialogUtilsNew.ringCarDefectCloseDialog(this, "是否放弃本次标签关联？",
                    "", true, "放弃", "继续关联", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Abandon path: hide the panel, uncheck every item of the highlighted
                            // entry, then re-check the items whose code appears in the snapshot.
                            // For example, codes A, B and C with B checked at open and C chosen
                            // since end up with only B checked again.
                            hideAddDefect();
                            for (int i = 0; i < mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectModeDefectItemList().size(); i++) {
                                mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectModeDefectItemList().get(i).setChecked(0);
                            }
                            if (oldDefectItemList.size() > 0) {
                                for (int j = 0; j < mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectModeDefectItemList().size(); j++) {
                                    DefectItemsBaseBean defectItemsBaseBean = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectModeDefectItemList().get(j);
                                    for (int i = 0; i < oldDefectItemList.size(); i++) {
                                        if (oldDefectItemList.get(i).getDefectValueCode().equals(defectItemsBaseBean.getDefectValueCode())) {
                                            defectItemsBaseBean.setChecked(1);
                                        }
                                    }
                                }
                            }
                                // After the restore, the cursor still advances to the next entry,
                                // just as a submit does.
                                gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            // The dialog only shows the question; the answer is handled later in its listeners, so
            // back is refused at this point either way.
            return false;
        }
        // Entries are checked in list order, and the first entry without a checked item stops the
        // loop with a single dialog.
        for (int i = 0; i < mCameraBeanLists.size(); i++) {
            if (!isChecked(mCameraBeanLists.get(i).getRejectModeDefectItemList())) {
                DialogUtilsNew.ringCarDefectCloseDialog(this, "无法关闭",
                        "您还有照片未关联缺陷值，请关联后再关闭，" + "或手动删除未关联照片。", false, "", "我知道了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                return false;
            }
        }
        return true;
    }

    private void initCameraInfo() {
        // Creates the permissions checker, registers the home-key receiver and subscribes to
        // RxBus2; onDestroy undoes the last two.
        mPermissionsChecker = new PermissionsChecker(this);
        registerHomeKeyReceiver(this);
        RxBus2.get().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The launcher below does not put mCameraCode or modePosition, so a Bundle returns
            // null and 0 for them.
            mCameraCode = extras.getString("mCameraCode");
            // The list arrives as a Serializable extra. It stays null when the key is missing,
            // which the check below replaces with an empty list.
            mCameraBeanLists = (ArrayList<CameraBean>) extras.getSerializable("mCameraBeanLists");
            mLineshow = extras.getInt("lineshow");
            modePosition = extras.getInt("modePosition");
            modeId = extras.getString("modeId");
            clickPosition = extras.getInt("clickPosition");
            if (mCameraBeanLists == null) {
                mCameraBeanLists = new ArrayList<CameraBean>();
            }
            // The title is set only when clickPosition is a valid index into the list.
            if (clickPosition >= 0 && clickPosition < mCameraBeanLists.size()) {
                ring_car_add_defect_title.setText(mCameraBeanLists.get(clickPosition).getPhotoDesc());
            }
        }
    }

    private void initCameraList() {
        // The adapter shares mCameraBeanLists with this activity, so setting fields on the beans
        // and calling updateListView is how rows are refreshed.
        mCameraBaseAdapter = new NewRejectModeCameraBaseAdapter(this, mCameraBeanLists, false, modeId);
        camera_impl_image_lv.setAdapter(mCameraBaseAdapter);
        // A negative clickPosition leaves the adapter's own default highlight.
        if (clickPosition >= 0) {
            mCameraBaseAdapter.setSelectHeightLight(clickPosition);
        }
        // The big-image view starts hidden and is shown below only when the clicked entry already
        // has a readable photo.
        camera_see_big_img_layout.setVisibility(View.GONE);
        camera_impl_guide_iv.setVisibility(View.VISIBLE);
        // Mode "4" shows a text guide over a line background; other modes show the per-entry guide
        // image loaded from getGuideAddress.
        if ("4".equals(modeId)) {
            camera_impl_guide_text.setVisibility(View.VISIBLE);
            camera_impl_guide_iv.setVisibility(View.VISIBLE);
            camera_impl_guide_image.setVisibility(View.GONE);
            camera_impl_guide_iv.setBackgroundResource(R.drawable.ring_car_camera_line_background);
        } else {
            camera_impl_guide_text.setVisibility(View.GONE);
            camera_impl_guide_iv.setVisibility(View.GONE);
            camera_impl_guide_image.setVisibility(View.VISIBLE);
            // Loads the guide for the highlighted entry when the list holds it.
            if (mCameraBaseAdapter.getSelectHeightLight() < mCameraBeanLists.size()) {
                Glide.with(this).load(mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getGuideAddress()).into(camera_impl_guide_image);
            }
        }
        if (mCameraBeanLists != null) {
            if (clickPosition >= 0 && clickPosition < mCameraBeanLists.size()) {
                CameraBean commonSizeCarTypeCameraBean = mCameraBeanLists.get(clickPosition);
                String imageMarkInfo = mCameraBeanLists.get(clickPosition).getRejectReason();
                String photoLocalPath = commonSizeCarTypeCameraBean.getPhotoLocalPath();
                String photoNetPath = commonSizeCarTypeCameraBean.getPhotoNetPath();
                // The network path wins over the local path. Each one must be non-empty and pass
                // CheckImageUtils.checkImage before it is shown.
                if (photoNetPath != null && !TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
                    camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    camera_see_big_img_pv.setImageString(photoNetPath);
                } else if (photoLocalPath != null && !TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    camera_see_big_img_pv.setImageString(photoLocalPath);
                }
                // A non-empty reject reason hides the big image again, so the live preview shows
                // for entries that were rejected.
                if (imageMarkInfo != null && !imageMarkInfo.equals("")) {
                    camera_see_big_img_layout.setVisibility(View.GONE);
                }
            }
        }

    }

    private void initCameraMethod() {
        // Defaults to an empty string, which keeps rotation handling off.
        cameraRotation = SharedPrefersUtils.getValue(this, "social_detection_cameraRotation", "");
        // 初始化Camera
        Camera2Utils2.INSTANCE.init(this, camera_preview_new);
        // 监听屏幕转动和拍照结果，需要时旋转照片
        camera_preview_new.addCameraListener(new CameraListener() {

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                // Width and height come from the capture result before any turn. The portrait test
                // below uses these values even after a 180 degree turn has rewritten the file.
                Size photoSize = result.getSize();
                int width = photoSize.getWidth();
                int height = photoSize.getHeight();
                long time = System.currentTimeMillis();
                // Names the file after the capture time down to the millisecond, giving CYP_IMG_
                // plus 17 digits plus .jpg, under PathManagerBase.SDCARD_FJ_PATH.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                String photoName = "CYP_IMG_" + format.format(time) + ".jpg";
                String path = PathManagerBase.SDCARD_FJ_PATH + photoName;
                // Writes the JPEG to that path and continues in onFileReady. The File argument is
                // not used there; every later step reads the file back through path.
                result.toFile(new File(path), new FileCallback() {
                    @Override
                    public void onFileReady(@Nullable File file) {
                            if (TextUtils.isEmpty(path)) {
                                return;
                            }

                            // Each correction decodes the file, builds a rotated copy with
                            // Bitmap.createBitmap and overwrites the same path at JPEG quality
                            // 100. When both apply, the 180 and -90 degree turns run one after the
                            // other on the file.
                            if (currentOrientation == 180) {
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                Matrix matrix = new Matrix();
                                matrix.setRotate(180, bitmap.getWidth(), bitmap.getHeight());
                                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                File outputFile = new File(path);
                                BufferedOutputStream bos;
                                try {
                                    bos = new BufferedOutputStream(new FileOutputStream(outputFile));
                                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                    bos.flush();
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // A portrait capture is turned by -90 degrees so that the stored photo
                            // is landscape. For example, 3000x4000 becomes 4000x3000, because
                            // createBitmap sizes the result to the rotated bounds.
                            if (width < height) {
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                Matrix matrix = new Matrix();
                                matrix.setRotate(-90, bitmap.getWidth(), bitmap.getHeight());
                                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                File outputFile = new File(path);
                                BufferedOutputStream bos;
                                try {
                                    bos = new BufferedOutputStream(new FileOutputStream(outputFile));
                                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                    bos.flush();
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // From API 29 (Q) the photo is inserted through the ContentResolver,
                            // and on older releases through insertImageLow.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                InsertImageUtils.insertImage(getContentResolver(), path, System.currentTimeMillis(), path);
                            } else {
                                InsertImageUtils.insertImageLow(path);
                            }
                            // Only runs after the file has been written and rotated, so the bean
                            // receives the final file.
                            cameraCallBack(path);
                    }
                });

            }

            @Override
            public void onOrientationChanged(int orientation) {
                super.onOrientationChanged(orientation);
                // Any value other than "1" pins the orientation at 0 and leaves the buttons
                // unrotated.
                if (TextUtils.isEmpty(cameraRotation) || !"1".equals(cameraRotation)) {
                    currentOrientation = 0;
                    return;
                }
                // The value is stored even for 90, so a photo taken then still counts as
                // orientation 90 and is not turned by 180 degrees.
                currentOrientation = orientation;
                // At 90 the icons keep their last rotation; any other reported angle is applied to
                // the six controls.
                if (orientation != 90) {
                    camera_impl_up_iv.setRotation(orientation);
                    camera_switch_iv.setRotation(orientation);
                    camera_impl_guide_iv.setRotation(orientation);
                    camera_impl_guide_image.setRotation(orientation);
                    camera_impl_back_fl.setRotation(orientation);
                    camera_impl_album_fl.setRotation(orientation);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the bus and the receiver that initCameraInfo registered. It then clears
        // Glide's cache and drops the CheckSDKUtils camera callback before the base teardown.
        RxBus2.get().unregister(this);
        unregisterHomeKeyReceiver(this);
        GlideUtils.getInstance().clearCache(this);
        CheckSDKUtils.setCallBackCameraPhotoList(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes only when checkBack allows it. A refusal returns false without calling
        // super, so the base class does not see the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkBack()) {
                finish();
            } else {
                return false;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogComUtil.e("cloudCheck", " -> " + NewRejectModeCameraActivity.class.getSimpleName() + "-> onResume()");
        // Landscape is forced again on every resume, matching what onStop restores.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Restores the list scroll and the back button visibility, which may be stale after the
        // album picker returns.
        setListSelectPosition();
        changeSubmitUi();
    }

    /**
     * Called through RxBus2 for this registered instance; only event id 31005 is handled, and it
     * carries picked album photos.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent eventTag) {
        if (eventTag == null || eventTag.getId() == null) {
            return;
        }
        switch (eventTag.getId()) {
            case 31005:
                final List<CameraBean> mAlbumBeanList = eventTag.getCameraBeanList();
                // Only the first bean of the event list is used. An empty list, a missing adapter,
                // or a highlight past the end of mCameraBeanLists drops the event.
                if (mAlbumBeanList == null || mAlbumBeanList.size() <= 0 || mCameraBaseAdapter == null) {
                    break;
                }
                final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
                if (mCameraBeanLists == null || mCameraBeanLists.size() <= selectPosition) {
                    break;
                }
                mCameraBeanLists.get(selectPosition).getPhotoOnlyCode();
                // Same reset as for a new camera shot: the new local path replaces the old photo,
                // clears the signed path, network path and remarks, and unchecks every defect
                // item.
                mCameraBeanLists.get(selectPosition).setPhotoLocalPath(mAlbumBeanList.get(0).getPhotoLocalPath());
                mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
                mCameraBeanLists.get(selectPosition).setPhotoNetPath("");
                mCameraBeanLists.get(selectPosition).setRemarksInfo("");
                ArrayList<DefectItemsBaseBean> rejectModeDefectItemList = mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList();
                for (int i = 0; i < rejectModeDefectItemList.size(); i++) {
                    rejectModeDefectItemList.get(i).setChecked(0);
                }
                // The UI steps run through runOnUiThread because the bus may deliver off the main
                // thread. The flow matches updateBasicCameraBean: mode "4" opens the defect panel,
                // and other modes mark the entry done and advance.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                        camera_impl_image_lv.smoothScrollToPosition(selectPosition);
                        if ("4".equals(modeId)) {
                            showBigpic( mAlbumBeanList.get(0).getPhotoLocalPath());
                            showAddDefect(selectPosition);
                        } else {
                            mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).setRejectModeStatus(1);
                            mCameraBaseAdapter.updateListView(mCameraBeanLists);
                            gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                        }
                        changeSubmitUi();
                        changeGuideImage();
                    }
                });
                // This refresh runs right away with the reset data, before the posted Runnable,
                // and the Runnable refreshes the rows again.
                if (mCameraBaseAdapter != null) {
                    mCameraBaseAdapter.updateListView(mCameraBeanLists);
                }
                break;

        }
    }

    private void setListSelectPosition() {
        if (mCameraBaseAdapter != null) {
            int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
            // Only highlights past the fourth row (index 4 and up) scroll the list to the bottom,
            // since earlier rows are assumed to be visible already.
            if (selectPosition > 3) {
                scrollListViewToBottom(selectPosition);
            }
        }
    }


    private void setListener() {
        camera_impl_up_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flash first, then picks the icon from the new state reported by
                // isOpenLight.
                Camera2Utils2.INSTANCE.switchFlashMode();
                if (Camera2Utils2.INSTANCE.isOpenLight()) {
                    camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_open);
                } else {
                    camera_impl_up_iv.setImageResource(R.mipmap.ring_car_light_close);
                }
            }
        });
        camera_switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Camera2Utils2.INSTANCE.switchCamera();
                if (Camera2Utils2.INSTANCE.isBackCamera()) {
                    camera_switch_iv.setImageResource(R.mipmap.ring_car_switch);
                } else {
                    camera_switch_iv.setImageResource(R.mipmap.ring_car_switch);
                }
            }
        });
        camera_impl_back_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button and camera_img_back_iv below share the mode "4" rule: only entries
                // that have a local photo must have a checked defect. This button shows a toast,
                // and the other one shows a dialog. Other modes finish at once.
                if ("4".equals(modeId)) {
                    for (int i = 0; i < mCameraBeanLists.size(); i++) {
                        if (!TextUtils.isEmpty(mCameraBeanLists.get(i).getPhotoLocalPath())) {
                            if (!isChecked(mCameraBeanLists.get(i).getRejectModeDefectItemList())) {
                                RingCarBlackToastUtils.showRightPadding(activity,"您还有照片未关联缺陷值",0);
                                return;
                            }
                        }
                    }
                }
                finish();
            }
        });
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps closer than 500 ms to the previous tap are ignored, which keeps takePhoto
                // from being queued twice.
                if (isFastMaxDrop()) {
                    return;
                }
                // The highlight must be a valid index here; reading the bean has no range check.
                final String imagePath = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoLocalPath();
                final String netPath = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getPhotoNetPath();
                mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectReason();
                // An entry with no photo shoots at once. An entry with a photo needs two taps: the
                // first closes the big-image view and returns to the live preview, and the second
                // shoots.
                if ((TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(netPath))) {
                    Camera2Utils2.INSTANCE.takePhoto();
                } else {
                    if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                        camera_take_picture_tip.setVisibility(View.GONE);
                        camera_take_picture_iv_tip.setVisibility(View.GONE);
                        camera_see_big_img_layout.setVisibility(View.GONE);
                        // Mode "4" keeps the text guide, so only the other modes reload the guide
                        // image for the entry.
                        if (!"4".equals(modeId)) {
                            Glide.with(NewRejectModeCameraActivity.this).load(mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getGuideAddress()).into(camera_impl_guide_image);
                        }
                    } else {
                        Camera2Utils2.INSTANCE.takePhoto();
                    }
                }
            }
        });
        camera_impl_album_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is blocked while a photo is on screen, so the user first returns to
                // the preview. The picker starts with an empty selection and the argument 1.
                if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                    return;
                }
                ArrayList<ImageItem> chooseImg = new ArrayList<>();
                ImageGridActivity.startIntentImgsActivity(NewRejectModeCameraActivity.this, chooseImg, 1);
            }
        });
        camera_img_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("4".equals(modeId)) {
                    for (int i = 0; i < mCameraBeanLists.size(); i++) {
                        if (!TextUtils.isEmpty(mCameraBeanLists.get(i).getPhotoLocalPath())) {
                            if (!isChecked(mCameraBeanLists.get(i).getRejectModeDefectItemList())) {
                                DialogUtilsNew.ringCarDefectCloseDialog(NewRejectModeCameraActivity.this, "无法关闭",
                                        "您还有照片未关联缺陷值，请关联后再关闭，" + "或手动删除未关联照片。", false, "", "我知道了",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                return;
                            }
                        }
                    }
                }
                finish();
            }
        });
        ring_car_add_defect_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit needs at least one checked item in the panel; with none it only shows
                // a toast.
                if (isCheckedNumber(addDefectAdapter.getData()) == 0) {
                    RingCarBlackToastUtils.showRightPadding(activity, "请选择缺陷值", 0);
                } else {
                    // Marks the entry done, closes the panel, refreshes the rows and moves the
                    // cursor; gotonextposition leaves the cursor in place on the last row.
                    mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).setRejectModeStatus(1);
                    hideAddDefect();
                    mCameraBaseAdapter.updateListView(mCameraBeanLists);
                    gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                }
            }
        });
        ring_car_add_defect_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same abandon flow as checkBack: the listener passed first restores the snapshot
                // and advances, and the listener passed second does nothing, which keeps the panel
                // open.
                DialogUtilsNew.ringCarDefectCloseDialog(NewRejectModeCameraActivity.this, "是否放弃本次标签关联？", "", true, "放弃", "继续关联", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideAddDefect();
                        for (int i = 0; i < mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectModeDefectItemList().size(); i++) {
                            mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectModeDefectItemList().get(i).setChecked(0);
                        }
                        if (oldDefectItemList.size() > 0) {
                            for (int j = 0; j < mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectModeDefectItemList().size(); j++) {
                                DefectItemsBaseBean defectItemsBaseBean = mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getRejectModeDefectItemList().get(j);
                                for (int i = 0; i < oldDefectItemList.size(); i++) {
                                    if (oldDefectItemList.get(i).getDefectValueCode().equals(defectItemsBaseBean.getDefectValueCode())) {
                                        defectItemsBaseBean.setChecked(1);
                                    }
                                }
                            }
                        }
                        gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
        });

        // Tapping the defect label on the big image reopens the panel for the highlighted entry,
        // which takes a new snapshot.
        ring_car_big_img_defect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDefect(mCameraBaseAdapter.getSelectHeightLight());
            }
        });
    }

    /**
     * Moves the highlight one row down and scrolls to it, unless the row is the last one. For
     * example, with 5 entries index 2 goes to 3, while index 4 stays put. It always refreshes the
     * back button afterward.
     */
    private void gotonextposition(final int selectPosition) {
        if (mCameraBaseAdapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCameraBeanLists.size() != (selectPosition + 1)) {
                        mCameraBaseAdapter.setSelectHeightLight(selectPosition + 1);
                        camera_impl_image_lv.smoothScrollToPosition(selectPosition + 1);
                        mCameraBaseAdapter.updateListView(mCameraBeanLists);
                    }
                    changeSubmitUi();
                }
            });
        }
    }

    public void changeSubmitUi() {
        // The back control is shown only when there is at least one entry.
        if (mCameraBeanLists.size() > 0) {
            camera_impl_back_fl.setVisibility(View.VISIBLE);
        } else {
            camera_impl_back_fl.setVisibility(View.GONE);
        }
    }


    /**
     * Returns true when less than 500 ms have passed since the previous call. Both branches store
     * the current time, so for example taps at 1000, 1300 and 1700 ms pass the first and drop the
     * other two, because each gap is measured from the last tap and not from the last accepted
     * one.
     */
    private boolean isFastMaxDrop() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            lastClickTime = currentTime;
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A portrait request left by another screen is turned back to landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // When no camera callback is registered, the current list and modeId are posted as event
        // 31119 with needupdate false. This happens on every stop, including a trip to the album
        // picker.
        if (CheckSDKUtils.getCameraCallBack() == null) {
            rxJavaSendCameraInfo(false);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * 自定义监听系统回到桌面的广播
     */
    private HomeReceiver mHomeKeyReceiver = null;

    /**
     * 注册HOME按键监听广播
     *
     * @param context 上下文
     */
    private void registerHomeKeyReceiver(Context context) {
        LogComUtil.i(TAG, "registerHomeKeyReceiver");
        // A new receiver object is created on each call, and unregisterHomeKeyReceiver releases
        // the one stored here.
        mHomeKeyReceiver = new HomeReceiver();
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS, the broadcast the system sends when home,
        // recents or assist closes system dialogs.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * 取消HOME按键监听广播
     *
     * @param context 上下文
     */
    private void unregisterHomeKeyReceiver(Context context) {
        LogComUtil.i(TAG, "unregisterHomeKeyReceiver");
        // The null check skips unregistering when registration never ran.
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * 监听系统回home界面处理Receiver
     */
    public class HomeReceiver extends BroadcastReceiver {
        /**
         * The broadcast's reason extra is matched against the string constants below. Home,
         * recents and assist set CommonData.isHomeKey to true, lock only logs, and nothing here
         * sets the flag back to false.
         */
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        private HomeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.i(LOG_TAG, "onReceive: action: " + action);
            // Any other action, or a missing or unknown reason, is ignored.
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                LogComUtil.i(LOG_TAG, "reason: " + reason);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    LogComUtil.i(LOG_TAG, "homekey");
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

    private void cameraCallBack(String pathname) {
        // Called from onFileReady once the saved photo has its final rotation.
        updateBasicCameraBean(pathname);
    }

    private void updateBasicCameraBean(String pathname) {
        // Quits without a change when the adapter is missing, the list is empty, or the highlight
        // is past the end.
        if (mCameraBaseAdapter == null) {
            return;
        }
        final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
        // The size checks keep get(selectPosition) inside the list; the size > 0 test is already
        // implied by size > selectPosition when selectPosition is not negative.
        if (mCameraBeanLists != null && mCameraBeanLists.size() > 0 && mCameraBeanLists.size() > selectPosition) {
            mCameraBeanLists.get(selectPosition).setPhotoLocalPath(pathname);
            mCameraBeanLists.get(selectPosition).setPhotoNetPath("");
            mCameraBeanLists.get(selectPosition).setSignPhotoPath("");
            mCameraBeanLists.get(selectPosition).setRemarksInfo("");
            ArrayList<DefectItemsBaseBean> rejectModeDefectItemList = mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList();
            // Old defect choices belong to the replaced photo, so every item is unchecked and the
            // new photo must be tagged again.
            for (int i = 0; i < rejectModeDefectItemList.size(); i++) {
                rejectModeDefectItemList.get(i).setChecked(0);
            }
        } else {
            return;
        }
        // Re-selects and scrolls to the same row. Mode "4" then shows the new photo and opens the
        // defect panel, and other modes set status 1 and advance. The back button and guide are
        // refreshed last.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCameraBaseAdapter.setSelectHeightLight(selectPosition);
                camera_impl_image_lv.smoothScrollToPosition(selectPosition);
                if ("4".equals(modeId)) {
                    showBigpic(pathname);
                    showAddDefect(selectPosition);
                } else {
                    mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).setRejectModeStatus(1);
                    mCameraBaseAdapter.updateListView(mCameraBeanLists);
                    gotonextposition(mCameraBaseAdapter.getSelectHeightLight());
                }
                changeSubmitUi();
                changeGuideImage();

            }
        });
    }

    private void changeGuideImage() {
        // Same visibility split as in initCameraList, but the guide image load here has no range
        // check on the highlight.
        camera_impl_guide_iv.setVisibility(View.VISIBLE);
        if ("4".equals(modeId)) {
            camera_impl_guide_text.setVisibility(View.VISIBLE);
            camera_impl_guide_iv.setVisibility(View.VISIBLE);
            camera_impl_guide_image.setVisibility(View.GONE);
            camera_impl_guide_iv.setBackgroundResource(R.drawable.ring_car_camera_line_background);
        } else {
            camera_impl_guide_text.setVisibility(View.GONE);
            camera_impl_guide_iv.setVisibility(View.GONE);
            camera_impl_guide_image.setVisibility(View.VISIBLE);
            Glide.with(this).load(mCameraBeanLists.get(mCameraBaseAdapter.getSelectHeightLight()).getGuideAddress()).into(camera_impl_guide_image);
        }
    }

    /**
     * Launches this screen with the list, modeId and clickPosition. lineshow is fixed at 1, and
     * mCameraCode and modePosition are left unset.
     */
    public static void startNewRejectModeCameraActivity(Activity activity, ArrayList<CameraBean> cameraBeans, String modeId, int clickPosition) {
        Intent intent = new Intent(activity,NewRejectModeCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists",cameraBeans);
        bundle.putInt("lineshow", 1);
        bundle.putString("modeId", modeId);
        bundle.putInt("clickPosition", clickPosition);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void rxJavaSendCameraInfo(boolean needupdate) {
        // Event 31119 carries the list and the needupdate flag, and modeId travels in the attrs
        // map under the key "modeId".
        RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(31119, mCameraBeanLists, needupdate);
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("modeId", modeId);
        rxBusCameraEvent.setAttrs(attrs);
        RxBus2.get().post(rxBusCameraEvent);
    }

    private void showAddDefect(int selectPosition) {
        // Covers the thumbnail list and the shutter area with INVISIBLE so that they keep their
        // space while the panel is open; hideAddDefect makes them visible again.
        ring_car_add_defect_layout.setVisibility(View.VISIBLE);
        camera_impl_image_layout.setVisibility(View.INVISIBLE);
        camera_impl_take_photo_layout.setVisibility(View.INVISIBLE);
        // The adapter is given the entry's own item list, so checking in the panel changes the
        // beans in mCameraBeanLists directly.
        addDefectAdapter = new NewRejectModeAddDefectAdapter(R.layout.ring_car_add_defect_adapter_item, mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList());
        // The Flexbox manager lays items out left to right, wrapping to new rows and centering
        // each row vertically.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.CENTER);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        ring_car_add_defect_list.setLayoutManager(manager);
        ring_car_add_defect_list.setAdapter(addDefectAdapter);
        ring_car_add_defect_title.setText(mCameraBeanLists.get(selectPosition).getPhotoDesc());
        // The submit button starts lit only when the entry already has a checked item.
        if (isChecked(mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList())) {
            ring_car_add_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
            ring_car_add_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            ring_car_add_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
            ring_car_add_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
        }
        // The snapshot is rebuilt from the checked items only, copying checked, name, code and
        // photo limit into new beans.
        oldDefectItemList.clear();
        for (int i = 0; i < mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList().size(); i++) {
            DefectItemsBaseBean defectItemsBaseBean = new DefectItemsBaseBean();
            if (mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList().get(i).getChecked() == 1) {
                defectItemsBaseBean.setChecked(mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList().get(i).getChecked());
                defectItemsBaseBean.setDefectValueName(mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList().get(i).getDefectValueName());
                defectItemsBaseBean.setDefectValueCode(mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList().get(i).getDefectValueCode());
                defectItemsBaseBean.setPhotoLimit(mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList().get(i).getPhotoLimit());
                oldDefectItemList.add(defectItemsBaseBean);
            }
        }
        addDefectAdapter.setAddDefectItemOnClickListener(new NewRejectModeAddDefectAdapter.NewRejectModeAddDefectAdapterOnClickListener() {
            @Override
            public void onClickSelected(TextView textView, DefectItemsBaseBean defectItemsBaseBean, int position) {
                // Tapping a checked item unchecks it and restyles just that view, which can leave
                // nothing checked.
                if (defectItemsBaseBean.getChecked() == 1) {
                    defectItemsBaseBean.setChecked(0);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    textView.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
                } else {
                    defectItemsBaseBean.setChecked(1);
                    textView.setTextColor(Color.parseColor("#FF4B0A"));
                    textView.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
                    // Checking one item unchecks every item with a different code, so at most one
                    // is checked. For example, with A checked, tapping C leaves only C.
                    // notifyDataSetChanged then redraws the rows that were unchecked.
                    for (int i = 0; i < mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList().size(); i++) {
                        DefectItemsBaseBean defectItemsBaseBean1 = mCameraBeanLists.get(selectPosition).getRejectModeDefectItemList().get(i);
                        if (!defectItemsBaseBean1.getDefectValueCode().equals(defectItemsBaseBean.getDefectValueCode())) {
                            defectItemsBaseBean1.setChecked(0);
                        }
                    }
                    addDefectAdapter.notifyDataSetChanged();
                }
                // The submit style follows the new state after every tap.
                if (isChecked(addDefectAdapter.getData())) {
                    ring_car_add_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
                    ring_car_add_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    ring_car_add_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
                    ring_car_add_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
                }
            }
        });
    }

    private void hideAddDefect() {
        // Hides the panel and the photo view, then brings back the list and shutter area and
        // returns to the live preview.
        ring_car_add_defect_layout.setVisibility(View.GONE);
        camera_see_big_img_layout.setVisibility(View.GONE);
        camera_take_picture_tip.setVisibility(View.GONE);
        camera_take_picture_iv_tip.setVisibility(View.GONE);
        camera_impl_image_layout.setVisibility(View.VISIBLE);
        camera_impl_take_photo_layout.setVisibility(View.VISIBLE);
    }

    /**
     * True as soon as one item has checked == 1; an empty list gives false.
     */
    private boolean isChecked(List<DefectItemsBaseBean> defectItemsBaseBeanList) {
        for (int i = 0; i < defectItemsBaseBeanList.size(); i++) {
            if (defectItemsBaseBeanList.get(i).getChecked() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the items with checked == 1; an empty list gives 0, which the submit handler treats
     * as nothing chosen.
     */
    private Integer isCheckedNumber(List<DefectItemsBaseBean> defectItemsBaseBeanList) {
        Integer number = 0;
        for (int i = 0; i < defectItemsBaseBeanList.size(); i++) {
            if (defectItemsBaseBeanList.get(i).getChecked() == 1) {
                number++;
            }
        }
        return number;
    }

    /**
     * Shows a photo path in the zoomable view over the live preview; the take-picture handler
     * hides it again.
     */
    private void showBigpic(String photoLocalPath) {
        camera_see_big_img_layout.setVisibility(View.VISIBLE);
        camera_see_big_img_pv.setImageString(photoLocalPath);
    }
}
