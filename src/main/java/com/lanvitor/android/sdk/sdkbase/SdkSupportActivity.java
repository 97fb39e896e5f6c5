package com.lanvitor.android.sdk.sdkbase;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the SDK screens: it hands its creation, destruction, new intents, results and
 * key and touch events to ActivityEventDelegate's notifier; a null event from the chain means a
 * callback consumed it.
 */
public class SdkSupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Notified before super.onCreate, so callbacks run before the activity's own state and
        // fragments are restored.
        ActivityEventDelegate.getNotifier().onActivityCreating(this, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Notified before super.onDestroy, so callbacks see the activity before it is torn down.
        ActivityEventDelegate.getNotifier().onActivityDestroying(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Notified after super, so the activity has already taken the new intent.
        super.onNewIntent(intent);
        ActivityEventDelegate.getNotifier().onActivityNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityEventDelegate.getNotifier().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        KeyEvent passed = ActivityEventDelegate.getNotifier().onDispatchingKeyEvent(this, event);
        // A null event means a callback consumed it: report it handled and skip normal dispatch.
        // Otherwise the returned event, which may be a different one, is dispatched.
        return passed == null || super.dispatchKeyEvent(passed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MotionEvent passed = ActivityEventDelegate.getNotifier().onDispatchingTouchEvent(this, ev);
        // Same rule as dispatchKeyEvent.
        return passed == null || super.dispatchTouchEvent(passed);
    }
}
