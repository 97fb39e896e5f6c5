/*
 * Static entry points for navigation-bar actions, each forwarding to a JarvisWebviewFragment or
 * finishing an Activity. Every fragment action does nothing unless its argument is a
 * JarvisWebviewFragment that FragmentUtil reports alive, and then calls exactly one handler on it.
 * clickClose finishes the context only when it is an Activity.
 */
package com.lanvitor.android.jarvis.webview.core.operation;

import android.app.Activity;
import android.content.Context;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

/**
 * 导航栏
 */
public final class JarvisWebviewNavigationOperation {

    /**
     * 导航栏点击批量更多点击事件
     *
     * @param cxt
     */
    public static void moreClick(Object cxt) {
        // instanceof is false for null, so a null or non-fragment argument is ignored.
        if (cxt instanceof JarvisWebviewFragment) {
            JarvisWebviewFragment jarvisWebviewFragment = (JarvisWebviewFragment) cxt;
            if (FragmentUtil.isFragmentAlive(jarvisWebviewFragment)) {
                jarvisWebviewFragment.onClickRightMore();
            }
        }
    }

    /**
     * 导航栏点击自定义关闭
     *
     * @param cxt
     */
    public static void clickClose(Context cxt) {
        // An application or service context cannot be finished, so any non-Activity context is
        // ignored.
        if (cxt instanceof Activity) {
            ((Activity) cxt).finish();
        }
    }

    /**
     * 导航栏点击back
     *
     * @param cxt
     */
    public static void clickBack(Object cxt) {
        if (cxt instanceof JarvisWebviewFragment) {
            JarvisWebviewFragment jarvisWebviewFragment = (JarvisWebviewFragment) cxt;
            if (FragmentUtil.isFragmentAlive(jarvisWebviewFragment)) {
                jarvisWebviewFragment.onClickBackNative();
            }
        }
    }

    /**
     * 导航栏点击的Sub Right的点击事件
     *
     * @param cxt
     */
    public static void shareClick(Object cxt) {
        // Forwards to the fragment's sub-right handler.
        if (cxt instanceof JarvisWebviewFragment) {
            JarvisWebviewFragment jarvisWebviewFragment = (JarvisWebviewFragment) cxt;
            if (FragmentUtil.isFragmentAlive(jarvisWebviewFragment)) {
                jarvisWebviewFragment.onClickSubRight();
            }
        }
    }

    /**
     * 导航栏点击返回(旧的)
     *
     * @param cxt
     */
    public static void oldClick(Object cxt) {
        // Calls backPressed, unlike clickBack, which calls onClickBackNative.
        if (cxt instanceof JarvisWebviewFragment) {
            JarvisWebviewFragment jarvisWebviewFragment = (JarvisWebviewFragment) cxt;
            if (FragmentUtil.isFragmentAlive(jarvisWebviewFragment)) {
                jarvisWebviewFragment.backPressed();
            }
        }
    }
}
