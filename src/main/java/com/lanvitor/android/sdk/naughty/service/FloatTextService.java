/*
 * Shows the subclass's text() in an overlay window at the top of the screen. Each start of the
 * service updates the text, and stopping the service removes the window.
 */
package com.lanvitor.android.sdk.naughty.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A floating text window of the debug tool; a tap on it closes it and stops the service.
 */
public abstract class FloatTextService extends Service {
    private WindowManager mWindowManager;
    private ScrollView mWindow;
    protected TextView mText;

    protected abstract String text();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The window is built only on the first start; later starts just refresh the text.
        if (mWindow == null) {
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mText = new TextView(this);
            mText.setTextColor(Color.WHITE);
            mText.setTextSize(10);
            mWindow = new ScrollView(this);
            mWindow.setBackgroundColor(Color.parseColor("#B0000000"));
            mWindow.addView(mText);
            mText.setOnClickListener(v -> stopSelf());
            // Full width and 600 pixels high. TYPE_APPLICATION_OVERLAY is the overlay type from
            // Android O on, and TYPE_PHONE before that. FLAG_NOT_FOCUSABLE leaves key input to the
            // app underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, 600,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            mWindowManager.addView(mWindow, params);
        }
        mText.setText(text());
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The window is removed only if it was added, and clearing mWindow keeps a second call
        // from removing it twice.
        if (mWindow != null) {
            mWindowManager.removeView(mWindow);
            mWindow = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
