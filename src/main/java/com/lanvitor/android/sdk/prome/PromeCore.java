/*
 * Holds the state behind the Prome facade: context, check policy factory, prompt handler, download
 * executor, notification shower and HTTP client, all assigned in init. Most public methods return
 * early until init has set hasInit. Each check cancels the previously tracked CheckProcess if it
 * still exists, builds a new one from a policy plus a PromptStrategy or listener, starts it and
 * keeps a weak reference to it. Downloads are tracked per URL. A finished file that is already on
 * disk is installed directly. Otherwise a FileDownloadRunnable runs on the executor, and its
 * listener drives notifications, prompts and local broadcasts on "prome.download.action".
 */
package com.lanvitor.android.sdk.prome;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.check.CheckPolicyFactory;
import com.lanvitor.android.sdk.prome.check.CheckProcess;
import com.lanvitor.android.sdk.prome.download.DownloadListener;
import com.lanvitor.android.sdk.prome.download.FileDownloadExecutor;
import com.lanvitor.android.sdk.prome.download.FileDownloadRunnable;
import com.lanvitor.android.sdk.prome.impl.DfcPushUpgradePolicy;
import com.lanvitor.android.sdk.prome.impl.LocalInfoUpgradePolicy;
import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.notification.NotifyShower;
import com.lanvitor.android.sdk.prome.prompt.PromptHandler;
import com.lanvitor.android.sdk.prome.prompt.PromptStrategy;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.PlatformUtils;
import com.lanvitor.android.sdk.prome.utils.PromeLog;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import okhttp3.OkHttpClient;

/**
 * Prome 门面的实际实现类
 */
public class PromeCore {

    // 是否初始化过
    private boolean hasInit = false;
    // 上下文
    private Context context;
    // 获取升级信息的方式
    private CheckPolicyFactory checkPolicyFactory;
    // 对应的检查流程
    private WeakReference<CheckProcess> checkProcess;
    // 提示方式
    private PromptHandler promptHandler;
    // 下载流程
    private FileDownloadExecutor downloader;
    /**
     * In-flight downloads keyed by URL, removed on pause or finish. Because keys are weak, an
     * entry can also disappear once its URL string is no longer strongly referenced. The download
     * listener captures that same string.
     */
    private WeakHashMap<String, FileDownloadRunnable> downloadProcess = new WeakHashMap<>();
    // 通知提示器
    private NotifyShower notifyShower;

    /**
     * The client passed in by the facade, handed to each download runnable.
     */
    private OkHttpClient okHttpClient;

    public PromeCore() {

    }

    /**
     * hasInit is set last, after every field is ready. attachApplication runs after promptHandler
     * is assigned because it reads that field.
     */
    public void init(Application application, CheckPolicyFactory checkFactory, PromptHandler promptHandler, OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        this.context = application;
        this.checkPolicyFactory = checkFactory;
        this.promptHandler = promptHandler;
        downloader = new FileDownloadExecutor();
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyShower = new NotifyShower(0, this.context, manager);
        attachApplication(application);
        hasInit = true;
    }

    /**
     * Registers nothing when there is no handler or the handler has no lifecycle callback.
     */
    private void attachApplication(Application application) {
        if (promptHandler != null && promptHandler.getLifecycleCallback() != null) {
            application.registerActivityLifecycleCallbacks(promptHandler.getLifecycleCallback());
        }
    }

    public void setCheckPolicyFactory(CheckPolicyFactory checkPolicyFactory) {
        this.checkPolicyFactory = checkPolicyFactory;
    }

    /**
     * The weak reference may already be cleared once the previous process is no longer referenced
     * elsewhere, and then there is nothing to cancel. After cancelling, the new process is started
     * and becomes the tracked one.
     */
    public void checkUpgrade(boolean checkResultPrompt) {
        if (!hasInit) {
            return;
        }
        if (checkPolicyFactory == null) {
            return;
        }
        if (checkProcess != null && checkProcess.get() != null) {
            checkProcess.get().cancelCheck();
        }
        CheckProcess temp = new CheckProcess(checkPolicyFactory.create(), new PromptStrategy(checkResultPrompt, promptHandler));
        temp.checkUpgrade();
        checkProcess = new WeakReference<>(temp);
    }

    /**
     * Same sequence as the check above, but the policy is created from the given parameter.
     */
    public void checkUpgrade(boolean checkResultPrompt, String param) {

        if (!hasInit) {
            return;
        }
        if (checkPolicyFactory == null) {
            return;
        }
        if (checkProcess != null && checkProcess.get() != null) {
            checkProcess.get().cancelCheck();
        }
        CheckProcess temp = new CheckProcess(checkPolicyFactory.create(param), new PromptStrategy(checkResultPrompt, promptHandler));
        temp.checkUpgrade();
        checkProcess = new WeakReference<>(temp);
    }

    /**
     * Results go to the listener instead of a PromptStrategy. The previous tracked check is still
     * cancelled first.
     */
    public void checkUpgrade(CheckListener checkListener) {
        if (!hasInit) {
            return;
        }
        if (checkPolicyFactory == null) {
            return;
        }
        if (checkProcess != null && checkProcess.get() != null) {
            checkProcess.get().cancelCheck();
        }
        CheckProcess temp = new CheckProcess(checkPolicyFactory.create(), checkListener);
        temp.checkUpgrade();
        checkProcess = new WeakReference<>(temp);
    }

    /**
     * No factory is needed here, so only the init flag is checked before the previous check is
     * cancelled.
     */
    public void checkUpgrade(boolean checkResultPrompt, UpgradeInfo upgradeInfo) {
        if (!hasInit) {
            return;
        }
        if (checkProcess != null && checkProcess.get() != null) {
            checkProcess.get().cancelCheck();
        }
        CheckProcess temp = new CheckProcess(new LocalInfoUpgradePolicy(upgradeInfo), new PromptStrategy(checkResultPrompt, promptHandler));
        temp.checkUpgrade();
        checkProcess = new WeakReference<>(temp);
    }

    /**
     * The hasInit guard matters because notifyShower stays null until init.
     */
    public void cancelNotification() {
        if (!hasInit) {
            return;
        }
        notifyShower.onCancel();
    }

    /**
     * Returns false before init or when there is no prompt handler.
     */
    public boolean isPrompting() {
        if (!hasInit || promptHandler == null) {
            return false;
        }
        return promptHandler.isPrompting();
    }

    /**
     * This does not cancel the current check or record this one, so it can run alongside another
     * check. Without a check policy factory it does nothing.
     */
    public void loadRemoteUpgradeInfo(PromptHandler promptHandler) {
        if (!hasInit || checkPolicyFactory == null) {
            return;
        }
        CheckProcess temp = new CheckProcess(checkPolicyFactory.create(), new PromptStrategy(true, promptHandler));
        temp.checkUpgrade();
    }

    /**
     * Replaces any tracked check. The result handling runs with the prompt flag set to false.
     */
    public void pushCheckUpgrade(String checkStr) {
        if (!hasInit) {
            return;
        }
        if (checkProcess != null && checkProcess.get() != null) {
            checkProcess.get().cancelCheck();
        }
        CheckProcess tempProcess = new CheckProcess(new DfcPushUpgradePolicy(checkStr), new PromptStrategy(false, promptHandler));
        tempProcess.checkUpgrade();
        checkProcess = new WeakReference<>(tempProcess);
    }

    /**
     * The file name is derived from the URL and the default save root, and those locate a saved
     * info file. If that file records status 2 and both the target file and the saved upgrade info
     * exist, the APK is installed and nothing is downloaded. If status 2 is recorded but either is
     * missing, the saved files are deleted and a fresh download starts. Saved data with any other
     * status is reused for the new download.
     */
    public void startDownload(String downloadUrl, boolean fetchUpgrade) {
        if (!hasInit) {
            return;
        }
        if (downloadProcess.get(downloadUrl) != null) {
            // 重复下载
            return;
        }
        FileDownloadModel downloadReq = new FileDownloadModel();
        downloadReq.setUrl(downloadUrl);
        downloadReq.setFileName(FileUtils.generateFileName(downloadUrl));
        downloadReq.setPath(FileUtils.getDefaultSaveRootPath());
        // 查看本地是否有存储数据
        FileDownloadModel localData = PromeUtils.getDownloadModelFromLocal(downloadReq.getInfoFilePath());
        if (localData != null) {
            // 2: 已下载完成
            if (localData.getStatus() == 2) {
                String targetPath = localData.getTargetFilePath();
                File targetFile = new File(targetPath);
                UpgradeInfo upgradeInfo = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                // Both the file and the saved upgrade info are required. Without either, the
                // recorded completion cannot be used.
                if (targetFile.exists() && upgradeInfo != null) {
                    PlatformUtils.installApk(Prome.getContext(), targetFile);
                    return;
                } else {
                    // 缓存都清空
                    PromeUtils.deleteDownloadFiles(downloadReq);
                    localData = null;
                }
            }
        }
        // Saved data still set here was not complete, so the download continues from that saved
        // model instead of a fresh request.
        FileDownloadModel realDown = (localData != null) ? localData : downloadReq;
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long current, long total) {
                notifyShower.updateNotification(current, total);
                Intent intent = new Intent("prome.download.action");
                intent.putExtra("ext_download_action_type", 1);
                intent.putExtra("ext_download_progress", (int)current);
                intent.putExtra("ext_download_total", (int)total);
                LocalBroadcastManager.getInstance(Prome.getContext()).sendBroadcast(intent);
            }

            @Override
            public void onPause(int pauseCode) {
                // Code 2 pauses the notification and shows the Wi-Fi change prompt. Code 6 pauses
                // it and shows the connection error prompt. Code 4 shows only the no-space prompt
                // and leaves the notification untouched. Any other code marks the notification
                // failed, with a network message for code 3 and a generic one otherwise.
                PromeLog.i("Downloading pause->" + pauseCode);
                if (pauseCode == 2) {
                    notifyShower.onPause();
                    if (promptHandler != null) promptHandler.showWifiChangePrompt();
                } else if (pauseCode == 6) {
                    notifyShower.onPause();
                    if (promptHandler != null) promptHandler.showConnectedNetworkErrorPrompt();
                } else if (pauseCode == 4) {
                    if (promptHandler != null) promptHandler.showNoSpacePrompt();
                } else {
                    notifyShower.onFail();
                    if (promptHandler == null) {
                        // 没有提示方式时不提示
                    } else if (pauseCode == 3) {
                        promptHandler.showErrorMsg("网络异常，请检查网络继续下载", false);
                    } else {
                        promptHandler.showErrorMsg("下载中断", false);
                    }
                }
                // Every pause path removes the URL, so the same download can be started again.
                downloadProcess.remove(downloadUrl);
            }

            @Override
            public void onFinish(String filePath) {
                // The entry is removed first so a later call can retry the URL. Without saved
                // upgrade info the finish is only logged, with no notification or broadcast.
                downloadProcess.remove(downloadUrl);
                PromeLog.i("Download finish->" + filePath);
                File downloadFile = new File(filePath);
                UpgradeInfo upgradeInfo = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                if (upgradeInfo != null) {
                    updateSavedUpgradeInfo(upgradeInfo, filePath);
                    notifyShower.onComplete(filePath);
                    sendNotifyFinishBroad(filePath);
                }
            }
        };
        // The runnable is registered under its URL so that repeat calls are ignored while it is
        // tracked.
        FileDownloadRunnable fileDownloader = new FileDownloadRunnable(okHttpClient, realDown, downloadListener, fetchUpgrade);
        downloader.execute(fileDownloader);
        downloadProcess.put(downloadUrl, fileDownloader);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Does nothing before init. Otherwise it shows the completed-download notification and a fixed
     * toast.
     */
    public void showInstallNotification(String path) {
        if (!hasInit) {
            return;
        }
        notifyShower.onComplete(path);
        Toast.makeText(Prome.getContext(), "更新已下载，点击通知栏安装", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the finished file path in the upgrade info and writes it back to the same file that
     * getUpgradeInfo reads.
     */
    private void updateSavedUpgradeInfo(UpgradeInfo upgradeInfo, String targetFile) {
        upgradeInfo.setLocalFinishFilePath(targetFile);
        String upgradeFilePath = FileUtils.getUpgradeFilePath();
        PromeUtils.saveLocal(upgradeInfo, upgradeFilePath);
    }

    /**
     * Broadcasts action type 3 with the file path on the same action used for progress updates,
     * which use type 1.
     */
    private void sendNotifyFinishBroad(String targetFile) {
        Intent intent = new Intent("prome.download.action");
        intent.putExtra("ext_download_action_type", 3);
        intent.putExtra("ext_download_file", targetFile);
        LocalBroadcastManager.getInstance(Prome.getContext()).sendBroadcast(intent);
    }


}
