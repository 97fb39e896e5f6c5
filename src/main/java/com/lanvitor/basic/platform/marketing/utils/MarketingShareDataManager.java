/*
 * Process-wide holder for a single ShareParams, created lazily with double-checked locking.
 * destroy clears only the instance reference, so the next getInstance builds a fresh holder whose
 * params stay null until init is called.
 */
package com.lanvitor.basic.platform.marketing.utils;

import com.lanvitor.basic.platform.marketing.common.ShareParams;

public class MarketingShareDataManager {
    private static MarketingShareDataManager instance;

    private ShareParams shareParams;

    public static MarketingShareDataManager getInstance() {
        if (instance == null) {
            synchronized (MarketingShareDataManager.class) {
                if (instance == null) {
                    instance = new MarketingShareDataManager();
                }
            }
        }
        return instance;
    }

    private MarketingShareDataManager() {

    }

    public void destroy(){
        instance=null;
    }

    public void init(ShareParams shareParams){
        this.shareParams=shareParams;
    }

    public ShareParams getShareParams() {
        return shareParams;
    }
}
