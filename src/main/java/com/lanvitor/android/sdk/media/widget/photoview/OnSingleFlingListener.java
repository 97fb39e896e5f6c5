package com.lanvitor.android.sdk.media.widget.photoview;

import android.view.MotionEvent;

/**
 * The return value tells the caller whether the fling was consumed; it fires anywhere on the view,
 * not only over the photo.
 */
public interface OnSingleFlingListener {
    /**
     * A callback to receive where the user flings on a ImageView. You will receive a callback if
     * the user flings anywhere on the view.
     *
     * @param e1        MotionEvent your MotionEvent
     * @param e2        MotionEvent your MotionEvent
     * @param velocityX distance of user's horizontal fling
     * @param velocityY distance of user's vertical fling
     * @return true if the event is consumed, else false
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
