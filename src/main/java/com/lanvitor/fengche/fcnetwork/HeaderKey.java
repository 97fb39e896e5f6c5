/*
 * Header names written on outgoing requests: CompileKey holds names for values fixed per build,
 * and DynamicKey holds names for per-request values such as the token, which HeaderInterceptor
 * sends under both TOKEN and TOKEN_2.
 */
package com.lanvitor.fengche.fcnetwork;

public interface HeaderKey {

    /****** 以下为一些存储参数值的Key 常量类型 *********/

    interface CompileKey {
        String APPSCHEME = "AppScheme";
        String HUANXIN_Identifier = "HuanXin_Identifier";
        String CHANNEL = "subType";
        String APPNAME = "appname";
        String VERSION ="version";
        String APP_BUILD = "AppBuild";
        String OS = "os";
        String APP_DEBUGBLE = "isDebug";
        String STD = "Lanvitor-Std-Response";
        String USER_AGENT ="User-Agent";
    }

    interface DynamicKey {
        String AUTHORIZATION = "Authorization";
        String JPUSH_ID = "jPushId";
        String TOKEN ="TT";
        String TOKEN_2 = "_security_token";
    }

}
