/*
 * Handles exceptions raised by native modules called from React Native. It hides the splash
 * screen, shows a short toast, finishes the current activity if there is one, then prints the
 * stack trace; nothing is rethrown.
 */
package com.lanvitor.android.sdk.naughty.exception;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.SplashScreen;

public class SCExceptionManager implements NativeModuleCallExceptionHandler {

    @Override
    public void handleException(final Exception e) {
        SplashScreen.hide();
        Toast.makeText(RNManager.getApplication(), "模块异常", Toast.LENGTH_SHORT).show();
        Activity currentActivity = RNManager.getInstance().currentActivity();
        if (currentActivity != null) {
            currentActivity.finish();
        }
        e.printStackTrace();
    }
}
