/*
 * Relays messages posted from any thread to an IOCRHandlerAction on the thread whose looper the
 * handler was created on. Each message code maps to one action method. Payloads are type-checked,
 * and messages with a wrong payload type or an unknown code are dropped without effect.
 */
package com.lanvitor.android.sdk.yzhocr;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 自定义handler, 处理消息
 */
public class OCRImageHandler extends Handler {


    /**
     * The codes are multiples of 17: loading 17, cancel 34, data 51, error 68.
     */
    public static final int MSG_LOADING = 17;
    public static final int MSG_CANCEL_LOADING = MSG_LOADING * 2;
    public static final int MSG_HANDLE_ERROR_INFO = MSG_LOADING * 4;
    public static final int MSG_HANDLE_DATA = MSG_LOADING * 3;


    /**
     * Held weakly, so a pending message does not keep the action alive; once the action is
     * collected, later messages are dropped.
     */
    private final WeakReference<IOCRHandlerAction> mWeakHandlerAction;

    public OCRImageHandler(IOCRHandlerAction mIOCRHandlerAction) {
        mWeakHandlerAction = new WeakReference<>(mIOCRHandlerAction);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {

        IOCRHandlerAction mIOCRHandlerAction = mWeakHandlerAction.get();

        if (mIOCRHandlerAction != null) {

            switch (msg.what) {
                case MSG_LOADING:
                    mIOCRHandlerAction.showLoading();
                    break;
                case MSG_CANCEL_LOADING:
                    mIOCRHandlerAction.cancelLoading();
                    break;
                case MSG_HANDLE_ERROR_INFO: {
                    // The error text must be a String in obj; other payloads are ignored.
                    Object o = msg.obj;
                    if (o instanceof String) {
                        mIOCRHandlerAction.showErrorInfo((String) o);
                    }
                    break;
                }
                case MSG_HANDLE_DATA: {
                    Object o = msg.obj;
                    if (o instanceof HashMap) {
                        mIOCRHandlerAction.handleResultData(((HashMap<String, Object>) o));
                    }
                    break;
                }
            }
        }
    }
}
