/*
 * Declares the bridge's contract: registering handlers for page events, four send overloads that
 * differ only in the optional payload and callback, and setting up the WebView.
 */
package com.jockeyjs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Message bridge between native code and the page in a WebView. The page sends an event by
 * navigating to a {@code jockey://<type>/<messageId>?<json payload>} URL, which the WebViewClient
 * set by {@link #configure(WebView)} catches; native code sends events to the page and answers its
 * events through script calls on the WebView.
 */
public interface Jockey {

    /**
     * Asked for an event type that has no handler yet; it may register one through {@link #on} and
     * returns true when it did.
     */
    interface OnInterceptEventListener {
        boolean onIntercept(String type);
    }

    /**
     * Adds handlers for a type; each one runs for every page event of that type.
     */
    void on(String type, JockeyHandler... handlers);

    /**
     * Drops every handler of the type.
     */
    void off(String type);

    void send(String type, WebView toWebView);

    void send(String type, WebView toWebView, Object withPayload);

    void send(String type, WebView toWebView, JockeyCallback complete);

    void send(String type, WebView toWebView, Object withPayload, JockeyCallback complete);

    void triggerCallbackOnWebView(WebView webView, int messageId, String data);

    /**
     * Must be called before the page sends events, or its jockey URLs are not caught.
     */
    void configure(WebView webView);

    void setWebViewClient(WebViewClient client);

    void setOnInterceptEventListener(OnInterceptEventListener listener);
}
