/*
 * Receives share outcomes and title changes and forwards them through Router to the caller
 * registered under a request code. It also records success events for timeline and photo shares,
 * using the car id and URL that ShareClickListenerImp cached. A request code of -1, the default
 * from the no-argument constructor, means nothing is forwarded, but the analytics still run.
 */
package com.lanvitor.android.sdk.pureshare.open.shareimp;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.pureshare.action.IShareResultCallBack;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.open.tool.CacheDataUtil;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;

import java.util.HashMap;
import java.util.Map;

public class ShareResultCallBackImp implements IShareResultCallBack {

    private int mRequestCode = -1;
    public interface ShareResultKey {
        String KEY_SHARE_PLATFORM = "sharePlatform";
        String KEY_SHARE_RESULT = "shareResult";
        String KEY_SHARE_TITLE = "shareTitle";
    }

    public ShareResultCallBackImp(){}

    public ShareResultCallBackImp(int requestCode) {
        mRequestCode = requestCode;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    @Override
    public void onShareSocialResult(ShareModel shareModel, ShareOperationType operationType, int result) {
        if (mRequestCode != -1) {
            // The map holds the operation type's int code under sharePlatform and the raw result
            // code under shareResult; for example, a successful timeline share sends TYPE_CIRCLE
            // and SHARE_SUCCESS.
            Map<String, Object> resultMap = new HashMap<>(3);
            resultMap.put(ShareResultKey.KEY_SHARE_PLATFORM, operationType.getType());
            resultMap.put(ShareResultKey.KEY_SHARE_RESULT, result);
            Router.invokeCallback(mRequestCode, resultMap);
        }

        int type = operationType.getType();
        // Only a success clears the cache; any other result leaves the cached car id and URL in
        // place for a later callback.
        if (ShareOperationType.TYPE_CIRCLE == type && result == IShareResultCallBack.SHARE_SUCCESS) {
            BuryManager.bury("share_channel_circle_success",
                    CacheDataUtil.getCachedCarId(),
                    CacheDataUtil.getCachedShareUrl());
            CacheDataUtil.removeCachedCarId();
            CacheDataUtil.removeCachedShareUrl();
        } else if (ShareOperationType.TYPE_PHOTO == type && result == IShareResultCallBack.SHARE_SUCCESS) {
            BuryManager.bury("dfc_meitu_share_circle_success",
                    CacheDataUtil.getCachedCarId(),
                    CacheDataUtil.getCachedShareUrl());
            CacheDataUtil.removeCachedCarId();
            CacheDataUtil.removeCachedShareUrl();
        }
    }

    @Override
    public void onShareTitleChanged(String title, String oldTitle) {
        if (mRequestCode != -1) {
            Map<String, Object> resultMap = new HashMap<>(1);
            resultMap.put(ShareResultKey.KEY_SHARE_TITLE, title);
            // Passes false as a third argument, unlike the two-argument call used for share
            // results.
            Router.invokeCallback(mRequestCode, resultMap,false);
        }
    }
}
