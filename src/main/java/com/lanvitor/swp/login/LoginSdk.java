/*
 * Holds one static LoginSdkConfig. init replaces it with a fresh config and returns an Editor for
 * chained setup; getConfig is null until then.
 */
package com.lanvitor.swp.login;

import android.content.Context;

/****
 *
 *   login组件的相关配置
 *
 ****/
public class LoginSdk {

    private LoginSdk() {
        throw new UnsupportedOperationException();
    }

    private static LoginSdkConfig sConfig;

    public static LoginSdkConfig getConfig() {
        return sConfig;
    }

    public static LoginSdkConfig.Editor init(Context context) {
        sConfig = new LoginSdkConfig();
        return sConfig.edit(context);
    }

}
