/*
 * Combines several WebViewAdapter instances behind one interface by walking the constructor's
 * array in order. Page callbacks are registered with every adapter, bridge lists are merged
 * without duplicates, and the version and user-agent strings are joined one piece per adapter. URL
 * lookup and the web-activity check are answered by whichever adapters recognize the activity, so
 * the array order decides which adapter supplies the URL.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @description webview 多种包装
 */
public class MultiWebViewAdapter implements WebViewAdapter {
    private WebViewAdapter[] adapters;

    /**
     * With no arguments the array is empty, so getUrl returns null, isWebViewActivity returns
     * false, and the bridge list and both joined strings come back empty.
     */
    public MultiWebViewAdapter(WebViewAdapter... adapters) {
        this.adapters = adapters;
    }

    @Override
    public void addPageCallback(PageCallback callback) {
        for (WebViewAdapter adapter : adapters) {
            adapter.addPageCallback(callback);
        }
    }

    @Override
    public List<String> getBridgeMap() {
        //过滤重复的
        Set<String> urls = new HashSet<>();
        for (WebViewAdapter adapter : adapters) {
            urls.addAll((adapter.getBridgeMap()));
        }
        // Passing through a HashSet removes duplicate entries but also loses adapter order, so the
        // returned list has no defined order.
        return new ArrayList<String>(urls);

    }

    @Override
    public String getUrl(Activity activity) {
        for (WebViewAdapter adapter : adapters) {
            if (adapter.isWebViewActivity(activity)) {
                // The first adapter in array order that claims the activity supplies the URL; null
                // means no adapter claimed it.
                return adapter.getUrl(activity);
            }
        }
        return null;
    }

    @Override
    public String getWebViewUA() {
        StringBuilder sb = new StringBuilder();
        for (WebViewAdapter adapter : adapters) {
            // Each piece is the Class toString followed by a colon, the value and a space, and the
            // last entry keeps its trailing space too; for an EmptyWebViewAdapter the piece is
            // "class " plus its full class name, then ":empty ".
            sb.append(adapter.getClass());
            sb.append(":");
            sb.append(adapter.getWebViewUA());
            sb.append(" ");
        }
        return sb.toString();
    }

    @Override
    public String getWebViewVersion() {
        StringBuilder sb = new StringBuilder();
        for (WebViewAdapter adapter : adapters) {
            sb.append(adapter.getClass());
            sb.append(":");
            sb.append(adapter.getWebViewVersion());
            sb.append(" ");
        }
        return sb.toString();
    }

    @Override
    public boolean isWebViewActivity(Activity activity) {
        boolean matched = false;
        for (WebViewAdapter adapter : adapters) {
            // True if any adapter matches; the loop still visits the rest, but the short-circuit
            // skips their checks once matched is true.
            matched = matched || matched || adapter.isWebViewActivity(activity);
        }
        // The result is true when at least one adapter recognized the activity, and false for an
        // empty array.
        return matched;
    }
}
