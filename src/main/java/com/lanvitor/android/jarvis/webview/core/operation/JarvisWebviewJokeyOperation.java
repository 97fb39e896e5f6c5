/*
 * Finds the web view fragment that belongs to a context and sends it a named bridge message with a
 * map payload through BridgeProcessor. A JarvisWebviewActivity supplies its own fragment. For any
 * other FragmentActivity, webviewObj is tried as the fragment itself, then as a tag, then as a
 * container id. If none of these match, the first JarvisWebviewFragment in the support fragment
 * manager is used. The message is sent only when FragmentUtil.isFragmentAlive accepts the result;
 * otherwise it is dropped without notice.
 */
package com.lanvitor.android.jarvis.webview.core.operation;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JarvisWebviewJokeyOperation {

    /**
     * 根据 Activity 和 Fragment 去发送 Jockey,
     *
     * @param context
     * @param bridgeName
     * @param data
     * @param webviewObj 一般是 String 或则 Integer
     */
    public static void sendJockey(Context context, String bridgeName, Map<String, Object> data, Object webviewObj) {
        JarvisWebviewFragment webviewFragment = null;
        try {

            //Activity>>webviewActivity,直接get到
            //FragmentActivity>>通过webviewObj:String/Integer查找Fragment
            if (context instanceof JarvisWebviewActivity) {
                webviewFragment = ((JarvisWebviewActivity) context).getJarvisWebviewFragment();

            } else if (context instanceof FragmentActivity) {
                if (webviewObj instanceof JarvisWebviewFragment) {
                    webviewFragment = (JarvisWebviewFragment) webviewObj;
                } else if (webviewObj instanceof String) {
                    Fragment fragmentByTag = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag((String) webviewObj);
                    if (fragmentByTag instanceof JarvisWebviewFragment) {
                        webviewFragment = (JarvisWebviewFragment) fragmentByTag;
                    }
                } else if (webviewObj instanceof Integer) {
                    Fragment fragmentById = ((FragmentActivity) context).getSupportFragmentManager().findFragmentById((Integer) webviewObj);
                    if (fragmentById instanceof JarvisWebviewFragment) {
                        webviewFragment = (JarvisWebviewFragment) fragmentById;
                    }

                }

                //如果还是为空，尝试取第一个JarvisWebviewFragment
                if (webviewFragment == null) {
                    List<Fragment> fragments = ((FragmentActivity) context).getSupportFragmentManager().getFragments();
                    for (Fragment fragmentTemp : fragments) {
                        if (fragmentTemp instanceof JarvisWebviewFragment) {
                            webviewFragment = (JarvisWebviewFragment) fragmentTemp;
                            break;
                        }
                    }
                }

            }
        } catch (Exception exception) {
            // A lookup failure is only printed; whatever fragment was found so far still goes
            // through the alive check below.
            exception.printStackTrace();
        }

        if (FragmentUtil.isFragmentAlive(webviewFragment)) {
            // A fresh HashMap is built, so the caller's map itself is never handed to sendBridge,
            // and null data becomes an empty map rather than null.
            Map<String, Object> sendObj = new HashMap<>();
            if (data != null) {
                sendObj.putAll(data);
            }
            BridgeProcessor.getInstance().sendBridge(webviewFragment.getWebView(), bridgeName, sendObj);
        }
    }
}
