/*
 * Drives an in-app update. startDownload derives the APK file name from the update URL and shows a
 * hint dialog with the version and release notes. On confirmation it opens a progress dialog and
 * starts an OkGo download. The download callbacks move the progress bar, then either hand the
 * finished file to the system package installer or delete the partial file and show a toast. The
 * request is tagged with this instance so cancel can stop it, and startDownload must run first
 * because it sets the file name and save path that the later steps read.
 */
package com.renvenix.technician.diagnose.sdk.ui.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.entity.UpdateInfo;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 软件升级
 */
public class UpdateManager {

    private String mDownLoadApkName;//下载APK的名字
    /**
     * Shared target folder on external storage; the download is written here under
     * mDownLoadApkName, so saveFilePath is always this path plus that name.
     */
    private static String mDownLoadPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "renvenix"
            + File.separator + "golo_master_cn" + File.separator + "apk" + File.separator;

    private MaterialDialog mHintDialog;
    private MaterialDialog mProgressDialog;

    private Context mContext;
    private UpdateInfo updateInfo = null;
    private OkGo okGo;
    private String saveFilePath = null;
    private File download_apk;

    public UpdateManager(Context mContext, UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        this.mContext = mContext;
    }

    /**
     * 下载软件
     */
    private void downloadFile(String url, final String filePath) {
        okGo = OkGo.getInstance();
        OkGo.getInstance().setConnectTimeout(1000 * 60)
                .setReadTimeOut(1000 * 60)
                .setWriteTimeOut(1000 * 60)
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1);
        // Tagging the request with this instance is what lets cancel find it later through
        // cancelTag.
        OkGo.get(url).tag(this).execute(new FileCallback(mDownLoadPath, mDownLoadApkName) {
            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                //接收进度
                int p = (int) (((float)(currentSize)/totalSize) * 100);
                // The percentage is computed from byte counts: 2,500,000 of 10,000,000 bytes gives
                // 25, which fits the maximum of 100 set in showDownloadDiag.
                mProgressDialog.setProgress(p);
            }
            @Override
            public void onSuccess(File file, Call call, Response response) {
                //成功回调
                L.e("jdoe", "软件升级下载成功");
                //更新文件
                download_apk = file;
                // The dialog is dismissed only while the hosting activity is still alive, but the
                // install intent is sent either way.
                if (mContext != null && !((Activity)mContext).isFinishing())
                mProgressDialog.dismiss();
                installApks(mContext, file);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                L.e("jdoe", "软件升级下载失败");
                if (mContext != null && !((Activity)mContext).isFinishing())
                mProgressDialog.dismiss();
                // Removes any partial file left at saveFilePath so that a later attempt does not
                // find an incomplete APK.
                File file = new File(saveFilePath);
                if (file.exists()) {
                    file.delete();
                }
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void cancel() {
        if (okGo != null) {
            okGo.cancelTag(this);
        }
    }

    /**
     * 提取url中的文件名
     */
    private static String getFileName(String url) {
        String fileName = null;
        if ( !StringUtils.isEmpty ( url ) ) {
            // Everything after the last slash is kept, so a URL ending in /files/app-2.apk yields
            // app-2.apk. A URL with no slash gives -1 here and is returned whole, while a null or
            // empty URL yields null.
            int startStart = url.lastIndexOf ( "/" );
            fileName = url.substring ( startStart + 1 );
        }
        return fileName;
    }

    /**
     * 安装app
     */
    private static void installApks(Context context, File file) {
        if (!file.exists()) return;
        try {
            Intent intent = new Intent (Intent.ACTION_VIEW);
            Uri data = null;
            // From Android 7.0 on, file URIs cannot be passed to other apps. A content URI from
            // the FileProvider with authority package name plus ".fileProvider" is used instead,
            // and read permission is granted to the installer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0+以上版本
                intent.setFlags ( Intent.FLAG_GRANT_READ_URI_PERMISSION );
                data = FileProvider.getUriForFile ( context, context.getPackageName () + ".fileProvider", file);
            } else {
                data = Uri.fromFile ( file );
                intent.setFlags ( Intent.FLAG_ACTIVITY_NEW_TASK );
            }

            intent.setDataAndType ( data,
                    "application/vnd.android.package-archive" );//这行是安装的类型
            context.startActivity ( intent );
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showDownloadDiag() {
        mProgressDialog = new MaterialDialog.Builder(mContext)
                .title("正在下载")
                .content("下载进度")
                .widgetColor(mContext.getResources().getColor(R.color.green_normal))
                .progress(false, 100, true)
                .canceledOnTouchOutside(false)
                .show();
        // The progress dialog has to exist before the download starts, because downloadProgress
        // and both result callbacks use mProgressDialog.
        downloadFile(updateInfo.getUrl(), saveFilePath);
    }

    private void showUpdateDialog() {
        // The release notes contain literal backslash-n pairs, which are replaced by real line
        // breaks before they are shown.
        mHintDialog = new MaterialDialog.Builder(mContext)
                .title("软件版本信息")
                .content(mContext.getString(R.string.update_one) + "  v" + updateInfo.getVision_no() + "\n" +
                        mContext.getString(R.string.update_two) + "\n" + updateInfo.getRemark().replace("\\n", "\n"))
                .negativeText("取消")
                .negativeColor(mContext.getResources().getColor(R.color.green_normal))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showDownloadDiag();
                    }
                })
                .positiveText("立即下载")
                .positiveColor(mContext.getResources().getColor(R.color.green_normal))
                .build();
        mHintDialog.show();
    }

    /**
     * 弹出升级提示
     */
    public void startDownload() {
        // Without update info, no dialog is shown and no save path is computed.
        if (null != updateInfo) {
            mDownLoadApkName = getFileName(updateInfo.getUrl());
            saveFilePath = mDownLoadPath + mDownLoadApkName;
            showUpdateDialog();
        }
    }
}
