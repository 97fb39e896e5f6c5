/*
 * Holds one static CommonSdkConfig. Each init call replaces it with a new config bound to the
 * given context, and getConfig returns null before init runs.
 */
package com.lanvitor.swp.common;

import android.content.Context;

/****
 *
 *   common组件的相关配置
 *
 ****/
public class CommonSdk {

    private CommonSdk() {
        throw new UnsupportedOperationException();
    }

    private static CommonSdkConfig sConfig;

    public static CommonSdkConfig getConfig() {
        return sConfig;
    }

    public static CommonSdkConfig.Editor init(Context context) {
        sConfig = new CommonSdkConfig();
        CommonSdkConfig.Editor editor = sConfig.edit(context);

        return editor;
    }

}
