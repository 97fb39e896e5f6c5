package com.belmera.project.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;

public class OldWebViewRouter {
    /**
     * Only the key is used; it is appended to the URL unencoded, and the version is ignored.
     */
    public static void startWeb(Context ctx, int nativeData, String key, String version) {
        Router.start(ctx, "yizhihuan://open/jarvisWebview?url="+key);
    }
}
