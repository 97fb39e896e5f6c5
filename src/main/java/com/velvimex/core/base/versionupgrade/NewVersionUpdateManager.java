/*
 * Checks a server for a newer app version, then shows an update dialog, opens a maintenance page
 * or lets the app continue, and can download and install the new APK. checkNetwork or
 * checkNewVersion posts device and app parameters, and the reply goes to processUpdateMessage.
 * That method keeps the first entry in versionInfo and branches on the static page flag.
 * downLoadAPKUpdate needs that versionInfo; it shows a progress dialog and starts a DownloadTask
 * thread. That thread reports bytes through UIHandler, which updates the dialog and, once the
 * download is complete, checks the APK's signature before opening the installer. Going on into the
 * app goes through CallBackCommon after a one-second delay.
 */
package com.velvimex.core.base.versionupgrade;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.api.HttpData;
import com.velvimex.core.base.apkdownload.APKDownload;
import com.velvimex.core.base.apkdownload.DownloadListener;
import com.velvimex.core.base.bean.NewVersionEntity;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.wintone.utils.AppManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

@Instrumented
@NBSInstrumented
public class NewVersionUpdateManager {

    /**
     * The two values that activityFlag is compared with: on the splash page a check may continue
     * into the app, while on the settings page results are reported with toasts.
     */
    public static final String SPLASH_PAGE_FLAG = "splash_update";
    public static final String SETTING_PAGE_FLAG = "setting_update";
    /**
     * 请求更新返回的数据
     */
    private NewVersionEntity.DataBean versionInfo;
    private Context mContext;
    /**
     * The what value of progress messages; DownloadTask sets it and UIHandler switches on it, so
     * both must use this same constant.
     */
    private final int DOWNLOAD_SCHEDULE = 200;//下载进度更新
    /**
     * Read by settingCheckDownLoad, which does nothing unless it is true; the shown code only ever
     * sets it back to false, and only on the settings page.
     */
    public boolean isDownLoad = false;
    /**
     * Milliseconds that enterApp waits before it fires the callback.
     */
    private final int DELAY_TIME = 1000;
    /**
     * Cast to VersionDialog in processUpdateMessage before it is shown, so it must be one whenever
     * an update is found.
     */
    private Dialog mDialog;
    /**
     * 弹出更新对话框标识
     */
    private static String activityFlag;

    /**
     * 下载fileName
     */
    private static final String fileName = "update.apk";
    /**
     * 保存升级APK的目录
     */
    private static String apkPath;
    /**
     * 下载的文件
     */
    private File mDownLoadFile;
    /**
     * May be null, in which case enterApp does nothing.
     */
    private InterfaceVersion.CallBackCommon callBackCommon;

    public NewVersionUpdateManager(Context context, String activityflag, Dialog mDialog,InterfaceVersion.CallBackCommon callBack) {
        this.mContext = context;
        // activityFlag is static, so the flag of the most recently built manager applies to every
        // instance.
        this.activityFlag = activityflag;
        this.callBackCommon = callBack;
        // Builds the app's own folder under external storage by joining strings; fileName is later
        // appended to this to give the download path.
        apkPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + mContext.getPackageName() + "/files";
        this.mDialog = mDialog;
    }

    /**
     * new Handler() binds to the Looper of the calling thread, so it must be called on a thread
     * that has one; the callback then runs on that thread after DELAY_TIME.
     */
    private void enterApp() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callBackCommon != null) {
                    callBackCommon.getCallBackCommon("");
                }
            }
        }, DELAY_TIME);
    }

    /**
     * Builds the parameters for the version check: the device ID, the sid flag, a hash of that sid
     * and the app code.
     */
    private Map getInitmap() {
        Map<String, String> ips = new HashMap<>();

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        String sid = VersionUtil.getSidFlag();
        String brand = sid + "cyp*#*";
        // optStatusCode is the MD5 of the sid with a fixed suffix appended, so it changes whenever
        // the sid changes.
        String sidSecret = VersionUtil.GetMD5Code(brand);
        ips.put("optStatusCode", sidSecret);
        ips.put("sid", sid);
        ips.put("userImei", imei);
        // Concatenating with an empty string turns the app code into the String the map needs.
        ips.put("app", "" + CypAppUtils.getAppCode());
        return ips;
    }

    /**
     * Opens the system installer for the file only if its signing certificates match the installed
     * app's.
     */
    private void installApk(final File file) {
        if (!hasMatchingSignature(file)) {
            // A file that fails the check is deleted and no installer is opened.
            file.delete();
            Toast.makeText(mContext, "安装包校验失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * 校验安装包签名与当前应用签名一致
     */
    private boolean hasMatchingSignature(File file) {
        // getPackageArchiveInfo returns null for a file it cannot parse, and that case is rejected
        // below.
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // An archive with no signatures is rejected here instead of being compared.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null) {
                return false;
            }
            // Arrays.equals compares element by element, so both the signatures and their order
            // must match.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 通用请求参数
     *
     * @return
     */
    private Map<String, String> setCommonParameter() {
        // These values go to the client builder as common parameters added to each request.
        Map<String, String> params = new HashMap<>();
        params.put("version", "" + AppManager.getInstance(CypAppUtils.getContext()).getVersion());
        params.put("fromType", "android");
        params.put("clienttype", "0");
        return params;
    }

    /**
     * 通用请求头部
     *
     * @return
     */
    private Map<String, String> setHeader() {
        // Copies the shared headers into a new map, so the builder gets its own map.
        Map<String, String> header = new HashMap<>();
        header.putAll(HttpData.getHeader());
        return header;
    }

    /**
     * 是否连接网络
     */
    public void checkNetwork(String url) {
        // With no network, only a toast is shown and no request is made.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "请检查网络！", Toast.LENGTH_SHORT).show();
        } else {
            checkNewVersion(url);
        }
    }

    /**
     * 检查版本号
     */
    public void checkNewVersion(String url) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        String sid = VersionUtil.getSidFlag();
        Map map = getInitmap();
        CoreRetrofitClient client = newRetrofitClient(url);
        // Posts the getInitmap parameters to this path, relative to the given base URL.
        client.postL("PublicMethod/CheckVersionNew", map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable error) {
                // A failed request still lets the splash page continue into the app, but on the
                // settings page it only shows a toast.
                if (SPLASH_PAGE_FLAG.equals(activityFlag)) {
                    enterApp();
                } else if (SETTING_PAGE_FLAG.equals(activityFlag)) {
                    Toast.makeText(mContext, "检查版本失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSucceess(ResponseBody responseBody) {
                String data = "";
                try {
                    // Decodes the body with the default charset; if reading fails, data stays
                    // empty and processUpdateMessage gets an empty string.
                    data = new String(responseBody.bytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                processUpdateMessage(data);
            }
        });
    }

    /**
     * Stays null until DownloadTask creates it; the stop button and settingCheckDownLoad check for
     * null before using it.
     */
    public APKDownload servcie;// 下载对象
    public ProgressDialog mProgressDialog;


    /**
     * 提示下载安装包
     */
    public void downLoadAPKUpdate() {
        // Clears an old update.apk, or creates the missing folder, so the new download starts from
        // an empty file.
        mDownLoadFile = new File(apkPath + "/" + fileName);
        if (mDownLoadFile.exists() && mDownLoadFile.isFile()) {
            mDownLoadFile.delete();
        } else {
            mDownLoadFile.getParentFile().mkdirs();
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog can't be dismissed by back or an outside tap; the only way out is the stop
        // button.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "停止", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (servcie != null) {
                    // Pausing goes through the download object's flag.
                    servcie.isPause = true;
                }
                // The splash page closes its Activity, so here mContext must be an Activity.
                if (SPLASH_PAGE_FLAG.equals(activityFlag)) {
                    ((Activity) mContext).finish();
                } else if (SETTING_PAGE_FLAG.equals(activityFlag)) {
                    isDownLoad = false;
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        mProgressDialog.show();
        // Storage is checked after the dialog is already shown; if it is not mounted, no download
        // thread is started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mContext, "SD卡不存在或写保护！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Needs versionInfo from an earlier processUpdateMessage call; if it is null, the
            // exception is caught and printed and no thread starts.
            NewVersionUpdateManager.DownloadTask dd = new NewVersionUpdateManager.DownloadTask(versionInfo.getDownloadUrl());
            Thread t1 = new Thread(dd);
            t1.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created with the no-argument Handler constructor while the manager is built, so progress
     * messages from the download thread run on the thread that built the manager.
     */
    private final NewVersionUpdateManager.UIHandler handler = new NewVersionUpdateManager.UIHandler();

    public class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SCHEDULE:
                    // Converts bytes to whole megabytes by integer division; for example,
                    // 5,500,000 / 1024 = 5371, and 5371 / 1024 = 5.
                    int downloaded_size_mb_reply = msg.getData().getInt("size") / 1024 / 1024;
                    mProgressDialog.setProgress(downloaded_size_mb_reply);
                    System.out.println("downloaded_size-->" + msg.getData().getInt("size"));
                    System.out.println("servcie.fileSize-->" + servcie.fileSize);
                    // Completion is checked on raw bytes, not megabytes, so the last partial
                    // megabyte is counted.
                    if ((msg.getData().getInt("size") >= servcie.fileSize)) {
                        Toast.makeText(mContext, "下载完成！", Toast.LENGTH_SHORT).show();
                        if (SETTING_PAGE_FLAG.equals(activityFlag)) {
                            isDownLoad = false;
                        }
                        // The installer is only opened if the file exists, and the progress dialog
                        // is closed right after.
                        if (mDownLoadFile.exists() && mDownLoadFile.isFile()) {
                            installApk(mDownLoadFile);
                            if (mProgressDialog != null) {
                                mProgressDialog.cancel();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理新版本
     */
    public void processUpdateMessage(String data) {
        //取数据
        Type jsonType = new TypeToken<NewVersionEntity>() {
        }.getType();
        // An empty body parses to null, which is treated the same as an empty list.
        NewVersionEntity newVersionEntity = (NewVersionEntity) NBSGsonInstrumentation.fromJson(new Gson(), data, jsonType);
        // Only the first entry is used; with no entry the splash page enters the app.
        if (newVersionEntity == null || newVersionEntity.getData() == null || newVersionEntity.getData().size() <= 0) {
            if (SPLASH_PAGE_FLAG.equals(activityFlag)) {
                enterApp();
            }
            return;
        } else {
            // Only the first entry is kept; the download and the dialogs read it later.
            versionInfo = newVersionEntity.getData().get(0);
            if (SPLASH_PAGE_FLAG.equals(activityFlag)) {
                if (versionInfo != null) {
                    // State 4 is checked first, so it opens the maintenance page even if a flag is
                    // also set.
                    if (versionInfo.getCheckVersionState() == 4) {
                        startSystemMaintaining(versionInfo.getCheckVersionNewErrorUrl());
                    } else if (versionInfo.getFlag() == 1) {
                        ((VersionDialog) mDialog).setVersionInfo("发现新版本" + versionInfo.getVersionNo(), versionInfo.getDescription(), true);
                        // Flag 1 is a forced update: setVersionInfo gets true and the dialog can't
                        // be cancelled.
                        mDialog.setCancelable(false);
                        mDialog.show();
                    } else if (versionInfo.getFlag() == 2) {
                        ((VersionDialog) mDialog).setVersionInfo("发现新版本" + versionInfo.getVersionNo(), versionInfo.getDescription(), false);
                        // Flag 2 is an optional update: the dialog keeps its default cancel
                        // behaviour.
                        mDialog.show();
                    } else {//版本一致就直接进入app
                        //删除升级文件
                        File updateFile = new File(apkPath + "/" + fileName);
                        // Any other flag means no update, so a leftover update.apk is removed
                        // before going on.
                        if (updateFile.exists() && updateFile.isFile()) {
                            updateFile.delete();
                        }
                        enterApp();
                    }
                } else {
                    enterApp();
                }
            } else if (SETTING_PAGE_FLAG.equals(activityFlag)) {
                // The settings page shows the dialog only for flag 2; any other flag shows a toast
                // and removes the leftover file.
                if (versionInfo.getFlag() == 2) {
                    ((VersionDialog) mDialog).setVersionInfo("发现新版本" + versionInfo.getVersionNo(), versionInfo.getDescription(), false);
                    mDialog.show();
                } else {
                    Toast.makeText(mContext, "没有检测到最新版本!", Toast.LENGTH_SHORT).show();
                    //删除升级文件
                    File updateFile = new File(apkPath + "/" + "update.apk");
                    if (updateFile.exists() && updateFile.isFile()) {
                        updateFile.delete();
                    }
                }
            }

        }

    }

    /**
     * Runs on a separate thread and creates servcie; it sends progress back through handler
     * instead of touching the UI itself.
     */
    public final class DownloadTask implements Runnable {
        private final String target;

        private DownloadTask(String target) throws Exception {
            this.target = target;
        }


        @Override
        public void run() {
            try {
                // With no network, only a toast is shown on the UI thread, and the code goes on to
                // try the download.
                if (!CoreRetrofitNetworkUtil.checkNet(mContext)) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "请检查网络！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(apkPath);
                    if (!file.exists()) file.mkdirs();
                    // Saves into apkPath as update.apk, with the application context of the
                    // Activity that mContext must be.
                    servcie = new APKDownload(target, file, fileName, 3, ((Activity) mContext).getApplicationContext());
                    servcie.isPause = false;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // fileSize is turned into megabytes the same way as progress, so the
                            // bar's maximum matches the units of setProgress.
                            int maxlenght = servcie.fileSize / 1024 / 1024;
                            mProgressDialog.setMax(maxlenght);
                        }
                    });
                }
                // Each progress report becomes a message carrying the byte count under "size",
                // which UIHandler reads.
                servcie.download(new DownloadListener() {
                    @Override
                    public void onDownload(int downloadedSize) {
                        Message msg = new Message();
                        msg.what = DOWNLOAD_SCHEDULE;
                        msg.getData().putInt("size", downloadedSize);
                        handler.sendMessage(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The client uses HTTPS, shows no loading UI, parses state codes, and adds the common headers
     * and parameters to each call.
     */
    public CoreRetrofitClient newRetrofitClient(String url) {
        Map<String, String> header = setHeader();

        Map<String, String> params = setCommonParameter();

        CoreRetrofitClient.Builder builder = new CoreRetrofitClient.Builder(mContext);
        return builder.baseUrl(url)
                .addHeader(header)
                .addCommonParameters(params)
                .addLoading(false)
                .addIsAddCommonParams(true)
                .addParseStateCode(true)
                .addIsUseHttps(true)
                .build();

    }

    /**
     * 设置界面：下载中则恢复下载，否则重新检查版本
     */
    public void settingCheckDownLoad(String url) {
        // Only acts when a download is marked in progress: if the progress dialog is showing, the
        // download threads are reset; otherwise the version is checked again.
        if (isDownLoad) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                if (servcie != null) {
                    servcie.resetThread();
                }
            } else {
                checkNetwork(url);
            }
        }
    }

    /**
     * Starts the maintenance Activity from a new thread, passing the URL from the server and an
     * index of 1 as extras.
     */
    public void startSystemMaintaining(final String maintainingUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mContext must be an Activity; if it has no base context, nothing is started.
                if (((Activity) mContext).getBaseContext() == null) {
                    return;
                }
                // Gives this thread its own Looper before startActivity; loop() then keeps the
                // thread running, handling messages.
                Looper.prepare();
                Intent mIntent = new Intent(mContext, ServiceSystemMaintainingActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("maintainingUrl", maintainingUrl);
                mIntent.putExtra("index", 1);
                mContext.startActivity(mIntent);
                Looper.loop();// 进入loop中的循环查看消息队列
            }
        }).start();
    }
}
