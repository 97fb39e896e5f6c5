/*
 * Shows the diagnostic software packages passed in through the intent and drives their download
 * and install, with one status row per package in a RecyclerView. initUI reads the list and the
 * stored serial number and binds an adapter to a map of status objects keyed by soft ID. initData
 * then queues one DownloadTask per package with the shared DownloadTaskManager and runs a
 * DownloadTaskManagerThread. Tasks report back through the handler field: a status code in what,
 * the soft ID in obj, the downloaded size in arg1 and the file size in arg2, and each code
 * rewrites that package's map entry and refreshes the adapter. The isDownLoad flag set by those
 * codes decides whether leaving asks for confirmation, and each finished install updates the
 * database and may turn the title's right menu into a confirm button.
 */
package com.renvenix.technician.diagnose.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTask;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTaskManager;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTaskManagerThread;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DownloadStatus;
import com.renvenix.technician.diagnose.sdk.ui.adapter.DownloadSoftwareAdapter;
import com.renvenix.technician.diagnose.sdk.ui.base.BaseActivity;
import com.renvenix.technician.diagnose.sdk.ui.event.RefreshMessage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载软件界面(所有选中的软件都在此集中进行下载)
 */
@NBSInstrumented
public class DownloadSoftwareActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private RecyclerView mRecyclerView;
    private DownloadSoftwareAdapter mAdapter;
    /**
     * Holds only the last task created by the loop in initData, so onDestroy can stop that one
     * task directly; earlier tasks are reached only through the manager thread.
     */
    private DownloadTask downloadTask;
    private DownloadTaskManagerThread downloadTaskManagerThread;
    private DownloadTaskManager downloadTaskMananger;
    /**
     * Read from the "downloadList" intent extra; it stays null when initUI returns early, which
     * makes initData do nothing.
     */
    private ArrayList<DiagSoftBaseInfoDTO> downloadList;
    /**
     * Read from shared preferences and passed to every DownloadTask; null aborts setup in initUI.
     */
    private String currentSerialNo = null;
    /**
     * One status per soft ID, shared with the adapter and rewritten by the handler; list entries
     * with the same soft ID collapse into one key here.
     */
    private Map<String, DownloadStatus> downloadStatusMap = new HashMap<>();
    /**
     * Packages whose download failed (codes 0 and 8), used by codes 6 and 7 to rebuild tasks;
     * entries are only ever appended in this class.
     */
    private ArrayList<DiagSoftBaseInfoDTO> failTaskList = new ArrayList<>();
    /**
     * True while a download, install or retry is running; it starts true, so leaving before any
     * message arrives still asks for confirmation. Codes 0, 4, 5, 6 and 8 set it false.
     */
    private boolean isDownLoad = true;
    /**
     * Result of the most recent countDownloadSucNum scan.
     */
    private boolean isSuccess;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        initView(
                R.mipmap.six_back, R.string.title_software_download,
                R.layout.activity_download_software);
        initUI();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initUI() {
        mRecyclerView = findViewById(R.id.download_recycleview);
        // Initialises the preferences helper with this context before the serial number is read
        // through it.
        SharedPreferencesUtils.getInstance(this.mBaseContext);
        currentSerialNo = SharedPreferencesUtils.getSerialNo();
        // On this early return downloadList and mAdapter stay null; the handler's adapter null
        // checks then skip every refresh.
        if (!getIntent().hasExtra("downloadList") || currentSerialNo == null) {
            showToast("未获取到下载任务列表");
            return;
        }
        downloadList = (ArrayList<DiagSoftBaseInfoDTO>) getIntent().getSerializableExtra("downloadList");
        // Every package starts as "请等待" (waiting) at 0 of 1; initData repeats the same reset
        // before queuing.
        if (downloadList != null && downloadList.size() > 0) {
            for (int i = 0; i < downloadList.size(); i++) {
                DownloadStatus downloadStatus = new DownloadStatus();
                downloadStatus.setDownloadSize(0);
                downloadStatus.setFileSize(1);
                downloadStatus.setStatus("请等待");
                downloadStatusMap.put(downloadList.get(i).getSoftId(), downloadStatus);
            }
        }
        // The adapter gets the same status map, and later handler codes either pass the map again
        // or call notifyDataSetChanged to redraw.
        mAdapter = new DownloadSoftwareAdapter(getBaseContext(), downloadList, R.layout.item_download_software);
        mAdapter.setDownloadStatusMap(downloadStatusMap);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 该项指明内容改变不会改变RecyclerView的大小
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 下载中退出时显示对话框确认,否则直接关闭
     */
    private void showExitDialog() {
        // Codes 0, 4, 5, 6 and 8 clear the flag, so after a failure or a finished install the
        // activity closes at once without the dialog.
        if (isDownLoad) {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content(R.string.diag_soft_downloading_is_stop)
                    .negativeText("取消")
                    .negativeColor(getResources().getColor(R.color.green_normal))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .positiveText("确定")
                    .positiveColor(getResources().getColor(R.color.green_normal))
                    .build().show();
        } else {
            finish();
        }

    }

    /**
     * Acts only when the manager thread field is set: it asks the thread to stop, clears its
     * queued tasks and drops both references. The thread built in code 7 is a local variable and
     * is not held in this field.
     */
    private void stopDownload() {
        if (downloadTaskManagerThread != null) {
            downloadTaskManagerThread.setStop(true);
            downloadTaskManagerThread.clearTask();
            downloadTaskManagerThread = null;
            if (downloadTaskMananger != null) {
                downloadTaskMananger = null;
            }
        }
    }

    public void initData() {
        // 初始化状态并启动下载
        if (downloadList != null && downloadList.size() > 0) {
            for (int i = 0; i < downloadList.size(); i++) {
                DownloadStatus downloadStatus = new DownloadStatus();
                downloadStatus.setDownloadSize(0);
                downloadStatus.setFileSize(1);
                downloadStatus.setStatus("请等待");
                downloadStatusMap.put(downloadList.get(i).getSoftId(), downloadStatus);
            }
            // Tasks are queued only when external storage is mounted; otherwise a toast is shown,
            // nothing is queued and isDownLoad keeps its initial true.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                downloadTaskMananger = DownloadTaskManager.getInstance();
                for (int i = 0; i < downloadList.size(); i++) {
                    DiagSoftBaseInfoDTO model = downloadList.get(i);
                    downloadTaskMananger = DownloadTaskManager.getInstance();
                    // Each task receives this activity's handler and the serial number, so it can
                    // post progress messages tagged with its soft ID.
                    downloadTask = new DownloadTask(this, handler, model,currentSerialNo);
                    downloadTask.setStop(false);
                    downloadTaskMananger.addDownloadTask(downloadTask);
                }
                // The thread is created only after every task has been added to the manager.
                downloadTaskManagerThread = new DownloadTaskManagerThread(this);
                downloadTaskManagerThread.setStop(false);
                downloadTaskManagerThread.run();
            } else {
                showToast(R.string.sdcard_not_available);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message layout used by every code: obj is the soft ID, arg1 the bytes downloaded so
            // far, arg2 the total file size.
            String softId = (String) msg.obj;
            int fileSize = msg.arg2;
            int downSize = msg.arg1;
            L.e("liubo","状态码 =="+msg.what+" softId=="+softId+" fileSize=="+fileSize+" downloadSize=="+downSize);
            switch (msg.what) {
                // The server reported a length of zero. For soft ID "A" the row becomes "下载失败"
                // (failed) and A's list entry joins failTaskList for a later retry.
                case 0:// 服务器返回的软件长度为0
                    L.e("liubo","获取服务器的软件长度为0,下载失败");
                    isDownLoad = false;
                    DownloadStatus downloadstatus = new DownloadStatus();
                    downloadstatus.setStatus("下载失败");
                    downloadstatus.setFileSize(fileSize);
                    downloadstatus.setDownloadSize(downSize);
                    downloadstatus.setStatusRedownload(false);
                    downloadStatusMap.put(softId, downloadstatus);
                    if (mAdapter != null)
                        mAdapter.setDownloadStatusMap(downloadStatusMap);

                    // 组装失败任务集合,失败重下时使用
                    for (DiagSoftBaseInfoDTO temp : downloadList) {
                        if (temp.getSoftId().equals(softId)) {
                            failTaskList.add(temp);
                        }
                    }
                    break;

                // Progress update; for example arg1 512 and arg2 2048 store a status of 512 of
                // 2048 for that row.
                case 1:
                    // 下载中
                    L.e("liubo","正在下载...");
                    isDownLoad = true;

                    DownloadStatus downloadstatusBegin = new DownloadStatus();
                    downloadstatusBegin.setStatus("正在下载");
                    downloadstatusBegin.setFileSize(fileSize);
                    downloadstatusBegin.setDownloadSize(downSize);
                    downloadstatusBegin.setStatusRedownload(false);
                    downloadStatusMap.put(softId, downloadstatusBegin);
                    if (mAdapter != null)
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    break;
                // Download finished; the reported sizes are stored unchanged.
                case 2:
                    // 下载完成
                    L.e("liubo","下载完成,开始解压...");
                    isDownLoad = true;

                    DownloadStatus downloadstatus1 = new DownloadStatus();
                    downloadstatus1.setStatus("下载完成");
                    downloadstatus1.setFileSize(fileSize);
                    downloadstatus1.setDownloadSize(downSize);
                    downloadstatus1.setStatusRedownload(false);
                    downloadStatusMap.put(softId, downloadstatus1);
                    if (mAdapter != null)
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    break;
                // Install started; the downloaded size is set equal to the file size so the row
                // shows a complete transfer while installing.
                case 3:
                    // 固件文件进行解压
                    L.e("liubo","正在解压...");
                    isDownLoad = true;

                    DownloadStatus downloadstatus2 = new DownloadStatus();
                    downloadstatus2.setStatus("正在安装");
                    downloadstatus2.setFileSize(fileSize);
                    downloadstatus2.setDownloadSize(fileSize);
                    downloadstatus2.setStatusRedownload(false);
                    downloadStatusMap.put(softId, downloadstatus2);
                    if (mAdapter != null)
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    break;
                // Install succeeded; the row is marked "安装成功", which is the exact text
                // countDownloadSucNum checks for.
                case 4:
                    // 解压完成
                    L.e("liubo","安装完成");
                    isDownLoad = false;

                    DownloadStatus downloadstatus3 = new DownloadStatus();
                    downloadstatus3.setStatus("安装成功");
                    downloadstatus3.setFileSize(fileSize);
                    downloadstatus3.setDownloadSize(fileSize);
                    downloadstatus3.setStatusRedownload(false);
                    downloadStatusMap.put(softId, downloadstatus3);
                    if (mAdapter != null)
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    for (DiagSoftBaseInfoDTO model: downloadList){
                        if(model.getSoftId().equals(softId)){
                            L.e("liubo","安装完成的软件对象信息diagSoftBaseInfoDTO=="+model.toString());
                            //改变数据库isDownloadable和localVersionNo字段
                            model.setLocalVersionNo(model.getVersionNo());
                            model.setIsDownloadable(1);
                            GreenDaoManager.getInstance().updateDiagSoftBaseInfoDTO(model);
                            GreenDaoManager.getInstance().refresh(model);
                            //单个软件下载完后界面更新
                            EventBus.getDefault().post(new RefreshMessage(1, model));
                        }
                    }
                    // Re-checked after every successful install, so the confirm menu appears only
                    // after the last package succeeds.
                    countDownloadSucNum();
                    break;
                // Install failed; unlike codes 0 and 8 the package is not added to failTaskList,
                // so codes 6 and 7 do not queue it again.
                case 5:
                    // 解压失败
                    L.e("liubo","解压失败");
                    isDownLoad = false;

                    DownloadStatus downloadstatus4 = new DownloadStatus();
                    downloadstatus4.setStatus("安装失败");
                    downloadstatus4.setFileSize(fileSize);
                    downloadstatus4.setDownloadSize(fileSize);
                    downloadstatus4.setStatusRedownload(false);
                    downloadStatusMap.put(softId, downloadstatus4);
                    if (mAdapter != null)
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    break;
                // Prepares a retry: it clears the manager's taskIdSet, then resets each failed
                // package to "重新下载" at 0 of 1 with the redownload flag set. The get always finds
                // an entry, because codes 0 and 8 put one before adding to failTaskList.
                case 6:
                    // 重新下载
                    isDownLoad = false;
                    if (downloadTaskMananger != null) {
                        downloadTaskMananger.taskIdSet.clear();
                    }

                    for (DiagSoftBaseInfoDTO tmp : failTaskList) {
                        DownloadStatus tempStatus = downloadStatusMap.get(tmp
                                .getSoftId());
                        tempStatus.setStatus("重新下载");
                        tempStatus.setFileSize(1);
                        tempStatus.setDownloadSize(0);
                        tempStatus.setStatusRedownload(true);
                    }
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    break;
                // Starts a retry for one soft ID: a new manager thread is built and run, then a
                // fresh task is queued for each failTaskList entry with that ID. A package that
                // failed twice appears twice in the list and is queued twice.
                case 7:
                    // 重新加入对应的失败任务
                    L.e("liubo", "建立连接，开始下载...");
                    isDownLoad = true;
                    DownloadTaskManager.getInstance();
                    DownloadTaskManagerThread downloadTaskManagerThread = new DownloadTaskManagerThread(DownloadSoftwareActivity.this);
                    downloadTaskManagerThread.run();

                    for (DiagSoftBaseInfoDTO temp : failTaskList) {
                        if (temp.getSoftId().equals(softId)) {
                            downloadTaskMananger = DownloadTaskManager.getInstance();
                            downloadTaskMananger.addDownloadTask(new DownloadTask(DownloadSoftwareActivity.this, handler, temp,currentSerialNo));
                        }
                    }
                    break;
                // Download failed during transfer; handled like code 0, but the row is redrawn
                // with notifyDataSetChanged and a toast is shown.
                case 8:
                    L.e("liubo","下载失败");
                    isDownLoad = false;
                    DownloadStatus downloadStatus_fail = new DownloadStatus();
                    downloadStatus_fail.setStatus("下载失败");
                    downloadStatus_fail.setFileSize(fileSize);
                    downloadStatus_fail.setDownloadSize(downSize);
                    downloadStatus_fail.setStatusRedownload(false);
                    downloadStatusMap.put(softId, downloadStatus_fail);
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();

                    // 组装失败任务集合,失败重下时使用
                    for (DiagSoftBaseInfoDTO temp : downloadList) {
                        if (temp.getSoftId().equals(softId)) {
                            failTaskList.add(temp);
                        }
                    }
                    Toast.makeText(DownloadSoftwareActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * 如果所有软件都已安装成功且数量等于下载列表的数量,将标题右侧菜单改为确认
     *
     */
    private void countDownloadSucNum() {
        // Any status other than 安装成功 blocks confirmation.
        isSuccess = true;
        for (String key : downloadStatusMap.keySet()) {
            DownloadStatus status = downloadStatusMap.get(key);
            if (!"安装成功".equals(status.getStatus())) {
                isSuccess = false;
                break;
            }
        }
        // Example: three distinct soft IDs that all read "安装成功" give a map size of 3, equal to the
        // list size, and the right menu becomes confirm. If two list entries share a soft ID the
        // map holds fewer keys than the list, and the menu never changes.
        if (isSuccess && downloadStatusMap.size() == downloadList.size()) {
            resetTitleRightMenu(getResources().getString(R.string.btn_confirm));
        }
    }

    @Override
    public void onDestroy() {
        // Stops the last created task first, then stopDownload halts the manager thread and clears
        // its queue.
        if (downloadTask != null) {
            downloadTask.setStop(true);
        }
        stopDownload();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        switch (keyCode) {
            // The back key is consumed by returning true, so the activity closes only through
            // showExitDialog.
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void leftClick(View v) {
        showExitDialog();
    }

    @Override
    public void rightClick(int rightImgRes, View view) {
        // Reached through the right menu, which countDownloadSucNum relabels as confirm once every
        // install has succeeded.
        super.rightClick(rightImgRes, view);
        finish();
    }

    @Override
    public void onRestart() {
        // The instrumentation begin and end calls wrap the superclass call so that only the
        // lifecycle step itself is timed.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
    }
}
