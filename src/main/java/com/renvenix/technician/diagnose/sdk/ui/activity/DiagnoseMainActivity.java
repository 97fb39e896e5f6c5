/*
 * Hosts the vehicle diagnosis entry screen, which logs in, fetches the car list and keeps the
 * downloadbin firmware current from a serial number, account and password passed in the launching
 * intent. onCreate registers a broadcast receiver, creates the three logic objects with this
 * activity as their listener, and builds the tabs before initData validates the extras and starts
 * the login. Each step's result comes back asynchronously through onMessageReceive, which starts
 * the next step. Login success triggers the car list fetch and then the local firmware read,
 * remote version check and download. The receiver answers a diagnosis app's JSON file broadcasts
 * with success or fail broadcasts of its own.
 */
package com.renvenix.technician.diagnose.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.logic.LoginLogic;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.LanguageUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.MD5Util;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.Utils;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.logic.DiagnoseLogic;
import com.renvenix.technician.diagnose.sdk.network.webserver.logic.DownLoadBinLogic;
import com.renvenix.technician.diagnose.sdk.ui.adapter.MyCarTypeAdapter;
import com.renvenix.technician.diagnose.sdk.ui.base.TabBaseActivity;
import com.renvenix.technician.diagnose.sdk.ui.event.RefreshMessage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 诊断功能初始化入口 ，先登录，加载车型列表，获取downloadbin固件
 */
@NBSInstrumented
public class DiagnoseMainActivity extends TabBaseActivity {

    /**
     * Public trace unit for the tracing instrumentation; this class never reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * The serial number, account and password are copied from intent extras in initData and are
     * never changed afterwards.
     */
    private String mSerial_num;
    private String mLogin_account;
    private String mLogin_pwd;
    private LoginLogic mLoginLogic;
    private DiagnoseLogic mDiagnoseLogic;
    /**
     * Registered for flags 1, 2 and 3, which onMessageReceive reads as local version read, remote
     * version fetched and file downloaded.
     */
    private DownLoadBinLogic mDownLoadBinLogic;//读取本地、网络固件情况

    /**
     * Set when flag 1 arrives from mDownLoadBinLogic; it must be set before the flag 2 result is
     * compared against it.
     */
    private String localBinVersion;

    static {
        //加载LICENSE库
        try {
            // Runs once when the class loads. Any Throwable is caught, including a missing native
            // library, so failure only sets ApplicationConfig.isLICENSE to false and does not stop
            // the class from loading.
            System.loadLibrary("LICENSE");
            ApplicationConfig.isLICENSE = true;
        } catch (Throwable e) {
            ApplicationConfig.isLICENSE = false;
        }
    }

    /**
     * The password is sent as an MD5 hash, with the device model, language, app id and current
     * millis. The result arrives later as flag 1 from LoginLogic. With no network, only a toast is
     * shown and the chain stops there.
     */
    @SuppressLint("MissingPermission")
    private void AutoLogin() {
        if (Utils.isNetworkAccessiable(DiagnoseMainActivity.this)) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("login_key", mLogin_account);
            param.put("password", MD5Util.MD5(mLogin_pwd));
            param.put("d_model", android.os.Build.MODEL);
            param.put("lan", LanguageUtils.getlanguage());
            param.put("app_id", ApplicationConfig.APP_ID);
            param.put("time", Long.toString(System.currentTimeMillis()));
            mLoginLogic.login(param);
        } else {
            Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 加载车型列表
     */
    private void gerCarListData() {
        // Null once onDestroy has run, so a late call here does nothing.
        if (mDiagnoseLogic != null) {
            mDiagnoseLogic.getCarListByProSerialNo(mSerial_num);
        }
    }

    /**
     * Validation stops at the first empty extra and shows a dialog whose only button finishes the
     * activity, so AutoLogin runs only when all three extras are present.
     */
    private void initData() {
        mSerial_num = getIntent().getStringExtra("serial_num");
        mLogin_account = getIntent().getStringExtra("login_account");
        mLogin_pwd = getIntent().getStringExtra("login_pwd");

        if (StringUtils.isEmpty(mSerial_num)) {
            showErrorDialog("识别产品序列号为空");
            return;
        }
        // Gives the preferences helper a context before the serial number is saved. The serial is
        // stored even if the account or password checks fail afterwards.
        SharedPreferencesUtils.getInstance(getBaseContext());
        SharedPreferencesUtils.saveSerialNo(mSerial_num);

        if (StringUtils.isEmpty(mLogin_account)) {
            showErrorDialog("识别用户帐号为空");
            return;
        }

        if (StringUtils.isEmpty(mLogin_pwd)) {
            showErrorDialog("识别用户密码为空");
            return;
        }

        AutoLogin();//登录服务器端
    }

    /**
     * Must run before initData, because AutoLogin calls mLoginLogic and the login callback uses
     * mDiagnoseLogic and mDownLoadBinLogic.
     */
    private void initLogicListener() {
        mLoginLogic = new LoginLogic(mBaseContext);
        mLoginLogic.addListener(this, 1);
        mDiagnoseLogic = new DiagnoseLogic(mBaseContext);
        mDiagnoseLogic.addListener(this, 1);

        mDownLoadBinLogic = new DownLoadBinLogic(this);
        mDownLoadBinLogic.addListener(this, 1, 2, 3);
    }

    @Override
    public void leftClick(View view) {
        // The exit confirmation appears only when the car DAO does not need initialising;
        // otherwise the base class handles the left button.
        if (!GreenDaoManager.getInstance().isCarDaoNeedInit()) {
            showExitDialog();
        } else
            super.leftClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the receiver and the logic listeners exist before initData can fire a
        // login whose reply they handle.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initReceiver();//接收诊断发送广播---创建诊断json报文

        initLogicListener();

        String[] tabContentArray = new String[]{
                getString(R.string.title_diagnose_china),
                getString(R.string.title_diagnose_america),
                getString(R.string.title_diagnose_euro),
                getString(R.string.title_diagnose_asia)};
        initTab(R.mipmap.six_back, R.string.title_diagnose, tabContentArray, new MyCarTypeAdapter());

        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 接收诊断app 发来的广播
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        private MyBroadCastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.e("DiagTag", "主APP收到广播  action =" + action);
            // Success is reported only when the path extra is non-empty and names an existing
            // file, and that path is echoed back in the success broadcast.
            if (BROADCAST_RECIEVE_CREATE_JSON_SUCCESS.equals(action)) {
                String path = intent.getStringExtra("path");

                if (!StringUtils.isEmpty(path)) {
                    L.e("DiagTag", "主APP收到广播  path =" + path);
                    File fileDiagnosedataPath = new File(path);
                    if (fileDiagnosedataPath.exists()) {
                        L.e("DiagTag", "诊断数据保存的json文件已存在");
                        Intent successIntent = new Intent(BROADCAST_SEND_SAVE_DIAGNOSEDATA_SUCCESS);
                        successIntent.putExtra("path", path);
                        sendBroadcast(successIntent);
                    } else {
                        L.e("DiagTag", "诊断数据保存的json文件不存在");
                        Intent failIntent = new Intent(BROADCAST_SEND_SAVE_DIAGNOSEDATA_FAIL);
                        sendBroadcast(failIntent);
                    }
                } else {
                    L.e("DiagTag", "主APP收到广播  path为null...");
                    Intent failIntent = new Intent(BROADCAST_SEND_SAVE_DIAGNOSEDATA_FAIL);
                    sendBroadcast(failIntent);
                }
            } else if (BROADCAST_RECIEVE_CREATE_JSON_FAIL.equals(action)) {
                Intent failIntent = new Intent(BROADCAST_SEND_SAVE_DIAGNOSEDATA_FAIL);
                sendBroadcast(failIntent);
            }
        }
    }

    /**
     * Incoming actions that the receiver filters on; initReceiver adds both to its IntentFilter.
     */
    private static final String BROADCAST_RECIEVE_CREATE_JSON_SUCCESS = "golomaster.diagnostic.request.jsoncreate.success";// 创建json成功

    private static final String BROADCAST_RECIEVE_CREATE_JSON_FAIL = "golomaster.diagnostic.request.jsoncreate.fail";// 创建json失败

    /*广播接收者需要注册接收广播*/
    private MyBroadCastReceiver myBroadCastReceiver;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * this activity exists.
     */
    private void initReceiver() {
        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_RECIEVE_CREATE_JSON_FAIL);
        filter.addAction(BROADCAST_RECIEVE_CREATE_JSON_SUCCESS);
        registerReceiver(myBroadCastReceiver, filter);
    }

    //向诊断App回馈 主APP接收请求并且成功以文件方式保存诊断数据
    private static final String BROADCAST_SEND_SAVE_DIAGNOSEDATA_SUCCESS = "send.cyp.action.save.diagnosedata.success";//主app已经接收到了保存诊断json数据请求
    /**
     * Outgoing replies that the receiver sends with sendBroadcast.
     */
    private static final String BROADCAST_SEND_SAVE_DIAGNOSEDATA_FAIL = "send.cyp.action.save.diagnosedata.fail";//不接受保存请求或者保存失败


    @Override
    public void onDestroy() {
        //释放资源
        if (myBroadCastReceiver != null)
            unregisterReceiver(myBroadCastReceiver);

        // Each logic object is detached and nulled so that later callbacks cannot reach this
        // destroyed activity. mDiagnoseLogic is released before its listener is removed.
        if (mLoginLogic != null) {
            mLoginLogic.removeListener(this);
            mLoginLogic = null;
        }
        if (mDiagnoseLogic != null) {
            mDiagnoseLogic.release();
            mDiagnoseLogic.removeListener(this);
            mDiagnoseLogic = null;
        }

        super.onDestroy();
    }

    //弹出退出确认对话框
    private void showExitDialog() {
        // Only the positive button finishes the activity. The negative button just closes the
        // dialog.
        new MaterialDialog.Builder(DiagnoseMainActivity.this)
                .title("提示")
                .content("确定要退出汽车诊断功能？")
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
                .build()
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so leaving by back always goes through the
        // confirmation dialog. Every other key goes to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The dialog cannot be cancelled by touch or back, so its single button, which finishes the
     * activity, is the only way out.
     */
    private void showErrorDialog(String content) {
        new MaterialDialog.Builder(this)
                .title("初始化失败")
                .content(content)
                .positiveText("请退出后重试")
                .positiveColor(getResources().getColor(R.color.green_normal))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .icon(getResources().getDrawable(R.mipmap.icon_error))
                .canceledOnTouchOutside(false).cancelable(false)
                .show();
    }

    /**
     * obj[0] holds a numeric result code where 0 means success. On failure, obj[1] holds a message
     * for the toast. A login failure ends the flow with a dialog, while diagnose and firmware
     * failures only show a toast.
     */
    @Override
    public void onMessageReceive(Object source, int flag, Object... obj) {
        super.onMessageReceive(source, flag, obj);
        if (source instanceof LoginLogic) {
            closeLoading();
            switch (flag) {
                case 1:
                    if (Integer.valueOf(obj[0].toString()) != 0) {
                        showErrorDialog("初始化登录失败");
                    } else {
                        L.e("DiagTag", "登录成功了  LoginInfo="+ApplicationConfig.getLoginInfo().toString());
                        // The car list is fetched only if data for this serial has not been pulled
                        // yet. The firmware check runs after every successful login either way.
                        if (!GreenDaoManager.getInstance().isPullData(mSerial_num))
                            gerCarListData();
                        mDownLoadBinLogic.readLoaclBinVersion(mSerial_num);
                    }
                    break;
            }
        } else if (source instanceof DiagnoseLogic) {
            switch (flag) {
                case 1:
                    if (Integer.valueOf(obj[0].toString()) != 0) {
                        showToast(obj[1].toString());
                    } else {
                        L.e("DiagTag", "车型列表数据获取成功");
                        // Tells subscribers, such as the tab lists, that car list data is ready.
                        EventBus.getDefault().post(new RefreshMessage(0, "初始化完成"));
                    }
                    break;
            }
        } else if (source instanceof DownLoadBinLogic) {
            switch (flag) {
                case 1://读取本地固件版本
                    localBinVersion = (String) obj[0];
                    L.e("DiagTag", "读取本地downloadbin固件版本   localBinVersion==" + localBinVersion);
                    // The remote version is requested only after the local version is known, which
                    // keeps the flag 2 comparison ordered after it.
                    mDownLoadBinLogic.getDownloadBinNetVersion(mSerial_num);
                    break;
                case 2://获取线上固件版本
                    if (Integer.valueOf(obj[0].toString()) != 0) {
                        showToast(obj[1].toString());
                    } else {
                        DiagSoftBaseInfoDTO dto = (DiagSoftBaseInfoDTO) obj[1];
                        if (dto != null && !StringUtils.isEmpty(dto.getVersionNo())) {

                            // A leading "V" is stripped and both versions are compared as doubles.
                            // For example, remote "V1.05" becomes 1.05, and a local "1.02" is
                            // smaller, so the download starts; if they are equal, nothing is
                            // downloaded.
                            String versionNo = dto.getVersionNo().replace("V", "");
                            L.e("DiagTag", "获取线上最新downloadbin固件版本 versionNo==" + versionNo);
                            if (Double.valueOf(localBinVersion) < Double.valueOf(versionNo))
                                mDownLoadBinLogic.downloadBinFile(dto);
                        }
                    }
                    break;
                case 3://下载固件
                    if (Integer.valueOf(obj[0].toString()) != 0) {
                        showToast(obj[1].toString());
                    } else {
                        L.e("DiagTag", "下载downloadbin固件成功");
                        // Tells subscribers that the new firmware is now on the device.
                        EventBus.getDefault().post(new RefreshMessage(0, "获取升级固件成功"));
                    }
                    break;
            }

        }
    }

    /*
     *启动跟踪
     *
     */
    @Override
    public void onStart() {
        // Tracing hooks wrap each lifecycle call. The start and stop calls report the activity by
        // class name before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    /*
     *停止跟踪
     *
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }

    /*
     *重启跟踪
     *
     */
    @Override
    public void onRestart() {
        // The restart and resume hooks mark the begin and end around the base implementation.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    /*
     *继续跟踪
     *
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

}
