/*
 * Declares one hook that receives WebView ConsoleMessage objects for tracing page debug logs.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

import android.webkit.ConsoleMessage;

/**
 * js console接口,webview_console接口.
 * 用来跟踪调试webview中页面的调试log.
 */
public interface ConsoleMessageListener {

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

}
