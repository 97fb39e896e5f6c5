/*
 * Loads a page into a TowerFragment through a chain of fallbacks and keeps the rest of the chain
 * for page errors. loadUrl links three strategies: a local bundle lookup for the web URL, then the
 * remote bundle name, then an online lookup for the web URL. Each step either answers with a URL
 * plus the step after it, or hands the same callback to its successor. The answered URL is loaded
 * with loadUrlForce and the remaining step is stored. When the web view reports a page error, the
 * stored step runs, so the chain moves forward one error at a time.
 */
package com.lanvitor.android.webview;

import android.text.TextUtils;

import com.lanvitor.android.mista.bundle.BundleManager;
import com.lanvitor.android.mista.bundle.LambdaCallback;
import com.lanvitor.android.mista.bundle.model.H5Response;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;

class BundleManagerInner {
    private TowerFragment fragment;
    /**
     * Written from result callbacks and read in the page-error callback, hence volatile. It is
     * null before the first answer and again once the chain is used up, after which page errors
     * load nothing more.
     */
    private volatile MyLoadStrategy strategy;

    BundleManagerInner(TowerWebView webView, final TowerFragment _fragment) {
        this.fragment = _fragment;
        webView.addPageCallback(new DefaultPageCallback() {
            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                super.onPageError(errorCode, description, failingUrl);
                // Example: if the local bundle URL loaded, strategy is the remote step, so the
                // first error loads h5BundleName directly and stores the web step; a second error
                // asks for the online URL and stores null.
                if (strategy != null) {
                    strategy.load(new LambdaCallback<Response>() {
                        @Override
                        public void onCallback(Response result) {
                            handleResponse(result);
                        }

                        public void handleResponse(Response result) {
                            fragment.loadUrlForce(result.url);
                            strategy = result.strategy;
                        }
                    });
                }
            }
        });
    }

    void loadUrl(String webUrl, String h5BundleName) {
        MyLoadStrategy strategyWeb = new MyLoadStrategy(MyLoadStrategy.LOAD_STRATEGY_WEB, webUrl, null);
        MyLoadStrategy strategyRemoteBundle = new MyLoadStrategy(MyLoadStrategy.LOAD_STRATEGY_REMOTE_BUNDLE, h5BundleName, strategyWeb);
        // Built back to front so each step can hold its successor; the local and web steps share
        // webUrl and differ only in the BundleManager load strategy they pass.
        MyLoadStrategy firstStrategy = new MyLoadStrategy(MyLoadStrategy.LOAD_STRATEGY_LOCAL_BUNDLE, webUrl, strategyRemoteBundle);
        firstStrategy.load(new LambdaCallback<Response>() {
            @Override
            public void onCallback(Response result) {
                handleResponse(result);
            }

            public void handleResponse(Response result) {
                fragment.loadUrlForce(result.url);
                strategy = result.strategy;
            }
        });
    }

    static class Response {
        String url;
        MyLoadStrategy strategy;

        Response(String url, MyLoadStrategy strategy) {
            this.url = url;
            this.strategy = strategy;
        }
    }

    static class MyLoadStrategy {

        static final int LOAD_STRATEGY_LOCAL_BUNDLE = 0;
        static final int LOAD_STRATEGY_REMOTE_BUNDLE = 1;
        static final int LOAD_STRATEGY_WEB = 2;
        private int type;
        private String data;
        private MyLoadStrategy next;

        MyLoadStrategy(int type, String data, MyLoadStrategy next) {
            this.type = type;
            this.data = data;
            this.next = next;
        }

        /**
         * Either answers the callback or passes it unchanged to next, so the caller hears from the
         * first step that yields a URL; if the last step has nothing, the answer is an empty URL
         * with no next step.
         */
        void load(final LambdaCallback<Response> callback) {
            if (type == LOAD_STRATEGY_LOCAL_BUNDLE || type == LOAD_STRATEGY_WEB) {
                BundleManager.requireH5Url(new LambdaCallback<H5Response>() {
                    @Override
                    public void onCallback(H5Response result) {
                        handleH5Response(result);
                    }

                    public void handleH5Response(H5Response result) {
                        if (result.code == H5Response.Code.SUCCESS) {
                            String url = "";
                            // A successful lookup that returns no data counts as a miss and falls
                            // through to next, just like a failure.
                            if (TextUtils.isEmpty(result.data)) {
                                if (next != null) {
                                    next.load(callback);
                                } else {
                                    callback.onCallback(new Response(url, null));
                                }
                            } else {
                                url = result.data;
                                // The answer carries next rather than this step, so a later page
                                // error resumes after the step that succeeded.
                                callback.onCallback(new Response(url, next));
                            }
                        } else if (result.code == H5Response.Code.FAILED) {
                            if (next != null) {
                                next.load(callback);
                            } else {
                                callback.onCallback(new Response("", null));
                            }
                        }
                    }
                }, data, type == LOAD_STRATEGY_LOCAL_BUNDLE ? BundleManager.LoadStrategy.OFFLINE_PRESENT : BundleManager.LoadStrategy.ONLINE_PRESENT);
            } else if (type == LOAD_STRATEGY_REMOTE_BUNDLE) {
                // The remote step makes no lookup at all: a non-empty bundle name is handed
                // straight back as the URL to load.
                if (TextUtils.isEmpty(data)) {
                    if (next != null) {
                        next.load(callback);
                    } else {
                        callback.onCallback(new Response("", null));
                    }
                } else {
                    callback.onCallback(new Response(data, next));
                }
            }
        }

    }
}
