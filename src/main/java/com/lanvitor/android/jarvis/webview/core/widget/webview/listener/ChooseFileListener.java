package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * 请求用户选择文件接口
 *
 */
public interface ChooseFileListener {

    /**
     * 处理选择文件页面返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     * @return 是否已处理
     */
    boolean operateActivityResult(int requestCode, int resultCode, Intent intent);

    /**
     * 旧版本WebView的文件选择回调
     *
     * @param callback 选择结果回调
     * @param dataUri
     * @param PACKAGE
     */
    void openFileChooser(ValueCallback<Uri> callback, String dataUri, String PACKAGE);

    /**
     * 新版本WebView的文件选择回调
     *
     * @param webView
     * @param filePathCallback
     * @param fileChooserParams
     * @return
     * @see #openFileChooser(android.webkit.ValueCallback, String, String)
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    /**
     * 文件选择相关的权限申请结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);


}
