/*
 * Catches any uncaught exception in the process once the single instance is built, keeping the
 * default handler that was there before. On a crash it first tells a camera or photo-view activity
 * on top, if there is one. It then records the app version and the Build fields, writes them with
 * the stack trace to a log file on external storage, and echoes that file to the log. After that
 * it exits the app and kills the process. The saved default handler is reached only when
 * handleException returns false, which happens only for a null throwable.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CheckCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CheckCrashHandler";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    //CrashHandler实例
    public static volatile CheckCrashHandler instance;
    //程序的Context对象
    private Context mContext;
    //用来存储设备信息和异常信息
    private final Map<String, String> infos = new HashMap<>();

    //用于格式化日期,作为日志文件名的一部分
    private final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * 单例
     */
    public static CheckCrashHandler getInstance(Context context){



        // Building the instance is what installs the handler, so getInstance must run early, for
        // example at app start, before crashes are to be caught. Later calls return the same
        // instance and ignore their context.
        if(instance == null){
            synchronized (CheckCrashHandler.class) {
                if (null ==  instance) {
                    LogComUtil.i("cloudCheck", " -> CheckCrashHandler_init");
                                  instance = new CheckCrashHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保证只有一个CrashHandler实例
     */
    private CheckCrashHandler(Context context){
        mContext = context.getApplicationContext();
        //获取系统默认的UncaughtException处理器
        initCrashHandler();
    }

    private void initCrashHandler (){
        // The previous default is read before it is replaced. The constructor runs once, so this
        // captures the handler that was set before this one.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void  collectCheckInfo(Thread thread, Throwable ex){
        LogComUtil.i("cloudCheck ", " -> crash_ex：" + ex);
        // The top activity can only be found when the stored application context is a
        // BaseApplication. The camera screens get exceptionSend(true) before any file is written.
        if(mContext instanceof BaseApplication){
            LogComUtil.i("cloudCheck ", " -> crash_Context：" + mContext);
            FragmentActivity fragmentActivity = ((BaseApplication)mContext).getTopActivity();
            LogComUtil.i("cloudCheck ", " -> crash_fragmentActivity：" + fragmentActivity);
            if(fragmentActivity != null){
                if(fragmentActivity instanceof CameraImplActivity){
                    ((CameraImplActivity) fragmentActivity).exceptionSend(true);
                }else if(fragmentActivity instanceof PhotoSeeActivity){
                    ((PhotoSeeActivity) fragmentActivity).exceptionSend(true);
                }
            }
        }


        // A non-null throwable always makes handleException return true, so the else branch runs.
        // The else branch also runs for a null throwable when no earlier default handler was
        // saved.
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            LogComUtil.i("cloudCheck ", " -> system crash");
            mDefaultHandler.uncaughtException(thread, ex);
        }
        else {
            LogComUtil.i("cloudCheck ", " -> user crash");

            if(mContext instanceof BaseApplication){
                ((BaseApplication)mContext).exit(true);
            }
            LogComUtil.i("cloudCheck ", " -> user crash end");

            // The process is killed here, so the saved default handler never sees a crash that was
            // written to file.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存到文件
     * @param ex 异常
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex){
        if (ex == null) {
            return false;
        }

        //收集设备信息
        collectDeviceInfo(mContext);
        //保存错误报告文件
        saveCatchInfo2File(ex);
        // True whatever saveCatchInfo2File returned, including null when writing the file failed.
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //如果自定义异常未处理，系统异常处理
        collectCheckInfo(thread, ex);
    }

    /**
     * 收集设备参数信息
     * @param ctx
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // A null versionName is stored as the text "null". Keys land in the shared infos map,
            // so a second crash overwrites the earlier values.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null?"null" : pi.versionName;
                String versionCode = pi.versionCode +"";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        }catch (PackageManager.NameNotFoundException e) {
            LogComUtil.e(TAG, "an error occured when collect package info---"+ e);
        }
        // Every declared field of Build is read with get(null). A field whose read or toString
        // throws, such as an instance field or a null value, is logged and skipped, and the loop
        // goes on to the next field.
        Field[] fields = Build.class.getDeclaredFields();
        for(Field field : fields){
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                LogComUtil.d(TAG, field.getName() + " : " + field.get(null));
            }catch (Exception e) {
                LogComUtil.e(TAG, "an error occured when collect crash info---" + e);
            }
        }
    }

    /**
     * 保存错误信息到文件中
     * @param ex 异常
     * @return  返回文件名称
     */
    private String saveCatchInfo2File(Throwable ex){
        StringBuffer sb = new StringBuffer();
        // The map is a HashMap, so the key=value lines come out in no fixed order.
        for (Map.Entry<String, String> entry : infos.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key+ "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain from the outermost exception inward, printing each trace into the
        // same writer.
        while (cause != null){
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = formatter.format(new Date());
            // The name is "crash-" plus the yyyy-MM-dd-HH-mm-ss time, a dash, the epoch
            // milliseconds and ".log". The millisecond part keeps two crashes in the same second
            // apart.
            String fileName = "crash-"+ time +"-"+ timestamp +".log";
            // When external storage is not mounted, nothing is written, but the file name is still
            // returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File("/mnt/sdcard/crash/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream("/mnt/sdcard/crash/" + fileName);
                fos.write(sb.toString().getBytes());
                sendCrashLog2PM("/mnt/sdcard/crash/" + fileName);
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            LogComUtil.e(TAG, "an error occured while writing file..." + e);
        }
        // Reached only after an exception in the try block, which has already been logged.
        return null;
    }

    /**
     * 将崩溃日志文件的内容输出到LogCat中，并未发送给后台。
     */
    private void sendCrashLog2PM(String fileName){
        // A missing file shows a toast and nothing is logged.
        if(!new File(fileName).exists()){
            Toast.makeText(mContext, "日志文件不存在！", Toast.LENGTH_SHORT).show();
            return;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        String line = null;
        try {
            fis = new FileInputStream(fileName);
            // Each line is decoded as GBK and logged under the tag "info" until readLine returns
            // null at the end of the file.
            reader = new BufferedReader(new InputStreamReader(fis, "GBK"));
            while (true) {
                line = reader.readLine();
                if (line == null){
                    break;
                }
                LogComUtil.i("info", line.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {  // 关闭流
            // The reader is closed first, then the underlying stream. A failure while closing is
            // only printed.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
