/*
 * Runs the walk-around camera for one inspection point, with the photo rows and defect template
 * coming in as intent extras. Each new photo, from the shutter or from the album's RxBus2 event
 * 31005, lands in the selected row through setPhoto. setPhoto opens the big picture and the defect
 * panel, where submitting moves the selection on and cancelling restores the earlier choice.
 * Closing is refused while the panel is open or a photo lacks a value; otherwise sendCameraInfo
 * posts the photos and the screen finishes. onCreate's order matters, because readExtras fills the
 * list, status and flag that initCameraList passes to the adapter.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The ring-car (walk-around) camera: takes the photos of one defect type of one inspection point,
 * asks for the defect values of each new photo, and hands the list back (RxBus2 event 31116 with
 * the point, item and answer positions) when it closes. The last row of the list is the "+" cell
 * (CAMERA_ADD_ICON): a photo taken there stays in it and a new "+" is added while the photo limit
 * allows. Restricted statuses (31006, 31007, 31008) only retake the photos they were given.
 */
public class RingCarCameraActivity extends RingCarCameraBaseActivity {
    public ImageView camera_img_back_iv;
    public ImageView camera_impl_up_iv;
    public ImageView camera_switch_iv;
    public ImageView camera_impl_down_iv;
    public FocusView camera_impl_fv;
    public RelativeLayout camera_impl_take_photo_layout;
    public FrameLayout camera_impl_album_fl;
    public ImageView camera_take_picture_iv;
    public ImageView camera_take_picture_iv_tip;
    public TextView camera_take_picture_tip;
    public FrameLayout camera_impl_back_fl;
    public TextView camera_impl_back_tv;
    public RelativeLayout camera_impl_image_layout;
    public ListView camera_impl_image_lv;
    public RelativeLayout camera_right_bottom_tip;
    public FrameLayout camera_preview;
    public CameraView camera_preview_new;
    public View camera_impl_guide_iv;
    public RelativeLayout camera_see_big_img_layout;
    public PhotoView camera_see_big_img_pv;
    public RelativeLayout ring_car_big_img_defect_layout;
    public ImageView ring_car_big_img_defect_icon;
    public TextView ring_car_big_img_defect_text;
    public RelativeLayout ring_car_add_defect_layout;
    public ImageView ring_car_add_defect_dialog_close;
    public TextView ring_car_add_defect_title;
    public RecyclerView ring_car_add_defect_list;
    public RelativeLayout ring_car_add_defect_submit;
    public TextView ring_car_add_defect_submit_text;
    public RelativeLayout ring_car_left_tip_layout;
    public BridgeWebView ring_car_left_tip_webView;
    public ImageView ring_car_left_tip_dialog_close;

    /**
     * Marker in photoOnlyCode for the "+" row; that row has no photo path, so photoCount does not
     * count it until a photo lands in it.
     */
    private static final String CAMERA_ADD_ICON = "CAMERA_ADD_ICON";
    private int pointPosition;
    private int itemPosition;
    private int answersPosition;
    private String question;
    private String defectCode;
    /**
     * Most photos the list may hold; zero or less means no limit, as submitDefect reads it.
     */
    private int photoLimit;
    private RingCarAddDefectAdapter addDefectAdapter;
    /**
     * Codes that were checked when the defect panel last opened, kept so that cancelDefect can put
     * them back.
     */
    private final ArrayList<String> oldCheckedCodes = new ArrayList<>();

    /**
     * Starts the screen with startActivity, not for a result, so the only answer is the RxBus2
     * event that sendCameraInfo posts on close.
     */
    public static void startRingCarCameraActivity(Activity activity, ArrayList<CameraBean> cameraBeans, ArrayList<DefectItemsBaseBean> defectItems,
                                                  int statusType, int pointPosition, int itemPosition, int answersPosition, int clickPosition,
                                                  String question, String defectCode, int photoLimit) {
        Intent intent = new Intent(activity, RingCarCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", cameraBeans);
        bundle.putSerializable("mdefectItemsBeans", defectItems);
        bundle.putInt("mStatusType", statusType);
        bundle.putInt("pointPosition", pointPosition);
        bundle.putInt("itemPosition", itemPosition);
        bundle.putInt("answersPosition", answersPosition);
        bundle.putInt("clickPosition", clickPosition);
        bundle.putString("question", question);
        bundle.putString("defectCode", defectCode);
        bundle.putInt("photoLimit", photoLimit);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int bindLayoutID() {
        return R.layout.ring_car_camera_activity;
    }

    @Override
    public void init() {
        setToolBarVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title and fullscreen settings come before super.onCreate, because
        // requestWindowFeature must be called before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setActivity(this);
        // Registered here for the album's 31005 event and unregistered in onDestroy.
        RxBus2.get().register(this);
        readExtras();
        initCamera();
        initCameraList();
        setListener();
    }

    @SuppressWarnings("unchecked")
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCameraBeanLists = (ArrayList<CameraBean>) extras.getSerializable("mCameraBeanLists");
            mdefectItemsBeans = (ArrayList<DefectItemsBaseBean>) extras.getSerializable("mdefectItemsBeans");
            mStatusType = extras.getInt("mStatusType");
            pointPosition = extras.getInt("pointPosition");
            itemPosition = extras.getInt("itemPosition");
            answersPosition = extras.getInt("answersPosition");
            clickPosition = extras.getInt("clickPosition");
            question = extras.getString("question");
            defectCode = extras.getString("defectCode");
            photoLimit = extras.getInt("photoLimit");
        }
        // Missing extras leave empty lists, so later loops and size checks never meet null.
        if (mCameraBeanLists == null) {
            mCameraBeanLists = new ArrayList<>();
        }
        if (mdefectItemsBeans == null) {
            mdefectItemsBeans = new ArrayList<>();
        }
        // The same id that the returned event carries.
        mCameraFlag = 31116;
    }

    private void initCamera() {
        Camera2Utils2.INSTANCE.init(this, camera_preview_new);
        camera_preview_new.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                // A timestamp down to milliseconds keeps the file names of quick successive shots
                // apart.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                final String path = PathManagerBase.SDCARD_FJ_PATH + File.separator + "CYP_IMG_" + format.format(System.currentTimeMillis()) + ".jpg";
                result.toFile(new File(path), new FileCallback() {
                    @Override
                    public void onFileReady(@Nullable File file) {
                        // A failed save yields null, and the selected row is then left unchanged.
                        if (file == null) {
                            return;
                        }
                        // The gallery entry is added in one of two ways depending on the OS
                        // version, through the content resolver from Android 10 (Q) on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            InsertImageUtils.insertImage(getContentResolver(), path, System.currentTimeMillis(), path);
                        } else {
                            InsertImageUtils.insertImageLow(path);
                        }
                        // setPhoto does its view work inside runOnUiThread, so it can be called
                        // from this callback as well as from the RxBus handler.
                        setPhoto(path);
                    }
                });
            }
        });
    }

    private void initCameraList() {
        mCameraBaseAdapter = new RingCarCameraBaseAdapter(this, mCameraBeanLists, mCameraFlag, mStatusType, true, defectCode);
        camera_impl_image_lv.setAdapter(mCameraBaseAdapter);
        // The tapped row is selected only if it exists in the list.
        if (clickPosition >= 0 && clickPosition < mCameraBeanLists.size()) {
            mCameraBaseAdapter.setSelectHeightLight(clickPosition);
        }
        ring_car_add_defect_title.setText(question);
        camera_see_big_img_layout.setVisibility(View.GONE);
        ring_car_add_defect_layout.setVisibility(View.GONE);
        ring_car_left_tip_layout.setVisibility(View.GONE);
        // The Done button and its count reflect photos already present in the extras.
        changeSubmitUi();
    }

    /**
     * A photo taken (or picked from the album) goes into the selected row; a new photo needs its
     * defect values, so the defect panel opens on it.
     */
    public void setPhoto(final String path) {
        final int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
        // With no valid selected row, the new photo is dropped.
        if (selectPosition < 0 || selectPosition >= mCameraBeanLists.size()) {
            return;
        }
        CameraBean bean = mCameraBeanLists.get(selectPosition);
        bean.setPhotoLocalPath(path);
        // Clearing the net path marks the row as a new local photo, and the row gets a fresh,
        // all-unchecked defect list, so a retaken photo must be classified again.
        bean.setPhotoNetPath("");
        bean.setRingCarPointPosition(pointPosition);
        bean.setRingCarDefectItemList(newDefectList());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCameraBaseAdapter.updateListView(mCameraBeanLists);
                showBigPic(path);
                showAddDefect(selectPosition);
                changeSubmitUi();
            }
        });
    }

    /**
     * Each photo gets its own copies, so checking values on one photo never changes
     * mdefectItemsBeans or another photo's list; only the code, name and limit are carried over.
     */
    private ArrayList<DefectItemsBaseBean> newDefectList() {
        ArrayList<DefectItemsBaseBean> list = new ArrayList<>();
        for (DefectItemsBaseBean item : mdefectItemsBeans) {
            DefectItemsBaseBean copy = new DefectItemsBaseBean();
            copy.setDefectValueCode(item.getDefectValueCode());
            copy.setDefectValueName(item.getDefectValueName());
            copy.setPhotoLimit(item.getPhotoLimit());
            copy.setCheck(false);
            list.add(copy);
        }
        return list;
    }

    private void showBigPic(String path) {
        camera_see_big_img_layout.setVisibility(View.VISIBLE);
        camera_see_big_img_pv.setImageString(path);
        ring_car_big_img_defect_layout.setVisibility(View.VISIBLE);
    }

    private void showAddDefect(final int position) {
        // The panel edits this row's list in place; a row that never got a list, such as a "+" row
        // before its photo, opens nothing.
        final ArrayList<DefectItemsBaseBean> items = mCameraBeanLists.get(position).getRingCarDefectItemList();
        if (items == null) {
            return;
        }
        ring_car_add_defect_layout.setVisibility(View.VISIBLE);
        camera_impl_image_layout.setVisibility(View.INVISIBLE);
        camera_impl_take_photo_layout.setVisibility(View.INVISIBLE);
        // Snapshot of the current choice for cancelDefect to restore.
        oldCheckedCodes.clear();
        for (DefectItemsBaseBean item : items) {
            if (item.isCheck()) {
                oldCheckedCodes.add(item.getDefectValueCode());
            }
        }
        // A new adapter each time binds the panel to the current row's own list.
        addDefectAdapter = new RingCarAddDefectAdapter(R.layout.ring_car_add_defect_adapter_item, items);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.CENTER);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        ring_car_add_defect_list.setLayoutManager(manager);
        ring_car_add_defect_list.setAdapter(addDefectAdapter);
        updateSubmitButton(items);
        addDefectAdapter.setAddDefectItemOnClickListener(new RingCarAddDefectAdapter.RingCarAddDefectAdapterOnClickListener() {
            @Override
            public void onClickSelected(TextView textView, DefectItemsBaseBean defectItem, int itemPosition) {
                // V100 (no defect) stands alone; other values clear it and are at most three.
                if (defectItem.isCheck()) {
                    // A checked value, V100 included, is simply unchecked, so the list can end up
                    // with nothing checked.
                    defectItem.setCheck(false);
                } else if ("V100".equals(defectItem.getDefectValueCode())) {
                    for (DefectItemsBaseBean item : items) {
                        item.setCheck(false);
                    }
                    defectItem.setCheck(true);
                } else if (checkedCount(items) >= 3) {
                    RingCarBlackToastUtils.showRightPadding(RingCarCameraActivity.this, "最多只能关联3个缺陷值", 0);
                } else {
                    for (DefectItemsBaseBean item : items) {
                        if ("V100".equals(item.getDefectValueCode())) {
                            item.setCheck(false);
                        }
                    }
                    defectItem.setCheck(true);
                }
                addDefectAdapter.notifyDataSetChanged();
                updateSubmitButton(items);
            }
        });
    }

    /**
     * The button only looks active while something is checked; submitDefect checks the count again
     * on its own.
     */
    private void updateSubmitButton(List<DefectItemsBaseBean> items) {
        if (checkedCount(items) > 0) {
            ring_car_add_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_light);
            ring_car_add_defect_submit_text.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            ring_car_add_defect_submit.setBackgroundResource(R.drawable.ring_car_camera_submit_dark);
            ring_car_add_defect_submit_text.setTextColor(Color.parseColor("#5E5E66"));
        }
    }

    /**
     * A null list counts as zero, which hasPhotoWithoutDefect relies on for rows that never got a
     * list.
     */
    private int checkedCount(List<DefectItemsBaseBean> items) {
        int count = 0;
        if (items != null) {
            for (DefectItemsBaseBean item : items) {
                if (item.isCheck()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Hides the panel and big picture and brings back the photo list and shutter, leaving the
     * row's values as they stand.
     */
    private void hideAddDefect() {
        ring_car_add_defect_layout.setVisibility(View.GONE);
        camera_see_big_img_layout.setVisibility(View.GONE);
        camera_take_picture_tip.setVisibility(View.GONE);
        camera_take_picture_iv_tip.setVisibility(View.GONE);
        camera_impl_image_layout.setVisibility(View.VISIBLE);
        camera_impl_take_photo_layout.setVisibility(View.VISIBLE);
    }

    /**
     * The defect values of the selected photo are chosen: the photo counts, and while the limit
     * allows, a new "+" row follows and is selected.
     */
    private void submitDefect() {
        int selectPosition = mCameraBaseAdapter.getSelectHeightLight();
        // Submitting with nothing checked keeps the panel open and only shows a toast.
        if (checkedCount(addDefectAdapter.getData()) == 0) {
            RingCarBlackToastUtils.showRightPadding(this, "请选择缺陷值", 0);
            return;
        }
        hideAddDefect();
        // A "+" row is added only when the submitted row is the last one and is itself the "+"
        // cell, the status allows new photos, and the limit is not reached. With photoLimit 3 and
        // this photo making photoCount 3, 3 < 3 fails and no row is added.
        if (selectPosition == mCameraBeanLists.size() - 1 && CAMERA_ADD_ICON.equals(mCameraBeanLists.get(selectPosition).getPhotoOnlyCode())
                && !isRetakeOnly() && (photoLimit <= 0 || photoCount() < photoLimit)) {
            CameraBean addBean = new CameraBean();
            addBean.setPhotoOnlyCode(CAMERA_ADD_ICON);
            addBean.setRingCarPointPosition(pointPosition);
            mCameraBeanLists.add(addBean);
        }
        mCameraBaseAdapter.updateListView(mCameraBeanLists);
        // Selection moves to the next row, clamped to the last. With 4 rows and row 3 selected, an
        // added "+" makes 5 rows and selects row 4; with no row added, row 3 stays selected.
        mCameraBaseAdapter.setSelectHeightLight(Math.min(selectPosition + 1, mCameraBeanLists.size() - 1));
        changeSubmitUi();
    }

    /** Gives up the defect choice: the photo keeps the values it had when the panel opened. */
    private void cancelDefect() {
        // Each value is set back by code to whether it was checked when the panel opened, undoing
        // every tap made since.
        List<DefectItemsBaseBean> items = addDefectAdapter.getData();
        for (DefectItemsBaseBean item : items) {
            item.setCheck(oldCheckedCodes.contains(item.getDefectValueCode()));
        }
        hideAddDefect();
        mCameraBaseAdapter.updateListView(mCameraBeanLists);
    }

    /**
     * Statuses in which no new "+" row is ever added, so only the given photos can be retaken.
     */
    private boolean isRetakeOnly() {
        return mStatusType == 31006 || mStatusType == 31007 || mStatusType == 31008;
    }

    private int photoCount() {
        int count = 0;
        for (CameraBean bean : mCameraBeanLists) {
            // A row counts when it has a local or a net path.
            if (!TextUtils.isEmpty(bean.getPhotoLocalPath()) || !TextUtils.isEmpty(bean.getPhotoNetPath())) {
                count++;
            }
        }
        return count;
    }

    public void changeSubmitUi() {
        int count = photoCount();
        if (count > 0) {
            camera_impl_back_fl.setVisibility(View.VISIBLE);
            camera_right_bottom_tip.setVisibility(View.GONE);
            // The label shows the photo count, for example 完成(2) for two photos.
            camera_impl_back_tv.setText("完成(" + count + ")");
        } else {
            camera_impl_back_fl.setVisibility(View.GONE);
            camera_right_bottom_tip.setVisibility(View.VISIBLE);
        }
    }

    /** True when some photo still has no defect value: the screen can't close then. */
    private boolean hasPhotoWithoutDefect() {
        for (CameraBean bean : mCameraBeanLists) {
            boolean hasPhoto = !TextUtils.isEmpty(bean.getPhotoLocalPath()) || !TextUtils.isEmpty(bean.getPhotoNetPath());
            // Only rows with a photo are checked, so an empty "+" row never blocks closing.
            if (hasPhoto && checkedCount(bean.getRingCarDefectItemList()) == 0) {
                return true;
            }
        }
        return false;
    }

    private void closeCamera() {
        // An open panel also blocks closing, since its photo may not have been submitted yet.
        if (ring_car_add_defect_layout.getVisibility() == View.VISIBLE || hasPhotoWithoutDefect()) {
            DialogUtilsNew.ringCarDefectCloseDialog(this, "无法关闭", "您还有照片未关联缺陷值，请关联后再关闭，" + "或手动删除未关联照片。",
                    false, "", "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            // Both dialog buttons have empty handlers, and this return keeps the screen open.
            return;
        }
        // The event is posted before finish, so the receiver gets the photos as the screen goes
        // away.
        sendCameraInfo();
        finish();
    }

    /** Hands the photos, with the "+" row that the point's photo list keeps as its add slot, back to that list. */
    private void sendCameraInfo() {
        // Rows with neither a photo nor the "+" marker are left out of the returned list.
        ArrayList<CameraBean> photos = new ArrayList<>();
        for (CameraBean bean : mCameraBeanLists) {
            if (!TextUtils.isEmpty(bean.getPhotoLocalPath()) || !TextUtils.isEmpty(bean.getPhotoNetPath()) || CAMERA_ADD_ICON.equals(bean.getPhotoOnlyCode())) {
                photos.add(bean);
            }
        }
        RxBusCameraEvent event = new RxBusCameraEvent(31116, photos, false);
        HashMap<String, Object> attrs = new HashMap<>();
        // These positions, read from the extras, let the receiver find the point, item and answer
        // the list belongs to.
        attrs.put("pointPosition", pointPosition);
        attrs.put("itemPosition", itemPosition);
        attrs.put("answersPosition", answersPosition);
        event.setAttrs(attrs);
        RxBus2.get().post(event);
    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        // 31005: the album's pick for the selected row.
        if (event == null || event.getId() == null || event.getId() != 31005) {
            return;
        }
        List<CameraBean> picked = event.getCameraBeanList();
        // Only the first picked image is used, placed in the selected row through setPhoto.
        if (picked != null && picked.size() > 0) {
            setPhoto(picked.get(0).getPhotoLocalPath());
        }
    }

    private void setListener() {
        camera_impl_up_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Camera2Utils2.INSTANCE.switchFlashMode();
                // The icon is set from the flash state read after switching, so it follows the
                // actual mode.
                camera_impl_up_iv.setImageResource(Camera2Utils2.INSTANCE.isOpenLight() ? R.mipmap.ring_car_light_open : R.mipmap.ring_car_light_close);
            }
        });
        camera_switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Camera2Utils2.INSTANCE.switchCamera();
            }
        });
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open big picture is closed first, so the next tap retakes that photo.
                if (camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                    camera_see_big_img_layout.setVisibility(View.GONE);
                    camera_take_picture_tip.setVisibility(View.GONE);
                    camera_take_picture_iv_tip.setVisibility(View.GONE);
                } else {
                    Camera2Utils2.INSTANCE.takePhoto();
                }
            }
        });
        camera_impl_album_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album opens only while no big picture is shown, matching the shutter's rule
                // that an open picture must be closed first.
                if (camera_see_big_img_layout.getVisibility() != View.VISIBLE) {
                    ImageGridActivity.startIntentImgsActivity(RingCarCameraActivity.this, new ArrayList<ImageItem>(), 1);
                }
            }
        });
        // The Done button and the back arrow share closeCamera's checks.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCamera();
            }
        };
        camera_impl_back_fl.setOnClickListener(close);
        camera_img_back_iv.setOnClickListener(close);
        ring_car_add_defect_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDefect();
            }
        });
        ring_car_add_defect_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDefect();
            }
        });
        ring_car_big_img_defect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the defect strip on the big picture reopens the panel for the selected
                // row.
                showAddDefect(mCameraBaseAdapter.getSelectHeightLight());
            }
        });
        camera_impl_down_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ring_car_left_tip_layout.setVisibility(View.VISIBLE);
            }
        });
        ring_car_left_tip_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ring_car_left_tip_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same close checks and is always consumed, so it never finishes the
        // screen without sending the photos.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCamera();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Landscape is requested again on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy means no further 31005 event reaches this screen
        // while it is torn down.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }
}
