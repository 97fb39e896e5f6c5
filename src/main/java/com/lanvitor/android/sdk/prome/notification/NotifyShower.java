/*
 * Shows download progress for one upgrade package as a single notification under a fixed id. The
 * constructor prepares one builder, and every later call reuses it. updateNotification, onPause,
 * onFail and onComplete each change title, icon, progress or ongoing flag and repost under the
 * same id, so the notification is replaced in place, while onCancel removes it. Titles and texts
 * come from Prome.config.
 */
package com.lanvitor.android.sdk.prome.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.prompt.DefaultPromptActivity;

import java.io.File;
import java.util.Locale;

/**
 * 下载通知栏
 */
public class NotifyShower {

    private NotificationManager nm;

    private NotificationCompat.Builder nb;

    private int id;

    public NotifyShower(int id, Context context, NotificationManager manager) {
        this.id = id;
        this.nm = manager;
        // 兼容 8.0 通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a notification needs a channel; re-creating it under the same id on
            // each construction does not add a second channel.
            this.nm.createNotificationChannel(new NotificationChannel("123", "download_apk", NotificationManager.IMPORTANCE_HIGH));
            nb = new NotificationCompat.Builder(context, "123");
        } else {
            nb = new NotificationCompat.Builder(context);
        }

        // Alerting only once keeps the frequent progress reposts from sounding or vibrating after
        // the first.
        nb.setContentTitle(Prome.config.getNotifyDownloading())
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOnlyAlertOnce(true);
    }

    public void onCancel() {
        this.nm.cancel(id);
    }

    public void onComplete(String fileName) {
        // Progress 0 of 0 with indeterminate false removes the bar; auto cancel lets a tap dismiss
        // the finished notification, and ongoing false lets the user swipe it away.
        this.nb.setContentTitle(Prome.config.getNotifyComplete())
                .setContentText(Prome.config.getNotifyInstall())
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setProgress(0, 0, false)
                .setAutoCancel(true)
                .setOngoing(false);
        File file = new File(fileName);
        // A tap target is added only when the downloaded file exists; otherwise the notification
        // has no content intent.
        if (file.exists()) {
            Intent intent = new Intent(Prome.getContext(), DefaultPromptActivity.class);
            // Started from the SDK context rather than an activity, which needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ext_type", 12);
            // FLAG_IMMUTABLE exists from API 23; FLAG_CANCEL_CURRENT replaces any earlier pending
            // intent with request code 0 for this activity.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    : PendingIntent.FLAG_CANCEL_CURRENT;
            PendingIntent pendingIntent = PendingIntent.getActivity(Prome.getContext(), 0, intent, flags);
            nb.setContentIntent(pendingIntent);
        }
        this.nm.notify(id, nb.build());
    }

    public void onFail() {
        // The bar is removed and the notification made dismissible, but the text from the last
        // progress update stays.
        this.nb.setContentTitle(Prome.config.getNotifyFail())
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setProgress(0, 0, false)
                .setOngoing(false);

        this.nm.notify(id, nb.build());
    }

    public void onPause() {
        // Progress and text are left as last set, so the paused notification still shows how far
        // the download got.
        this.nb.setContentTitle(Prome.config.getNotifyPause())
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setOngoing(false);
        this.nm.notify(id, nb.build());
    }

    public void updateNotification(long soFar, long total) {
        // Bar max and value are the byte counts cast to int, while the text shows whole kilobytes:
        // soFar 1,536,000 and total 3,072,000 put the bar at half and the text at "1500kB/3000kB".
        this.nb.setProgress((int) total, (int) soFar, false)
                .setContentTitle(Prome.config.getNotifyDownloading())
                .setContentText(String.format(Locale.CHINESE, "%dkB/%dkB", soFar / 1024, total / 1024))
                .setOngoing(true);
        nm.notify(id, nb.build());
    }
}
