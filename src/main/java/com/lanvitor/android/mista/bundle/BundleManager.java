package com.lanvitor.android.mista.bundle;

import android.app.Application;
import android.webkit.WebResourceResponse;

import com.lanvitor.android.mista.bundle.model.H5Response;

/**
 * Entry of the H5 bundle manager: keeps downloaded and bundled H5 packages under the app's files
 * and answers which URL a page should load.
 */
public final class BundleManager {

    /**
     * Where a bundle's page is taken from: the unpacked local copy, or the bundle's online URL.
     */
    public enum LoadStrategy {
        OFFLINE_PRESENT, ONLINE_PRESENT
    }

    private BundleManager() {
    }

    /**
     * Prepares the bundle folders and index, then unpacks the bundled assets and syncs with the
     * server in the background.
     */
    public static void init(Application application) {
        // Call it before requireH5Url or requireLocalH5Response, which work from the folders and
        // index it prepares.
        BundleManagerImpl.init(application);
    }

    /**
     * Answers on the main thread with the URL for {@code name} (e.g. "test#/page"): SUCCESS with the
     * URL, DOING while a bundled package is still being unpacked (then the answer follows), or
     * FAILED.
     */
    public static void requireH5Url(LambdaCallback<H5Response> callback, String name, LoadStrategy strategy) {
        BundleManagerImpl.loadBundle(callback, name, strategy);
    }

    /**
     * The local file behind a bundle URL, or null when the URL is no local bundle's.
     */
    public static WebResourceResponse requireLocalH5Response(String url) {
        // When this is returned from shouldInterceptRequest, a null lets the web view fetch the
        // URL itself.
        return BundleManagerImpl.resolveWebResource(url);
    }
}
