/*
 * Checks in the background whether an upgrade package was already fully downloaded and, if so,
 * tells the prompt screen. doInBackground reads the saved UpgradeInfo from the local upgrade file.
 * When its finished file still exists, setPromeCancel has not cancelled sending, and the activity
 * is alive, it sends two local broadcasts on prome.download.action: progress at 100 of 100, then
 * action type 3 with the file path. The activity is held weakly so the task does not keep it in
 * memory.
 */
package com.lanvitor.android.sdk.prome.prompt;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.PromeLog;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class ResumePromCheckTask extends AsyncTask<Void, Void, Boolean> {

    public final WeakReference<DefaultPromptActivity> activityProm;

    public ResumePromCheckTask(DefaultPromptActivity act) {
        this.activityProm = new WeakReference<>(act);
    }

    /**
     * Checked once in doInBackground just before sending; setting it after that point does not
     * stop a send already under way.
     */
    private boolean mIsCanceledSend = false;

    private void finishOkSendIntent(String fileName) {
        // Without the SDK context no broadcast is sent; sendProgressFinish does the same.
        if (Prome.getContext() == null) {
            return;
        }

        Intent intent = new Intent("prome.download.action");
        intent.putExtra("ext_download_action_type", 3);
        intent.putExtra("ext_download_file", fileName);
        LocalBroadcastManager.getInstance(Prome.getContext()).sendBroadcast(intent);
    }

    private void sendProgressFinish() {

        if (Prome.getContext() == null) {
            return;
        }

        Intent intent = new Intent("prome.download.action");
        intent.putExtra("ext_download_action_type", 1);
        // Progress equal to total, so a receiver shows the download as complete.
        intent.putExtra("ext_download_progress", 100);
        intent.putExtra("ext_download_total", 100);
        LocalBroadcastManager.getInstance(Prome.getContext()).sendBroadcast(intent);
    }

    public void setPromeCancel(boolean isCanceled) {
        mIsCanceledSend = isCanceled;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        PromeLog.v("ResumePromCheckTask doInBackGround");

        try {
            UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
            if (info != null && !TextUtils.isEmpty(info.getLocalFinishFilePath()) && new File(info.getLocalFinishFilePath()).exists()) {
                // 缓存存在
                PromeLog.v("ResumePromCheckTask: " + info.getUpgradeVersion());
                // A finishing or collected activity gets no broadcasts.
                if (!mIsCanceledSend &&
                        activityProm.get() != null && !activityProm.get().isFinishing()) {
                    PromeLog.v("Start Send Finish Intent...");
                    // Sent in this order: completed progress first, then action type 3 carrying
                    // the file path.
                    sendProgressFinish();
                    PromeLog.v("Start Send OpenApk Intent...");
                    finishOkSendIntent(info.getLocalFinishFilePath());

                }
            }
            // true means the check ran, whether or not anything was sent; false only when reading
            // or sending threw.
            return true;
        } catch (Exception e) {
            PromeLog.e(e.getMessage());
            return false;
        }
    }
}
