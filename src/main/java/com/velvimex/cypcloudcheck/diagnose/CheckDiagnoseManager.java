/*
 * Runs one external ECU diagnosis round-trip and uploads its result. initReceiver must come first:
 * it initializes DiagnoseSdkManager, fixes the per-report copy path and registers a receiver for
 * the two save-result actions. gotoCheckEcu then stores the listener and launches the diagnose
 * activity with the device credentials. On the success broadcast the receiver copies the file
 * named in the "path" extra to ecuFile/<reportCode>.txt, reads it back as one string and posts it
 * with the report code, and the listener hears of diagnosis failure, upload success or upload
 * failure. unbindReciver ends the cycle by unregistering and dropping the context.
 */
package com.velvimex.cypcloudcheck.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.CheckApiBean;
import com.renvenix.technician.diagnose.sdk.init.DiagnoseSdkManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CheckDiagnoseManager {
    /**
     * One shared instance, so the report code, paths and listener set by the latest initReceiver
     * and gotoCheckEcu calls apply to every caller; volatile lets the double-checked lock below
     * publish it fully built.
     */
    private static volatile CheckDiagnoseManager sDiagnoseManager;
    private CheckDiagnoseManager() {

    }

    /**
     * The unlocked null test skips the monitor once the instance exists; the second test inside
     * the lock stops two threads that both saw null from each creating one.
     */
    public static CheckDiagnoseManager getDiagnoseManagerInstance() {
        if (sDiagnoseManager == null) {
            synchronized (CheckDiagnoseManager.class) {
                if (sDiagnoseManager == null) {
                    sDiagnoseManager = new CheckDiagnoseManager();
                }
            }
        }
        return sDiagnoseManager;
    }

    private Context mContext;
    private String reportCode;
    ECUBroadcastReceiver myBroadCastReceiver;
    /**
     * Base folder on external storage, computed once when the singleton is built.
     */
    private String copyPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "ecuFile";
    /**
     * Set by initReceiver to copyPath/<reportCode>.txt, e.g. report code "R1" gives
     * .../ecuFile/R1.txt; it stays null until then, which makes getEcuTxtFile return null.
     */
    private String copyFilePath;
    private EcuCallBackLisener mEcuCallBackLisener;

    /**
     * ecuCheckFailed comes from the fail broadcast; the two upload methods come only from the HTTP
     * result in getEcuConclusionUrl.
     */
    public interface EcuCallBackLisener {
        void ecuUpLoadCheckDataSuccess();

        void ecuCheckFailed();

        void ecuUpLoadCheckDataFailed();
    }

    /**
     * Must run before gotoCheckEcu, which uses mContext. Calling it again registers a second
     * receiver and overwrites myBroadCastReceiver, so only the newest one can be unregistered
     * later.
     */
    public void initReceiver(Context context, String reportCode) {
        this.mContext = context;
        DiagnoseSdkManager.getInstance().init(mContext);
        this.reportCode = reportCode;
        this.copyFilePath = copyPath + File.separator + reportCode + ".txt";
        myBroadCastReceiver = new ECUBroadcastReceiver();
        // 动态绑定广播，广播接收文件处理成功或者失败指令
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("send.cyp.action.save.diagnosedata.success");
        intentFilter.addAction("send.cyp.action.save.diagnosedata.fail");
        // From Android 13 a runtime-registered receiver needs an export flag;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(myBroadCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(myBroadCastReceiver, intentFilter);
        }
    }

    /**
     * The listener is stored before the launch so the broadcasts sent when the diagnose activity
     * saves its data can reach it; FLAG_ACTIVITY_NEW_TASK allows starting from a context that is
     * not an Activity.
     */
    public void gotoCheckEcu(String serialNumStr, String loginAccountStr, String loginPwdStr, EcuCallBackLisener ecuCallBackLisener) {
        this.mEcuCallBackLisener = ecuCallBackLisener;
        Intent intent = new Intent();
        intent.putExtra("serial_num", serialNumStr);// 设备sn
        intent.putExtra("login_account", loginAccountStr);// 绑定设备使用的帐号
        intent.putExtra("login_pwd", loginPwdStr); // 绑定设备使用的密码
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(mContext, "com.renvenix.technician.diagnose.sdk.ui.activity.DiagnoseMainActivity");
        mContext.startActivity(intent);
    }

    /**
     * Builds {"reportCode", "ecuJsonData"}, where ecuJsonData is the copied file as one string; if
     * a put throws, the object is still posted with the keys added so far.
     */
    private void getEcuConclusionUrl() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportCode", reportCode);
            jsonObject.put("ecuJsonData", getEcuTxtFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(true).newRetrofitClient().postJsonObject(mContext.getString(R.string.check_save_ecu_json_data_api),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {

                        try {
                            // Decoded with the platform default charset.
                            String result = new String(response.bytes());
                            Log.i("DrivingLicenseOcr->", result);
                            Type type1 = new TypeToken<CheckApiBean>() {
                            }.getType();
                            CheckApiBean bean = new Gson().fromJson(result, type1);
                            // Only code "1" counts as success; any other code, or an exception
                            // such as a null bean from an empty body, ends in
                            // ecuUpLoadCheckDataFailed.
                            if ("1".equals(bean.getCode())) {
                                if (mEcuCallBackLisener != null) {
                                    mEcuCallBackLisener.ecuUpLoadCheckDataSuccess();
                                }

                            } else {
                                if (mEcuCallBackLisener != null) {
                                    mEcuCallBackLisener.ecuUpLoadCheckDataFailed();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mEcuCallBackLisener != null) {
                                mEcuCallBackLisener.ecuUpLoadCheckDataFailed();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (mEcuCallBackLisener != null) {
                            mEcuCallBackLisener.ecuUpLoadCheckDataFailed();
                        }
                    }
                });
    }


    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab". Returns null only before
     * initReceiver has set copyFilePath; a missing or unreadable file gives "" because the
     * IOException is ignored.
     */
    public String getEcuTxtFile() {
        if (copyFilePath != null) {
            String filePath = copyFilePath;
            String table = "";
            File file = new File(filePath);
            if (!file.isDirectory()) {
                try {
                    InputStream inputStream = new FileInputStream(file);
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        table = table + line;
                    }
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            return table;
        }
        return null;
    }

    /**
     * Only the two registered actions arrive here. Success copies first and uploads second, so the
     * upload reads the fresh copy.
     */
    private class ECUBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("send.cyp.action.save.diagnosedata.fail")) {
                if (mEcuCallBackLisener != null) {
                    mEcuCallBackLisener.ecuCheckFailed();
                }
                Toast.makeText(context, "失败了", Toast.LENGTH_LONG).show();

            } else if (intent.getAction().equals("send.cyp.action.save.diagnosedata.success")) {
                String path = intent.getStringExtra("path");
                // copyPath is passed only as the folder to create; the destination file is always
                // copyFilePath.
                copyFile(path, copyPath);
                // 调用上传接口，带上reportCode和复制后的ECU文件内容
                getEcuConclusionUrl();
            }
        }
    }

    /**
     * Returns quietly when the source does not exist, is not a regular file or cannot be read, and
     * the upload that follows still sends whatever copyFilePath holds, possibly "".
     */
    private void copyFile(String oldPath, String newPath) {
        try {
            File file1 = new File(oldPath);
            if (!file1.exists()) {
                return;
            } else if (!file1.isFile()) {
                return;
            } else if (!file1.canRead()) {
                return;
            }

            File file = new File(newPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file1.exists()) {
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(copyFilePath);
                Log.e("filePath", copyFilePath);
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which the > 0 test
                // stops on.
                byte[] buffer = new byte[1024];
                int byteread = 0;
                while ((byteread = inStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            // On any failure the destination is deleted, so the following upload finds no file and
            // sends "".
            Toast.makeText(mContext, "复制ECU出错", Toast.LENGTH_LONG).show();
            System.out.println("复制ECU出错");
            deleteFile(copyFilePath);
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a regular file existed and was removed.
     */
    private boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;

    }

    public void unbindReciver() {
        // 卸载广播绑定
        if (myBroadCastReceiver != null && mContext != null) {
            mContext.unregisterReceiver(myBroadCastReceiver);
            mContext = null;
        }
    }
}
