/*
 * Base for share dialogs: a subclass takes its content through setShareTextContent and, when a
 * share attempt ends, calls shareContent so the outcome reaches the listener the owner registered.
 * The listener is optional and sits in a single field, so only the most recently set one is
 * notified.
 */
package com.lanvitor.fengche.lib.multipic.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.fengche.lib.multipic.entity.ShareTextContent;

public abstract class BaseShareDialog extends Dialog {
    /**
     * Stays null until setOnSharedListener is called, which is why shareContent checks it before
     * use.
     */
    private OnSharedListener mOnSharedListener;

    public BaseShareDialog(@NonNull Context context) {
        super(context);
    }

    public BaseShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnSharedListener {
        void onShared(boolean success, String errorMsg, String platformTag);
    }

    public abstract void setShareTextContent(ShareTextContent shareTextContent);

    public void setOnSharedListener(OnSharedListener onSharedListener) {
        mOnSharedListener = onSharedListener;
    }

    /**
     * Passes the outcome on unchanged; when no listener is set the result is dropped without
     * error.
     */
    public void shareContent(boolean success, String errorMsg, String platformTag) {
        if (mOnSharedListener != null) {
            mOnSharedListener.onShared(success, errorMsg, platformTag);
        }
    }
}
