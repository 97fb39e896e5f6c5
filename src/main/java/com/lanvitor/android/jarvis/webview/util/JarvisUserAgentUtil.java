/*
 * Builds the web view user-agent string by appending container name, app scheme and container
 * version tokens to the base agent from UserAgentUtil, and passes setup values to UserAgentUtil
 * once.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.app.Application;

import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;

public class JarvisUserAgentUtil {

    /**
     * Marks that one init call with all arguments non-null has already reached UserAgentUtil.
     */
    private static volatile boolean isInit = false;

    /**
     * LanvitorUA 参数说明
     * user agent的格式为 [浏览器特有的ua标识] su_ContainerName/<container-name> su_AppScheme/<scheme>
     * su_ContainerVersion/<container-version> 其中：
     * su_是页面向container获取参数所需要的key的前缀。
     * su_ContainerName/<container-name>对应容器的标识名称，取值为JarvisWebview。
     * su_AppScheme/<scheme>对应业务app的自定义scheme。
     * su_ContainerVersion/<container-version>为容器自己的版本号。
     */
    public static String getLanvitorUA() {
        return UserAgentUtil.getLanvitorWebViewUserAgent()
                + " su_ContainerName/"     + "JarvisWebview"
                + " su_AppScheme/"         + JarvisWebviewConfig.getDefault().getScheme()
                + " su_ContainerVersion/"  + "1.1.0";
    }

    public static void init(Application application, String ticket, String traceId){
        // Any null argument skips setup without setting the flag, so a later call with all three
        // values can still initialize; once the flag is set, further calls do nothing.
        if (application != null && ticket != null && traceId != null && !isInit) {
            isInit = true;
            UserAgentUtil.init(application, ticket, traceId);
        }
    }

}
