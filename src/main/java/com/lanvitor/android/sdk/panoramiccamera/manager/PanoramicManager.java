/*
 * Acts as the single process-wide entry point of the panoramic camera SDK. Callers set app and
 * user info and the environment, then open the camera or show an existing result; both paths store
 * the config, open preferences, prepare directories and launch PanoramicCameraActivity. Other
 * classes reach back through getInstance for the shared config, task id, VideoStab recorder,
 * processor and PanoramicStateManager, whose callbacks receive progress from both stabilization
 * and upload. Config and preferences are set only by the open and show methods, so the cache,
 * evaluation and result methods rely on one of those having run first. It also keeps one loader
 * per task id and prunes old cached data.
 */
package com.lanvitor.android.sdk.panoramiccamera.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvitor.android.sdk.gray.Gray;
import com.lanvitor.android.sdk.gray.videostab.VideoStab;
import com.lanvitor.android.sdk.gray.videostab.VideoStabProgressCallback;
import com.lanvitor.android.sdk.panoramiccamera.PanoramicCameraActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PanoramicManager implements IPanoramicManager {
    private PanoramicStateManager mPanoramicState;
    private PanoramicConfig mConfig;
    private final PanoramicProcesser mProcesser;
    private SharedPreferences mPreferences;

    private PanoramicConfig defaultConfig;
    private String taskId;
    private VideoStab mVideoStabInstance;
    private String userId;
    private String appName;
    /**
     * One loader per task id; entries stay until removeLoadProcesser is called, so a repeated
     * start for the same id reuses the existing loader.
     */
    private Map<String, PanoramicLoadProcesser> taskLoads = new HashMap<>();
    private Environment environment = Environment.DEVELOPMENT;

    public enum Environment {
        DEVELOPMENT, PREPUB, PRODUCTION
    }

    /**
     * Runs once, on the first getInstance call; Gray.init runs before VideoStab is built, and the
     * default config asks for a 4:3 result.
     */
    private PanoramicManager() {
        Gray.init();
        initVideoStab();
        mPanoramicState = new PanoramicStateManager();
        mProcesser = new PanoramicProcesser();
        defaultConfig = new PanoramicConfig.Builder()
                .setResultSize(PanoramicConfig.ResultSize.SIZE_4_3)
                .build();
    }

    private void initVideoStab() {
        mVideoStabInstance = new VideoStab();
        // Stabilization progress goes to the same state callbacks the upload pipeline reports to;
        // mPanoramicState is read only when progress arrives, and by then the constructor has
        // assigned it.
        mVideoStabInstance.setProgressCallback(new VideoStabProgressCallback() {
            @Override
            public void onProgress(int progress) {
                mPanoramicState.onProgressChange(progress);
            }
        });
    }


    @Override
    public void initInfo(String appName, String userId) {
        this.appName = appName;
        this.userId = userId;
    }

    @Override
    public void initEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void openPanoramicCamera(Context context) {
        openPanoramicCamera(context, defaultConfig);
    }

    @Override
    public boolean showPanoramicResult(Context context, String taskId, boolean canEdit) {
        return showPanoramicResult(context, taskId, defaultConfig, canEdit);
    }

    @Override
    public void openPanoramicCamera(Context context, PanoramicConfig mConfig) {
        // The given config replaces any earlier one and is what getConfig and the cache and
        // cleanup methods then use.
        this.mConfig = mConfig;
        initSP(context);
        this.mConfig.initDirectory(context);
        startCamera(context, true);
    }

    @Override
    public boolean showPanoramicResult(Context context, String taskId, PanoramicConfig mConfig, boolean canEdit) {
        // Rejects a null or empty id without touching state, returning false so the caller knows
        // nothing was opened.
        if (taskId == null || TextUtils.isEmpty(taskId)) {
            return false;
        }
        this.mConfig = mConfig;
        this.taskId = taskId;
        initSP(context);
        this.mConfig.initDirectory(context);
        // Marks the state completed before launching, so the activity sees a finished result
        // rather than a filming session.
        mPanoramicState.set(PanoramicStateManager.STATUS_COMPLETED);

        startCamera(context, canEdit);

        return true;
    }

    @Override
    public void closePanoramicCamera() {
        // Only a processing run has a thread and upload to cancel. Afterwards state returns to
        // unused, all state callbacks are dropped and the task id is cleared, so callers must
        // register again after reopening.
        if (mPanoramicState.isProcessing()) {
            mProcesser.cancel();
        }
        mPanoramicState.set(PanoramicStateManager.STATUS_UNUSED);
        mPanoramicState.unregisterAllCallback();
        this.taskId = null;
    }

    @Override
    public boolean isProcessing() {
        return mPanoramicState.isProcessing();
    }

    @Override
    public void registerPanoramicStateCallback(OnPanoramicStateCallback callback) {
        mPanoramicState.registerPanoramicStateCallback(callback);
    }

    private void initSP(Context context) {
        // Opened once, with the first context passed in; later contexts are ignored.
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("panoramic_camera_sp", Context.MODE_PRIVATE);
        }
    }

    public SharedPreferences getPreferences() {
        return mPreferences;
    }

    public VideoStab getVideoStab() {
        return mVideoStabInstance;
    }

    /**
     * Empties the current config's temp and upload directories of their direct entries; a missing
     * directory makes listFiles return null and is skipped.
     */
    public void detelePrevCacheData() {
        File tempFile = new File(mConfig.getTempFile());
        File[] files = tempFile.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        File unZipFile = new File(mConfig.getUploadFile());
        File[] files1 = unZipFile.listFiles();
        if (files1 != null) {
            for (File file : files1) {
                file.delete();
            }
        }
    }

    private void startCamera(Context context, boolean canEdit) {
        Intent intent = new Intent(context, PanoramicCameraActivity.class);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
    }

    public void deletePanoramic() {
        mPanoramicState.set(PanoramicStateManager.STATUS_UNUSED);
    }

    public void toMob(Context context, boolean mob) {
        // Posts the flag for the current user and task. On any response the task id is stored as a
        // preference key set to true, which isEvaluate later reads; a network failure only prints
        // the stack trace.
        NetWorkManager.postMob(userId, taskId, mob, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mPreferences.edit().putBoolean(taskId, true).apply();
            }
        });
    }

    public boolean isEvaluate() {
        // Keyed by the current task id, so the answer changes with setTaskId; ids never stored
        // read false.
        return mPreferences.getBoolean(taskId, false);
    }

    public PanoramicProcesser getProcesser() {
        return mProcesser;
    }

    public void cacheResult() {
        mConfig.cacheResult(taskId);
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, which the JVM
     * does once and thread-safely on the first getInstance call.
     */
    static class HolderClass {
        private static final PanoramicManager instance = new PanoramicManager();

        private HolderClass() {
        }
    }

    public static PanoramicManager getInstance() {
        return HolderClass.instance;
    }

    public PanoramicConfig getConfig() {
        return mConfig;
    }

    public PanoramicStateManager getPanoramicState() {
        return mPanoramicState;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void startLoadProcesser(String taskId, OnPanoramicLoadStateCallback callback) {
        // A second request for the same task only adds the callback to the existing loader; load
        // runs only when the loader is first created.
        if (taskLoads.containsKey(taskId)) {
            taskLoads.get(taskId).registerPanoramicLoadStateCallback(callback);
        } else {
            PanoramicLoadProcesser loadProcesser = new PanoramicLoadProcesser();
            taskLoads.put(taskId, loadProcesser);
            loadProcesser.registerPanoramicLoadStateCallback(callback);
            loadProcesser.load(taskId);
        }
    }

    public synchronized void deleteOverdueData() {
        File baseFile = new File(mConfig.getBaseFile());
        File[] files = baseFile.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            long lastModified = file.lastModified();
            // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, three days, and fits in an int. An entry
            // last modified four days ago is removed; one modified two days ago is kept.
            if (System.currentTimeMillis() - lastModified > 3 * 24 * 60 * 60 * 1000) {
                // Children are deleted first because File.delete removes a directory only when it
                // is empty; only one level below each entry is cleared.
                if (file.listFiles() != null) {
                    File[] children = file.listFiles();
                    for (File child : children) {
                        child.delete();
                    }
                }
                file.delete();
            }
        }
    }

    public void unregisterPanoramicLoadStateCallback(String taskId) {
        // Drops the loader's callback but keeps the loader in the map, so a later
        // startLoadProcesser for the same id attaches to it again without reloading.
        if (taskLoads.containsKey(taskId)) {
            taskLoads.get(taskId).unregisterPanoramicLoadStateCallback();
        }
    }

    public void removeLoadProcesser(String taskId) {
        if (taskLoads.containsKey(taskId)) {
            taskLoads.remove(taskId);
        }
    }

    public String getAppName() {
        return appName;
    }

    public String getUserId() {
        return userId;
    }

    public Environment getEnvironment() {
        return environment;
    }
}
