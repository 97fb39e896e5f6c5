package com.belmera.project.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;

import java.net.URLEncoder;

public class OldWebViewRouter {
    /**
     * Only the key is used, as the page's URL (encoded when there is one); the version is ignored.
     */
    public static void startWeb(Context ctx, int nativeData, String key, String version) {
        Router.start(ctx, "yizhihuan://open/jarvisWebview?url="+(key == null ? null : URLEncoder.encode(key)));
    }
}
