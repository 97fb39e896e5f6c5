/*
 * Binds to RecogService to recognize an image file, runs recognition on a worker thread and hands
 * the field results to a callback on the main thread. startRecog binds with a connection from
 * getServiceConnection, which stores the path, callback, context and a main-looper Handler on the
 * shared singleton. When the service connects, RecogThread fetches the result, and process either
 * sends the result array or posts an error toast through that Handler, then unbinds. Because this
 * state lives on one instance, a later startRecog overwrites what an earlier, still-running one
 * reads.
 */
package com.velvimex.cypcloudcheck.checks.utils;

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
import com.velvimex.cpycloudcheck.R;

import kernal.idcard.android.RecogParameterMessage;
import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;

public class RecogServiceUtils {
    /** 识别服务连接对象 */
    public ServiceConnection recogConn = null;
    /**
     * RecogService的binder对象
     */
    public RecogService.recogBinder recogBinder;
    /**
     * Context from the latest getServiceConnection call, used for strings, toasts and unbinding.
     */
    private Context activity;
    public Handler mHandler;
    private static RecogServiceUtils instance;
    private String reousrcePath = null;
    private String recogResultString = "";
    private RecogCallBack callBack;

    /**
     * Lazily created on first call, without any locking.
     */
    public static RecogServiceUtils getInstance() {
        if (instance == null) {
            instance = new RecogServiceUtils();
        }
        return instance;
    }

    /**
     * 启动识别引擎
     */
    public void startRecog(Context activity, String reousrcePath, RecogCallBack recogCallBack) {
        // nMainID is read from the "nMainId" preference, defaulting to 6. It is set, together with
        // path mode, as static fields on RecogService before binding.
        RecogService.nMainID = SharedPreferencesHelper.getInt(activity.getApplicationContext(), "nMainId", 6);
        RecogService.isRecogByPath = true;
        Intent recogIntent = new Intent(activity, RecogService.class);
        // Goes through getInstance rather than this, so the path, callback and handler always land
        // on the singleton. BIND_AUTO_CREATE creates the service if it is not already running.
        activity.bindService(recogIntent, RecogServiceUtils.getInstance().getServiceConnection(activity, reousrcePath, recogCallBack), Context.BIND_AUTO_CREATE);
    }


    /******************************
     * 识别服务连接对象<br>
     * 启动识别服务
     *******************************/
    private ServiceConnection init() {
        // A fresh connection is built on each call, and recogConn keeps only the latest, which is
        // the one process unbinds.
        recogConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                recogBinder = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Runs on the main thread, so the blocking recognition call is moved to
                // RecogThread.
                recogBinder = (RecogService.recogBinder) service;
                    /* 配置识别参数,调用识别接口 */
                RecogParameterMessage rpmm = new RecogParameterMessage();

                rpmm.nTypeLoadImageToMemory = 0;
                rpmm.nMainID = 6;
                rpmm.nSubID = null;
                rpmm.GetSubID = true;
                rpmm.GetVersionInfo = true;
                rpmm.logo = "";
                rpmm.userdata = "";
                rpmm.sn = "";
                rpmm.authfile = "";
                rpmm.isCut = true;
                rpmm.triggertype = 0;
                rpmm.devcode = Devcode.devcode;
                rpmm.nProcessType = 7;
                rpmm.nSetType = 1;
                // The path is read when the service connects, not when startRecog was called, so
                // an intervening call changes which file is recognized.
                rpmm.lpFileName = reousrcePath;
                rpmm.isSaveCut = true;
                //开启一个线程处理识别结果
                RecogThread recogThread = new RecogThread(rpmm);
                recogThread.start();

            }
        };
        return recogConn;
    }

    public ServiceConnection getServiceConnection(Context context, String reousrcePath, RecogCallBack recogCallBack) {
        this.reousrcePath = reousrcePath;
        this.callBack = recogCallBack;
        this.activity = context;
        // A new main-looper handler replaces the old one on each call. It ignores messages whose
        // obj is null and casts obj to String[], so only result arrays may be sent to it.
        mHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj != null) {
                    callBack.setResultBack((String[]) msg.obj);
                }
            }
        };

        return init();


    }

    public interface RecogCallBack {
        void setResultBack(String[] strings);
    }

    /* 使用线程获取识别结果 */
    class RecogThread extends Thread {
        private ResultMessage resultMessage;
        private RecogParameterMessage rpm;

        public RecogThread(RecogParameterMessage rpm) {
            this.rpm = rpm;
        }

        @Override
        public void run() {
            try {
                // The looper is quit after process(), so Looper.loop() returns and the thread ends.
                Looper.prepare();
                // Blocks until the service returns. If recogBinder is null after a disconnect, the
                // exception is only printed, and neither the callback nor a toast is triggered.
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
         * process().
         */
        private void showError(final String strMsg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        private void process() {
            try {
                // Success needs zero for authority, init and image load, plus a positive
                // recognition count. Other branches show the reason as a toast.
                if (resultMessage.ReturnAuthority == 0
                        && resultMessage.ReturnInitIDCard == 0
                        && resultMessage.ReturnLoadImageToMemory == 0
                        && resultMessage.ReturnRecogIDCard > 0) {
                    // Field names and results are parallel arrays, and index 0 is skipped. E.g.
                    // names [a,b,c] with results [x,y,null] appends "b:y,".
                    String[] GetFieldName = resultMessage.GetFieldName;
                    String[] GetRecogResult = resultMessage.GetRecogResult;

                    for (int i = 1; i < GetFieldName.length; i++) {
                        if (GetRecogResult[i] != null) {
                            if (!recogResultString.equals(""))
                                recogResultString = recogResultString
                                        + GetFieldName[i] + ":" + GetRecogResult[i]
                                        + ",";
                            else
                                recogResultString = GetFieldName[i] + ":"
                                        + GetRecogResult[i] + ",";
                        }
                    }

                    // The callback receives the full raw result array, including index 0 and any
                    // null entries, not the joined string.
                    Message msg = new Message();
                    msg.obj = GetRecogResult;
                    mHandler.sendMessage(msg);

                } else if (resultMessage.ReturnAuthority == -100000) {
                    showError(activity.getString(R.string.exception) + resultMessage.ReturnAuthority);
                } else if (resultMessage.ReturnAuthority != 0) {
                    showError(activity.getString(R.string.exception1) + resultMessage.ReturnAuthority);
                } else if (resultMessage.ReturnInitIDCard != 0) {
                    showError(activity.getString(R.string.exception2) + resultMessage.ReturnInitIDCard);
                } else if (resultMessage.ReturnLoadImageToMemory != 0) {
                    // Load codes 3 and 1 have dedicated messages; any other non-zero code uses a
                    // generic one.
                    if (resultMessage.ReturnLoadImageToMemory == 3) {
                        showError(activity.getString(R.string.exception3) + resultMessage.ReturnLoadImageToMemory);
                    } else if (resultMessage.ReturnLoadImageToMemory == 1) {
                        showError(activity.getString(R.string.exception4) + resultMessage.ReturnLoadImageToMemory);

                    } else {
                        showError(activity.getString(R.string.exception5) + resultMessage.ReturnLoadImageToMemory);
                    }
                } else if (resultMessage.ReturnRecogIDCard <= 0) {
                    // -6 is shown without its code appended; every other non-positive count shows
                    // the code.
                    if (resultMessage.ReturnRecogIDCard == -6) {
                        showError(activity.getString(R.string.exception9));
                    } else {
                        showError(activity.getString(R.string.exception6) + resultMessage.ReturnRecogIDCard);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Shown from the main thread, as this thread's looper is quit after process().
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.recognized_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            } finally {
                // Unbinds after every outcome of process. The binder is null only after a
                // disconnect, in which case unbinding is skipped.
                if (recogBinder != null) {
                    activity.unbindService(recogConn);
                }
            }
        }
    }
}
