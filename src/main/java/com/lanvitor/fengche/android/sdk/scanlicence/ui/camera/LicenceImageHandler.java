/*
 * Delivers the camera worker's messages to the screen on the looper of the thread that built the
 * handler, mapping each message code to one ILicenceHandlerAction call.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.camera;

import android.os.Handler;
import android.os.Message;

import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;

import java.lang.ref.WeakReference;

public class LicenceImageHandler extends Handler {
    public static final int MSG_CANCEL_LOADING = 34;
    public static final int MSG_LOADING = 17;
    public static final int MSG_HANDLE_DATA = 51;
    public static final int MSG_HANDLE_ERROR_INFO = 68;
    /**
     * Weak, so messages still in the queue do not keep the screen alive; once the screen is
     * collected, handleMessage drops every message.
     */
    private final WeakReference<ILicenceHandlerAction> actionRef;

    public LicenceImageHandler(ILicenceHandlerAction action) {
        this.actionRef = new WeakReference<>(action);
    }

    @Override
    public void handleMessage(Message msg) {
        ILicenceHandlerAction action= actionRef.get();
        if (null == action) {
            return;
        }
        switch (msg.what) {
            case MSG_CANCEL_LOADING:
                action.cancelLoading();
                break;
            case MSG_LOADING:
                action.showLoading();
                break;
            case MSG_HANDLE_DATA:
                // A payload of the wrong type, or null, is ignored, so handleResultData never
                // receives null through this handler.
                if (msg.obj instanceof RecognizeModel) {
                    action.handleResultData((RecognizeModel) msg.obj);
                }
                break;
            case MSG_HANDLE_ERROR_INFO:
                if (msg.obj instanceof String) {
                    action.showErrorInfo((String) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
