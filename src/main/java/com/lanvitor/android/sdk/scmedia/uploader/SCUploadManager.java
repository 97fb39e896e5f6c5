/*
 * Keeps upload tasks indexed first by caller key and then by local file path, alongside a flat
 * list of their SCUploadInfo records that is saved as JSON in SharedPreferences. init must run
 * before anything else, because it sets up the directory, Gson and preferences and then rebuilds
 * tasks from the saved list. upload creates and starts a task or reattaches a callback to an
 * existing one, while pause and cancel look a task up and delegate to it. queryState reads only
 * the flat list. deleteUploadTask removes a record from both structures and rewrites the saved
 * list.
 */
package com.lanvitor.android.sdk.scmedia.uploader;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.scmedia.uploader.bean.SCUploadInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 上传管理类.
 */
public class SCUploadManager implements ISCUploadManager {

    // 任务池
    private Map<String, Map<String, SCUploadTask>> taskPool = new ConcurrentHashMap<>();

    // 上传信息列表
    private List<SCUploadInfo> uploadInfos = new CopyOnWriteArrayList<>();

    /**
     * Absolute path of the directory made by init, copied into every new record built by upload.
     */
    private String compressPath;
    private Gson gson;
    /**
     * Null until init runs, and updateUploadInfoToSP saves nothing while it is null.
     */
    private SharedPreferences preferences;

    /**
     * Copies the display fields of a record into a new status object; key and uploadUrls are not
     * set here, so they stay null.
     */
    private SCUploadStatusInfo generateStatusInfo(final SCUploadInfo info) {
        SCUploadStatusInfo statusInfo = new SCUploadStatusInfo();

        statusInfo.localUrl = info.filePath;
        statusInfo.errorCode = info.errorCode;
        statusInfo.errorMsg = info.errorMsg;
        statusInfo.progress = info.progress;
        statusInfo.status = info.status;
        statusInfo.time = info.time;
        statusInfo.videoName = info.videoName;
        return statusInfo;
    }

    /**
     * Returns null when the key has no map or the path is absent; both arguments must be non-null
     * because ConcurrentHashMap rejects null lookups.
     */
    private SCUploadTask queryTask(final String key, final String filePath) {
        Map<String, SCUploadTask> taskMap = taskPool.get(key);
        if (taskMap == null) {
            return null;
        }

        if (taskMap.containsKey(filePath)) {
            return taskMap.get(filePath);
        }
        return null;
    }

    /**
     * Replaces the in-memory list with the saved one when present, then builds a task for each
     * record whose status is not 3.
     */
    private void recoverTask() {
        String data = preferences.getString("upload_infos", null);
        if (data != null) {
            Type type = new TypeToken<List<SCUploadInfo>>() {
            }.getType();
            uploadInfos = gson.fromJson(data, type);
        }

        for(SCUploadInfo info : uploadInfos) {
            if (info.status != 3) {
                Map<String, SCUploadTask> taskMap = taskPool.get(info.key);
                if (taskMap == null) {
                    taskMap = new ConcurrentHashMap<>();
                    taskPool.put(info.key, taskMap);
                }
                // A saved status of 1 becomes 2, the value on which upload calls restart.
                if (info.status == 1) {
                    info.status = 2;
                }
                SCUploadTask task = new SCUploadTask(this, info);
                taskMap.put(info.filePath, task);
            }
        }
    }

    @Override
    public boolean cancel(String key, String filePath) {
        // Returns false when no task matches the pair; otherwise the task's own result.
        SCUploadTask task =  queryTask(key, filePath);
        if (task == null) {
            return false;
        }
        return task.cancel();
    }

    /**
     * A key with no task map is tolerated, and the list is saved afterwards either way.
     */
    public void deleteUploadTask(SCUploadInfo uploadInfo) {
        uploadInfos.remove(uploadInfo);

        Map<String, SCUploadTask> taskMap = taskPool.get(uploadInfo.key);
        if (taskMap != null) {
            taskMap.remove(uploadInfo.filePath);
        }

        updateUploadInfoToSP();
    }

    @Override
    public void init(Context context) {
        File saveDir = new File(context.getExternalCacheDir() + "/scmedia/vc/");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        // The absolute path of this directory becomes compressPath for new records.
        compressPath = saveDir.getAbsolutePath();
        gson = new Gson();
        preferences = context.getSharedPreferences("scmedia-upload-info", Context.MODE_PRIVATE);

        // Runs last because it needs gson and preferences set above.
        recoverTask();
    }

    @Override
    public boolean pause(String key, String filePath) {
        // Same lookup as cancel, returning false when no task matches.
        SCUploadTask task = queryTask(key, filePath);
        if (task == null) {
            return false;
        }
        return task.pause();
    }

    /**
     * With only filePath the records are matched by path, with only key by key, and with both both
     * must match. For example, key "u1" with a null path returns every record of "u1" whose status
     * is not 3.
     */
    @Override
    public List<SCUploadStatusInfo> queryState(String key, String filePath) {

        List<SCUploadStatusInfo> list = new ArrayList<>();

        // Both null yields an empty list rather than every record.
        if (key == null && filePath == null) {
            return list;
        }

        for (SCUploadInfo info : uploadInfos) {

            if (info.status == 3) {
                continue;
            }

            if ((key == null && info.filePath.equals(filePath)) ||
                    (filePath == null && info.key.equals(key))) {
                list.add(generateStatusInfo(info));
            } else if (info.filePath.equals(filePath) && info.key.equals(key)) {
                list.add(generateStatusInfo(info));
            }
        }

        return list;
    }

    /**
     * Writes the whole list under "upload_infos", the key recoverTask reads; apply commits in the
     * background.
     */
    public void updateUploadInfoToSP() {
        if (preferences == null) {
            return ;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("upload_infos", gson.toJson(uploadInfos)).apply();
    }

    /**
     * 任务池中没有就新建，有则更新回调并按状态重启
     */
    @Override
    public boolean upload(String key, String filePath,
                          int compressLevel, boolean isSectionUpload,
                          final ISCUploadCallback uploadStatusCheck) {

        // Returns true only when a task already exists for the pair: its callback is replaced, and
        // it restarts if its status is 2. Calling twice with the same key and path therefore keeps
        // one task, and the second call returns true.
        Map<String, SCUploadTask> taskMap = taskPool.get(key);
        if (taskMap == null) {
            taskMap = new ConcurrentHashMap<>();
            taskPool.put(key, taskMap);
        }

        if (taskMap.containsKey(filePath)) {

            SCUploadTask task = taskMap.get(filePath);
            if (task != null) {
                task.setUploadCallback(uploadStatusCheck);
                if (task.getUploadInfo().status == 2) {
                    task.restart();
                }
                return true;
            }
        } else {
            // A new record takes compressLevel and section from the caller and compressPath from
            // init.
            SCUploadInfo uploadInfo = new SCUploadInfo();
            uploadInfo.compressLevel = compressLevel;

            uploadInfo.filePath = filePath;
            uploadInfo.key = key;

            uploadInfo.section = isSectionUpload;
            uploadInfo.compressPath = compressPath;

            SCUploadTask task = new SCUploadTask(this, uploadInfo);
            task.setUploadCallback(uploadStatusCheck);
            taskMap.put(filePath, task);

            uploadInfos.add(uploadInfo);
            // The task is in both the pool and the list before it starts, so queryState, pause and
            // cancel can find it at once.
            task.start();
        }
        return false;
    }
}
