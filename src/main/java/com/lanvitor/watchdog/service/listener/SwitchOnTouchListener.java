/*
 * SwitchOnTouchListener lets a view placed through a WindowManager be dragged, and gives it a long
 * press after holding still for longClickDelay. DOWN records the start point and schedules the
 * long press. MOVE shifts the window's x and y by the finger's motion and cancels the pending long
 * press. UP consumes the event after a drag or long press, so only a still, short tap goes on to
 * normal click handling.
 */
package com.lanvitor.watchdog.service.listener;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class SwitchOnTouchListener implements View.OnTouchListener {

    private float downRawX, downRawY;
    private float lastRawX, lastRawY;
    /**
     * Milliseconds. It is used both to schedule the long press and to test the press length on UP.
     */
    private final int longClickDelay = 1000;
    private View targetView;
    private boolean hasLongClicked;
    private WindowManager.LayoutParams layoutParams;
    private LongClickRunnable longClickRunnable;
    private WindowManager windowManager;

    public SwitchOnTouchListener(View targetView, WindowManager winManager) {
        this.targetView = targetView;
        windowManager = winManager;
        // The view must already have been added through a WindowManager, or this cast fails.
        layoutParams = (WindowManager.LayoutParams) targetView.getLayoutParams();
        longClickRunnable = new LongClickRunnable(targetView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("tag", "-----down");
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                // This turns off the view's own long-press detection, so a long press comes only
                // from longClickRunnable.
                targetView.setLongClickable(false);
                hasLongClicked = false;
                targetView.postDelayed(longClickRunnable, longClickDelay);
                // Returning false lets the view keep its normal press and click handling.
                return false;

            case MotionEvent.ACTION_UP:
                Log.i("tag", "-----up");
                // A release before the delay cancels the pending long press. A later release means
                // it has already run.
                if (event.getEventTime() - event.getDownTime() < longClickDelay) {
                    targetView.removeCallbacks(longClickRunnable);
                }

                // Any change from the exact down point counts as a drag, even a one-pixel drift.
                if (hasLongClicked || event.getRawX() != downRawX || event.getRawY() != downRawY) {
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                Log.i("tag", "-----move");
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Deltas are truncated toward zero. For example, going from 100.0 to 102.7 moves
                // the window by 2, while lastRawX becomes 102.7, so the 0.7 is lost.
                int deltaX = (int)(rawX - lastRawX);
                int deltaY = (int)(rawY - lastRawY);
                lastRawX = rawX;
                lastRawY = rawY;

                layoutParams.x += deltaX;
                layoutParams.y += deltaY;
                windowManager.updateViewLayout(targetView, layoutParams);

                // Only a whole-pixel delta cancels the long press. A move of 0.5 keeps it pending.
                if (Math.abs(deltaX) > 0 || Math.abs(deltaY) > 0) {
                    targetView.removeCallbacks(longClickRunnable);
                }
                return true;
        }
        return false;
    }

    class LongClickRunnable implements Runnable {
        private View longClickView;
        LongClickRunnable(View longClickView) {
            this.longClickView = longClickView;
        }
        @Override
        public void run() {
            longClickView.performLongClick();
            // postDelayed runs this on the view's thread before UP reads the flag.
            hasLongClicked = true;
        }
    }
}
