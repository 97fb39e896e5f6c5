/*
 * Drives one ECU diagnosis round through an external diagnosis SDK and reports the outcome to a
 * caller. init or init2 stores the context, starts the SDK and registers a receiver for the SDK's
 * success and failure broadcasts. launchDiagnose then opens the SDK's main screen with the device
 * serial and login data. On a success broadcast, the produced file is copied to a fixed path named
 * after the report code, read back as text and posted as JSON to the server. Every outcome reaches
 * the single stored EcuCallBackLisener, and release unregisters the receiver, so init must come
 * before launchDiagnose and release comes last.
 */
package com.velvimex.socialdetection.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.CheckApiBean;
import com.renvenix.technician.diagnose.sdk.init.DiagnoseSdkManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CheckDiagnoseManager {
    private Context context;
    private String ecuDirPath;//ecu临时文件的文件夹
    private String dataFilePath;//ecu文件最终路径
    private String reportCode;//报告单号 对应ecu数据文件的名称
    /**
     * Replaced on every launchDiagnose call and read later by the receiver and the upload
     * callbacks; while it is null, outcomes are only logged or toasted.
     */
    private EcuCallBackLisener callBack;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CheckDiagnoseManager instance;
      /**
       * Created in init2 and unregistered in release; release only unregisters the receiver from
       * the most recent init2 call.
       */
      ECUBroadcastReceiver ecuReceiver;
    /** Context.RECEIVER_NOT_EXPORTED（API 33） */
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;

    /**
     * The first call creates the instance under the class lock, and every later call returns that
     * same object without locking.
     */
    public static CheckDiagnoseManager getInstance() {
        if (instance == null) {
            synchronized (CheckDiagnoseManager.class) {
                if (instance == null) {
                    instance = new CheckDiagnoseManager();
                }
            }
        }
        return instance;
    }
    private CheckDiagnoseManager() {
        // Fixed once per process as the ecuFile folder at the external storage root; init2 builds
        // the per-report file path from it.
        this.ecuDirPath =  Environment.getExternalStorageDirectory().getPath() + File.separator + "ecuFile";
    }

    /**
     * 初始化解码器sdk 并注册广播
     * @param context
     * @param reportCode 报告单号
     */
    public void init2(Context context, String reportCode) {
        // Kept for starting the activity, reading the API name resource, showing toasts and
        // unregistering the receiver.
        this.context = context;
        DiagnoseSdkManager.getInstance().init(context);
        this.reportCode = reportCode;
        // For example, reportCode "R1" gives <external root>/ecuFile/R1.txt, so a repeated report
        // code reuses and overwrites the same file.
        this.dataFilePath = ecuDirPath + File.separator + reportCode + ".txt";
        //注册广播
        ecuReceiver = new ECUBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("send.cyp.action.save.diagnosedata.success");
        intentFilter.addAction("send.cyp.action.save.diagnosedata.fail");
        // On API 33 and later, the flag keeps broadcasts from other apps away from this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(ecuReceiver, intentFilter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            context.registerReceiver(ecuReceiver, intentFilter);
        }

    }

    /**
     * 启动解码模块
     * @param serialNum 解码器序列号
     * @param loginAccount 用户名
     * @param loginPwd 密码
     * @param callBack
     */
    public void launchDiagnose(String serialNum, String loginAccount, String loginPwd, EcuCallBackLisener callBack) {
        this.callBack = callBack;
        Intent intent = new Intent();
        intent.putExtra("serial_num", serialNum);
        intent.putExtra("login_account", loginAccount);
        intent.putExtra("login_pwd", loginPwd);
        // Needed because the stored context may be an Application context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setClassName with a Context resolves the class inside this app's own package, so the SDK
        // activity must be declared in this app.
        intent.setClassName(context, "com.renvenix.technician.diagnose.sdk.ui.activity.DiagnoseMainActivity");//关联解码模块的主界面
        context.startActivity(intent);
    }

    /**
     * 上传到服务上，校验
     */
    private void uploadEcuData() {
        //ecu数据转json并封装
        JSONObject jsonObject = new JSONObject();
        // If building the JSON fails, the exception is only printed and the request is still sent
        // with whatever fields were set.
        try {
            jsonObject.put("reportCode", reportCode);
            jsonObject.put("ecuJsonData", readEcuData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取retrofit
        RetrofitClinetImpl retrofitClinet = RetrofitClinetImpl.getInstance(context);
        CoreRetrofitClient coreRetrofit = retrofitClinet.configure(true).getClient();
        String apiName = context.getString(R.string.check_save_ecu_json_data_api);
        coreRetrofit.postJsonObject(apiName, jsonObject, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object o) {
                parseUploadResponse((ResponseBody) o);
            }

            public void parseUploadResponse(final ResponseBody o) {
                try {
                    // Reads the whole response body into memory and decodes it with the platform
                    // default charset.
                    String result = new String(o.bytes());
                    LogComUtil.debug("DrivingLicenseOcr->", result);
                    Gson gson = new Gson();
                    Type listType = new TypeToken<CheckApiBean>() {
                    }.getType();
                    CheckApiBean checkApiBean = (CheckApiBean) NBSGsonInstrumentation.fromJson(gson, result, listType);
                    // Only the exact string code "200" counts as success; any other code,
                    // including null, triggers the failure callback.
                    if ("200".equals(checkApiBean.getCode())) {
                        //上传ecu数据成功后回调
                        if (callBack != null) {
                            callBack.ecuUpLoadCheckDataSuccess();
                        }
                    } else {
                        //上传ecu回调
                        if (callBack != null) {
                            callBack.ecuUpLoadCheckDataFailed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.ecuUpLoadCheckDataFailed();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.debug("throwable-->", "onFailure: " + throwable.getMessage());
                }
                //上传ecu回调
                if (callBack != null) {
                    callBack.ecuUpLoadCheckDataFailed();
                }
            }
        });

    }

    /**
     * ECU检测及上传结果回调接口
     */
    public interface EcuCallBackLisener {
        void ecuUpLoadCheckDataSuccess();

        void ecuUpLoadCheckDataFailed();

        void ecuCheckFailed();
    }

    /**
     * 读ecu到数据
     */
    public String readEcuData() {
        // Returns null when neither init method has run yet, and an empty string when the path is
        // a directory.
        if (this.dataFilePath == null) {
            return null;
        }
        String result = "";
        File file = new File(this.dataFilePath);
        // 是目录时不读取
        if (file.isDirectory()) {
            return result;
        } else {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                // 分行读取
                while ((line = buffreader.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks are dropped; for example,
                    // "a\nb" becomes "ab".
                    result += line;
                }
                instream.close();// 关闭输入流
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * ecu文件
     *
     * @param oldPath 解码后保存的临时地址
     * @param targetDir 自定义存放ecu文件的路径
     */
    private void copyEcuFile(String oldPath, String targetDir) {
        // The method returns without doing anything when the source is missing, is not a regular
        // file or cannot be read.
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                return;
            }
            if (!oldFile.isFile()) {
                return;
            }
            if (!oldFile.canRead()) {
                return;
            }
            /*解码后文件的文件夹*/
            File targetDirFile = new File(targetDir);
            if (!targetDirFile.exists()) {
                // Creates the folder that holds dataFilePath, so opening the output stream does
                // not fail on a missing parent.
                targetDirFile.mkdirs();
            }
            if (oldFile.exists()) {  //文件存在时
                InputStream inStream = new FileInputStream(oldPath);  //读入原文件
                // Writes to dataFilePath, not into targetDir by name, and replaces any earlier
                // file for the same report.
                OutputStream fs = new FileOutputStream(dataFilePath);  //保存为本地的和业务相关的固定路径
                //保存ecu路径
                LogComUtil.info("filePath", dataFilePath);
                byte[] buffer = new byte[1024];
                int length;
                // Copies the data in chunks of up to 1024 bytes until read returns -1.
                while ((length = inStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, length);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            Toast.makeText(context, "复制ECU出错", Toast.LENGTH_LONG).show();
            System.out.println("复制ECU出错");
            // Removes a partly written copy so that the upload does not send a truncated file.
            deleteFile(this.dataFilePath);
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the path is absent or is a directory; otherwise it returns the result of
     * File.delete.
     */
    private boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * ECU检测广播接受者
     */
    class ECUBroadcastReceiver extends BroadcastReceiver {

        private ECUBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions registered in init2 reach this receiver, so any other action is
            // ignored.
            if (intent.getAction().equals("send.cyp.action.save.diagnosedata.fail")) {
                //解码失败
                if (callBack != null) {
                    callBack.ecuCheckFailed();
                }
                Toast.makeText(context, "失败了", Toast.LENGTH_LONG).show();
            } else if (intent.getAction().equals("send.cyp.action.save.diagnosedata.success")) {
                //解码成功并下载ecu后，拷贝文件到业务指定的位置，并尝试上传服务器验证
                String path = intent.getStringExtra("path");
                // The upload runs even when the copy returned early, and it then sends whatever
                // dataFilePath holds at that point.
                copyEcuFile(path, CheckDiagnoseManager.this.ecuDirPath);
                uploadEcuData();
            }
        }
    }

    public void release() {
        // Setting context to null makes a second release call do nothing, and it means init must
        // run again before launchDiagnose or an upload can work.
        if (ecuReceiver != null && context != null) {
            context.unregisterReceiver(ecuReceiver);
            context = null;
        }
    }

    public void init(Context context, String reportCode) {
        // Both entry points behave the same; init only delegates to init2.
        init2(context, reportCode);
    }
}
