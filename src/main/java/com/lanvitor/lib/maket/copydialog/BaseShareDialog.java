/*
 * Base for share dialogs that report back through three optional listeners, one slot each.
 * Subclasses call onChangeContent, onDismissDialog and shareContent, which forward to the matching
 * listener when one is set and do nothing otherwise. Calling a setter again replaces the previous
 * listener. ShareResult carries what was shared to those listeners, and subclasses receive their
 * content through setCopyDialogInfo.
 */
package com.lanvitor.lib.maket.copydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;

public abstract class BaseShareDialog extends Dialog {
    private OnChangeContentListener mOnChangeContentListener;
    private OnDismissDialogListener mOnDismissDialogListener;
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

    /**
     * 动态改变生成的 分享到 朋友圈 的内容
     */
    public void onChangeContent(String oldContent, final OnChangeContentCallback callback) {
        if (mOnChangeContentListener != null) {
            mOnChangeContentListener.onChangeContent(oldContent, callback);
        }
    }

    /**
     * 关闭对话框时通知监听者
     */
    public void onDismissDialog(ShareResult shareResult, boolean isFinish) {
        if (mOnDismissDialogListener != null) {
            mOnDismissDialogListener.onDismiss(shareResult, isFinish);
        }
    }

    public void setOnChangeContentListener(OnChangeContentListener onChangeContentListener) {
        mOnChangeContentListener = onChangeContentListener;
    }

    public void setOnDismissDialogListener(OnDismissDialogListener onDismissDialogListener) {
        mOnDismissDialogListener = onDismissDialogListener;
    }

    public void setOnSharedListener(OnSharedListener onSharedListener) {
        mOnSharedListener = onSharedListener;
    }


    /**
     * 分享 页面
     *
     * @param shareResult 分享信息
     */
    public void shareContent(ShareResult shareResult) {
        if (mOnSharedListener != null) {
            mOnSharedListener.onShared(shareResult);
        }
    }

    public abstract void setCopyDialogInfo(CopyDialogInfo copyDialogInfo);

    /**
     * Plain holder the subclass fills with setters before handing it to shareContent or
     * onDismissDialog; no field is required, and unset ones read as null or false.
     */
    public static class ShareResult {
        private String content;//分享出去的数据内容
        private Boolean isCopyText;//是否复制了文案
        private boolean isBlurryPrice;//车图是否有打码
        private boolean isUploadCustomText;
        private String tabId;
        private CopyDialogInfo copyContentInfo;//分享的内容

        public String getContent() {
            return content;
        }

        public CopyDialogInfo getCopyContentInfo() {
            return copyContentInfo;
        }

        public String getTabId() {
            return tabId;
        }

        public boolean isBlurryPrice() {
            return isBlurryPrice;
        }

        /**
         * The field is a nullable Boolean, so null, meaning never set, reads as false.
         */
        public boolean isCopyText() {
            return Boolean.TRUE.equals(isCopyText);
        }

        /**
         * True only when tabId equals the string "8"; a null tabId gives false.
         */
        public boolean isCustomTab() {
            return "8".equals(tabId);
        }

        public boolean isUploadCustomText() {
            return isUploadCustomText;
        }

        public void setBlurryPrice(boolean blurryPrice) {
            isBlurryPrice = blurryPrice;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCopyContentInfo(CopyDialogInfo copyContentInfo) {
            this.copyContentInfo = copyContentInfo;
        }

        public void setCopyText(Boolean copyText) {
            isCopyText = copyText;
        }

        public void setTabId(String tabId) {
            this.tabId = tabId;
        }

        public void setUploadCustomText(boolean uploadCustomText) {
            isUploadCustomText = uploadCustomText;
        }
    }

    /**
     * Passed to OnChangeContentListener so the listener can hand back the new text whenever it has
     * it.
     */
    public interface OnChangeContentCallback {
        void changeContent(String newContent);
    }

    public interface OnChangeContentListener {
        void onChangeContent(String oldContent, OnChangeContentCallback callback);
    }

    /**
     * isFinish is whatever the subclass passes to onDismissDialog.
     */
    public interface OnDismissDialogListener {
        void onDismiss(ShareResult shareResult, boolean isFinish);
    }

    public interface OnSharedListener {
        void onShared(ShareResult shareResult);

    }
}
