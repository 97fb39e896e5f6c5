/*
 * Rx predicate that lets a share proceed only when the bound ShareModel has a non-empty title; the
 * incoming string is ignored.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess;

import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.functions.Predicate;

/**
 * 检测分享的Model数据中的title是否为空，如果title为空则不能进行分享
 */
public class CheckTitleField implements Predicate<String> {

    private final ShareModel mShareModel;

    public CheckTitleField(ShareModel shareModel) {
        mShareModel = shareModel;
    }

    @Override
    public boolean test(String sourceData) throws Exception {
        // When the title is missing, the toast is posted to the main handler so that it shows on
        // the UI thread whatever thread test runs on. It is skipped when ShareEngine has no
        // context, and returning false filters the item out.
        if (TextUtils.isEmpty(mShareModel.getTitle())) {
            if (ShareEngine.getContext() != null) {
                ShareEngine.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        SCToast.toast(ShareEngine.getContext(), "", "标题为空，无法分享", Toast.LENGTH_SHORT);
                    }
                });
            }
            return false;
        } else {
            return true;
        }
    }
}
