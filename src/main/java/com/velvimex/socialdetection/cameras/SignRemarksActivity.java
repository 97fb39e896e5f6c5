/*
 * Lets the user place points on one photo from a camera list, then draws those points into a new
 * JPEG and stores their coordinates. The launcher puts a file name, the list, the selected index
 * and a status code into the Intent. onCreate reads them and, depending on the status code, shows
 * a local file or first downloads the network image. Once the marker view has been laid out,
 * earlier points are restored from tb_remarksInfo or from the list item. Saving runs on a pool
 * thread that copies the points into the list item, draws them onto the decoded photo and records
 * the output path; back on the UI thread it rewrites the table rows, posts the list on RxBus2 with
 * code 31003 and finishes. mFileName is the database key, the output file name and the download
 * folder name at once, which keeps those three tied together.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.BitmapUtils;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two tracing agents are wired in by hand. Each lifecycle override and click listener below wraps
 * its work in their begin and end calls, and those calls must stay paired on every exit path.
 */
@Instrumented
@NBSInstrumented
public class SignRemarksActivity extends Activity {
    public static final String TAG = SignRemarksActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    /**
     * ButterKnife binds these fields in onCreate, so they are null before that point. mUnbinder
     * releases them in onDestroy.
     */
    @BindView(R2.id.headerBackLl)
    public LinearLayout headerBackLl;
    @BindView(R2.id.headerTitleTv)
    public TextView headerTitleTv;
    @BindView(R2.id.sign_remarks_ptl)
    public PictureTagLayout sign_remarks_ptl;
    @BindView(R2.id.check_add_sign_bg)
    public RelativeLayout check_add_sign_bg;
    @BindView(R2.id.checkSignSave)
    public TextView checkSignSave;
    @BindView(R2.id.checkSignReset)
    public TextView checkSignReset;
    @BindView(R2.id.checkSignBack)
    public TextView checkSignBack;
    /**
     * Root folder for photos. A downloaded original goes into a folder named Path + mFileName,
     * while the signed output goes directly under Path as mFileName.jpg.
     */
    private final String Path = PathManagerBase.SDCARD_SIGN_PHOTO_PATH;
    /**
     * Each row holds key_id, x_point and y_point, plus isEdit when the marker view was in edit
     * mode at save time.
     */
    private final String remarksInfoTable = "tb_remarksInfo";
    private Unbinder mUnbinder;
    private CYPDBHelper mCypDBHelper;
    private String mFileName;
    /**
     * Deserialized from the Intent. Saving changes the item at mClickPosition in place and posts
     * this same list on the bus, so this list carries the result back.
     */
    private List<CameraBean> mCameraBeanLists;
    /**
     * Index into mCameraBeanLists. Every read here is guarded by a size() > mClickPosition check,
     * except the download callback and the table fallback, whose callers make that check first.
     */
    private int mClickPosition;
    /**
     * Pixel size of the marker view, set by setSignLayoutSize and handed to createSignBitmap along
     * with the points placed in that view. Both values are zero until onCreate has run
     * setSignLayoutSize.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Time of the last save tap that isFastMaxDrop saw, whether that tap was accepted or not.
     */
    private long lastClickTime;
    /**
     * Status code from the Intent that selects how the photo is loaded and saved. 31007 and 31008
     * do neither, 31006 and 31009 prefer the local file, and other codes prefer the network image.
     * In saveSignPhoto the value 0 also lets an empty path through.
     */
    private int mStatusType;
    /**
     * Set to the same value as mFileName. It is used only as the folder part when rebuilding the
     * download path.
     */
    private String mFolderName = null;

    /**
     * @param activity
     * @param mFileName        图片名字
     * @param mCameraBeanLists
     * @param mClickPosition   传过来的图片所在list的位置
     */
    public static void startCameraImplActivity(Activity activity, String mFileName, List<CameraBean> mCameraBeanLists, int mClickPosition, int mStatusType) {
        // These keys must match the ones read in initSignRemarks; note that the status code
        // travels under "mType". The cast throws ClassCastException unless the List implementation
        // is Serializable, as ArrayList is.
        Intent intent = new Intent(activity, SignRemarksActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mFileName", mFileName);
        bundle.putSerializable("mCameraBeanLists", (Serializable) mCameraBeanLists);
        bundle.putInt("mClickPosition", mClickPosition);
        bundle.putInt("mType", mStatusType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Returns every row whose key_id equals key, as column-name maps. Callers read x_point and
     * y_point from the rows and treat a null or empty result as having no saved points.
     */
    private ArrayList<HashMap<String, Object>> queryRemarksInfo(String key) {
        // 转义单引号，避免拼接 SQL 出错
        String safeKey = key == null ? null : key.replace("'", "''");
        String sql = "SELECT * FROM '" + remarksInfoTable + "' WHERE key_id = '" + safeKey + "'";
        return mCypDBHelper.queryBySqlReturnArrayList(sql);
    }

    /**
     * Inserts one row keyed by mFileName, not by any parameter. This is consistent because
     * setRemarksInfo, the only entry point, is always called with mFileName. Coordinates are
     * stored as strings.
     */
    private void insertTable(final String x_point, final String y_point) {
        long insert_id = 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put("key_id", mFileName);
        contentValues.put("x_point", x_point);
        contentValues.put("y_point", y_point);
        // The isEdit value is written only while the marker view reports edit mode; rows saved at
        // other times leave that column unset.
        if (sign_remarks_ptl.isEditSign()) {
            contentValues.put("isEdit", "isEdit");
        }
        insert_id = mCypDBHelper.insert(contentValues, remarksInfoTable);
        // The helper's return value is a row id. Only a positive id is logged, so a failed insert
        // passes silently.
        if (insert_id > 0) {
            SignRemarksActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogComUtil.i(TAG, "备注添加成功");
                }
            });
        }
    }

    /**
     * Replaces instead of appending. Deleting every row for key first keeps a second save from
     * duplicating points.
     */
    private void updateRemarksInfo(String key) {
        deleteRemarksInfo(key);
        saveRemarksInfo(key);
    }

    private void saveRemarksInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Writes one table row for each point currently held by the marker view. With no points it
        // writes nothing, which leaves the rows deleted by updateRemarksInfo empty.
        if (sign_remarks_ptl != null && sign_remarks_ptl.getPoints() != null && sign_remarks_ptl.getPoints().size() != 0) {
            ArrayList<HashMap<String, String>> points = sign_remarks_ptl.getPoints();
            if (points == null || points.size() == 0) {
                return;
            }
            // The parsed ints live outside the loop, so a point with an empty coordinate reuses
            // the previous point's value. For example, points (10,20) then ("",35) are stored as
            // (10,20) and (10,35). parseInt throws on a non-numeric string.
            int x_point_int = 0;
            int y_point_int = 0;
            for (int i = 0; i < points.size(); i++) {
                String x_point = points.get(i).get("x_point");
                String y_point = points.get(i).get("y_point");
                if (!TextUtils.isEmpty(x_point)) {
                    x_point_int = Integer.parseInt(x_point);
                }
                if (!TextUtils.isEmpty(y_point)) {
                    y_point_int = Integer.parseInt(y_point);
                }
                insertTable(x_point_int + "", y_point_int + "");
            }
        }
    }


    /**
     * The helper takes the column name under "key" and the value under "keyValue". Its
     * FileNotFoundException is only printed, and updateRemarksInfo goes on to insert either way.
     */
    private void deleteRemarksInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            //delete
            HashMap<String, String> delete_info = new HashMap<String, String>();
            delete_info.put("key", "key_id");
            delete_info.put("keyValue", key);
            mCypDBHelper.delete(delete_info, remarksInfoTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存当前备注点信息，已有记录时先删除再保存
     */
    private void setRemarksInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ArrayList<HashMap<String, Object>> mList = queryRemarksInfo(key);
        if (mList != null && mList.size() > 0) {
            //更新上次备注点
            updateRemarksInfo(key);
        } else {
            //保存当前备注点
            saveRemarksInfo(key);
        }
    }

    private void setSignLayoutSize() {
        viewWidth = DeviceUtils.getScreenWidth(this);
        // Height is three quarters of the width, using integer division. For example, a 1080 px
        // wide screen gives 810 px, a 4:3 area. The same pair is later handed to createSignBitmap.
        viewHeight = viewWidth * 3 / 4;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sign_remarks_ptl.setLayoutParams(layoutParams);
    }

    /**
     * Reads the launch extras and starts showing the photo. Points are restored later by
     * mOnGlobalLayoutListener, which is registered only after a local file is shown here or after
     * a download completes and showEditModelPhoto runs.
     */
    private void initSignRemarks() {
        // Created once and reused by every table query, insert and delete in this screen.
        if (mCypDBHelper == null) {
            mCypDBHelper = CYPDBHelper.create(this);
        }
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Folder and file name get the same value. That is what lets showEditModelPhoto and
            // the save click rebuild the path that glideDownLoadNetPhoto wrote to.
            mFolderName = mFileName = bundle.getString("mFileName");
            mCameraBeanLists = (List<CameraBean>) bundle.getSerializable("mCameraBeanLists");
            mClickPosition = bundle.getInt("mClickPosition");
            mStatusType = bundle.getInt("mType");
        }
        // 31006 and 31009 try the local file first and download only when it is missing. Every
        // other code except 31007 and 31008 does the reverse. 31007 and 31008 show no photo at
        // all.
        switch (mStatusType) {
            case 31007:
            case 31008:
                break;
            case 31006:
            case 31009:
                // When the list is absent or the index is out of range, nothing is loaded and no
                // layout listener is registered, so no points appear.
                if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                    String photoNetPath = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                    String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        showLocalPhoto(photoLocalPath);
                        sign_remarks_ptl.setSignSwitch(true);
                        // Marking is switched on before layout; the listener then restores saved
                        // points once the view has its size.
                        sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                    } else if (!TextUtils.isEmpty(photoNetPath)) {
                        glideDownLoadNetPhoto(photoNetPath);
                    }
                }
                break;
            default:
                if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                    String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                    String photoNetPath = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                    if (!TextUtils.isEmpty(photoNetPath)) {
                        glideDownLoadNetPhoto(photoNetPath);
                    } else if (!TextUtils.isEmpty(photoLocalPath)) {
                        showLocalPhoto(photoLocalPath);
                        sign_remarks_ptl.setSignSwitch(true);
                        sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                    }
                }
                break;
        }
    }

    private void setListener() {
        checkSignSave.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SignRemarksActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A rejected double tap still calls the three exit hooks before returning, so the
                // tracing enter and exit calls stay paired.
                if (isFastMaxDrop()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                switch (mStatusType) {
                    case 31006:
                    case 31009:
                        // Without a local path, this falls back to the file downloaded earlier. If
                        // that file does not exist, the tap does nothing and the screen stays
                        // open.
                        if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                            String photoNetPath = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                            String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                            if (!TextUtils.isEmpty(photoLocalPath)) {
                                saveSignPhoto(photoLocalPath);
                            } else {
                                String showPhotoPath = Path + mFolderName + "/" + mFileName + ".jpg";
                                File file = new File(showPhotoPath);
                                if (file.exists() && file.isFile()) {
                                    saveSignPhoto(showPhotoPath);
                                }
                            }
                        }
                        break;
                    case 31007:
                    case 31008:
                        break;
                    default:
                        // The local path is passed even when empty. saveSignPhoto then returns
                        // early unless mStatusType is 0, in which case the worker shows the
                        // re-shoot toast.
                        if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                            String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                            saveSignPhoto(photoLocalPath);
                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        checkSignReset.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SignRemarksActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Handled entirely by the marker view; nothing here touches the table or the list.
                sign_remarks_ptl.resetOperation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        checkSignBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SignRemarksActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Also handled by the marker view, with no table or list change.
                sign_remarks_ptl.backLastTimeClickTask();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        headerBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SignRemarksActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Leaves without saving, so no rows are written and no event is posted.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Registered after a photo is shown. It removes itself on its first call, so points are added
     * exactly once, after the marker view has been laid out, and not again on later layout passes.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            sign_remarks_ptl.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            // For 31006 and 31009 both branches call the same method, so points are restored
            // whenever either path is set. Other codes, apart from 31007 and 31008, read only the
            // table.
            switch (mStatusType) {
                case 31006:
                case 31009:
                    if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
                        String photoNetPath = mCameraBeanLists.get(mClickPosition).getPhotoNetPath();
                        String photoLocalPath = mCameraBeanLists.get(mClickPosition).getPhotoLocalPath();
                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            showNetRemarksInfo(mCameraBeanLists, mClickPosition);
                        } else if (!TextUtils.isEmpty(photoNetPath)) {
                            showNetRemarksInfo(mCameraBeanLists, mClickPosition);
                        }
                    }
                    break;
                case 31007:
                case 31008:
                    break;
                default:
                    showRemarksInfo(mFileName);
                    break;
            }
        }
    };

    /**
     * Adds saved points from the table back onto the marker view. A row is skipped only when both
     * values are 0 or below: (0,0) is dropped, but (0,15) is kept. As when saving, an empty
     * coordinate keeps the previous row's value.
     */
    private void showRemarksInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ArrayList<HashMap<String, Object>> mList = queryRemarksInfo(key);
        if (mList != null && mList.size() > 0) {
            //显示当上次备注点
            int x_point_int = 0;
            int y_point_int = 0;
            for (int i = 0; i < mList.size(); i++) {
                String x_point = mList.get(i).get("x_point").toString();
                if (!TextUtils.isEmpty(x_point)) {
                    x_point_int = Integer.parseInt(x_point);
                }
                String y_point = mList.get(i).get("y_point").toString();
                if (!TextUtils.isEmpty(y_point)) {
                    y_point_int = Integer.parseInt(y_point);
                }
                if (x_point_int > 0 || y_point_int > 0) {
                    sign_remarks_ptl.addItem(x_point_int, y_point_int);
                }
            }
        }
    }

    /**
     * Works like showRemarksInfo, but when the table has no rows for mFileName it falls back to
     * the points carried in the list item. Table rows win when both sources exist.
     */
    private void showNetRemarksInfo(List<CameraBean> cameraBeans, int position) {
        if (TextUtils.isEmpty(mFileName)) {
            return;
        }
        ArrayList<HashMap<String, Object>> mList = queryRemarksInfo(mFileName);
        if (mList != null && mList.size() > 0) {
            //显示当上次备注点
            int x_point_int = 0;
            int y_point_int = 0;
            for (int i = 0; i < mList.size(); i++) {
                String x_point = mList.get(i).get("x_point").toString();
                if (!TextUtils.isEmpty(x_point)) {
                    x_point_int = Integer.parseInt(x_point);
                }
                String y_point = mList.get(i).get("y_point").toString();
                if (!TextUtils.isEmpty(y_point)) {
                    y_point_int = Integer.parseInt(y_point);
                }
                if (x_point_int > 0 || y_point_int > 0) {
                    sign_remarks_ptl.addItem(x_point_int, y_point_int);
                }
            }
        } else {
            // 数据库中没有记录时，使用列表中带的标记点
            if (cameraBeans == null || cameraBeans.size() == 0) {
                return;
            }
            // position is not checked again here; the only caller has already tested it against
            // the list size.
            List<CameraBean.PointBean> detail_url = cameraBeans.get(position).getPointBeans();
            if (detail_url != null && detail_url.size() > 0) {
                int x_point_int = 0;
                int y_point_int = 0;
                for (int i = 0; i < detail_url.size(); i++) {
                    x_point_int = detail_url.get(i).getxPoint();
                    y_point_int = detail_url.get(i).getyPoint();
                    if (x_point_int > 0 || y_point_int > 0) {
                        sign_remarks_ptl.addItem(x_point_int, y_point_int);
                    }
                }
            }
        }
    }


    /**
     * 设置标记点带信息
     *
     * @param photoLocalPath
     */
    private void saveSignPhoto(final String photoLocalPath) {
        if (MemoryUtils.isUnAvailable(SignRemarksActivity.this, 50/**最低内存限制*/)) {
            return;
        }
        // An empty path is rejected for every status except 0. With status 0 it reaches the worker
        // thread, which shows the re-shoot toast instead of saving.
        if (TextUtils.isEmpty(photoLocalPath) && mStatusType != 0) {
            return;
        }
        if (mCameraBeanLists != null && mCameraBeanLists.size() > mClickPosition) {
            // Decoding and re-encoding a full photo happens on a pool thread. Table writes, the
            // bus post and finish are sent back to the UI thread.
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    if (photoLocalPath != null && !TextUtils.isEmpty(photoLocalPath)) {
                        List<CameraBean.PointBean> detailUrl = new ArrayList<>();
                        // With no points placed, the worker returns silently: nothing is written,
                        // no event is posted and the screen stays open.
                        if (sign_remarks_ptl == null
                                || sign_remarks_ptl.getPoints() == null
                                || sign_remarks_ptl.getPoints().size() == 0) {
                            return;
                        }
                        ArrayList<HashMap<String, String>> points = sign_remarks_ptl.getPoints();
                        for (int i = 0; i < points.size(); i++) {
                            CameraBean.PointBean bean = new CameraBean.PointBean();
                            String x_point = points.get(i).get("x_point");
                            String y_point = points.get(i).get("y_point");
                            // A point missing either coordinate is still added, carrying whatever
                            // coordinates a new PointBean holds.
                            if (!TextUtils.isEmpty(x_point) && !TextUtils.isEmpty(y_point)) {
                                bean.setxPoint(Integer.valueOf(x_point));
                                bean.setyPoint(Integer.valueOf(y_point));
                            }
                            detailUrl.add(bean);
                        }
                        // The list item is updated before the image is drawn, so the posted list
                        // carries the new points even if writing the image fails.
                        mCameraBeanLists.get(mClickPosition).setPointBeans(detailUrl);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(photoLocalPath, options);
                        // The full-size decoded photo is passed together with the view size the
                        // points were placed in.
                        Bitmap bitmapClip = BitmapUtils.createSignBitmap(SignRemarksActivity.this, bitmap, detailUrl, viewWidth, viewHeight);
                        File Img_file = new File(Path);
                        if (!Img_file.exists()) {
                            Img_file.mkdirs();
                        }
                        String path = Img_file + "/" + mFileName + ".jpg";
                        BitmapUtils.saveBitmapToSDCard(bitmapClip, path);
                        File file = new File(path);
                        // The signed path is recorded on the item only if the file exists
                        // afterwards; otherwise the item keeps its previous sign path.
                        if (file.exists()) {
                            mCameraBeanLists.get(mClickPosition).setSignPhotoPath(path);
                        }
                        SignRemarksActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rows are rewritten on the UI thread before the event is posted
                                // and the activity finishes. Listeners receive the updated list
                                // under code 31003.
                                setRemarksInfo(mFileName);
                                RxBusCameraEvent<List<CameraBean>> busCameraEvent = new RxBusCameraEvent(
                                        31003, mCameraBeanLists, false);
                                RxBus2.get().post(busCameraEvent);
                                finish();
                            }
                        });
                    } else {
                        SignRemarksActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.getInstance().showToast("需要绑定新标记点，请重拍");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shows the downloaded original, using a path built from mFolderName and mFileName exactly as
     * glideDownLoadNetPhoto wrote it, then enables marking and waits for layout to restore points.
     * If the file is missing, no photo or points appear.
     */
    private void showEditModelPhoto() {
        if (sign_remarks_ptl == null) {
            return;
        }
        String showPhotoPath = Path + mFolderName + "/" + mFileName + ".jpg";
        File file = new File(showPhotoPath);
        if (file.exists() && file.isFile()) {
            showLocalPhoto(showPhotoPath);
            sign_remarks_ptl.setSignSwitch(true);
            sign_remarks_ptl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    /**
     * 防止一秒内重复点击
     */
    private boolean isFastMaxDrop() {
        // lastClickTime is updated even when a tap is rejected, so a steady run of taps keeps
        // being rejected. For example, taps at t, t+600 ms and t+1500 ms on a fresh screen give
        // accept (lastClickTime starts at 0), reject, reject, because each gap is measured from
        // the tap just before it.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Turns off the open animation; onPause does the same when leaving.
        overridePendingTransition(0, 0);
        setContentView(R.layout.check_activity_sign_remarks);
        // Views must be bound before initSignRemarks uses sign_remarks_ptl. setSignLayoutSize then
        // fixes viewWidth and viewHeight, which are read when saving.
        mUnbinder = ButterKnife.bind(this);
        initSignRemarks();
        setSignLayoutSize();
        setListener();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 下载网络图片去硬盘目录
     */
    private void glideDownLoadNetPhoto(final String photoURL) {
        // The loading dialog is closed on the UI thread in every outcome: a successful copy, a
        // failed copy or an exception.
        final Dialog mLoadingDialog = DialogUtils.showLoadingDialog(this);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> future = Glide
                            .with(SignRemarksActivity.this)
                            .load(photoURL)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);

                    File cacheFile = future.get();
                    // The copy goes into a folder named after mFileName and is saved there as
                    // mFileName.jpg.
                    File filePathCache = new File(Path + mFileName);
                    if (!filePathCache.exists()) {
                        filePathCache.mkdirs();
                    }
                    final File createFile = new File(filePathCache, mFileName + ".jpg");
                    int len = CopySDCardFile(cacheFile, createFile);
                    // CopySDCardFile returns 0 only on success, and only then does the item switch
                    // to the local copy. Clearing the network and sign paths makes later loads and
                    // saves use the local file.
                    if (len == 0) {
                        SignRemarksActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(mLoadingDialog);
                                mCameraBeanLists.get(mClickPosition).setPhotoLocalPath(createFile.getPath());
                                mCameraBeanLists.get(mClickPosition).setPhotoNetPath("");
                                mCameraBeanLists.get(mClickPosition).setSignPhotoNetPath("");
                                mCameraBeanLists.get(mClickPosition).setSignPhotoPath("");
                                showEditModelPhoto();
                            }
                        });
                    } else {
                        SignRemarksActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(mLoadingDialog);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogComUtil.e(TAG, e.getMessage());
                    SignRemarksActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog(mLoadingDialog);
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies in 1 KB chunks and returns 0 on success or -1 when any exception is thrown. The
     * caller tests for 0, not for a byte count.
     */
    public int CopySDCardFile(File fromFile, File toFile) {
        try {
            InputStream fosfrom = new FileInputStream(fromFile);
            OutputStream fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return 0;
        } catch (Exception ex) {
            return -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        mUnbinder.unbind();
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        overridePendingTransition(0, 0);
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    /**
     * Loads the file only when CheckImageUtils accepts it. Otherwise the view is left as it was,
     * while the caller still enables marking and registers the layout listener.
     */
    private void showLocalPhoto(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (CheckImageUtils.checkImage(path)) {
                showImageView(this, R.mipmap.loading_default_img, path, sign_remarks_ptl);
            }
        }
    }

    /**
     * 加载图片方法
     */
    public void showImageView(Context mContext, int resourceId, String url, final RelativeLayout relativeLayout) {
        // Draws the image as the layout's background rather than into a child view, after removing
        // all of the layout's children.
        if (relativeLayout == null) {
            return;
        }
        relativeLayout.removeAllViews();
        // Applies the same width-by-three-quarters size as setSignLayoutSize, here taken from the
        // core DeviceUtils.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                com.velvimex.core.base.utils.DeviceUtils.getScreenWidth(),
                (com.velvimex.core.base.utils.DeviceUtils.getScreenWidth() * 3 / 4));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        RequestOptions placeholderOption = new RequestOptions();
        placeholderOption.error(resourceId);
        // The memory and disk caches are both skipped, so the file at the path is read again each
        // time, even after it has been rewritten under the same name.
        placeholderOption.skipMemoryCache(true);
        placeholderOption.diskCacheStrategy(DiskCacheStrategy.NONE);
        placeholderOption.placeholder(resourceId);
        Glide.with(mContext).load(url)
                .apply(placeholderOption)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the error drawable, from resourceId, becomes the background.
                        relativeLayout.setBackgroundDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        relativeLayout.setBackground(resource);
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish() call in this class, including the one after a save, so the
        // tracer sees each exit.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key for tracing; key handling itself is left to the platform default.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
