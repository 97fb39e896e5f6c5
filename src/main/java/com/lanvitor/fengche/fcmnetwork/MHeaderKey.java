/*
 * Constant header names in two groups: values fixed when the app is built and values that change
 * while it runs. MHeaderInterceptor writes TOKEN and TOKEN_2 with the same token and JPUSH_ID with
 * the push id, each only when the value is non-empty. OkHttp matches header names
 * case-insensitively.
 */
package com.lanvitor.fengche.fcmnetwork;

/**
 * 参数的Key定义
 */
public interface MHeaderKey {
    /**
     * 编译期的Header
     */
    interface CompileKey {
        /**
         * 操作系统
         */
        String OS = "os";
        /**
         * 客户端的App
         */
        String APPNAME = "appname";
        /**
         * app的version
         */
        String VERSION = "version";
        /**
         * 客户端的app的渠道
         */
        String CHANNEL = "subType";
        /**
         * App的名称，这个没有变化
         */
        String APPSCHEME = "AppScheme";

        String HUANXIN_Identifier = "HuanXin_Identifier";
        /**
         * App的版本号，Int值
         */
        String APP_BUILD = "AppBuild";
        /**
         * App是否是Debug包
         */
        String APP_DEBUGBLE = "isDebug";
        /**
         * 标记服务器是否对返回的格式进行了规范
         */
        String STD = "Lanvitor-Std-Response";

        //深度定制，就这样
        String USER_AGENT = "User-Agent";

    }

    /**
     * 运行时期的Header
     */
    interface DynamicKey {
        /**
         * App的登录信息
         */
        String TOKEN = "TT";

        /**
         * App的登录信息【标准化】
         */
        String TOKEN_2 = "_security_token";
        /**
         * App的认证信息【标准化】
         */
        String AUTHORIZATION = "Authorization";

        /**
         * App的JPUSH信息【标准化】
         */
        String JPUSH_ID = "jPushId";
    }
}
