/*
 * Closes the host activity and hands a tag from the page back to the activity that started it,
 * through the result intent. The callback is never invoked.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.StackManagerBean;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

public class StackManager extends JarvisWebviewJsBridge<StackManagerBean, Void> {
    private static final String STACK_MANAGER = "StackManager";
    private static final String EXTRA_TAG = "tagStr";

    @Override
    public void onTriggered(JarvisWebviewFragment host, String bridgeName, StackManagerBean data, JsToNativeCallBack<Void> callBack) {
        Activity context = host.getActivity();
        if (context == null) {
            return;
        }
        String tag = data.getTagStr();
        Intent intent = new Intent();
        // The tag read from StackManagerBean travels in the result under "tagStr".
        intent.putExtra(EXTRA_TAG, tag);
        // setResult has to come before finish, or the starting activity would not receive
        // RESULT_OK and the tag.
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    @Override
    public String nameOfBridge() {
        return STACK_MANAGER;
    }
}
