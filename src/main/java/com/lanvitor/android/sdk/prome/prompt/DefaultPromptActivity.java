/*
 * Shows a full-screen upgrade prompt. It switches a single root layout between check, upgrade,
 * download, Wi-Fi hint, no-space and no-permission panels, chosen by the integer type in the
 * launching Intent. handlePromptIntent reads EXT_TYPE on create and on every new intent, so
 * callers drive the screen by sending the activity a new type. Download progress, Wi-Fi changes
 * and completion arrive as local broadcasts on DOWNLOAD_ACTION, which are received only between
 * onStart and onStop. Upgrade info and the download model are re-read from local files at each
 * decision, and FinishManager gets a finish code before the activity closes.
 */
package com.lanvitor.android.sdk.prome.prompt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.R;
import com.lanvitor.android.sdk.prome.finishmanager.FinishManager;
import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.ui.SimpleUpgradeViewGetter;
import com.lanvitor.android.sdk.prome.ui.UpgradeViewGetter;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.PlatformUtils;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;

import java.io.File;

@NBSInstrumented
@Instrumented
public class DefaultPromptActivity extends Activity {

    /**
     * Intent extra keys: EXT_TYPE selects the panel, EXT_MSG carries toast text, and the
     * EXT_DOWNLOAD_* keys are read from download broadcasts by DownloadReceiver.
     */
    public static final String EXT_TYPE = "ext_type";
    public static final String EXT_MSG = "ext_msg";
    public static final String EXT_DOWNLOAD_ACTION_TYPE = "ext_download_action_type";
    public static final String EXT_DOWNLOAD_PROGRESS = "ext_download_progress";
    public static final String EXT_DOWNLOAD_TOTAL = "ext_download_total";
    public static final String EXT_DOWNLOAD_FILE = "ext_download_file";


    /**
     * Values of EXT_TYPE that handlePromptIntent dispatches on. An absent extra reads as 0, which
     * matches no case, so the panel currently shown stays as it is.
     */
    public static final int TYPE_CHECKING = 1;
    public static final int TYPE_UPGRADE = 2;
    public static final int TYPE_NO_UPGRADE = 3;
    public static final int TYPE_CHECK_FAILED = 4;
    public static final int TYPE_DOWNLOAD = 5;
    public static final int TYPE_DISMISS = 6;
    public static final int TYPE_NO_PERMISSON = 7;
    public static final int TYPE_NO_SPACE = 8;
    public static final int TYPE_WIFI_CHANGE = 9;
    public static final int TYPE_ERROR_MSG = 10;
    public static final int TYPE_ERROR_MSG_WITH_DISMISS = 11;
    public static final int TYPE_INSTALL_APK = 12;


    /**
     * Local broadcast action that DownloadReceiver is registered for; each broadcast's
     * EXT_DOWNLOAD_ACTION_TYPE holds one of the DOWNLOAD_ACTION_* values below.
     */
    public static final String DOWNLOAD_ACTION = "prome.download.action";

    public static final int DOWNLOAD_ACTION_PROGRESS = 1;
    public static final int DOWNLOAD_ACTION_WIFI_CHANGE = 2;

    public static final int DOWNLOAD_ACTION_FINISH = 3;

    public NBSTraceUnit _nbs_trace;

    /**
     * Background check started in onResume while the download panel is visible. onPause cancels it
     * and clears the field, so only the latest task is tracked.
     */
    private ResumePromCheckTask mCheckDownloadTaskFromBackground;


    /**
     * True when the upgrade strategy equals 1; set in showUpgradeView and showDownloadView. While
     * it is true, taps outside the panel and the back key do not close the activity, and the
     * download panel hides its background button.
     */
    private boolean isForceShow;


    /**
     * Panels are inflated lazily on their first show and reused afterwards; only one is attached
     * to rootView at a time.
     */
    private View checkView;

    private ProgressBar downloadProgress;
    private TextView downloadProgressText;

    private View downloadView;
    private View downloadWifiHintView;

    /**
     * downloadBgBtn closes the screen during a download; downloadBgNotifyHint is revealed instead
     * when notifications are disabled.
     */
    private View downloadBgBtn;

    private View downloadBgNotifyHint;
    /**
     * Set in showUpgradeView to the configured getter, or to a SimpleUpgradeViewGetter when none
     * is configured.
     */
    private UpgradeViewGetter upgradeViewGetter;

    private View noSpaceHintView;
    private View writePermissionHintView;

    private View cancelDownloadBtn;
    private View resumeDownloadBtn;
    private View noSpaceSettingBtn;
    private View noSpaceCancelBtn;

    private View permissionSettingBtn;
    private View permissionCancelBtn;

    /**
     * A single instance per activity, so the object registered in onStart is the same one
     * unregistered in onStop.
     */
    private DownloadReceiver downloadReceiver = new DownloadReceiver();

    /**
     * Container that every panel is swapped into. Its own click listener acts as the
     * tap-outside-to-close area.
     */
    private RelativeLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket the lifecycle body here and in the other lifecycle methods; the
        // prompt logic sits between them.
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prome_act_default_upgrade);
        // Stretching the window to full size makes rootView cover the screen, so taps beside the
        // panel land on rootView's listener.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        rootView = findViewById(R.id.prome_upgrade_root_view);

        // A tap on the root area outside the panel closes the prompt unless the upgrade is forced.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefaultPromptActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!isForceShow) {
                    DefaultPromptActivity.this.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Must run after rootView is assigned, because every show method adds its panel to it.
        handlePromptIntent();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onDestroy() {
        // Any finish code set earlier by this activity (UPGRADED, CANCEL or ERROR) is already in
        // place when the callback runs.
        super.onDestroy();
        //activity destroy 的时候 处理一下是不是需要关闭本次检测过程
        FinishManager.INSTANCE.executeFinishCallback();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handlePromptIntent reads getIntent(), so without setIntent the previous type would be
        // dispatched again.
        setIntent(intent);
        handlePromptIntent();
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // Flags the running check task as cancelled and drops it; onResume starts a fresh one if
        // needed.
        cancelCheckTaskSend();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Restarts the background completion check only when the download panel has been inflated
        // and is visible.
        resumeCheckFileFinishStateTask();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Registered here and unregistered in onStop, so broadcasts sent while the activity is
        // stopped are missed; the progress bar catches up with the next progress broadcast after a
        // restart.
        IntentFilter filter = new IntentFilter(DOWNLOAD_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();

        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key and then uses the default handling. During a forced upgrade,
        // dispatchKeyEvent drops the back key before it reaches this method.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Makes a button focusable and swaps its background between the focus and the normal selector
     * drawables, so focus moved by key events stays visible. A null button is ignored, because ids
     * looked up in configurable layouts may be absent.
     */
    private void changeBtnFocusState(final View btn) {
        if(btn == null){
            return;
        }

        btn.setFocusable(true);
        btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    btn.setBackgroundResource(R.drawable.prome_btn_selector_focus);
                }else{
                    btn.setBackgroundResource(R.drawable.prome_btn_selector);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false without calling super keeps the back event, both down and up, from the
        // activity's default back handling, so a forced prompt cannot be closed this way.
        if (isForceShow && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //强制升级的时候 禁用返回键
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    private void handlePromptIntent() {
        // For example, type 5 shows the download panel, while type 11 shows EXT_MSG as a toast and
        // then closes.
        int type = getIntent().getIntExtra(EXT_TYPE, 0);
        switch (type) {
            case TYPE_CHECKING:
                showCheckView();
                break;
            case TYPE_UPGRADE:
                showUpgradeView();
                break;
            case TYPE_NO_UPGRADE:
                showNoUpgradeView();
                break;
            case TYPE_CHECK_FAILED:
                showCheckFailedView();
                break;
            case TYPE_DOWNLOAD:
                showDownloadView();
                break;
            case TYPE_DISMISS:
                dismiss();
                break;
            case TYPE_NO_PERMISSON:
                showNoWritePermissionView();
                break;
            case TYPE_NO_SPACE:
                showNoSpaceView();
                break;
            case TYPE_WIFI_CHANGE:
                showWifiHintView();
                break;
            case TYPE_ERROR_MSG:
                // EXT_MSG is read from the current intent, so the text belongs to the same intent
                // as the type.
                showErrorMsg(getIntent().getStringExtra(EXT_MSG));
                break;
            case TYPE_ERROR_MSG_WITH_DISMISS:
                showErrorMsg(getIntent().getStringExtra(EXT_MSG));
                dismiss();
                break;
            case TYPE_INSTALL_APK:
                // 安装已下载的安装包.
                UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                // Installs only when the upgrade info, its download model and the target file on
                // disk all exist. The activity then closes in every case, with no message when a
                // step is missing.
                if (info != null) {
                    // The download model file's path is derived from the upgrade info, so the info
                    // must be read first.
                    FileDownloadModel model = PromeUtils.getDownloadModelFromLocal(PromeUtils.create(info).getInfoFilePath());
                    if (model != null) {
                        String path = model.getTargetFilePath();
                        File targetFile = new File(path);
                        if (targetFile.exists()) {
                            PlatformUtils.installApk(Prome.getContext(), targetFile);
                        }
                    }
                }
                dismiss();
                break;
        }
    }

    private void showCheckFailedView() {
        // Closes the prompt and shows a failure toast; no finish code is set here.
        finish();
        Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
    }

    private void showErrorMsg(String msg) {
        Toast.makeText(DefaultPromptActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showNoUpgradeView() {
        finish();
        // The "already latest" toast is shown only when the config does not hide success toasts.
        if(!Prome.config.isHideSuccessToast())
            Toast.makeText(this, "已经是最新版", Toast.LENGTH_SHORT).show();
    }

    private void dismiss() {
        finish();
    }

    private void showNoSpaceView() {
        // Inflates on the first call only; removeAllViews keeps this panel as the only child of
        // the root.
        if (noSpaceHintView == null) {
            initNoSpaceView();
        }
        rootView.removeAllViews();
        rootView.addView(noSpaceHintView);
    }


    private void showNoWritePermissionView() {
        if (writePermissionHintView == null) {
            initNoWritePermissionView();
        }
        rootView.removeAllViews();
        rootView.addView(writePermissionHintView);
    }

    private void showWifiHintView() {
        if (downloadWifiHintView == null) {
            initDownloadWifiHintView();
        }
        rootView.removeAllViews();
        rootView.addView(downloadWifiHintView);
    }


    private void showCheckView() {
        if (checkView == null) {
            initCheckView();
        }
        rootView.removeAllViews();
        rootView.addView(checkView);
    }

    private void showUpgradeView() {
        // The root is cleared before the info is read, so on a read error it stays empty while the
        // activity finishes.
        rootView.removeAllViews();
        UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
        if (info == null) {
            // A missing or unreadable upgrade file sets the ERROR code, closes the screen and
            // shows a parse-error toast.
            FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.ERROR);
            finish();
            Toast.makeText(this, "升级文件解析出错", Toast.LENGTH_SHORT).show();
        } else {
            // Strategy 1 is the forced case; every other value allows dismissal.
            isForceShow = info.getUpgradeStrategy() == 1;
            // 这里自定义界面。
            upgradeViewGetter = Prome.config.getUpgradeViewGetter() == null ? new SimpleUpgradeViewGetter()
                    : Prome.config.getUpgradeViewGetter();

            // The getter builds the panel from the info and two listeners: the first confirms the
            // upgrade, the second cancels it.
            rootView.addView(upgradeViewGetter.getUpgradeView(this, rootView, info, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, DefaultPromptActivity.class);
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // With no network, only a toast appears and the panel stays. On a
                            // non-Wi-Fi network, the Wi-Fi hint panel is shown. On Wi-Fi, the info
                            // is read again at click time, the download starts with true, and the
                            // download panel replaces this one.
                            if (PlatformUtils.hasNetwork()) {
                                if (PlatformUtils.isNetworkOnWifiType()) {
                                    UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                                    if (info != null) {
                                        FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.UPGRADED);
                                        //先开启下载  然后显示下载界面
                                        Prome.startDownload(info.getDownloadUrl(), true);
                                        showDownloadView();
                                    } else {
                                        // The info vanished between showing the panel and the
                                        // click: the code is set to ERROR, an error toast appears,
                                        // and the screen closes.
                                        FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.ERROR);
                                        showErrorMsg("配置文件出现错误，请重新启动或手动检查升级");
                                        finish();
                                    }
                                } else {
                                    showWifiHintView();
                                }
                            } else {
                                Toast.makeText(Prome.getContext(), "无法连接网络", Toast.LENGTH_SHORT).show();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                        }
                    },

                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            MethodInfo.onClickEventEnter(view, DefaultPromptActivity.class);
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // CANCEL is recorded before finish so the callback in onDestroy sees
                            // it.
                            FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.CANCEL);
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                        }
                    }

            ));

        }

    }


    private void showDownloadView() {
        // Without readable upgrade info, the code is set to ERROR, an error toast appears, and the
        // activity closes without showing anything.
        UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
        if (info == null) {
            FinishManager.INSTANCE.setFinishCode(FinishManager.FinishCode.ERROR);
            showErrorMsg("配置文件出现错误，请重新启动或手动检查升级");
            finish();
            return;
        }
        // A model with status 2 leaves both the root and isForceShow untouched.
        FileDownloadModel model = PromeUtils.getDownloadModelFromLocal(PromeUtils.create(info).getInfoFilePath());
        if (model != null) {
            //下载安装文件完成的情况下 不在显示下载界面
            if (model.getStatus() == 2) {
                return;
            }
        }
        // Recomputed here because TYPE_DOWNLOAD can open this panel directly, without passing
        // through the upgrade panel.
        isForceShow = info.getUpgradeStrategy() == 1;
        if (downloadView == null) {
            initDownloadView();
        }
        rootView.removeAllViews();
        rootView.addView(downloadView);

        // In the forced case the background button is hidden, so the user can only wait on this
        // panel.
        if (isForceShow) {
            downloadBgBtn.setVisibility(View.GONE);
        } else {

            downloadBgBtn.setVisibility(View.VISIBLE);
        }
    }

    private void cancelCheckTaskSend() {
        // The null check makes repeated calls harmless, for example an onPause with no task
        // running.
        if (mCheckDownloadTaskFromBackground != null) {
            mCheckDownloadTaskFromBackground.setPromeCancel(true);
            mCheckDownloadTaskFromBackground = null;
        }
    }

    /**
     * Null-tolerant, because findViewById returns null when a configured layout lacks one of the
     * expected ids.
     */
    private void setViewClickListener(View btn, View.OnClickListener listener) {
        if (btn != null) {
            btn.setOnClickListener(listener);
        }
    }

    /**
     * Null-tolerant for the same reason, and used for the notification hint.
     */
    private void setViewVisibility(View btn, int visibility) {
        if (btn != null) {
            btn.setVisibility(visibility);
        }
    }


    /**
     * 初始化检查的界面
     */
    private void initCheckView() {
        // The layout id comes from the config. Inflating with attachToRoot false lets rootView
        // supply layout params while showCheckView attaches the panel later.
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            //根据设置id 设置界面
            checkView = inflater instanceof LayoutInflater ? XMLParseInstrumentation.inflate(inflater,Prome.config.getCheckLayoutId(), rootView, false) : inflater.inflate(Prome.config.getCheckLayoutId(), rootView, false);
        } catch (Exception e) {
        }
    }


    /**
     * 初始化下载的界面
     */
    private void initDownloadView() {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            //根据设置id 设置界面
            downloadView =  inflater instanceof LayoutInflater ? XMLParseInstrumentation.inflate(inflater,Prome.config.getDownloadLayoutId(), rootView, false) :inflater.inflate(Prome.config.getDownloadLayoutId(), rootView, false);
            // Looks up fixed ids inside the configured download layout. Any of them may be null,
            // and the null-tolerant helpers below allow for that.
            downloadProgressText = (TextView) downloadView.findViewById(R.id.prome_download_progress_text);
            downloadProgress = (ProgressBar) downloadView.findViewById(R.id.prome_download_progress);
            downloadBgBtn = downloadView.findViewById(R.id.prome_download_background);
            downloadBgNotifyHint = downloadView.findViewById(R.id.prome_download_notification_hint);

            changeBtnFocusState(downloadBgBtn);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // When notifications are enabled, the screen just closes. Otherwise the hint is revealed
        // and the prompt stays open.
        setViewClickListener(downloadBgBtn, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefaultPromptActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PlatformUtils.isNotificationEnabled(DefaultPromptActivity.this)) {
                    DefaultPromptActivity.this.finish();
                } else {
                    setViewVisibility(downloadBgNotifyHint, View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }


    private void initDownloadWifiHintView() {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            //根据设置id 设置界面
            downloadWifiHintView =  inflater instanceof LayoutInflater ? XMLParseInstrumentation.inflate(inflater,Prome.config.getWifiHintLayoutId(), rootView, false) :inflater.inflate(Prome.config.getWifiHintLayoutId(), rootView, false);
            // Both buttons may be missing in a custom layout; the listeners below are then
            // skipped.
            cancelDownloadBtn = downloadWifiHintView.findViewById(R.id.prome_wifi_hint_cancel_download);
            resumeDownloadBtn = downloadWifiHintView.findViewById(R.id.prome_wifi_hint_resume_download);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling a forced upgrade returns to the upgrade panel, because it cannot be skipped.
        // Otherwise the screen closes and the notification is cancelled.
        setViewClickListener(cancelDownloadBtn, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefaultPromptActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                if (info != null && (info.getUpgradeStrategy() == 1)) {
                    showUpgradeView();
                } else {
                    finish();
                    Prome.cancelNotification();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Resumes on the current network, passing false where the upgrade button passes true, then
        // shows the download panel. A missing info file shows an error and closes the screen
        // without setting a finish code.
        setViewClickListener(resumeDownloadBtn, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefaultPromptActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                if (info != null) {
                    Prome.startDownload(info.getDownloadUrl(), false);
                    showDownloadView();
                } else {
                    showErrorMsg("配置文件出现错误，请重新启动或手动检查升级");
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

    }

    /**
     * Uses a fixed layout from this library rather than a configured one, and binds its buttons
     * without null checks.
     */
    private void initNoSpaceView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        noSpaceHintView =  inflater instanceof LayoutInflater ? XMLParseInstrumentation.inflate(inflater,R.layout.prome_no_space_dialog, rootView, false) :inflater.inflate(R.layout.prome_no_space_dialog, rootView, false);
        noSpaceSettingBtn = noSpaceHintView.findViewById(R.id.prome_no_space_manager_btn);
        noSpaceCancelBtn = noSpaceHintView.findViewById(R.id.prome_no_space_retry_btn);

        noSpaceSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefaultPromptActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Opens the storage settings screen, then returns to the upgrade panel so the user
                // can retry after freeing space.
                goSettingActiviy(false);
                showUpgradeView();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        noSpaceCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefaultPromptActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Closes the prompt.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

    }

    /**
     * Uses a fixed layout, like the no-space panel, so both buttons are bound directly.
     */
    private void initNoWritePermissionView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        writePermissionHintView = inflater instanceof LayoutInflater ? XMLParseInstrumentation.inflate(inflater,R.layout.prome_write_permission_dialog, rootView, false) : inflater.inflate(R.layout.prome_write_permission_dialog, rootView, false);
        permissionCancelBtn = writePermissionHintView.findViewById(R.id.prome_write_permission_cancel);
        permissionSettingBtn = writePermissionHintView.findViewById(R.id.prome_write_permission_setting);

        permissionCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefaultPromptActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Closes the prompt.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        permissionSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefaultPromptActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Opens this app's details page, where permissions are granted, and shows the
                // upgrade panel again for the retry.
                goSettingActiviy(true);
                showUpgradeView();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }


    /**
     * 下载界面可见时, 在后台检查升级文件完成情况.
     */
    private void resumeCheckFileFinishStateTask() {
        // The check is limited to the download panel, the only panel whose state can change while
        // the user is away; a new task is created on each resume.
        if (downloadView != null && downloadView.getVisibility() == View.VISIBLE) {
            mCheckDownloadTaskFromBackground = new ResumePromCheckTask(this);
            mCheckDownloadTaskFromBackground.execute();
        }
    }


    /**
     * 跳转到设置页面.  没有跳转成功显示toast
     */
    private void goSettingActiviy(boolean withPackageData) {
        Intent intent = new Intent();
        // NEW_TASK starts the settings screen in its own task instead of stacking it on this
        // prompt.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(withPackageData ? Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                : Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        // Without package data the storage settings screen opens. With it, the details page
        // for this app opens, which the permission flow needs.
        if (withPackageData) {
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // resolveActivity returns null when no settings screen handles the intent; the toast then
        // asks the user to change the setting by hand.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "无法自动跳转，请手动设置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An inner class, so it can reach this activity's views and finish(). Its private constructor
     * limits creation to the field above.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        private DownloadReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An unknown or missing action type falls through every branch and is ignored.
            int type = intent.getIntExtra(EXT_DOWNLOAD_ACTION_TYPE, 0);
            if (type == DOWNLOAD_ACTION_PROGRESS) {
                int progress = intent.getIntExtra(EXT_DOWNLOAD_PROGRESS, 0);
                int total = intent.getIntExtra(EXT_DOWNLOAD_TOTAL, 0);
                if (downloadProgress != null) {
                    // setMax runs before setProgress because setProgress clamps to the current
                    // maximum.
                    downloadProgress.setMax(total);
                    downloadProgress.setProgress(progress);
                }
                if (downloadProgressText != null) {
                    // The float math keeps progress*100 from overflowing int on large byte counts
                    // and from truncating early. For example, progress 512 of total 2048 gives
                    // 512*100f/2048 = 25.0, shown as "25%".
                    downloadProgressText.setText((int) (progress * 100f / total) + "%");
                }
            } else if (type == DOWNLOAD_ACTION_WIFI_CHANGE) {
                // Switches to the Wi-Fi hint panel, whichever panel is currently shown.
                showWifiHintView();
            } else if (type == DOWNLOAD_ACTION_FINISH) {
                String path = intent.getStringExtra(EXT_DOWNLOAD_FILE);

                // 下载完成, 安装.
                File targetFile = new File(path);
                UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
                if (info != null) {
                    // The install starts only when the upgrade info is still readable; the
                    // activity closes either way.
                    PlatformUtils.installApk(context, targetFile);
                }
                finish();
            }
        }
    }

}
