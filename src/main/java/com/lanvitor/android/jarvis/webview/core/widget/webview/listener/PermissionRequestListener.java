package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

/**
 * 为了能够通过jsbridge调用这些权限的接口，应该在ChromeClient层进行处理
 *
 */
public interface PermissionRequestListener {

    /**
     * 隐藏定位权限提示
     */
    public void onGeolocationPermissionsHidePrompt();

    /**
     * 显示访问定位的交互层，自行处理
     */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

    /**
     * 处理Webview的授权请求，如定位，拍摄和录音
     */
    public void onPermissionRequest(PermissionRequest request);

    /**
     * 授权请求被取消
     */
    public void onPermissionRequestCanceled(PermissionRequest request);

}
