/*
 * Lets a floating view be dragged by moving its WindowManager layout position with each move
 * event, while still allowing taps and a timed long click. A down event arms a delayed long-click
 * runnable, any movement of a whole pixel cancels it, and the up event decides whether the gesture
 * is consumed. The runnable sets a flag that the up event reads, so a tap is suppressed after a
 * long click has fired.
 */
package com.lanvitor.watchdog.service.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class DragOnTouchListener implements View.OnTouchListener {
    /**
     * Milliseconds before the long click fires; the up event also uses it to decide whether to
     * cancel the pending runnable.
     */
    private final int LONG_CLICK_TIME = 1000;

    private float preX;
    private float preY;
    private float downX;
    private float downY;

    private int touchSlop;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private View view;

    private LongClickRunnable longClickRunnable;
    private boolean longClickFlag;


    public DragOnTouchListener(View view, WindowManager.LayoutParams layoutParams, WindowManager windowManager) {

        this.view = view;

        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        longClickRunnable = new LongClickRunnable((view));

        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = event.getRawX();
                downY = event.getRawY();

                preX = downX;
                preY = downY;

                this.view.setLongClickable(false);
                longClickFlag = false;

                this.view.postDelayed(longClickRunnable, LONG_CLICK_TIME);

                // Returning false lets the view still handle the press, so a plain tap can reach
                // its click listener.
                return false;
            case MotionEvent.ACTION_MOVE: {

                float x = event.getRawX();
                float y = event.getRawY();
                //移动中动态设置位置
                int offsetX1 = (int) (x - preX);
                // The delta is taken from the previous event; for example, preX 100 and x 103 move
                // the window right by 3 px, and the int cast drops fractions.
                int offsetY1 = (int) (y - preY);
                preX = x;
                preY = y;
                layoutParams.x += offsetX1;
                layoutParams.y += offsetY1;

                windowManager.updateViewLayout(view, layoutParams);

                // Any move of at least 1 px after truncation cancels the long click, while smaller
                // moves leave it pending.
                if (Math.abs(offsetX1) > 0 || Math.abs(offsetY1) > 0) {

                    this.view.removeCallbacks(longClickRunnable);
                }

                // true：监听会被消耗,使OnClickListener在这种情况下不会被调用
                return true;
            }

            case MotionEvent.ACTION_UP: {

                if (event.getEventTime() - event.getDownTime() < LONG_CLICK_TIME) {

                    // A release before the delay cancels the pending long click.
                    this.view.removeCallbacks(longClickRunnable);
                }
                // The gesture is consumed when the long click has fired or the finger ended at
                // least touchSlop from the down point; for example, with a slop of 8, a 10 px move
                // returns true and suppresses the click.
                return (longClickFlag || !(Math.abs(event.getRawX() - downX) < touchSlop) || !(Math.abs(event.getRawY() - downY) < touchSlop));
            }

        }

        return false;
    }


    public class LongClickRunnable implements Runnable {

        private View view;

        public LongClickRunnable(View view) {

            this.view = view;
        }

        @Override
        public void run() {
            view.performLongClick();
            // The flag is set after the long click runs, so the following up event returns true.
            longClickFlag = true;
        }
    }
}
