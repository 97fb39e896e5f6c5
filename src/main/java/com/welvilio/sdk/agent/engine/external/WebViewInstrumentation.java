package com.welvilio.sdk.agent.engine.external;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Wraps a web view's client set-up and progress callback.
 */
public final class WebViewInstrumentation {
    private WebViewInstrumentation() {
    }

    /** Stands for {@code webView.setWebViewClient(client)}. */
    public static void setsetWebViewClient(WebView webView, WebViewClient client) {
        // The client is set unchanged; a later setWebViewClient on the same view replaces it.
        webView.setWebViewClient(client);
    }

    /** Called from onProgressChanged; the agent keeps no trace of it. */
    public static void setProgressChanged(WebView webView, int newProgress) {
    }
}
