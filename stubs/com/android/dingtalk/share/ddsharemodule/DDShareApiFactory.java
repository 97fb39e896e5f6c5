/*
 * Each call builds a separate IDDShareApi holding the context and app id; it keeps no state of its
 * own.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/**
 * Stand-in for the DingTalk share SDK (not served by a registry). The API it makes looks for the
 * DingTalk app and hands a web page message over to it as an Intent, and reads the result DingTalk
 * returns to the app's .ddshare.DDShareActivity (extras errCode, errStr); nothing else is done here.
 */
public class DDShareApiFactory {
    public static final String DD_PACKAGE = "com.alibaba.android.rimet";
    public static final String EXTRA_ERR_CODE = "errCode";
    public static final String EXTRA_ERR_STR = "errStr";

    /**
     * checkSignature is ignored.
     */
    public static IDDShareApi createDDShareApi(final Context context, final String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isDDSupportAPI() {
                // Counts the API as supported whenever the app is installed; no app version is
                // checked.
                return isDDAppInstalled();
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                DDMediaMessage message = req.mMediaMessage;
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(DD_PACKAGE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("appId", appId)
                        .putExtra("title", message.mTitle)
                        .putExtra("content", message.mContent)
                        .putExtra("thumbUrl", message.mThumbUrl);
                if (message.mMediaObject instanceof DDWebpageMessage) {
                    intent.putExtra("url", ((DDWebpageMessage) message.mMediaObject).mUrl);
                }
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.mErrCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                resp.mErrStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
