/*
 * Screen for taking detection photos, acting as the MVP view for CloudDetectionPhotoPresenter. A
 * static Handler turns message codes into screen updates: 404 fills the model grid, 405 shows the
 * basic and expanded photo groups, 406 saves a draft, and 407 refreshes the expandable list from
 * the bean selected by mPhotoModelInfo. DraftThread runs the global draft handling on its own
 * thread once started. The Handler and DraftThread both hold the activity through a WeakReference.
 * A receiver sets the shared CommonData.isHomeKey flag. Two static launchers check free memory
 * before routing to "/cloudcheck/detection_second".
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.cameras.utils.MemoryUtils;
import com.velvimex.cypcloudcheck.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.CommonData;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>描述：检测拍照页面 </p>
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter>
        implements CloudDetectionPhotoContract.View{

    /**
     * 流程配置图片
     **/
    private CloudDetectionInfoBean.DataBean mBasicDataBean = null, mExpendDataBean = null;

    /**
     * 更新列表
     **/
    private CloudDetectionPhotoExpandableListAdapter expandAdapter;
    /**
     * 记录当前item的位置
     **/
    private int mPhotoModelInfo;



    /**
     * Holds the activity only weakly, so a message still queued after the screen closes does not
     * keep it in memory. handleMessage returns early once the reference has been cleared.
     */
    private static class CloudHandler extends Handler {
        private WeakReference<CloudDetectionEntryPhotoActivity> mCloudPhotoWeakReference;

        private CloudHandler(CloudDetectionEntryPhotoActivity activity) {
            mCloudPhotoWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CloudDetectionEntryPhotoActivity activity = mCloudPhotoWeakReference.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case 404://初始化模型

                    Bundle modelBundle = msg.getData();
                    // Unchecked cast of the serialized extra. A null or empty list is ignored, so
                    // only a non-empty list reaches setPhotoModelInfoGrid.
                    List<List<String>> photoModelInfo = (List<List<String>>) modelBundle.getSerializable("photoModelInfo");
                    if (photoModelInfo != null && photoModelInfo.size() > 0) {
                        activity.setPhotoModelInfoGrid(photoModelInfo);
                    }
                    break;

                case 405://初始化流程配置图片

                    Bundle dataBundle = msg.getData();
                    CloudDetectionInfoBean.DataBean basicDataBean = (CloudDetectionInfoBean.DataBean) dataBundle.getSerializable("mBasicDataBean");
                    CloudDetectionInfoBean.DataBean expendDataBean = (CloudDetectionInfoBean.DataBean) dataBundle.getSerializable("mExpendDataBean");
                    // The two checks are independent, so both calls can run for one message.
                    // showPhotoExpandGrid needs a non-null basic bean but may still receive a null
                    // expanded bean. The additional grid is built only when the expanded bean
                    // exists.
                    if (basicDataBean != null) {
                        activity.showPhotoExpandGrid(basicDataBean, expendDataBean);
                    }
                    if (expendDataBean != null) {
                        activity.showAdditionalPhotoExpandGrid(expendDataBean);
                    }
                    break;

                case 406://全局草稿执行

                    // Runs the draft save directly in the handler, passing false for the flag that
                    // DraftThread would otherwise supply.
                    activity.saveOrUpdateDraft(false);
                    break;

                case 407:
                    // mPhotoModelInfo picks which bean is the main list. With 0, the basic bean is
                    // refreshed and the expanded bean becomes the "other" list; with 1 the roles
                    // swap. Any other value does nothing. The other list is set before
                    // updateListView runs, and the refresh is skipped while the adapter or the
                    // main bean is null.
                    if (activity.mPhotoModelInfo == 0) {
                        if (activity.expandAdapter != null && activity.mBasicDataBean != null) {
                            if (activity.mExpendDataBean != null) {
                                activity.expandAdapter.setOtherModelList(activity.mExpendDataBean);
                            }
                            activity.expandAdapter.updateListView(activity.mBasicDataBean);
                        }
                    } else if (activity.mPhotoModelInfo == 1) {
                        if (activity.expandAdapter != null && activity.mExpendDataBean != null) {
                            if (activity.mBasicDataBean != null) {
                                activity.expandAdapter.setOtherModelList(activity.mBasicDataBean);
                            }
                            activity.expandAdapter.updateListView(activity.mExpendDataBean);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Wraps a call to handleGlobalDraft with its toast flag, so that draft handling runs on a
     * separate thread when start() is called.
     */
    private static class DraftThread extends Thread {

        private boolean isToast;
        WeakReference<CloudDetectionEntryPhotoActivity> mActivityReference;

        private DraftThread(CloudDetectionEntryPhotoActivity activity, boolean isToast) {
            mActivityReference = new WeakReference<>(activity);
            this.isToast = isToast;
        }

        @Override
        public void run() {
            CloudDetectionEntryPhotoActivity activity = mActivityReference.get();
            // If the activity has already been collected, the thread ends without doing anything.
            if (null != activity) {
                activity.handleGlobalDraft(isToast);
            }
        }
    }



    @Override
    public void failureReportInfoView() {

    }

    @Override
    public void failureSkuInfoView() {

    }

    /**
     * 全局静态广播,监听是否按了home键
     */
    private static class HomeReceiver extends BroadcastReceiver {

        /**
         * The reason strings are compared against the "reason" extra that comes with
         * ACTION_CLOSE_SYSTEM_DIALOGS.
         */
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(LOG_TAG, "onReceive: action: " + action);
            // A null or empty action is logged and then ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) { // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i(LOG_TAG, "reason: " + reason);
                // The home key, recent apps and assist reasons all set CommonData.isHomeKey to
                // true; lock only logs. The flag is never reset here, so it stays true until other
                // code clears it.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    Log.i(LOG_TAG, "homekey");
                    CommonData.isHomeKey = true;

                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    Log.i(LOG_TAG, "long press home key or activity switch");
                    CommonData.isHomeKey = true;

                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    Log.i(LOG_TAG, "lock");

                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    Log.i(LOG_TAG, "assist");
                    CommonData.isHomeKey = true;

                }
            }
        }
    };

    /*********************************************** 静态方法 ***********************************************************/

    /**
     * 入库拍照页面
     */
    public static void startIntentCloudDetectionPhotoActivity(Activity activity, String code, String licensePath,
                                                              String v_type, String uuid, String vinCode){
        //内存不足时先清除 Glide 内存 再判断
        if (MemoryUtils.getAppAvailableMemory() / 1024 / 1024 < 50L) {
            // The available memory is divided by 1024 twice to get MB. For example, 40 MB is below
            // 50, so the Glide cache is cleared and the memory is measured again. If it is still
            // under 50, a toast reports the remaining MB and the method returns without
            // navigating.
            GlideUtils.getInstance().clearCache(activity.getApplicationContext());
            long availableMemory = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
            if (availableMemory < 50L) {
                DialogUtils.showToast(activity.getApplicationContext(), "手机可用内存不足，无法使用相机功能，可用内存剩余：" + availableMemory + "MB");
                return;
            }
        }

        // The report code, licence image path, vehicle type, uuid and VIN go into the Bundle under
        // these keys, and IntentUtil.aRouterIntent routes it to "/cloudcheck/detection_second".
        Bundle build = new Bundle();
        build.putString("mReportCode", code);
        build.putString("drivingLicenseImagePath", licensePath);
        build.putString("vType", v_type);
        build.putString("uu_id", uuid);
        build.putString("vin_code", vinCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_second", build);

    }

    /**
     * 抽检开始页面跳转
     */
    public static void startIntentCloudDetectionPhotoActivity(Activity activity, String code, String licensePath,
                                                              String v_type, String uuid, String vinCode, String flag){
        //内存不足时先清除 Glide 内存 再判断
        if (MemoryUtils.getAppAvailableMemory() / 1024 / 1024 < 50L) {
            // This is the same memory check as in the overload above: clear Glide's cache under 50
            // MB, measure again, and stop with a toast if memory is still short.
            GlideUtils.getInstance().clearCache(activity.getApplicationContext());
            long availableMemory = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
            if (availableMemory < 50L) {
                DialogUtils.showToast(activity.getApplicationContext(), "手机可用内存不足，无法使用相机功能，可用内存剩余：" + availableMemory + "MB");
                return;
            }
        }

        Bundle build = new Bundle();
        build.putString("mReportCode", code);
        build.putString("drivingLicenseImagePath", licensePath);
        build.putString("vType", v_type);
        build.putString("uu_id", uuid);
        build.putString("vin_code", vinCode);
        // This overload differs from the one above only in adding the "detectionFlag" extra. It
        // uses the same route and keys, so both entry points open the same destination.
        build.putString("detectionFlag", flag);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_second", build);
    }

}
