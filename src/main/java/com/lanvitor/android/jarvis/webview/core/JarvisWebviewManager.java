package com.lanvitor.android.jarvis.webview.core;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewPageCallback;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the web view containers: how many are open, the page callbacks every
 * container reports to, and helpers that act on one container.
 */
public class JarvisWebviewManager {

    private static final JarvisWebviewManager INSTANCE = new JarvisWebviewManager();

    /**
     * Set by the page through JarvisH5PopGestureRecognizer: whether a swipe may close the page.
     */
    private static Boolean mH5PopGestureRecognizer = Boolean.TRUE;

    /**
     * Guarded by this object's lock and read only through callbacks(), which hands out a copy.
     */
    private final List<JarvisWebviewPageCallback> mPageCallbacks = new ArrayList<>();
    private int mContainerNum = 0;

    /**
     * Added to every container's web view; hands each page event on to the callbacks added through
     * addPageCallback.
     */
    private final JarvisWebviewPageCallback mWebPageCallbackInner = new JarvisWebviewPageCallback() {
        @Override
        public void onPageStarted(String url) {
            // Loops over a copy, so a callback may add callbacks without a
            // ConcurrentModificationException, and no lock is held while callbacks run.
            for (JarvisWebviewPageCallback callback : callbacks()) {
                callback.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(String url) {
            for (JarvisWebviewPageCallback callback : callbacks()) {
                callback.onPageFinished(url);
            }
        }

        @Override
        public void onPageError(int errorCode, String description, String failingUrl) {
            for (JarvisWebviewPageCallback callback : callbacks()) {
                callback.onPageError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onPageProgress(int newProgress) {
            for (JarvisWebviewPageCallback callback : callbacks()) {
                callback.onPageProgress(newProgress);
            }
        }

        @Override
        public void onPageTitle(String title) {
            for (JarvisWebviewPageCallback callback : callbacks()) {
                callback.onPageTitle(title);
            }
        }
    };

    public static JarvisWebviewManager getInstance() {
        return INSTANCE;
    }

    /**
     * Copied under the lock so callers iterate a snapshot.
     */
    private synchronized List<JarvisWebviewPageCallback> callbacks() {
        return new ArrayList<>(mPageCallbacks);
    }

    /**
     * Null is ignored; a callback added twice is called twice, and none is ever removed.
     */
    public synchronized void addPageCallback(JarvisWebviewPageCallback callback) {
        if (callback != null) {
            mPageCallbacks.add(callback);
        }
    }

    public JarvisWebviewPageCallback getWebPageCallbackInner() {
        return mWebPageCallbackInner;
    }

    public synchronized int getContainerNum() {
        return mContainerNum;
    }

    public synchronized void incrementContainerNum() {
        mContainerNum++;
    }

    /**
     * Never drops below 0; a decrement with no matching increment is ignored.
     */
    public synchronized void decrementContainerNum() {
        if (mContainerNum > 0) {
            mContainerNum--;
        }
    }

    /**
     * Null when the fragment is gone or not attached to an activity.
     */
    public static Activity getActivity(JarvisWebviewFragment fragment) {
        if (!FragmentUtil.isFragmentAlive(fragment)) {
            return null;
        }
        return fragment.getActivity();
    }

    /**
     * The address of the page shown in a web view screen; null for any other activity.
     */
    public static String getUrl(Activity activity) {
        if (activity instanceof JarvisWebviewActivity) {
            JarvisWebviewFragment fragment = ((JarvisWebviewActivity) activity).getJarvisWebviewFragment();
            if (FragmentUtil.isFragmentAlive(fragment)) {
                return fragment.getLoadUrl();
            }
        }
        return null;
    }

    /**
     * Loads the container's page again with the prefix {@code from} of its address replaced by
     * {@code to}, e.g. to show a page from the files just downloaded instead of the assets.
     */
    public static void loadWithReplaceUrl(JarvisWebviewFragment fragment, String from, String to) {
        if (!FragmentUtil.isFragmentAlive(fragment)) {
            return;
        }
        String url = fragment.getLoadUrl();
        // Nothing loaded yet, so there is nothing to load again.
        if (url == null) {
            return;
        }
        if (url.startsWith(from)) {
            url = to + url.substring(from.length());
        }
        fragment.load(url);
    }

    public static void setmH5PopGestureRecognizer(Boolean h5PopGestureRecognizer) {
        // Null resets to TRUE, so a swipe may close the page again.
        mH5PopGestureRecognizer = h5PopGestureRecognizer == null ? Boolean.TRUE : h5PopGestureRecognizer;
    }

    public static void setWebTag(JarvisWebviewFragment fragment, String tag) {
        if (FragmentUtil.isFragmentAlive(fragment)) {
            fragment.setWebViewTag(tag);
        }
    }
}
