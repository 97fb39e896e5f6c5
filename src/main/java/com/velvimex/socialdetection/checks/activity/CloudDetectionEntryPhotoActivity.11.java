package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.UriUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.diagnose.CheckDiagnoseManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {

    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();

    private final int maxPhotoCount;

    public String dataSourceType;
    public String afterDiscountPrice;

    private CloudDetectionInfoBean.DataBean basicDataBean, expendDataBean;

    private String folderName, fileName;
    private int photoMode;
    private int selectedIndex;
    private boolean diagnoseEnabled;
    private boolean isDraft;
    private MediaView mediaView;

    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private SelectPicPopupWindow picPopupWindow;

    private List<String> selectedTags;
    private CloudHandler cloudHandler;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;

    private ValuationAddPhotoAdapter valuationAddPhotoAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;

    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;
    private CYPDBHelper dbHelper;

    private final String basePath;

    /**
     * 弹出窗口的点击监听
     */
    private final View.OnClickListener popupClickListener;

    private HomeReceiver homeReceiver;

    /**
     * Message codes: 404 builds the template views, 405 shows the photo lists, 406 hides the
     * progress indicator, and 407 refreshes the list for the current mode.
     */
    static class CloudHandler extends Handler {

        private WeakReference<CloudDetectionEntryPhotoActivity> activityRef;

        private CloudHandler(CloudDetectionEntryPhotoActivity activity) {
            this.activityRef = new WeakReference<CloudDetectionEntryPhotoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is held weakly so that queued messages do not keep a finished activity
            // alive; messages that arrive after it is collected are dropped.
            final CloudDetectionEntryPhotoActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            Bundle bundle;
            switch (msg.what) {

                //生成拍照模板视图
                case 404:
                    Bundle data = msg.getData();
                    List<List<String>> photoModelItems = (List<List<String>>) data.getSerializable("photoModelInfo");
                    // A null or empty template list builds no views.
                    if (photoModelItems != null && photoModelItems.size() > 0) {
                        activity.addPhotoModelViews(photoModelItems);
                    }
                    break;
                //展示照片列表
                case 405:
                    bundle = msg.getData();
                    CloudDetectionInfoBean.DataBean basicPhotoBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("mBasicDataBean");
                    CloudDetectionInfoBean.DataBean extendPhotoBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("mExpendDataBean");

                    // The basic bean is required to show the list. The extended bean may be null,
                    // and in that case the additional-photo section is not set up.
                    if (null != basicPhotoBean) {
                        activity.showPhotoList(basicPhotoBean, extendPhotoBean);
                    }

                    if (extendPhotoBean != null) {
                        activity.setupAdditionalPhotos(extendPhotoBean);
                    }
                    break;
                //取消进度条展示
                case 406:
                    activity.setProgressVisible(false);
                    break;
                //按当前模式刷新照片列表
                case 407:
                    // The active mode decides which bean is the data and which is the selected
                    // bean: mode 0 shows basic and marks extended, and mode 1 is the reverse. The
                    // refresh is skipped if the adapter or the shown bean is missing.
                    if (activity.photoMode == 0) {
                        if (activity.photoAdapter != null && activity.basicDataBean != null) {
                            if (activity.expendDataBean != null) {
                                activity.photoAdapter.setSelectedBean(activity.expendDataBean);
                            }
                            activity.photoAdapter.setDataBean(activity.basicDataBean);
                        }
                    } else if (activity.photoMode == 1) {
                        if (activity.photoAdapter != null && activity.expendDataBean != null) {
                            if (activity.basicDataBean != null) {
                                activity.photoAdapter.setSelectedBean(activity.basicDataBean);
                            }
                            activity.photoAdapter.setDataBean(activity.expendDataBean);
                        }

                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Produces a 13-digit name such as "0312140501123" for 12 March 14:05:01.123. It has no year
     * and is only unique to the millisecond, so two picks in the same millisecond would share a
     * file name.
     */
    public String createTimeStamp() {
        Date lDate = new Date();
        SimpleDateFormat lFormat = new SimpleDateFormat("MMddHHmmssSSS");
        return lFormat.format(lDate);
    }

    public void showPicPopup(LinearLayout parentLaout) {
        picPopupWindow = new SelectPicPopupWindow(CloudDetectionEntryPhotoActivity.this, popupClickListener);
        picPopupWindow.showAtLocation(parentLaout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //相机拍照返回
            case 10061:
                refreshCapturedPhoto();
                break;
            //相册选图返回，随后同样刷新角标
            case 10062:
                // A gallery result with no Intent or no Uri skips the copy step but still falls
                // through to the flag refresh below.
                if (data != null && data.getData() != null) {
                    addPhotoFromIntent(data);
                }
            // Case 10062 has no break on purpose: after a gallery pick is stored, control falls
            // into this case so the corner flags are rebuilt for both adapters, exactly as for a
            // plain 10063 result.
            case 10063:
                refreshPhotoAdapters();
                break;
            // Result code 100 from this request means submission is confirmed. The first
            // CloudDetectionEntryActivity found on the application stack has its upload status
            // reset to 0 before the photos are submitted.
            case 10064:
                if (resultCode == 100) {
                    Stack<FragmentActivity> fragmentActivities = BaseApplication.getApplication().getActivityStack();
                    if (!fragmentActivities.empty()) {
                        for (int i = 0; i < fragmentActivities.size(); i++) {
                            FragmentActivity finishFrag = fragmentActivities.get(i);
                            if (finishFrag instanceof CloudDetectionEntryActivity) {
                                CloudDetectionEntryActivity cloudActivity = (CloudDetectionEntryActivity) finishFrag;
                                cloudActivity.uploadStatus = 0;
                                break;
                            }
                        }
                    }
                    submitPhotos();
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty key is ignored so that no row with a blank key value is written.
     */
    private void saveRemarkInfo(String key_id) {
        if (TextUtils.isEmpty(key_id)) {
            return;
        }
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("key", "key_id");
            hashMap.put("keyValue", key_id);
            // A missing database file raises FileNotFoundException, which is only logged, so the
            // save fails without stopping the caller.
            dbHelper.save(hashMap, "tb_remarksInfo");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除备注信息
     *
     * @param mBasicAdditionalDataBean
     */
    private void clearRemarkInfo(CloudDetectionInfoBean.DataBean mBasicAdditionalDataBean) {

        if (mBasicAdditionalDataBean == null) {
            return;
        }
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mBasicAdditionalDataBean.getAdditionalTypeList();
        // Every item of every additional type is visited, and items with neither a local path nor
        // a server path are skipped.
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int typeListSize = 0; typeListSize < additionalTypeList.size(); typeListSize++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(typeListSize).getAdditionalTypeListItem();
                if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                    for (int additionalTypeListSize = 0; additionalTypeListSize < additionalTypeListItem.size(); additionalTypeListSize++) {
                        String path = additionalTypeListItem.get(additionalTypeListSize).getAdditionalPhotoLocalPath();
                        String serverPath = additionalTypeListItem.get(additionalTypeListSize).getFullPhotoPath();
                        if (!TextUtils.isEmpty(path)) {
                            // The key is the last path segment with ".jpg" removed, for example
                            // ".../abc/123.jpg" gives "123". A path without "/" gives -1 from
                            // lastIndexOf, so the whole string is used.
                            int start = path.lastIndexOf("/");
                            int end = path.length();
                            String key_id = path.substring(start + 1, end).replace(".jpg", "");
                            if (!TextUtils.isEmpty(key_id)) {
                                ArrayList<HashMap<String, Object>> queryRemarkArr = queryRemarkInfo(key_id);
                                if (queryRemarkArr != null && queryRemarkArr.size() > 0) {
                                    saveRemarkInfo(key_id);
                                }
                            }
                        } else if (!TextUtils.isEmpty(serverPath)) {
                            int start = serverPath.lastIndexOf("/");
                            int end = serverPath.length();
                            String key_id = serverPath.substring(start + 1, end).replace(".jpg", "");
                            if (!TextUtils.isEmpty(key_id)) {
                                ArrayList<HashMap<String, Object>> queryRemarkArr = queryRemarkInfo(key_id);
                                if (queryRemarkArr != null && queryRemarkArr.size() > 0) {
                                    saveRemarkInfo(key_id);
                                }
                            }

                        }
                    }
                }


            }
        }
    }

    /**
     * 刷新查询备注信息
     *
     */
    private void refreshPhotoAdapters() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                // The folder listing and database queries run on the pool thread; only the adapter
                // updates are posted back, because adapters must be changed on the UI thread.
                final ArrayList<HashMap<String, Object>> updateRemarkArr = buildCornerFlags();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (valuationAddPhotoAdapter != null) {
                            valuationAddPhotoAdapter.setCornerFlags(updateRemarkArr);
                            valuationAddPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showAdditionalPhotoAdapter != null) {
                            // The base path is set before the flags so the adapter resolves its
                            // files in the same folder that the flags were built from.
                            showAdditionalPhotoAdapter.setBasePath(basePath + folderName + "/");
                            showAdditionalPhotoAdapter.setCornerFlags(updateRemarkArr);
                            showAdditionalPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * 图片绘制角标
     *
     * @return 所有角标
     */
    private ArrayList<HashMap<String, Object>> buildCornerFlags() {
        // The result list is positional: entry i carries "show" or "hide" for the i-th file
        // returned by the listing, so the adapters rely on that listing order matching their own
        // item order. An empty or missing folder yields an empty list.
        ArrayList<HashMap<String, Object>> updateRemarkArr = new ArrayList<>();
        ArrayList<File> lFiles = FileUtils.listFiles(basePath + folderName + "/");
        if (lFiles != null && lFiles.size() > 0) {
            for (int i = 0; i < lFiles.size(); i++) {
                // The key is the file name with ".jpg" removed, for example "0312140501123.jpg"
                // gives "0312140501123", the same form used when remarks are looked up from photo
                // paths.
                ArrayList<HashMap<String, Object>> queryRemarkArr = queryRemarkInfo(lFiles.get(i).getName().replace(".jpg", ""));
                if (queryRemarkArr != null && queryRemarkArr.size() > 0) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isCorner", "show");
                    updateRemarkArr.add(hashMap);
                } else {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isCorner", "hide");
                    updateRemarkArr.add(hashMap);
                }
            }
        }
        return updateRemarkArr;
    }

    /**
     * 查询备注数据
     *
     * @param key_id
     * @return ArrayList
     */
    private ArrayList<HashMap<String, Object>> queryRemarkInfo(String key_id) {
        // Returns null rather than an empty list when the helper is absent; every caller checks
        // for null and a size above zero before using the result.
        if (dbHelper == null) {
            return null;
        }
        //单引号转义，防止文件名破坏SQL语句
        String sql = "SELECT * FROM 'tb_remarksInfo' WHERE key_id = '" + key_id.replace("'", "''") + "'";
        return dbHelper.query(sql);
    }

    public void refreshCapturedPhoto() {
        // The camera writes to basePath/folderName/fileName.jpg, so folderName and fileName must
        // already be set from the capture request before the result arrives.
        String path = basePath + folderName + "/" + fileName + ".jpg";
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            Bitmap sourceImg = NBSBitmapFactoryInstrumentation.decodeFile(path);
            // The EXIF rotation is read before the file is overwritten, because the re-saved file
            // no longer carries the original orientation.
            int angle = mediaView.readPictureDegree(path);
            Bitmap rotateBitmap = mediaView.rotateBitmap(sourceImg, angle);
            // The rotated bitmap replaces the captured file at quality 80; the list is refreshed
            // only if that write succeeds.
            boolean saveRotateBitmap = mediaView.saveBitmap(rotateBitmap, 80, 0, path);
            if (saveRotateBitmap) {
                if (valuationAddPhotoAdapter != null) {
                    valuationAddPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 保存相册选取的附加照片并刷新附加照片列表
     */
    public void addPhotoFromIntent(Intent data) {

        //新增的附加图片的路径
        String newFilePath = PathManagerBase.rootPath + "additional/";
        File l_file = new File(newFilePath);
        if (!l_file.exists()) {
            l_file.mkdirs();
        }

        // The copy goes under rootPath/additional/ with a timestamp name, which keeps the picked
        // image apart from the per-report camera folder.
        String path = PathManagerBase.rootPath + "additional/" + createTimeStamp() + ".jpg";
        String picPath = UriUtil.getPath(CloudDetectionEntryPhotoActivity.this, data.getData());
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(picPath);
        // The image is re-encoded at quality 80 before it is recorded; if saving fails, the data
        // bean is left untouched and no refresh happens.
        boolean saveBitmap = mediaView.saveBitmap(bitmap, 80, 0, path);
        if (saveBitmap) {
            CloudDetectionInfoBean.DataBean mBasicAdditionalDataBean = null;

            // The photo mode picks which bean receives the photo: 0 targets the basic bean and 1
            // targets the extended one. Any other mode leaves it null and nothing is recorded.
            if (photoMode == 0) {
                mBasicAdditionalDataBean = basicDataBean;
            } else if (photoMode == 1) {
                mBasicAdditionalDataBean = expendDataBean;
            }
            if (mBasicAdditionalDataBean != null) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mBasicAdditionalDataBean.getAdditionalTypeList();
                if (additionalTypeList != null && additionalTypeList.size() > 0) {
                    // The group position from mediaView is used as an index without a bounds
                    // check, so it must lie within the type list.
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(mediaView.getGroupPosition()).getAdditionalTypeListItem();

                    // The child position falls into three cases. An existing slot is overwritten
                    // in place. A position equal to the list size, other than 0, appends a new
                    // item. Anything else replaces the whole group list with a single new item.
                    if (additionalTypeListItem != null && additionalTypeListItem.size() > mediaView.getChildPosition()) {
                        additionalTypeListItem.get(mediaView.getChildPosition()).setLocalAddPhotoSign(true);
                        additionalTypeListItem.get(mediaView.getChildPosition()).setAdditionalPhotoLocalPath(path);
                        additionalTypeListItem.get(mediaView.getChildPosition()).setSubscript(false);
                        additionalTypeList.get(mediaView.getGroupPosition()).setAdditionalTypeListItem(additionalTypeListItem);
                    } else if (mediaView.getChildPosition() != 0 && additionalTypeListItem != null && additionalTypeListItem.size() == mediaView.getChildPosition()) {

                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                        additionalTypeListItemBean.setLocalAddPhotoSign(true);
                        additionalTypeListItemBean.setAdditionalPhotoLocalPath(path);
                        additionalTypeListItemBean.setSubscript(false);
                        additionalTypeListItem.add(additionalTypeListItemBean);
                        additionalTypeList.get(mediaView.getGroupPosition()).setAdditionalTypeListItem(additionalTypeListItem);
                    } else {
                        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> addtionalItem = new ArrayList<>();
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                        additionalTypeListBean.setLocalAddPhotoSign(true);
                        additionalTypeListBean.setAdditionalPhotoLocalPath(path);
                        additionalTypeListBean.setSubscript(false);
                        addtionalItem.add(additionalTypeListBean);
                        additionalTypeList.get(mediaView.getGroupPosition()).setAdditionalTypeListItem(addtionalItem);
                    }
                }
                //保存刷新
                if (additionalPhotoAdapter != null) {
                    // Handing the changed bean back to the adapter is what makes the new photo
                    // visible in the list.
                    additionalPhotoAdapter.setDataBean(mBasicAdditionalDataBean);
                }
            }
        }
    }

    /**
     * 注册广播
     */
    private void registerHomeReceiver(Context context) {
        Log.i(logTag, "registerHomeKeyReceiver");
        homeReceiver = new HomeReceiver();
        // This receiver listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when the
        // Home or recent-apps key dismisses dialogs. It is registered on the application context,
        // so the same context must be used to unregister it.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    private void unregisterHomeReceiver(Context context) {
        // Unregistering is skipped when no receiver was created, which avoids an
        // IllegalArgumentException from unregisterReceiver.
        LogComUtil.logDebug(logTag, "unregisterHomeKeyReceiver");
        if (null != homeReceiver) {
            context.unregisterReceiver(homeReceiver);
        }

    }

    static class HomeReceiver extends BroadcastReceiver {

        private HomeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.logDebug("HomeReceiver", "onReceive: action: " + action);
            if (!TextUtils.isEmpty(action)) {
                // Home, recent-apps and assist all set the global home-key flag; a lock reason is
                // only logged and leaves the flag as it is.
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {//系统对话框意图（长按或者短按HOME键）
                    String reason = intent.getStringExtra("reason");
                    LogComUtil.logDebug("HomeReceiver", "reason: " + reason);
                    if ("homekey".equals(reason)) {//短按HOME键
                        LogComUtil.logDebug("HomeReceiver", "homekey");
                        CommonData.isHomeKey = true;
                    } else if ("recentapps".equals(reason)) {//长按HOME键或切换任务
                        LogComUtil.logDebug("HomeReceiver", "long press home key or activity switch");
                        CommonData.isHomeKey = true;
                    } else if ("lock".equals(reason)) {
                        LogComUtil.logDebug("HomeReceiver", "lock");
                    } else if ("assist".equals(reason)) {
                        LogComUtil.logDebug("HomeReceiver", "assist");
                        CommonData.isHomeKey = true;
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    break;
                case KeyEvent.KEYCODE_HOME:
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onPause()");
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onStop()");
        // The progress indicator is hidden on stop so that it is not left showing when the user
        // returns.
        setProgressVisible(false);
    }

    @Override
    public void onDestroy() {
        LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onDestroy()");
        RxBus2.get().unregister(this);
        unregisterHomeReceiver(this.getApplicationContext());
        GlideUtils.getInstance().clearMemory(this);

        conflictLabelList = null;
        additionalPhotoList = null;
        selectedTags = null;

        // The diagnose manager is released only when diagnosis was enabled for this screen.
        if (diagnoseEnabled) {
            CheckDiagnoseManager.getInstance().release();
        }

        // Pending handler messages are removed before the activity is torn down, so no queued
        // refresh or progress update runs against a destroyed view.
        if (null != cloudHandler) {
            cloudHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public static void startDetectionActivity(Activity activity, String mReportCode, String drivingLicensePicture, String drivingLicensePicnative, String uuId, String mVIN) {

        //可用内存不足50MB时先清理图片缓存，仍不足则不进入
        if (MemoryUtils.getAvailableMemory() / 1024L / 1024L < 50L) {
            GlideUtils.getInstance().clearMemory(activity.getApplicationContext());
            long lAvailMemor = MemoryUtils.getAvailableMemory() / 1024L / 1024L;
            if (lAvailMemor < 50L) {
                DialogUtils.showToast(activity.getApplicationContext(), "手机可用内存不足，"
                        + "无法使用相机功能，可用内存剩余：" + lAvailMemor + "MB");
                return;
            }
        }

        // These bundle keys are the ones the routed screen reads, and the route string must match
        // the @Route path on this class.
        Bundle bundle = new Bundle();
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("drivingLicenseImagePath", drivingLicensePicture);
        bundle.putString("vType", drivingLicensePicnative);
        bundle.putString("uu_id", uuId);
        bundle.putString("vin_code", mVIN);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_second", bundle);

    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void failureSkuInfoView() {

    }

    @Override
    public void failureReportInfoView() {

    }

    private void clearPlaceholder() {
    }

    /**
     * The draft thread holds the activity weakly, so a save that starts after the activity has
     * been collected does nothing.
     */
    static class DraftThread extends Thread {

        WeakReference<CloudDetectionEntryPhotoActivity> activityRef;

        private boolean forceSave;

        private DraftThread(CloudDetectionEntryPhotoActivity activity, boolean forceSave) {
            activityRef = new WeakReference<CloudDetectionEntryPhotoActivity>(activity);
            this.forceSave = forceSave;
        }

        /**
         * The forceSave flag is passed through to saveDraft unchanged.
         */
        @Override
        public void run() {
            CloudDetectionEntryPhotoActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            activity.saveDraft(this.forceSave);

        }
    }

}
