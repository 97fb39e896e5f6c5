/*
 * Runs one image recognition through a bound RecogService and hands the recognized fields back on
 * the main thread. startRecog sets RecogService's static mode and path flags, then binds with the
 * connection from getServiceConnection, which first stores the image path, callback and context in
 * the shared singleton and builds a main-looper Handler. When the service connects,
 * onServiceConnected fills a RecogParameterMessage and starts a RecogThread. That thread calls the
 * binder, checks the return codes in process, and posts either the result array or an error toast
 * through the Handler. The service is unbound in process's finally block, unless the binder was
 * already cleared by a disconnect.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.core.base.wintone.utils.SharedPreferencesHelper;
import com.velvimex.socialdetection.R;

import kernal.idcard.android.RecogParameterMessage;
import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;

public class RecogServiceUtils {

    /**
     * Replaced on every init call; process unbinds whichever connection is stored here at that
     * moment.
     */
    public ServiceConnection recogConn = null;
    /**
     * Set when the service connects and cleared on disconnect; RecogThread reads it both for the
     * recognition call and to decide whether to unbind.
     */
    public RecogService.recogBinder recogBinder;

    private String reousrcePath = null;
    private String recogResultString = "";
    private RecogCallBack callBack;
    private static  RecogServiceUtils instance;
    /**
     * Bound to the main looper, so both the result callback and every error toast run on the UI
     * thread.
     */
    public Handler mHandler;
    /**
     * The context passed to getServiceConnection, used for string resources, toasts and
     * unbindService.
     */
    private Context activity;

    /**
     * Lazily creates the single instance on first call and returns that same instance afterwards.
     */
    public static RecogServiceUtils getInstance() {
        if (instance== null){
            instance = new RecogServiceUtils();
        }
        return instance;
    }

    /**
     * Receives the full GetRecogResult array on the main thread, including index 0 and any null
     * entries.
     */
    public interface RecogCallBack{
        void setResultBack(String[] img);
    }

    /**
     * Builds a fresh connection on each call and keeps it in recogConn so the thread can unbind it
     * later.
     */
    private ServiceConnection init(){
        recogConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the binder makes process skip unbindService.
                recogBinder = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                recogBinder = (RecogService.recogBinder) service;

                // reousrcePath是要识别的图片路径，nMainID是识别模式
                RecogParameterMessage rpm = new RecogParameterMessage();
                rpm.nTypeLoadImageToMemory = 0;
                // The mode is fixed at 6 here, while startRecog sets RecogService.nMainID from
                // preferences, whose fallback is also 6.
                rpm.nMainID = 6;
                rpm.nSubID = null;
                rpm.GetSubID = true;
                rpm.GetVersionInfo = true;
                rpm.logo = "";
                rpm.userdata = "";
                rpm.sn = "";
                rpm.authfile = "";
                rpm.isCut = true;
                rpm.triggertype = 0;
                rpm.devcode = Devcode.devcode;
                rpm.nProcessType = 7;
                rpm.nSetType = 1;
                // Reads the path stored by getServiceConnection, so that call must come before
                // binding.
                rpm.lpFileName = reousrcePath;
                rpm.isSaveCut = true;
                // 开始识别
                new RecogThread(rpm).start();
            }
        };
        return recogConn;
    }

    /**
     * Moves the blocking binder call off the thread that delivers onServiceConnected.
     */
    public class RecogThread extends Thread{
        private RecogParameterMessage rpm;
        private ResultMessage resultMessage;

        public RecogThread(RecogParameterMessage rpm){
            this.rpm = rpm;
        }

        /**
         * The looper is quit after process, so Looper.loop returns and the thread ends after each
         * recognition.
         */
        @Override
        public void run() {
            try {
                Looper.prepare();
                // Blocks until recognition returns. If the binder is null by now, the exception is
                // caught below, only printed, and no toast is shown.
                resultMessage = recogBinder.getRecogResult(rpm);
                process();
                Looper.myLooper().quit();
                Looper.loop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows why recognition failed, from the main thread, as this thread's looper is quit after
         * process.
         */
        private void showError(final String error) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Checks the return codes in order: authority, engine init, image load, then recognition.
         * Only a positive ReturnRecogIDCard reaches the callback. Every other branch shows its
         * error text as a toast.
         */
        private void process() {
            try {
                if (resultMessage.ReturnAuthority == 0) {// 表示内部数据无错
                    if (resultMessage.ReturnInitIDCard == 0) {// 匹配引擎ID返回值，非0失败
                        if (resultMessage.ReturnLoadImageToMemory == 0) {// 图像装入内存函数的返回值
                            if (resultMessage.ReturnRecogIDCard>0) {
                                // 识别结果内容,
                                String recogResultname[] = resultMessage.GetFieldName;
                                String[] recogResult = resultMessage.GetRecogResult;
                                // Starts at index 1, so the first field is never added. For names
                                // {a,b,c} and results {x,null,z}, only "c:z," is appended.
                                for (int i=1; i<recogResultname.length; ++i) {
                                    if(recogResult[i] != null){
                                        if (!recogResultString.equals("")) {
                                            recogResultString = recogResultString + recogResultname[i]
                                                    + ":" + recogResult[i]+",";
                                        }else {
                                            recogResultString =  recogResultname[i] + ":"
                                                    + recogResult[i]+",";
                                        }
                                    }
                                }
                                // The raw result array is posted, not the joined string; the
                                // handler ignores messages whose obj is null.
                                Message msg = new Message();
                                msg.obj = recogResult;
                                mHandler.sendMessage(msg);

                            } else if (resultMessage.ReturnRecogIDCard<=0) {
                                int errorNo = resultMessage.ReturnRecogIDCard;
                                // Code -6 gets its own message with no code appended, while other
                                // non-positive codes are appended to exception6.
                                if(errorNo == -6){
                                    showError(activity.getString(R.string.exception9));
                                } else {
                                    showError(activity.getString(R.string.exception6)+resultMessage.ReturnRecogIDCard);
                                }
                            }

                        } else if (resultMessage.ReturnLoadImageToMemory != 0) {
                            // Load codes 3 and 1 pick their own messages; every load failure
                            // appends its code.
                            if(resultMessage.ReturnLoadImageToMemory == 3){
                                showError(activity.getString(R.string.exception3)+resultMessage.ReturnLoadImageToMemory);
                            }else if(resultMessage.ReturnLoadImageToMemory == 1){
                                showError(activity.getString(R.string.exception4)+resultMessage.ReturnLoadImageToMemory);
                            }else{
                                showError(activity.getString(R.string.exception5)+resultMessage.ReturnLoadImageToMemory);
                            }

                        }
                    } else if (resultMessage.ReturnInitIDCard != 0) {
                        showError(activity.getString(R.string.exception2)+resultMessage.ReturnInitIDCard);
                    }
                } else if(resultMessage.ReturnAuthority==-100000){
                    showError(activity.getString(R.string.exception)+resultMessage.ReturnAuthority);
                }else if(resultMessage.ReturnAuthority != 0){
                    showError(activity.getString(R.string.exception1)+resultMessage.ReturnAuthority);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Shown from the main thread, as this thread's looper is quit after process.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.recognized_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            } finally {
                // 解除绑定
                if(recogBinder != null){
                    // Runs after success, error or exception alike; it is skipped only when
                    // onServiceDisconnected has already cleared the binder.
                    activity.unbindService(recogConn);
                }
            }

        }
    }

    /**
     * Stores the path, callback and context before creating the connection, because
     * onServiceConnected, process and the handler all read these fields later.
     */
    public ServiceConnection getServiceConnection(Context context,String resourcePath,RecogCallBack recogCallBack){
        this.reousrcePath = resourcePath;
        this.callBack = recogCallBack;
        this.activity = context;
        // A new Handler replaces the previous one on each call and is tied to the context's main
        // looper.
        mHandler = new Handler(activity.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj!=null){
                    String[] result = (String[]) msg.obj;
                    callBack.setResultBack(result);
                }
            }
        };
         return  init();
    }

    public  void startRecog(Context context,String resourcePaht,RecogCallBack recogCallBack){

        // Mode comes from the "nMainId" preference, with 6 as the fallback.
        RecogService.nMainID =  SharedPreferencesHelper.
                getInt(context.getApplicationContext(), "nMainId", 6);
        RecogService.isRecogByPath = true;
        // Configures the connection on the getInstance() singleton rather than on this, so all
        // state ends up in that shared instance.
        context.bindService(new Intent(context, RecogService.class),
                RecogServiceUtils.getInstance().getServiceConnection(context,resourcePaht,recogCallBack),
                Context.BIND_AUTO_CREATE);
    }

}
